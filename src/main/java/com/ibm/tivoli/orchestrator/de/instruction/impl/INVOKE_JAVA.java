package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.IndexOutOfBoundException;
import com.ibm.tivoli.orchestrator.de.engine.InvalidParameterTypeException;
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

/**
 * Invokes an external Java plugin from a workflow script.
 */
public
class INVOKE_JAVA extends AbstractInstructionExecutor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * The OPCODE is a constant that is used to identify the InstructionExecutor
     */
    public static final String OPCODE = "INVOKE_JAVA";

    /**
     * This Executor does participate in the XA transaction
     */
    public static final boolean XA = true;

    /**
     * The list of operands used to map a sequence of parameters
     */
    public static final String PARAMS_OPERAND = "params";


    /**
     * Resolves the plugin by class name. A registered plugin is instantiated and run, and its
     * outputs are copied back. An unregistered name of the form Class#method is evaluated by
     * InvokeJavaHelper instead. Either way the method then passes down to the base executor.
     */
    protected Long execute(WorkflowExecutionThread weThread, int retry)

        throws DeploymentException, SQLException {

        DEJavaPlugin    javaPlugin       = null;
        ParameterStack  pluginParamStack = null;
        List            pluginFormalParams = null;
        Collection      invocationParams = null;

        long instructionId = weThread.getInstructionId();

        //
        // Get the Java plugin
        //
        JavaReferenceOperand javaReference = 

            getInstructionDAO().
                getJavaReferenceOperand(conn(), instructionId);

        String javaClassName = javaReference.getJavaName();

        JavaPluginInfo pluginInfo =

            dtos.getJavaPluginInfoDto().
                findByJavaClassName(conn(), javaClassName);

        // A null here means no plugin is registered under this class name.
        if (pluginInfo != null) {

            // Log that a Java Plugin is started
            long startJavaPluginLogId = WorkflowExecutionLogger.log(conn(),
                                      weThread.getId(),
                                      "info",
                                      "Java Plugin Start", "Start Java plugin '" + javaClassName + "'");

            //
            // (1) Construct the input parameter variable "callstack"
            // (2) Find the Java plugin
            // Do both before we do any state change
            //
			pluginFormalParams = 
			    (java.util.List)dtos.getJavaPluginParameterInfoDto().
                    findByJavaPluginInfoId(conn(), pluginInfo.getId());
            // The formal parameters must be in the comparator's order. Both parameter loops pair
            // them with the invocation parameters purely by iteration position.
            Collections.sort(pluginFormalParams, new JavaPluginParameterComparator());
			

			invocationParams = getInstructionDAO().getInvocationParameters(conn(), instructionId); 

			pluginParamStack = createPluginParameterStack(
			    invocationParams,
				weThread, pluginFormalParams,  
				startJavaPluginLogId);
				
            // The class is loaded before the commit below, so a missing or uninstantiable plugin
            // fails while the transaction is still open.
            javaPlugin = getJavaPlugin(javaClassName, instructionId);

            /*
             * Commit and release the connection before running the
             * possibly long-running doIt().
             */
            conn().commit();
            // The start log record and everything read so far are committed before doIt runs. A
            // failing plugin therefore still leaves the start record behind.
            closeConnection();
            
            // Execute the plugin
            javaPlugin.doIt(pluginParamStack);

            // Log that a Java Plugin is stopped
            long endJavaPluginLogId = WorkflowExecutionLogger.log(conn(),
                                      weThread.getId(),
                                      "info",
                                      "Java Plugin Stop", "End Java plugin '" + javaClassName + "'");

            //
            // Move the "output" parameters to the output operands
            //
            processOutputParameters(frame.getId(), invocationParams, pluginFormalParams, pluginParamStack, endJavaPluginLogId);

        } else {

            // The '#' must exist and must not be the first character. For example, "a.b.C#m" goes
            // to the helper, while "C" or "#m" throw NoSuchJavaPluginException.
            if (javaClassName.indexOf('#') <= 0)
                throw new NoSuchJavaPluginException(javaClassName,
                        getInstructionDAO().
                        getInstructionSourceCodePosition(conn(), instructionId));

            // The return value is ignored; only the side effects of the called method matter here.
            InvokeJavaHelper.evaluate(conn(), javaClassName,
                                          instructionId, frame.getId());
        }

        //
        // pass down if we come here
        //
        return super.execute(weThread, retry);
    }
    
    /**
     * Creates a plugin input parameter stack the input params values
     * @param invocationParams The list of parameters passed to the plugin
     * @param workflowExecutionThread The execution thread (either the parent deployement request)
     * @param pluginFormalParams The list of plugin parameters
     * @param startJavaPluginLogId The id of the java plugin start log record
     * @throws NoSuchVariableException If the list of invocation parameters contains an undefined environment variable
     * @throws ExpressionEvaluationException If the list of invocation parameters contains an incorrect expression
     * @throws InvalidParameterTypeException If the list of invocation parameters
     * contains an environment variable whose name also designates an array 
     * @throws IndexOutOfBoundException If the list of invocation parameters
     * contains an environment variable whose name designates an array but whose
     * value is a reference to an element beyond the array size  
     * @return The plugin input parameter stack
     */
    private JavaPluginParameterStack createPluginParameterStack(
        Collection invocationParams,
        WorkflowExecutionThread workflowExecutionThread,
    	Collection pluginFormalParams,
    	long startJavaPluginLogId) 
    	throws NoSuchVariableException, ExpressionEvaluationException, InvalidParameterTypeException, IndexOutOfBoundException {
    	
        // The stack is keyed by the deployment request id of the executing thread.
        JavaPluginParameterStack pluginParamStack = 
            new JavaPluginParameterStack(
                new Long(workflowExecutionThread.getDeploymentRequestId()));

        StringVariable variable;
        String paramName;
        Object paramValue;
        JavaPluginParameterInfo formalParam; 
        boolean isParamEncrypted;

        // Counts only input parameters, so logged positions stay dense over the inputs. For
        // formals (in, out, in), the inputs are logged as 0 and 1.
        int iParameter = 0;
        Iterator iterParam = invocationParams.iterator();
        Iterator iterFormalParam = pluginFormalParams.iterator();
        // The nth invocation parameter goes with the nth sorted formal parameter. Extra entries on
        // the longer side are ignored.
        while (iterParam.hasNext() && iterFormalParam.hasNext()) {

            InvocationParameterOperand param = 
                (InvocationParameterOperand)iterParam.next();
            formalParam = (JavaPluginParameterInfo)iterFormalParam.next();
            paramName = formalParam.getName();
            // Starts as the formal default. It is replaced only when an input parameter gets an
            // expression or a variable from the invocation.
            paramValue = formalParam.getDefaultValue();
            isParamEncrypted = formalParam.isEncrypted();
            
            // An expression takes precedence over a local variable name.
            if (param.getExpression()!=null) {
                if (formalParam.isInput()) {
                    paramValue = ExpressionEvaluator.evaluateString(
                            param.getLocalName(), 
                            param.getExpression(),
                            getStackDAO().getPublicVariables(conn(), frame.getId()),
                            -1);
                    pluginParamStack.setVariableNewValue(paramName, (String)paramValue);
                }
            } else if (param.getLocalName()!=null) {
            	variable = getStackDAO().getPublicVariable(conn(), frame.getId(), param.getLocalName());	
            	// Array variables cannot be passed to a plugin and raise COPDEX163E, unlike
            	// InvokeJavaHelper, which passes them as String[].
            	if (variable.isArrayVariable()) {

                    throw new InvalidParameterTypeException(DEErrorCode.COPDEX163EwiJavaPluginArrayNotSupported);
            	} 
                variable = getStackDAO().getPublicVariable(conn(), frame.getId(), param.getLocalName());
                if (formalParam.isInput()) {
                   paramValue = variable.getValue();
                   pluginParamStack.setVariableNewValue(paramName, (String)paramValue);
                } 
                // The value is flagged encrypted in the log if either the formal parameter or the
                // source variable is encrypted.
                isParamEncrypted = isParamEncrypted || variable.isEncrypted();
            } 
            if (formalParam.isInput()) {
               // The value is cast to String[] here, so for an array formal it must hold a
               // String[] or null at this point.
               if (formalParam.isArray()) {
                 WorkflowExecutionLogger.logDetail(conn(),
                                 startJavaPluginLogId,
                                 iParameter,
                                 formalParam.getName(),
                                 (String[])paramValue,
                                 isParamEncrypted);
               } else {
                 WorkflowExecutionLogger.logDetail(conn(),
                                 startJavaPluginLogId,
                                 iParameter,
                                 formalParam.getName(),
                                 paramValue == null ? null : paramValue.toString(),
                                 isParamEncrypted);
               }
               iParameter++;
            }
        }
		return pluginParamStack;
	}
    
	/**
	 * Pass the Java plugin output parameters back to the workflow value.
	 * @param frameId The current stack frame id
	 * @param invocationParams The invocation parameters 
	 * @param pluginFormalParams  The Java plugin formal parameters.
	 * @param pluginParamStack The actual plugin parameter values.
	 * @param endJavaPluginLogId The id of the java plugin stop log record
	 * @throws NoSuchVariableException If the destination local name is not
	 * a valid environment variable (array or not array).
	 * @throws IndexOutOfBoundException If the destination local refers to 
	 * an array elements beyond the array size.
	 * @throws DuplicatedVariableException if the destination variable
	 * cannot be set.
	 */
	private void processOutputParameters(
        long frameId,
		Collection invocationParams,
		Collection pluginFormalParams,
		ParameterStack pluginParamStack,
		long endJavaPluginLogId)
		throws NoSuchVariableException, IndexOutOfBoundException, DuplicatedVariableException {
		
		String paramName;
		boolean isEncrypted;
		JavaPluginParameterInfo formalParam; 
		String paramValue;

        // Uses the same positional pairing as createPluginParameterStack. The index counts only
        // output parameters.
        int iParameter = 0;
        Iterator iterParam = invocationParams.iterator();
        Iterator iterFormalParam = pluginFormalParams.iterator();
        while (iterParam.hasNext() && iterFormalParam.hasNext()) {

            InvocationParameterOperand param = 
                (InvocationParameterOperand)iterParam.next();
            formalParam = (JavaPluginParameterInfo)iterFormalParam.next();

            if (formalParam.isOutput()) {

                isEncrypted = formalParam.isEncrypted();
                // The plugin's result is read from the stack under the formal parameter's name.
                paramValue = pluginParamStack.getVariableNewValue(formalParam.getName());

                // Without a local name, the output is only logged and not stored in any workflow
                // variable.
                if (param.getLocalName()!=null) {

                    paramName = param.getLocalName();

                    //
                    // always use setPublicVariableValue here;
                    // the plugin passes a single value
                    //
                    getStackDAO().setPublicVariableValue(conn(), frame.getId(),
                            paramName, paramValue, formalParam.isEncrypted(), StringVariable.SIMPLE_VARIABLE_INDEX);
                    
                   // The variable is read back so that its own encrypted flag is combined with the
                   // formal's in the log record.
                   StringVariable variable = getStackDAO().getPublicVariable(conn(), frameId, paramName);
                   isEncrypted = isEncrypted || variable.isEncrypted();
                } 
                WorkflowExecutionLogger.logDetail(conn(),
                                                  endJavaPluginLogId,
                                                  iParameter,
                                                  formalParam.getName(),
                                                  paramValue,
                                                  isEncrypted);
                iParameter++;
            }
        }
	}
	
	/**
	 * Instantiates the Java plugin.
	 * @param javaClassName The plugin class name.
	 * @param instructionId The INVOKE_JAVA instruction identifier.
	 * @return The new Java plugin instance.
	 * @throws NoSuchJavaPluginException if the class cannot be loaded or instantiated.
	 */
    private DEJavaPlugin getJavaPlugin(String javaClassName, long instructionId) 
        throws NoSuchJavaPluginException {
    	
        // The plugin needs an accessible no-argument constructor. A class that does not implement
        // DEJavaPlugin fails the cast with a ClassCastException, which is not wrapped here.
        try {
			return (DEJavaPlugin)Class.forName(javaClassName).newInstance();
		} catch (NoClassDefFoundError ex) {
		    // A missing dependency surfaces as an Error rather than an exception, so it is caught
		    // separately.
		    throw new NoSuchJavaPluginException(javaClassName, ex, 
	                getInstructionDAO().
                    getInstructionSourceCodePosition(conn(), instructionId));
		} catch (ClassNotFoundException ex) {
		    throw new NoSuchJavaPluginException(javaClassName, ex, 
                                               getInstructionDAO().
                                               getInstructionSourceCodePosition(conn(), instructionId));
		} catch (IllegalAccessException ex) {
		    throw new NoSuchJavaPluginException(javaClassName, ex, 
                                               getInstructionDAO().
                                               getInstructionSourceCodePosition(conn(), instructionId));
		} catch (InstantiationException ex) {
		    throw new NoSuchJavaPluginException(javaClassName, ex, 
                                               getInstructionDAO().
                                               getInstructionSourceCodePosition(conn(), instructionId));
		} 
	}
	
    /** 
     * Get the opcode handled by this class
     */

    public String getOpcode() { return OPCODE; }
        
}
