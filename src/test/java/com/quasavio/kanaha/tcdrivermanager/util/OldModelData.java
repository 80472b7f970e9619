package com.quasavio.kanaha.tcdrivermanager.util;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

/**
 * The DCM in H2 with the old command/workflow model's tables, holding the workflow "deploy" (one
 * step running the simple command "ping") used by the device model "Inspected Model".
 */
class OldModelData {

    static Workflow deploy;

    static int deviceModelId;

    static synchronized void open() throws Exception {
        if (deploy != null) {
            return;
        }
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            // the script sets NON_KEYWORDS for the session to VALUE alone; the DCM's URL has more
            conn.createStatement().execute("SET NON_KEYWORDS VALUE,PRIMARY,KEY");
            deviceModelId = new DAOFactory().getDeviceModelDao().insert(conn, new DeviceModel(-1, "Inspected Model", 0));
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        DriverType driver = new DriverType();
        driver.setDriverTypeDeId("D1");
        driver.setName("shell");
        driver.setDriverJavaClassName("com.example.Shell");
        driver.save();
        SimpleCommand ping = new SimpleCommand();
        ping.setName("ping");
        ping.setCopyrightDesc("(C)");
        ping.setDriverTypeDeId("D1");
        ping.save();
        deploy = new Workflow();
        deploy.setName("deploy");
        deploy.setCopyrightDesc("(C)");
        WorkflowTransition step = new WorkflowTransition();
        step.setName("first");
        step.setCommand(ping);
        deploy.setInitialWorkflowTransition(step);
        deploy.saveAll();
        DcmObjectWorkflow use = new DcmObjectWorkflow();
        use.setDcmObjectId(new Integer(deviceModelId));
        use.setWorkflowName("deploy");
        use.save();
    }

    /** What the tool's main prints. */
    static String run(Runnable main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }
}
