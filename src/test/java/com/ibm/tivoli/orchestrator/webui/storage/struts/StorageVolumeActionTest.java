package com.ibm.tivoli.orchestrator.webui.storage.struts;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.Test;

/**
 * A volume's mapping to a LUN of a port, removed from the volume's page by the port and LUN.
 */
public class StorageVolumeActionTest {

    @Test
    public void theMappingOfAPortsLunIsRemoved() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("INSERT INTO storage_volume_on_port (id, lun_number, port_id, storage_volume_id)"
                    + " VALUES (9001, 5, 900, 77), (9002, 6, 900, 78)");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        HttpSession session = WebFixture.session("s1");
        WebFixture.signIn(session, new User("admin"), null);

        ActionForward forward = new StorageVolumeAction().execute(WebFixture.mapping(null), new StorageVolumeForm(),
                WebFixture.request(session, "actionId", "deleteStorageVolumeOnPort", "portId", "900", "lun", "5"),
                WebFixture.response());
        assertEquals(WebFixture.REFERER, forward.getPath());
        assertEquals(1, UCFactory.newUserInterfaceUC().findStorageVolumeOnPortByPortId(900).size());
        assertEquals(0, UCFactory.newUserInterfaceUC().findStorageVolumeOnPortByPortAndLunNumber(900, 5).size());
    }
}
