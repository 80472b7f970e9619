/*
 * Maps rows of the oa_parameter table to OAParameter objects and back, using JDBC through
 * SqlStatementTemplate. Each operation builds an anonymous template and then runs it with update,
 * select or selectOne. In that template, getSql supplies the statement, bindParams fills its
 * placeholders, and for queries getValueObject turns each row into an object via newOAParameter.
 * FIELDS fixes the column order that newOAParameter reads by position, and bindOaparameter fixes
 * the placeholder order shared by insert and update. Each lookup has a private variant taking
 * forUpdate, and its public wrapper calls it with false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class OAParameterDAO
	implements com.quasavio.kanaha.datacentermodel.dao.OAParameterDAO
{
	/**
	 * Column order here must match the positional reads in newOAParameter: id is 1, oa_type_id 2,
	 * name 3, description 4, default_value_or_domain 5. The alias oaparameter must also appear in
	 * every FROM clause that uses these columns.
	 */
	protected static final String FIELDS = " oaparameter.id "
		+ ",oaparameter.oa_type_id "
		+ ",oaparameter.name "
		+ ",oaparameter.description "
		+ ",oaparameter.default_value_or_domain";

    /**
     * Reads the current row by column index, so it gives correct objects only for queries that
     * select FIELDS first and in this order.
     */
    protected OAParameter newOAParameter(Connection conn, ResultSet rset)
		throws SQLException
	{
        OAParameter newObject = new OAParameter();
		newObject.setId(rset.getInt(1));
		newObject.setOaTypeId(rset.getInt(2));
		newObject.setName(rset.getString(3));
		newObject.setDescription(rset.getString(4));
		newObject.setDefaultValueOrDomain(rset.getString(5));
		return newObject;
    }

    /**
     * Binds the four data columns to placeholders 1 to 4 and the id to 5, which is why both the
     * INSERT column list and the UPDATE statement put id last.
     */
    protected void bindOaparameter(PreparedStatement stmt, final int id, final OAParameter value)
		throws SQLException
	{
		stmt.setInt(1, value.getOaTypeId());
		stmt.setString(2, value.getName());
		stmt.setString(3, value.getDescription());
		stmt.setString(4, value.getDefaultValueOrDomain());
		stmt.setInt(5, id);
    }

    public int insert(Connection conn, final OAParameter value)
		throws SQLException
	{
		// A non-negative id on the value is kept as given, 0 included; a negative one, such as -1,
		// makes the helper draw a new id under sq_oa_param_id. The value object's own id is not
		// changed, so the caller sees the stored id only as the return value.
		final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_oa_param_id");
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " INSERT INTO oa_parameter ("
					+ "    oa_type_id,"
					+ "    name,"
					+ "    description,"
					+ "    default_value_or_domain,"
					+ "    id"
					+ " ) VALUES ( ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				bindOaparameter(stmt, id, value);
			}
		}.update();

		return id;
    }

    public void update(Connection conn, final OAParameter value)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " UPDATE oa_parameter SET"
					+ "    oa_type_id = ?,"
					+ "    name = ?,"
					+ "    description = ?,"
					+ "    default_value_or_domain = ?"
					+ " WHERE "
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				// Passes the value's own id for the WHERE placeholder, so the row changed is the
				// one whose id equals value.getId(), and all four data columns are overwritten.
				bindOaparameter(stmt, value.getId(), value);
			}
		}.update();
    }

    public void delete(Connection conn, final int id)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " DELETE FROM oa_parameter"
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
	 * The result is cast to OAParameter because getValueObject returns Object.
	 */
	private OAParameter findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
		throws SQLException
	{
 		return (OAParameter) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter oaparameter"
					+ " WHERE"
					+ "    oaparameter.id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameter(conn, rset);
			}
		}.selectOne(forUpdate);
    }

    public OAParameter findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
    }


	/**
	 * Results are limited to the given type id and come back ordered by name.
	 */
	private Collection findByOaTypeId(Connection conn, boolean forUpdate, final int oaTypeId)
		throws SQLException
	{
 		return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter oaparameter"
					+ " WHERE"
					+ "    oaparameter.oa_type_id = ?"
					+ " ORDER BY oaparameter.name";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaTypeId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameter(conn, rset);
			}
		}.select(forUpdate);
    }


    public Collection findByOaTypeId(Connection conn, int oaTypeId)
		throws SQLException
	{
		return findByOaTypeId(conn, false, oaTypeId);
    }


	/**
	 * Matches on both type id and exact name, binding them in that order to fit the WHERE clause,
	 * and casts the selectOne result to OAParameter.
	 */
	private OAParameter findByOaTypeIdAndParameterName(Connection conn, boolean forUpdate, final int oaTypeId, final String name)
		throws SQLException
	{
 		return (OAParameter) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter oaparameter"
					+ " WHERE"
					+ "    oaparameter.oa_type_id = ?"
					+ "    AND oaparameter.name = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaTypeId);
                stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameter(conn, rset);
			}
		}.selectOne(forUpdate);
    }


    public OAParameter findByOaTypeIdAndParameterName(Connection conn, int oaTypeId, String name)
		throws SQLException
	{
		return findByOaTypeIdAndParameterName(conn, false, oaTypeId, name);
    }


	private Collection findAll(Connection conn, boolean forUpdate)
		throws SQLException
	{
 		return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				// Rows are ordered by oa_type_id only, so parameters that share a type come back
				// in no set order.
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter oaparameter"
					+ " ORDER BY oaparameter.oa_type_id";
			}

			// The query has no placeholders, so nothing is bound.
			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameter(conn, rset);
			}
		}.select(forUpdate);
    }


    public Collection findAll(Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
    }


	private Collection findByOaInstanceId(Connection conn, boolean forUpdate, final int oaInstanceId)
		throws SQLException
	{
 		return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				// Joins through oa_parameter_value, so a parameter is returned once per value row
				// for the instance; two value rows for the same parameter and instance would list
				// it twice. Only the oaparameter columns are selected, which keeps the positional
				// mapping in newOAParameter valid.
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_parameter oaparameter"
					+ "    ,oa_parameter_value oapv"
					+ " WHERE"
					+ "    oapv.oa_instance_id = ?"
					+ "    AND oaparameter.id = oapv.oa_parameter_id"
					+ " ORDER BY oaparameter.name";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, oaInstanceId);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAParameter(conn, rset);
			}
		}.select(forUpdate);
    }


    public Collection findByOaInstanceId(Connection conn, int oaInstanceId)
		throws SQLException
	{
		return findByOaInstanceId(conn, false, oaInstanceId);
    }
}
