package com.quasavio.users;

import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.jdom.Element;

/**
 * Names in config/user-factory.xml and the factory it configures.
 */
public class UserFactoryConstants {

    /** Element naming the UserFactory class. */
    public static final String USER_FACTORY = "user-factory";

    private static UserFactory userFactory = null;

    /**
     * Returns the user factory of the class config/user-factory.xml names, made on first use.
     */
    public static synchronized UserFactory getUserFactory() throws UserFactoryException {
        if (userFactory == null) {
            Element root = XmlSetting.getUserFactoryConfig();
            String className = root == null ? null : root.getChildTextTrim(USER_FACTORY);
            if (className == null || className.length() == 0) {
                throw new UserFactoryException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                        "no " + USER_FACTORY + " in " + XmlSetting.getUserFactoryXMLFileName());
            }
            try {
                userFactory = (UserFactory) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new UserFactoryException(ErrorCode.COPJEE101EuiUnexpectedUIError, className, e);
            }
        }
        return userFactory;
    }
}
