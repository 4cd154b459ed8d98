package so.kernel.client;

// Stand-in for the framework's client document: the host calls its subclass's initRules(...).
public class ClientDocument {
}
