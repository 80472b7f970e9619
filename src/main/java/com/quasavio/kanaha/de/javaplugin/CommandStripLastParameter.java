package com.quasavio.kanaha.de.javaplugin;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.StringTokenizer;

/**
 * Splits a whitespace-separated command into everything but its last token, and that last token.
 */
public class CommandStripLastParameter extends CommandDriver {
    
    /**
     * Name of input string: command
     */
    public static final String INPUT_COMMAND = "Command";
    
    /**
     * Name of output string: command
     */
    public static final String OUTPUT_COMMAND = "StrippedCommand";

    /**
     * Name of output string: last parameter
     */
    public static final String OUTPUT_PARAMETER = "StrippedParameter";

    /**
     * This plugin takes the command and strips its last parameter. The result
     * is placed in to <code>OUTPUT_COMMAND</code> property as <code>String</code>.
     * In addition, last stripped parameter is placed into <code>OUTPUT_PARAMETER</code> property.
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        // method name constant
        final String methodName = "doIt()";

        String inputCommand = 
            runtimeParameters.getVariableNewValue(INPUT_COMMAND);
        
        // default to blank
        String outputCommand = new String(" ");
        
        // Stays a single space for a one-token command, since the loop never assigns it.
        String outputParameter = new String(" ");

        try {
            // Null input fails on trim and blank input fails on nextToken below. Both are rethrown
            // as DeploymentException.
            StringTokenizer command = new StringTokenizer(inputCommand.trim());
            
            StringBuffer newCommand = new StringBuffer();
            // The first token is always kept, so a one-token command comes back unchanged.
            newCommand.append(command.nextToken());
            newCommand.append(" ");
            
            // Each token is held and appended only if another follows, so the last is left out.
            // Whitespace runs collapse: "run  a\tb" gives "run a" and "b".
            while (command.hasMoreTokens()) {
                outputParameter = command.nextToken();
                
                if (command.hasMoreTokens()) {
                    newCommand.append(outputParameter);
                    newCommand.append(" ");
                }
            }
            
            outputCommand = newCommand.toString().trim();
            
            runtimeParameters.setVariableNewValue(OUTPUT_COMMAND, 
                                                  outputCommand);
            runtimeParameters.setVariableNewValue(OUTPUT_PARAMETER, 
                                                  outputParameter);
        } catch (Exception e) {
			DeploymentException ex = new DeploymentException(
				DEErrorCode.COPJEE068EmissingRequestParameter,
				e.getMessage(), e);
			throw ex;
        }
    }
}
