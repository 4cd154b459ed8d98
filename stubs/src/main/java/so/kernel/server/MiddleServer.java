package so.kernel.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.h2.tools.RunScript;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;

// Stand-in for the framework's server (the "Middle" layer): answers the modules' events in the
// same process from an embedded H2 database (the setting middle.url), created from middle.sql.
public class MiddleServer {
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
  private static Connection connection;

  private static Connection connection() throws Exception {
    if (connection == null) {
      connection = DriverManager.getConnection(System.getProperty("middle.url", "jdbc:h2:mem:middle"));
      try (Reader sql = new InputStreamReader(MiddleServer.class.getResourceAsStream("middle.sql"), StandardCharsets.UTF_8)) {
        RunScript.execute(connection, sql);
      }
    }
    return connection;
  }

  public static synchronized DataSet apply(int id, DataSet params) throws Exception {
    DataSet result = new DataSet();
    if (id == 3034) {
      Vector<Vector<Object>> rows = search(params);
      result.add("VECTOR").tryToSetContent(rows);
      result.add("ROWS_INDEX").tryToSetContent(rows.get(0).size());
    } else if (id == 3036) {
      result.add("VECTOR").tryToSetContent(operations(params));
    } else if (id == 3039) {
      result.add("Err_flg").tryToSetContent(addUsers());
    } else if (id == 1125) {
      result.add("PDF").tryToSetContent(report(params));
    } else {
      throw new IllegalArgumentException("Unknown event " + id);
    }
    return result;
  }

  // The sessions of known users that match the parameters, newest login first, at most 500.
  private static Vector<Vector<Object>> search(DataSet p) throws Exception {
    StringBuilder sql = new StringBuilder("SELECT u.id, u.full_name, u.login, s.login_time, s.logout_time, s.client_ip"
        + " FROM sessions s JOIN users u ON u.id = s.user_id WHERE LOWER(u.login) LIKE ? AND LOWER(s.client_ip) LIKE ?");
    List<Object> args = new ArrayList<>(List.of(p.de("USER_NAME").getString("").toLowerCase() + "%",
        p.de("CLIENT_IP").getString("").toLowerCase() + "%"));
    if (Boolean.TRUE.equals(p.de("CONNECTED").getContent())) { sql.append(" AND s.logout_time IS NULL"); }
    days(sql, args, "s.login_time", p.de("USER_LOGIN_FROM"), p.de("USER_LOGIN_TO"));
    days(sql, args, "s.logout_time", p.de("USER_LOGOUT_FROM"), p.de("USER_LOGOUT_TO"));
    return query(sql + " ORDER BY s.login_time DESC LIMIT 500", args, 6);
  }

  // Keeps the rows whose column falls from the day of 'from' to the day of 'to', both whole.
  private static void days(StringBuilder sql, List<Object> args, String column, DataField from, DataField to) {
    if (from.getContent() != null) {
      sql.append(" AND ").append(column).append(" >= ?");
      args.add(Timestamp.valueOf(day((Date) from.getContent()).atStartOfDay()));
    }
    if (to.getContent() != null) {
      sql.append(" AND ").append(column).append(" < ?");
      args.add(Timestamp.valueOf(day((Date) to.getContent()).plusDays(1).atStartOfDay()));
    }
  }

  private static LocalDate day(Date date) {
    return new Timestamp(date.getTime()).toLocalDateTime().toLocalDate();
  }

  // The operations of a user that started in a session, oldest first; times in milliseconds, 0 while running.
  private static Vector<Vector<Object>> operations(DataSet p) throws Exception {
    Object end = p.de("END_TIME").getContent();
    Vector<Vector<Object>> v = query("SELECT module, start_time, end_time, end_state, operation FROM operations"
        + " WHERE user_id = ? AND start_time >= ? AND start_time <= ? ORDER BY start_time",
        List.of(p.de("USER_ID").getContent(), p.de("START_TIME").getContent(),
            (end != null) ? end : new Timestamp(System.currentTimeMillis())), 5);
    v.get(1).replaceAll(t -> ((Timestamp) t).getTime());
    v.get(2).replaceAll(t -> (t == null) ? 0L : ((Timestamp) t).getTime());
    v.get(3).replaceAll(String::valueOf);
    return v;
  }

  // Adds to the users every account of the system that is not one yet.
  private static String addUsers() {
    try (PreparedStatement st = connection().prepareStatement(
        "INSERT INTO users SELECT * FROM accounts WHERE id NOT IN (SELECT id FROM users)")) {
      st.executeUpdate();
      return "0";
    } catch (Exception e) {
      return "1";
    }
  }

  // A zipped PDF: for each day of the period, the most sessions open at once, and the most over the period.
  private static byte[] report(DataSet p) throws Exception {
    LocalDateTime beg = new Timestamp((Long) p.de("BEG").getContent()).toLocalDateTime();
    LocalDateTime end = new Timestamp((Long) p.de("END").getContent()).toLocalDateTime();
    List<Map<String, ?>> rows = new ArrayList<>();
    int max = 0;
    for (LocalDate day = beg.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1)) {
      LocalDateTime from = beg.isAfter(day.atStartOfDay()) ? beg : day.atStartOfDay();
      LocalDateTime to = end.isBefore(day.plusDays(1).atStartOfDay()) ? end : day.plusDays(1).atStartOfDay();
      Timestamp f = Timestamp.valueOf(from);
      int peak = ((Number) query("SELECT COALESCE(MAX((SELECT COUNT(*) FROM sessions s WHERE s.login_time <= m"
          + " AND COALESCE(s.logout_time, LOCALTIMESTAMP) > m)), 0) FROM (SELECT GREATEST(login_time, ?) m FROM sessions"
          + " WHERE login_time < ? AND COALESCE(logout_time, LOCALTIMESTAMP) > ?)", List.of(f, Timestamp.valueOf(to), f), 1)
          .get(0).get(0)).intValue();
      rows.add(Map.of("DAY", day.format(DAY), "PEAK", peak));
      max = Math.max(max, peak);
    }
    Map<String, Object> params = new HashMap<>();
    params.put("PERIOD", beg.format(DAY) + " - " + end.format(DAY));
    params.put("MAX", max);
    byte[] pdf = JasperExportManager.exportReportToPdf(JasperFillManager.fillReport(
        JasperCompileManager.compileReport(MiddleServer.class.getResourceAsStream("ConcurrentUsers.jrxml")),
        params, new JRMapCollectionDataSource(rows)));
    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
      zip.putNextEntry(new ZipEntry("ConcurrentUsers.pdf"));
      zip.write(pdf);
    }
    return zipped.toByteArray();
  }

  // The rows of a query, as one Vector a column.
  private static Vector<Vector<Object>> query(String sql, List<Object> args, int columns) throws Exception {
    Vector<Vector<Object>> v = new Vector<>();
    for (int i = 0; i < columns; i++) { v.add(new Vector<>()); }
    try (PreparedStatement st = connection().prepareStatement(sql)) {
      for (int i = 0; i < args.size(); i++) { st.setObject(i + 1, args.get(i)); }
      try (ResultSet rs = st.executeQuery()) {
        while (rs.next()) {
          for (int i = 0; i < columns; i++) { v.get(i).add(rs.getObject(i + 1)); }
        }
      }
    }
    return v;
  }
}
