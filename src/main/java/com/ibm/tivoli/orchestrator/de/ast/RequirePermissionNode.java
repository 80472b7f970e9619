package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>@requirepermission permission parameter</tt> annotation of a workflow file.
 */
public class RequirePermissionNode extends ASTNode {

    public static final String ELEMENT = "requirepermission";

    private String permission;
    private String param;

    public RequirePermissionNode() {
        super(ELEMENT);
    }

    public String getPermission() {
        return this.permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getParam() {
        return this.param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
