/*
 * Reads and writes time-stamped numeric samples for a signal in signal_history, where each row
 * holds a signal_id, a sample_timestamp and a sample value. Queries turn rows into
 * TimeStampedValue objects through getSignalSample, and inserts bind them through setSignalSample.
 * Every statement runs as an anonymous SqlStatementTemplate. The statements cover a multi-row
 * insert, range and whole-signal deletes, single and range lookups, and a query for the span of
 * stored timestamps.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.Period;
import com.quasavio.kanaha.util.TimeStampedValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Data access object to
 * 	signal_history table in DCM database.
 *
 */
public class SignalHistoryDAO implements com.quasavio.kanaha.datacentermodel.dao.SignalHistoryDAO {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public SignalHistoryDAO() {
    }
    
    /**
     * Reads column 1 as the timestamp and column 2 as the value, matching the SELECT lists of both
     * sample finders.
     */
    protected TimeStampedValue getSignalSample( ResultSet rset) throws SQLException {
        return new TimeStampedValue( rset.getTimestamp(1), rset.getDouble(2));
    }
    
    /**
     * Binds in the INSERT column order: the sample value, then the signal id, then the timestamp.
     */
    protected void setSignalSample( PreparedStatement stmt, int signalId, TimeStampedValue sample) throws SQLException {
        stmt.setDouble( 1, sample.getValue());
        stmt.setInt( 2, signalId);
        SqlStatementTemplate.setDate( stmt, 3, sample.getTimeStamp());
    }
    
    /**
     * Matches only a row whose timestamp equals the bound date exactly, so a date that differs by
     * any amount the binding keeps finds nothing.
     */
    public TimeStampedValue findSample(Connection connection, final int signalId, final Date timestamp) throws SQLException {
    	return (TimeStampedValue)new SqlStatementTemplate(connection) {
            protected String getSql() {
            	return 	 "SELECT sample_timestamp, sample " 
        				+ "  FROM signal_history "
        				+ " WHERE signal_id = ? AND sample_timestamp = ? ";
            }

            protected void bindParams( PreparedStatement stmt) throws SQLException {
                stmt.setInt( 1, signalId);
                SqlStatementTemplate.setDate( stmt, 2, timestamp);
            }

            protected Object getValueObject( ResultSet rset) throws SQLException {
                return getSignalSample( rset);
            }
        }.selectOne( false);
    }
    
    /**
     * BETWEEN makes both ends of the range inclusive, so a range from 10:00 to 11:00 also returns
     * samples stamped exactly 10:00 and 11:00. Rows come back oldest first and are copied into the
     * array in that order; when nothing matches, the result is a zero-length array.
     */
    public TimeStampedValue[] findSamples( Connection connection, final int signalId, final Date from, final Date to) throws SQLException
    {
        Collection set = new SqlStatementTemplate(connection) {
            protected String getSql() {
            	return 	 "SELECT sample_timestamp, sample " 
							+ "  FROM signal_history "
							+ " WHERE signal_id = ? AND sample_timestamp between ? and ? "
							+ " ORDER BY sample_timestamp ASC";
            }

            protected void bindParams( PreparedStatement stmt) throws SQLException {
	    		stmt.setInt(1, signalId);
	    		SqlStatementTemplate.setDate( stmt, 2, from);
	    		SqlStatementTemplate.setDate( stmt, 3, to);
            }

            protected Object getValueObject( ResultSet rset) throws SQLException {
                return getSignalSample( rset);
            }
        }.select( false);
        // Sizing the array from the collection lets the loop fill each slot exactly once.
        TimeStampedValue[] samples = new TimeStampedValue[set.size()];
        Iterator iter = set.iterator();
        for( int i=0; iter.hasNext(); i++) {
            samples[i] = (TimeStampedValue) iter.next();
        }
    	return samples;
    }

    /**
     * Runs the INSERT sample.length times, one row per array element. Every row gets the same
     * signalId.
     */
    public void create( Connection connection, final int signalId, final TimeStampedValue[] sample) throws SQLException {
		new SqlStatementTemplate(connection) {
            protected String getSql() {
	    		return	 "INSERT INTO signal_history (sample, signal_id, sample_timestamp) "
	    				+ "  VALUES (?, ?, ?)";
            }

            // executed once per sample, "current" being the index of the batch row
            protected void bindParams( PreparedStatement stmt) throws SQLException {
                setSignalSample( stmt, signalId, sample[current]);
            }
        }.update( sample.length);
    }
    
    /**
     * Removes the signal's samples inside the period, including those stamped exactly at its start
     * or end.
     */
    public void delete( Connection connection, final int signalId, final Period period) throws SQLException {
   		new SqlStatementTemplate(connection) {
            protected String getSql() {
	    		return	 "DELETE FROM signal_history"
	    				 +"     WHERE signal_id = ?"
	    				 +"         AND sample_timestamp BETWEEN ? and ? ";
            }

            protected void bindParams( PreparedStatement stmt) throws SQLException {
        		stmt.setInt(1, signalId);
        		SqlStatementTemplate.setDate( stmt, 2, period.getStart());
        		SqlStatementTemplate.setDate( stmt, 3, period.getEnd());
            }
        }.update();
    }

    /**
     * Removes the signal's entire history, whatever the timestamps.
     */
    public void delete( Connection connection, final int signalId) throws SQLException {
   		new SqlStatementTemplate(connection) {
            protected String getSql() {
	    		return	 "DELETE FROM signal_history"
	    			     +"     WHERE signal_id = ? ";
            }

            protected void bindParams( PreparedStatement stmt) throws SQLException {
        		stmt.setInt(1, signalId);
            }
        }.update();
    }
    
    /**
     * An aggregate query without GROUP BY always returns one row. A signal with no samples
     * therefore yields a Period whose start and end are both null, not an empty result.
     */
    public Period findHistoryPeriod(Connection connection, final int signalId) throws SQLException {
    	return (Period)new SqlStatementTemplate(connection) {
            protected String getSql() {
            	return 	 "SELECT MIN(sample_timestamp), MAX(sample_timestamp) " 
							+ "  FROM signal_history "
							+ " WHERE signal_id = ? ";
            }

            protected void bindParams( PreparedStatement stmt) throws SQLException {
                stmt.setInt( 1, signalId);
            }

            protected Object getValueObject( ResultSet rset) throws SQLException {
                return new Period( rset.getTimestamp(1), rset.getTimestamp(2));
            }
        }.selectOne( false);
    }
}
