/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): hands out sessions. The
 * connections come from the program's own ConnectionManager (the data-centre model's data source,
 * configured in dcm.xml), so the mapper and the rest of the program share one database. The class
 * is looked up by name because it belongs to the program, not to this library.
 */
package com.objectview.jdb;

import com.objectview.util.ObjectPoolException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

public class JDBConnectionPool {

    static final String CONNECTION_MANAGER = "com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager";

    public JDBSession acquireConnection() throws ObjectPoolException {
        try {
            Method get = Class.forName(CONNECTION_MANAGER).getMethod("getConnection");
            return new JDBSession((Connection) get.invoke(null));
        } catch (InvocationTargetException e) {
            throw new ObjectPoolException("Cannot get a database connection: " + e.getTargetException(), e.getTargetException());
        } catch (Exception e) {
            throw new ObjectPoolException("Cannot get a database connection: " + e, e);
        }
    }

    /**
     * Gives the session's connection back. A session whose transaction is still open is rolled
     * back first and reported with RollbackUncommitedSession. A null session is ignored.
     */
    public void releaseConnection(JDBSession session) throws SQLException {
        if (session == null || session.connection == null) {
            return;
        }
        boolean open = session.isInTransaction();
        Connection conn = session.connection;
        session.connection = null;
        try {
            if (open) {
                conn.rollback();
            }
            Class.forName(CONNECTION_MANAGER).getMethod("closeConnection", Connection.class).invoke(null, conn);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw t instanceof SQLException ? (SQLException) t : new SQLException(t.toString(), t);
        } catch (ReflectiveOperationException e) {
            conn.close();
        }
        if (open) {
            throw new RollbackUncommitedSession("The session was released with an open transaction; its work was rolled back");
        }
    }
}
