package com.ibm.tivoli.orchestrator.datacentermodel.helper;

import com.ibm.usmi.datamodel.network.RemoteServiceAccessPoint;
import com.ibm.usmi.datamodel.users.Identity;
import com.ibm.usmi.datamodel.users.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Service access point lookups of the data-centre model for the SAP plug-ins: the default
 * credentials of a SAP, the SAP a host executes commands through, and the server this engine runs on.
 */
public class SAPHelper {

    /**
     * The default credentials of a service access point: a PasswordCredentials when they are of the
     * password kind, another Identity otherwise, null when the SAP has none.
     */
    public Identity getSAPCredential(int sapId) throws SQLException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT c.id, c.credentials_type_id FROM protocol_end_point p, credentials_pep c"
                    + " WHERE p.id = ? AND c.id = p.default_credentials_id");
            try {
                stmt.setInt(1, sapId);
                ResultSet rs = stmt.executeQuery();
                if (!rs.next()) {
                    return null;
                }
                Long oid = new Long(rs.getLong(1));
                if (rs.getInt(2) == CredentialsType.PASSWORD.getId()) {
                    return new PasswordCredentials(oid);
                }
                return new Identity(oid);
            } finally {
                stmt.close();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * The host's default service access point for executing commands, or null when it has none.
     */
    public RemoteServiceAccessPoint getHostExecuteSAP(int hostDeviceId) throws SQLException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT default_pep_id FROM default_pep WHERE managed_system_id = ? AND operation_type_id = ?");
            try {
                stmt.setInt(1, hostDeviceId);
                stmt.setInt(2, DeviceOperationType.EXECUTE_COMMAND.getId());
                ResultSet rs = stmt.executeQuery();
                if (!rs.next() || rs.getObject(1) == null) {
                    return null;
                }
                return new RemoteServiceAccessPoint(new Long(rs.getLong(1)));
            } finally {
                stmt.close();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * The id of the server named by this machine's host name, -1 when the model has no such server.
     */
    public long getLocalServerOID() {
        String hostName;
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return -1;
        }
        Server server = UCFactory.newDeploymentEngineUC().findServer(hostName);
        return server == null ? -1 : server.getId();
    }
}
