/*
 * Stand-in for the Oracle JDBC driver's connection cache (oracle.jdbc.pool.OracleConnectionCacheImpl).
 * It hands out connections of the pooled data source it wraps, at most the max limit open at a
 * time; past the limit the cache scheme decides: 1 (dynamic) opens one more, 2 (fixed wait)
 * waits for a connection to be closed, 3 (fixed, return null) returns null.
 */
package oracle.jdbc.pool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

public class OracleConnectionCacheImpl extends OracleDataSource {

    private static final int DYNAMIC_SCHEME = 1;
    private static final int FIXED_WAIT_SCHEME = 2;
    private static final int FIXED_RETURN_NULL_SCHEME = 3;

    private final OracleConnectionPoolDataSource source;
    private int maxLimit = Integer.MAX_VALUE;
    private int cacheScheme = DYNAMIC_SCHEME;
    private int active;

    public OracleConnectionCacheImpl(OracleConnectionPoolDataSource source) {
        this.source = source;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setCacheScheme(int cacheScheme) {
        this.cacheScheme = cacheScheme;
    }

    public Connection getConnection() throws SQLException {
        if (!reserve()) {
            return null;
        }
        Connection physical;
        try {
            physical = source.getConnection();
        } catch (SQLException | RuntimeException e) {
            release();
            throw e;
        }
        boolean[] closed = new boolean[1];
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    if ("close".equals(method.getName()) && method.getParameterCount() == 0) {
                        synchronized (closed) {
                            if (closed[0]) {
                                return null;
                            }
                            closed[0] = true;
                        }
                        try {
                            physical.close();
                        } finally {
                            release();
                        }
                        return null;
                    }
                    try {
                        return method.invoke(physical, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private synchronized boolean reserve() throws SQLException {
        while (active >= maxLimit && cacheScheme != DYNAMIC_SCHEME) {
            if (cacheScheme == FIXED_RETURN_NULL_SCHEME) {
                return false;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new SQLException("Interrupted while waiting for a connection", e);
            }
        }
        active++;
        return true;
    }

    private synchronized void release() {
        active--;
        notifyAll();
    }
}
