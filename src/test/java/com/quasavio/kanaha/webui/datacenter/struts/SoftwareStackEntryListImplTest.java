package com.quasavio.kanaha.webui.datacenter.struts;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;

import org.junit.Test;

/**
 * The position a new entry of a software stack takes after a given one.
 */
public class SoftwareStackEntryListImplTest {

    @Test
    public void anEntryAddedBetweenAdjacentPositionsGoesAfterTheGivenOneOnceTheStackIsRenumbered() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("INSERT INTO software_stack_entry (entry_id, parent_stack_id, position)"
                    + " VALUES (9301, 9300, 5), (9302, 9300, 6), (9303, 9300, 7)");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        SoftwareStackEntryList list = new SoftwareStackEntryListImpl(
                UCFactory.newUserInterfaceUC().findStackEntriesByParentStackId(9300));

        // no gap between 6 and 7: the stack becomes 10, 20, 30 and the new entry goes between
        // the second and the third
        assertEquals(25, list.getNextPosition(6));
    }
}
