/*
 * Compiles a workflow syntax tree into the instruction list, operands, compile errors and warnings
 * of a CompiledWorkflow, acting as the visitor the tree calls back for each node kind. Problems
 * are mostly recorded as compile errors so one pass can report many of them; a few internal
 * inconsistencies throw instead. The database connection is used to validate calls, permissions,
 * logical operation signatures and DCM queries. A ScopeStack is pushed and popped in step with
 * every emitted PUSH_FRAME and POP_FRAME so variable declarations can be checked, and a counter
 * supplies names for internal temporaries. Jumps and exception handlers are emitted with unknown
 * targets and patched once the code after them exists; permissions and deprecation text must be
 * visited before the workflow node that consumes them.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmQueryValidationResults;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.ASTVisitor;
import com.ibm.tivoli.orchestrator.de.ast.ArrayNode;
import com.ibm.tivoli.orchestrator.de.ast.AssignNode;
import com.ibm.tivoli.orchestrator.de.ast.BreakNode;
import com.ibm.tivoli.orchestrator.de.ast.CatchAllNode;
import com.ibm.tivoli.orchestrator.de.ast.CatchNode;
import com.ibm.tivoli.orchestrator.de.ast.CheckDeviceLocaleNode;
import com.ibm.tivoli.orchestrator.de.ast.CommentNode;
import com.ibm.tivoli.orchestrator.de.ast.CredentialsKeyNode;
import com.ibm.tivoli.orchestrator.de.ast.DCMDeleteNode;
import com.ibm.tivoli.orchestrator.de.ast.DCMInsertNode;
import com.ibm.tivoli.orchestrator.de.ast.DCMUpdateNode;
import com.ibm.tivoli.orchestrator.de.ast.DeprecatedNode;
import com.ibm.tivoli.orchestrator.de.ast.ElseNode;
import com.ibm.tivoli.orchestrator.de.ast.EmptyLineNode;
import com.ibm.tivoli.orchestrator.de.ast.EmptyNode;
import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.FinallyNode;
import com.ibm.tivoli.orchestrator.de.ast.ForEachNode;
import com.ibm.tivoli.orchestrator.de.ast.IfNode;
import com.ibm.tivoli.orchestrator.de.ast.IndexNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeJavaNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeJavaPluginNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeLDOImplementationNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeWorkflowNode;
import com.ibm.tivoli.orchestrator.de.ast.JavaExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.LogNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterNode;
import com.ibm.tivoli.orchestrator.de.ast.RequirePermissionNode;
import com.ibm.tivoli.orchestrator.de.ast.RethrowNode;
import com.ibm.tivoli.orchestrator.de.ast.ScopeNode;
import com.ibm.tivoli.orchestrator.de.ast.ScriptNode;
import com.ibm.tivoli.orchestrator.de.ast.ScriptletNode;
import com.ibm.tivoli.orchestrator.de.ast.TargetNode;
import com.ibm.tivoli.orchestrator.de.ast.ThenNode;
import com.ibm.tivoli.orchestrator.de.ast.ThrowNode;
import com.ibm.tivoli.orchestrator.de.ast.TimeoutNode;
import com.ibm.tivoli.orchestrator.de.ast.TryNode;
import com.ibm.tivoli.orchestrator.de.ast.VariableNode;
import com.ibm.tivoli.orchestrator.de.ast.WhileNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowNode;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.BooleanOperand;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.IntegerOperand;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.Parameter;
import com.ibm.tivoli.orchestrator.de.dto.ScriptOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.instruction.impl.DCMDELETE;
import com.ibm.tivoli.orchestrator.de.instruction.impl.DCMUPDATE;
import com.ibm.tivoli.orchestrator.de.instruction.impl.JavaPluginParameterComparator;
import com.ibm.tivoli.orchestrator.de.instruction.impl.SCRIPTLET;
import com.quasavio.kanaha.datacentermodel.InstancePermission;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Visitor for AST tree traversal. Creates the CompiledWorkflow object.
 */
class CompilerVisitor implements ASTVisitor {

    /**
     * Copyright notice
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Software  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
     * Boolean flag to determine whether to create new variable in ASSIGN instruction.
     */
    private static final boolean CREATE_NEW_VARIABLE = true;

    private static final boolean ENCRYPTED_VARIABLE = true;

    /**
     * Passed as the isInternal argument when the compiler creates some of its own helper
     * variables, such as the foreach index and the DCMQuery result array, so their ASSIGN or
     * ASSIGN_ARRAY carries an "is internal" operand of true.
     */
    private static final boolean INTERNAL_VARIABLE = true;

    /**
     * Returns the object this visitor fills in; only after endVisit(WorkflowNode) does it hold the
     * final RETURN and the locale sensitivity results.
     */
    public CompiledWorkflow getCompiledWorkflow() {
        return compiledWorkflow;
    }

    /**
     * The workflow being compiled.
     */
    private CompiledWorkflow compiledWorkflow = new CompiledWorkflow();

    /**
     * Used for DTO access during validation
     */
    private final Connection conn;

    /**
     * Access to DTOs
     */
    protected DTOFactory dtos = new DTOFactoryImpl();

    /**
     * Keep track of declared and used variables. This stack needs to be managed and synchronized
     * with the use and processing of PUSH_FRAME and POP_FRAME instructions.
     */
    private ScopeStack scopeStack = new ScopeStack();

    /**
     * Required permissions
     */
    private List parameterPermissions = null;

    /**
     * The connection is kept for every lookup made during compilation: instance permissions,
     * logical operations, formal parameters, Java plugins, workflows and DCM query validation. No
     * method here closes it.
     */
    CompilerVisitor(Connection conn) {
        super();
        this.conn = conn;
    }

    /* *** WorkflowFileNode *** */

    public boolean visit(WorkflowFileNode node) {
        // The file node itself emits nothing; returning true lets its children be visited.
        return true;
    }

    public void endVisit(WorkflowFileNode node) {
        return;
    }

    /* *** WorkflowNode *** */

    public boolean visit(WorkflowNode workflowNode) {
        // The descriptor is built and stored with its formal parameters first, because
        // validateWorkflowSignature and processAnnotations read both back from compiledWorkflow.
        // deprecationReason comes from visit(DeprecatedNode), so it is only set here if that node
        // was visited before this one.
        Workflow workflow = new Workflow(workflowNode.getName(), workflowNode
                .getImplementsLogicalOperation(), workflowNode.getLegacyWorkflowId(), workflowNode
                .isLogicalOperation());

        workflow.setLocaleSensitive(workflowNode.isLocaleSensitive());
        workflow.setDeprecated(deprecationReason);

        compiledWorkflow.setWorkflow(workflow, getFormalParameters(workflowNode));

        // first validate workflow signature if it implements a logical
        // operation
        validateWorkflowSignature(workflowNode.getSourceLine(), workflowNode.getSourceColumn());

        // then process AST nodes for required permissions
        processAnnotations(workflowNode.getParameters());

        // Opens the outermost scope frame for the parameters without emitting a PUSH_FRAME
        // instruction; endVisit pops it and then requires the stack to be empty. Each parameter is
        // registered as an array or scalar variable so activity code can reference it.
        scopeStack.pushNew();

        // workflow parameters declared as variables
        ParameterNode[] workflowParams = workflowNode.getParameters();
        for (int iParam = 0; iParam < workflowParams.length; iParam++) {
            scopeStack.addVariable(workflowParams[iParam].getName(), workflowParams[iParam]
                    .isArray());
        }

        // Activities are compiled by traversing the scope from here, after the parameter frame
        // exists, so every activity sees the parameters as declared.
        workflowNode.getScope().traverseActivities(this);
        return false;
    }

