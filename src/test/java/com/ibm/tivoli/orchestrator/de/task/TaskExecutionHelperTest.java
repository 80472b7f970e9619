package com.ibm.tivoli.orchestrator.de.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The instance permissions a task's workflow requires of the user who created the task, on the
 * devices it targets, checked on H2.
 */
public class TaskExecutionHelperTest {

    @BeforeClass
    public static void setUp() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "taskconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>",
                "<url>jdbc:h2:mem:task;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());

        Connection conn = ConnectionManager.getConnection(false);
        try {
            Statement st = conn.createStatement();
            st.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            st.execute("RUNSCRIPT FROM 'config/sql/task.sql'");
            st.execute("INSERT INTO instance_permission (instance_permission_id, name) VALUES (1, 'manage')");
            WorkflowCompiler.compile(conn, WorkflowCompiler.parse(new StringReader(
                    "@requirepermission manage DeviceID\n"
                    + "workflow Test_Guarded(in DeviceID) LocaleInsensitive\n"
                    + "    noop\n")));
            st.execute("INSERT INTO task_job (id, name) VALUES (1, 'guarded')");
            st.execute("INSERT INTO task_job_item (id, job_id, workflow_name, device_id_parameter_name)"
                    + " VALUES (1, 1, 'Test_Guarded', 'DeviceID')");
            st.execute("INSERT INTO tpm_task (task_id, name, created_by_user, task_job_id, status)"
                    + " VALUES (1, 'guarded', 'alice', 1, 0)");
            st.execute("INSERT INTO task_target (target_id, task_id, device_id) VALUES (1, 1, 42), (2, 1, 43)");
            st.execute("INSERT INTO instance_permission_grant (instance_permission_id, dcm_object_id, principal_name)"
                    + " VALUES (1, 42, 'alice'), (1, 43, 'alice'), (1, 43, 'bob')");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** The creator holds the permission on every target; taking one grant away refuses the task. */
    @Test
    public void theCreatorMustHoldTheWorkflowsPermissionOnEachTarget() throws Exception {
        TaskExecutionHelper.checkPermissions(1);

        Connection conn = ConnectionManager.getConnection(false);
        try {
            conn.createStatement().execute(
                    "DELETE FROM instance_permission_grant WHERE dcm_object_id = 43 AND principal_name = 'alice'");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        try {
            TaskExecutionHelper.checkPermissions(1);
            fail();
        } catch (DeploymentException e) {
            assertEquals(DEErrorCode.COPDEX151EdeInstancePermissionDenied, e.getErrorCode());
            assertEquals("43", e.getMessageParameters()[2]);
        }
    }
}
