package com.quasavio.kanaha.util.exception;

import com.quasavio.kanaha.util.XmlSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.resources.Messages;
import org.apache.commons.resources.Resources;
import org.apache.commons.resources.ResourcesException;
import org.apache.commons.resources.impl.ResourceBundleResourcesFactory;
import org.apache.log4j.Logger;

/**
 * This class is responsible for extracting the message from a property file
 * using the key and parameter(s).
 */
public class MessageExtractor implements Serializable {

    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Logger.
     */
    private static transient Logger log = Logger.getLogger((MessageExtractor.messageExtractorClass == null) ? (MessageExtractor.messageExtractorClass = classForName("com.quasavio.kanaha.util.exception.MessageExtractor")) : MessageExtractor.messageExtractorClass);

    /**
     * Base name of the resource bundle that holds the message texts. It is passed to the factory
     * as the configuration, and NAME is the name the resources are registered under.
     */
    private static final String CONFIG = "com.quasavio.kanaha.util.exception.LocalStrings";
    
    private static final String NAME = "LocalStrings";
    
    private Object[] params = null;

    private String key = null;

    private static final ResourceBundleResourcesFactory factory = new ResourceBundleResourcesFactory();
    
    /**
     * Shared by every instance and loaded once, when the class is initialized.
     */
    private static final Resources resources;

    private static final Messages messages;
    
    /**
     * Loads the message resources; a failure is logged and rethrown.
     */
    static {
        try {
        // The exception is rethrown from the static initializer, so class initialization fails.
        // After that, every later use of this class fails as well.
        resources = factory.getResources(NAME, CONFIG);
        } catch (ResourcesException e) {
            log.error(e,e);
            throw e;
        }
        // Built only after the resources have loaded, because it wraps them.
        messages = new Messages(resources);
    }
    
    /**
     * Constructor that sets the digits key and the parameters to a message.
     * 
     * @param msgKey is the digits key to the message.
     * @param msgParams is the parameters to the digits message.
     */
    public MessageExtractor(String msgKey, Object[] msgParams) {

        this.key = msgKey;
        // Parameters go through setParams, so String parameters that parse as dates are stored as
        // Date objects. The one-argument constructor leaves params null.
        this.setParams(msgParams);
    }

    /**
     * Constructor that sets the digits key to a message.
     * 
     * @param msgKey is the digits key to the message.
     */
    public MessageExtractor(String msgKey) {

        this.key = msgKey;
    }

    /**
     * Default constructor for a message extractor.
     */
    public MessageExtractor() {
    }

    /**
     * This method is used for extracting messages.
     * 
     * @return the resources.
     */
    public Resources getResources() {
        return resources;
    }

    /**
     * This method is used for extracting messages.
     * 
     * @return the messages.
     */
    public Messages getMessages() {
        return messages;
    }

    /**
     * This method gets the digits key to a message.
     * 
     * @return the key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Initializes the message extractor with a message key, and the parameters
     * associated to the message.
     * 
     * @param msgKey is the digits key to the message.
     * @param msgParams is the parameters to the digits message.
     */
    public void setMessage(String msgKey, Object[] msgParams) {

        this.key = msgKey;
        this.setParams(msgParams);
    }

    /**
     * Initializes the parameters to a value. String parameters that parse
     * as dates are stored as dates.
     * 
     * @param msgParams is the parameters to a message.
     */
    private void setParams(Object[] msgParams) {

        // A null array keeps params null. An empty array gives an empty array.
        if (null == msgParams) {
            this.params = null;
            return;
        } else {
            params = new Object[msgParams.length];
            ArrayList parsed = new ArrayList();

            for (int k = 0; k < msgParams.length; k++) {
                // Each String is tried with the default locale's short date-and-time format. A
                // string that only begins with a parsable date is still converted, and its
                // trailing text is dropped.
                if (msgParams[k] instanceof String) {
                    try {
                        parsed.add(DateFormat.getInstance().parseObject((String) msgParams[k]));
                    } catch (ParseException e) {
                        // Strings that do not parse are kept unchanged. Null entries are not
                        // Strings, so they are kept as null.
                        parsed.add(msgParams[k]);
                    }
                } else
                    parsed.add(msgParams[k]);
            }
            // The result keeps the input's length and order. Only String entries can change type.
            params = parsed.toArray();
        }
    }

    /**
     * This method is used for extracting messages.
     * 
     * @return the parameters to the message.
     */
    public Object[] getParams() {
        return this.params;
    }

    /**
     * This method is used for extracting messages.
     * 
     * @return the text of the message in the trace locale.
     */
    public String getMessage() {
        // The no-argument form uses the locale from the trace configuration, not the JVM default
        // locale. getGlobalizedMessage() uses the default locale.
        return getMessage(traceLocalization(), key, params);
    }

