/*
 * Defines the storage volume states Unknown (0), Available (1), Reserved (2) and Assigned (3) as
 * shared constants backed by a class-wide Dictionary bound to "storage_volume_state". Each
 * constant is built with that dictionary. The static methods return entries from it by id, by id
 * with a locale, or by name, casting each result back to this type; a null result passes through
 * the cast unchanged.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Data Center Model. The following are storage volume states:
 */
public final class StorageVolumeState extends DictionaryEntry implements Serializable {

    /**
     * Declared before the constants on purpose: Java runs static initializers top to bottom, so
     * moving this below them would hand each constant a null dictionary.
     */
    private static transient Dictionary dictionary = new Dictionary(
            StorageVolumeState.storageVolumeStateClass == null ? (StorageVolumeState.storageVolumeStateClass = classForName("com.quasavio.kanaha.datacentermodel.StorageVolumeState"))
                    : StorageVolumeState.storageVolumeStateClass, "storage_volume_state");

    public final static transient StorageVolumeState UNKNOWN = new StorageVolumeState(0, "UNKNOWN", "Unknown");

    public final static transient StorageVolumeState AVAILABLE = new StorageVolumeState(1, "AVAILABLE", "Available");

    public final static transient StorageVolumeState RESERVED = new StorageVolumeState(2, "RESERVED", "Reserved");

    public final static transient StorageVolumeState ASSIGNED = new StorageVolumeState(3, "ASSIGNED", "Assigned");

    /** Object no parameter constructor. */
    public StorageVolumeState() {
        super();
    }

    private StorageVolumeState(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return StorageVolumeState.dictionary.size();
    }

    public static StorageVolumeState getStorageVolumeState(int id) {
        // Boxes the id and delegates, so int and Integer lookups share one path.
        return StorageVolumeState.getStorageVolumeState(new Integer(id));
    }

    public static StorageVolumeState getStorageVolumeState(Integer id) {
        return (StorageVolumeState) StorageVolumeState.dictionary.get(id);
    }

    public static StorageVolumeState getStorageVolumeState(int id, Locale locale) {
        return (StorageVolumeState) StorageVolumeState.dictionary.get(id, locale);
    }

    public static StorageVolumeState getStorageVolumeState(String name) {
        return (StorageVolumeState) StorageVolumeState.dictionary.get(name);
    }

    public boolean equals(Object object) {
        // Rejects null and any other class first; because this class is final, only another
        // StorageVolumeState can reach the inherited comparison.
        return object != null && object instanceof StorageVolumeState && super.equals(object);
    }

    public static Collection getAll() {
        return StorageVolumeState.dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return StorageVolumeState.dictionary.getAll(locale);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into NoClassDefFoundError so it can be
            // thrown from the static dictionary initializer without a throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class storageVolumeStateClass;
}
