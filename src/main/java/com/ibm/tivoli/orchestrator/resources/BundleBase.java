package com.ibm.tivoli.orchestrator.resources;

import com.quasavio.kanaha.util.XmlSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Access to the program's resource bundles by bundle name and locale, and to the list of locales
 * the program is translated into (Locales.properties in the configuration folder).
 */
public class BundleBase {

    private static final Logger log = Logger.getLogger(BundleBase.class);

    private BundleBase() {
    }

    /**
     * Returns the bundle for the locale (the default locale when null), or null when no bundle of
     * that name is on the class path.
     */
    public static ResourceBundle getBundle(String bundle, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        try {
            return ResourceBundle.getBundle(bundle, locale);
        } catch (MissingResourceException e) {
            log.error("Cannot find the resource bundle " + bundle + " for locale " + locale + ".");
            return null;
        }
    }

    public static String getString(String bundle, Locale locale, String key) {
        return getString(bundle, locale, key, null);
    }

    /**
     * Returns the text of the key, with {0}... replaced by args when args are given, or null when
     * the bundle or the key is missing.
     */
    public static String getString(String bundle, Locale locale, String key, Object[] args) {
        ResourceBundle resourceBundle = getBundle(bundle, locale);
        if (resourceBundle == null) {
            return null;
        }
        String text;
        try {
            text = resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            log.debug("Cannot find the key " + key + " in the resource bundle " + bundle + ".");
            return null;
        }
        if (args == null) {
            return text;
        }
        return new MessageFormat(text, resourceBundle.getLocale()).format(args);
    }

    /**
     * Reads Locales.properties from the configuration folder: its keys are the lower-case names of
     * the locales the messages are translated into (en, de, pt_br, ...). A file that cannot be
     * read gives an empty list.
     */
    public static Properties getLocalesFile() {
        Properties properties = new Properties();
        String name = XmlSetting.getLocalesFilename();
        try (InputStream in = new URL(name).openStream()) {
            properties.load(in);
        } catch (IOException e) {
            log.error("Cannot read the locales file (" + name + ").", e);
        }
        return properties;
    }
}
