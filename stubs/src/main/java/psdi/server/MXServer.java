/*
 * Stand-in for the service desk's server (psdi.server.MXServer). No service desk is here: the
 * records of each object type are kept in memory for the life of the process, and the system
 * user is the one user.
 */
package psdi.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;

public class MXServer {

    private static MXServer server;

    private final Map<String, List<Mbo>> tables = new HashMap<>();
    private final UserInfo systemUser = new UserInfo("MAXADMIN");

    private MXServer() {
    }

    public static synchronized MXServer getMXServer() {
        if (server == null) {
            server = new MXServer();
        }
        return server;
    }

    public UserInfo getSystemUserInfo() {
        return systemUser;
    }

    /** The server's clock. */
    public Date getDate() {
        return new Date();
    }

    /** A set over all records of the named object type. */
    public MboSetRemote getMboSet(String objectName, UserInfo user) {
        List<Mbo> table;
        synchronized (tables) {
            table = tables.computeIfAbsent(objectName.toUpperCase(), k -> new ArrayList<>());
        }
        return new MboSet(table);
    }
}
