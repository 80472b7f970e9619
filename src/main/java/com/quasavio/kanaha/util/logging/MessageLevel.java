package com.quasavio.kanaha.util.logging;

import org.apache.log4j.Level;

/**
 * Logging levels of existing {@link org.apache.log4j.Level}
 * are not sufficient to express the various levels of
 * messages that should be produced by the product. Therefore,
 * additional levels are introduced as defined in {@link MessageLevel}.
 * Each of these levels has an associated trace level, which is
 * one of the built-in levels.
 * The following levels are introduced in this logging scheme.
 * <ul>
 * <li><code>int</code> {@link #MSG_ERROR_INT}; 
 *     <code>String</code> {@link #MSG_ERROR_STR}; 
 *     <code>Level</code> {@link #MSG_ERROR} corresponds to 
 *     {@link org.apache.log4j.Level#ERROR} and
 *     is used by messages that report operation failures.</li>
 * <li><code>int</code> {@link #MSG_WARN_INT}; 
 *     <code>String</code> {@link #MSG_WARN_STR}; 
 *     <code>Level</code> {@link #MSG_WARN} corresponds to 
 *     {@link org.apache.log4j.Level#WARN} and
 *     is used by messages that express possibly undesirable behavior.</li>
 * <li><code>int</code> {@link #MSG_INFO_INT}; 
 *     <code>String</code> {@link #MSG_INFO_STR}; 
 *     <code>Level</code> {@link #MSG_INFO} corresponds to 
 *     {@link org.apache.log4j.Level#INFO} and
 *     is used by messages that report successful operations and/or 
 *     behavior that is necessary for correct operation.</li>
 * </ul> 
 * All three levels have higher priorities than the built-in levels.
 */
public class MessageLevel extends Level {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";
    
    /**
     * These values lie above every built-in log4j level (FATAL is 50000), so a threshold set to
     * any built-in level lets MSG_* messages through; only OFF blocks them.
     */
    public static final int MSG_ERROR_INT = 80000;
    public static final int MSG_WARN_INT  = 70000;
    public static final int MSG_INFO_INT = 60000;

    private static final String MSG_ERROR_STR = "MSG_ERROR";
    private static final String MSG_WARN_STR = "MSG_WARN";
    private static final String MSG_INFO_STR = "MSG_INFO";

    /**
     * The syslog equivalent is 0. The last argument is the level at which the trace copy of each
     * message is logged.
     */
    public static final MessageLevel MSG_ERROR = 
        new MessageLevel(MSG_ERROR_INT, MSG_ERROR_STR,
                         0, Level.ERROR);
    public static final MessageLevel MSG_WARN  = 
        new MessageLevel(MSG_WARN_INT, MSG_WARN_STR,
                         0, Level.WARN);
    public static final MessageLevel MSG_INFO  = 
        new MessageLevel(MSG_INFO_INT, MSG_INFO_STR,
                         0, Level.INFO);

    /**
     * TIOLogger logs each message a second time at this level.
     */
    public Level getTraceLevel() {
        return traceLevel;
    }

    protected MessageLevel(int level, String strLevel, int syslogEquiv, Level traceLevel) {
        super(level, strLevel, syslogEquiv);
        this.traceLevel = traceLevel;
    }

    private Level traceLevel;

    /**
     * Unrecognised or null names map to DEBUG.
     */
    public static Level toLevel(String sArg) {
        return toLevel(sArg, Level.DEBUG);
    }

    /**
     * Convert the string passed as argument to a level. If
    the conversion fails, then this method returns the
    value specified by <code>defaultValue</code>.
     */
    public static Level toLevel(String sArg, Level defaultValue) {
        if(sArg == null) {
            return defaultValue;
        }

        // Matching ignores case, so "msg_warn" gives MSG_WARN.
        String stringVal = sArg.toUpperCase();

        if(stringVal.equals(MSG_ERROR_STR)) {
            return MSG_ERROR;
        }

        if (stringVal.equals(MSG_WARN_STR)) {
            return MSG_WARN;
        }

        if (stringVal.equals(MSG_INFO_STR)) {
            return MSG_INFO;
        }

        // The original string goes to log4j's parser, which handles built-in names and returns
        // defaultValue for anything else.
        return Level.toLevel(sArg, defaultValue);
    }

    /**
     * Convert the integer passed as argument to a level, including
     * the following message logging levels:
     * <ul>
     * <li>MSG_ERROR corresponds to org.apache.log4j.Level.ERROR</li>
     * <li>MSG_WARN corresponds to org.apache.log4j.Level.WARN</li>
     * <li>MSG_INFO corresponds to org.apache.log4j.Level.INFO</li>
     * </ul>
     */
    public static Level toLevel(int i) throws IllegalArgumentException {
        // Other values go to Level.toLevel(int), which returns DEBUG for numbers it does not know.
        switch(i) {
          case MSG_ERROR_INT: return MSG_ERROR; 
          case MSG_WARN_INT: return MSG_WARN;
          case MSG_INFO_INT: return MSG_INFO;
        }

        return Level.toLevel(i);
    }
}
