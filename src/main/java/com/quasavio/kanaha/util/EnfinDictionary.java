package com.quasavio.kanaha.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a Hashtable in which putting a null value removes the key instead of throwing, and
 * contains(null) returns false instead of throwing.
 */
public class EnfinDictionary extends Hashtable
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructs a new, empty hashtable with the default
     * initial capacity and default load factor.
     *
     */
    public EnfinDictionary()
    {
        super();
    }

    /**
     * Constructs a new, empty hashtable with the specified 
     * initial capacity and default load factor.
     *
     * @param   initialCapacity   the initial capacity of the hashtable.
     * @exception IllegalArgumentException if the initial capacity is less
     *            than zero.
     */
    public EnfinDictionary(int initialCapacity)
    {
        super(initialCapacity);
    }

    /**
     * Constructs a new, empty hashtable with the specified 
     * capacity and the specified load factor. 
     *
     * @param      initialCapacity   the initial capacity of the hashtable.
     * @param      loadFactor        the load factor of the hashtable.
     * @exception  IllegalArgumentException  if the initial capacity is less
     *             than zero, or if the load factor is nonpositive. 
     */
    public EnfinDictionary(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    /**
     * Tests if some key maps into the specified value in this hashtable. 
     * This operation is more expensive than the <code>containsKey</code> 
     * method. Note that this method is identical in functionality to 
     * containsValue.
     * @param value    the value to search for.
     * @return  <code>true</code> if and only if some key maps to the 
     *                <code>value</code> argument in this hashtable as 
     *                determined by the <tt>equals</tt> method;
     *          <code>false</code> otherwise, including when the value
     *          is <code>null</code>.
     */
    public synchronized boolean contains(Object value)
    {
        boolean bFound = false;
        // Hashtable.contains throws NullPointerException on null, so a null value is answered with
        // false without searching.
        if (value != null)
            bFound = super.contains(value);

        return bFound;
    }

    /** Obtains an array representation of all elements within the 
     * dictionary.
     * @return   An array of objects which represent the elements of the
     * 	     dictionary.
     */
    public Object[] elementsAsArray()
    {
        // The array is a snapshot of the elements. Later changes to the dictionary do not change
        // it, but the element objects themselves are shared.
        return enumerationAsArray(elements());
    }

    /** Obtains a vector representation of all elements within the 
     * dictionary.
     * @return   A vector of objects which represent the elements of the
     * 	     dictionary.
     */
    public Vector elementsAsVector()
    {
        return enumerationAsVector(elements());
    }

    /** Converts an enumeration to an array.
     * @param e    An enumeration to copy to an array
     * @return An array which represents the enumeration.
     */
    private Object[] enumerationAsArray(final Enumeration e)
    {
        // get the enumeration as a vector
        Vector v = enumerationAsVector(e);

        // trim the vector to its size
        v.trimToSize();

        // create an array of objects to represent the vector
        Object oArray[] = new Object[v.size()];

        // return the vector contents as the array
        v.copyInto(oArray);
        return (oArray);
    }

    /** Converts an enumeration to a string array.
     * @param e    An enumeration to copy to a String[] array
     * @return A string array which represents the enumeration.
     */
    private Object[] enumerationAsStringArray(final Enumeration e)
    {
        // get the enumeration as a vector
        Vector v = enumerationAsVector(e);

        // trim the vector to its size
        v.trimToSize();

        // create an array of objects to represent the vector
        String oArray[] = new String[v.size()];

        // return the vector contents as the array
        v.copyInto(oArray);
        return (oArray);
    }    

    /** Converts an enumeration to a vector.
     * @param e    An enumeration to copy to an vector
     * @return A vector which represents the enumeration.
     */
    private Vector enumerationAsVector(final Enumeration e)
    {

        // create a vector so we can get items in an easily extensible
        // structure
        Vector v = new Vector();
        // This consumes the enumeration, so the same enumeration cannot be read again afterwards.
        while ( e.hasMoreElements() )
        {
            v.addElement(e.nextElement());
        }
        return (v);
    }

    /** Obtains an array of keys of this dictionary as an array.
     * @return Array containing results of keysAsVector()
     */
    public Object[] keysAsArray()
    {
        return enumerationAsArray(keys());
    }

    /** Obtains an array of keys of this dictionary as an array.
     * @return Array String[] containing results of keysAsVector()
     */
    public String[] keysAsStringArray()
    {
        // The runtime array built by enumerationAsStringArray is a String[], so this cast
        // succeeds. If any key is not a String, copyInto throws ArrayStoreException.
        return (String[]) enumerationAsStringArray(keys());
    }

    /** Obtains a vector of keys of this dictionary.
     * @return Vector of keys
     */
    public Vector keysAsVector()
    {
        return enumerationAsVector(keys());
    }

    /** Maps the specified key to the specified value in this dictionary. 
     * The key cannot be <code>null</code>.
     *
     * If the value is null, then the key/value pair is removed from the
     * collection. 
     *
     * @param    key     the hashtable key.
     * @param    value   the value.
     * @return   the previous value of the specified key in this hashtable,
     *             or <code>null</code> if it did not have one.
     * @exception  NullPointerException  if the key is <code>null</code>.
     * @see     Object#equals(Object)
     * @see     java.util.Hashtable contains(Object)
     */
    public synchronized Object put(Object key, Object value)
    {
        // A null value removes the key
        Object obj = null;
        // Hashtable rejects null values with NullPointerException, so here a null value means
        // removal. A null key still throws in both branches.
        if (value == null)
        {
            // The result is the value that was mapped before the removal, or null if the key was
            // absent, which matches what put would have returned.
            obj = remove(key);
        }
        else
        {
            obj = super.put(key, value);
        }
        return obj;
    }
}
