package com.ibm.tivoli.orchestrator.de.ast;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;

/**
 * A formal parameter of a workflow: <tt>kind [array] [encrypted] name</tt>, the kind being in,
 * out or inout.
 */
public class ParameterNode extends ASTNode {

    public static final String ELEMENT = "parameter";

    private String name;

    private String kind;

    private boolean array = false;

    private boolean encrypted = false;

    public ParameterNode() {
        super(ELEMENT);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return this.kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isArray() {
        return this.array;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * in and inout parameters take a value from the caller.
     */
    public boolean isInput() {
        return "in".equals(this.kind) || "inout".equals(this.kind);
    }

    /**
     * out and inout parameters give a value back to the caller.
     */
    public boolean isOutput() {
        return "out".equals(this.kind) || "inout".equals(this.kind);
    }

    /**
     * A new formal parameter as the workflow declares it; the compiler sets its position.
     */
    public FormalParameter getFormalParameter() {
        FormalParameter parameter = new FormalParameter();
        parameter.setName(this.name);
        parameter.setInput(isInput());
        parameter.setOutput(isOutput());
        parameter.setEncrypted(this.encrypted);
        parameter.setArray(this.array);
        return parameter;
    }

    /**
     * Parameters are read from the workflow node, never walked.
     */
    public void traverse(ASTVisitor visitor) {
    }
}
