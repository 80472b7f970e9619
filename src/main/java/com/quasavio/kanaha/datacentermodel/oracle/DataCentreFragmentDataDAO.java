/*
 * Reads and writes data centre fragments as single rows of data_center_fragment keyed by dcf_id.
 * Insert picks the key, either from the value or from the sq_dc_fragment sequence, and returns it;
 * update and delete find the row by that key. Each statement is an anonymous SqlStatementTemplate
 * that supplies the SQL and bindings, and newDataCentreFragmentData maps each result row to an
 * object. Finders look up fragments by key, by name, or by network topology template, the last
 * through the NETW_TOPOLOGY_TEMPLATE_DCF link table. Public finders pass forUpdate as false to
 * private overloads.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DataCentreFragmentDataDAO implements com.quasavio.kanaha.datacentermodel.dao.DataCentreFragmentDataDAO {


    /**
     * Sets the positions that newDataCentreFragmentData reads: 1 is dcf_id, 2 is name, 3 is
     * description and 4 is create_date.
     */
    protected static final String FIELDS = " " +
        "dcf.dcf_id " +
        ",dcf.name " +
        ",dcf.description " +
        ",dcf.create_date" +
        "";

    /**
     * used by implementing subclass to create an initialized object from the current
     * resultset position
    @param rset  the jdbc resultset with the cursor positioned on the current row
     */
    protected DataCentreFragmentData newDataCentreFragmentData(Connection conn, ResultSet rset) throws SQLException {
        // Positional reads must follow FIELDS; create_date comes back as a Timestamp.
        DataCentreFragmentData newObject = new DataCentreFragmentData();
        newObject.setDcfId( rset.getInt(1) );
        newObject.setName( rset.getString(2) );
        newObject.setDescription( rset.getString(3) );
        newObject.setCreationDate( rset.getTimestamp(4) );
        return newObject;
    }

    /**
     * gives implementing classes an opportunity to bind fields to the prepared statement in the correct way
     */
    protected void bindDcf(PreparedStatement stmt, int dcfId, DataCentreFragmentData value) throws SQLException {
        // Positions match the column order of both the INSERT and the UPDATE, each with dcf_id
        // last, so the key is bound at 4 in both.
        stmt.setString(1, value.getName());
        stmt.setString(2, value.getDescription());
        // The creation date goes through the SqlStatementTemplate helper rather than a direct JDBC
        // setter.
        SqlStatementTemplate.setDate(stmt, 3, value.getCreationDate());
        stmt.setInt(4, dcfId);
    }


	/**
	 * Inserts a new row in the DATA_CENTER_FRAGMENT table.
	 */
	public int insert(Connection conn, final DataCentreFragmentData value) throws SQLException {
		// A non-negative dcfId on the value is kept, for example 0 or 7, while -1 takes the next
		// sq_dc_fragment value. This key is bound and then returned.
		final int dcfId = (value.getDcfId() >= 0) ? value.getDcfId() : DatabaseHelper.getNextId(conn, "sq_dc_fragment");
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " INSERT INTO data_center_fragment ("+
				"    name,"+
				"    description,"+
				"    create_date,"+
				"    dcf_id"+
				" ) VALUES ("+
				" ?, ?, ?, ?"+
				" )";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			bindDcf(stmt, dcfId, value);
		}
	}.update();

	// Returned so that callers who passed a negative id learn the generated key.
	return dcfId;
	}

	/**
	 * Updates a single row in the DATA_CENTER_FRAGMENT table.
	 */
	public void update(Connection conn, final DataCentreFragmentData value) throws SQLException {
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " UPDATE data_center_fragment SET"+
				"    name = ?,"+
				"    description = ?,"+
				"    create_date = ?"+
				" WHERE"+
				"     dcf_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			// The WHERE key comes from value.getDcfId(), so the value must carry its stored key.
			bindDcf(stmt, value.getDcfId(), value);
		}
	}.update();

	}

	/**
	 * Deletes a single row in the DATA_CENTER_FRAGMENT table.
	 */
	public void delete(Connection conn, final int dcfId) throws SQLException {
	    // Only the fragment row is removed here; this method does not touch rows in
	    // NETW_TOPOLOGY_TEMPLATE_DCF.
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " DELETE FROM data_center_fragment WHERE"+
				"    dcf_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, dcfId);
		}
	}.update();

	}

	/**
	 * Finds one fragment by key; forUpdate is passed on to selectOne.
	 */
	private DataCentreFragmentData findByPrimaryKey(final Connection conn, boolean forUpdate, final int dcfId) throws SQLException {
		return	(DataCentreFragmentData) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    data_center_fragment dcf"+
				" WHERE"+
				"    dcf.dcf_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, dcfId);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDataCentreFragmentData(conn, rset);
		}
	}.selectOne(forUpdate);
	}
	
	public DataCentreFragmentData findByPrimaryKey(Connection conn, final int dcfId) throws SQLException {
	    return findByPrimaryKey(conn, false, dcfId);
	}


    /**
     * Matches on name, with the string bound as the only parameter.
     */
    private DataCentreFragmentData findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return	(DataCentreFragmentData) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    data_center_fragment dcf"+
				" WHERE"+
				"    dcf.name = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setString(1, name);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDataCentreFragmentData(conn, rset);
		}
	}.selectOne(forUpdate);
	}

	public DataCentreFragmentData findByName(Connection conn, final String name) throws SQLException {
	    return findByName(conn, false, name);
	}


    /**
     * Issues the same query as the private findByPrimaryKey, a lookup on dcf.dcf_id.
     */
    private DataCentreFragmentData findByDCFId(final Connection conn, boolean forUpdate, final int dcfId) throws SQLException {
        return	(DataCentreFragmentData) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    data_center_fragment dcf"+
				" WHERE"+
				"    dcf.dcf_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, dcfId);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDataCentreFragmentData(conn, rset);
		}
	}.selectOne(forUpdate);
	}

	public DataCentreFragmentData findByDCFId(Connection conn, final int dcfId) throws SQLException {
	    return findByDCFId(conn, false, dcfId);
	}


    /**
     * Returns the fragments linked to one network topology template.
     */
    private Collection findByNTTId(final Connection conn, boolean forUpdate, final int nttId) throws SQLException {
        return new SqlStatementTemplate(conn) {		protected String getSql()
		{
			// Because the join runs through the link table, a fragment is listed once for each
			// link row that matches the template.
			return " SELECT" + FIELDS + " FROM"+
				"    data_center_fragment dcf"+
				"    ,NETW_TOPOLOGY_TEMPLATE_DCF assoc"+
				" WHERE"+
				"    assoc.ntt_id = ?"+
				"    AND dcf.dcf_id = assoc.dcf_id";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, nttId);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDataCentreFragmentData(conn, rset);
		}
	}.select(forUpdate);
    }

    public Collection findByNTTId(Connection conn, final int nttId) throws SQLException {
        return findByNTTId(conn, false, nttId);
    }


    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {		protected String getSql()
		{
			// Sorted by key, so fragments come back in dcf_id order.
			return " SELECT" + FIELDS + " FROM"+
				"    data_center_fragment dcf ORDER BY dcf.dcf_id";
		}

		// The query has no placeholders, so nothing is bound.
		protected void bindParams(PreparedStatement stmt) throws SQLException {
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newDataCentreFragmentData(conn, rset);
		}
	}.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
