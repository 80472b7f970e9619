package com.ibm.tivoli.orchestrator.de.ast;

/**
 * A node that owns one scope of activities: then, else, while, foreach, try, catch, catchall,
 * finally and the workflow itself.
 */
public abstract class AbstractScopeNode extends ASTNode {

    protected ScopeNode scope;

    /**
     * Whether the scope is the body of a loop; addScopeNode passes it on to the scope.
     */
    private boolean loop = false;

    protected AbstractScopeNode(String nodeName) {
        super(nodeName);
    }

    /**
     * Replaces any scope added earlier.
     */
    public ScopeNode addScopeNode() {
        this.scope = new ScopeNode();
        this.scope.setForLoop(this.loop);
        return this.scope;
    }

    public ScopeNode getScope() {
        return this.scope;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (this.scope != null) {
            this.scope.setForLoop(loop);
        }
    }
}
