package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * A workflow, <tt>workflow name(parameters) [implements operation] [LocaleInsensitive]</tt>, or a
 * logical operation, <tt>logicaloperation name(parameters)</tt>, with its body.
 */
public class WorkflowNode extends AbstractScopeNode {

    public static final String ELEMENT = "workflow";

    private String name;

    private boolean logicalOperation = false;

    private String implementsLogicalOperation;

    /**
     * A workflow is locale sensitive unless it says LocaleInsensitive.
     */
    private boolean localeSensitive = true;

    private String legacyWorkflowId;

    private List parameters = new ArrayList();

    public WorkflowNode() {
        super(ELEMENT);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLogicalOperation() {
        return this.logicalOperation;
    }

    public void setLogicalOperation(boolean logicalOperation) {
        this.logicalOperation = logicalOperation;
    }

    public String getImplementsLogicalOperation() {
        return this.implementsLogicalOperation;
    }

    public void setImplementsLogicalOperation(String implementsLogicalOperation) {
        this.implementsLogicalOperation = implementsLogicalOperation;
    }

    public boolean isLocaleSensitive() {
        return this.localeSensitive;
    }

    public void setLocaleSensitive(boolean localeSensitive) {
        this.localeSensitive = localeSensitive;
    }

    public String getLegacyWorkflowId() {
        return this.legacyWorkflowId;
    }

    public void setLegacyWorkflowId(String legacyWorkflowId) {
        this.legacyWorkflowId = legacyWorkflowId;
    }

    /**
     * Appends a parameter after those added earlier.
     */
    public ParameterNode addParameterNode() {
        ParameterNode node = new ParameterNode();
        this.parameters.add(node);
        return node;
    }

    public ParameterNode[] getParameters() {
        return (ParameterNode[]) this.parameters.toArray(new ParameterNode[this.parameters.size()]);
    }

    /**
     * The parameters are read by the visitors themselves; only the body is walked.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            this.scope.traverse(visitor);
        }
        visitor.endVisit(this);
    }
}
