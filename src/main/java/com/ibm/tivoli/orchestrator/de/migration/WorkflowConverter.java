/*
 * Builds a workflow-language syntax tree (a WorkflowFileNode holding one WorkflowNode) from either
 * a legacy Workflow or a SimpleCommand. For a Workflow, it converts the comments, the parameters
 * and the optional locale check first. It then walks the transition chain through
 * getNextWorkflowTransition and wraps each step in the try, catch or retry nodes that its settings
 * call for. The actual invocation of each step is handed to the first entry in the static
 * converter array that accepts the step's command. For a SimpleCommand, it emits one java invoke
 * of the driver class, binding each driver variable by name to the command's variable of the same
 * name. The generated scripts reuse fixed reserved variable names, so every retried step in one
 * scope shares the same retry counters.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.AssignNode;
import com.ibm.tivoli.orchestrator.de.ast.CatchAllNode;
import com.ibm.tivoli.orchestrator.de.ast.CheckDeviceLocaleNode;
import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.IfNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.LogNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterNode;
import com.ibm.tivoli.orchestrator.de.ast.ScopeNode;
import com.ibm.tivoli.orchestrator.de.ast.ThenNode;
import com.ibm.tivoli.orchestrator.de.ast.TryNode;
import com.ibm.tivoli.orchestrator.de.ast.WhileNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*============================================================================
 * Class : WorkflowConverter
 * 
 * This class is used to translate a legacy workflow or simple command
 * into the workflow language syntax tree.
 *===========================================================================*/
public class WorkflowConverter {
    
    /**
     * This string contains the IBM Copyright.
     */
    public static final String IBM_COPYRIGHT =
     "Licensed Materials - Property of IBM\n" +
     "5724-F75\n" +
     "(C) Copyright IBM Corp.  2003, 2004\n" +
     "All Rights Reserved\n" +
     "US Government Users Restricted Rights -" +
     "Use, duplication or \n" +
     "disclosure restricted by GSA ADP Schedule" +
     " Contract with IBM Corp.";
        
    /**
     * Order matters: convertStepCommandInvocation stops at the first converter whose accepts
     * returns true, so the specific converters must precede DefaultTransitionConverter, which is
     * listed last.
     */
    private static AbstractTransitionConverter[] converter = {
        new RMAllocateIPAddressConverter(),
        new RMAllocateServerConverter(),
        new RMChooseServerForRemovalConverter(),
        new RMReleaseServerConverter(),
        new JavaPluginInvocationConverter(),
        new LDOInvocationConverter(),
        new DefaultTransitionConverter()
    };  
    /**
     * Reserved names used inside the generated scripts; the retry pair is shared by every retried
     * step in the same scope, which is why convertStep checks whether each is already declared.
     */
    private static final String IGNORED_ERROR_VARIABLE_NAME = "___ignored_error___";
    private static final String RETRY_COUNT_VARIABLE_NAME = "___retry_count___";
    private static final String RETRY_VARIABLE_NAME = "___retry___";
    /**
     * Any ObjectViewApplicationException or SQLException raised while reading the legacy model is
     * wrapped in a ConversionException.
     */
    public WorkflowFileNode convert(Workflow oldWorkflow) throws ConversionException {
    	try {
    		WorkflowFileNode workflowFile = new WorkflowFileNode();
    		if (oldWorkflow.getCopyrightDesc() != null)
    			CommentConverter.convert(oldWorkflow.getCopyrightDesc(), workflowFile);
    		if (oldWorkflow.getDescription() != null)
    			CommentConverter.convert(oldWorkflow.getDescription(), workflowFile);
    		WorkflowNode workflow = workflowFile.addWorkflowNode();
    		workflow.setName(NameConverter.convertWorkflowName(oldWorkflow.getName()));
            workflow.setLegacyWorkflowId(oldWorkflow.getId());
			ScopeNode scope = workflow.addScopeNode();
			// Convert the RequestDomain associated with this workflow, if any.
			RequestDomain ldo = oldWorkflow.getTriggeredByRequestDomain();
			// A workflow triggered by a request domain implements that logical operation and is
			// guarded by a locale check on its first positional parameter; otherwise it is marked
			// locale-insensitive.
			if (ldo != null) {
				workflow.setImplementsLogicalOperation(ldo.getName());
				// We add a <checkDeviceLocale> node which will check
				// the device's locale attribute against the one specified here.
				CheckDeviceLocaleNode checkLocaleNode = scope.addCheckDeviceLocaleNode();
				// WARNING!!! This assumes that this workflow is locale-sensitive. The only way to know
				// would be to examine all of the workflow's transitions and see if they use any
				// I18N variables.
				checkLocaleNode.setDeviceIdVariableName(NameConverter.convertParameterName(getFirstParameterName(ldo)));
				checkLocaleNode.setLocale("en_US");
			} else
				workflow.setLocaleSensitive(false);
    		// Parameter nodes and the local variables from macro substitution are produced before
    		// any step nodes are added to the scope.
    		convertCommandParameters(oldWorkflow, ldo,workflow);
			WorkflowTransition initialStep = oldWorkflow.getInitialWorkflowTransition();
            // A workflow with no initial transition yields an empty scope, because
            // convertStepSequence adds nothing for null.
            WorkflowTransition recoveryStep = (initialStep == null) ? null : initialStep.getRecoverWorkflowTransition();
            // With a recovery chain, the whole normal step sequence goes into a try scope, and the
            // catch-all runs the recovery chain and then rethrows, so the error still propagates
            // after recovery. The locale check stays outside the try because it was added to the
            // outer scope earlier.
            if (recoveryStep != null) {
            	TryNode tryNode = scope.addTryNode(); 
            	scope = tryNode.addScopeNode();
            	CatchAllNode catchAllNode = tryNode.addCatchAllNode();
            	ScopeNode catchScope = catchAllNode.addScopeNode();
            	convertStepSequence(recoveryStep, catchScope);
                catchScope.addRethrowNode();
            }
    		convertStepSequence(initialStep, scope);
    		return workflowFile;
    	} catch (ObjectViewApplicationException e) {
    		throw new ConversionException(e);
    	} catch (SQLException e) {
    		throw new ConversionException(e);
    	}
    }
        
