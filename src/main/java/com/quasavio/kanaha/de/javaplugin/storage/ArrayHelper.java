package com.quasavio.kanaha.de.javaplugin.storage;

import com.quasavio.kanaha.de.javaplugin.CommandDriver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * This class has static methods to perform common array operations
 * for string arrays and integer arrays.
 */
public class ArrayHelper
{
    /**
     * Parses a string and converts it into an array of strings.
     * Each string element is defined by a delimiter.
     *
     * @param arrayString The string representation of the array.  Each element is
     *        a string.
     * @param delimiter   The character that marks the boundary for an array
     *        element.
     *
     * @return An ArrayList of Strings.
     */
    public static ArrayList convertStringToStringArrayList(
        String arrayString, String delimiter)
    {
        // Return value.
        ArrayList outputArray = new ArrayList();

        // If no delimiter is given, use a default one.
        if (!CommandDriver.isValidString(delimiter))
        {
            // default to a space delimiter.
            delimiter = " ";
        }

        // If no input, return empty array.
        if (!CommandDriver.isValidString(arrayString))
        {
            // Input that isValidString rejects gives an empty list, never null.
            return outputArray;
        }

        // Convert string into a string tokenizer.
        StringTokenizer tokenizer = new StringTokenizer(arrayString, delimiter);

        // Loop on the tokens and add each token to return value.
        while (tokenizer.hasMoreTokens())
        {
            outputArray.add(tokenizer.nextToken());
        }

        return outputArray;
    }

    /**
     * Parses a string and converts it into an array of integers. Each element
     * is defined by a delimiter.
     *
     * @param arrayString The string representation of the array.  Each element is
     *        an integer.
     * @param delimiter   The character that marks the boundary for an array
     *        element.
     * @return An ArrayList of Integers.
     */
    public static ArrayList convertStringToIntegerArrayList(String arrayString, String delimiter)
    {
        // Return value.
        ArrayList outputArray = new ArrayList();

        // Parse string into a string array
        ArrayList stringArray = ArrayHelper.convertStringToStringArrayList(arrayString, delimiter);

		// Decode each string into an integer
    	Iterator iterStringList = stringArray.iterator();
		
		while (iterStringList.hasNext())
		{
			
			String element = (String)iterStringList.next();
			// decode also accepts hex and octal forms: "0x10" gives 16 and "010" gives 8. A token
			// that is not a number throws NumberFormatException, which callers catch. Trimming
			// drops spaces around tokens when the delimiter is not a space.
			outputArray.add(Integer.decode(element.trim()));
		}

        return outputArray;
    }

    /**
     * Parses through a collection and turns it into a string of delimited
     * objects.  Objects must implement the toString method to work with this
     * routine.
     *
     * @param objectCollection Collection of objects
     * @param delimiter        Character(s) to separate each element list.
     * @return The delimited string.
     */
    public static String convertCollectionToString(Collection objectCollection,
                                                   String delimiter)
    {
        // Return value.
        String outputString = "";

        // Convert each element in collection into a string and add to return value.
        Iterator iterObjects = objectCollection.iterator();

        while (iterObjects.hasNext())
        {
            Object element = iterObjects.next();
            // The delimiter goes only between elements, so an empty collection gives "".
            outputString += element.toString() + ((iterObjects.hasNext())
                              ? delimiter : "");
        }

        return outputString;
    }
    
    
    /**
     * Sorts the integer elements by the matching integer values of the order
     * string and returns them separated by spaces.
     */
    public static String reorderArrayElements(String arrayString, String elementOrder, String delimiter)
    {

    	
    	// Example: "10 20 30" with order "2 0 1" gives "20 30 10". The result is always space
    	// separated, whatever the input delimiter.
    	ArrayList elementList = ArrayHelper.convertStringToIntegerArrayList(arrayString, delimiter); 
    	
    	ArrayList orderList = convertStringToIntegerArrayList(elementOrder, delimiter);
    	
    	if (elementList.size() != orderList.size())
    		throw new NumberFormatException("Integer elements size does not match.");
    	
    	TreeMap elementTreeMap = new TreeMap();
    	
    	for (int index = 0; index < elementList.size(); index++)
    	{
    		// Order values are map keys, so a repeated order value keeps only the last element put
    		// for it, and the output is shorter than the input.
    		elementTreeMap.put(orderList.get(index), elementList.get(index));
    	}
    	    	
    	return ArrayHelper.convertCollectionToString(elementTreeMap.values(), " ");
    } 
}
