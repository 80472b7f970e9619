package com.quasavio.kanaha.util.exception;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * MessageCode
 * MessageCode describes a specific message code associated with a Kanaha status,
 * warning, or error message. 
 */
public class MessageCode implements Serializable
{

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


    /**
     * Must stay declared above the constants. They register themselves during class
     * initialization, and addToList logs through this field.
     */
    private transient static Logger log =
        Logger.getLogger( MessageCode.class );



    /**
     * Each constant registers itself when constructed. The stored code is the category base plus
     * the id, for example JEE 3000 + 82 = 3082; the digits in the name play no part in it.
     */
    public static final transient MessageCode 
        COPJEE001IPatchApplyInProgress = 
            new MessageCode( Category.JEE, 82,
            "COPJEE001IPatchApplyInProgress" );

    public static final transient MessageCode 
        COPJEE215IMonitoringWorkflowLaunched = 
            new MessageCode( Category.JEE, 215,
            "COPJEE215IMonitoringWorkflowLaunched" );

    public static final transient MessageCode 
        COPJEE216IDiscoveryWorkflowLaunched = 
            new MessageCode( Category.JEE, 216,
            "COPJEE216IDiscoveryWorkflowLaunched" );

    public static final transient MessageCode 
        COPJEE219IRebuildWorkflowLaunched = 
            new MessageCode( Category.JEE, 219,
            "COPJEE219IRebuildWorkflowLaunched" );

    
    public static final transient MessageCode
        COPCOM259IValueIsEncrypted = 
            new MessageCode( Category.COM, 259, "COPCOM259IValueIsEncrypted" );

    public static final transient MessageCode 
        COPCOM260ISendTECEventsIsTrue = 
            new MessageCode( Category.COM, 260,
            "COPCOM260ISendTECEventsIsTrue" );

    public static final transient MessageCode 
        COPCOM262WBufferedTheTECEvent = 
            new MessageCode( Category.COM, 262,
            "COPCOM262WBufferedTheTECEvent" );


    // Group utilization message codes
    public static final transient MessageCode
        COPDEX124WGroupStatsCurrentTimeException = 
            new MessageCode( Category.DEX, 124,
            "COPDEX124WGroupStatsCurrentTimeException" );
        
    public static final transient MessageCode 
        COPDEX126WGroupStatsCurrentTimeExceptionRoot = 
            new MessageCode( Category.DEX, 126,
            "COPDEX126WGroupStatsCurrentTimeExceptionRoot" );

    public static final transient MessageCode
        COPDEX165IdeploymentEngineHeartBeat =
            new MessageCode( Category.DEX, 165,
            "COPDEX165IdeploymentEngineHeartBeat" );

    public static final transient MessageCode
        COPDEX174IusageWorkflowLogExport =
            new MessageCode( Category.DEX, 174,
            "COPDEX174IusageWorkflowLogExport" );

    public static final transient MessageCode
        COPDEX175IworkflowLogExportOutput =
            new MessageCode( Category.DEX, 175,
            "COPDEX175IworkflowLogExportOutput" );


    /**
     * Bases are 1000 apart, so an id of 1000 or more in one category can equal a code in the next
     * category. addToList then logs an error and keeps the first.
     */
    public static class Category
    {
        public static final transient Category 
            COM = new Category( 1000 );
        public static final transient Category 
            DEX = new Category( 2000 );
        public static final transient Category 
            JEE = new Category( 3000 );
        public static final transient Category 
            PEZ = new Category( 4000 );
        public static final transient Category 
            TDM = new Category( 5000 );
        public static final transient Category
            UTL = new Category( 6000 );
        public static final transient Category
            TST = new Category( 30000 );

        private int base = 0;


        /**
         * Constructs a base for a specific message category.
         *
         * @param baseMessageCode
         *            For the given message type, all messages build off of a
         *            base.
         */
        private Category( int baseMessageCode )
        {
            base = baseMessageCode;
        }


        /**
         * Returns the base message code for this message category.
         * Each message code of the category is this base plus the
         * message's own id, so categories with different bases keep
         * their message codes apart.
         *
         * @return int message type base
         */
        public int getBaseMessageCode()
        {
            return base;
        }

    }


    //
    // Instance Methods & Data
    //

    private int code = 0;
    private String name = "";


    /**
     * Private, so only the constants here create and register codes. A deserialized MessageCode is
     * built without this constructor, so it is not registered and is a different object from the
     * constant; compare by name or code.
     */
    private MessageCode( Category category, int codeId, String name )
    {
        this.code = category.getBaseMessageCode() + codeId;
        this.name = name;
        addToList( this );
    }


    //
    // static management
    //

    private static transient HashMap messageMapByName;
    private static transient HashMap messageMapByCode;


    /**
     * The maps are created on first use and must have no initializer. The constants above are
     * built first during class initialization, and an initializer would run afterwards and discard
     * their entries.
     */
    private static HashMap getMessageMapByName()
    {
        if ( messageMapByName == null )
            messageMapByName = new HashMap();
        return messageMapByName;
    }


    private static HashMap getMessageMapByCode()
    {
        if ( messageMapByCode == null )
            messageMapByCode = new HashMap();
        return messageMapByCode;
    }


    /**
     * Lookup ignores case because the keys are stored lower-cased. A null name throws
     * NullPointerException, and an unknown name returns null.
     */
    static MessageCode getMessageCode( String name )
    {
        return (MessageCode) getMessageMapByName().get( name.toLowerCase() );
    }


    //
    // private methods
    //

    private static synchronized void addToList( MessageCode messageCode )
    {
        String messageCodeKey = messageCode.getName().toLowerCase();
        
        // Duplicates are logged, not rejected. The first code with a given name or number stays
        // mapped, and the later one cannot be reached through the maps.
        if ( null != getMessageMapByName().get( messageCodeKey ) )
        {
            log.error( "A message code named '" + messageCode.getName() +
                     "' already exists." );
        }
        else
            getMessageMapByName().put( messageCodeKey, messageCode );

        // Keyed by the decimal string of the code, for example "1259" for COM 1000 + 259.
        messageCodeKey = messageCode.getCode() + "";
        
        if ( null != getMessageMapByCode().get( messageCodeKey ) )
        {
            log.error( "The message code = " + 
                messageCodeKey +
                " already exists." );
        }
        else
            getMessageMapByCode().put( messageCodeKey, messageCode );
    }


    //
    // public methods
    //


    /**
     * Retrieves the message for the default Locale.
     * @return String The message for the default Locale
     */
    public String getMessage()
    {
        return getMessage( Locale.getDefault() );
    }


    /**
     * Retrieves the message code text for the specified locale.
     *
     * @param locale
     *            The Locale required for searching the appropriate
     *            resource bundle
     * @return String The description text held within this message code for
     *            the given locale
     */
    public String getMessage( Locale locale )
    {
        if ( null == locale )
            locale = Locale.getDefault();
        
        MessageExtractor messageExtractor = new MessageExtractor( name );
        return messageExtractor.getMessage( locale, name );
    }


    /**
     * Retrieves the message code associated with this error code.
     * @return int The message code number
     */
    public int getCode()
    {
        return code;
    }


    /**
     * @return String the name of this message code
     */
    public String getName()
    {
        return name;
    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "Name:" + getName() + ",Code:" + getCode();
    }

}
