package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * What validating a DCM query found: the errors, the warnings and the variables it refers to.
 */
public class DcmQueryValidationResults {

    private Collection exceptions = new ArrayList();

    private Collection warnings = new ArrayList();

    private Collection variables = new ArrayList();

    public void addException(DcmQueryEngineException exception) {
        exceptions.add(exception);
    }

    public Collection getExceptions() {
        return exceptions;
    }

    public void setWarnings(Collection warnings) {
        this.warnings = warnings;
    }

    public Collection getWarnings() {
        return warnings;
    }

    public void addVariable(String variable) {
        variables.add(variable);
    }

    public Collection getVariables() {
        return variables;
    }
}
