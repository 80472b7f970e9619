package com.quasavio.kanaha.datacentermodel;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TpmTaskTest {
    private Connection conn;

    @Before
    public void tables() throws Exception {
        conn = TaskTables.open("tpmtask");
        Statement s = conn.createStatement();
        s.execute("INSERT INTO task_job VALUES (1, 'job')");
        s.execute("INSERT INTO task_job_item VALUES (10, 1, 1, 'Second', 'DeviceID'), (11, 1, 0, 'First', 'DeviceID')");
    }

    @After
    public void close() throws Exception {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
    }

    private static String values(Iterator args) {
        List l = new ArrayList();
        while (args.hasNext()) {
            TaskArgument a = (TaskArgument) args.next();
            l.add(a.getName() + "=" + a.getValue());
        }
        return l.toString();
    }

    @Test
    public void aTaskRunsItsJobItemsInOrderOnItsTargetsWithTheTargetsOwnArgumentsFirst() throws Exception {
        TpmTask task = TpmTask.create(conn, null, "patch", "en_US", null, null, "admin", "admin", 2);
        task.setTaskJobId(1);
        task.update(conn);
        task.addTarget(conn, 500);
        task.addTarget(conn, 501);

        task = TpmTask.findByTaskId(conn, false, task.getTaskId());
        assertEquals("admin", task.getCreatedByUser());
        List targets = new ArrayList(task.getTargets(conn));
        assertEquals(500, ((TaskTarget) targets.get(0)).getDeviceId());
        int second = ((TaskTarget) targets.get(1)).getTargetId();
        Iterator items = task.getJob(conn).getJobItems(conn).iterator();
        TaskJobItem item = (TaskJobItem) items.next();
        assertEquals("First", item.getWorkflowName());
        assertEquals("Second", ((TaskJobItem) items.next()).getWorkflowName());

        conn.createStatement().execute("INSERT INTO task_argument (id, task_id, job_item_id, target_id, name, arg_value)"
                + " VALUES (1, " + task.getTaskId() + ", 11, NULL, 'Level', 'all'),"
                + " (2, " + task.getTaskId() + ", 11, " + second + ", 'Level', 'own')");
        assertEquals("[Level=own, Level=all]", values(item.getWorkflowParameters(conn, task.getTaskId(), second).iterator()));
        assertEquals("[Level=all]", values(item.getWorkflowParameters(conn, task.getTaskId(), second - 1).iterator()));

        TpmTask.updateStatus(conn, task.getTaskId(), TaskStatus.COMPLETED);
        java.sql.ResultSet r = conn.createStatement().executeQuery("SELECT status FROM tpm_task WHERE task_id = " + task.getTaskId());
        r.next();
        assertEquals(TaskStatus.COMPLETED.getId(), r.getInt(1));
    }

    @Test
    public void aNewInstanceGetsCopiesOfTheArguments() throws Exception {
        TpmTask source = TpmTask.create(conn, null, "patch", null, null, null, "admin", "admin", 1);
        conn.createStatement().execute("INSERT INTO task_argument (id, task_id, job_item_id, name, arg_value, array_index)"
                + " VALUES (1001, " + source.getTaskId() + ", 11, 'Hosts', 'a', 0), (1002, " + source.getTaskId() + ", 11, 'Hosts', 'b', 1)");
        TpmTask copy = TpmTask.create(conn, null, "patch", null, null, null, "admin", "admin", 1);
        TaskJobItem item = (TaskJobItem) TaskJob.findById(conn, 1).getJobItems(conn).iterator().next();

        item.copyWorkflowArgumentsForTaskInstance(conn, item.getWorkflowParameters(conn, source.getTaskId()), copy.getTaskId());
        assertEquals("[Hosts=a, Hosts=b]", values(item.getWorkflowParameters(conn, copy.getTaskId()).iterator()));
        assertEquals(2, item.getWorkflowParameters(conn, source.getTaskId()).size());
    }
}
