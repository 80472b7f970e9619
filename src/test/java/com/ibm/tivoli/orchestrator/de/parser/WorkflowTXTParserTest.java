package com.ibm.tivoli.orchestrator.de.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.ast.ForEachNode;
import com.ibm.tivoli.orchestrator.de.ast.JavaExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowNode;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Scanner;
import org.junit.Test;

public class WorkflowTXTParserTest {

    static String read(String resource) {
        InputStream in = WorkflowTXTParserTest.class.getResourceAsStream(resource);
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    static WorkflowFileNode parse(String text) throws ParseException {
        return (WorkflowFileNode) new WorkflowTXTParser(new StringReader(text)).workflowFile();
    }

    /** A workflow with a loop, a condition, try/catch, a Java plug-in call and DCM access. */
    @Test
    public void parsesAndPrintsBackTheSameText() throws Exception {
        String text = read("/de/roundtrip.wkf");
        WorkflowFileNode file = parse(text);
        TXTPrinter printer = new TXTPrinter();
        file.traverse(printer);
        assertEquals(text, printer.getTXTString());
    }

    @Test
    public void readsHeaderAndEscapedExpressions() throws Exception {
        WorkflowNode workflow = parse(read("/de/roundtrip.wkf")).getWorkflow();
        assertEquals("Cluster.AddServer", workflow.getImplementsLogicalOperation());
        assertEquals(false, workflow.isLocaleSensitive());
        assertEquals(3, workflow.getParameters().length);
        assertTrue(workflow.getParameters()[1].isArray() && workflow.getParameters()[1].isOutput());
        ForEachNode loop = (ForEachNode) workflow.getScope().getActivities()[4];
        assertEquals("/cluster[@id=$ClusterID]/server", loop.getIterator().getText());
        WorkflowNode java = parse("workflow W\n    var d = Java[a[0].b()]").getWorkflow();
        assertTrue(((com.ibm.tivoli.orchestrator.de.ast.VariableNode) java.getScope().getActivities()[0])
                .getExpressionNode() instanceof JavaExpressionNode);
    }

    @Test
    public void syntaxErrorReportsLineAndColumn() throws Exception {
        try {
            parse("workflow W\n    if \"a\" then\n        noop\n    done");
            fail();
        } catch (ParseException e) {
            assertEquals(4, e.getSourceLine());
            assertEquals(5, e.getSourceColumn());
        }
        try {
            parse("workflow W\n    var x = ?");
            fail();
        } catch (TokenMgrError e) {
            assertEquals(2, e.getErrorLine());
            assertTrue(e.getErrorColumn() >= 13);
        }
    }
}