    /**
     * Add required InstancePermission information
     * 
     * @param parameters
     */
    private void processAnnotations(ParameterNode[] parameters) {
        // A null list means no RequirePermissionNode was visited; with no parameters there is
        // nothing to attach permissions to.
        if (parameterPermissions == null || parameters == null) {
            // nothing to do
            return;
        }

        // First pass: each permission must name a known InstancePermission and an existing
        // parameter. An unknown permission gets only UnknownInstancePermissionException, and its
        // parameter name is not checked.
        RequirePermissionNode[] paramPermissions = (RequirePermissionNode[]) parameterPermissions
                .toArray(new RequirePermissionNode[parameterPermissions.size()]);
        // check if parameter exists
        for (int iPerm = 0; iPerm < paramPermissions.length; iPerm++) {
            String param = paramPermissions[iPerm].getParam();
            String permission = paramPermissions[iPerm].getPermission();
            int line = paramPermissions[iPerm].getSourceLine();
            int column = paramPermissions[iPerm].getSourceColumn();
            // check if permission exists
            if (InstancePermission.findByName(conn, permission) != null) {
                boolean found = false;
                for (int iParam = 0; iParam < parameters.length; iParam++) {
                    if (parameters[iParam].getName().equals(param)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    compiledWorkflow.addCompileError(new NoSuchParameterException(param, line,
                            column));
                }
            } else {
                compiledWorkflow.addCompileError(new UnknownInstancePermissionException(permission,
                        line, column));
            }
        }
        // assign the required permissions to each parameter
        for (int iParam = 0; iParam < parameters.length; iParam++) {
            // collect all InstancePermission instances defined for this
            // parameter
            List perms = new ArrayList();
            // Second pass, per parameter: each permission naming it is examined. A parameter that
            // is not input rejects every permission; unknown permission names are skipped since
            // the first pass reported them; a repeated permission is reported once per repeat.
            // Example: parameter dev listed with permission P twice gives perms [P] and one
            // DuplicateParameterPermissionException.
            for (int iPerm = 0; iPerm < paramPermissions.length; iPerm++) {
                if (parameters[iParam].getName().equals(paramPermissions[iPerm].getParam())) {
                    if (!parameters[iParam].isInput()) {
                        compiledWorkflow.addCompileError(new OutParameterPermissionException(
                                parameters[iParam].getName(),
                                paramPermissions[iPerm].getSourceLine(), paramPermissions[iPerm]
                                        .getSourceColumn()));
                    } else {
                        InstancePermission perm = InstancePermission.findByName(conn,
                                paramPermissions[iPerm].getPermission());
                        if (perm != null) {
                            if (!perms.contains(perm)) {
                                perms.add(perm);
                            } else {
                                compiledWorkflow
                                        .addCompileError(new DuplicateParameterPermissionException(
                                                parameters[iParam].getName(), perm.getName(),
                                                paramPermissions[iPerm].getSourceLine(),
                                                paramPermissions[iPerm].getSourceColumn()));
                            }
                        }
                    }
                }
            }
            if (perms.size() > 0) {
                // iParam matches the position set by getFormalParameters, because both walk the
                // same ParameterNode array in order; a parameter with no valid permissions gets no
                // entry.
                this.compiledWorkflow.setParameterPermissions(iParam,
                        (InstancePermission[]) perms.toArray(new InstancePermission[perms.size()]));
            }
        }
    }

    /**
     * Workflow signature is validated if it implements a logical operation otherwise not
     * 
     * @param sourceLine
     * @param sourceColumn
     */
    private void validateWorkflowSignature(int sourceLine, int sourceColumn) {
        // A logical operation itself must declare at least one parameter and is not compared with
        // anything else; a workflow that names a logical operation it implements must match that
        // operation's signature; a workflow with neither is not checked.
        Workflow workflow = compiledWorkflow.getWorkflow();
        if (workflow.isLogicalOperation()) {
            FormalParameter[] workflowParams = compiledWorkflow.getParameters();
            if (workflowParams == null || workflowParams.length == 0) {
                compiledWorkflow
                        .addCompileError(new LDOWithoutParamsException(sourceLine, sourceColumn));
            }
            return;
        }
        String ldoName = workflow.getImplementsLogicalOperation();
        if (ldoName == null) {
            // simply skip validation
            return;
        }
        // SQL failures here are rethrown as PersistentStateException, which must be unchecked
        // since the method declares nothing, so a database problem propagates out of the visitor;
        // the invoke paths below record their SQLException as a compile error instead.
        try {
            Workflow logicalOperation = dtos.getWorkflowDto().findLogicalOperationByName(conn,
                    ldoName);
            if (logicalOperation == null) {
                compiledWorkflow.addCompileError(new NoSuchLDOException(ldoName, sourceLine,
                        sourceColumn));

                return;
            }
            Collection ldoParams = dtos.getFormalParameterDto().findByWorkflowId(conn,
                    logicalOperation.getId());
            FormalParameter[] workflowParams = compiledWorkflow.getParameters();
            // Counts are compared first, so the positional loop below can index workflowParams
            // without running past its end.
            if (workflowParams.length != ldoParams.size()) {
                compiledWorkflow.addCompileError(new WorkflowSignatureMismatchLDOException(
                        sourceLine, sourceColumn));

                return;
            }
            // Parameters are compared position by position in the order findByWorkflowId returns
            // them; the first difference in name, encryption, input, output or array flag adds
            // exactly one error and stops, array mismatches using their own exception type.
            // Example: logical operation (a, b) against workflow (a, c) fails at position 1 on the
            // name.
            int iParam = 0;
            for (Iterator iterLDOParams = ldoParams.iterator(); iterLDOParams.hasNext(); iParam++) {

                FormalParameter ldoParam = (FormalParameter) iterLDOParams.next();
                if (!ldoParam.getName().equals(workflowParams[iParam].getName())) {
                    compiledWorkflow.addCompileError(new WorkflowSignatureMismatchLDOException(
                            sourceLine, sourceColumn));

                    return;
                }
                if (ldoParam.isEncrypted() != workflowParams[iParam].isEncrypted()) {
                    compiledWorkflow.addCompileError(new WorkflowSignatureMismatchLDOException(
                            sourceLine, sourceColumn));

                    return;
                }
                if (ldoParam.isInput() != workflowParams[iParam].isInput()) {
                    compiledWorkflow.addCompileError(new WorkflowSignatureMismatchLDOException(
                            sourceLine, sourceColumn));

                    return;
                }
                if (ldoParam.isOutput() != workflowParams[iParam].isOutput()) {
                    compiledWorkflow.addCompileError(new WorkflowSignatureMismatchLDOException(
                            sourceLine, sourceColumn));

                    return;
                }
                if (ldoParam.isArray() != workflowParams[iParam].isArray()) {
                    compiledWorkflow
                            .addCompileError(new WorkflowSignatureMismatchLDOArrayException(
                                    sourceLine, sourceColumn));

                    return;
                }
            }
            // signatures match
            if (logicalOperation.isDeprecated()) {
                compiledWorkflow.addCompileWarning(new UseOfDeprecatedLDOException(
                        logicalOperation, sourceLine, sourceColumn));
            }
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }

    /**
     * EndVisit WorkflowNode Add RETURN stmt.
     * 
     * @param workflow
     */
    public void endVisit(WorkflowNode workflow) {
        // RETURN is appended before the locale scan, so the instruction list is final when
        // inspected.
        compiledWorkflow.addInstruction("RETURN", true, workflow.getSourceLine(),
                workflow.getSourceColumn());

        /*
         * verify that locale sensitivity of workflow corresponds to actual capability of workflow
         */
        List instructionsList = compiledWorkflow.getInstructions();
        // The declared locale sensitivity must agree with whether any CHECK_DEVICE_LOCALE
        // instruction was emitted: declared sensitive without one gives COPDEX116, one emitted
        // without the declaration gives COPDEX120. The scan stops at the first match.
        boolean markedSensitive = compiledWorkflow.getWorkflow().isLocaleSensitive();
        boolean isSensitive = false;
        Iterator iterator = instructionsList.iterator();
        while (iterator.hasNext()) {
            CompiledInstruction instruction = (CompiledInstruction) iterator.next();
            if (instruction.getInstruction().getOpcode().equals("CHECK_DEVICE_LOCALE")) {
                isSensitive = true;
                break;
            }
        }
        if (markedSensitive != isSensitive) {
            if (markedSensitive) {
                compiledWorkflow.addCompileError(new WorkflowLocaleSensitivityException(
                        DEErrorCode.COPDEX116EdeLocaleInsensitive, workflow.getName(), workflow
                                .getSourceLine(), workflow.getSourceColumn()));
            } else {
                compiledWorkflow.addCompileError(new WorkflowLocaleSensitivityException(
                        DEErrorCode.COPDEX120EdeLocaleSensitive, workflow.getName(), workflow
                                .getSourceLine(), workflow.getSourceColumn()));
            }
        }

        // Pops the parameter frame pushed in visit(WorkflowNode). A non-empty stack afterwards
        // means frames got out of step, which is thrown as an internal compiler error rather than
        // recorded as a user error.
        scopeStack.pop();

        // check scopeStack size. Size should be zero on exit
        if (scopeStack.getSize() != 0) {
            throw new UnexpectedWorkflowCompilerException(
                    "scopeStack.getSize() expected to be zero, but was " + scopeStack.getSize());
        }
    }

    /* *** Scope *** */

    private CompiledInstruction addPUSH_FRAMEInstruction(String frameName, ASTNode node) {
        // Emits PUSH_FRAME and pushes a matching scope frame in one step so the compile-time stack
        // mirrors the runtime frames. Loops and try blocks keep the returned instruction to attach
        // exception handlers after their body is compiled.
        CompiledInstruction pushFrameInstruction = compiledWorkflow.addInstruction(frameName,
                "PUSH_FRAME", false, node.getSourceLine(), node.getSourceColumn());
        scopeStack.pushNew(node.getNodeName());

        return pushFrameInstruction;
    }

    private CompiledInstruction addPOP_FRAMEInstruction(String frameName, int sourceLine,
            int sourceColumn) {
        // Counterpart of addPUSH_FRAMEInstruction: emits POP_FRAME and drops the top scope frame,
        // so names declared inside are no longer declared for the rest of the compilation. Loops
        // use the returned instruction's index as their exit target.
        CompiledInstruction popFrameInstruction = compiledWorkflow.addInstruction(frameName,
                "POP_FRAME", false, sourceLine, sourceColumn);
        scopeStack.pop();

        return popFrameInstruction;
    }

    public boolean visit(ScopeNode node) {
        // add push frame instruction
        addPUSH_FRAMEInstruction(null, node);

        return true;
    }

    public void endVisit(ScopeNode node) {
        // add pop frame instruction
        addPOP_FRAMEInstruction(null, node.getSourceLine(), node.getSourceColumn());
    }

    /* get formal parameter from workflow and return as array */
    public FormalParameter[] getFormalParameters(WorkflowNode workflow) {
        // Positions are assigned from array order, starting at 0, on the FormalParameter objects
        // the nodes return; processAnnotations and getUniqueParameterVariableName rely on these
        // positions.
        ParameterNode[] params = workflow.getParameters();
        FormalParameter[] result = new FormalParameter[params.length];
        for (int i = 0; i < params.length; i++) {
            ParameterNode parameter = params[i];
            FormalParameter formalParameter = parameter.getFormalParameter();
            formalParameter.setPosition(i);
            result[i] = formalParameter;
        }
        return result;
    }

    public void visit(EmptyNode node) {
        // add noop instruction
        compiledWorkflow.addInstruction("NOOP", true, node.getSourceLine(), node
                .getSourceColumn());

    }

    private InvocationParameterOperand[] getInvokeImplementationParamsOperand(int sourceLine,
            int sourceColumn) {
        // Forwards each of the current workflow's formal parameters by name, in declared order,
        // with a null value, the same form getInvocationParameterOperand builds for a plain
        // variable reference.
        FormalParameter[] logicalOperationParams = compiledWorkflow.getParameters();
        InvocationParameterOperand[] result = new InvocationParameterOperand[logicalOperationParams.length];
        for (int iParam = 0; iParam < logicalOperationParams.length; iParam++) {
            result[iParam] = new InvocationParameterOperand(logicalOperationParams[iParam]
                    .getName(), null, sourceLine, sourceColumn);
        }
        return result;
    }

    public boolean visit(InvokeNode node) {
        // A generic InvokeNode (the workflow migration builds them) compiles by its type, as a Java
        // or a workflow call; any other type is an error and emits no instruction.
        if ("java".equals(node.getType())) {
            return visitJavaCall(node);
        }
        if ("workflow".equals(node.getType())) {
            return visitWorkflowCall(node);
        }
        compiledWorkflow.addCompileError(new InvalidOperationTypeException(null, node
                .getSourceLine(), node.getSourceColumn()));
        return false;
    }

    public void endVisit(InvokeNode node) {
    }

    private void processInvokeOutput(ParameterBindingsNode parameterBindings,
            Collection formalParameters) {
        // Runs after POST_INVOKE to copy outputs back into array elements. Bindings and formal
        // parameters are paired in order and the loop stops when either runs out; null
        // formalParameters means nothing happens. Only output parameters bound to an array element
        // with a non-header index are handled, matching the temporaries
        // getInvocationParameterOperand declared before the call.
        ExpressionNode[] params = parameterBindings.getParameterBindings();
        Iterator fParamIter = formalParameters == null ? null : formalParameters.iterator();
        for (int i = 0; i < params.length && fParamIter != null && fParamIter.hasNext(); i++) {

            Parameter fParam = fParamIter == null ? null : (Parameter) fParamIter.next();
            if (fParam != null && fParam.isOutput() && params[i] != null
                    && "Variable".equals(params[i].getLanguage())
                    && params[i].getArrayNode() != null
                    && !params[i].getArrayNode().getIndex().isHeaderIndex()) {

                // Synthesizes an assignment of Internal_OutparamN to the bound element and
                // compiles it with this visitor, so the usual scope, array and index handling
                // apply. Example: element 2 of list bound to the formal parameter at position 1
                // receives Internal_Outparam1.
                AssignNode assign = new AssignNode();
                assign.setSourceColumn(params[i].getSourceColumn());
                assign.setSourceLine(params[i].getSourceLine());
                assign.setName(params[i].getText());
                assign.setArrayNode(params[i].getArrayNode());

                ExpressionNode value = new ExpressionNode("Variable",
                        getUniqueParameterVariableName(fParam.getPosition()));
                value.setSourceColumn(params[i].getSourceColumn());
                value.setSourceLine(params[i].getSourceLine());
                assign.setExpressionNode(value);

                assign.traverse(this);
            }
        }
    }

    /**
     * Returns an array of InvocationParameterOperands.
     * 
     * @param parameterBindings
     * @return array of InvocationParameterOperand
     */
    private InvocationParameterOperand[] getParamsOperand(ParameterBindingsNode parameterBindings,
            Collection formalParameters) {
        // Each binding is paired with the next formal parameter, if any; bindings beyond the
        // formal list, or all bindings when formalParameters is null, get a null formal parameter.
        // Count mismatches are checked by the callers.
        ExpressionNode[] params = parameterBindings.getParameterBindings();
        InvocationParameterOperand[] result = new InvocationParameterOperand[params.length];
        Iterator iterFormalParameters = null;
        if (formalParameters != null) {
            iterFormalParameters = formalParameters.iterator();
        }
        for (int i = 0; i < params.length; i++) {
            ExpressionNode expression = params[i];
            Parameter formalParam = null;
            if (iterFormalParameters != null && iterFormalParameters.hasNext()) {
                formalParam = (Parameter) iterFormalParameters.next();
                // A parameter that is output but not input must receive something assignable; NULL
                // is accepted to discard the output. Input-output parameters are not checked here.
                if (formalParam.isOutput() && !formalParam.isInput()
                        && !expression.canBeLHS()
                        && !"NULL".equals(expression.getLanguage())) {
                    // all non-variable expressions are not assignable
                    NotAssignableExpressionAsOutputParameterException e = new NotAssignableExpressionAsOutputParameterException(
                            formalParam.getName(), expression.getSourceLine(), expression
                                    .getSourceColumn());
                    compiledWorkflow.addCompileError(e);
                }
            }
            // getInvocationParameterOperand may emit ASSIGN instructions for temporaries, which is
            // why callers build this array before emitting their INVOKE instruction.
            result[i] = getInvocationParameterOperand(expression, formalParam);
        }
        return result;
    }

    private InvocationParameterOperand[] getParamsOperand(DCMInsertNode dcmInsert) {
        // Always two operands, parent first and data second; the parent may be null, in which case
        // only the XML is validated.
        InvocationParameterOperand[] result = new InvocationParameterOperand[2];
        /*
         * validate the parent query and the XML data
         */
        if (dcmInsert.getParent() != null) {
            validateDCMQueryExpression(dcmInsert.getParent(), dcmInsert.getSourceLine(), dcmInsert
                    .getSourceColumn());
        }
        validateDCMAccessXML(dcmInsert.getXMLData(), dcmInsert.getSourceLine(), dcmInsert
                .getSourceColumn());

        result[0] = new InvocationParameterOperand("parent",
                dcmInsert.getParent(), dcmInsert.getSourceLine(), dcmInsert.getSourceColumn());
        result[1] = new InvocationParameterOperand("data",
                dcmInsert.getXMLData(), dcmInsert.getSourceLine(), dcmInsert.getSourceColumn());

        return result;
    }

    /**
     * Returns an instance of InvocationParameterOperand.
     * 
     * @param node
     * @return instance of InvocationParameterOperand
     */
    public InvocationParameterOperand getInvocationParameterOperand(ExpressionNode node,
            Parameter fParam) {
        // Four outcomes: a NULL or missing language yields an operand carrying only the source
        // position; a Variable naming an array element is copied into a temporary; a plain
        // Variable is passed by name after a declaration check; any other language is passed as
        // its language and text.
        if (!"NULL".equals(node.getLanguage()) && node.getLanguage() != null) {
            if ("Variable".equals(node.getLanguage())) {
                // Array elements are not passed directly: a new variable is declared through
                // visit(VariableNode), which emits its ASSIGN, and that variable's name is passed
                // instead.
                if (node.getArrayNode() != null && !node.getArrayNode().getIndex().isHeaderIndex()) {
                    VariableNode variable = new VariableNode();
                    variable.setSourceColumn(node.getSourceColumn());
                    variable.setSourceLine(node.getSourceLine());
                    variable.setDeclaration(true);

                    // For an output parameter the temporary is named from the parameter position
                    // and starts as NULL, so processInvokeOutput can later copy it into the
                    // element; for inputs a fresh Internal_N temporary receives the element's
                    // value.
                    if (fParam != null && fParam.isOutput()) {
                        /*
                         * the parameter is a reference to an output element. otherwise the data
                         * would be send to the component
                         */
                        variable.setName(getUniqueParameterVariableName(fParam.getPosition()));
                        variable.setExpressionNode(new ExpressionNode("NULL",
                                "<null>"));
                    } else {
                        // add a variable to hold the value
                        variable.setName(getUniqueVariableName());
                        variable.setExpressionNode(node);
                    }
                    // delegate to visitor
                    visit(variable);
                    return new InvocationParameterOperand(variable.getName(), null, node
                            .getSourceLine(), node.getSourceColumn());
                }
                // An undeclared variable is reported, but the operand is still built so
                // compilation continues and later errors can also be collected.
                if (!scopeStack.isVariableDeclared(node.getText())) {
                    // invalid variable
                    compiledWorkflow
                            .addCompileError(new NoSuchVariableException(node.getText(), node
                                    .getSourceLine(), node.getSourceColumn()));
                }
                return new InvocationParameterOperand(node.getText(), null,
                        node.getSourceLine(), node.getSourceColumn());
            }
            return new InvocationParameterOperand(node.getLanguage(), node
                    .getText(), node.getSourceLine(), node.getSourceColumn());
        }
        InvocationParameterOperand operand = new InvocationParameterOperand();
        operand.setSourceLine(node.getSourceLine());
        operand.setSourceColumn(node.getSourceColumn());
        return operand;
    }

    /* *** VariableNode *** */

    public boolean visit(VariableNode node) {
        // The duplicate check runs before the name is added below, and the initializer is
        // validated while the new name is not yet in scope. Example: declaring x initialized from
        // x, with no x visible, reports NoSuchVariableException rather than reading itself.
        if (node.isDeclaration() && scopeStack.isVariableDeclared(node.getName())) {
            compiledWorkflow.addCompileError(new DuplicatedVariableException(node.getName(), node
                    .getSourceLine(), node.getSourceColumn()));
        }
        try {
            validateVariableExpression(node);
            // add declaration as assignment instruction
            addASSIGNInstruction(node.getName(), node.isDeclaration(), node.isEncrypted(), false,
                    node.getExpressionNode(), node.getSourceLine(), node.getSourceColumn(), null);
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        // Registered only after the ASSIGN; the array flag comes from whether the node carries an
        // ArrayNode.
        if (node.isDeclaration()) {
            scopeStack.addVariable(node.getName(), node.getArrayNode() != null);
        }
        return false;
    }

    public void endVisit(VariableNode node) {
    }

    private void validateVariableExpression(VariableNode node) {
        // A declaration without initializer needs no checks.
        if (node.getExpressionNode() == null) {
            return;
        }
        // A scalar may take another variable's value only if that variable is not an array, unless
        // the right side reads one element through a non-header index.
        if ("Variable".equals(node.getExpressionNode().getLanguage())) {
            if (!scopeStack.isVariableDeclared(node.getExpressionNode().getText())) {
                compiledWorkflow.addCompileError(new NoSuchVariableException(node
                        .getExpressionNode().getText(), node.getExpressionNode().getSourceLine(),
                        node.getExpressionNode().getSourceColumn()));
            }
            if (scopeStack.isArrayVariable(node.getExpressionNode().getText())
                    && !isArrayElement(node.getExpressionNode().getArrayNode())) {
                // l-value is not array but r-value is
                compiledWorkflow.addCompileError(new NotAnArrayVariableException(node.getName(),
                        node.getSourceLine(), node.getSourceColumn()));
            }
        }
        // An array initialization list can never initialize a scalar declaration.
        if ("ArrayInitialization"
                .equals(node.getExpressionNode().getLanguage())) {
            // l-value is not array but r-value is
            compiledWorkflow.addCompileError(new NotAnArrayVariableException(node.getName(), node
                    .getSourceLine(), node.getSourceColumn()));
        }
    }

    private boolean isArrayElement(ArrayNode node) {
        // True only for an indexed access whose index is not a header index; a null node or null
        // index gives false.
        return node != null && node.getIndex() != null && !node.getIndex().isHeaderIndex();
    }

    /* *** CommentNode *** */

    public void visit(CommentNode node) {

    }

    public void visit(EmptyLineNode node) {

    }

    /* *** IfNode *** */

    public boolean visit(IfNode node) {
        try {
            // The conditional jump is emitted before the branches with no target; its
            // instruction_index is patched once the branch code exists and getInstructionIndex
            // gives the index the next instruction will receive.
            CompiledInstruction jumpToElseInstruction = compiledWorkflow.addInstruction(
                    "JUMP_IF_NOT_TRUE", false, node.getSourceLine(), node
                            .getSourceColumn());

            ExpressionNode condition = node.getExpressionNode();
            jumpToElseInstruction.setOperand("language",
                    new StringOperand(condition.getLanguage(), node.getSourceLine(), node
                            .getSourceColumn()));
            jumpToElseInstruction.setOperand("condition",
                    new StringOperand(condition.getText(), node.getSourceLine(), node
                            .getSourceColumn()));

            node.getThen().traverse(this);

            // With an else, an unconditional JUMP ends the then-branch so it skips the else code,
            // and a false condition lands right after that JUMP. Example: JUMP_IF_NOT_TRUE at 10,
            // then-code 11 to 14, JUMP at 15; the else starts at 16 and, if it ends at 18, the
            // JUMP targets 19.
            if (node.getElse() != null) { // if/then/else
                CompiledInstruction jumpToEnd = null;
                jumpToEnd = compiledWorkflow.addInstruction("JUMP", false, node
                        .getSourceLine(), node.getSourceColumn());

                jumpToElseInstruction.setOperand("instruction_index",
                        new IntegerOperand(compiledWorkflow.getInstructionIndex(), node
                                .getSourceLine(), node.getSourceColumn()));
                node.getElse().traverse(this);

                jumpToEnd.setOperand("instruction_index", new IntegerOperand(
                        compiledWorkflow.getInstructionIndex(), node.getSourceLine(), node
                                .getSourceColumn()));
            } else { // if/then w/o else
                // Without an else, a false condition skips to the first instruction after the
                // then-branch.
                jumpToElseInstruction.setOperand("instruction_index",
                        new IntegerOperand(compiledWorkflow.getInstructionIndex(), node
                                .getSourceLine(), node.getSourceColumn()));
            }

        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(IfNode node) {

    }

    /* *** ThenNode *** */

    public void visit(ThenNode node) {

    }

    public void endVisit(ThenNode node) {

    }

    /* *** ElseNode *** */

    public void visit(ElseNode node) {

    }

    public void endVisit(ElseNode node) {

    }

    /* *** WhileNode *** */

    public boolean visit(WhileNode node) {
        try {
            // Layout: PUSH_FRAME, JUMP_IF_NOT_TRUE, body, JUMP back to the condition, optional
            // break handler code, POP_FRAME. Example: PUSH_FRAME 20, condition 21, body 22 to 25,
            // JUMP at 26 back to 21, POP_FRAME 27, and the condition's exit target becomes 27.
            CompiledInstruction pushFrameWhileInstruction = addPUSH_FRAMEInstruction(
                    "while-frame", node);

            CompiledInstruction jumpIfNotTrueInstruction = compiledWorkflow.addInstruction(
                    "JUMP_IF_NOT_TRUE", false, node.getSourceLine(), node
                            .getSourceColumn());

            ExpressionNode condition = node.getExpressionNode();
            jumpIfNotTrueInstruction.setOperand("language",
                    new StringOperand(condition.getLanguage(), node.getSourceLine(), node
                            .getSourceColumn()));
            jumpIfNotTrueInstruction.setOperand("condition",
                    new StringOperand(condition.getText(), node.getSourceLine(), node
                            .getSourceColumn()));

            node.getScope().traverse(this);

            // jump back to JUMP_IF_NOT_TRUE instruction
            addJUMPInstruction(jumpIfNotTrueInstruction.getInstruction().getInstructionIndex(),
                    node.getSourceLine(), node.getSourceColumn());

            // The body's own frame has been popped by now, so the top is the loop frame again; its
            // hasBreaks flag decides whether handler code is emitted, placed between the backward
            // JUMP and POP_FRAME so normal iteration never falls into it.
            if (scopeStack.peek().hasBreaks) {
                addBreakInstructionErrorHandler(pushFrameWhileInstruction, node.getSourceLine(),
                        node.getSourceColumn());
            }

            CompiledInstruction endInstruction = addPOP_FRAMEInstruction("while-frame", node
                    .getSourceLine(), node.getSourceColumn());

            // The exit target is the POP_FRAME index, so leaving the loop normally still pops the
            // frame.
            jumpIfNotTrueInstruction.setOperand("instruction_index",
                    new IntegerOperand(
                            endInstruction.getInstruction().getInstructionIndex(), node
                                    .getSourceLine(), node.getSourceColumn()));

        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(WhileNode node) {

    }

    /* *** ForEachNode *** */

    private long uniqueVariableNameIndex = 0;

    static private final String UNIQUE_VARIABLE_NAME_PREFIX = "Internal_";

    static private final String UNIQUE_PARAMETER_NAME_PREFIX = "Internal_Outparam";

    private String getUniqueVariableName() {
        // The counter lives for the whole compilation, so names Internal_0, Internal_1 and onward
        // never repeat within one workflow, even across scopes.
        return UNIQUE_VARIABLE_NAME_PREFIX + (uniqueVariableNameIndex++);
    }

    private String getUniqueParameterVariableName(int paramIndex) {
        // Unlike getUniqueVariableName, the name depends only on the parameter position, so the
        // temporary declared before a call and the copy-back in processInvokeOutput agree on it.
        // Example: position 3 gives Internal_Outparam3.
        return UNIQUE_PARAMETER_NAME_PREFIX + paramIndex;
    }

    public boolean visit(ForEachNode node) {
        try {
            // Layout: PUSH_FRAME, index set to 0, optional array temporary, optional loop variable
            // declaration, FOR_EACH, body, INCREMENT of the index, JUMP back to FOR_EACH, optional
            // break handler, POP_FRAME. The index variable is internal and initialized with the
            // Jython literal 0.
            CompiledInstruction pushFrameForeachInstruction = addPUSH_FRAMEInstruction(
                    "foreach-frame", node);

            // index variable used in FOR_EACH instruction
            String indexVariableName = getUniqueVariableName();

            // initialize the index variable with 0
            ExpressionNode init = new ExpressionNode();
            init.setLanguage("Jython");
            init.setText("0");
            init.setSourcePosition(node);

            addASSIGNInstruction(indexVariableName, CREATE_NEW_VARIABLE, false, INTERNAL_VARIABLE,
                    init, init.getSourceLine(), init.getSourceColumn(), null);

            // FOR_EACH needs a variable name to iterate: a DCMQuery is validated and its result
            // stored through ASSIGN_ARRAY into an internal temporary; a Java expression is stored
            // into a plain temporary with Integer.MAX_VALUE given as its index expression; any
            // other iterator text is taken as the name of an existing variable.
            String arrayVariableName = null;
            ExpressionNode arrayExpression = node.getIterator();
            if ("DCMQuery".equals(arrayExpression.getLanguage())) {
                // need to add temp variable to hold DCMQuery result
                validateDCMQueryExpression(arrayExpression.getText(), arrayExpression
                        .getSourceLine(), arrayExpression.getSourceColumn());
                arrayVariableName = getUniqueVariableName();
                addASSIGN_ARRAYInstruction(arrayVariableName, arrayExpression.getText(), false,
                        INTERNAL_VARIABLE, arrayExpression.getSourceLine(), arrayExpression
                                .getSourceColumn());
            }
            else if (arrayExpression instanceof JavaExpressionNode) {
                arrayVariableName = getUniqueVariableName();
                addASSIGNInstruction(arrayVariableName, CREATE_NEW_VARIABLE, false, false,
                        arrayExpression, arrayExpression.getSourceLine(), arrayExpression
                                .getSourceColumn(), new ExpressionNode(
                                "ExplicitValue", String.valueOf(Integer.MAX_VALUE)));
            } else {
                arrayVariableName = arrayExpression.getText();
            }
            // The loop variable is declared in the foreach frame only if the name is not already
            // visible, so an existing variable is reused and a new one is dropped at the loop's
            // POP_FRAME.
            if (!scopeStack.isVariableDeclared(node.getVariable())) {
                addASSIGNInstruction(node.getVariable(), CREATE_NEW_VARIABLE, false, false, null,
                        node.getSourceLine(), node.getSourceColumn(), null);

                scopeStack.addVariable(node.getVariable(), false);
            }

            // add instruction
            CompiledInstruction startForInstruction = compiledWorkflow.addInstruction(
                    "FOR_EACH", false, node.getSourceLine(), node.getSourceColumn());

            // loop variable
            startForInstruction.setOperand("variable",
                    new StringOperand(node.getVariable(), node.getSourceLine(), node
                            .getSourceColumn()));

            startForInstruction.setOperand("index variable",
                    new StringOperand(indexVariableName, node.getSourceLine(), node
                            .getSourceColumn()));
            startForInstruction.setOperand("array variable",
                    new StringOperand(arrayVariableName, node.getSourceLine(), node
                            .getSourceColumn()));

            // The body follows FOR_EACH; the INCREMENT and the backward JUMP close each iteration.
            node.getScope().traverse(this);

            // add increment instruction
            CompiledInstruction incrementInstruction = compiledWorkflow.addInstruction(
                    "INCREMENT", false, node.getSourceLine(), node.getSourceColumn());

            // index variable
            incrementInstruction.setOperand("variable",
                    new StringOperand(indexVariableName, node.getSourceLine(), node
                            .getSourceColumn()));

            // jump back to FOR_EACH instruction
            addJUMPInstruction(startForInstruction.getInstruction().getInstructionIndex(), node
                    .getSourceLine(), node.getSourceColumn());

            // As in the while loop, break handler code sits after the backward JUMP and before
            // POP_FRAME.
            if (scopeStack.peek().hasBreaks) {
                addBreakInstructionErrorHandler(pushFrameForeachInstruction, node.getSourceLine(),
                        node.getSourceColumn());
            }

            // FOR_EACH's end target is the POP_FRAME index, so finishing the array exits through
            // the frame pop; break handler code, when present, lies before it and is reached only
            // through the handler.
            CompiledInstruction endInstruction = addPOP_FRAMEInstruction("foreach-frame", node
                    .getSourceLine(), node.getSourceColumn());

            // the loop ends at the POP_FRAME instruction of the foreach frame
            startForInstruction.setOperand("end instruction index",
                    new IntegerOperand(endInstruction.getInstruction().getInstructionIndex(), node
                            .getSourceLine(), node.getSourceColumn()));

        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(ForEachNode node) {

    }

    /**
     * Add exception handler for breaks
     * 
     * @param pushFrameInstruction
     * @param sourceLine
     * @param sourceColumn
     * @throws DuplicatedOperandException
     */
    private void addBreakInstructionErrorHandler(CompiledInstruction pushFrameInstruction,
            int sourceLine, int sourceColumn) throws DuplicatedOperandException {
        // Attaches a catch handler for the internal break exception type, at position 0, to the
        // loop's PUSH_FRAME, starting at the next instruction. The handler clears the exception
        // and jumps two past its own JUMP, skipping the POP_FRAME the caller emits next. Example:
        // CLEAR_EXCEPTION at 27, JUMP at 28 targeting 30, POP_FRAME at 29.
        ExceptionHandler exceptionHandler = new ExceptionHandler(0,
                "-break-instruction-exception-", compiledWorkflow.getInstructionIndex(),
                "catch");
        pushFrameInstruction.addExceptionHandler(exceptionHandler);

        compiledWorkflow.addInstruction("CLEAR_EXCEPTION", true, sourceLine,
                sourceColumn);

        // add jump to after instruction block
        CompiledInstruction jumpToAfterLoop = compiledWorkflow.addInstruction("JUMP",
                false, sourceLine, sourceColumn);
        jumpToAfterLoop.setOperand("instruction_index", new IntegerOperand(
                jumpToAfterLoop.getInstruction().getInstructionIndex() + 2, sourceLine,
                sourceColumn));

    }

    /* *** AssignNode *** */

    public boolean visit(AssignNode node) {
        // Assigning to an undeclared name is reported but code is still generated, so later errors
        // in the same statement can also appear.
        if (!scopeStack.isVariableDeclared(node.getName())) {

            compiledWorkflow.addCompileError(new NoSuchVariableException(node.getName(), node
                    .getSourceLine(), node.getSourceColumn()));
        }
        try {
            // Three shapes: an array element or whole array on the left (ArrayNode present), an
            // array variable receiving an initialization list, and a plain assignment for
            // everything else.
            if (node.getArrayNode() != null) {
                if (!scopeStack.isArrayVariable(node.getArrayNode().getName())) {
                    compiledWorkflow.addCompileError(new NotAnArrayVariableException(node
                            .getArrayNode().getName(), node.getSourceLine(), node.getSourceColumn()));
                }
                // A non-header index gives one ASSIGN with the index expression; a header index
                // takes the initialization list and assigns each value at its position as an
                // ExplicitValue index. Example: a list of two values emits an ASSIGN at index 0
                // and one at index 1, each preceded by its own index temporary.
                if (!node.getArrayNode().getIndex().isHeaderIndex()) {
                    addASSIGNInstruction(node.getArrayNode().getName(), !CREATE_NEW_VARIABLE,
                            false, false, node.getExpressionNode(), node.getSourceLine(), node
                                    .getSourceColumn(), node.getArrayNode().getIndex()
                                    .getExpression());
                } else {
                    for (int i = 0; node.getExpressionNode() != null
                            && i < node.getExpressionNode().getArrayInitialization().length; i++) {
                        addASSIGNInstruction(node.getArrayNode().getName(), !CREATE_NEW_VARIABLE,
                                false, false, node.getExpressionNode().getArrayInitialization()[i],
                                node.getSourceLine(), node.getSourceColumn(), new ExpressionNode(
                                        "ExplicitValue", i + ""));
                    }
                }
            } else if (scopeStack.isArrayVariable(node.getName())
                    && "ArrayInitialization".equals(node.getExpressionNode()
                            .getLanguage())) {
                // The array is first re-initialized with an ArrayInitialization expression and
                // Integer.MAX_VALUE as index, then each listed value is assigned at its position;
                // variables inside the list must be declared.
                ExpressionNode initNode = new ExpressionNode(
                        "ArrayInitialization",
                        "ArrayInitialization");
                addASSIGNInstruction(node.getName(), !CREATE_NEW_VARIABLE, false, false, initNode,
                        node.getSourceLine(), node.getSourceColumn(), new ExpressionNode(
                                "ExplicitValue", String.valueOf(Integer.MAX_VALUE)));

                for (int i = 0; node.getExpressionNode() != null
                        && i < node.getExpressionNode().getArrayInitialization().length; i++) {
                    if ("Variable".equals(node.getExpressionNode()
                            .getArrayInitialization()[i].getLanguage())
                            && !scopeStack.isVariableDeclared(node.getExpressionNode()
                                    .getArrayInitialization()[i].getText())) {
                        // invalid variable
                        compiledWorkflow.addCompileError(new NoSuchVariableException(node
                                .getExpressionNode().getArrayInitialization()[i].getText(), node
                                .getExpressionNode().getArrayInitialization()[i].getSourceLine(),
                                node.getExpressionNode().getArrayInitialization()[i]
                                        .getSourceColumn()));
                    }
                    addASSIGNInstruction(node.getName(), !CREATE_NEW_VARIABLE, false, false, node
                            .getExpressionNode().getArrayInitialization()[i], node.getSourceLine(),
                            node.getSourceColumn(), new ExpressionNode(
                                    "ExplicitValue", i + ""));
                }
            } else {
                // A plain variable on the right is checked for declaration, then for shape: an
                // array into a scalar needs an element index, and a scalar into an array is
                // refused. Only the first failing check is reported.
                if ("Variable".equals(node.getExpressionNode().getLanguage())) {
                    if (!scopeStack.isVariableDeclared(node.getExpressionNode().getText())) {
                        // invalid variable
                        compiledWorkflow.addCompileError(new NoSuchVariableException(node
                                .getExpressionNode().getText(), node.getExpressionNode()
                                .getSourceLine(), node.getExpressionNode().getSourceColumn()));
                    }
                    else if (scopeStack.isArrayVariable(node.getName())
                            && !scopeStack.isArrayVariable(node.getExpressionNode().getText())) {
                        // l-value is an array but r-value not
                        compiledWorkflow.addCompileError(new NotAnArrayVariableException(node
                                .getExpressionNode().getText(), node.getExpressionNode()
                                .getSourceLine(), node.getExpressionNode().getSourceColumn()));

                    }
                    else if (!scopeStack.isArrayVariable(node.getName())
                            && scopeStack.isArrayVariable(node.getExpressionNode().getText())
                            && !isArrayElement(node.getExpressionNode().getArrayNode())) {
                        // l-value is no array but r-value is; requires index
                        // specification
                        compiledWorkflow.addCompileError(new NotAnArrayVariableException(node
                                .getName(), node.getSourceLine(), node.getSourceColumn()));
                    }
                }
                // Never creates a variable; declarations go through visit(VariableNode) or
                // visit(ArrayNode).
                addASSIGNInstruction(node.getName(), false, false, false, node.getExpressionNode(),
                        node.getSourceLine(), node.getSourceColumn(), null);
            }
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(AssignNode node) {
    }

    private String addArrayIndexAssignInstruction(ExpressionNode node, int line, int column)
            throws DuplicatedOperandException {
        // Evaluates an index expression into a fresh Internal_N variable and returns its name, so
        // ASSIGN refers to the index by variable instead of carrying the expression.
        String idxVar = getUniqueVariableName();
        addASSIGNInstruction(idxVar, CREATE_NEW_VARIABLE, false, false, node, line,
                column, null);
        return idxVar;
    }

    private CompiledInstruction addASSIGN_ARRAYInstruction(String variableName,
            String dcmAccessSelect, boolean isEncrypted, boolean isInternal, int sourceLine,
            int sourceColumn) throws DuplicatedOperandException {
        // Always creates the target variable and always uses the DCMQuery language; the query text
        // is not validated here, the caller does that first.
        CompiledInstruction assignInstruction = compiledWorkflow.addInstruction(
                "ASSIGN_ARRAY", true, sourceLine, sourceColumn);

        assignInstruction.setOperand("variable",
                new StringOperand(variableName, sourceLine, sourceColumn));

        assignInstruction.setOperand("create variable", new BooleanOperand(true,
                sourceLine, sourceColumn));

        assignInstruction.setOperand("language", new StringOperand(
                "DCMQuery", sourceLine, sourceColumn));
        assignInstruction.setOperand("expression", new StringOperand(
                dcmAccessSelect, sourceLine, sourceColumn));

        if (isEncrypted) {
            assignInstruction.setOperand("is encrypted", new BooleanOperand(
                    true, sourceLine, sourceColumn));
        }
        if (isInternal) {
            assignInstruction.setOperand("is internal", new BooleanOperand(
                    true, sourceLine, sourceColumn));
        }
        return assignInstruction;
    }

    private CompiledInstruction addASSIGNInstruction(String variableName, boolean createNewVariable,
            boolean isEncrypted, boolean isInternal, ExpressionNode expression, int sourceLine,
            int sourceColumn, ExpressionNode varIndex) throws DuplicatedOperandException {
        // Index temporaries are emitted before the ASSIGN because its operands name them: left
        // index first, then the index of a right-hand element. Example: element i+1 of a receiving
        // element j of b emits Internal_5 = i+1, Internal_6 = j, then ASSIGN to a with index
        // Internal_5 and expr_index Internal_6.
        String idxVar = null;
        String idxExpr = null;

        if (varIndex != null) {
            idxVar = addArrayIndexAssignInstruction(varIndex, sourceLine, sourceColumn);
        }
        if (expression != null && expression.getArrayNode() != null) {
            idxExpr = addArrayIndexAssignInstruction(expression.getArrayNode().getIndex()
                    .getExpression(), expression.getSourceLine(), expression.getSourceColumn());
        }

        CompiledInstruction assignInstruction = compiledWorkflow.addInstruction(
                "ASSIGN", true, sourceLine, sourceColumn);

        // A null variable name, used for a standalone DCM insert, gives an ASSIGN with no target,
        // and then no index operand is set either.
        if (variableName != null) {
            assignInstruction.setOperand("variable", new StringOperand(
                    variableName, sourceLine, sourceColumn));
            if (idxVar != null) {
                assignInstruction.setOperand("index",
                        new StringOperand(idxVar, sourceLine, sourceColumn));
            }
        }
        if (createNewVariable) {
            assignInstruction.setOperand("create variable",
                    new BooleanOperand(true, sourceLine, sourceColumn));
        }
        if (expression != null) {
            // DCM queries are validated against the database and an arraysize expression must name
            // a declared variable; errors are recorded and the instruction is still completed.
            if ("DCMQuery".equals(expression.getLanguage())) {
                validateDCMQueryExpression(expression.getText(), expression.getSourceLine(),
                        expression.getSourceColumn());
            }
            if ("arraysize".equals(expression.getLanguage())
                    && !scopeStack.isVariableDeclared(expression.getText())) {
                // invalid variable
                compiledWorkflow.addCompileError(new NoSuchVariableException(expression.getText(),
                        expression.getSourceLine(), expression.getSourceColumn()));
            }
            assignInstruction.setOperand("language", new StringOperand(
                    expression.getLanguage(), expression.getSourceLine(), expression
                            .getSourceColumn()));
            assignInstruction.setOperand("expression", new StringOperand(
                    expression.getText(), expression.getSourceLine(), expression.getSourceColumn()));
            // Call parameters or DCM insert parameters are attached through
            // compiledWorkflow.addOperand after the ASSIGN has been added, the same order the
            // invoke paths use; no formal parameters are given, so no output assignability check
            // applies here.
            if (expression.getParameterBindingsNode() != null) {
                compiledWorkflow.addOperand("params",
                        getParamsOperand(expression.getParameterBindingsNode(), null));
            }
            if (expression.getDcmInsertNode() != null) {
                compiledWorkflow.addOperand("params",
                        getParamsOperand(expression.getDcmInsertNode()));
            }
            if (idxExpr != null) {
                assignInstruction.setOperand("expr_index",
                        new StringOperand(idxExpr, sourceLine, sourceColumn));
            }
        }
        // Optional flags are only set when true; absent operands stand for false in this encoding.
        if (isEncrypted) {
            assignInstruction.setOperand("is encrypted", new BooleanOperand(
                    true, sourceLine, sourceColumn));
        }

        if (isInternal) {
            assignInstruction.setOperand("is internal", new BooleanOperand(
                    true, sourceLine, sourceColumn));
        }

        return assignInstruction;
    }

    private CompiledInstruction addJUMPInstruction(int jumpToInstructionIndex, int sourceLine,
            int sourceColumn) throws DuplicatedOperandException {
        // Callers pass an already known target index; forward jumps elsewhere are created without
        // one and patched later.
        CompiledInstruction jumpInstruction = compiledWorkflow.addInstruction("JUMP",
                false, sourceLine, sourceColumn);
        jumpInstruction.setOperand("instruction_index", new IntegerOperand(
                jumpToInstructionIndex, sourceLine, sourceColumn));
        return jumpInstruction;
    }

    public boolean visit(ExpressionNode node) {
        // A DCMInsert used as a statement compiles to an ASSIGN with no target variable; an
        // expression with an array access compiles that access through visit(ArrayNode).
        if ("DCMInsert".equals(node.getLanguage())) {
            try {
                addASSIGNInstruction(null, false, false, false, node, node
                        .getSourceLine(), node.getSourceColumn(), null);
            } catch (DuplicatedOperandException e) {
                compiledWorkflow.addCompileError(e);
            }
            return false;
        } else if (node.getArrayNode() != null) {
            visit(node.getArrayNode());
        }
        return false;
    }

    public void endVisit(ExpressionNode node) {

    }

    public boolean visit(ParameterBindingsNode parameters) {
        // Bindings are consumed by the invoke and scriptlet code, not compiled on their own.
        return false;
    }

    public void endVisit(ParameterBindingsNode parameters) {
    }

    public boolean visit(LogNode node) {
        try {
            CompiledInstruction logInstruction = null;
            String varName = "";
            // Simple values are logged directly from their text; anything else is first evaluated
            // into an Internal_N temporary and the LOG reads that variable. An indexed element
            // passes its index text as the index operand.
            if (isSimpleValue(node.getExpressionNode())) {
                logInstruction = compiledWorkflow.addInstruction("LOG", true, node
                        .getSourceLine(), node.getSourceColumn());
                varName = node.getExpressionNode().getText();
                if (node.getExpressionNode().getArrayNode() != null
                        && !node.getExpressionNode().getArrayNode().getIndex().isHeaderIndex()) {
                    logInstruction.setOperand("index", new StringOperand(
                            node.getExpressionNode().getArrayNode().getIndex().getExpression()
                                    .getText(), node.getExpressionNode().getSourceLine(), node
                                    .getExpressionNode().getSourceColumn()));
                }
                logInstruction.setOperand("language", new StringOperand(node
                        .getExpressionNode().getLanguage(), node.getExpressionNode()
                        .getSourceLine(), node.getExpressionNode().getSourceColumn()));
            } else {
                varName = getUniqueVariableName();
                addASSIGNInstruction(varName, CREATE_NEW_VARIABLE, false, false, node
                        .getExpressionNode(), node.getSourceLine(), node.getSourceColumn(), null);
                logInstruction = compiledWorkflow.addInstruction("LOG", true, node
                        .getSourceLine(), node.getSourceColumn());
                logInstruction.setOperand("language", new StringOperand(
                        "Variable", node.getExpressionNode().getSourceLine(), node
                                .getExpressionNode().getSourceColumn()));
            }
            logInstruction.setOperand("expression", new StringOperand(
                    varName, node.getExpressionNode().getSourceLine(), node.getExpressionNode()
                            .getSourceColumn()));
            logInstruction.setOperand("level", new StringOperand(node
                    .getLevel(), node.getSourceLine(), node.getSourceColumn()));
        } catch (DuplicatedOperandException ex) {
            compiledWorkflow.addCompileError(ex);
        }
        return false;
    }

    private boolean isSimpleValue(ExpressionNode node) {
        // Simple means an explicit value, a plain variable, or an array element whose index is an
        // explicit number; an element indexed by any other expression is not simple.
        boolean result = false;
        if ("ExplicitValue".equals(node.getLanguage())) {
            result = true;
        } else if ("Variable".equals(node.getLanguage())
                && node.getArrayNode() == null) {
            result = true;
        } else if ("Variable".equals(node.getLanguage())
                && node.getArrayNode() != null
                && "ExplicitNumberValue".equals(node.getArrayNode().getIndex()
                        .getExpression().getLanguage())) {
            result = true;
        }
        return result;
    }

    public void endVisit(LogNode node) {

    }

    public boolean visit(ArrayNode node) {
        // The duplicate check precedes registration. A declaration adds the array to scope and
        // then creates it with an ASSIGN, using an ArrayInitialization named after the array when
        // no initializer is given.
        if (node.isDeclaration() && scopeStack.isVariableDeclared(node.getName())) {
            compiledWorkflow.addCompileError(new DuplicatedVariableException(node.getName(), node
                    .getSourceLine(), node.getSourceColumn()));
        }
        try {
            if (node.isDeclaration()) {
                scopeStack.addVariable(node.getName(), true);

                ExpressionNode initNode = node.getExpressionNode();
                if (initNode == null) {
                    initNode = new ExpressionNode("ArrayInitialization", node
                            .getName());
                }
                addASSIGNInstruction(node.getName(), node.isDeclaration(), node.isEncrypted(),
                        false, initNode, node.getSourceLine(), node.getSourceColumn(), node
                                .getIndex().getExpression());
            }
            // A plain variable on the right must be declared.
            if (isRhsUndeclaredVariable(node)) {
                compiledWorkflow.addCompileError(new NoSuchVariableException(node
                        .getExpressionNode().getText(), node.getExpressionNode().getSourceLine(),
                        node.getExpressionNode().getSourceColumn()));
            }
            // A non-header index assigns one element, so a declaration with an element index emits
            // two ASSIGNs: one creating the array and one storing the value.
            if (!node.getIndex().isHeaderIndex()) {
                addASSIGNInstruction(node.getName(), node.isDeclaration(), node.isEncrypted(),
                        false, node.getExpressionNode(), node.getSourceLine(), node
                                .getSourceColumn(), node.getIndex().getExpression());
            } else {
                if (node.getExpressionNode() != null
                        && "ArrayInitialization".equals(node.getExpressionNode()
                                .getLanguage())) {
                    // A header index with an initialization list stores each value at position i
                    // through an ExplicitValue index node carrying this node's source position;
                    // variables in the list must be declared.
                    for (int i = 0; node.getExpressionNode() != null
                            && i < node.getExpressionNode().getArrayInitialization().length; i++) {

                        ExpressionNode initValue = new ExpressionNode(
                                "ExplicitValue", i + "");
                        initValue.setSourceColumn(node.getSourceColumn());
                        initValue.setSourceLine(node.getSourceLine());
                        if ("Variable".equals(node.getExpressionNode()
                                .getArrayInitialization()[i].getLanguage())
                                && !scopeStack.isVariableDeclared(node.getExpressionNode()
                                        .getArrayInitialization()[i].getText())) {
                            // invalid variable
                            compiledWorkflow.addCompileError(new NoSuchVariableException(node
                                    .getExpressionNode().getArrayInitialization()[i].getText(), node
                                    .getExpressionNode().getArrayInitialization()[i]
                                    .getSourceLine(), node.getExpressionNode().getArrayInitialization()[i]
                                    .getSourceColumn()));
                        }
                        addASSIGNInstruction(node.getName(), node.isDeclaration(), node
                                .isEncrypted(), false, node.getExpressionNode().getArrayInitialization()[i],
                                node.getSourceLine(), node.getSourceColumn(), initValue);
                    }
                }
                // A header-index right side naming a declared scalar is refused; an undeclared
                // name was already reported above.
                if (node.getExpressionNode() != null
                        && "Variable".equals(node.getExpressionNode().getLanguage())
                        && (scopeStack.isVariableDeclared(node.getExpressionNode().getText()) && !scopeStack
                                .isArrayVariable(node.getExpressionNode().getText()))) {
                    // not an array variable
                    compiledWorkflow.addCompileError(new NotAnArrayVariableException(node
                            .getExpressionNode().getText(), node.getExpressionNode()
                            .getSourceLine(), node.getExpressionNode().getSourceColumn()));
                }
            }
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(ArrayNode node) {
    }

    private boolean isRhsUndeclaredVariable(ArrayNode node) {
        return node.getExpressionNode() != null
                && "Variable".equals(node.getExpressionNode().getLanguage())
                && (!scopeStack.isVariableDeclared(node.getExpressionNode().getText()));
    }

    public boolean visit(ExpressionNode[] nodes) {
        // Each expression is compiled with this visitor in array order.
        for (int i = 0; i < nodes.length; i++)
            nodes[i].traverse(this);
        return false;
    }

    public void endVisit(ExpressionNode[] nodes) {
    }

    public boolean visit(IndexNode node) {
        // Indexes are compiled by the array and assignment code that owns them.
        return false;
    }

    public void endVisit(IndexNode node) {
    }

    public void endVisitLhs(ArrayNode node) {
    }

    public void visit(BreakNode node) {
        // break compiles to a THROW of the internal break exception type caught by the loop's
        // handler; a false result from setBreakForLoop is reported as misuse. Inside a finally
        // block an error is recorded and the THROW carries the COPDEX013 type and message instead
        // of the type the loop handler is registered for.
        if (!scopeStack.setBreakForLoop()) {
            compiledWorkflow.addCompileError(new MisuseOfBreakException(node.getSourceLine(), node
                    .getSourceColumn()));
        }
        String exceptionType = "-break-instruction-exception-";
        String exceptionMessage = "break instruction";
        if (scopeStack.isFinallyInScope()) {
            compiledWorkflow.addCompileError(new BreakInFinallyException(node.getSourceLine(),
                    node.getSourceColumn()));
            exceptionType = DEErrorCode.COPDEX013EwiBreakInFinally.getName();
            exceptionMessage = DEErrorCode.COPDEX013EwiBreakInFinally.getMessage();
        }
        CompiledInstruction throwInstruction = compiledWorkflow.addInstruction(
                "THROW", true, node.getSourceLine(), node.getSourceColumn());
        try {
            throwInstruction.setOperand("exception_type",
                    new StringOperand(exceptionType, node.getSourceLine(), node.getSourceColumn()));
            throwInstruction.setOperand("exception_message",
                    new StringOperand(exceptionMessage, node.getSourceLine(), node
                            .getSourceColumn()));
            throwInstruction
                    .setOperand("exception_message_variable",
                            new StringOperand(null, node.getSourceLine(), node.getSourceColumn()));
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
    }

    public void visit(RequirePermissionNode node) {
        // Permissions are only collected here; processAnnotations checks and assigns them when the
        // workflow node is visited, so they must be visited before it. The list is created lazily,
        // so null means none.
        if (parameterPermissions == null) {
            parameterPermissions = new ArrayList();
        }
        parameterPermissions.add(node);
    }

    public void visit(DCMInsertNode node) {
        // DCM inserts appear only inside expressions and are compiled by addASSIGNInstruction
        // through visit(ExpressionNode); reaching this node directly is an internal error.
        throw new UnexpectedWorkflowCompilerException(
                "DCMInsertNode must be processed as expression, not visited as AST node");
    }

    public void visit(DCMUpdateNode node) {
        try {
            // The instruction is emitted before validation, so a validation error still leaves a
            // complete DCMUPDATE; its boolean flag comes from DCMUPDATE.XA.
            CompiledInstruction instr = compiledWorkflow.addInstruction("DCMUPDATE",
                    DCMUPDATE.XA, node.getSourceLine(), node.getSourceColumn());
            /*
             * validate the parent query and the XML data
             */
            if (node.getParent() != null) {
                validateDCMQueryExpression(node.getParent(), node.getSourceLine(), node
                        .getSourceColumn());
            }
            validateDCMAccessXML(node.getXMLData(), node.getSourceLine(), node.getSourceColumn());

            instr.setOperand("parent", new StringOperand(node.getParent(), node
                    .getSourceLine(), node.getSourceColumn()));
            instr.setOperand("script", new ScriptOperand(node.getXMLData(), node
                    .getSourceLine(), node.getSourceColumn()));
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }

    }

    private void validateDCMQueryExpression(String expression, int sourceLine, int sourceColumn) {
        // Each engine error becomes a compile error and each warning a compile warning, all at the
        // statement's position; a null result skips everything. Referenced variables are checked
        // only when there were no errors. Example: a query with one syntax error and one
        // undeclared variable reports just the syntax error.
        DcmQueryValidationResults results = DcmQueryEngineFactory.getInstance().validateQuery(
                expression, conn);
        if (results == null) {
            // no validation results available
            return;
        }
        Collection dcmQueryErrors = results.getExceptions();
        Iterator iterDCMQueryErrors = dcmQueryErrors.iterator();
        while (iterDCMQueryErrors.hasNext()) {
            DcmQueryEngineException ex = (DcmQueryEngineException) iterDCMQueryErrors.next();
            compiledWorkflow.addCompileError(new DCMAccessException(ex, sourceLine, sourceColumn));
        }

        if (dcmQueryErrors.size() == 0) {
            // only validate variables if no other errors
            Collection referencedVariables = results.getVariables();
            if (referencedVariables != null && referencedVariables.size() > 0) {
                Iterator iterReferencedVariables = referencedVariables.iterator();
                while (iterReferencedVariables.hasNext()) {
                    String referencedVariable = (String) iterReferencedVariables.next();
                    if (!scopeStack.isVariableDeclared(referencedVariable)) {
                        compiledWorkflow.addCompileError(new NoSuchVariableException(
                                referencedVariable, sourceLine, sourceColumn));
                    }
                }
            }
        }
        Collection dcmQueryWarnings = results.getWarnings();
        Iterator iterDCMQueryWarnings = dcmQueryWarnings.iterator();
        while (iterDCMQueryWarnings.hasNext()) {
            DcmQueryEngineException ex = (DcmQueryEngineException) iterDCMQueryWarnings.next();
            compiledWorkflow.addCompileWarning(new DCMAccessException(ex, sourceLine, sourceColumn));
        }
    }

    private void validateDCMAccessXML(String xml, int sourceLine, int sourceColumn) {
        try {
            // Engine exceptions become compile errors; valid XML adds nothing.
            DcmQueryEngineFactory.getInstance().validateXml(xml);
        } catch (DcmQueryEngineException ex) {
            compiledWorkflow.addCompileError(new DCMAccessException(ex, sourceLine, sourceColumn));
        }
    }

    public void visit(DCMDeleteNode node) {
        try {
            // Unlike DCMUPDATE, the parent query is validated without a null check.
            CompiledInstruction instr = compiledWorkflow.addInstruction("DCMDELETE",
                    DCMDELETE.XA, node.getSourceLine(), node.getSourceColumn());
            validateDCMQueryExpression(node.getParent(), node.getSourceLine(), node
                    .getSourceColumn());
            instr.setOperand("parent", new StringOperand(node.getParent(), node
                    .getSourceLine(), node.getSourceColumn()));
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
    }

    public boolean visit(ScriptletNode node) {
        try {
            // The frame is pushed only on the scope stack; the closing addPOP_FRAMEInstruction
            // pops it and also emits a POP_FRAME.
            scopeStack.pushNew();
            CompiledInstruction instr = compiledWorkflow.addInstruction("SCRIPTLET",
                    SCRIPTLET.XA, node.getSourceLine(), node.getSourceColumn());
            instr.setOperand("language", new StringOperand(node.getLanguage(), node
                    .getSourceLine(), node.getSourceColumn()));
            // Target, credentials key and timeout each become an operand under the same rules as
            // call parameters.
            if (node.getTargetNode() != null) {
                ExpressionNode expression = node.getTargetNode().getExpressionNode();
                instr.setOperand("target",
                        getInvocationParameterOperand(expression, null));
            }
            if (node.getCredentialsKeyNode() != null) {
                ExpressionNode expression = node.getCredentialsKeyNode().getExpressionNode();
                instr.setOperand("credentialskey",
                        getInvocationParameterOperand(expression, null));
            }
            if (node.getTimeoutNode() != null) {
                ExpressionNode expression = node.getTimeoutNode().getExpressionNode();
                instr.setOperand("timeout", getInvocationParameterOperand(
                        expression, null));
            }
            // Only variable bindings are passed to the scriptlet; bindings in any other language
            // are skipped without error. Each must be declared, but an undeclared one is still
            // passed after the error.
            if (node.getParameterBindingsNode() != null) {
                ExpressionNode[] vars = node.getParameterBindingsNode().getParameterBindings();
                List operands = new ArrayList();
                for (int i = 0; i < vars.length; i++) {
                    if (!"Variable".equals(vars[i].getLanguage())) {
                        continue;
                    }
                    if (!scopeStack.isVariableDeclared(vars[i].getText())) {
                        compiledWorkflow.addCompileError(new NoSuchVariableException(vars[i]
                                .getText(), vars[i].getSourceLine(), vars[i].getSourceColumn()));
                    }
                    operands.add(new InvocationParameterOperand(vars[i].getText(), null, vars[i]
                            .getSourceLine(), vars[i].getSourceColumn()));
                }
                InvocationParameterOperand[] result = (InvocationParameterOperand[]) operands
                        .toArray(new InvocationParameterOperand[operands.size()]);
                compiledWorkflow.addOperand("variables", result);
            }
            // Carriage returns are removed, so CRLF line ends become LF before the script is
            // stored.
            String script = node.getScriptNode().getText().replaceAll("\r", "");
            instr.setOperand("script", new ScriptOperand(script, node.getScriptNode()
                    .getSourceLine(), node.getScriptNode().getSourceColumn()));

            addPOP_FRAMEInstruction(null, node.getSourceLine(), node.getSourceColumn());
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(ScriptletNode node) {
    }

    public void visit(ScriptNode node) {

    }

    public boolean visit(TargetNode node) {
        // The target is compiled inside visit(ScriptletNode).
        return false;
    }

    public void endVisit(TargetNode node) {

    }

    public boolean visit(CredentialsKeyNode node) {
        return false;
    }

    public void endVisit(CredentialsKeyNode node) {

    }

    /* *** TryNode *** */

    public boolean visit(TryNode node) {
        try {
            // Layout: try frame around the body, a JUMP to finally, then each catch frame with
            // optional catch variable, CLEAR_EXCEPTION and JUMP to finally, then the catch-all
            // frame falling through, then the finally frame ending in an operand-less THROW.
            // Forward jump targets and finally handler starts are collected in these lists and
            // patched at the end.
            ArrayList jumpsToFinally = new ArrayList();
            ArrayList finallyExceptionHandlers = new ArrayList();

            FinallyNode finallyNode = node.getFinallyNode();

            CompiledInstruction pushFrameTRYInstruction = addPUSH_FRAMEInstruction("try-frame",
                    node);
            node.getScope().traverse(this);
            addPOP_FRAMEInstruction("try-frame", node.getSourceLine(), node.getSourceColumn());

            // add jump to finally block
            CompiledInstruction jumpToFinally = compiledWorkflow.addInstruction("JUMP",
                    false, node.getSourceLine(), node.getSourceColumn());
            jumpsToFinally.add(jumpToFinally);

            // Handler positions count up across catch blocks, the catch-all and the finally
            // handler in that order. Example: two catches, a catch-all and a finally give
            // positions 0, 1, 2 and 3.
            int exceptionhandlerPosition = 0;

            for (Iterator iterCatchNodes = node.getCatchNodes().iterator(); iterCatchNodes
                    .hasNext();) {
                CatchNode catchNode = (CatchNode) iterCatchNodes.next();
                // create new exception handler
                ExceptionHandler exceptionHandler = new ExceptionHandler(exceptionhandlerPosition++,
                        catchNode.getExceptionType(), compiledWorkflow.getInstructionIndex(),
                        "catch");
                pushFrameTRYInstruction.addExceptionHandler(exceptionHandler);

                // add new scope
                String frameName = "catch-'" + catchNode.getExceptionType() + "'-frame";
                CompiledInstruction pushFrameCATCHInstruction = addPUSH_FRAMEInstruction(frameName,
                        catchNode);

                // With a finally block, the catch frame gets its own finally handler at position 0
                // whose start index stays -1 until patched below to the finally start.
                if (finallyNode != null) {
                    ExceptionHandler finallyExceptionHandler = new ExceptionHandler(0, null, -1,
                            "finally");
                    pushFrameCATCHInstruction.addExceptionHandler(finallyExceptionHandler);
                    finallyExceptionHandlers.add(finallyExceptionHandler);
                }
                if (catchNode.getExceptionVariable() != null) {
                    String exceptionVariableName = catchNode.getExceptionVariable();
                    // The catch variable is checked against visible names, created at runtime by
                    // CREATE_CATCH_VARIABLE and declared in the catch frame, so it is dropped at
                    // that frame's POP_FRAME.
                    if (scopeStack.isVariableDeclared(exceptionVariableName)) {
                        compiledWorkflow.addCompileError(new DuplicatedVariableException(
                                exceptionVariableName, catchNode.getSourceLine(), catchNode
                                        .getSourceColumn()));
                    }

                    CompiledInstruction createCatchVariableInstruction = compiledWorkflow
                            .addInstruction("CREATE_CATCH_VARIABLE", true, catchNode
                                    .getSourceLine(), catchNode.getSourceColumn());

                    createCatchVariableInstruction.setOperand(
                            "variable",
                            new StringOperand(exceptionVariableName, catchNode.getSourceLine(),
                                    catchNode.getSourceColumn()));
                    scopeStack.addVariable(exceptionVariableName, false);
                }
                catchNode.getScope().traverse(this);
                addPOP_FRAMEInstruction(frameName, catchNode.getSourceLine(), catchNode
                        .getSourceColumn());

                // After the catch body the exception is cleared and control jumps to the finally
                // start.
                compiledWorkflow.addInstruction("CLEAR_EXCEPTION", true, catchNode
                        .getSourceLine(), catchNode.getSourceColumn());

                // add jump to finally block
                CompiledInstruction jumpToFinallyAfterCatch = compiledWorkflow.addInstruction(
                        "JUMP", false, catchNode.getSourceLine(), catchNode
                                .getSourceColumn());
                jumpsToFinally.add(jumpToFinallyAfterCatch);
            }

            CatchAllNode catchAllNode = node.getCatchAllNode();
            // The catch-all handler has no exception type and follows the catch steps, except that
            // no JUMP follows its CLEAR_EXCEPTION: it is emitted last before the finally frame, so
            // it falls through to it.
            if (catchAllNode != null) {
                // create new exception handler
                ExceptionHandler exceptionHandler = new ExceptionHandler(exceptionhandlerPosition++,
                        null, compiledWorkflow.getInstructionIndex(),
                        "catchall");
                pushFrameTRYInstruction.addExceptionHandler(exceptionHandler);

                // add new scope
                CompiledInstruction pushFrameCATCHInstruction = addPUSH_FRAMEInstruction(
                        "catchall-frame", catchAllNode);

                if (finallyNode != null) {
                    ExceptionHandler finallyExceptionHandler = new ExceptionHandler(0, null, -1,
                            "finally");
                    pushFrameCATCHInstruction.addExceptionHandler(finallyExceptionHandler);
                    finallyExceptionHandlers.add(finallyExceptionHandler);
                }
                if (catchAllNode.getExceptionVariable() != null) {
                    String exceptionVariableName = catchAllNode.getExceptionVariable();
                    if (scopeStack.isVariableDeclared(exceptionVariableName)) {
                        compiledWorkflow.addCompileError(new DuplicatedVariableException(
                                exceptionVariableName, catchAllNode.getSourceLine(), catchAllNode
                                        .getSourceColumn()));
                    }

                    CompiledInstruction createCatchVariableInstruction = compiledWorkflow
                            .addInstruction("CREATE_CATCH_VARIABLE", true, catchAllNode
                                    .getSourceLine(), catchAllNode.getSourceColumn());
                    createCatchVariableInstruction.setOperand(
                            "variable",
                            new StringOperand(exceptionVariableName, catchAllNode.getSourceLine(),
                                    catchAllNode.getSourceColumn()));
                    scopeStack.addVariable(exceptionVariableName, false);
                }

                catchAllNode.getScope().traverse(this);
                addPOP_FRAMEInstruction("catchall-frame", catchAllNode.getSourceLine(), catchAllNode
                        .getSourceColumn());

                compiledWorkflow.addInstruction("CLEAR_EXCEPTION", true, catchAllNode
                        .getSourceLine(), catchAllNode.getSourceColumn());

            }

            // finally block
            int finallyInstructionIndex;
            // The try frame's finally handler is added last; the finally block starts at its
            // PUSH_FRAME index. The closing THROW has no operands, like the instruction compiled
            // for a rethrow.
            if (finallyNode != null) {
                // add new exception handler
                ExceptionHandler exceptionHandler = new ExceptionHandler(exceptionhandlerPosition++,
                        null, -1, "finally");
                pushFrameTRYInstruction.addExceptionHandler(exceptionHandler);
                finallyExceptionHandlers.add(exceptionHandler);

                // add new scope
                CompiledInstruction finallyInstruction = addPUSH_FRAMEInstruction("finally-frame",
                        finallyNode);
                finallyInstructionIndex = finallyInstruction.getInstruction()
                        .getInstructionIndex();
                finallyNode.getScope().traverse(this);
                addPOP_FRAMEInstruction("finally-frame", finallyNode.getSourceLine(),
                        finallyNode.getSourceColumn());

                compiledWorkflow.addInstruction("THROW", true, finallyNode
                        .getSourceLine(), finallyNode.getSourceColumn());
            } else {
                // Without finally, every JUMP to finally lands on the first instruction after the
                // whole try statement.
                finallyInstructionIndex = compiledWorkflow.getInstructionIndex();
            }
            // Patches all forward jumps and finally handlers now that the start index exists.
            // Example: a finally PUSH_FRAME at 40 makes the try JUMP and each catch JUMP target 40
            // and each finally handler start at 40.
            for (Iterator iterJumpsToFinally = jumpsToFinally.iterator(); iterJumpsToFinally
                    .hasNext();) {
                CompiledInstruction jump = (CompiledInstruction) iterJumpsToFinally.next();
                jump.setOperand("instruction_index", new IntegerOperand(
                        finallyInstructionIndex, jump.getInstruction().getSourceLine(), jump
                                .getInstruction().getSourceColumn()));
            }
            for (Iterator iterFinallyExceptionHandlers = finallyExceptionHandlers.iterator(); iterFinallyExceptionHandlers
                    .hasNext();) {
                ExceptionHandler handler = (ExceptionHandler) iterFinallyExceptionHandlers.next();
                handler.setFirstInstructionIndex(finallyInstructionIndex);
            }
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }

        return false;
    }

    public void endVisit(TryNode node) {

    }

    /* *** CatchNode *** */

    public boolean visit(CatchNode node) {

        // Catch, catch-all and finally blocks are compiled entirely inside visit(TryNode).
        return false;
    }

    public void endVisit(CatchNode node) {

    }

    /* *** CatchAllNode *** */

    public boolean visit(CatchAllNode node) {

        return false;
    }

    public void endVisit(CatchAllNode node) {

    }

    /* *** FinallyNode *** */

    public boolean visit(FinallyNode node) {

        return false;
    }

    public void endVisit(FinallyNode node) {

    }

    public void visit(ThrowNode node) {
        // Exception type, message and message variable name are copied from the node as string
        // operands.
        CompiledInstruction throwInstruction = compiledWorkflow.addInstruction(
                "THROW", true, node.getSourceLine(), node.getSourceColumn());
        try {
            throwInstruction.setOperand("exception_type",
                    new StringOperand(node.getExceptionType(), node.getSourceLine(), node
                            .getSourceColumn()));
            throwInstruction.setOperand("exception_message",
                    new StringOperand(node.getExceptionMessage(), node.getSourceLine(), node
                            .getSourceColumn()));
            throwInstruction
                    .setOperand("exception_message_variable",
                            new StringOperand(node.getExceptionMessageVariableName(), node
                                    .getSourceLine(), node.getSourceColumn()));
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
    }

    public void visit(RethrowNode node) {
        // An operand-less THROW, the same instruction the finally block ends with.
        compiledWorkflow.addInstruction("THROW", true, node.getSourceLine(),
                node.getSourceColumn());
    }

    public void visit(CheckDeviceLocaleNode node) {
        // endVisit(WorkflowNode) looks for this opcode when checking declared locale sensitivity,
        // so emitting it makes the workflow count as locale sensitive.
        CompiledInstruction instr = compiledWorkflow.addInstruction(
                "CHECK_DEVICE_LOCALE", false, node.getSourceLine(), node
                        .getSourceColumn());
        try {
            instr.setOperand("variableDeviceId",
                    new StringOperand(node.getDeviceIdVariableName(), node.getSourceLine(), node
                            .getSourceColumn()));
            instr.setOperand("variableLocale",
                    new StringOperand(node.getLocaleVariableName(), node.getSourceLine(), node
                            .getSourceColumn()));
            instr.setOperand("locale",
                    new StringOperand(node.getLocale(), node.getSourceLine(), node
                            .getSourceColumn()));
        } catch (DuplicatedOperandException e) {
            compiledWorkflow.addCompileError(e);
        }
    }

    /**
     * Set by visit(DeprecatedNode) and copied into the Workflow in visit(WorkflowNode); it stays
     * null unless a DeprecatedNode was visited first.
     */
    private String deprecationReason;

    public void visit(DeprecatedNode node) {
        deprecationReason = node.getText();
    }

    public boolean visit(InvokeJavaNode node) {
        return visitJavaCall(node);
    }

    private boolean visitJavaCall(InvokeNode node) {
        // Looks up the plugin by the operation's Java class name. For a known plugin the
        // parameters are sorted in place with JavaPluginParameterComparator so they pair
        // positionally with the bindings, and only parameters that are input or output count
        // toward the expected number.
        String operation = node.getOperation();
        ParameterBindingsNode params = node.getParameterBindingsNode();
        try {
            JavaPluginInfo plugin = dtos.getJavaPluginInfoDto().findByJavaClassName(conn,
                    operation);
            Collection formalParameters = null;
            if (plugin != null) {
                if (plugin.isDeprecated()) {
                    compiledWorkflow.addCompileWarning(new UseOfDeprecatedJavaPluginException(
                            plugin, node.getSourceLine(), node.getSourceColumn()));
                }
                formalParameters = dtos.getJavaPluginParameterInfoDto().findByJavaPluginInfoId(
                        conn, plugin.getId());
                Collections.sort((List) formalParameters, new JavaPluginParameterComparator());

                int formalParamCount = 0;
                for (Iterator iterFormalParams = formalParameters.iterator(); iterFormalParams
                        .hasNext();) {
                    JavaPluginParameterInfo param = (JavaPluginParameterInfo) iterFormalParams
                            .next();
                    if (!(param.isInput() || param.isOutput())) {
                        continue;
                    }
                    formalParamCount++;
                }
                // Example: a plugin with three parameters, one neither input nor output, expects
                // two bindings; three bindings add an InvalidNumberOfParametersException.
                if (formalParamCount != params.getParameterBindings().length) {
                    InvalidNumberOfParametersException e = new InvalidNumberOfParametersException(
                            operation, formalParamCount, params.getParameterBindings().length,
                            node.getSourceLine(), node.getSourceColumn());
                    compiledWorkflow.addCompileError(e);
                }
            } else if (plugin == null && "java_plugin".equalsIgnoreCase("java")) {
                compiledWorkflow.addCompileError(new NoSuchJavaPluginException(operation,
                        node.getSourceLine(), node.getSourceColumn()));
            }
            // Operands are built before INVOKE_JAVA is emitted, so any temporary ASSIGN they need
            // comes before the call; no POST_INVOKE or output copy-back follows a Java call.
            InvocationParameterOperand[] invokeParams = getParamsOperand(params, formalParameters);

            compiledWorkflow.addInstruction("INVOKE_JAVA", true, node.getSourceLine(),
                    node.getSourceColumn());

            compiledWorkflow.addOperand(new JavaReferenceOperand(operation, node.getSourceLine(),
                    node.getSourceColumn()));
            compiledWorkflow.addOperand("params", invokeParams);

        } catch (SQLException e) {
            // Lookup failures are recorded as compile errors, so compilation continues.
            compiledWorkflow.addCompileError(e);
        }
        return false;
    }

    public void endVisit(InvokeJavaNode node) {
    }

    public boolean visit(InvokeJavaPluginNode node) {
        // Delegates through visit(InvokeJavaNode), so both node kinds compile the same way.
        return visit((InvokeJavaNode) node);
    }

    public void endVisit(InvokeJavaPluginNode node) {
    }

    /* *** InvokeWorkflowNode *** */
    public boolean visit(InvokeWorkflowNode node) {
        return visitWorkflowCall(node);
    }

    private boolean visitWorkflowCall(InvokeNode node) {
        String operation = node.getOperation();
        ParameterBindingsNode params = node.getParameterBindingsNode();
        try {
            // A name absent from the database is accepted only when it is the workflow being
            // compiled, whose own formal parameters from compiledWorkflow are then used. An
            // unknown name leaves formalParameters null, which disables the count check and the
            // output copy-back.
            Workflow workflow = dtos.getWorkflowDto().findByName(conn, operation);
            Collection formalParameters = null;
            if (workflow == null && !compiledWorkflow.getWorkflow().getName().equals(operation)) {
                compiledWorkflow.addCompileError(new NoSuchWorkflowException(operation, node
                        .getSourceLine(), node.getSourceColumn()));
            } else {
                if (workflow == null) {
                    workflow = compiledWorkflow.getWorkflow();
                    formalParameters = new ArrayList();
                    FormalParameter[] parameters = compiledWorkflow.getParameters();
                    for (int i = 0; i < parameters.length; i++) {
                        formalParameters.add(parameters[i]);
                    }
                } else {
                    formalParameters = dtos.getFormalParameterDto()
                            .findByWorkflowId(conn, workflow.getId());
                }
                // Deprecated targets only warn, with different warning types for logical
                // operations and ordinary workflows.
                if (workflow.isDeprecated()) {
                    if (workflow.isLogicalOperation()) {
                        compiledWorkflow.addCompileWarning(new UseOfDeprecatedLDOException(workflow,
                                node.getSourceLine(), node.getSourceColumn()));
                    } else {
                        compiledWorkflow.addCompileWarning(new UseOfDeprecatedWorkflowException(
                                workflow, node.getSourceLine(), node.getSourceColumn()));
                    }
                }
            }
            // Operands first, so temporaries precede INVOKE; the count check runs after the
            // instruction and records an error without removing it.
            InvocationParameterOperand[] invokeParams = getParamsOperand(params, formalParameters);

            compiledWorkflow.addInstruction("INVOKE", true, node.getSourceLine(), node
                    .getSourceColumn());

            if (formalParameters != null
                    && formalParameters.size() != params.getParameterBindings().length) {
                InvalidNumberOfParametersException e = new InvalidNumberOfParametersException(
                        operation, formalParameters.size(), params.getParameterBindings().length,
                        node.getSourceLine(), node.getSourceColumn());
                compiledWorkflow.addCompileError(e);
            }

            compiledWorkflow.addOperand(new WorkflowReferenceOperand(operation, node
                    .getSourceLine(), node.getSourceColumn()));
            compiledWorkflow.addOperand("params", invokeParams);

            // Copy-back assignments follow POST_INVOKE so they read values the call produced.
            compiledWorkflow.addInstruction("POST_INVOKE", true, node.getSourceLine(),
                    node.getSourceColumn());

            processInvokeOutput(params, formalParameters);
        } catch (SQLException ex) {
            compiledWorkflow.addCompileError(ex);
        }
        return false;
    }

    public void endVisit(InvokeWorkflowNode node) {
    }

    /* *** InvokeLDOImplementationNode *** */
    public boolean visit(InvokeLDOImplementationNode node) {
        // Only a logical operation may invoke its implementation; otherwise an error is recorded,
        // but INVOKE, its operands and POST_INVOKE are still emitted. The call passes the
        // workflow's own parameters through unchanged.
        if (!compiledWorkflow.getWorkflow().isLogicalOperation()) {
            compiledWorkflow.addCompileError(new MisuseOfInvokeImplementationException(node
                    .getSourceLine(), node.getSourceColumn()));
        }
        compiledWorkflow.addInstruction("INVOKE", true, node.getSourceLine(), node
                .getSourceColumn());
        compiledWorkflow.addOperand(new WorkflowReferenceOperand(node.getOperation(), node
                .getSourceLine(), node.getSourceColumn()));
        compiledWorkflow.addOperand("params",
                getInvokeImplementationParamsOperand(node.getSourceLine(), node.getSourceColumn()));
        compiledWorkflow.addInstruction("POST_INVOKE", true, node.getSourceLine(), node
                .getSourceColumn());

        return false;
    }

    public void endVisit(InvokeLDOImplementationNode node) {
    }

    /* *** TimeoutNode *** */
    public boolean visit(TimeoutNode node) {
        // The timeout is compiled as part of its scriptlet; the node itself emits nothing.
        return false;
    }

    public void endVisit(TimeoutNode node) {
    }

}
