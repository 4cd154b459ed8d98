package so.kernel.core.mail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the framework's inner mail: sender, recipients by type, date, subject and text.
public class InnerMail {
  private final Map<String, List<String>> recipients = new LinkedHashMap<>();
  private String from;
  private Date sentDate;
  private String subject = "";
  private String text = "";

  public void setFrom(String from) {
    this.from = from;
  }

  public String getFrom() {
    return from;
  }

  public void setRecipients(String type, String[] names) {
    recipients.remove(type);
    if (names != null) { addRecipients(type, names); }
  }

  public void addRecipients(String type, String[] names) {
    recipients.computeIfAbsent(type, k -> new ArrayList<>()).addAll(Arrays.asList(names));
  }

  public String[] getAllRecipients() {
    return recipients.values().stream().flatMap(List::stream).toArray(String[]::new);
  }

  public void setSentDate(Date sentDate) {
    this.sentDate = sentDate;
  }

  public Date getSentDate() {
    return sentDate;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getSubject() {
    return subject;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
