package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public final class SignalType
    extends DictionaryEntry
    implements Serializable
{
    /**
     * Must stay above the constants. Static fields initialize in textual order, and each constant
     * hands this dictionary to its base constructor, which would otherwise receive null.
     */
    private static transient Dictionary dictionary = new Dictionary(SignalType.class, "signal_type");

    /**
     * UNKNOWN takes id 0 and the others use 1 to 9. Name lookups use the second argument, such as
     * "cpu-utilization", not the description.
     */
    public static final transient SignalType UNKNOWN                   = new SignalType(0, "UNKNOWN", "UNKNOWN");

    public static final transient SignalType CPU_UTILIZATION           = new SignalType(1, "cpu-utilization", "CPU utilization");
    public static final transient SignalType RESPONSE_TIME             = new SignalType(2, "response-time", "Response time");
    public static final transient SignalType CRITICAL_CPU_UTILIZATION  = new SignalType(3, "critical-cpu-utilization", "Critical utilization");
    public static final transient SignalType CRITICAL_RESPONSE_TIME    = new SignalType(4, "critical-response-time", "Critical response time");
    public static final transient SignalType CRITICAL_ARRIVAL_RATE     = new SignalType(5, "critical-arrival-rate", "Critical arrival rate");
    public static final transient SignalType ARRIVAL_RATE              = new SignalType(6, "arrival-rate", "Arrival rate");
    public static final transient SignalType RAW_ARRIVAL_RATE          = new SignalType(7, "raw-arrival-rate", "Raw arrival rate");
    public static final transient SignalType NUMBER_OF_SERVERS         = new SignalType(8, "number-of-servers", "Number of servers");
    public static final transient SignalType ARRIVAL_RATE_VARIANCE     = new SignalType(9, "arrival-rate-variance", "Arrival rate variance");


    public SignalType()
    {
    }

    public static int size()
    {
        return dictionary.size();
    }

    /**
     * get a signal type by id
     * @param aId the signal type id
     * @return the signal type requested or null if not found
     */
    public static SignalType getSignalType(int aId)
    {
        // Boxes the id and delegates to the Integer overload. The locale form instead passes the
        // int straight through.
        return getSignalType(new Integer(aId));
    }

    /**
     * get a signal type by id
     * @param aId the signal type id
     * @return the signal type requested or null if not found
     */
    public static SignalType getSignalType(Integer aId)
    {
        return (SignalType) dictionary.get(aId);
    }

    /**
     * get a signal type by id
     * @param aId the signal type id
     * @param aLocale the locale to use
     * @return the signal type requested or null if not found
     */
    public static SignalType getSignalType(int aId, Locale aLocale)
    {
        return (SignalType) dictionary.get(aId, aLocale);
    }

    /**
     * get a signal type by name
     * @param aName the signal type name
     * @return the signal type requested or null if not found
     */
    public static SignalType getSignalType(String aName)
    {
        return (SignalType) dictionary.get(aName);
    }


    public boolean equals(Object obj)
    {
        // Equal only when both objects are SignalType and the base class equality also holds.
        return (obj != null && obj instanceof SignalType && super.equals(obj));
    }

    /**
     * get a read-only collection of all available signal types
     * @return a collection of all signal types
     */
    public static Collection getAll()
    {
        return dictionary.getAll();
    }

    /**
     * get a read-only collection of all available signal types
     * @param aLocale the locale to use
     * @return a collection of all signal types
     */
    public static Collection getAll(Locale aLocale)
    {
        return dictionary.getAll(aLocale);
    }

    /**
     * Private, so the fixed set of constants is built only here. The public no-argument
     * constructor does not go through the dictionary.
     */
    private SignalType(int id, String name, String description)
    {
        super(id, name, description, dictionary);
    }
}
