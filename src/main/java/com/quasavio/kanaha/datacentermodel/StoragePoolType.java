/*
 * Defines the storage pool types Generic (id 1) and Logical (id 2) as shared constants. They are
 * built with one class-wide Dictionary bound to "storage_pool_type". Static methods look entries
 * up from that same dictionary by id, by id with a locale, or by name, and cast each result back
 * to this type; a null result passes through the cast unchanged.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Data Center Model. The following are the storage pool types.
 * <li>
 * <ul>
 * Logical
 * <ul>
 * Generic
 */
public final class StoragePoolType extends DictionaryEntry implements Serializable {

    /**
     * Must stay above the constants: Java runs static initializers in textual order, so a constant
     * declared earlier would receive a null dictionary. The Class object is resolved once here and
     * cached in storagePoolTypeClass.
     */
    private static transient Dictionary dictionary = new Dictionary(
            StoragePoolType.storagePoolTypeClass == null ? (StoragePoolType.storagePoolTypeClass = classForName("com.quasavio.kanaha.datacentermodel.StoragePoolType"))
                    : StoragePoolType.storagePoolTypeClass, "storage_pool_type");

    public final static transient StoragePoolType GENERIC = new StoragePoolType(1, "generic", "Generic");

    public final static transient StoragePoolType LOGICAL = new StoragePoolType(2, "logical", "Logical");

    /** Object no parameter constructor. */
    public StoragePoolType() {
        super();
    }

    private StoragePoolType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return StoragePoolType.dictionary.size();
    }

    public static StoragePoolType getStoragePoolType(int id) {
        // Boxes the id and defers to the Integer overload, so both forms reach the same dictionary
        // lookup.
        return StoragePoolType.getStoragePoolType(new Integer(id));
    }

    public static StoragePoolType getStoragePoolType(Integer id) {
        return (StoragePoolType) StoragePoolType.dictionary.get(id);
    }

    public static StoragePoolType getStoragePoolType(int id, Locale locale) {
        return (StoragePoolType) StoragePoolType.dictionary.get(id, locale);
    }

    public static StoragePoolType getStoragePoolType(String name) {
        return (StoragePoolType) StoragePoolType.dictionary.get(name);
    }

    public boolean equals(Object object) {
        // Returns false for null or any object of another class before the inherited comparison
        // runs.
        return object != null && object instanceof StoragePoolType && super.equals(object);
    }

    public static Collection getAll() {
        return StoragePoolType.dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return StoragePoolType.dictionary.getAll(locale);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Declared without an initializer, so the value cached during dictionary setup is not
     * overwritten later in class initialization.
     */
    static Class storagePoolTypeClass;
}
