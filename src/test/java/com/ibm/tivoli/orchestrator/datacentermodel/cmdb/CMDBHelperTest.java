package com.ibm.tivoli.orchestrator.datacentermodel.cmdb;

import static org.junit.Assert.assertEquals;

import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

public class CMDBHelperTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    private static int count(String sql) throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            return TestDcmDatabase.count(conn.createStatement(), sql);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * A DCM object stored through its DAO gets a managed element named after it and linked to the
     * management system; deleting the object removes both.
     */
    @Test
    public void dcmObjectsAreMirroredIntoTheCmdb() throws Exception {
        String mirror = "SELECT COUNT(*) FROM dcm_object o, cdb.mngd_element e, cdb.mss_mngd_element m"
                + " WHERE o.name = 'cmdb-mirrored' AND e.me_guid = o.cmdb_me_guid AND e.me_desc = o.name AND m.me_guid = e.me_guid";
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int links = count("SELECT COUNT(*) FROM cdb.mss_mngd_element");

        int id = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "cmdb-mirrored"));
        assertEquals(1, count(mirror));

        ui.deleteCustomer(id);
        assertEquals(0, count("SELECT COUNT(*) FROM cdb.mngd_element WHERE me_desc = 'cmdb-mirrored'"));
        assertEquals(links, count("SELECT COUNT(*) FROM cdb.mss_mngd_element"));
    }
}
