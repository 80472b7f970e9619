/*
 * Stores workflow variable values in a map keyed by lower-cased name, so a value set as "Host" is
 * read back as "HOST" or "host". It also holds the deployment request id given at construction.
 * The old-value accessors always throw a RuntimeException.
 */
package com.ibm.tivoli.orchestrator.de.javaplugin;

import com.quasavio.kanaha.de.ParameterStack;

import java.util.HashMap;

/**
 * A simple ParameterStack implementation relying on an HashMap, no parent support.
 * Variable names are stored lower-cased; old-value accessors are not supported.
 */
public class JavaPluginParameterStack implements ParameterStack {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004, 2005\n" + "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Holds String values only. Setting the same name twice keeps the last value, and a name never
     * set reads as null.
     */
    private HashMap paramNewValues = new HashMap();
    private Long currentDeploymentRequestId;
    
    public JavaPluginParameterStack(Long currentDeploymentRequestId){
        this.currentDeploymentRequestId = currentDeploymentRequestId;
    }
    public String getVariableNewValue(String variableName) {
        // A null name fails here with NullPointerException, in the setter as well. toLowerCase()
        // with no argument uses the default locale, so set and get agree only while the locale is
        // unchanged.
        variableName = variableName.toLowerCase();
        return (String) paramNewValues.get(variableName);
    }
    public String getVariableOldValue(String variableName) {
        // This always throws, so callers cannot read earlier values through this stack.
        throw new RuntimeException("The ParameterStack.getVariableOldValue method is no longer supported");
    }
    public void setVariableNewValue(String variableName, String value) {
        variableName = variableName.toLowerCase();
        paramNewValues.put(variableName, value);
    }
    public void setVariableOldValue(String variableName, String value) {
        throw new RuntimeException("The ParameterStack.setVariableOldValue method is no longer supported");
    }
    public Long getCurrentDeploymentRequestId() {
        return currentDeploymentRequestId;
    }

}