    /**
     * Converts a linked chain of transitions in order by following getNextWorkflowTransition until
     * it returns null; each step appends to the same scope.
     */
    private void convertStepSequence(WorkflowTransition initialStep, ScopeNode scope) throws ConversionException, ObjectViewApplicationException, SQLException {
    	for (WorkflowTransition step = initialStep; step != null; step = step.getNextWorkflowTransition())
    		convertStep(step, scope);    	
    }
    
    /**
     * The three cases are exclusive: ignore-on-failure wins over retry, so a step that has both
     * settings is never retried.
     */
    private void convertStep(WorkflowTransition step, ScopeNode scope) throws ConversionException, ObjectViewApplicationException, SQLException {
        // Wraps the invocation in a try whose catch-all stores the error, logs a warning and does
        // not rethrow, so execution continues with the next step.
        if (step.isIgnoreDoFail()) {
        	TryNode tryNode = scope.addTryNode(); 
        	scope = tryNode.addScopeNode();
        	CatchAllNode catchAllNode = tryNode.addCatchAllNode();
            catchAllNode.setExceptionVariable(IGNORED_ERROR_VARIABLE_NAME);
        	ScopeNode catchScope = catchAllNode.addScopeNode();        	
        	// ignore the exception. Add a Log node to help the developer see that an error occurred.
            LogNode logNode = catchScope.addLogNode();
            logNode.setLevel("warning");
            ExpressionNode logExpression = logNode.addExpressionNode();
            logExpression.setLanguage("Jython");
            logExpression.setText("\"Ignored error: \" + " + IGNORED_ERROR_VARIABLE_NAME);
            convertStepCommandInvocation(step, scope);
        } else if (step.getMaxDoRetry() > 0) {
        	AssignNode assignNode = null;
        	// If the variables have already been declared, the variableNode will actually be an assignNode
        	if (scope.isVariableDeclared(RETRY_COUNT_VARIABLE_NAME) )
        		assignNode = scope.addAssignNode();
        	else
        		assignNode = scope.addVariableNode();
        	assignNode.setName(RETRY_COUNT_VARIABLE_NAME);
        	setExpression(assignNode,"0");
        	if (scope.isVariableDeclared(RETRY_VARIABLE_NAME) ) {
            	assignNode = scope.addAssignNode();
            } else {
            	assignNode = scope.addVariableNode();
            }
        	assignNode.setName(RETRY_VARIABLE_NAME);
        	setExpression(assignNode,"1");
        	WhileNode whileNode = scope.addWhileNode();
        	ExpressionNode whileConditionNode = whileNode.addExpressionNode();
        	whileConditionNode.setLanguage("Jython");
        	// The flags are set as explicit values, and int() makes the loop test numeric.
        	whileConditionNode.setText("int(" + RETRY_VARIABLE_NAME + ")==1");
        	scope = whileNode.addScopeNode();
        	TryNode tryNode = scope.addTryNode(); 
        	// add the command to the while loop
        	// Note: use try scope since that's where the command goes...
        	scope = tryNode.addScopeNode();
        	convertStepCommandInvocation(step, scope) ;
    		assignNode = scope.addAssignNode();
    		assignNode.setName(RETRY_VARIABLE_NAME);
    		setExpression(assignNode,"0");
        	// add the catch block to the while loop
        	CatchAllNode catchAllNode = tryNode.addCatchAllNode();
        	ScopeNode catchScope = catchAllNode.addScopeNode(); 
    		assignNode = catchScope.addAssignNode();
    		assignNode.setName(RETRY_COUNT_VARIABLE_NAME);
    		ExpressionNode incrementNode = assignNode.addExpressionNode() ;
    		incrementNode.setLanguage("Jython");
    		incrementNode.setText("int(" + RETRY_COUNT_VARIABLE_NAME + ") + 1");
    		// If we're not over max-retry, sleep for retry-wait-secs
    		IfNode ifNode = catchScope.addIfNode();
    		ExpressionNode ifConditionNode = ifNode.addExpressionNode();
    		ifConditionNode.setLanguage("Jython");
    		// The retry limit from the step is inlined as a literal into the condition.
    		ifConditionNode.setText("int(" + RETRY_COUNT_VARIABLE_NAME + ") > " + step.getMaxDoRetry());
			ThenNode thenNode = ifNode.addThenNode();
			ScopeNode thenScope = thenNode.addScopeNode();
			thenScope.addRethrowNode();
			// The sleep follows the if node in the catch scope, so it runs only when no rethrow
			// happened; seconds are turned into milliseconds, e.g. 5 becomes the quoted text
			// "5000".
			if (step.getRetryWaitSeconds() > 0) {
				InvokeNode invokeNode = catchScope.addInvokeNode();
				invokeNode.setType("java");
				invokeNode.setOperation("com.quasavio.kanaha.de.javaplugin.Sleep");
				ParameterBindingsNode bindings = invokeNode.addParameterBindingsNode();
				ExpressionNode expression = bindings.addExpressionNode();
				expression.setLanguage("ExplicitValue");
				expression.setText("\"" + (step.getRetryWaitSeconds() * 1000) + "\"");
			}
        } else {
    		convertStepCommandInvocation(step, scope);     	
        }
    }
    
