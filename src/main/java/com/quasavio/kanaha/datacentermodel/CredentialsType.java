/*
 * Defines a fixed set of credential kinds (password, RSA and SNMP) as constant entries tied to one
 * shared Dictionary named "credentials_type", with static lookups by id, name or locale. Static
 * fields are initialised in textual order, so the dictionary must stay declared above the three
 * constants, because each private constructor passes it to the DictionaryEntry superclass and
 * would otherwise pass null.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Collection;
import java.util.Locale;

public final class CredentialsType extends DictionaryEntry
        implements java.io.Serializable {

    /**
     * The Class object is loaded by name only when credentialsTypeClass is still null. That field
     * is declared further down without an initialiser, so the value stored here is kept.
     */
    private static transient Dictionary dictionary = new Dictionary(
            CredentialsType.credentialsTypeClass == null ? (credentialsTypeClass = classForName("com.quasavio.kanaha.datacentermodel.CredentialsType")) : CredentialsType.credentialsTypeClass, "credentials_type");

    /** 
     * Username password credentials. 
     */
    public static final transient CredentialsType PASSWORD
            = new CredentialsType(1, "password",
                "Username/password pair");
    
    /** 
     * RSA authentication.  
     */
    public static final transient CredentialsType RSA
            = new CredentialsType(2, "RSA",
                "RSA authentication");

    /** 
     * SNMP credentials.  Community name and value pair. 
     */
    public static final transient CredentialsType SNMP
            = new CredentialsType(3, "SNMP",
                "Community name/value pair");


    public CredentialsType() {}
                 
    /**
     * Private, so the three constants above are the only entries built with an id and description.
     */
    private CredentialsType(int id, String descrKey, String description)
    {
        super(id, descrKey, description, dictionary);
    }

    public static int size() {
        return dictionary.size();
    }

    public static CredentialsType getCredentialsType(int id) {
        return getCredentialsType(new Integer(id));
    }

    public static CredentialsType getCredentialsType(Integer id) {
        return (CredentialsType)(dictionary.get(id));
    }

    public static CredentialsType getCredentialsType(int id, Locale locale) {
        return (CredentialsType)(dictionary.get(id, locale));
    }

    public static CredentialsType getCredentialsType(String name)
    {
        return (CredentialsType)(dictionary.get(name));
    }

    /* equals method for this class. */
    public boolean equals(Object object)
    {
        // The other object must be a CredentialsType before the comparison is handed to
        // DictionaryEntry.equals.
        return (object != null
            && object instanceof CredentialsType
            && super.equals(object));
    }

    public static Collection getAll()
    {
        return dictionary.getAll();
    }

    public static Collection getAll(Locale locale)
    {
        return dictionary.getAll(locale);
    }
    /* Loads a class by name, failing with NoClassDefFoundError if it is missing. */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    static Class credentialsTypeClass;
}
