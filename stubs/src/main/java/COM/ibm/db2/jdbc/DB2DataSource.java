/*
 * Stand-in for the DB2 JDBC driver's data source (COM.ibm.db2.jdbc.DB2DataSource). It connects,
 * through java.sql.DriverManager and the stand-in COM.ibm.db2.jdbc.app.DB2Driver, to the
 * database named by setDatabaseName, with the user and password set on it.
 */
package COM.ibm.db2.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import COM.ibm.db2.jdbc.app.DB2Driver;

public class DB2DataSource implements DataSource {

    private String databaseName;
    private String user;
    private String password;
    private PrintWriter logWriter;
    private int loginTimeout;

    static {
        // Registers the driver with DriverManager.
        new DB2Driver();
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Connection getConnection() throws SQLException {
        return getConnection(user, password);
    }

    public Connection getConnection(String username, String pwd) throws SQLException {
        if (databaseName == null) {
            throw new SQLException("No database name set on the data source");
        }
        return DriverManager.getConnection(DB2Driver.PREFIX + databaseName, username, pwd);
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter out) {
        logWriter = out;
    }

    public void setLoginTimeout(int seconds) {
        loginTimeout = seconds;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) {
        return iface.isInstance(this);
    }
}
