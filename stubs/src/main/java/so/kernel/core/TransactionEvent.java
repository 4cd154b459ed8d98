package so.kernel.core;

// Stand-in for the framework's server answer: its result, or the exception it threw.
public class TransactionEvent {
  private final DataSet result;
  private final Exception exception;

  public TransactionEvent(DataSet result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public DataSet getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }
}
