/*
 * Enumerates switch endpoint modes as shared constants with ids 1 to 5: access, trunk, auto,
 * desirable and no negotiation. Each is built with one class-wide Dictionary bound to
 * "switch_endpoint_mode". The static methods answer lookups by id, by id and locale, or by name
 * from that dictionary, casting each result back to this type. No constant here uses id 0.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Data Center Model. The following are Switch Endpoint Mode type values.
 * <li>Access
 * <ul>
 * Trunk
 */
public final class SwitchEndpointModeType extends DictionaryEntry implements Serializable {

    /**
     * Must come before the constants, because Java runs static initializers top to bottom and a
     * later position would give each constant a null dictionary.
     */
    private static transient Dictionary dictionary = new Dictionary(
            SwitchEndpointModeType.switchEndpointModeTypeClass == null ? (SwitchEndpointModeType.switchEndpointModeTypeClass = classForName("com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType"))
                    : SwitchEndpointModeType.switchEndpointModeTypeClass, "switch_endpoint_mode");

    public final static transient SwitchEndpointModeType ACCESS = new SwitchEndpointModeType(1, "ACCESS", "Access");

    public final static transient SwitchEndpointModeType TRUNK = new SwitchEndpointModeType(2, "TRUNK", "Trunk");

    public final static transient SwitchEndpointModeType AUTO = new SwitchEndpointModeType(3, "AUTO", "Auto");

    public final static transient SwitchEndpointModeType DESIRABLE = new SwitchEndpointModeType(4, "DESIRABLE",
            "Desirable");

    /**
     * The name and description differ here, "NONEGOTIATE" versus "No Negotiation"; the String
     * lookup hands its argument to the dictionary unchanged.
     */
    public final static transient SwitchEndpointModeType NONEGOTIATE = new SwitchEndpointModeType(5, "NONEGOTIATE",
            "No Negotiation");

    /** Object no parameter constructor. */
    public SwitchEndpointModeType() {
        super();
    }

    private SwitchEndpointModeType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return SwitchEndpointModeType.dictionary.size();
    }

    public static SwitchEndpointModeType getSwitchEndpointModeType(int id) {
        // Boxes the id and delegates, so int and Integer lookups take the same path.
        return SwitchEndpointModeType.getSwitchEndpointModeType(new Integer(id));
    }

    public static SwitchEndpointModeType getSwitchEndpointModeType(Integer id) {
        return (SwitchEndpointModeType) SwitchEndpointModeType.dictionary.get(id);
    }

    public static SwitchEndpointModeType getSwitchEndpointModeType(int id, Locale locale) {
        return (SwitchEndpointModeType) SwitchEndpointModeType.dictionary.get(id, locale);
    }

    public static SwitchEndpointModeType getSwitchEndpointModeType(String name) {
        return (SwitchEndpointModeType) SwitchEndpointModeType.dictionary.get(name);
    }

    public boolean equals(Object object) {
        // Rejects null and other classes first; only a SwitchEndpointModeType reaches the
        // inherited comparison.
        return object != null && object instanceof SwitchEndpointModeType && super.equals(object);
    }

    public static Collection getAll() {
        return SwitchEndpointModeType.dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return SwitchEndpointModeType.dictionary.getAll(locale);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class switchEndpointModeTypeClass;
}
