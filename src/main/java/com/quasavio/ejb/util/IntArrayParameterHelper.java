package com.quasavio.ejb.util;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;

import java.sql.Connection;
import java.util.StringTokenizer;
import java.util.Vector;

public class IntArrayParameterHelper {
    
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n"+
		"(C) Copyright IBM Corp.  2003, 2004\n"+
		"All Rights Reserved\n" +		
		"US Government Users Restricted Rights -" +
	    "Use, duplication or \ndisclosure restricted by GSA ADP " +
	    "Schedule Contract with IBM Corp."; 

	/**
	 * Joins the elements with single spaces and no trailing space: [1, 2, 3] gives "1 2 3", and an
	 * empty vector gives "". An element that is not an Integer throws ClassCastException.
	 */
	public static String getStringFromIntegerVector(Vector arr) {
        String result = "";
        int size = arr.size();
        
        for(int i = 0; i < size; i++){
            Integer element = (Integer)(arr.elementAt(i));
            if(i < size - 1){
                result = result + element + " ";
            }else{
                result = result + element;
            }
        }
        result.trim();     
        
        return result;
    }

        /**
         * Linear scan. An empty array always gives false.
         */
        public static boolean isInIntArray(int[] intArray, int value) {
		
		for (int i = 0; i < intArray.length; i++) {
			if (value == intArray[i]) {
				return true;
			}
		}
		return false;
	}


	/** 
	 * Validates a String input and returns an array of integers
	 * 
	 * @param conn The DB Connection
	 * @param requestId The request Id
	 * @param parameterName The input String's name             
	 * @param parameterValue The input String's value to parse.             
	 */
	public static int[] validateIntArrayParameter(Connection conn, long requestId,
			String parameterName, String parameterValue)
			throws DcmInteractionException {
		
		// Splits on spaces only, so "1 2  3" gives {1, 2, 3} and "" gives an empty array. A null
		// value makes StringTokenizer throw NullPointerException, which is not caught here.
		try {			
			StringTokenizer sT = new StringTokenizer(parameterValue, " ");
			
			// Sized by countTokens, so every slot is filled by the loop.
			int[] result = new int[sT.countTokens()];
			
			int i = 0;
			while (sT.hasMoreTokens()) {
				String aToken = sT.nextToken();
				Integer aInt = Integer.valueOf(aToken);
				
				result[i] = aInt.intValue();
				i++;
			}
			
			return result;
			
			} catch (NumberFormatException e) {
				// Any token that Integer.valueOf rejects fails the whole value with COPDEX034E,
				// naming the parameter and its full text.
				throw new DcmInteractionException(DEErrorCode.COPDEX034EdeInvalidArgument,
						new String[] { parameterName, parameterValue });
			}
	}
	
	/** 
	 * Validates a String input and returns an array of integers
	 * 
	 * @param conn The DB Connection             
	 * @param parameterName The input String's name             
	 * @param parameterValue The input String's value to parse.             
	 */
	public static int[] validateIntArrayParameter(Connection conn,
			String parameterName, String parameterValue)
			throws DcmInteractionException {

		// Delegates with a request ID of 0.
		return validateIntArrayParameter(conn, 0, parameterName,
				parameterValue);
	}
	
	
	
}
