/*
 * Runs a unit of database work, supplied by a subclass's transaction(), on a connection from
 * ConnectionManager, passing the result back through the protected value field. update() uses a
 * read-write connection and commits after transaction() returns; select() uses a read-only
 * connection and never commits. Both reset value first, turn an SQLException into a
 * DataCenterSystemException and close the connection in finally. The static assert helpers let
 * transaction() bodies reject inconsistent data with the assertion-failed error code.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

public abstract class TransactionTemplate {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n" +
            "5724-F75\n" +
            "(C) Copyright Acme Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";     
    
    private static Logger log = Logger.getLogger(TransactionTemplate.class);
    
        
    /**
     * Valid only while transaction() runs; update() and select() set it before the call and null
     * it during cleanup.
     */
    protected Connection conn;
    /**
     * Cleared at the start of update() and select(), so a reused instance never returns the
     * previous run's result.
     */
    protected Object value;
    
    /**
     * A DataCenterException thrown by transaction() passes straight out of update() without a
     * commit; commit runs only when transaction() returns normally.
     */
    public final Object update() throws DataCenterException {
        value = null;
        conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        log.debug("transaction started " + conn.toString());
        try {
            transaction();
            conn.commit();
            log.debug("transaction commited " + conn.toString());
        } catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        } finally {
            log.debug("transaction cleaned up " + conn.toString());
            // The field is nulled before closeConnection runs, so even if closing throws, conn
            // never keeps a reference to a closed connection.
            Connection _conn = conn;
            conn = null;
            ConnectionManager.closeConnection(_conn);
        }
        return value;
    }
    
    /**
     * select() throws DataCenterSystemException without declaring it, so that type must be
     * unchecked; callers see only the unchecked failure or a result.
     */
    public final Object select() 
	{
        value = null;
        conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        log.debug("transaction started " + conn.toString());
        try {
            transaction();
            return value;
        } 
        catch (DataCenterException exc) {
        	// A DataCenterException is swallowed and null is returned.
        }
        catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        } finally {
            log.debug("transaction cleaned up " + conn.toString());
            Connection _conn = conn;
            conn = null;
            ConnectionManager.closeConnection(_conn);
        }
        
        
        // Reached only after a DataCenterException from transaction() was caught, so callers
        // cannot tell that case from a query that stored null.
        return null;
    }
    
    protected abstract void transaction() throws SQLException, DataCenterException;
    
    protected static void assertTrue(boolean consistent) throws DataCenterException {
        if (!consistent) {
            throw new DataCenterException(ErrorCode.COPCOM051EdcmAssertionFailed);
        }
    }
    
    protected static void assertEquals(boolean a, boolean b) throws DataCenterException {
        assertTrue(a == b);
    }
    
    /**
     * Compares references, not equals(), so two equal but distinct objects fail this check.
     */
    protected static void assertSame(Object a, Object b) throws DataCenterException {
        assertTrue(a == b);
    }
    
    protected static void assertEquals(int a, int b) throws DataCenterException {
        assertTrue(a == b);
    }
    /**
     * Null-safe: two nulls pass, and null against a non-null value fails without a
     * NullPointerException.
     */
    protected static void assertEquals(Integer a, Integer b) throws DataCenterException {
        assertTrue(a == null ? b == null : a.equals(b));
    }
    protected static void assertEquals(Date a, Date b) throws DataCenterException {
        assertTrue(a == null ? b == null : a.equals(b));
    }
    /**
     * A null Integer never matches an int, so assertEquals(null, 0) fails.
     */
    protected static void assertEquals(Integer a, int b) throws DataCenterException {
        assertTrue(a == null ? false : a.intValue() == b);
    }
    
    protected static void assertEquals(String a, String b) throws DataCenterException {
        assertTrue(a == null ? b == null : a.equals(b));
    }
}
