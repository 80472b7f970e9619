/*
 * Stand-in for the service desk's signed-in user (psdi.security.UserInfo).
 */
package psdi.security;

public class UserInfo {

    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }
}
