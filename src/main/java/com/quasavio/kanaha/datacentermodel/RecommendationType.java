package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * RecommendationType is a collection of possible recommendation types.
 */
public final class RecommendationType extends DictionaryEntry implements Serializable {

    // A description of the dictionary
    private static transient Dictionary dictionary = new Dictionary(RecommendationType.class, "recommendation_type");

    /** Overflow server addition. */
    public static final transient int OVERFLOW_ADD = 0;

    /** Overflow server removal. */
    public static final transient int OVERFLOW_REMOVE = 1;

    /** Repaired server addition. */
    public static final transient int FAILURE_ADD = 2;

    /** Failed server removal. */
    public static final transient int FAILURE_REMOVE = 3;

    // Entries in the recommendation types
    static {
        // Each call registers itself through the private constructor. This block must stay below
        // the dictionary field, because static initializers run in text order and the dictionary
        // would otherwise still be null.
        new RecommendationType(OVERFLOW_ADD, "OVERFLOW_ADD", "Add a number of overflow servers to a cluster");
        new RecommendationType(OVERFLOW_REMOVE, "OVERFLOW_REMOVE", "Remove a number of overflow servers from a cluster");
        new RecommendationType(FAILURE_ADD, "FAILURE_ADD", "Add repaired server to a cluster");
        new RecommendationType(FAILURE_REMOVE, "FAILURE_REMOVE", "Remove failed server from a cluster");
    }

    /** Default constructor used for persistence frameworks. */
    public RecommendationType() {
        // Passes no dictionary to the superclass, unlike the private constructor.
        super();
    }

    /**
     * Create a recommendation type entry and register it in the dictionary.
     */
    private RecommendationType(int id, String name, String description) {
        // Private, so dictionary-backed entries can only be made in this class.
        super(id, name, description, dictionary);
    }

    /**
     * Return the size of the dictionary
     * @return the number of entries in the dictionary
     */
    public static int size() {
        return dictionary.size();
    }

    /**
     * Returns the RecommendationType associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationType to load
     * @return The RecommendationType that has the given <code>id</code>, null if not found.
     */
    public static RecommendationType getRecommendationType(int id) {
        // Boxes the id and delegates, so int and Integer lookups behave the same.
        return getRecommendationType(new Integer(id));
    }

    /**
     * Returns the RecommendationType associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationType to load
     * @return The RecommendationType that has the given <code>id</code>, null if not found.
     */
    public static RecommendationType getRecommendationType(Integer id) {
        return (RecommendationType) dictionary.get(id);
    }

    /**
     * Returns the RecommendationType associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationType to load
     * @param locale
     *            The locale to use
     * @return The RecommendationType that has the given <code>id</code>, null if not found.
     */
    public static RecommendationType getRecommendationType(int id, Locale locale) {
        // The locale overload hands the int straight to the dictionary.
        return (RecommendationType) dictionary.get(id, locale);
    }

    /**
     * Returns the RecommendationType associated with the valued passed in, null if not found.
     * @param name
     *            The name of the RecommendationType to load
     * @return The RecommendationType that has the given <code>name</code>, null if not found.
     */
    public static RecommendationType getRecommendationType(String name) {
        return (RecommendationType) dictionary.get(name);
    }

    /**
     * Tests this Object for equality with another RecommendationType. This method ensures both Objects are of the
     * same type, then calls DictionaryEntry.equals(Object).
     * @param object
     * @return True if both Objects are the same, false otherwise
     */
    public boolean equals(Object object) {
        // The instanceof test stops a RecommendationStatus or other DictionaryEntry subclass from
        // being equal, even with a matching id.
        return object != null && object instanceof RecommendationType && super.equals(object);
    }

    /**
     * Return all the recommendation types as a Collection.
     */
    public static Collection getAll() {
        return dictionary.getAll();
    }

    /**
     * Return all the recommendation types as a Collection, using the specified locale.
     * @param locale
     *            The locale to use
     * @return All the recommendation types as a Collection.
     */
    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

}
