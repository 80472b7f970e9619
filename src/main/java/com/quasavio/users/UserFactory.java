package com.quasavio.users;

import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.CryptoUtils;
import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

/**
 * Finds, creates, changes and removes the program's users in the user store the configuration
 * names (config/user-factory.xml); also gives the internal user the program's own parts sign in
 * with.
 */
public abstract class UserFactory {

    public static final String ROLE_TC_ADMIN = "SuperUser";
    public static final String ROLE_TC_DCM_OPERATOR = "SystemAdministrator";

    /** Elements of config/user-factory.xml holding the internal user's name and password. */
    public static final String INTERNAL_USERNAME = "internal-username";
    public static final String INTERNAL_PASSWORD = "internal-password";

    /**
     * Returns the user of that name, or null when the store has none.
     */
    public abstract User findUser(String name);

    /**
     * Stores a new user; a user whose name is taken is refused.
     */
    public abstract void createUser(User user) throws UserFactoryException;

    public abstract void updateUser(User user) throws UserFactoryException;

    public abstract void deleteUser(String name) throws UserFactoryException;

    /**
     * The name the program's own parts sign in with (JMS connections, privileged runs).
     */
    public static String getInternalUsername() {
        Element root = XmlSetting.getUserFactoryConfig();
        return root == null ? null : root.getChildTextTrim(INTERNAL_USERNAME);
    }

    /**
     * The internal user's password, decrypted with the configuration key when one is set.
     */
    public static String getInternalPassword() throws CryptoException {
        Element root = XmlSetting.getUserFactoryConfig();
        String password = root == null ? null : root.getChildTextTrim(INTERNAL_PASSWORD);
        return password == null ? null : CryptoUtils.optionalDecrypt(password);
    }
}
