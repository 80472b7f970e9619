package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class KanahaComponent extends DictionaryEntry implements Serializable {
    /**
     * Must stay above the constants. Static fields initialize in textual order, so below them it
     * would still be null when each constant's constructor runs. Marking a static field transient
     * has no effect, because static fields are not serialized.
     */
    private static transient Dictionary dictionary =
        new Dictionary(KanahaComponent.class, "kanaha_component");

    /**
     * Ids run from 0 to 6 with no gaps. Per its description, id 0 stands for the entire system
     * rather than one component.
     */
    public static final transient KanahaComponent KANAHA = new KanahaComponent(0, "KANAHA", "Entire system");
    
    public static final transient KanahaComponent WORKLOADMODEL = new KanahaComponent(1, "WORKLOADMODEL", "Application workload model");

    public static final transient KanahaComponent SIMULATOR = new KanahaComponent(2, "SIMULATOR", "Simulator");

    public static final transient KanahaComponent RESOURCE_BROKER = new KanahaComponent(3, "RESOURCE_BROKER", "Resource broker");

    public static final transient KanahaComponent APPLICATION_CONTROLLER = new KanahaComponent(4, "APPLICATION_CONTROLLER", "Application controller");
    
    public static final transient KanahaComponent DEPLOYMENT_ENGINE = new KanahaComponent(5, "DEPLOYMENT_ENGINE", "Deployment engine");

    public static final transient KanahaComponent DATA_ACQUISITION_ENGINE = new KanahaComponent(6, "DATA_ACQUISITION_ENGINE", "Data acquisition engine");

    /**
     * Constructor, use restricted to the constants defined in this class.
     * 
     * @param id id of the component.
     * @param name name of the component.
     * @param description description of the component.
     */
    private KanahaComponent(int id, String name, String description) {
        // Every constant passes the shared dictionary to DictionaryEntry here.
        super(id, name, description, dictionary);
    }

    /**
     * Returns the number of components.
     * 
     * @return Returns the number of components.
     */
    public static int size() {
        return dictionary.size();
    }

    /**
     * Gets the kanahaComponent corresponding to the component id.
     * 
     * @param id Identifies which component.
     * @return Returns the corresponding constant for the component.
     */
    public static KanahaComponent getKanahaComponent(int id) {
        // Boxes the id and delegates to the Integer overload. The Locale overload below passes the
        // int straight to the dictionary.
        return getKanahaComponent(new Integer(id));
    }

    /**
     * Gets the kanahaComponent corresponding to the component id.
     * 
     * @param id Identifies which component.
     * @return Returns the corresponding constant for the component.
     */
    public static KanahaComponent getKanahaComponent(Integer id) {
        return (KanahaComponent) dictionary.get(id);
    }

    /**
     * Gets the kanahaComponent corresponding to the component id, for the given locale.
     * 
     * @param id Identifies which component.
     * @param locale locale name for the dictionary.
     * @return Returns the corresponding constant for the component.
     */
    public static KanahaComponent getKanahaComponent(int id, Locale locale) {
        return (KanahaComponent) dictionary.get(id, locale);
    }

    /**
     * Gets the kanahaComponent corresponding to the string.
     * 
     * @param name the string describing the component
     *
     */
    public static KanahaComponent getKanahaComponent(String name) {
        return (KanahaComponent) dictionary.get(name);
    }

    /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
    public boolean equals(Object obj) {
        // Only another KanahaComponent can be equal; the remaining comparison is left to
        // DictionaryEntry.
        if (obj != null && obj instanceof KanahaComponent) {
            return super.equals(obj);
        }
        return false;
    }

    /**
     * Provides a collection of the entries in the KanahaComponent dictionary and its corresponding locale strings.
     * 
     * @return Returns a collection of the entries in the KanahaComponent dictionary and its corresponding locale strings.
     */
    public static Collection getAll() {
        return dictionary.getAll();
    }

    /**
     * Provides a collection of the entries in the KanahaComponent dictionary and its corresponding locale strings.
     * 
     * @param locale locale name for the dictionary.
     * @return Returns a collection of the entries in the KanahaComponent dictionary and its corresponding locale strings.
     */
    public static Collection getAll(Locale locale) {
        return dictionary.getAll(locale);
    }

    /**
     * Default constructor.
     */
    public KanahaComponent() {
        // Unlike the private constructor, this passes no dictionary to the superclass.
        super();
    }

}
