/*
 * Gives plugins access to named variables, each holding a new value and an old value that are read
 * and written separately, plus the id of the deployment request being run.
 */
package com.quasavio.kanaha.de;

public interface ParameterStack {
    public abstract String getVariableNewValue(String variableName);
    public abstract String getVariableOldValue(String variableName);
    public abstract void setVariableNewValue(String variableName, String value);
    public abstract void setVariableOldValue(String variableName, String value);
            
    /**
     * Returns the current deployment request id
     * 
     * @return deployment request id
     */
    public Long getCurrentDeploymentRequestId();
    
    public final static String IBM_COPYRIGHT = com.ibm.tivoli.orchestrator.de.util.Copyright.IBM_COPYRIGHT;
}
