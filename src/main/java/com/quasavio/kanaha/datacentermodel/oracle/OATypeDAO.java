/*
 * Maps rows of the oa_type table to OAType objects and back through SqlStatementTemplate. Each
 * method builds an anonymous template whose getSql gives the statement and whose bindParams fills
 * its placeholders; queries also map rows via newOAType before select or selectOne runs. FIELDS
 * sets the column positions newOAType reads, and bindOatype sets the placeholder order insert and
 * update share. Single-object lookups work by id, by name and by oa_class_name, while findAll
 * returns every type ordered by id.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class OATypeDAO 
	implements com.quasavio.kanaha.datacentermodel.dao.OATypeDAO
{
	/**
	 * Order here fixes the indexes used in newOAType: id 1, name 2, oa_class_name 3, description
	 * 4. Each query must alias oa_type as oatype.
	 */
	protected static final String FIELDS = " oatype.id "
		+ ",oatype.name "
		+ ",oatype.oa_class_name "
		+ ",oatype.description";

    protected OAType newOAType(Connection conn, ResultSet rset)
		throws SQLException
	{
        OAType newObject = new OAType();
		newObject.setId(rset.getInt(1));
		newObject.setName(rset.getString(2));
		newObject.setOaClassName(rset.getString(3));
		newObject.setDescription(rset.getString(4));
		return newObject;
    }

    /**
     * id is bound last, at placeholder 4, so the INSERT lists id after the data columns and the
     * UPDATE puts it in the WHERE clause.
     */
    protected void bindOatype(PreparedStatement stmt, final int id, final OAType value)
		throws SQLException
	{
		stmt.setString(1, value.getName());
		stmt.setString(2, value.getOaClassName());
		stmt.setString(3, value.getDescription());
		stmt.setInt(4, id);
    }

    public int insert(Connection conn, final OAType value)
		throws SQLException
	{
		// An id of 0 or more on the value is used as is; a negative one, e.g. -1, gets a new id
		// requested under sq_oatype_id. The value object keeps its original id, and only the
		// return carries the one stored.
		final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_oatype_id");
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " INSERT INTO oa_type ("
					+ "    name,"
					+ "    oa_class_name,"
					+ "    description,"
					+ "    id"
					+ " ) VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				bindOatype(stmt, id, value);
			}
		}.update();

		return id;
    }

    public void update(Connection conn, final OAType value)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " UPDATE oa_type SET"
					+ "    name = ?,"
					+ "    oa_class_name = ?,"
					+ "    description = ?"
					+ " WHERE "
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
				// Updates name, oa_class_name and description of the row whose id equals
				// value.getId().
				bindOatype(stmt, value.getId(), value);
			}
		}.update();
    }

    public void delete(Connection conn, final int id)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " DELETE FROM oa_type"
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

	private OAType findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
		throws SQLException
	{
 		return (OAType) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_type oatype"
					+ " WHERE"
					+ "    oatype.id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAType(conn, rset);
			}
		}.selectOne(forUpdate);
    }

    public OAType findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
    }


	/**
	 * Compares name exactly and casts the selectOne result to OAType, since getValueObject returns
	 * Object.
	 */
	private OAType findByName(Connection conn, boolean forUpdate, final String name)
		throws SQLException
	{
 		return (OAType) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_type oatype"
					+ " WHERE"
					+ "    oatype.name = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAType(conn, rset);
			}
		}.selectOne(forUpdate);
    }


    public OAType findByName(Connection conn, String name)
		throws SQLException
	{
		return findByName(conn, false, name);
    }


	/**
	 * Same shape as findByName but keyed on oa_class_name.
	 */
	private OAType findByOaClassName(Connection conn, boolean forUpdate, final String oaClassName)
		throws SQLException
	{
 		return (OAType) new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_type oatype"
					+ " WHERE"
					+ "    oatype.oa_class_name = ?";
			}

			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
                stmt.setString(1, oaClassName);
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAType(conn, rset);
			}
		}.selectOne(forUpdate);
    }


    public OAType findByOaClassName(Connection conn, String oaClassName)
		throws SQLException
	{
		return findByOaClassName(conn, false, oaClassName);
    }


	private Collection findAll(Connection conn, boolean forUpdate)
		throws SQLException
	{
		return new SqlStatementTemplate(conn) {
			protected String getSql()
			{
				return  " SELECT" + FIELDS
					+ " FROM"
					+ "    oa_type oatype"
					+ " ORDER BY oatype.id";
			}

			// The query has no placeholders, so nothing is bound.
			protected void bindParams(PreparedStatement stmt)
				throws SQLException
			{
			}

			protected Object getValueObject(ResultSet rset)
				throws SQLException
			{
				return newOAType(conn, rset);
			}
		}.select(forUpdate);
    }


    public Collection findAll(Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
    }
}
