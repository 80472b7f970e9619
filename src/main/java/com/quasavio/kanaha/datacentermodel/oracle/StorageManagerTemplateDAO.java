/*
 * Maps StorageManagerTemplate objects to rows of storage_manager_template joined with dcm_object
 * by a shared id, with SqlStatementTemplate subclasses supplying the SQL, the binding and the row
 * mapping. Every write begins with the matching CMDBHelper call. After that, insert adds the
 * parent row before the child, delete removes the child before the parent, and update writes the
 * child and then the parent. Lookups select FIELDS over the join and turn each row into an object
 * through newStorageManagerTemplate. The public finders always use forUpdate as false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageManagerTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * StorageManagerTemplateDAO implementation 
 * for Oracle<br>
 * Table=storage_manager_template, joined with dcm_object
 */
public class StorageManagerTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageManagerTemplateDAO
{
	/**
	 * Position matters here: newStorageManagerTemplate reads column 7 as smt.id, column 9 as
	 * manager_name and column 10 as locked_until. Any change to this list must be mirrored there.
	 */
	protected static final String FIELDS =
		" DcmObject.name "
		+",DcmObject.device_model_id "
		+",DcmObject.physical_container_id "
		+",DcmObject.locale "
		+",DcmObject.cmdb_me_guid "
		+",DcmObject.cmdb_cls_guid "
		+",smt.id "
		+",DcmObject.type_id "
		+",smt.manager_name"
		+",DcmObject.locked_until";

