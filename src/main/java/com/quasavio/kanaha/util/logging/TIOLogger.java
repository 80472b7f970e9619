package com.quasavio.kanaha.util.logging;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.exception.MessageExtractor;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * Extends org.apache.log4j.Logger and adds additional methods
 * to log messages at the MSG_ERROR, MSG_WARN, and MSG_INFO
 * levels, in addition to the built-in log levels: ERROR, WARN,
 * INFO, and DEBUG.
 * <p>
 * At each level, different variations of the method to log
 * a message are provided: 1) simple message, 2) message
 * parameterized by a String value, 3) message parameterized by
 * a ErrorCode value and an property value.
 * <p>
 * For each message, a list of parameters can be specified as Object[].
 * The String values of the elements of the Object[] will be used
 * to replace corresponding parameters in the given message.
 * For example, if the message is {0} is running. There are 3 accounts.
 * The 3 parameters, ACCT1, ACCT2, ACCT3, are given in the parameter
 * list. The resulting message will be ACCT1 is running. There are 3
 * accounts. The other forms that have Object or Object[] as the
 * argument behave similarly according to different ways of passing
 * parameters.
 * <p>
 * Each message is logged twice: once at the trace level associated
 * with its message level, and once, localized, at the message level
 * itself.
 * <p>
 * The following is an example of how to invoke to log a message:
 * <pre>
 * TIOLogger.getTIOLogger(MyClass.class).errorMessage(errorCode, messageParam, throwable);
 * </pre>
 * Note that <code>throwable</code> is the exception to be logged in 
 * case there is an error that has occurred.
 * <p>
 */