    /**
     * Appends a literal value (language ExplicitValue) as the assignment's right-hand side.
     */
    private void setExpression(AssignNode assignNode, String text) {
        ExpressionNode expr = assignNode.addExpressionNode();
        expr.setLanguage("ExplicitValue");
        expr.setText(text);
    }
    
    /**
     * Emits an optional comment or log line followed by the invoke node for one transition's
     * command.
     */
    private void convertStepCommandInvocation(WorkflowTransition step, ScopeNode scope) throws ConversionException, ObjectViewApplicationException, SQLException {
        if (step.getDescription() != null)
            CommentConverter.convert(step.getDescription(), scope);
        // Add a Log node to indicate that we're about to invoke a command, if the transition
        // has its own name and the command is not a single-use command.
    	Command command = step.getCommand();
        // A transition counts as unnamed when its name is null or merely repeats the command's
        // name.
        boolean nonameTransition = step.getName() == null || step.getName().equals(command.getName());
        // A command with id "1" is treated as a no-op: it never gets an invoke node. It is
        // recorded as a comment only when the transition is unnamed or the command is single-use;
        // a named, reusable no-op gets only the info log line.
        boolean noopTransition = "1".equals(command.getId());
        if (nonameTransition || command.isSingleUse()) {
            if (noopTransition) {
        		// This is a noop. Add a comment with the command name.
            	scope.addCommentNode().setText(command.getName());
            }
        } else {
            LogNode logNode = scope.addLogNode();
            logNode.setLevel("info");
            ExpressionNode logExpression = logNode.addExpressionNode();
            logExpression.setLanguage("Jython");
            // The name is escaped because it is embedded in a quoted Jython string literal.
            logExpression.setText("\"" + escapeJython(step.getName()) + '"');
        }
        if (!noopTransition) {
        	InvokeNode invoke = scope.addInvokeNode();
        	// If no converter accepts the command, the invoke node is left as added, with nothing
        	// set on it.
        	for (int i=0; i<converter.length; i++) {
        		if (converter[i].accepts(command)) {
        			converter[i].convert(step, invoke);
        			break;
        		}
        	}
        }
    }
    /**
     * Takes the descriptor listed first when ordered by ARGUMENT_POSITION; an empty result makes
     * Vector.get(0) throw ArrayIndexOutOfBoundsException.
     */
    private String getFirstParameterName(RequestDomain ldo) throws SQLException, ObjectViewApplicationException {
    	Vector params = ldo.getCommandVariableDescriptors("ARGUMENT_POSITION");
    	return ((CommandVariableDescriptor)params.get(0)).getName();
    	
    }
    /**
	 * This method will perform variable reconciliation between the variables defined by a particular command and the variables
	 * of the LDO that triggers it.
	 * We reconcile by comparing variable names (ignoring case). Those that were defined by the command but are not also present
	 * in the LDO are marked as not required AND are marked as unpublished.
	 * @param commandParameters the command's variables; matching entries are removed from this list
	 * @param ldoParameters the LDO's variables
	 * @return the LDO's variables followed by the remaining command variables
	 */
	private List convertCommandParameters(List commandParameters, List ldoParameters) {
	    // Example: command [a, B, c] and LDO [b, d] give [b, d, a, c]; B is removed from the
	    // caller's list as a case-insensitive match of b, while a and c become not required and
	    // unpublished.
	    ArrayList result = new ArrayList();
	    Iterator iterLDOParams = ldoParameters.iterator(); 
	    while (iterLDOParams.hasNext()) {
	        CommandVariableDescriptor ldoParam = (CommandVariableDescriptor)iterLDOParams.next();
	        result.add(ldoParam);
	        Iterator iterCommandParameters = commandParameters.iterator(); 
	        while (iterCommandParameters.hasNext()) {
	            CommandVariableDescriptor commandParam = (CommandVariableDescriptor)iterCommandParameters.next();
		        if (commandParam.getName().equalsIgnoreCase(ldoParam.getName())) {
		            // Only the first case-insensitive match is removed for each LDO variable; the
		            // break right after the removal keeps the iterator from being advanced over a
		            // modified list, which would throw ConcurrentModificationException.
		            commandParameters.remove(commandParam);
		            break;
		        }
	        }
	    }
	    Iterator iterCommandParameters = commandParameters.iterator(); 
	    while (iterCommandParameters.hasNext()) {
	        CommandVariableDescriptor commandParam = (CommandVariableDescriptor)iterCommandParameters.next();
	        commandParam.setRequired(false);
	        commandParam.setPublished(false);
	        result.add(commandParam);
	    }
	    return result;
	}
	
