/*
 * Defines the logical volume types SIMPLE, SPANNED and RAID as shared constants, each built with
 * an id, a short name and a description and handed to one static Dictionary named
 * logical_volume_type. The lookups by id, name and locale, size and getAll all read from that
 * dictionary.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Collection;
import java.util.Locale;

/**
* Enumerates well-known types.
**/
public final class LogicalVolumeType extends DictionaryEntry implements
        java.io.Serializable {

    /**
     * Must stay above the constants: static fields initialize in text order, so the constants
     * receive this instance only because it already exists. The class argument comes from
     * classForName because logicalVolumeTypeClass is still null here.
     */
    private static transient Dictionary dictionary = new Dictionary(
            (LogicalVolumeType.logicalVolumeTypeClass == null) ? (LogicalVolumeType.logicalVolumeTypeClass = classForName("com.quasavio.kanaha.datacentermodel.LogicalVolumeType"))
                    : LogicalVolumeType.logicalVolumeTypeClass, "logical_volume_type");

    public static final transient LogicalVolumeType SIMPLE = new LogicalVolumeType(
            1, "simple", "Simple");

    public static final transient LogicalVolumeType SPANNED = new LogicalVolumeType(
            2, "spanned", "Spanned");

    public static final transient LogicalVolumeType RAID = new LogicalVolumeType(
            3, "raid", "RAID");

    /**
     * Instances made here bypass the private constructor and so get no id, name or dictionary from
     * this class.
     */
    public LogicalVolumeType() {
    }

    private LogicalVolumeType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return dictionary.size();
    }

    public static LogicalVolumeType getLogicalVolumeType(int id) {
        return getLogicalVolumeType(new Integer(id));
    }

    public static LogicalVolumeType getLogicalVolumeType(Integer id) {
        return (LogicalVolumeType) dictionary.get(id);
    }

    public static LogicalVolumeType getLogicalVolumeType(int id, Locale locale) {
        return (LogicalVolumeType) dictionary.get(id, locale);
    }

    public static LogicalVolumeType getLogicalVolumeType(String name) {
        return (LogicalVolumeType) dictionary.get(name);
    }

    public boolean equals(Object object) {
        // Only another LogicalVolumeType can be equal; entries of other dictionary types fail here
        // before super.equals is consulted.
        return object != null && object instanceof LogicalVolumeType
                && super.equals(object);
    }

    public static Collection getAll() {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

    static Class logicalVolumeTypeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
