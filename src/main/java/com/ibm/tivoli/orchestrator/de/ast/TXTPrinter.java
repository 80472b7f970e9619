/*
 * Renders a workflow syntax tree back into indented workflow source text by acting as an
 * ASTVisitor. Each visit method appends the keyword or expression text for its node to one shared
 * buffer, and the matching endVisit closes constructs such as endif, done, endtry, brackets and
 * parentheses. Statements start on a fresh line through newLine, which writes the current
 * indentation, and ScopeNode visits raise that indentation around their bodies. Some visits return
 * false and print their children themselves, so the node's own traverse does not print them a
 * second time. Callers run a tree's traverse with one printer and then read getTXTString; the
 * buffer is never reset, so a second traversal appends to the first.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class TXTPrinter implements ASTVisitor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or " +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";

  
    /**
     * Accumulates all printed text; getTXTString returns its current contents.
     */
    private StringBuffer output = new StringBuffer(1000);

    /**
     * Nesting depth in levels; each level prints indentSize spaces, so depth 2 with the default of
     * 4 gives 8 spaces at the start of each new line.
     */
    private int indent = 0;
    private int indentSize = 4;
    /**
     * True while the value of an assignment or an initialised variable is being printed, so a
     * DCMInsert used as that value stays on the same line as "name = ".
     */
    private boolean inAssignNode = false;
    
    /**
     * Writes indent times indentSize spaces at the current end of the buffer.
     */
    private void printIndentation() {
        for (int i = 0; i < indent; i++) {
            for (int j = 0; j < indentSize; j++) {
                this.output.append(' ');
            }
        }
    }

    /**
     * Every statement begins with this call, so a statement gets the indentation in force at the
     * moment it starts.
     */
    private void newLine() {
        this.output.append('\n');
        printIndentation();
    }
    
    private void indent() {
        this.indent++;
    }

    private void unindent() {
        this.indent--;
    }
    
    public String getTXTString() {
        return this.output.toString();
    }

    /**
     * Comments skip the leading line break only when nothing has been printed yet, so the output
     * does not open with a blank line; the text follows '#' unchanged, and a null text prints just
     * '#'.
     */
    public void visit(CommentNode comment) {
        if (this.output.length() > 0) {
            newLine(); 
        }
        this.output.append('#');
        if (comment.getText() != null) {
            this.output.append(comment.getText());
        }
    }

    public void visit(EmptyLineNode node) {
        newLine();
    }

    public boolean visit(WorkflowFileNode node) {
        return true;
    }

    public void endVisit(WorkflowFileNode node) {
    }

    /**
     * Prints the header; for example, a parameter of kind InOut that is an encrypted array named p
     * appears as "InOut array encrypted p". Parameters are joined by ", ", and the parentheses are
     * left out when there are none.
     */
    public boolean visit(WorkflowNode node) {
        if (this.output.length() != 0) {
            newLine();
        }
        if (node.isLogicalOperation()) {
            this.output.append("logicaloperation ");
        } else {
            this.output.append("workflow ");
        }
        this.output.append(node.getName());
        ParameterNode[] params = node.getParameters();
        if (params.length > 0) {
            this.output.append('(');
            for (int iParam = 0; iParam < params.length; iParam++) {
                this.output.append(params[iParam].getKind());
                if (params[iParam].isArray()) {
                    this.output.append(" array");
                }
                this.output.append(' ');
                if (params[iParam].isEncrypted()) {
                    this.output.append("encrypted ");
                }
                this.output.append(params[iParam].getName());
                if (iParam != params.length-1) {
                    this.output.append(", ");
                }
            }
            this.output.append(')');
        }
        // The implements clause is printed only for workflows, never for logical operations.
        if (!node.isLogicalOperation() && node.getImplementsLogicalOperation()!=null)
            this.output.append(" implements ").append(node.getImplementsLogicalOperation());
        if (!node.isLocaleSensitive())
            this.output.append(" LocaleInsensitive ");
        return true;
    }

    public void endVisit(WorkflowNode node) {
    }

    public void visit(EmptyNode node) {
        newLine();
        this.output.append("noop");
    }

    /**
     * The "java:" prefix is printed only when the type equals "java" exactly. Children such as
     * parameter bindings are printed after the operation name, because true is returned.
     */
    public boolean visit(InvokeNode node) {
        newLine();
        if ("java".equals(node.getType())) {
            this.output.append("java:");
        }
        this.output.append(node.getOperation());
        return true;
    }

    public void endVisit(InvokeNode node) {
    }

    public boolean visit(VariableNode node) {
        newLine();
        this.output.append("var ");
	    if (node.isEncrypted()) {
	    	this.output.append("encrypted ");
	    }
	    this.output.append(node.getName());
        // The flag is set only when there is an initial value, and endVisit clears it after the
        // value has been printed.
        if (node.getExpressionNode() != null) {
            this.output.append(" = ");
            this.inAssignNode = true;
        }
        return true;
    }

    public void endVisit(VariableNode node) {
        this.inAssignNode = false;
    }

    /**
     * The condition expression follows "if " on the same line; ThenNode then adds " then" before
     * its indented body.
     */
    public boolean visit(IfNode node) {
        newLine();
        this.output.append("if ");
        return true;
    }

    public void endVisit(IfNode node) {
        newLine();
        this.output.append("endif");
    }

    public void visit(ThenNode node) {
        this.output.append(" then");
    }

    public void endVisit(ThenNode node) {
    }
    
    public void visit(ElseNode node) {
        newLine();
        this.output.append("else");
    }

    public void endVisit(ElseNode node) {
    }
    
    /**
     * Prints the condition and the body here and returns false so the node's traverse skips them;
     * returning true would print both twice. endVisit still closes the loop with "done".
     */
    public boolean visit(WhileNode node) {
        newLine();
        this.output.append("while ");
        node.getExpressionNode().traverse(this);
        this.output.append(" do");
        node.getScope().traverse(this);
        return false;
    }

    public void endVisit(WhileNode node) {
        newLine();
        this.output.append("done");
    }

    /**
     * The iterator expression is printed between "in " and " do"; the loop body is left to the
     * node's traverse, because true is returned.
     */
    public boolean visit(ForEachNode node) {
        newLine();
        this.output.append("foreach ").append(node.getVariable()).append(" in ");
        node.getIterator().traverse(this);
        this.output.append(" do");
        return true;    
    }
    
    public void endVisit(ForEachNode node) {
        newLine();
        this.output.append("done");
    }
    
    public boolean visit(AssignNode node) {
        newLine();
        this.output.append(node.getName());
        this.output.append(" = ");
        this.inAssignNode = true;
        return true;
    }

    public void endVisit(AssignNode node) {
        this.inAssignNode = false;
    }
    
    /**
     * Depth of ExpressionNode visits in progress; zero means the printer is at statement level,
     * which ArrayNode uses to decide whether to print its name and " = ".
     */
    private int expressionLevel = 0;
    
    /**
     * Each language chooses an opening form that endVisit closes. ExplicitValue becomes a quoted,
     * escaped string. ExplicitNumberValue prints its escaped text unquoted, and Variable prints
     * its text bare. ArrayInitialization opens '{', Java opens "Java[", and Jython, arraysize and
     * DCMQuery open "name(". NULL prints "<null>". DCMInsert prints nothing here, because the
     * DCMInsertNode child writes it.
     */
    public boolean visit(ExpressionNode node) {
        this.expressionLevel++;
        if ("NULL".equals(node.getLanguage())) {
            this.output.append("<null>");
        } else if ("ExplicitValue".equals(node.getLanguage())) {
            this.output.append('\"').append(escapeExplicitValue(node.getText())).append('\"');
        } else if ("ExplicitNumberValue".equals(node.getLanguage())) {
            this.output.append(escapeExplicitValue(node.getText()));
        } else if ("Variable".equals(node.getLanguage())) {
            this.output.append(node.getText());
        } else if ("DCMInsert".equals(node.getLanguage())) {
            // printed elsewhere
        } else if ("ArrayInitialization".equals(node.getLanguage())) {
            this.output.append("{");
        } else {
            this.output.append(node.getLanguage());
            if ("Java".equals(node.getLanguage())) {
                this.output.append('[').append(node.getText());
            } else if ("Jython".equals(node.getLanguage())) {
                this.output.append('(').append(escapeJythonExpression(node.getText()));
            } else if ("arraysize".equals(node.getLanguage())) {
                this.output.append('(').append(node.getText());
            } else if ("DCMQuery".equals(node.getLanguage())) {
                this.output.append('(').append(escapeDCMQueryExpression(node.getText()));
            }
        }
        return true;
    }

    /**
     * Must stay in step with visit: every language that opened a bracket gets its matching closer
     * here. The counter is lowered so that it returns to zero once the outermost expression ends.
     */
    public void endVisit(ExpressionNode node) {
        this.expressionLevel--;
        if (node.getLanguage() == null 
            || "ExplicitValue".equals(node.getLanguage()) 
            || "NULL".equals(node.getLanguage())
            || "ExplicitNumberValue".equals(node.getLanguage())
            || "Variable".equals(node.getLanguage()) 
            || "DCMInsert".equals(node.getLanguage())) {
            // do not print anything            
        } else if ("ArrayInitialization".equals(node.getLanguage())){
            this.output.append("}");                
        } else if ("Java".equals(node.getLanguage())) {
            this.output.append(']');
        } else {
            this.output.append(')');
        }
    }

    /**
     * Prints the bindings itself so that ", " goes between them, and returns false so they are not
     * visited again; with no bindings the result is "()".
     */
    public boolean visit(ParameterBindingsNode parameters) {
        this.output.append('(');
        ExpressionNode[] values = parameters.getParameterBindings();
        for (int i = 0; i < values.length; i++) {
            values[i].traverse(this);
            if (i < values.length-1) {
                this.output.append(", ");
            }
        }
        this.output.append(')');
        return false;
    }

    public void endVisit(ParameterBindingsNode parameters) {
    }    
    
    /**
     * Raising the indent before the activities and lowering it after puts every statement in the
     * body one level deeper than the line that opened it; returning false stops a second
     * traversal.
     */
    public boolean visit(ScopeNode node) {
        indent();
        node.traverseActivities(this);
        unindent();
        return false;
    }

    public void endVisit(ScopeNode node) {
    }

    /**
     * When the insert is an assigned value it follows "name = " directly instead of starting a new
     * line. The XML data is wrapped in the node's delimiter after "<<".
     */
    public void visit(DCMInsertNode node) {
        if (!this.inAssignNode) {
            newLine();
        }
        this.output.append("DCMInsert");
        if (node.getParent()!=null)
        	this.output.append(" parent = ").append(getDCMQueryExpression(node.getParent()));
        this.output.append(" <<").append(node.getDelimiter());
        this.output.append(node.getXMLData());
        this.output.append(node.getDelimiter());
    }
    
    /**
     * Unlike DCMInsert, the parent query is always printed and the statement always starts a new
     * line.
     */
    public void visit(DCMUpdateNode node) {
        newLine();
        this.output.append("DCMUpdate");
        this.output.append(" parent = ").append(getDCMQueryExpression(node.getParent()));
        this.output.append(" <<").append(node.getDelimiter());
        this.output.append(node.getXMLData());
        this.output.append(node.getDelimiter());
    }
    
    /**
     * The parent expression is escaped and placed in parentheses; for example, a parent of "a)b"
     * prints as DCMDelete(a\)b).
     */
    public void visit(DCMDeleteNode node) {
        newLine();
        this.output.append("DCMDelete");
        this.output.append('(').append(escapeDCMQueryExpression(node.getParent())).append(')');    
    }

    /**
     * Builds the whole scriptlet line here: arguments, language, then the optional target,
     * credentials key and timeout, then the script between its delimiters. Returning false keeps
     * the child nodes from printing again.
     */
    public boolean visit(ScriptletNode node) {
        newLine();
        this.output.append("scriptlet");
        if (node.getParameterBindingsNode()!=null) {
            visit(node.getParameterBindingsNode());
        }
        this.output.append(" language = ").append(node.getLanguage());
        if (node.getTargetNode()!=null) {
            this.output.append(" target = ");
            // Only the opening and closing forms of the expression are printed, since visit and
            // endVisit are called directly rather than traversing its children; calling them as a
            // pair also keeps expressionLevel balanced.
            visit(node.getTargetNode().getExpressionNode());
            endVisit(node.getTargetNode().getExpressionNode());
        } 
        if (node.getCredentialsKeyNode()!=null) {
            this.output.append(" credentialskey = ");
            visit(node.getCredentialsKeyNode().getExpressionNode());
            endVisit(node.getCredentialsKeyNode().getExpressionNode());
        } 
        if (node.getTimeoutNode() != null) {
            this.output.append(" timeout = ");
            visit(node.getTimeoutNode().getExpressionNode());
            endVisit(node.getTimeoutNode().getExpressionNode());
        }
        this.output.append(" <<").append(node.getScriptNode().getDelimiter());
        this.output.append(node.getScriptNode().getText());
        this.output.append(node.getScriptNode().getDelimiter());
        return false;
    }
    
    public void visit(ScriptNode node) {
        // nothing to do, printed by ScriptletNode
    }

    public void endVisit(ScriptletNode node) {
    }
    
    /**
     * Returning false means a target reached through a normal traversal prints nothing; its
     * expression is written by the ScriptletNode visit.
     */
    public boolean visit(TargetNode node) {
        // see ScriptletNode
        return false;
    }
    
    public void endVisit(TargetNode node) {
    }
    public boolean visit(CredentialsKeyNode node) {
        // see ScriptletNode
        return false;
    }
    
    public void endVisit(CredentialsKeyNode node) {
    }

    public boolean visit(TryNode node) {
        newLine();
        this.output.append("try");
        return true;
    }

    public void endVisit(TryNode node) {
        newLine();
        this.output.append("endtry");
    }
    
    /**
     * The exception variable is printed only when an exception type is present.
     */
    public boolean visit(CatchNode node) {
        newLine();
        this.output.append("catch");
        if (node.getExceptionType() != null) {
            this.output.append(' ').append(node.getExceptionType());
            if (node.getExceptionVariable() != null) {
                this.output.append(' ').append(node.getExceptionVariable());
            }
        } 
        return true;
    }
    
    public void endVisit(CatchNode node) {
    }
    
    public boolean visit(CatchAllNode node) {
        newLine();
        this.output.append("catchall");
        if (node.getExceptionVariable() != null) {
            this.output.append(' ').append(node.getExceptionVariable());
        }
        return true;
    }
    
    public void endVisit(CatchAllNode node) {
    }

    public boolean visit(FinallyNode node) {
        newLine();
        this.output.append("finally");
        return true;
    }
    
    public void endVisit(FinallyNode node) {
    }

    /**
     * A literal message is quoted and takes precedence over a message variable name; with neither,
     * only the type is printed.
     */
    public void visit(ThrowNode node) {
        newLine();
        this.output.append("throw ").append(node.getExceptionType());
        if (node.getExceptionMessage() != null) {
            this.output.append(" \"").append(node.getExceptionMessage()).append('"');
        } else if (node.getExceptionMessageVariableName() != null) {
           this.output.append(' ').append(node.getExceptionMessageVariableName());
        }        
    }

    public void visit(RethrowNode node) {
        newLine();
        this.output.append("rethrow"); 
    }
    
    /**
     * Affects only lines started after the call; text already in the buffer keeps its spacing.
     */
    public void setIndentSize(int indentSize) {
        this.indentSize = indentSize;
    }

    /**
     * A literal locale is quoted and takes precedence over a locale variable name.
     */
    public void visit(CheckDeviceLocaleNode node) {
        newLine();
        this.output.append("CheckDeviceLocale ").append(node.getDeviceIdVariableName()).append(' ');
        if (node.getLocale()!=null) {
            this.output.append('"').append(node.getLocale()).append('"');           
        } else if (node.getLocaleVariableName() != null) {
            this.output.append(node.getLocaleVariableName());
        }
        
    }

    /**
     * The level and a space are printed here; the message follows from the children, because true
     * is returned.
     */
    public boolean visit(LogNode node) {
        newLine();
        this.output.append("log ");
        this.output.append(node.getLevel()).append(' ');
        return true;
    }

    public void endVisit(LogNode node) {
    }

    /**
     * Wraps an escaped query; for example, "x)y" becomes DCMQuery(x\)y).
     */
    private String getDCMQueryExpression(String expression) {
        return new StringBuffer()
            .append("DCMQuery(")
            .append(escapeDCMQueryExpression(expression))
            .append(")")
            .toString();
    }
    
    /**
     * Puts a backslash before every occurrence of the character; a null source is returned as
     * null.
     */
    private String escapeChar(String source, char charToEscape) {
        if (source == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) == charToEscape) {
                result.append('\\').append(charToEscape);
            } else {
                result.append(source.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Backslashes are escaped before quotes, because escaping quotes first would add backslashes
     * that the second pass then doubles. For example, a"b\ becomes a\"b\\.
     */
    private String escapeExplicitValue(String source) {
        source = escapeChar(source, '\\');
        source = escapeChar(source, '"');
        return source;
    }

    /**
     * The backslash goes first for the same reason as in escapeExplicitValue; ')' and ']' are
     * escaped so they cannot end the surrounding bracket early.
     */
    private String escapeJythonExpression(String source) {
        source = escapeChar(source, '\\');
        source = escapeChar(source, ')');
        source = escapeChar(source, ']');
        return source;
    }

    private String escapeDCMQueryExpression(String source) {
        source = escapeChar(source, '\\');
        source = escapeChar(source, ')');
        source = escapeChar(source, ']');
        return source;
    }    

    /**
     * A declaration prints "array [encrypted ]name". Otherwise the name opens a new statement only
     * at statement level, and only when there is an index or a value; endVisitLhs then follows it
     * with " = ".
     */
    public boolean visit(ArrayNode node) {
        if (node.isDeclaration()) {
            newLine();
            this.output.append("array ");
            if (node.isEncrypted())
                this.output.append("encrypted ");
            this.output.append(node.getName());            
        } else {
            if (this.expressionLevel == 0) {
                if (node.getArrayNode() != null || node.getExpressionNode() != null) {
                    newLine();
                    this.output.append(node.getName());
                }
            }            
        }
        return true;
    }
    
    public void endVisit(ArrayNode node) {
    }

    /**
     * Joins the expressions with ", ", as inside an array initialisation, and returns false
     * because each one is traversed here.
     */
    public boolean visit(ExpressionNode[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            if (i > 0) {
                this.output.append(", ");
            }
            nodes[i].traverse(this);
        }
        return false;
    }

    public void endVisit(ExpressionNode[] nodes) {
        //nothing to do
    }

    /**
     * Header indexes print nothing. Otherwise the index expression is printed inside brackets, and
     * endVisit must test the same flag so that the closing bracket matches.
     */
    public boolean visit(IndexNode node) {
        if (node.isHeaderIndex()) { // header indexes are not printed
            return false;
        }
        this.output.append("[");
        node.getExpression().traverse(this);
        return false;
    }

    public void endVisit(IndexNode node) {
        if (node.isHeaderIndex()) { // header indexes are not printed
            return;
        }
        this.output.append("]");
    }

    /**
     * Uses the same conditions as visit(ArrayNode), so " = " appears only after a name that was
     * printed at statement level.
     */
    public void endVisitLhs(ArrayNode node) {
        if (this.expressionLevel == 0) {
            if (node.getExpressionNode() != null || node.getArrayNode() != null) {
                this.output.append(" = ");     
            }
        }
        
        
    }

    /**
     * Like comments, this adds a line break only when something has already been printed.
     */
    public void visit(RequirePermissionNode node) {
        if (output.length() != 0) {
            newLine();
        }
        this.output.append("@requirepermission");
        this.output.append(" ").append(node.getPermission());
        this.output.append(" ").append(node.getParam());
        
    }

    public void visit(BreakNode node) {
        newLine();
        this.output.append("break");
    }

    public void visit(DeprecatedNode node) {
        if (output.length() != 0) {
            newLine();
        }
        this.output.append("@deprecated ").append(node.getText());
    }
    
    /**
     * Always prints the "java:" prefix, unlike InvokeNode, which checks its type first.
     */
    public boolean visit(InvokeJavaNode node) {
        newLine();
        this.output.append("java:");
        this.output.append(node.getOperation());
        return true;
    }

    public void endVisit(InvokeJavaNode node) {
    }

    public boolean visit(InvokeJavaPluginNode node) {
        newLine();
        this.output.append("java:");
        this.output.append(node.getOperation());
        return true;
    }

    public void endVisit(InvokeJavaPluginNode node) {
    }

    public boolean visit(InvokeWorkflowNode node) {
        newLine();
        this.output.append(node.getOperation());
        return true;
    }

    public void endVisit(InvokeWorkflowNode node) {
        
    }

    public boolean visit(InvokeLDOImplementationNode node) {
        newLine();
        this.output.append("invokeimplementation");
        return true;
    }

    public void endVisit(InvokeLDOImplementationNode node) {
        
    }

    /**
     * Returning false means a timeout reached through traversal prints nothing; the ScriptletNode
     * visit writes it.
     */
    public boolean visit(TimeoutNode timeoutNode) { 
        return false;
        
    }

    public void endVisit(TimeoutNode timeoutNode) {
        
    }

}