public class TIOLogger extends Logger {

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
     * Passed to Logger.log as the caller class, so log4j's location information (class, method,
     * line) names the code that called errorMessage and the like, not this class.
     */
    private static final String fullyQualifiedClassname = TIOLogger.class.getName();
    
    /**
     * Created lazily on first use, then shared by every TIOLogger.
     */
    private static MessageExtractor messageExtractor = null;
    
    protected TIOLogger(String name) {
        super(name);
    }
    
    /**
     * Gets Logger by class name.
     * @param clazz The class by which Logger is identified.
     * @return The Logger.
     */
    public static TIOLogger getTIOLogger(Class clazz) {
        return getTIOLogger(clazz.getName());
    }

    /**
     * Gets Logger by name.
     * @param name The name of the logger.
     * @return The Logger.
     * @see org.apache.log4j.LogManager#getLogger(String)
     */
    public static TIOLogger getTIOLogger(String name) {
        // LogManager returns an existing logger of the same name unchanged, so this cast throws
        // ClassCastException if the name was first created as a plain Logger.
        return (TIOLogger) getLogger(name);
    }

    /**
     * Gets Logger by name.
     * @param name The name of the logger.
     * @return The Logger.
     * @see org.apache.log4j.LogManager#getLogger(String, LoggerFactory)
     */
    public static TIOLogger getLogger(String name) {
        // This is static, so it hides Logger.getLogger(String) rather than overriding it; calls
        // made through Logger still create plain Loggers. The factory is used only when the name
        // is not yet in the repository.
        return (TIOLogger) LogManager.getLogger(name, new LoggerFactory() {
            public Logger makeNewLoggerInstance(String name) {
                return new TIOLogger(name);
            }
        });
    }

    /**
     * Log a message with ERROR level.
     * @param msgKey The error code as the key of the message repository.
     */
    public void errorMessage(String msgKey) {
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, null, null);
    }

    /**
     * Log a message with ERROR level.
     * @param errorCode The error code whose name is the key of the message repository.
     * @param messageParameter The parameter for the message.
     */
    public void errorMessage(ErrorCode errorCode, Object messageParameter) {
        // The single parameter becomes element 0 of the parameter array.
        Object[] params = new Object[1];
        params[0] = messageParameter;
	// The ErrorCode's name is the message key; a null errorCode throws NullPointerException here.
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, errorCode.getName(), params, null);
    }

    /**
     * Log a message with ERROR level.
     * @param msgKey The error code as the key of the message repository.
     * @param param The parameter for the message.
     */
    public void errorMessage(String msgKey, Object param) {
        Object[] params = new Object[1];
        params[0] = param;
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, params, null);
    }

    /**
     * Log a message with ERROR level. The specified number
     * Object will be used in the place holder in the message.
     * @param msgKey The error code as the key of the message repository.
     * @param params The parameter list for the message.
     */
    public void errorMessage(String msgKey, Object[] params) {
        log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, params, null);
    }

    /**
     * Log a message with ERROR level. For generating log messages
     * with throwable.
     * @param errorCode The error code whose name is the key of the message repository.
     * @param messageParameter The parameter for the message.
     * @param throwable The throwable. Note that there is no message parameter as an Object[] here.
     */
    public void errorMessage(ErrorCode errorCode, Object messageParameter, Throwable throwable) {
        Object[] params = new Object[1];
        params[0] = messageParameter;
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, errorCode.getName(), params, throwable);
    }

    /**
     * Log a message with ERROR level. For generating log
     * messages with throwable.
     * @param msgKey The error code as the key of the message repository.
     * @param param The parameter for the message.
     * @param throwable The throwable. Note that there is no message parameter as an Object[] here.
     */
    public void errorMessage(String msgKey, Object param, Throwable throwable) {
        Object[] params = new Object[1];
        params[0] = param;
        log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, params, throwable);
    }

    /**
     * Log a message with ERROR level. The specified number
     * Object will be used in the place holder in the message.
     * For generating log messages with throwable.
     * @param msgKey The error code as the key of the message repository.
     * @param params The parameter list for the message.
     */
    public void errorMessage(String msgKey, Object[] params, Throwable throwable) {
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, params, throwable);
    }

    /**
     * Key and parameters come from the exception, which is also logged as the throwable.
     */
    public void errorMessage(KanahaException exception) {
	String msgKey = exception.getErrorCode().getName();
	Object[] params = exception.getMessageParameters();
	log(fullyQualifiedClassname, MessageLevel.MSG_ERROR, msgKey, params, (Throwable) exception);
    }

    /**
     * An exception that is not a Kanaha exception is logged as an unexpected exception with its
     * own message as parameter, the way the engines wrap such exceptions; a Kanaha exception keeps
     * its own error code and parameters.
     */
    public void errorMessage(Throwable throwable) {
	if (throwable instanceof KanahaException) {
	    errorMessage((KanahaException) throwable);
	} else {
	    errorMessage(ErrorCode.COPCOM140EunexpectedKanahaException, throwable.getMessage(), throwable);
	}
    }

    /**
     * Takes the Kanaha exception classes, which are both a KanahaException and a Throwable, to the
     * KanahaException form.
     */
    public void errorMessage(KanahaApplicationException exception) {
	errorMessage((KanahaException) exception);
    }

    public void errorMessage(KanahaSystemException exception) {
	errorMessage((KanahaException) exception);
    }
    /**
     * Log a message with WARN level.
     * @param msgKey The error code as the key of the message repository.
     */
    public void warnMessage(String msgKey) {
	log(fullyQualifiedClassname, MessageLevel.MSG_WARN, msgKey, null, null);
    }

    /**
     * Log a message with WARN level.
     * @param msgKey The error code as the key of the message repository.
     * @param param The parameter for the message.
     */
    public void warnMessage(String msgKey, Object param) {
        Object[] params = new Object[1];
        params[0] = param;
        log(fullyQualifiedClassname, MessageLevel.MSG_WARN, msgKey, params, null);
    }

    /**
     * Log a message with WARN level. The specified number
     * Object will be used in the place holder in the message.
     * @param msgKey The error code as the key of the message repository.
     * @param params The parameter list for the message.
     */
    public void warnMessage(String msgKey, Object[] params) {
        log(fullyQualifiedClassname, MessageLevel.MSG_WARN, msgKey, params, null);
    }

    /**
     * Log a message with INFO level.
     * @param msgKey The error code as the key of the message repository.
     */
    public void infoMessage(String msgKey) {
	log(fullyQualifiedClassname, MessageLevel.MSG_INFO, msgKey, null, null);
    }

    /**
     * Log a message with INFO level.
     * @param msgKey The error code as the key of the message repository.
     */
    public void infoMessage(String msgKey, Object param) {
        Object[] params = new Object[1];
        params[0] = param;
	log(fullyQualifiedClassname, MessageLevel.MSG_INFO, msgKey, params, null);
    }

    /**
     * Log a message with INFO level.
     * @param msgKey The error code as the key of the message repository.
     */
    public void infoMessage(String msgKey, Object[] params) {
	log(fullyQualifiedClassname, MessageLevel.MSG_INFO, msgKey, params, null);
    }

    /**
     * Get message extractor.
     * @see com.quasavio.kanaha.util.exception.MessageExtractor
     */
    private static synchronized MessageExtractor getMessageExtractor() {
	// The class-level lock makes concurrent first calls build only one extractor.
	if (messageExtractor == null) {
	    messageExtractor = new MessageExtractor();
	}
	return messageExtractor;
    }

    /**
     * Get localized message.
     * @param msgKey The error code as the key of the message repository.
     * @param params The parameter for the message.
     * @return The localized message.
     * @see com.quasavio.kanaha.util.exception.MessageExtractor
     */
    private static String getLocalizedMessage(String msgKey, Object[] params) {
	MessageExtractor msgExtractor = getMessageExtractor();
	if (msgExtractor != null) {
	    return msgExtractor.getGlobalizedMessage(msgKey, params);
	}
	return msgKey;
    }

    private static String getMessage(String msgKey, Object[] params) {
	MessageExtractor msgExtractor = getMessageExtractor();
	if (msgExtractor != null) {
	    return msgExtractor.getMessage(msgKey, params);
	}
	return msgKey;
    }

    /**
     * Logs the message at the trace level of the given message level,
     * then the localized message at the message level itself.
     * @param messageKey The error code as the key of the message repository.
     * @param messageParameters The parameter for the message.
     */
    private void log(String fullyQualifiedClassname, MessageLevel messageLevel, String messageKey, Object[] messageParameters, Throwable throwable) {
	String traceMessage;
	String localizedLogMessage;

	// These are two separate log4j calls, each filtered against the logger's effective level. With
	// the level at WARN (30000), a MSG_INFO message (60000) is written but its INFO trace copy
	// (20000) is dropped. The throwable goes with both copies, so appenders that print stack
	// traces print it twice.
	traceMessage = getMessage(messageKey, messageParameters);
	super.log(fullyQualifiedClassname, messageLevel.getTraceLevel(), traceMessage, throwable);
	localizedLogMessage = getLocalizedMessage(messageKey, messageParameters);
	super.log(fullyQualifiedClassname, messageLevel, localizedLogMessage, throwable);
    }
}
