/*
 * Holds constants shared with CommandExecuteAction: the prefix for per-variable request parameter
 * names, the session keys and the error header; it adds no fields to BaseForm.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class CommandExecuteForm extends BaseForm {

     public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\nAll Rights Reserved";
	
    public static final String COMMAND_EXECUTE_FORM = "commandExecuteForm";
    
    /**
     * Followed by a descriptor id, e.g. "variableValue-12".
     */
    public static final String VARIABLE_VALUE_FIELD_PREFIX = "variableValue-";
    
    /**
     * For the results
     */
    public static final String COMMAND_TEST_RESULT= "CommandTestResult";
    
    public static final String COMMAND_TEST_VARIABLES= "CommandTestVariables";
    
    public static final String EXECUTE_WORKFLOW_ACTION = "ExecuteWorkflowAction";

    /**
     * Session key for the submitted parameters
     */
    public static final String PARAMETERS = "Parameters";
	public static final String ERROR_HEADER = "The execution has failed!<br>";
    
	public static final String EXECUTE_DURATION = "executeDuration";
}
