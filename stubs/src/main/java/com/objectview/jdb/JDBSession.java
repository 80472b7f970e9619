/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): one database connection and
 * its transaction. Outside beginTransaction/commitTransaction every save or delete of the library
 * is committed on its own; inside, the caller commits or rolls back.
 */
package com.objectview.jdb;

import java.sql.Connection;
import java.sql.SQLException;

public class JDBSession {

    /** The connection; callers read it directly as well as through getConnection(). */
    public Connection connection;

    private int transactionDepth = 0;

    public JDBSession(Connection connection) throws SQLException {
        this.connection = connection;
        connection.setAutoCommit(false);
    }

    public Connection getConnection() {
        return connection;
    }

    boolean isInTransaction() {
        return transactionDepth > 0;
    }

    /** Opens a transaction; nested calls join the open one. */
    public void beginTransaction() throws SQLException {
        transactionDepth++;
    }

    /** Commits when the outermost transaction ends. */
    public void commitTransaction() throws SQLException {
        if (transactionDepth == 0) {
            throw new SQLException("commitTransaction without beginTransaction");
        }
        if (--transactionDepth == 0) {
            connection.commit();
        }
    }

    /** Rolls back all work of the open transaction and closes it. */
    public void rollbackTransaction() throws SQLException {
        transactionDepth = 0;
        connection.rollback();
    }

    /** Called after each library write: commits it unless a transaction is open. */
    void workDone() throws SQLException {
        if (transactionDepth == 0) {
            connection.commit();
        }
    }

    /** Called when a library write failed: undoes it unless a transaction is open. */
    void workFailed(Throwable cause) throws RollbackException {
        if (transactionDepth == 0) {
            try {
                connection.rollback();
            } catch (SQLException x) {
                throw new RollbackException("ObjectView reported an error in rollback.", x, cause);
            }
        }
    }
}
