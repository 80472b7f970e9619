package com.ibm.tivoli.orchestrator.de.ast;

/**
 * Visitor that prints a workflow AST as XML into one buffer, read with getXmlString; the workflow
 * composer edits this form and WorkflowXMLParser reads it back. Each node is an element named by
 * its node name, its fields are attributes (hyphenated property names, so exception-type stands
 * for setExceptionType), and the text of comments, scripts and DCM data is the element's content.
 * A boolean attribute is printed only when it differs from the node's default.
 */
public class XMLPrinter implements ASTVisitor {

    public static final String DOCTYPE = "<!DOCTYPE workflow-file PUBLIC "
        + "\"-//Think Dynamics//DTD Workflow Language 4.0//EN\" \"workflow-4.0.dtd\">";

    /**
     * The type attribute of the call of a logical operation's implementation, whose node type is
     * "workflow" like any workflow call.
     */
    public static final String IMPLEMENTATION_TYPE = "implementation";

    private StringBuffer output = new StringBuffer(1000);

    private int indent = 0;
    private int indentSize = 4;

    /**
     * With the DTD enabled the document opens with the XML declaration and the DOCTYPE.
     */
    private boolean dtdEnabled = true;

    public void setIndentSize(int indentSize) {
        this.indentSize = indentSize;
    }

    public void setDTDEnabled(boolean dtdEnabled) {
        this.dtdEnabled = dtdEnabled;
    }

    public String getXmlString() {
        return this.output.toString();
    }

    /**
     * Each element starts on a new line at the current depth, the first one without a break.
     */
    private void newLine() {
        if (this.output.length() > 0) {
            this.output.append('\n');
        }
        for (int i = 0; i < this.indent * this.indentSize; i++) {
            this.output.append(' ');
        }
    }

    private void startTag(String name) {
        newLine();
        this.output.append('<').append(name);
    }

    /**
     * Null values are left out.
     */
    private void attribute(String name, String value) {
        if (value != null) {
            this.output.append(' ').append(name).append("=\"").append(escape(value, true)).append('"');
        }
    }

    private void flag(String name, boolean value, boolean defaultValue) {
        if (value != defaultValue) {
            attribute(name, String.valueOf(value));
        }
    }

    /**
     * Ends the start tag of an element whose children follow, one level deeper.
     */
    private void open() {
        this.output.append('>');
        this.indent++;
    }

    private void close(String name) {
        this.indent--;
        newLine();
        this.output.append("</").append(name).append('>');
    }

    /**
     * Ends an element without children: empty, or holding only the given text.
     */
    private void text(String name, String text) {
        if (text == null) {
            this.output.append("/>");
        } else {
            this.output.append('>').append(escape(text, false)).append("</").append(name).append('>');
        }
    }

