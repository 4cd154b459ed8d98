package un.asyusr.userloginfo;

/**
 * The interface of the User Log Information module.
 */
public interface C_User {
}