    /**
     * This method is used for extracting messages.
     * 
     * @param locale
     *            is the requested locale for the message.
     * @return the text of the message.
     */
    public String getMessage(Locale locale) {
        return getMessage(locale, key, params);
    }

    /**
     * This method is used for extracting messages.
     * 
     * @param locale
     *            is the requested locale for the message.
     * @param key
     *            is the message key.
     * @return the text of the message.
     */
    public String getMessage(Locale locale, String key) {
        // Uses the given key but this instance's stored parameters.
        return getMessage(locale, key, params);
    }

    /**
     * This method is used for extracting messages.
     * 
     * @param key
     *            is the message key.
     * @return the text of the message.
     */
    public String getMessage(String key) {
        return getMessage(traceLocalization(), key, params);
    }
   
    /**
     * This method is used for extracting messages.
     * 
     * @param key
     *            is the message key.
     * @return the text of the message.
     */
    public String getMessage(String key, Object[] params) {
        return getMessage(traceLocalization(), key, params);
    }

    /**
     * Looks up the pattern for the key in the given locale and formats it with params in that same
     * locale.
     */
    public String getMessage(Locale locale, String key, Object[] params) {

        // A null key is logged and yields an empty string, not an exception.
        if (null == key) {
            log.error("Cannot extract message. The message key is null.");
            return "";
        } else {
            FixMessageFormat formatter = new FixMessageFormat(messages.getMessage(locale, key), locale);
            return formatter.format(params);
        }
    }

    /**
     * This method is used for extracting globalized messages.
     * 
     * @return the text of the message in the default locale.
     */
    public String getGlobalizedMessage() {
        return getGlobalizedMessage(Locale.getDefault(), key, params);
    }

    /**
     * This method is used for extracting globalized messages.
     * 
     * @param locale
     *            is the requested locale for the message.
     * @return the text of the message.
     */
    public String getGlobalizedMessage(Locale locale) {
        return getGlobalizedMessage(locale, key, params);
    }

    /**
     * This method is used for extracting globalized messages.
     * 
     * @param locale
     *            is the requested locale for the message.
     * @param key
     *            is the message key.
     * @return the text of the message.
     */
    public String getGlobalizedMessage(Locale locale, String key) {
        return getGlobalizedMessage(locale, key, params);
    }

    /**
     * This method is used for extracting globalized messages.
     * 
     * @param key
     *            is the message key.
     * @return the text of the message in the default locale.
     */
    public String getGlobalizedMessage(String key) {
        return getGlobalizedMessage(Locale.getDefault(), key, params);
    }
    
    /**
     * This method is used for extracting globalized messages.
     * 
     * @param key
     *            is the message key.
     * @return the text of the message in the default locale.
     */
    public String getGlobalizedMessage(String key, Object[] params) {
        return getGlobalizedMessage(Locale.getDefault(), key, params);
    }

    /**
     * This method is used for extracting globalized messages.
     * 
     * @param locale
     *            is the requested locale for the message.
     * @param key
     *            is the message key.
     * @param params
     *            are the parameters to the message.
     * @return the text of the message.
     */
    public String getGlobalizedMessage(Locale locale, String key, Object[] params) {

        // Behaves the same as getMessage(Locale, String, Object[]). The two families differ only
        // in the locale their shorter overloads pick.
        if (null == key) {
            log.error("Cannot extract message. The message key is null.");
            return "";
        } else {
            FixMessageFormat formatter = new FixMessageFormat(messages.getMessage(locale, key), locale);
            return formatter.format(params);
        }
    }

    /**
     * Same as getMessage().
     * 
     * @return the text of the message
     */
    public String toString() {
        // Resolving the message reads the trace configuration file on every call.
        return this.getMessage();
    }

    /**
     * traceLocalization().
     * 
     * @return the locale to use to create a FixMessageFormat
     */
    private Locale traceLocalization() {
    
        String traceConfig = null;
    
        // Nothing is cached, so the file is read on each call. ENGLISH is returned when no file
        // name is set, the file cannot be read, loading fails, or traceLocale is absent.
        traceConfig = XmlSetting.getTraceLocalizationFilename();
    
        if (traceConfig == null) {
            return Locale.ENGLISH;
        }
    
        File file = new File(traceConfig);
    
        if (file == null) {
            return Locale.ENGLISH;
        }
    
        if (file.canRead()) {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(traceConfig)) {
                properties.load(in);
            } catch (IOException e) {
                log.error(e.getMessage(), e);
                return Locale.ENGLISH;
            }
            String traceLocale = properties.getProperty("traceLocale");
            if (traceLocale != null) {
                // The whole value is taken as the language. No country or variant is split off, so
                // "de" gives German.
                return new Locale(traceLocale);
            }
        }
    
        return Locale.ENGLISH;
    }
    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            // Used while the logger is being created, before any other static field is set.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached class object used to create the logger.
     */
    static Class messageExtractorClass;
}
