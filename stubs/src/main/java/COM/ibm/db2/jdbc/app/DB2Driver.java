/*
 * Stand-in for the DB2 application JDBC driver (COM.ibm.db2.jdbc.app.DB2Driver). Loading the
 * class registers it with java.sql.DriverManager. It takes "jdbc:db2:NAME" URLs (and the
 * "jdbc:db2://host:port/NAME" form) and opens, through DriverManager, the H2 database in DB2
 * mode named NAME (jdbc:h2:mem:NAME), which stands for the locally catalogued DB2 database.
 */
package COM.ibm.db2.jdbc.app;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

    public static final String PREFIX = "jdbc:db2:";

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return DriverManager.getConnection(h2Url(url), info == null ? new Properties() : info);
    }

    /** The database name is the text after the last ':' or '/' of the URL. */
    static String h2Url(String url) {
        String name = url.substring(Math.max(url.lastIndexOf(':'), url.lastIndexOf('/')) + 1);
        if (name.length() == 0) {
            throw new IllegalArgumentException("No database name in " + url);
        }
        return "jdbc:h2:mem:" + name + ";MODE=DB2;DB_CLOSE_DELAY=-1";
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
