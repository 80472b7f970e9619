package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.CDATANode;
import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.JavaExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.XMLPrinter;
import com.quasavio.kanaha.util.SAXEntityResolver;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a workflow in the XML form XMLPrinter writes back into an AST. Each element is added to
 * its parent node through the parent's add method for that element (a scope's addScopeNode, an
 * if's addThenNode, ...), so an element the parent has no add method for is refused with
 * IllegalNodeException. Each attribute is set through the node's setter of the same name
 * (exception-type through setExceptionType), a String or a boolean; any other attribute is
 * refused with InvalidAttributeException. Only comments, scripts and DCM data take text, any other
 * text than white space is refused with IllegalCDATAException. The DTD named by the DOCTYPE is
 * read from the class path.
 */
public class WorkflowXMLParser {

    /**
     * The name of the add method of each element; expression and invoke are handled apart.
     */
    private static final Map ADD_METHODS = new HashMap();

    static {
        String[][] adders = {
            {"workflow", "addWorkflowNode"}, {"comment", "addCommentNode"},
            {"empty-line", "addEmptyLineNode"}, {"requirepermission", "addRequirePermissionNode"},
            {"deprecated", "addDeprecatedNode"}, {"parameter", "addParameterNode"},
            {"scope", "addScopeNode"}, {"empty", "addEmptyNode"}, {"variable", "addVariableNode"},
            {"array", "addArrayNode"}, {"index", "addIndexNode"}, {"assign", "addAssignNode"},
            {"parameters", "addParameterBindingsNode"}, {"if", "addIfNode"}, {"then", "addThenNode"},
            {"else", "addElseNode"}, {"while", "addWhileNode"}, {"for-each", "addForEachNode"},
            {"try", "addTryNode"}, {"catch", "addCatchNode"}, {"catchall", "addCatchAllNode"},
            {"finally", "addFinallyNode"}, {"throw", "addThrowNode"}, {"rethrow", "addRethrowNode"},
            {"break", "addBreakNode"}, {"log", "addLogNode"},
            {"checkdevicelocale", "addCheckDeviceLocaleNode"}, {"scriptlet", "addScriptletNode"},
            {"target", "addTargetNode"}, {"credentialskey", "addCredentialsKeyNode"},
            {"timeout", "addTimeoutNode"}, {"script", "addScriptNode"},
            {"dcminsert", "addDcmInsertNode"}, {"dcmupdate", "addDcmUpdateNode"},
            {"dcmdelete", "addDcmDeleteNode"}};
        for (int i = 0; i < adders.length; i++) {
            ADD_METHODS.put(adders[i][0], adders[i][1]);
        }
    }

    /**
     * The methods an expression is given to its parent through, the first the parent has.
     */
    private static final String[] EXPRESSION_SETTERS = {
        "setExpressionNode", "setExpression", "setIterator", "addExpressionNode", "addArrayInitialization"};

