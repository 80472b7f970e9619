/*
 * Stand-in for the Oracle JDBC driver's pooled data source
 * (oracle.jdbc.pool.OracleConnectionPoolDataSource): a data source whose connections come from
 * java.sql.DriverManager with the URL, user and password set on it.
 */
package oracle.jdbc.pool;

public class OracleConnectionPoolDataSource extends OracleDataSource {
}
