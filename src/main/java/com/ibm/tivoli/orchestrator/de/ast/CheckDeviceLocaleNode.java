package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>CheckDeviceLocale deviceIdVariable ("locale" | localeVariable)</tt> statement.
 */
public class CheckDeviceLocaleNode extends ASTNode {

    public static final String ELEMENT = "checkdevicelocale";

    private String deviceIdVariableName;
    private String locale;
    private String localeVariableName;

    public CheckDeviceLocaleNode() {
        super(ELEMENT);
    }

    public String getDeviceIdVariableName() {
        return this.deviceIdVariableName;
    }

    public void setDeviceIdVariableName(String deviceIdVariableName) {
        this.deviceIdVariableName = deviceIdVariableName;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocaleVariableName() {
        return this.localeVariableName;
    }

    public void setLocaleVariableName(String localeVariableName) {
        this.localeVariableName = localeVariableName;
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
