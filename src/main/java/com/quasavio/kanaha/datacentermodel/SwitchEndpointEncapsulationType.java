/*
 * Enumerates switch endpoint encapsulation kinds as shared constants: not applicable (0), ISL (1),
 * 802.1Q (2) and negotiate (3). All of them are built with one class-wide Dictionary bound to
 * "switch_endpoint_encapsulation". The static lookups by id, by id and locale, or by name read
 * that dictionary and cast each result to this type, and size and getAll report on the same
 * dictionary.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Data Center Model. The following are Switch Endpoint Encapsulation type values.
 */
public final class SwitchEndpointEncapsulationType extends DictionaryEntry implements Serializable {

    /**
     * Must precede the constants, since static initializers run in textual order and a later
     * position would hand each constant a null dictionary.
     */
    private static transient Dictionary dictionary = new Dictionary(
            SwitchEndpointEncapsulationType.switchEndpointEncapsulationTypeClass == null ? (SwitchEndpointEncapsulationType.switchEndpointEncapsulationTypeClass = classForName("com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType"))
                    : SwitchEndpointEncapsulationType.switchEndpointEncapsulationTypeClass,
            "switch_endpoint_encapsulation");

    /**
     * Id 0 carries the hyphenated name "NOT-APPLICABLE", unlike the underscore in the field name.
     */
    public final static transient SwitchEndpointEncapsulationType NOT_APPLICABLE = new SwitchEndpointEncapsulationType(
            0, "NOT-APPLICABLE", "Unknown encapsulation");

    public final static transient SwitchEndpointEncapsulationType ISL = new SwitchEndpointEncapsulationType(1, "ISL",
            "ISL encapsulation");

    /**
     * Its name string is "802.1Q", which differs from the field name DOT1Q; a lookup by name
     * passes the caller's string to the dictionary unchanged.
     */
    public final static transient SwitchEndpointEncapsulationType DOT1Q = new SwitchEndpointEncapsulationType(2,
            "802.1Q", "DOT1Q encapsulation");

    public final static transient SwitchEndpointEncapsulationType NEGOTIATE = new SwitchEndpointEncapsulationType(3,
            "NEGOTIATE", "Negotiate");

    /** Object no parameter constructor. */
    public SwitchEndpointEncapsulationType() {
        super();
    }

    private SwitchEndpointEncapsulationType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return SwitchEndpointEncapsulationType.dictionary.size();
    }

    public static SwitchEndpointEncapsulationType getSwitchEndpointEncapsulationType(int id) {
        // Boxes the id and defers to the Integer overload, so both forms share one lookup.
        return SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(new Integer(id));
    }

    public static SwitchEndpointEncapsulationType getSwitchEndpointEncapsulationType(Integer id) {
        return (SwitchEndpointEncapsulationType) SwitchEndpointEncapsulationType.dictionary.get(id);
    }

    public static SwitchEndpointEncapsulationType getSwitchEndpointEncapsulationType(int id, Locale locale) {
        return (SwitchEndpointEncapsulationType) SwitchEndpointEncapsulationType.dictionary.get(id, locale);
    }

    public static SwitchEndpointEncapsulationType getSwitchEndpointEncapsulationType(String name) {
        return (SwitchEndpointEncapsulationType) SwitchEndpointEncapsulationType.dictionary.get(name);
    }

    public boolean equals(Object object) {
        // Returns false for null or any other class before the inherited comparison; the class is
        // final, so no subclass instance can pass the type check.
        return object != null && object instanceof SwitchEndpointEncapsulationType && super.equals(object);
    }

    public static Collection getAll() {
        return SwitchEndpointEncapsulationType.dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return SwitchEndpointEncapsulationType.dictionary.getAll(locale);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class switchEndpointEncapsulationTypeClass;
}
