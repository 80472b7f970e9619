package com.quasavio.kanaha.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Iterator;

import org.junit.Test;

public class ClassTypeTest {

    /** A server stored in the DCM reads back with the server class type, not another type of the same CDM class. */
    @Test
    public void aStoredServerReadsBackAsAServer() throws Exception {
        TestDcmDatabase.open();
        int serverId = UCFactory.newUserInterfaceUC().createServer(
                new Server(-1, DcmObjectType.SERVER, null, "ct-1", false, false, 22, null, null, null));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            assertEquals("server", new DAOFactory().getServerDao().findByPrimaryKey(conn, serverId).getCmdbObjectType().getName());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** getAll and size take in every constant, those that share a CDM class included. */
    @Test
    public void everyConstantIsListed() throws Exception {
        int constants = 0;
        for (Field field : ClassType.class.getFields()) {
            if (field.getType() == ClassType.class) {
                constants++;
                boolean listed = false;
                for (Iterator it = ClassType.getAll().iterator(); it.hasNext();) {
                    listed |= it.next() == field.get(null);
                }
                assertTrue(field.getName(), listed);
            }
        }
        assertEquals(constants, ClassType.size());
    }
}