    /**
     * Markup characters become references; in attribute values so do line breaks and tabs, which
     * a parser would otherwise turn into spaces, and carriage returns everywhere, which it would
     * drop.
     */
    private static String escape(String source, boolean attribute) {
        StringBuffer result = new StringBuffer(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c == '&') {
                result.append("&amp;");
            } else if (c == '<') {
                result.append("&lt;");
            } else if (c == '>') {
                result.append("&gt;");
            } else if (c == '"' && attribute) {
                result.append("&quot;");
            } else if (c == '\r') {
                result.append("&#13;");
            } else if ((c == '\n' || c == '\t') && attribute) {
                result.append("&#").append((int) c).append(';');
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    public boolean visit(WorkflowFileNode node) {
        if (this.dtdEnabled) {
            this.output.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(DOCTYPE);
        }
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(WorkflowFileNode node) {
        close(node.getNodeName());
    }

    public void visit(CommentNode node) {
        startTag(node.getNodeName());
        text(node.getNodeName(), node.getText());
    }

    public void visit(EmptyLineNode node) {
        startTag(node.getNodeName());
        text(node.getNodeName(), null);
    }

    public void visit(RequirePermissionNode node) {
        startTag(node.getNodeName());
        attribute("permission", node.getPermission());
        attribute("param", node.getParam());
        text(node.getNodeName(), null);
    }

    public void visit(DeprecatedNode node) {
        startTag(node.getNodeName());
        attribute("text", node.getText());
        text(node.getNodeName(), null);
    }

    /**
     * The parameters are printed here, before the body.
     */
    public boolean visit(WorkflowNode node) {
        startTag(node.getNodeName());
        attribute("name", node.getName());
        flag("logical-operation", node.isLogicalOperation(), false);
        attribute("implements-logical-operation", node.getImplementsLogicalOperation());
        flag("locale-sensitive", node.isLocaleSensitive(), true);
        attribute("legacy-workflow-id", node.getLegacyWorkflowId());
        open();
        ParameterNode[] params = node.getParameters();
        for (int i = 0; i < params.length; i++) {
            startTag(params[i].getNodeName());
            attribute("kind", params[i].getKind());
            attribute("name", params[i].getName());
            flag("array", params[i].isArray(), false);
            flag("encrypted", params[i].isEncrypted(), false);
            text(params[i].getNodeName(), null);
        }
        return true;
    }

    public void endVisit(WorkflowNode node) {
        close(node.getNodeName());
    }

    public boolean visit(ScopeNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(ScopeNode node) {
        close(node.getNodeName());
    }

    public void visit(EmptyNode node) {
        startTag(node.getNodeName());
        text(node.getNodeName(), null);
    }

    private boolean startInvoke(InvokeNode node, String type) {
        startTag(node.getNodeName());
        attribute("type", type);
        attribute("operation", node.getOperation());
        open();
        return true;
    }

    public boolean visit(InvokeNode node) {
        return startInvoke(node, node.getType());
    }

    public void endVisit(InvokeNode node) {
        close(node.getNodeName());
    }

    public boolean visit(InvokeJavaNode node) {
        return startInvoke(node, node.getType());
    }

    public void endVisit(InvokeJavaNode node) {
        close(node.getNodeName());
    }

    public boolean visit(InvokeJavaPluginNode node) {
        return startInvoke(node, node.getType());
    }

    public void endVisit(InvokeJavaPluginNode node) {
        close(node.getNodeName());
    }

    public boolean visit(InvokeWorkflowNode node) {
        return startInvoke(node, node.getType());
    }

    public void endVisit(InvokeWorkflowNode node) {
        close(node.getNodeName());
    }

    public boolean visit(InvokeLDOImplementationNode node) {
        return startInvoke(node, IMPLEMENTATION_TYPE);
    }

    public void endVisit(InvokeLDOImplementationNode node) {
        close(node.getNodeName());
    }

    public boolean visit(ParameterBindingsNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(ParameterBindingsNode node) {
        close(node.getNodeName());
    }

    /**
     * The values are children of the enclosing element.
     */
    public boolean visit(ExpressionNode[] nodes) {
        return true;
    }

    public void endVisit(ExpressionNode[] nodes) {
    }

    private void startVariable(VariableNode node) {
        startTag(node.getNodeName());
        attribute("name", node.getName());
        flag("encrypted", node.isEncrypted(), false);
        flag("declaration", node.isDeclaration(), true);
        open();
    }

    public boolean visit(VariableNode node) {
        startVariable(node);
        return true;
    }

    public void endVisit(VariableNode node) {
        close(node.getNodeName());
    }

    public boolean visit(ArrayNode node) {
        startVariable(node);
        return true;
    }

    public void endVisitLhs(ArrayNode node) {
    }

    public void endVisit(ArrayNode node) {
        close(node.getNodeName());
    }

    public boolean visit(IndexNode node) {
        startTag(node.getNodeName());
        flag("header-index", node.isHeaderIndex(), false);
        open();
        return true;
    }

    public void endVisit(IndexNode node) {
        close(node.getNodeName());
    }

    public boolean visit(AssignNode node) {
        startTag(node.getNodeName());
        attribute("name", node.getName());
        open();
        return true;
    }

    public void endVisit(AssignNode node) {
        close(node.getNodeName());
    }

    public boolean visit(ExpressionNode node) {
        startTag(node.getNodeName());
        attribute("language", node.getLanguage());
        attribute("text", node.getText());
        open();
        return true;
    }

    public void endVisit(ExpressionNode node) {
        close(node.getNodeName());
    }

    public boolean visit(IfNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(IfNode node) {
        close(node.getNodeName());
    }

    public void visit(ThenNode node) {
        startTag(node.getNodeName());
        open();
    }

    public void endVisit(ThenNode node) {
        close(node.getNodeName());
    }

    public void visit(ElseNode node) {
        startTag(node.getNodeName());
        open();
    }

    public void endVisit(ElseNode node) {
        close(node.getNodeName());
    }

    public boolean visit(WhileNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(WhileNode node) {
        close(node.getNodeName());
    }

    /**
     * The iterator is not among the traversed children, so it is printed here, before the body.
     */
    public boolean visit(ForEachNode node) {
        startTag(node.getNodeName());
        attribute("variable", node.getVariable());
        open();
        node.getIterator().traverse(this);
        return true;
    }

    public void endVisit(ForEachNode node) {
        close(node.getNodeName());
    }

    private void dcmAccess(AbstractDCMAccessNode node) {
        startTag(node.getNodeName());
        attribute("parent", node.getParent());
        attribute("delimiter", node.getDelimiter());
        text(node.getNodeName(), node.getXMLData());
    }

    public void visit(DCMInsertNode node) {
        dcmAccess(node);
    }

    public void visit(DCMUpdateNode node) {
        dcmAccess(node);
    }

    public void visit(DCMDeleteNode node) {
        dcmAccess(node);
    }

    public boolean visit(ScriptletNode node) {
        startTag(node.getNodeName());
        attribute("language", node.getLanguage());
        open();
        return true;
    }

    public void endVisit(ScriptletNode node) {
        close(node.getNodeName());
    }

    public void visit(ScriptNode node) {
        startTag(node.getNodeName());
        attribute("delimiter", node.getDelimiter());
        text(node.getNodeName(), node.getText());
    }

    public boolean visit(TargetNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(TargetNode node) {
        close(node.getNodeName());
    }

    public boolean visit(CredentialsKeyNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(CredentialsKeyNode node) {
        close(node.getNodeName());
    }

    public boolean visit(TimeoutNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(TimeoutNode node) {
        close(node.getNodeName());
    }

    public boolean visit(TryNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(TryNode node) {
        close(node.getNodeName());
    }

    public boolean visit(CatchNode node) {
        startTag(node.getNodeName());
        attribute("exception-type", node.getExceptionType());
        attribute("exception-variable", node.getExceptionVariable());
        open();
        return true;
    }

    public void endVisit(CatchNode node) {
        close(node.getNodeName());
    }

    public boolean visit(CatchAllNode node) {
        startTag(node.getNodeName());
        attribute("exception-variable", node.getExceptionVariable());
        open();
        return true;
    }

    public void endVisit(CatchAllNode node) {
        close(node.getNodeName());
    }

    public boolean visit(FinallyNode node) {
        startTag(node.getNodeName());
        open();
        return true;
    }

    public void endVisit(FinallyNode node) {
        close(node.getNodeName());
    }

    public void visit(ThrowNode node) {
        startTag(node.getNodeName());
        attribute("exception-type", node.getExceptionType());
        attribute("exception-message", node.getExceptionMessage());
        attribute("exception-message-variable-name", node.getExceptionMessageVariableName());
        text(node.getNodeName(), null);
    }

    public void visit(RethrowNode node) {
        startTag(node.getNodeName());
        text(node.getNodeName(), null);
    }

    public void visit(BreakNode node) {
        startTag(node.getNodeName());
        text(node.getNodeName(), null);
    }

    public void visit(CheckDeviceLocaleNode node) {
        startTag(node.getNodeName());
        attribute("device-id-variable-name", node.getDeviceIdVariableName());
        attribute("locale", node.getLocale());
        attribute("locale-variable-name", node.getLocaleVariableName());
        text(node.getNodeName(), null);
    }

    public boolean visit(LogNode node) {
        startTag(node.getNodeName());
        attribute("level", node.getLevel());
        open();
        return true;
    }

    public void endVisit(LogNode node) {
        close(node.getNodeName());
    }
}
