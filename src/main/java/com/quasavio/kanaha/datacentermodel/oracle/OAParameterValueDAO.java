/*
 * Maps rows of the oa_parameter_value table to OAParameterValue objects and back through
 * SqlStatementTemplate. Each method creates an anonymous template and runs it with update, select
 * or selectOne. That template supplies SQL in getSql, binds placeholders in bindParams and, for
 * queries, turns rows into objects with newOAParameterValue. FIELDS and newOAParameterValue must
 * agree on column positions, and bindOapv sets the placeholder order that both insert and update
 * rely on. Lookups go by parameter id, by instance id, by both, or by instance id plus parameter
 * name, the last joining oa_parameter to match the name.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class OAParameterValueDAO 
	implements com.quasavio.kanaha.datacentermodel.dao.OAParameterValueDAO
{
	/**
	 * Positions here are read by index in newOAParameterValue: id 1, oa_parameter_id 2,
	 * oa_instance_id 3, value 4. Every query selecting these columns must alias oa_parameter_value
	 * as oapv.
	 */
	protected static final String FIELDS = " oapv.id "
		+ ",oapv.oa_parameter_id "
		+ ",oapv.oa_instance_id "
		+ ",oapv.value";

    protected OAParameterValue newOAParameterValue(Connection conn, ResultSet rset)
		throws SQLException
	{
        OAParameterValue newObject = new OAParameterValue();
		newObject.setId(rset.getInt(1));
		newObject.setOaParameterId(rset.getInt(2));
		newObject.setOaInstanceId(rset.getInt(3));
		newObject.setValue(rset.getString(4));
		return newObject;
    }


    /**
     * Placeholder 4 is always the id, matching the INSERT column list and the UPDATE WHERE clause,
     * both of which put id last.
     */
    protected void bindOapv(PreparedStatement stmt, final int id, final OAParameterValue value)
		throws SQLException
	{
		stmt.setInt(1, value.getOaParameterId());
		stmt.setInt(2, value.getOaInstanceId());
		stmt.setString(3, value.getValue());
		stmt.setInt(4, id);
    }

    public int insert(Connection conn, final OAParameterValue value)
		throws SQLException
	{
		// Keeps a caller-supplied id of 0 or above; for a negative id, e.g. -1, a fresh id is
		// requested under sq_oa_paramvalue_id. The returned id is not written back to value.
		final int id = value.getId() >= 0 ?
				value.getId() :
				DatabaseHelper.getNextId(conn, "sq_oa_paramvalue_id");

		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " INSERT INTO oa_parameter_value ("
					+ "    oa_parameter_id,"
					+ "    oa_instance_id,"
					+ "    value,"
					+ "    id"
					+ " ) VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				bindOapv(stmt, id, value);
			}
		}.update();

		return id;
    }

    public void update(Connection conn, final OAParameterValue value)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " UPDATE oa_parameter_value SET"
					+ "    oa_parameter_id = ?,"
					+ "    oa_instance_id = ?,"
					+ "    value = ?"
					+ " WHERE "
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				// The row changed is the one whose id equals value.getId(); its parameter id,
				// instance id and value are all overwritten.
				bindOapv(stmt, value.getId(), value);
			}
		}.update();
    }

    public void delete(Connection conn, final int id)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " DELETE FROM oa_parameter_value"
					+ " WHERE"
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, id);
			}
		}.update();
    }

	/**
	 * The selectOne result is cast because getValueObject returns Object.
	 */
	private OAParameterValue findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
		throws SQLException
	{
 		return (OAParameterValue) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter_value oapv"
					+ " WHERE"
					+ "    oapv.id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameterValue(conn, rset);
			}
		}.selectOne(forUpdate);
    }

    public OAParameterValue findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
    }


    /**
     * Unlike the other lookups in this class, this variant is public, so callers can pass
     * forUpdate themselves; the overload below passes false.
     */
    public Collection findByOAParameterId(Connection conn, boolean forUpdate, final int oaParameterId) 
    	throws SQLException 
	{
    	return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				// No ORDER BY, so the order of the returned values is left to the database.
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter_value oapv"
					+ " WHERE"
					+ "    oapv.oa_parameter_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaParameterId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameterValue(conn, rset);
			}
		}.select(forUpdate);		
	}


    public Collection findByOAParameterId(Connection conn, int oaParameterId) 
    	throws SQLException   
    {
        return findByOAParameterId(conn, false, oaParameterId);
    }


    private Collection findByOAInstanceId(Connection conn, boolean forUpdate, final int oaInstanceId) 
    	throws SQLException 
	{
    	return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				// Returns every value row for the instance, in no set order, each mapped by
				// newOAParameterValue.
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter_value oapv"
					+ " WHERE"
					+ "    oapv.oa_instance_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaInstanceId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameterValue(conn, rset);
			}
		}.select(forUpdate);		
	}


    public Collection findByOAInstanceId(Connection conn, int oaInstanceId) 
    	throws SQLException   
    {
        return findByOAInstanceId(conn, false, oaInstanceId);
    }


	/**
	 * Filters on both instance id and parameter id, binding them in that order to match the WHERE
	 * clause.
	 */
	private OAParameterValue findByOAInstanceIdAndOAParameterId(Connection conn, boolean forUpdate, final int oaInstanceId, final int oaParameterId)
		throws SQLException
	{
 		return (OAParameterValue) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter_value oapv"
					+ " WHERE"
					+ "    oapv.oa_instance_id = ?"
					+ "    AND oapv.oa_parameter_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaInstanceId);
                stmt.setInt(2, oaParameterId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameterValue(conn, rset);
			}
		}.selectOne(forUpdate);
    }


    public OAParameterValue findByOAInstanceIdAndOAParameterId(Connection conn, int oaInstanceId, int oaParameterId)
		throws SQLException
	{
		return findByOAInstanceIdAndOAParameterId(conn, false, oaInstanceId, oaParameterId);
    }


	private OAParameterValue findByOAInstanceIdAndParameterName(Connection conn, boolean forUpdate, final int oaInstanceId, final String parameterName)
		throws SQLException
	{
 		return (OAParameterValue) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				// Only oapv columns are selected, so the join with oa_parameter serves only to
				// match the parameter name. That keeps newOAParameterValue reading the row at the
				// same positions as elsewhere.
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter_value oapv"
					+ "    ,oa_parameter oap"
					+ " WHERE"
					+ "    oapv.oa_instance_id = ?"
					+ "    AND oap.name = ?"
					+ "    AND oapv.oa_parameter_id = oap.id";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaInstanceId);
                stmt.setString(2, parameterName);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameterValue(conn, rset);
			}
		}.selectOne(forUpdate);
    }


    public OAParameterValue findByOAInstanceIdAndParameterName(Connection conn, int oaInstanceId, String parameterName)
		throws SQLException
	{
		return findByOAInstanceIdAndParameterName(conn, false, oaInstanceId, parameterName);
    }
}
