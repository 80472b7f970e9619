package com.quasavio.kanaha.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScheduledTaskTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Connection conn;

    @Before
    public void tables() throws Exception {
        conn = TaskTables.open("scheduledtask");
    }

    @After
    public void close() throws Exception {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
    }

    private void insert(int id, int repeatType, int repeatValue, String next, String last, int status) throws Exception {
        Statement s = conn.createStatement();
        s.execute("INSERT INTO scheduled_task (id, task_name, repeat_type, repeat_value, next_trigger_time,"
                + " last_trigger_time, status) VALUES (" + id + ", 'wf" + id + "', " + repeatType + ", " + repeatValue
                + ", " + next + ", " + last + ", " + status + ")");
    }

    @Test
    public void theSchedulerWindowHoldsTheActiveTasksDueInItEarliestFirst() throws Exception {
        int active = ScheduledTaskStatus.ACTIVE.getId();
        insert(1, 0, 0, "TIMESTAMP '2020-01-01 12:00:00'", "NULL", active);
        insert(2, 0, 0, "TIMESTAMP '2020-01-01 11:00:00'", "NULL", active);
        insert(3, 0, 0, "TIMESTAMP '2020-01-02 11:00:00'", "NULL", active);
        insert(4, 0, 0, "TIMESTAMP '2020-01-01 11:30:00'", "NULL", ScheduledTaskStatus.COMPLETED.getId());
        insert(5, 0, 0, "TIMESTAMP '2020-01-01 10:00:00'", "NULL", active);

        List ids = new ArrayList();
        for (Iterator i = ScheduledTask.findActiveTasks(conn, false, Timestamp.valueOf("2020-01-01 10:00:00"),
                Timestamp.valueOf("2020-01-01 12:00:00")).iterator(); i.hasNext();) {
            ids.add(new Integer(((ScheduledTask) i.next()).getId()));
        }
        // 5 is at the start of the window, which the previous cycle covered.
        assertEquals("[2, 1]", ids.toString());
    }

    @Test
    public void aRepeatingTaskMovesToItsFirstTriggerAfterNow() throws Exception {
        insert(1, ScheduledTaskRepeatType.DAY.getId(), 1, "TIMESTAMP '2020-01-01 10:00:00'", "NULL",
                ScheduledTaskStatus.ACTIVE.getId());
        ScheduledTask task = ScheduledTask.findById(conn, false, 1);
        task.scheduleNextExecution();
        task.update(conn);

        task = ScheduledTask.findById(conn, false, 1);
        long next = task.getNextTriggerTime().getTime();
        long now = new Date().getTime();
        assertTrue(next > now && next <= now + DAY);
        assertEquals((next - Timestamp.valueOf("2020-01-01 10:00:00").getTime()) % DAY, 0);
        assertEquals(1, ScheduledTask.findActiveTasks(conn, false, new Date(now), new Date(now + DAY)).size());
    }

    @Test
    public void aTaskWhoseNextTriggerIsPastItsLastIsCompletedAndKeepsItsTrigger() throws Exception {
        insert(1, ScheduledTaskRepeatType.HOUR.getId(), 5, "TIMESTAMP '2020-01-01 12:00:00'",
                "TIMESTAMP '2020-01-01 13:00:00'", ScheduledTaskStatus.ACTIVE.getId());
        ScheduledTask task = ScheduledTask.findById(conn, false, 1);
        task.scheduleNextExecution();
        task.update(conn);

        task = ScheduledTask.findById(conn, false, 1);
        assertEquals(Timestamp.valueOf("2020-01-01 12:00:00"), task.getNextTriggerTime());
        assertEquals(0, ScheduledTask.findActiveTasks(conn, false, new Date(0), new Date()).size());
    }

    @Test
    public void argumentsComeInParameterOrderAndKeepANewValue() throws Exception {
        insert(1, 0, 0, "NULL", "NULL", ScheduledTaskStatus.ACTIVE.getId());
        conn.createStatement().execute("INSERT INTO task_argument (id, scheduled_task_id, position, name, arg_value)"
                + " VALUES (1, 1, 1, 'second', 'b'), (2, 1, 0, 'first', 'a')");
        Iterator args = ScheduledTask.getTaskArguments(conn, 1).iterator();
        TaskArgument first = (TaskArgument) args.next();
        assertEquals("first", first.getName());
        assertEquals("second", ((TaskArgument) args.next()).getName());

        first.setValue("17");
        first.update(conn);
        assertEquals("17", ((TaskArgument) ScheduledTask.getTaskArguments(conn, 1).iterator().next()).getValue());
    }
}
