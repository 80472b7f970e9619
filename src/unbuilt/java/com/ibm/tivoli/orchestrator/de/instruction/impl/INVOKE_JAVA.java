package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchJavaPluginException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowExecutionLogger;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluationException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DEJavaPlugin;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class INVOKE_JAVA extends AbstractInstructionExecutor {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + //LANG
            "5724-F75\n" + //LANG
            "(C) Copyright Example Corp.  2003, 2004\n" + //LANG
            "All Rights Reserved\n" + //LANG
            "US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    public static final String OPCODE = "INVOKE_JAVA"; //$NON-NLS-1$

	public static final boolean XA = true;  // use XA transactions
	public static final String PARAMS_OPERAND = "params"; //$NON-NLS-1$
	
	

    /**
     * Runs a registered Java plugin by class name. A name with '#' after its first character is
     * evaluated inline instead. Any other unknown name throws NoSuchJavaPluginException, and
     * super.execute is then not reached.
     */
    protected Long execute(WorkflowExecutionThread weThread, int retry) throws DeploymentException, SQLException {
        DEJavaPlugin javaPlugin = null;
        ParameterStack pluginParamStack = null;

		List pluginFormalParams = null; /* Formal parameters */
        Collection invocationParams = null;

        // Find the name of the java class
        long instructionId = weThread.getInstructionId();
        JavaReferenceOperand javaReference = getInstructionDAO().getJavaReferenceOperand(conn(), instructionId);
        String javaClassName = javaReference.getJavaName();

        JavaPluginInfo pluginInfo = dtos.getJavaPluginInfoDto().findByJavaClassName(conn(), javaClassName);
        if (pluginInfo != null) { 
        	//Upon java plugin start, lookup all formal arguments of that java plugin
			long startJavaPluginLogId = WorkflowExecutionLogger.log(conn(), weThread.getId(), "info", "Java Plugin Start", "Start Java plugin '" + javaClassName + "'"); //$NON-NLS-1$
			// Formal parameters are later paired with invocation parameters purely by order, so
			// this sort by position must happen before either pairing loop.
			pluginFormalParams = (List) dtos.getJavaPluginParameterInfoDto().findByJavaPluginInfoId(conn(), pluginInfo.getId());
			Collections.sort(pluginFormalParams, new JavaPluginParameterComparator()); /* Sort according to position */

			// Find all parameters of INVOKE_JAVA 
            invocationParams = getInstructionDAO().getInvocationParameters(conn(), instructionId);

            // Create new scope for plug-in
            // Load all java parameters (if any) into a parameter stack
            pluginParamStack = createPluginParameterStack(invocationParams, weThread, pluginFormalParams, startJavaPluginLogId);

            // Instantiate plug-in
            javaPlugin = getJavaPlugin(javaClassName,instructionId);

            // Commit db changes made so far (without plug-in)
            conn().commit();
            // close db connection before invoking the plugin
            closeConnection(); 
            
            // Invoke java plugin
            javaPlugin.doIt(pluginParamStack);

			// java plugin might have changed the value of parameters
			long endJavaPluginLogId = WorkflowExecutionLogger.log(conn(), weThread.getId(), "info", "Java Plugin Stop", "End Java plugin '" + javaClassName + "'"); //$NON-NLS-1$

			//  Save var that corresponds to output local parameters
			processOutputParameters(invocationParams, pluginFormalParams, pluginParamStack, endJavaPluginLogId);					

        } else {
	        // Plug-in not found - check if it is an inline if it follows a specific naming convention
	        if (javaClassName.indexOf('#') > 0) {
	            try { 
	            	InvokeJavaHelper.evaluate(conn(), javaClassName, instructionId, frame.getId());
	            } catch(IllegalArgumentException e) {
	                // An inline name the helper rejects is reported as a missing plugin, with the
	                // instruction's source position.
	                throw new NoSuchJavaPluginException(javaClassName, e, 
	                        getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	            }
	        } else  {
	            // Plug-in not found
	            throw new NoSuchJavaPluginException(javaClassName, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	        }
        }

		return super.execute(weThread, retry);
	}

    private JavaPluginParameterStack createPluginParameterStack(Collection invocationParams,
            WorkflowExecutionThread workflowExecutionThread,
			Collection pluginFormalParams, long startJavaPluginLogId) 
            throws NoSuchVariableException, ExpressionEvaluationException {
			
		// for each Java plugin parameter, find its corresponding  variable and value
		// or an expression
    	// Evaluate the expression for the parameter using the local scope
        // Add new value to the stack
        JavaPluginParameterStack pluginParamStack = new JavaPluginParameterStack(new Long(workflowExecutionThread.getDeploymentRequestId()));
		// Counts only input parameters, so detail indexes are consecutive among inputs. For
		// formals in, out, in the indexes are 0 and 1.
		int iParameter = 0;
		Iterator iterParam = invocationParams.iterator();
	    Iterator iterFormalParam = pluginFormalParams.iterator();
		// Pairs by position and stops at the shorter list. Any extra invocation or formal
		// parameters are ignored.
		while (iterParam.hasNext() && iterFormalParam.hasNext()) {
            InvocationParameterOperand param = (InvocationParameterOperand)iterParam.next();
			JavaPluginParameterInfo formalParam = (JavaPluginParameterInfo)iterFormalParam.next();
			String paramName = formalParam.getName();
			// The default value is kept when the parameter has neither an expression nor a local
			// name. It is also kept for non-input parameters.
			String paramValue = formalParam.getDefaultValue();
			boolean isParamEncrypted = formalParam.isEncrypted();
			
			if ( param.getExpression() != null ) {
				// Expressions are only evaluated for input parameters
				if ( formalParam.isInput() ) {
				paramValue = ExpressionEvaluator.evaluateString(param.getLocalName(), 
						param.getExpression(),  getStackDAO().getPublicVariables(conn(), frame.getId()));
				}
			} else if (param.getLocalName() != null) {
				// fetch the local parameter value
				StringVariable variable = getStackDAO().getPublicVariable(conn(), frame.getId(), param.getLocalName());
				// Value can be null in case the variable hasn't been assigned a value yet
				if ( formalParam.isInput() ) {
					paramValue = variable.getValue();
				}
				// If either the formal parameter or the bound variable is encrypted, the logged
				// value is treated as encrypted.
				isParamEncrypted = isParamEncrypted || variable.isEncrypted();
			}
			// Add the parameter to the Java plugin parameter stack
			pluginParamStack.setVariableNewValue(paramName, paramValue);

			// log the actual parameter value
			if (formalParam.isInput()) {
				WorkflowExecutionLogger.logDetail(conn(), startJavaPluginLogId, iParameter, formalParam.getName(), paramValue, isParamEncrypted);
				iParameter++;
			}	    			
		}

        return pluginParamStack;
    }


	private void processOutputParameters(Collection invocationParams, Collection pluginFormalParams,
			ParameterStack pluginParamStack, long endJavaPluginLogId) 
			throws NoSuchVariableException {
			// use the stack variableName to retrieve its new value
			// Use formal parameter type to test if IN or OUT 
			int iParameter = 0;
			Iterator iterParam = invocationParams.iterator();
	    	Iterator iterFormalParam = pluginFormalParams.iterator();
			// Uses the same positional pairing and sort order as createPluginParameterStack.
			// Outputs must line up with the same invocation parameters.
			while (iterParam.hasNext() && iterFormalParam.hasNext()) {
				InvocationParameterOperand param = (InvocationParameterOperand)iterParam.next();
				JavaPluginParameterInfo formalParam = (JavaPluginParameterInfo)iterFormalParam.next();
				if (formalParam.isOutput()) {
					String paramValue = pluginParamStack.getVariableNewValue(formalParam.getName());
					// An output with no local name is logged but not stored in any variable.
					if (param.getLocalName() != null) {
						String paramName = param.getLocalName();
						// Only the formal parameter's flag decides encryption here. The variable's
						// previous flag is not consulted.
						getStackDAO().setPublicVariableValue(conn(), frame.getId(), paramName, paramValue, formalParam.isEncrypted());
					}
					WorkflowExecutionLogger.logDetail(conn(), endJavaPluginLogId, iParameter, formalParam.getName(), paramValue, formalParam.isEncrypted());
					iParameter++;
				}	    			
			}
			
	}

    private DEJavaPlugin getJavaPlugin(String javaClassName,long instructionId)
            throws NoSuchJavaPluginException {
        DEJavaPlugin javaPlugin;
        try {
	        // The class needs an accessible no-argument constructor. Load and instantiation
	        // failures become NoSuchJavaPluginException.
	        Object javaPluginInstance = Class.forName(javaClassName).newInstance();
	        javaPlugin = (DEJavaPlugin) javaPluginInstance;
	    } catch(NoClassDefFoundError ex) {
	        // Plug-in cannot be found
	        throw new NoSuchJavaPluginException(javaClassName, ex, 
	                getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	    } catch(ClassNotFoundException ex) {
	        // class can't be found
	        throw new NoSuchJavaPluginException(javaClassName, ex, 
	                getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	    } catch(IllegalAccessException ex) {
	        // class or constructor can't be accessed
	        throw new NoSuchJavaPluginException(javaClassName, ex, 
	                getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	    } catch(InstantiationException ex) {
	        // class can't be instantiated
	        throw new NoSuchJavaPluginException(javaClassName, ex, 
	                getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
	    }
	    return javaPlugin;
    }

    public String getOpcode() {
        return OPCODE;
    }
    

}
