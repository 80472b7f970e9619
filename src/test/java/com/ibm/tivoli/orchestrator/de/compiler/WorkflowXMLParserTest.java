package com.ibm.tivoli.orchestrator.de.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.ForEachNode;
import com.ibm.tivoli.orchestrator.de.ast.JavaExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.VariableNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.XMLPrinter;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParser;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import org.junit.Test;

public class WorkflowXMLParserTest {

    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + XMLPrinter.DOCTYPE;

    static WorkflowFileNode parseXml(String xml) throws Exception {
        return (WorkflowFileNode) new WorkflowXMLParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    static String text(ASTNode file) {
        TXTPrinter printer = new TXTPrinter();
        file.traverse(printer);
        return printer.getTXTString();
    }

    /** Text -> AST -> XML as the composer holds it (no DTD, the DOCTYPE put in front) -> AST -> the same text. */
    @Test
    public void xmlOfAWorkflowReadsBackToTheSameWorkflow() throws Exception {
        String text = new Scanner(getClass().getResourceAsStream("/de/roundtrip.wkf"), "UTF-8").useDelimiter("\\A").next();
        WorkflowFileNode file = (WorkflowFileNode) new WorkflowTXTParser(
                new InputStreamReader(new ByteArrayInputStream(text.getBytes("UTF-8")), "UTF-8")).workflowFile();
        XMLPrinter printer = new XMLPrinter();
        printer.setIndentSize(2);
        printer.setDTDEnabled(false);
        file.traverse(printer);
        String xml = printer.getXmlString();
        assertTrue(xml, xml.startsWith("<workflow-file>\n  <comment> Adds a server to a cluster</comment>"));

        WorkflowFileNode back = parseXml(HEAD + xml);
        assertEquals(text, text(back));
        ForEachNode loop = (ForEachNode) back.getWorkflow().getScope().getActivities()[4];
        assertEquals("/cluster[@id=$ClusterID]/server", loop.getIterator().getText());
        ASTNode[] activities = back.getWorkflow().getScope().getActivities();
        assertTrue(((VariableNode) activities[activities.length - 1]).getExpressionNode() instanceof JavaExpressionNode);
    }

    @Test
    public void refusesWhatNoNodeTakes() throws Exception {
        String wf = "<workflow-file><workflow name=\"W\"><scope>%s</scope></workflow></workflow-file>";
        String[] bad = {
            "<then/>",                                // a scope has no then
            "<comment><comment/></comment>",          // nor does a comment
            "<if>text</if>",                          // text only in comments, scripts and DCM data
            "<throw exception-typ=\"E\"/>",           // no such property
            "<variable name=\"v\" encrypted=\"yes\"/>"}; // not a boolean
        Class[] causes = {IllegalNodeException.class, IllegalNodeException.class,
            IllegalCDATAException.class, InvalidAttributeException.class, InvalidAttributeException.class};
        for (int i = 0; i < bad.length; i++) {
            try {
                parseXml(wf.replace("%s", bad[i]));
                fail(bad[i]);
            } catch (WorkflowXMLParserException e) {
                assertEquals(bad[i], causes[i], e.getCause().getClass());
                assertEquals(1, e.getSourceLine());
            }
        }
        try {
            parseXml("<workflow-file>\n<workflow name=\"W\">\n<scope></workflow></workflow-file>");
            fail();
        } catch (WorkflowXMLParserException e) {
            assertEquals(3, e.getSourceLine());
        }
    }
}
