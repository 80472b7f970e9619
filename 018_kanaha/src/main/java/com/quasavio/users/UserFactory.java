package com.quasavio.users;

import com.quasavio.kanaha.util.CryptoUtils;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.CryptoException;

import org.jdom.Element;

/**
 * The internal user the server's own components sign in to JMS and to the security service with,
 * read from user-factory.xml (internal-username, internal-password). The password is written
 * there encrypted with the configuration key when configuration encryption is on.
 */
public class UserFactory {

    private UserFactory() {
    }

    public static String getInternalUsername() {
        return getChildText("internal-username");
    }

    public static String getInternalPassword() throws CryptoException {
        String password = getChildText("internal-password");
        return password != null ? CryptoUtils.optionalDecrypt(password) : null;
    }

    private static String getChildText(String name) {
        Element root = XmlSetting.getUserFactoryConfig();
        return root != null ? root.getChildTextTrim(name) : null;
    }
}
