/*
 * Stand-in for the Oracle JDBC driver (oracle.jdbc.driver.OracleDriver). Loading the class
 * registers it with java.sql.DriverManager. It takes "jdbc:oracle:" URLs and opens, through
 * DriverManager, the H2 database in Oracle mode named after the URL's SID or service name
 * ("jdbc:oracle:thin:@host:1521:tc" and "jdbc:oracle:oci8:@tc" both reach jdbc:h2:mem:tc).
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle:";

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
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

    /** The database name is the text after the last ':', '/' or '@' of the URL. */
    static String h2Url(String url) {
        String name = url.substring(Math.max(url.lastIndexOf(':'), Math.max(url.lastIndexOf('/'), url.lastIndexOf('@'))) + 1);
        if (name.length() == 0) {
            throw new IllegalArgumentException("No database name in " + url);
        }
        return "jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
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
