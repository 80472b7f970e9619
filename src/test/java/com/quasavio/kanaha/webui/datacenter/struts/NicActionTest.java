package com.quasavio.kanaha.webui.datacenter.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.UIException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Moving a NIC onto a switch port that another NIC holds is refused, and the NIC stays on its own
 * port, on the tables of config/sql.
 */
public class NicActionTest {

    @Test
    public void aNicMovedToAnOccupiedPortKeepsItsOwnPort() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (9300, 'switch-1', " + DcmObjectType.SWITCH.getId() + ")");
            for (int port = 1; port <= 2; port++) {
                int id = 9300 + port;
                stmt.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (" + id + ", 'port-" + port + "', " + DcmObjectType.SWITCH_PORT.getId() + ")");
                stmt.execute("INSERT INTO dcm_resource (resource_id, system_id) VALUES (" + id + ", 9300)");
                // NIC 9311 is on port 1, NIC 9312 on port 2
                stmt.execute("INSERT INTO switch_port (port_id, port_number, nic_id) VALUES (" + id + ", " + port + ", " + (9310 + port) + ")");
            }
            conn.commit();
            try {
                NicForm form = new NicForm();
                form.setSwitchId(9300);
                form.setPortNumber(2);
                form.setVlanId(-1);
                try {
                    new NicAction().updateSwitchPort(9311, form, UCFactory.newUserInterfaceUC());
                    fail("port 2 is occupied by another NIC");
                } catch (UIException expected) {
                }

                ResultSet rs = stmt.executeQuery("SELECT nic_id FROM switch_port WHERE port_id = 9301");
                rs.next();
                assertEquals(9311, rs.getInt(1));
            } finally {
                stmt.execute("DELETE FROM switch_port WHERE port_id IN (9301, 9302)");
                stmt.execute("DELETE FROM dcm_resource WHERE resource_id IN (9301, 9302)");
                stmt.execute("DELETE FROM dcm_object WHERE id IN (9300, 9301, 9302)");
                conn.commit();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
