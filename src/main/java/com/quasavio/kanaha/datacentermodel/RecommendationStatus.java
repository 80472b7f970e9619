package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * RecommendationStatus is a collection of possible recommendation statuses.
 */
public final class RecommendationStatus extends DictionaryEntry implements Serializable {

    // A description of the dictionary
    private static transient Dictionary dictionary = new Dictionary(RecommendationStatus.class, "recommendation_status");

    /** The current recommendation status. */
    public static final transient int CURRENT = 0;

    /** The recommendation is being deployed. */
    public static final transient int BEING_DEPLOYED = 1;

    /** The recommendation was successfully deployed. */
    public static final transient int DEPLOYED = 2;

    /** The recommendation failed. */
    public static final transient int FAILURE = 3;

    /** The recommendation was obsoleted by a more recent recommendation. */
    public static final transient int OBSOLETE = 4;

    /** The recommendation was canceled by a user. */
    public static final transient int CANCELED = 5;

    // Entries in the recommendation status
    static {
        // Each call registers itself through the private constructor, so no reference is kept
        // here. This block must stay below the dictionary field: static initializers run in text
        // order, and moving it above would pass a null dictionary.
        new RecommendationStatus(CURRENT, "CURRENT", "Currently active recommendation");
        new RecommendationStatus(BEING_DEPLOYED, "BEING_DEPLOYED", "Recommendation is being deployed");
        new RecommendationStatus(DEPLOYED, "DEPLOYED", "Recommendation was deployed successfully");
        new RecommendationStatus(FAILURE, "FAILURE", "Deployment failed");
        new RecommendationStatus(OBSOLETE, "OBSOLETE", "Recommendation became obsolete due to a more recent recommendation");
        new RecommendationStatus(CANCELED, "CANCELED", "Deployment of a recommendation was canceled by a user request");
    }

    /** Default constructor used for persistence frameworks. */
    public RecommendationStatus() {
        // Passes no dictionary to the superclass, unlike the private constructor.
        super();
    }

    /**
     * Create a recommendation status entry and register it in the dictionary.
     */
    private RecommendationStatus(int id, String name, String description) {
        // Private, so entries that carry the dictionary can only be created inside this class.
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
     * Returns the RecommendationStatus associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationStatus to load
     * @return The RecommendationStatus that has the given <code>id</code>, null if not found.
     */
    public static RecommendationStatus getRecommendationStatus(int id) {
        // Boxes the id and delegates, so int and Integer lookups take the same path.
        return getRecommendationStatus(new Integer(id));
    }

    /**
     * Returns the RecommendationStatus associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationStatus to load
     * @return The RecommendationStatus that has the given <code>id</code>, null if not found.
     */
    public static RecommendationStatus getRecommendationStatus(Integer id) {
        return (RecommendationStatus) dictionary.get(id);
    }

    /**
     * Returns the RecommendationStatus associated with the valued passed in, null if not found.
     * @param id
     *            The id of the RecommendationStatus to load
     * @param locale
     *            The locale to use
     * @return The RecommendationStatus that has the given <code>id</code>, null if not found.
     */
    public static RecommendationStatus getRecommendationStatus(int id, Locale locale) {
        // Passes the int directly to the locale-aware lookup without boxing it.
        return (RecommendationStatus) dictionary.get(id, locale);
    }

    /**
     * Returns the RecommendationStatus associated with the valued passed in, null if not found.
     * @param name
     *            The name of the RecommendationStatus to load
     * @return The RecommendationStatus that has the given <code>name</code>, null if not found.
     */
    public static RecommendationStatus getRecommendationStatus(String name) {
        return (RecommendationStatus) dictionary.get(name);
    }

    /**
     * Tests this Object for equality with another RecommendationStatus. This method ensures both Objects are of the
     * same type, then calls DictionaryEntry.equals(Object).
     * @param object
     * @return True if both Objects are the same, false otherwise
     */
    public boolean equals(Object object) {
        // The instanceof test means an entry of another DictionaryEntry subclass is never equal
        // here, whatever DictionaryEntry.equals compares.
        return object != null && object instanceof RecommendationStatus && super.equals(object);
    }

    /**
     * Return all the recommendation statuses as a Collection.
     */
    public static Collection getAll() {
        return dictionary.getAll();
    }

    /**
     * Return all the recommendation statuses as a Collection, using the specified locale.
     * @param locale
     *            The locale to use
     * @return All the recommendation statuses as a Collection.
     */
    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

}
