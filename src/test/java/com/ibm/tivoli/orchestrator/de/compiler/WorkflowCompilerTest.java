package com.ibm.tivoli.orchestrator.de.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorkflowCompilerTest {

    static Connection conn;

    @BeforeClass
    public static void schema() throws Exception {
        // the SQL flavour the DAOs take comes from the DCM settings; as in the other DCM tests of
        // the run, their database is the in-memory one
        if (System.getProperty("kanaha.config") == null) {
            File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
            File[] settings = new File("config").listFiles();
            for (int i = 0; i < settings.length; i++) {
                if (settings[i].isFile()) {
                    Files.copy(settings[i].toPath(), new File(dir, settings[i].getName()).toPath());
                }
            }
            String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
            Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>",
                    "<url>jdbc:h2:mem:dcm_daos;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1</url>").getBytes("UTF-8"));
            System.setProperty("kanaha.config", dir.toURI().toString());
        }
        conn = DriverManager.getConnection("jdbc:h2:mem:compiler;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        RunScript.execute(conn, new FileReader("config/sql/de-model.sql"));
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    /** A workflow with a loop over a DCM query, a condition, try/catch and a Java plug-in call. */
    @Test
    public void compilesAndSavesInstructionsEndingInReturn() throws Exception {
        WorkflowFileNode ast = WorkflowCompiler.parse(new InputStreamReader(
                getClass().getResourceAsStream("/de/compile.wkf"), "UTF-8"));
        long id = WorkflowCompiler.compile(conn, ast);
        PreparedStatement p = conn.prepareStatement(
                "select opcode from workflow_instruction where workflow_id = ? order by instruction_index");
        p.setLong(1, id);
        ResultSet rs = p.executeQuery();
        List opcodes = new ArrayList();
        while (rs.next()) {
            opcodes.add(rs.getString(1));
        }
        assertTrue(opcodes.toString(), opcodes.containsAll(java.util.Arrays.asList(new String[] {
                "ASSIGN_ARRAY", "FOR_EACH", "JUMP_IF_NOT_TRUE", "INVOKE_JAVA", "LOG", "THROW" })));
        assertEquals("RETURN", opcodes.get(opcodes.size() - 1));
    }

    @Test
    public void aCallToAnUnknownWorkflowIsRefused() throws Exception {
        WorkflowFileNode ast = WorkflowCompiler.parse(new StringReader(
                "workflow Test_Caller LocaleInsensitive\n    No.Such.Workflow(\"a\")"));
        try {
            WorkflowCompiler.compile(conn, ast);
            fail();
        } catch (WorkflowCompilerException e) {
            assertTrue(e.getCause() instanceof NoSuchWorkflowException);
            assertEquals(2, ((NoSuchWorkflowException) e.getCause()).getSourceLine());
        }
    }
}