    /**
     * Sorts the descriptor lists in place with ParameterComparator and reconciles them with the
     * LDO when there is one. Each resulting descriptor becomes a parameter node according to its
     * flags, and every descriptor is then handed to MacroSubstitutionConverter as a local
     * variable.
     */
    private void convertCommandParameters(Command original, RequestDomain ldo, WorkflowNode converted) throws SQLException, ObjectViewApplicationException, ConversionException {
        ArrayList localVariables = new ArrayList();
    	List targetParams = original.getCommandVariableDescriptors();
    	if (ldo != null) {
			List ldoParams = ldo.getCommandVariableDescriptors();
    		Collections.sort(ldoParams, new ParameterComparator(ldo));
			// Note that variable reconciliation may change the state of valid components in
			// the command's variable descriptors...
	        targetParams = convertCommandParameters(targetParams, ldoParams);
    	} else
    		Collections.sort(targetParams, new ParameterComparator(ldo));
    	Iterator paramIter = targetParams.iterator();
    	while (paramIter.hasNext()) {
    		CommandVariableDescriptor param = (CommandVariableDescriptor) paramIter.next();
			// Required and published maps to inout, published only to out, and required only to
			// in. A descriptor that is neither gets no parameter node and exists only as a local
			// variable.
			if (param.isRequired() && param.isPublished())
	    		addParameterNode(converted, param, "inout");
    		else if (param.isPublished())
    			addParameterNode(converted, param, "out");
    		else if (param.isRequired())
    			addParameterNode(converted, param, "in");
    		localVariables.add(param);
    	}
        new MacroSubstitutionConverter().convert(localVariables,converted.getScope());
    }

