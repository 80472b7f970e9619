/*
 * Fixed set of five drift responses, each a singleton with a numeric id, a code name and a
 * description. All five are built with one shared static Dictionary. The static getters look
 * entries up in that dictionary by int or boxed id, by id with a locale, or by name, and cast the
 * result back to this type.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 *  Discovery drift action enumerated type.
 */
public final class DiscoveryDriftAction extends DictionaryEntry implements Serializable {
    /**
     * Must stay above the constants: static fields initialize in textual order, so dictionary is
     * already built when each constant's constructor passes it up. On first use
     * discoveryDriftActionClass is null, so classForName loads this class by name and caches it in
     * that field.
     */
    private static transient Dictionary dictionary = new Dictionary((DiscoveryDriftAction.discoveryDriftActionClass == null) ? (DiscoveryDriftAction.discoveryDriftActionClass = classForName("com.quasavio.kanaha.datacentermodel.DiscoveryDriftAction")) : DiscoveryDriftAction.discoveryDriftActionClass, "discovery_drift_action");

    /**
     * Ids run from 0 for DRIFT to 4 for IGNORE, in declaration order.
     */
    public static final transient DiscoveryDriftAction DRIFT = new DiscoveryDriftAction(0, "DRIFT", "Configuration Drift Found");
    public static final transient DiscoveryDriftAction MANUAL = new DiscoveryDriftAction(1, "MANUAL", "Repair manually");
    public static final transient DiscoveryDriftAction TOMAINTENANCE = new DiscoveryDriftAction(2, "TOMAINTENANCE", "Move device to maintenance");
    public static final transient DiscoveryDriftAction REBUILD = new DiscoveryDriftAction(3, "REBUILD", "Rebuild of device");
    public static final transient DiscoveryDriftAction IGNORE = new DiscoveryDriftAction(4, "IGNORE", "Ignore drift permanently");

    /**
     * Passes no dictionary to the superclass, unlike the private constructor used for the
     * constants.
     */
    public DiscoveryDriftAction() {
    }

    private DiscoveryDriftAction(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return dictionary.size();
    }

    /**
     * Boxes the id and delegates to the Integer overload, so both forms share one lookup path.
     */
    public static DiscoveryDriftAction getDiscoveryDriftAction(int id) {
        return getDiscoveryDriftAction(new Integer(id));
    }

    public static DiscoveryDriftAction getDiscoveryDriftAction(Integer id) {
        return (DiscoveryDriftAction)dictionary.get(id);
    }

    public static DiscoveryDriftAction getDiscoveryDriftAction(int id, Locale locale) {
        return (DiscoveryDriftAction)dictionary.get(id, locale);
    }

    public static DiscoveryDriftAction getDiscoveryDriftAction(String name) {
        return (DiscoveryDriftAction)dictionary.get(name);
    }

    /**
     * Requires a DiscoveryDriftAction before deferring to DictionaryEntry.equals, so entries of
     * other DictionaryEntry subclasses never compare equal here.
     */
    public boolean equals(Object object) {
        return (object != null && object instanceof DiscoveryDriftAction && super.equals(object));
    }

    public static Collection getAll() {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

    /**
     * Has no initializer, so the Class stored while dictionary is being built is not reset when
     * this declaration is reached.
     */
    static Class discoveryDriftActionClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error that
     * can be thrown from a static initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
