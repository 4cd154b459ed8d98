package un.asyusr.userloginfo;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The document of the User Log Information module: the search parameters, the number of
 * rows found and the rows (USER_LOG).
 */
public class D_User extends KDocument implements C_User {

  public D_User() {
    super("D_User");
    add("LNG");

    DataSet param = new DataSet("USER_PARAM");
    param.add("CONNECTED").tryToSetContent(Boolean.FALSE);
    param.add("USER_NAME");
    param.add("USER_LOGIN_FROM");
    param.add("USER_LOGIN_TO");
    param.add("USER_LOGOUT_FROM");
    param.add("USER_LOGOUT_TO");
    param.add("CLIENT_IP");
    addData(param);

    DataSet result = new DataSet("RESULT");
    result.add("ITEMS_COUNT");
    addData(result);

    addData(new KNumberedSubDataSet("USER_LOG", DS_UserLog::new));
  }
}// D_User