	/**
	 * Turns the current result-set row into a StorageManagerTemplate, reading columns by the
	 * FIELDS order. The connection argument is unused.
	 */
	protected StorageManagerTemplate newStorageManagerTemplate(Connection conn, ResultSet rset)
		throws SQLException
	{
		StorageManagerTemplate newObject = new StorageManagerTemplate();
		newObject.setName( rset.getString(1) ); 
		newObject.setDeviceModelId( SqlStatementTemplate.getInteger(rset, 2) ); 
		newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger(rset, 3) ); 
		newObject.setLocale( rset.getString(4) ); 
		newObject.setGuid( SqlStatementTemplate.getGuid(rset, 5) ); 
		newObject.setCmdbObjectType( SqlStatementTemplate.getClassType(rset, 6) ); 
		newObject.setId( rset.getInt(7) ); 
		// The stored type_id integer is converted back to a DcmObjectType via its lookup method.
		newObject.setObjectType( DcmObjectType.getDcmObjectType( rset.getInt(8) ) ); 
		newObject.setManagerName( rset.getString(9) ); 
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));
		return newObject;
	}

	/**
	 * Puts manager_name first and the id second. This matches both the INSERT column order and the
	 * UPDATE's SET-then-WHERE order, so insert and update share this binder.
	 */
	protected void bindSmt(PreparedStatement stmt, int id, StorageManagerTemplate value)
		throws SQLException
	{
		stmt.setString(1, value.getManagerName() ); 
		stmt.setInt(2, id ); // The supplied id, used to inject parent's id 
	}

	/**
	 * Binds nine parameters with the id at position 9. The INSERT lists id last and the UPDATE
	 * uses it as the trailing WHERE key, so both statements line up with this one ordering.
	 */
	protected void bindDcmObject(PreparedStatement stmt, int id, StorageManagerTemplate value)
		throws SQLException
	{
		stmt.setString(1, value.getName() ); 
		SqlStatementTemplate.setLong( stmt, 2, value.getLockedUntil() ); 
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId() ); 
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId() ); 
		stmt.setString(5, value.getLocale() ); 
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid() ); 
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType() ); 
		stmt.setInt(8, value.getObjectType().getId() ); 
		stmt.setInt(9, id ); // The supplied id, used to inject parent's id 
	}

	public int insert(final Connection conn, final StorageManagerTemplate value) throws SQLException
	{
		// An existing id of zero or more is reused, and anything negative takes the next
		// sq_object_id value. For example, an id of 42 is kept, while -1 causes a sequence fetch.
		int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		// The CMDB side is written with the chosen id before any table row exists.
		CMDBHelper.insert( conn, value, id );
		SqlStatementTemplate dcmObject = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " INSERT INTO dcm_object ("
					+"    name"
					+",    locked_until"
					+",    device_model_id"
					+",    physical_container_id"
					+",    locale"
					+",    cmdb_me_guid"
					+",    cmdb_cls_guid"
					+",    type_id"
					+",    id"
					+" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindDcmObject(stmt, id, value);
			}
		};
		// The dcm_object row goes in first, and the storage_manager_template row follows under the
		// same id.
		dcmObject.update();
		SqlStatementTemplate smt = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " INSERT INTO storage_manager_template ("
					+"    manager_name"
					+",    id"
					+" ) VALUES ( ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindSmt(stmt, id, value);
			}
		};
		smt.update();
		// Returns the chosen id so callers learn a newly drawn value.
		return id; // in case it was new
	}

	public void update(final Connection conn, final StorageManagerTemplate value)
		throws SQLException
	{
		// The id comes straight from value.getId() for both statements that follow.
		CMDBHelper.update( conn, value );
		SqlStatementTemplate smt = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " UPDATE storage_manager_template SET"
					+"    manager_name = ?"
					+" WHERE"
					+"     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindSmt(stmt, value.getId(), value);
			}
		};
		smt.update();
		SqlStatementTemplate dcmObject = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " UPDATE dcm_object SET"
					+"    name = ?"
					+",    locked_until = ?"
					+",    device_model_id = ?"
					+",    physical_container_id = ?"
					+",    locale = ?"
					+",    cmdb_me_guid = ?"
					+",    cmdb_cls_guid = ?"
					+",    type_id = ?"
					+" WHERE"
					+"     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindDcmObject(stmt, value.getId(), value);
			}
		};
		// The parent dcm_object row is updated last, keyed by the same id.
		dcmObject.update();
	}

	public void delete(Connection conn, final int id) throws SQLException
	{
		// Order is CMDB entry, then child row, then parent row, which mirrors insert in reverse.
		CMDBHelper.delete( conn, id );
		SqlStatementTemplate smt = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " DELETE FROM storage_manager_template"
					+" WHERE"
					+"    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setInt(1, id); 
			}
		};
		smt.update();
		SqlStatementTemplate dcmObject = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " DELETE FROM dcm_object"
					+" WHERE"
					+"    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setInt(1, id); 
			}
		};
		dcmObject.update();
	}

	private StorageManagerTemplate findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
		throws SQLException
	{
		// The Object from selectOne is cast to StorageManagerTemplate.
		return (StorageManagerTemplate)(new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_manager_template smt"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    smt.id = ?"
					+"    AND smt.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setInt(1, id); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageManagerTemplate(conn, rset); 
			}
		}).selectOne(forUpdate);
	}
	/**
	 * Id lookup without row locking, since forUpdate is fixed at false.
	 */
	public StorageManagerTemplate findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
	}
	/**
	 * Filters on dcm_object.name and can return several templates.
	 */
	private Collection findByName(Connection conn, boolean forUpdate, final String name)
		throws SQLException
	{
		return (new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_manager_template smt"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    DcmObject.name = ?"
					+"    AND smt.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setString(1, name); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageManagerTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findByName(Connection conn, String name)
		throws SQLException
	{
		return findByName(conn, false, name);
	}
	/**
	 * Filters on storage_manager_template.manager_name and gathers every matching joined row.
	 */
	private Collection findByManagerName(Connection conn, boolean forUpdate, final String managerName)
		throws SQLException
	{
		return (new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_manager_template smt"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    smt.manager_name = ?"
					+"    AND smt.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setString(1, managerName); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageManagerTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findByManagerName(Connection conn, String managerName)
		throws SQLException
	{
		return findByManagerName(conn, false, managerName);
	}
	private Collection findAll(Connection conn, boolean forUpdate)
		throws SQLException
	{
		return (new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				// Returns all joined templates ordered by dcm_object name.
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_manager_template smt"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    smt.id = DcmObject.id"
				+" ORDER BY DcmObject.name";
			}
			// No placeholders exist in this query, so binding does nothing.
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageManagerTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findAll(Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
	}


}