    /**
     * @return the workflow-file node of the document
     */
    public ASTNode parse(InputStream in) throws WorkflowXMLParserException {
        Handler handler = new Handler();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setEntityResolver(new SAXEntityResolver());
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            reader.parse(new org.xml.sax.InputSource(in));
        } catch (SAXParseException e) {
            throw new WorkflowXMLParserException(e, e.getLineNumber(), e.getColumnNumber());
        } catch (SAXException e) {
            throw new WorkflowXMLParserException(e, handler.line(), handler.column());
        } catch (IOException e) {
            throw new WorkflowXMLParserException(e, handler.line(), handler.column());
        } catch (ParserConfigurationException e) {
            throw new WorkflowXMLParserException(e, 0, 0);
        }
        return handler.root;
    }

    private static class Handler extends DefaultHandler {

        private Locator locator;

        private WorkflowFileNode root;

        /**
         * The open elements' nodes, innermost first.
         */
        private LinkedList nodes = new LinkedList();

        public void setDocumentLocator(Locator locator) {
            this.locator = locator;
        }

        int line() {
            return (this.locator == null) ? 0 : this.locator.getLineNumber();
        }

        int column() {
            return (this.locator == null) ? 0 : this.locator.getColumnNumber();
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            ASTNode node;
            String skippedAttribute = null;
            if (this.nodes.isEmpty()) {
                if (!WorkflowFileNode.ELEMENT.equals(qName)) {
                    throw new IllegalNodeException("", qName);
                }
                node = this.root = new WorkflowFileNode();
            } else {
                ASTNode parent = (ASTNode) this.nodes.getFirst();
                if (ExpressionNode.ELEMENT.equals(qName)) {
                    node = addExpression(parent, attributes.getValue("language"));
                } else {
                    String adder = (String) ADD_METHODS.get(qName);
                    if ("invoke".equals(qName)) {
                        adder = invokeAdder(attributes.getValue("type"), attributes.getValue("operation"));
                        if (!"addInvokeNode".equals(adder)) {
                            // the node's own type
                            skippedAttribute = "type";
                        }
                    }
                    if (adder == null) {
                        throw new IllegalNodeException(parent.getNodeName(), qName);
                    }
                    node = (ASTNode) call(parent, qName, adder, null, null);
                }
            }
            node.setSourceLine(line());
            node.setSourceColumn(column());
            for (int i = 0; i < attributes.getLength(); i++) {
                if (!attributes.getQName(i).equals(skippedAttribute)) {
                    setAttribute(node, attributes.getQName(i), attributes.getValue(i));
                }
            }
            this.nodes.addFirst(node);
        }

        public void endElement(String uri, String localName, String qName) {
            this.nodes.removeFirst();
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            if (this.nodes.isEmpty()) {
                return;
            }
            ASTNode node = (ASTNode) this.nodes.getFirst();
            if (node instanceof CDATANode) {
                ((CDATANode) node).characters(ch, start, length);
            } else if (new String(ch, start, length).trim().length() > 0) {
                throw new IllegalCDATAException(node.getNodeName());
            }
        }

        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        /**
         * A Java call names a method after '#', a plug-in call does not, as in the text form.
         */
        private String invokeAdder(String type, String operation) {
            if ("java".equals(type)) {
                return (operation != null && operation.indexOf('#') >= 0)
                    ? "addInvokeJavaNode" : "addInvokeJavaPluginNode";
            } else if ("workflow".equals(type)) {
                return "addInvokeWorkflowNode";
            } else if (XMLPrinter.IMPLEMENTATION_TYPE.equals(type)) {
                return "addInvokeLDOImplementationNode";
            }
            return "addInvokeNode";
        }

        /**
         * A Java expression gets its own node class, which the compiler tells apart.
         */
        private ASTNode addExpression(ASTNode parent, String language) throws SAXException {
            ExpressionNode expression = "Java".equals(language) ? new JavaExpressionNode() : new ExpressionNode();
            for (int i = 0; i < EXPRESSION_SETTERS.length; i++) {
                try {
                    parent.getClass().getMethod(EXPRESSION_SETTERS[i], new Class[] {ExpressionNode.class});
                } catch (NoSuchMethodException e) {
                    continue;
                }
                call(parent, ExpressionNode.ELEMENT, EXPRESSION_SETTERS[i], ExpressionNode.class, expression);
                return expression;
            }
            throw new IllegalNodeException(parent.getNodeName(), ExpressionNode.ELEMENT);
        }

        private Object call(ASTNode parent, String child, String methodName, Class argType, Object arg)
                throws SAXException {
            try {
                if (argType == null) {
                    return parent.getClass().getMethod(methodName, new Class[0]).invoke(parent, new Object[0]);
                }
                return parent.getClass().getMethod(methodName, new Class[] {argType})
                    .invoke(parent, new Object[] {arg});
            } catch (NoSuchMethodException e) {
                throw new IllegalNodeException(parent.getNodeName(), child, e);
            } catch (IllegalAccessException e) {
                throw new IllegalNodeException(parent.getNodeName(), child, e);
            } catch (InvocationTargetException e) {
                throw new IllegalNodeException(parent.getNodeName(), child,
                    (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e);
            }
        }

        /**
         * exception-message-variable-name is set through setExceptionMessageVariableName.
         */
        private void setAttribute(ASTNode node, String name, String value) throws SAXException {
            StringBuffer setter = new StringBuffer("set");
            boolean upper = true;
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c == '-') {
                    upper = true;
                } else {
                    setter.append(upper ? Character.toUpperCase(c) : c);
                    upper = false;
                }
            }
            Method[] methods = node.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                Class[] params = methods[i].getParameterTypes();
                if (!methods[i].getName().equals(setter.toString()) || params.length != 1) {
                    continue;
                }
                Object arg;
                if (params[0] == String.class) {
                    arg = value;
                } else if (params[0] == boolean.class && ("true".equals(value) || "false".equals(value))) {
                    arg = Boolean.valueOf(value);
                } else {
                    continue;
                }
                try {
                    methods[i].invoke(node, new Object[] {arg});
                    return;
                } catch (IllegalAccessException e) {
                    break;
                } catch (InvocationTargetException e) {
                    break;
                }
            }
            throw new InvalidAttributeException(name, value);
        }
    }
}
