package com.quasavio.kanaha.webui.datacenter;

import static org.junit.Assert.assertFalse;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The change discovery servlet changes devices only on a posted form: a GET of its maintenance
 * operation, as a followed link sends it, leaves the drifted device as it is.
 */
public class ChangeDiscoveryServletTest {

    @Test
    public void aGetOfTheMaintenanceOperationLeavesTheDeviceInService() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "cd-fabric"));
        int switchId = ui.createSwitch(new Switch(-1, DcmObjectType.SWITCH, null, "cd-switch", false, false, fabricId));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("INSERT INTO config_drift (config_drift_id, device_id, discovery_state) VALUES (9401, " + switchId + ", 1)");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        HttpSession session = WebFixture.session("cd1");
        WebFixture.signIn(session, new User("tioadmin"), null);

        new ChangeDiscoveryServlet().doGet(new HttpServletRequestWrapper(
                WebFixture.request(session, "operationId", "1", "selectedDevice", "9401")) {
            public String getProtocol() { return "HTTP/1.1"; }
        }, WebFixture.response());

        assertFalse(ui.findSwitch(switchId).isInMaintenance());
    }
}
