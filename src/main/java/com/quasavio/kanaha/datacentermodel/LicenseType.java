/*
 * Defines a fixed set of license types as shared constants, each built with an id, a short name
 * and a description and handed to one static Dictionary named license_type. The lookups by id,
 * name or locale, size and getAll all delegate to that dictionary, so it must exist before the
 * constants are built.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Collection;
import java.util.Locale;

/**
* Enumerates valid types of software licenses.
**/
public final class LicenseType extends DictionaryEntry implements
        java.io.Serializable {
    /**
     * Declared above C, B and N because static fields initialize in text order; placed below them,
     * the constants would receive null. licenseTypeClass is still null here, so classForName fills
     * it, and its own declaration has no initializer to reset it afterwards.
     */
    private static transient Dictionary dictionary = new Dictionary(
            (LicenseType.licenseTypeClass == null) ? (LicenseType.licenseTypeClass = classForName("com.quasavio.kanaha.datacentermodel.LicenseType"))
                    : LicenseType.licenseTypeClass, "license_type");

    public static final transient LicenseType C = new LicenseType(1, "c",
            "Cumulative");

    public static final transient LicenseType B = new LicenseType(2, "b",
            "Basic");

    public static final transient LicenseType N = new LicenseType(3, "n",
            "Named");

    public LicenseType() {
    }

    private LicenseType(int id, String name, String description) {
        super(id, name, description, dictionary);
    }

    public static int size() {
        return dictionary.size();
    }

    public static LicenseType getLicenseType(int id) {
        return getLicenseType(new Integer(id));
    }

    public static LicenseType getLicenseType(Integer id) {
        return (LicenseType) dictionary.get(id);
    }

    public static LicenseType getLicenseType(int id, Locale locale) {
        return (LicenseType) dictionary.get(id, locale);
    }

    public static LicenseType getLicenseType(String name) {
        return (LicenseType) dictionary.get(name);
    }

    public boolean equals(Object object) {
        return object != null && object instanceof LicenseType
                && super.equals(object);
    }

    public static Collection getAll() {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

    static Class licenseTypeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            // Rethrown as an Error because this runs inside a static initializer, which may not
            // throw a checked exception.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
