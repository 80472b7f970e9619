package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Specifies a particular monitor state.
 *
 */
public final class MonitorState extends DictionaryEntry implements Serializable {

    /**
     * This must stay above the constants. Static fields initialize in textual order, and each
     * private constructor passes this dictionary to DictionaryEntry.
     */
    private static transient Dictionary dictionary = new Dictionary(
            MonitorState.class,
            "monitor_state"); //$NON-NLS-1$


    /**
     *  Error
     */
    public static final transient MonitorState ERROR = new MonitorState(0, "Error", //$NON-NLS-1$
            "Error occured while performing the action"); //$NON-NLS-1$

    /**
     *  Stopped
     */
    public static final transient MonitorState STOPPED = new MonitorState(1, "Stopped", //$NON-NLS-1$
            "Stopped Monitoring"); //$NON-NLS-1$

    /**
     *  Started
     */
    public static final transient MonitorState STARTED = new MonitorState(2, "Started", //$NON-NLS-1$
            "Started Monitoring"); //$NON-NLS-1$

    /**
     *  Deployed
     */
    public static final transient MonitorState DEPLOYED = new MonitorState(3, "Deployed", //$NON-NLS-1$
            "Deployed Monitoring"); //$NON-NLS-1$

    /**
     * Default no-arg constructor.
     */
    public MonitorState() {

    }

    /**
     * Used internally for creating new MonitorState objects on a static basis.
     * @param id
     * @param monitorState
     * @param description
     */
    private MonitorState(int id, String monitorState, String description) {
        super(id, monitorState, description, dictionary);
    }

    /**
     * The number of entries held by the dictionary.
     */
    public static int size() {
        return dictionary.size();
    }

    public static MonitorState getMonitorState(int id) {
        // Boxes the id and uses the Integer lookup.
        return getMonitorState(new Integer(id));
    }

    /*
     * Returns <code>MonitorState</code> identified by <code>id</code>.
     * 
     * @param id The object identifier.
     */

    public static MonitorState getMonitorState(Integer id) {
        return (MonitorState) dictionary.get(id);
    }

    public static MonitorState getMonitorState(int id, Locale locale) {
        return (MonitorState) dictionary.get(id, locale);
    }

    public static MonitorState getMonitorState(String monitorState) {
        return (MonitorState) dictionary.get(monitorState);
    }

    @Override
    public boolean equals(Object object) {
        // Equal only when the other object is also a MonitorState and DictionaryEntry.equals
        // agrees.
        return object != null && object instanceof MonitorState
                && super.equals(object);
    }

    public static Collection getAll() {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

}
