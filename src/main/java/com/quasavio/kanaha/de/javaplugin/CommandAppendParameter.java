/*
 * Builds a command line by reading an initial command and four parameter values from the parameter
 * stack, joining them with single spaces and storing the trimmed result under the output name. Any
 * exception raised while joining or storing is rethrown as a DeploymentException with the
 * missing-request-parameter code.
 */
package com.quasavio.kanaha.de.javaplugin;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class CommandAppendParameter extends CommandDriver {
    
    /**
     * Name of input string: command
     */
    public static final String INPUT_COMMAND = "InitialCommand";
    
    /**
     * Name of parameter_1 string to append
     */
    public static final String PARAMETER01 = "Parameter_1";
    /**
     * Names of the remaining values, appended in this order after Parameter_1.
     */
    public static final String PARAMETER02 = "Parameter_2";
    public static final String PARAMETER03 = "Parameter_3";
    public static final String PARAMETER04 = "Parameter_4";

    /**
     * Name of output string: command and parameters
     */
    public static final String OUTPUT_COMMAND = "FinalCommand";

    /**
     * This plugin takes the command and appends parameter_1 to parameter_4 to it. 
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        // method name constant
        final String methodName = "doIt()";

        String inputCommand = 
            runtimeParameters.getVariableNewValue(INPUT_COMMAND);
        
        // default to blank
        String outputCommand = new String(" ");
        
        String parameter_1 =
        	runtimeParameters.getVariableNewValue(PARAMETER01);

        String parameter_2 =
	    	runtimeParameters.getVariableNewValue(PARAMETER02);

        String parameter_3 =
	    	runtimeParameters.getVariableNewValue(PARAMETER03);

        String parameter_4 =
	    	runtimeParameters.getVariableNewValue(PARAMETER04);

        try {
            // StringBuffer appends a null value as the text null, so an unset parameter appears
            // literally in the result.
            StringBuffer newCommand = new StringBuffer();
            newCommand.append(inputCommand);
            newCommand.append(" ");
            newCommand.append(parameter_1);
            newCommand.append(" ");
            newCommand.append(parameter_2);
            newCommand.append(" ");
            newCommand.append(parameter_3);
            newCommand.append(" ");
            newCommand.append(parameter_4);
            // Trim removes only outer blanks: command ls with parameters a, empty, c, empty gives
            // "ls a  c " and then "ls a  c", keeping the inner double space.
            outputCommand = newCommand.toString().trim();
            
            runtimeParameters.setVariableNewValue(OUTPUT_COMMAND, 
                                                  outputCommand);
        } catch (Exception e) {
			// The cause is chained so its stack trace survives in the wrapper.
			DeploymentException ex = new DeploymentException(
				DEErrorCode.COPJEE068EmissingRequestParameter,
				e.getMessage(), e);
			throw ex;
        }

   }
}
