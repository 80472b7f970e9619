package com.quasavio.ejb.resource;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Collection;

import org.junit.Test;

/** Credentials looked up as CredentialsManagerBean calls the Impl, on the DCM (H2, config/sql). */
public class CredentialsManagerImplTest {

    /** The credentials of a protocol end point are found by the end point's id. */
    @Test
    public void findsTheCredentialsOfAProtocolEndPoint() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("INSERT INTO dcm_object (id, name) VALUES (9410, 'cred-sap')");
            stmt.execute("INSERT INTO protocol_end_point (id, managed_system_id, default_credentials_id) VALUES (9410, 9400, 9420)");
            stmt.execute("INSERT INTO credentials_pep (id, pep_id, credentials_type_id, search_key) VALUES (9420, 9410, "
                    + CredentialsType.PASSWORD.getId() + ", 'default')");
            Collection found = new CredentialsManagerImpl(new DAOFactory()).findUserCredentialsByProtocolEndPoint(conn, 9410);
            assertEquals(1, found.size());
            assertEquals(9420, ((UserCredentials) found.iterator().next()).getId());
        } finally {
            conn.rollback();
            ConnectionManager.closeConnection(conn);
        }
    }
}
