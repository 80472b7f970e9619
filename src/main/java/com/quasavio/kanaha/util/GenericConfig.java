package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.CryptoException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * Subset of configuration hooking framework.
 */
public class GenericConfig
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Our logger.*/
    private static Logger log = Logger.getLogger(GenericConfig.class.getName()); 

    /** Should we run in simulation mode? */
    private static boolean bIsSimulatorEnabled = false;

    /**
     * If true, the system properties have been printed to the log so we
     * should not need to do it again. This flag makes sure we do not perform
     * this logic if it is not needed.
     */
    private static boolean bPrintedSystemProperties = false;

    /**
     * DCM database type, read from the configuration on first use
     */
     private static String dbType = null;

    /**
     * DCM database userid, read from the configuration on first use
     */
    private static String userid = null;
  
    /**
     * DCM database password, read from the configuration on first use
     */
    private static String password = null;

    /**
     * Prevents instantiation.
     */
    private GenericConfig()
    {
        // only allow access through static methods
    }

    /** Logs where the configuration is located and the system properties,
     * and reads the simulator setting from the configuration.
     * @exception InitException  If a problem occurs during initialization
     */
    public static void init() throws InitException
    {

        // print information on where the configuration settings are located
        // to the screen for debugging purposes
        System.out.println("kanaha.config=[" +
                           XmlSetting.getConfigPrefix() +
                           "]");

        // The properties are logged at most once per JVM, even if init is called again.
        printSystemProperties();

        log.info("kanaha.config=[" +
                 XmlSetting.getConfigPrefix() +
                 "]");



        // If the element is missing, the simulator flag keeps its current value, which is false
        // unless it was set earlier.
        Element simulatorElement = XmlSetting.getSimulatorElement();

        if ( simulatorElement != null )
        {
            String res = XmlSetting.getAttrStringValue(simulatorElement,
                                                         "enable");
            // Only "true" in any letter case enables simulation. Any other value, including a
            // missing attribute that yields null, disables it.
            if ( "true".equalsIgnoreCase(res) )
            {
                setSimulatorEnabled(true);
            }
            else
            {
                setSimulatorEnabled(false);
            }

         }

    }

    /** Checks whether we are using a simulator or not.
     * @return true if our operations should be performed in simulation mode, 
     * not interacting with real nodes.
     */
    public static boolean isSimulatorEnabled()
    {
        return bIsSimulatorEnabled;
    }

    /**
     * Sets whether we are using a simulator or not.
     * @param enabled If true, we wil operate in simulation mode, not interacting
     * with real nodes.
     */
    public static void setSimulatorEnabled(final boolean enabled)
    {
        bIsSimulatorEnabled = enabled;
        log.debug("Simulator is " + (bIsSimulatorEnabled ? "enabled" : "disabled") + ".");
    }

    /**
     * Writes the system properties to the log.
     */
    public static void printSystemProperties()
    {
        // The flag is set only after the loop finishes, so a failure part way through leaves
        // printing to be tried again.
        if ( bPrintedSystemProperties )
        {
            // avoid doing this if system properties are already printed.
            return;
        }

        log.info("System properties:");
        Properties systemProps = System.getProperties();
        Enumeration enumSystemProps = systemProps.keys();
        while ( enumSystemProps.hasMoreElements() )
        {
            // Every system property key is assumed to be a String. Any other key type would throw
            // ClassCastException here.
            String propKey = (String)enumSystemProps.nextElement();
            log.info("System." + propKey + "=" +
                     System.getProperty(propKey));
        }

        log.info("Default locale=" + Locale.getDefault());

        // force to be set only once
        bPrintedSystemProperties = true;
    }

    /**
     * Return name of database as it is in the Data Center Model configuration
     * @return name of database
     */
    public static String getDCMDatabaseName()
    {
        // This value is not cached, so the configuration is read on every call. With JDOM, a
        // missing database element makes getChild return null, and this line then throws
        // NullPointerException.
        return XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("name");
    }

    /**
     * Return database driver as it is in the Data Center Model configuration
     * @return database driver
     */
    public static String getDCMDatabaseDriver()
    {
        return XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("driver");
    }

    /**
     * Return database type as it is in the Data Center Model configuration
     * @return database type
     */
    public static String getDCMDatabaseType()
    {
        if ( dbType == null )
        {
            // The value is cached only once it is non-null. A missing type element is therefore
            // looked up again on each call.
            dbType = XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("type");
        }
        return dbType;
    }

    /**
     * Return database URL as it is in the Data Center Model configuration
     * @return database URL
     */
    public static String getDCMDatabaseURL()
    {
        return XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("url");
    }

    /**
     * Return database user as it is in the Data Center Model configuration
     * @return database user
     */
    public static String getDCMDatabaseUsername()
    {
        if ( userid == null )
        {
            // The same caching rule applies here: a null username is read again on the next call.
            userid = XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("username");
        }
        return userid;
    }

    /**
     * Return database password as it is in the Data Center Model
     * configuration, decrypted if needed
     * @return database password, or null if it could not be decrypted
     */
    public static String getDCMDatabasePassword()
    {
        // Decryption happens at most once after it succeeds. After a CryptoException the password
        // stays null, so the next call reads and tries again.
        if ( password == null )
        {
            String configPwd = XmlSetting.getDataCenterModelConfig().getChild("database").getChildText("password");
            
            try
            {
                password = CryptoUtils.optionalDecrypt(configPwd);
            }
            catch ( CryptoException e )
            {
                // log the failure and leave the password null
                log.fatal("Could not decrypt the database password, " +
                          "returning null to ObjectView" + 
                          e.getLogString());
            }
        }
        return password;
    }
}
