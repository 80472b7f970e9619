package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * General utility variables and methods for the Query component
 */
public class QueryUtil {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /** It is an attribute with special field */
    public static final String MANAGEMENT_IP_ADDRESS="managementIpAddress";
    /** Query begins with deploymentPlan          */
    public static final String DEPLOYMENT_PLAN = "deploymentPlan";
    /** Query begins with property              */
    public static final String PROPERTY_FIELD_CASE = "property";
    /** The mXm status */
    public static final String MXN_STATUS = "mXm";
    /** The association table name */
    public static final String ASSOCIATION_STATUS = "association";

    /** The string indicating a null value */
    public static final String NULL_VALUE = "<null>";

    public static final String SYSTEM_FIELD = "SYSTEM_ID";

    public static final String MANAGED_SYSTEM_FIELD = "MANAGED_SYSTEM_ID";
    
    public static final String PROTOCOL_END_POINT = "PROTOCOL_END_POINT";
    /** The equal Operator id number */
    public static final int EQUAL_OPERATOR = 1;
    /** The not equal Operator id number */
    public static final int NOT_EQUAL_OPERATOR = 2;
    /** The Or Operator */
    public static final String OR_OPERATOR = "__OR__";
    /** The And Operator */
    public static final String AND_OPERATOR = "__AND__";
    /** No Operator */
    public static final String NO_OPERATOR = "__NO__";

    /** Extract the value from an condition. */
    public static String resolveValue(String condition) throws QueryBuildingException {
        // The value is everything after the first '=', trimmed. For example, "name = web01" gives
        // "web01", "state != up" gives "up", and "a=b=c" gives "b=c".
        if (condition == null) {
            throw new QueryBuildingException(DEErrorCode.COPDEX019EdcmqeInvalidCondition,condition);
        }
        if (condition.indexOf("=") == -1) {
            throw new QueryBuildingException(DEErrorCode.COPDEX009EdcmqeConditionIsMissingEqualSign, condition);
        }
        return condition.substring(condition.indexOf("=")+1, condition.length()).trim();
    }

    /**
     * Any "!=" anywhere in the text, including inside the value, yields NOT_EQUAL_OPERATOR. A null
     * condition throws NullPointerException.
     */
    public static int getOperator(String condition) {
        if (condition.indexOf("!=") != -1) {
            return NOT_EQUAL_OPERATOR;
        } else {
            return EQUAL_OPERATOR;
        }
    }

    /** Extract the attribute form an condition. */
    public static String resolveAttribute(String condition) throws QueryBuildingException {
        if (condition == null) {
            throw new QueryBuildingException(DEErrorCode.COPDEX019EdcmqeInvalidCondition,condition);
        }
        if (condition.indexOf("=") == -1) {
            throw new QueryBuildingException(DEErrorCode.COPDEX009EdcmqeConditionIsMissingEqualSign, condition);
        }
        // With "!=" present, the attribute is the text before '!'. For example, "state != up"
        // gives "state", and otherwise the text before the first '=' is used.
        if (condition.indexOf("!=") == -1) {
            return condition.substring(0, condition.indexOf("=")).trim();
        } else {
            return condition.substring(0, condition.indexOf("!")).trim();
        }
    }

    /** Resolve the value of an variable, or throw an Query Building Exception. */
    public static String resolveVariable(String key, HashMap variablesMap) throws QueryBuildingException {
        // A key mapped to null is treated like a missing key.
        String variable = (String)variablesMap.get(key);
        if (variable == null) {
            throw new QueryBuildingException(DEErrorCode.COPDEX014EdcmqeCouldNotResolveVariable, key);
        }
        return variable;
    }

    /** Removes duplicated entries from collection */
    public static Collection getUniqueValues(Collection values) {
        // The input must be an ArrayList. The first occurrence of each value is kept in its
        // original order, and duplicates are found with equals, so the cost grows with the square
        // of the size.
        ArrayList listValues = (ArrayList)values;
        ArrayList newList = new ArrayList();
        ListIterator iterator = listValues.listIterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (!newList.contains(value)) {
                newList.add(value);
            }
        }
        return newList;
    }

    /** Transform an Ast tree condition to String. */
    public static String transformConditionToString(List elems) {
        // Null gives null and an empty list gives "". Elements are joined by toString() with no
        // separator.
        if (elems == null) {
            return null;
        }
        ListIterator iterator = elems.listIterator();
        StringBuffer condition = new StringBuffer();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            condition = condition.append(value.toString());
        }
        return condition.toString();
    }
}
