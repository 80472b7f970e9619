/*
 * Maps customers onto two tables: a shared dcm_object row that holds the common object columns,
 * and a customer row whose customer_id equals that object's id. Writes go through anonymous
 * SqlStatementTemplate subclasses that supply the SQL and the parameter binding, and newCustomer
 * turns a joined result row back into a Customer. Insert writes the dcm_object row before the
 * customer row, delete removes them in the reverse order, and each write first calls the matching
 * CMDBHelper method. Each public finder delegates to a private overload with forUpdate set to
 * false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class CustomerDAO implements com.quasavio.kanaha.datacentermodel.dao.CustomerDAO {


    /**
     * Column list shared by every SELECT here. Its order fixes the result positions that
     * newCustomer reads (name is 1, customer_id is 8, type_id is 9), so any change here must be
     * mirrored there.
     */
    protected static final String FIELDS = " " +
        "DcmObject.name " +
        ",DcmObject.locked_until " +
        ",DcmObject.device_model_id " +
        ",DcmObject.physical_container_id " +
        ",DcmObject.locale " +
        ",DcmObject.cmdb_me_guid " +
        ",DcmObject.cmdb_cls_guid " +
        ",customer.customer_id " +
        ",DcmObject.type_id" +
        "";

    /**
     * used by implementing subclass to create an initialized object from the current
     * resultset position
    @param rset  the jdbc resultset with the cursor positioned on the current row
     */
    protected Customer newCustomer(Connection conn, ResultSet rset) throws SQLException {
        // Reads by position, so the indexes must follow FIELDS exactly. Nullable numeric columns
        // and the CMDB columns go through SqlStatementTemplate helpers, while the id is read with
        // getInt.
        Customer newObject = new Customer();
        newObject.setName( rset.getString(1) );
        newObject.setLockedUntil( SqlStatementTemplate.getLong(rset, 2) );
        newObject.setDeviceModelId( SqlStatementTemplate.getInteger(rset, 3) );
        newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger(rset, 4) );
        newObject.setLocale( rset.getString(5) );
        newObject.setGuid( SqlStatementTemplate.getGuid(rset, 6) );
        newObject.setCmdbObjectType( SqlStatementTemplate.getClassType(rset, 7) );
        newObject.setId( rset.getInt(8) );
        // The stored type id is turned back into a DcmObjectType constant.
        newObject.setObjectType( DcmObjectType.getDcmObjectType(rset.getInt(9)) );
        return newObject;
    }

    /**
     * gives implementing classes an opportunity to bind fields to the prepared statement in the correct way
     */
    protected void bindCustomer(PreparedStatement stmt, int id, Customer value) throws SQLException {
        // Only the shared id is bound, because the customer table holds no other column; value is
        // not read.
        stmt.setInt(1, id);
    }

    /**
     * gives implementing classes an opportunity to bind fields to the prepared statement in the correct way
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, Customer value) throws SQLException {
        // Positions follow the column order of both the INSERT and the UPDATE on dcm_object, and
        // each lists id last, so one binder serves both statements.
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        // getObjectType() is dereferenced here, so a Customer must carry an object type before it
        // is inserted or updated.
        stmt.setInt(8, value.getObjectType().getId());
        // Position 9 is id in the INSERT column list and the WHERE key in the UPDATE.
        stmt.setInt(9, id);
    }


	/**
	 * Inserts a new row in the DCM_OBJECT table and in the CUSTOMER table.
	 */
	public int insert(Connection conn, final Customer value) throws SQLException {
        // A non-negative id on the value is used as given, so 0 or 42 is kept, while -1 draws the
        // next number from sq_object_id. The same id goes into both rows and is returned.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
        // CMDBHelper is called with the chosen id before any row is written here.
        CMDBHelper.insert(conn, value, id);
	    // The dcm_object row goes first, since the customer row reuses its id and the finders join
	    // customer.customer_id to DcmObject.id.
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " INSERT INTO dcm_object ("+
				"    name,"+
				"    locked_until,"+
				"    device_model_id,"+
				"    physical_container_id,"+
				"    locale,"+
				"    cmdb_me_guid,"+
				"    cmdb_cls_guid,"+
				"    type_id,"+
				"    id"+
				" ) VALUES ("+
				" ?, ?, ?, ?, ?, ?, ?, ?, ?"+
				" )";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			bindDcmObject(stmt, id, value);
		}
	}.update();

    // Without this second row the customer would not be found, because every query here joins
    // through the customer table.
    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " INSERT INTO customer ("+
				"    customer_id"+
				" ) VALUES ("+
				" ?"+
				" )";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			bindCustomer(stmt, id, value);
		}
	}.update();

    // Returned so that a caller who passed a negative id learns the sequence value.
    return id;
	}

	/**
	 * Updates the DCM_OBJECT row of a customer.
	 */
	public void update(Connection conn, final Customer value) throws SQLException {
        // Only dcm_object is rewritten; the customer row holds nothing but the key, which does not
        // change.
        CMDBHelper.update(conn, value);
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " UPDATE dcm_object SET"+
				"    name = ?,"+
				"    locked_until = ?,"+
				"    device_model_id = ?,"+
				"    physical_container_id = ?,"+
				"    locale = ?,"+
				"    cmdb_me_guid = ?,"+
				"    cmdb_cls_guid = ?,"+
				"    type_id = ?"+
				" WHERE"+
				"     id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			// The WHERE key comes from value.getId(), so the value must already carry its stored
			// id.
			bindDcmObject(stmt, value.getId(), value);
		}
	}.update();

	}

	/**
	 * Deletes a customer's rows in the CUSTOMER and DCM_OBJECT tables.
	 */
	public void delete(Connection conn, final int id) throws SQLException {
        CMDBHelper.delete(conn, id);
	    // Rows are deleted in the reverse of insert order, so no customer row is left pointing at
	    // a dcm_object row that is already gone.
	    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " DELETE FROM customer WHERE"+
				"    customer_id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, id);
		}
	}.update();

    new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " DELETE FROM dcm_object WHERE"+
				"    id = ?";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, id);
		}
	}.update();

	}

	/**
	 * Looks up one customer by id through the two-table join; forUpdate is handed to selectOne,
	 * and the public overload below passes false.
	 */
	private Customer findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return	(Customer) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    customer customer"+
				"    ,dcm_object DcmObject"+
				" WHERE"+
				"    customer.customer_id = ?"+
				"    AND customer.customer_id = DcmObject.id";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setInt(1, id);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newCustomer(conn, rset);
		}
	}.selectOne(forUpdate);
	}
	
	public Customer findByPrimaryKey(Connection conn, final int id) throws SQLException {
	    return findByPrimaryKey(conn, false, id);
	}


    /**
     * Same join as the id lookup, but matched on DcmObject.name.
     */
    private Customer findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return	(Customer) new SqlStatementTemplate(conn) {		protected String getSql()
		{
			return " SELECT" + FIELDS + " FROM"+
				"    customer customer"+
				"    ,dcm_object DcmObject"+
				" WHERE"+
				"    DcmObject.name = ?"+
				"    AND customer.customer_id = DcmObject.id";
		}

		protected void bindParams(PreparedStatement stmt) throws SQLException {
			stmt.setString(1, name);
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newCustomer(conn, rset);
		}
	}.selectOne(forUpdate);
	}

	public Customer findByName(Connection conn, final String name) throws SQLException {
	    return findByName(conn, false, name);
	}


    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {		protected String getSql()
		{
			// Sorting by DcmObject.name returns customers in name order.
			return " SELECT" + FIELDS + " FROM"+
				"    customer customer"+
				"    ,dcm_object DcmObject"+
				" WHERE"+
				"    customer.customer_id = DcmObject.id ORDER BY DcmObject.name";
		}

		// The query has no placeholders, so nothing is bound.
		protected void bindParams(PreparedStatement stmt) throws SQLException {
		}

		protected Object getValueObject(ResultSet rset) throws SQLException {
			return newCustomer(conn, rset);
		}
	}.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