	/**
	 * Copies the converted name and the encryption flag onto a new parameter node of the given
	 * kind.
	 */
	private static void addParameterNode(WorkflowNode workflow, CommandVariableDescriptor oldParam, String kind) {
		ParameterNode param = workflow.addParameterNode();
		param.setName(NameConverter.convertParameterName(oldParam.getName()));
		param.setEncrypted(oldParam.isEncrypted());
		param.setKind(kind);
	}

	/**
	 * Converts a SimpleCommand into a locale-insensitive workflow that makes a single java invoke
	 * of its driver class, after the same parameter conversion with no LDO.
	 */
	public WorkflowFileNode convert(SimpleCommand command) throws ConversionException {
		try {
			WorkflowFileNode workflowFile = new WorkflowFileNode();
			if (command.getDescription() != null)
				CommentConverter.convert(command.getDescription(), workflowFile);
			WorkflowNode workflow = workflowFile.addWorkflowNode();
			workflow.setName(NameConverter.convertWorkflowName(command.getName()));
			workflow.setLegacyWorkflowId(command.getId());
			workflow.setLocaleSensitive(false);
			ScopeNode scope = workflow.addScopeNode();
			convertCommandParameters(command, null,workflow);
			InvokeNode invoke = scope.addInvokeNode();
			invoke.setType("java");
			invoke.setOperation(command.getDriverType().getDriverJavaClassName());
			ParameterBindingsNode bindings = invoke.addParameterBindingsNode();
			Vector targetParams = command.getDriverType().getDriverVariableDescriptors();
			// Driver variables are sorted with the same comparator, so the order of the bindings
			// follows the comparator's ordering.
			Collections.sort(targetParams, new ParameterComparator(null));
			Iterator paramIter = targetParams.iterator();
			while (paramIter.hasNext()) {
				DriverVariableDescriptor param = (DriverVariableDescriptor) paramIter.next();
				// One expression is added for every driver variable; when the command has no
				// descriptor of that name, the expression is left without a language or text, so
				// the binding count always equals the driver variable count.
				ExpressionNode binding = bindings.addExpressionNode();
				CommandVariableDescriptor stackParam = command.getCommandVariableDescriptor(param.getName());
				if (stackParam != null) {
					binding.setLanguage("Variable");
					binding.setText(NameConverter.convertParameterName(stackParam.getName()));
				}
			}
			return workflowFile;
		} catch (ObjectViewApplicationException e) {
			throw new ConversionException(e);
		} catch (SQLException e) {
			throw new ConversionException(e);
		}
	}

	/**
	 * Backslashes are escaped before quotes, so the backslashes added in front of quotes are not
	 * doubled; e.g. a"b\ becomes a\"b\\.
	 */
	private String escapeJython(String source) {
        source = escapeChar(source,'\\');
        source = escapeChar(source,'"');
        return source;
    }
        
    /**
     * Returns null for null input; otherwise it copies the string character by character, putting
     * a backslash before each occurrence of charToEscape.
     */
    private String escapeChar(String source, char charToEscape) {
        if (source == null)
            return null;
        StringBuffer result = new StringBuffer();
        for (int i=0; i<source.length(); i++) {
            if (source.charAt(i) == charToEscape)
                result.append('\\').append(charToEscape);
            else
                result.append(source.charAt(i));     
        }
        return result.toString();
    }
}
