package un.asyusr.userloginfo;

import so.kernel.core.DataSet;

/**
 * One row of the user log: a session of a user.
 */
public class DS_UserLog extends DataSet implements C_User {

  public DS_UserLog() {
    super("DS_UserLog");
    add("USER_ID");
    add("USER_FULL_NAME");
    add("USER_NAME");
    add("USER_LOGIN");
    add("USER_LOGOUT");
    add("CLIENT_IP");
  }
}// DS_UserLog
