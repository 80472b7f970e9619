/*
 * Stand-in for the cloud services' logger (com.ibm.hipods.cloud.common.logging.Logger). It writes
 * through the log4j logger of the same name: ENTER and EXIT trace at TRACE, NOTE trace at DEBUG,
 * messages at the log4j level of their Level. A key that the logger's resource bundle holds is
 * replaced by its text, formatted with the parameters (java.text.MessageFormat); any other key is
 * written as it is, followed by the parameters.
 */
package com.ibm.hipods.cloud.common.logging;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Logger {

    private final org.apache.log4j.Logger log;
    private final ResourceBundle bundle;

    private Logger(String name, ResourceBundle bundle) {
        this.log = org.apache.log4j.Logger.getLogger(name);
        this.bundle = bundle;
    }

    /** The logger of the named package, with the messages of the named resource bundle. */
    public static Logger getLogger(String name, String bundleName) {
        ResourceBundle bundle = null;
        if (bundleName != null) {
            try {
                bundle = ResourceBundle.getBundle(bundleName);
            } catch (MissingResourceException e) {
                org.apache.log4j.Logger.getLogger(name).debug("No resource bundle " + bundleName);
            }
        }
        return new Logger(name, bundle);
    }

    public boolean isEnabled(TraceType type) {
        return log.isEnabledFor(traceLevel(type));
    }

    public void trace(TraceType type, Class<?> source, String method, String key, Object... params) {
        org.apache.log4j.Level level = traceLevel(type);
        if (log.isEnabledFor(level)) {
            log.log(level, where(source, method) + type + " " + text(key, params));
        }
    }

    /** A trace line at the log4j level of the given message level. */
    public void trace(Level level, String text) {
        log.log(log4jLevel(level), text);
    }

    public void traceNote(String text) {
        log.debug(text);
    }

    public void traceNote(Class<?> source, String method, String text) {
        log.debug(where(source, method) + text);
    }

    public void traceThrowable(Throwable t) {
        log.debug(t.toString(), t);
    }

    public void log(Level level, Class<?> source, String method, String key, Object... params) {
        Throwable thrown = params.length > 0 && params[params.length - 1] instanceof Throwable
                ? (Throwable) params[params.length - 1] : null;
        log.log(log4jLevel(level), where(source, method) + text(key, params), thrown);
    }

    private static org.apache.log4j.Level traceLevel(TraceType type) {
        return type == TraceType.NOTE ? org.apache.log4j.Level.DEBUG : org.apache.log4j.Level.TRACE;
    }

    private static org.apache.log4j.Level log4jLevel(Level level) {
        if (level.intValue() >= Level.ERROR.intValue()) {
            return org.apache.log4j.Level.ERROR;
        }
        if (level.intValue() >= Level.WARNING.intValue()) {
            return org.apache.log4j.Level.WARN;
        }
        if (level.intValue() >= Level.INFO.intValue()) {
            return org.apache.log4j.Level.INFO;
        }
        return org.apache.log4j.Level.DEBUG;
    }

    private static String where(Class<?> source, String method) {
        return (source == null ? "" : source.getName()) + "." + method + ": ";
    }

    private String text(String key, Object[] params) {
        if (bundle != null && key != null && bundle.containsKey(key)) {
            return MessageFormat.format(bundle.getString(key), params);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(key));
        for (Object p : params) {
            sb.append(' ').append(p);
        }
        return sb.toString();
    }
}
