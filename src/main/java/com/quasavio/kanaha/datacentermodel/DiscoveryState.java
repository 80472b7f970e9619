/*
 * Two-valued set that marks a drift record CLOSED (id 0) or OPEN (id 1). Both constants are built
 * with one static Dictionary. The static getters look entries up there by id, by id with a locale,
 * or by name, and cast the result back to DiscoveryState.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class DiscoveryState extends DictionaryEntry implements Serializable {
    /**
     * Declared before CLOSED and OPEN so it is non-null when their constructors run; the ternary
     * loads and caches this class on first use.
     */
    private static transient Dictionary dictionary = new Dictionary ((DiscoveryState.discoveryStateClass == null) ? (DiscoveryState.discoveryStateClass = classForName("com.quasavio.kanaha.datacentermodel.DiscoveryState")) : DiscoveryState.discoveryStateClass, "discovery_state"); 

    public static final transient DiscoveryState CLOSED = new DiscoveryState (0, "CLOSED", "Drift Record Closed");
    public static final transient DiscoveryState OPEN = new DiscoveryState (1, "OPEN", "Drift Record Open");


    /**
     * Passes no dictionary to the superclass, unlike the private constructor used for the two
     * constants.
     */
    public DiscoveryState() {
    }
    
    private DiscoveryState (int id, String name, String description) {
        super (id, name, description, dictionary);
    }
    
    public static int size () {
        return dictionary.size();
    }
    
    /**
     * Boxes the int and reuses the Integer overload.
     */
    public static DiscoveryState getDiscoveryState (int id) {
        return getDiscoveryState (new Integer (id));
    }
    
    public static DiscoveryState getDiscoveryState (Integer id) {
        return (DiscoveryState) dictionary.get (id);
    }
    
    public static DiscoveryState getDiscoveryState (int id, Locale locale) {
        return (DiscoveryState) dictionary.get (id, locale);
    }
    
    public static DiscoveryState getDiscoveryState (String name) {
        return (DiscoveryState) dictionary.get (name);
    }

    /**
     * Only another DiscoveryState can match; the rest of the comparison is left to
     * DictionaryEntry.
     */
    public boolean equals (Object object) {
        return (object != null && object instanceof DiscoveryState && super.equals (object));
    }
    
    public static Collection getAll () {
        return dictionary.getAll ();
    }
    
    public static Collection getAll (Locale locale) {
        return dictionary.getAll (locale);
    }

    /**
     * No initializer, so the Class stored during dictionary creation survives past this
     * declaration.
     */
    static Class discoveryStateClass;
    
    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError so the failure can escape static
     * initialization unchecked.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
