/*
 * Maps StorageHostBusAdaptorTemplate objects to rows of storage_hba_template plus their shared
 * dcm_object parent rows, and does each write and read through anonymous SqlStatementTemplate
 * subclasses. Each write first calls CMDBHelper with the same connection. It then touches both
 * tables under one id: insert writes the parent row first, delete removes the child row first, and
 * update writes the child before the parent. Reads join the two tables on id and select FIELDS,
 * and newStorageHostBusAdaptorTemplate turns each row into an object. Every public finder passes
 * forUpdate as false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageHostBusAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * StorageHostBusAdaptorTemplateDAO implementation 
 * for Oracle<br>
 * Table=storage_hba_template, joined with dcm_object
 */
public class StorageHostBusAdaptorTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageHostBusAdaptorTemplateDAO
{
	/**
	 * The column order here is the contract for newStorageHostBusAdaptorTemplate, which reads by
	 * position: name is 1, shbat.id is 7, hba_name is 9 and locked_until is 10. Adding or
	 * reordering a column means renumbering every getter there.
	 */
	protected static final String FIELDS =
		" DcmObject.name "
		+",DcmObject.device_model_id "
		+",DcmObject.physical_container_id "
		+",DcmObject.locale "
		+",DcmObject.cmdb_me_guid "
		+",DcmObject.cmdb_cls_guid "
		+",shbat.id "
		+",DcmObject.type_id "
		+",shbat.hba_name"
		+",DcmObject.locked_until";

	/**
	 * Builds one object from the current row of a result set whose columns follow FIELDS. The conn
	 * argument is not read here.
	 */
	protected StorageHostBusAdaptorTemplate newStorageHostBusAdaptorTemplate(Connection conn, ResultSet rset)
		throws SQLException
	{
		StorageHostBusAdaptorTemplate newObject = new StorageHostBusAdaptorTemplate();
		newObject.setName( rset.getString(1) ); 
		newObject.setDeviceModelId( SqlStatementTemplate.getInteger(rset, 2) ); 
		newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger(rset, 3) ); 
		newObject.setLocale( rset.getString(4) ); 
		newObject.setGuid( SqlStatementTemplate.getGuid(rset, 5) ); 
		newObject.setCmdbObjectType( SqlStatementTemplate.getClassType(rset, 6) ); 
		newObject.setId( rset.getInt(7) ); 
		// type_id is stored as an integer and turned back into a DcmObjectType through its lookup.
		newObject.setObjectType( DcmObjectType.getDcmObjectType( rset.getInt(8) ) ); 
		newObject.setHbaName( rset.getString(9) ); 
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));
		return newObject;
	}

	/**
	 * Binds hba_name as parameter 1 and the id as parameter 2. That order fits both the INSERT
	 * column list (hba_name, id) and the UPDATE form (SET hba_name = ? WHERE id = ?), so one
	 * binder serves both statements.
	 */
	protected void bindShbat(PreparedStatement stmt, int id, StorageHostBusAdaptorTemplate value)
		throws SQLException
	{
		stmt.setString(1, value.getHbaName() ); 
		stmt.setInt(2, id ); // The supplied id, used to inject parent's id 
	}

	/**
	 * Binds the nine dcm_object parameters. The id is last, so the same order fits the INSERT
	 * column list, which ends in id, and the UPDATE, whose eight SET columns are followed by WHERE
	 * id = ?. Reordering either SQL string without changing this method puts values into the wrong
	 * columns.
	 */
	protected void bindDcmObject(PreparedStatement stmt, int id, StorageHostBusAdaptorTemplate value)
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

	public int insert(final Connection conn, final StorageHostBusAdaptorTemplate value) throws SQLException
	{
		// A non-negative id on the value is kept as it is, and a negative id draws a new one from
		// sq_object_id. For example, -1 takes the next sequence value, while 0 is kept and used as
		// id 0.
		int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		// The CMDB record gets the same id before either table row is written.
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
		// The parent dcm_object row is written before the storage_hba_template row that shares its
		// id.
		dcmObject.update();
		SqlStatementTemplate shbat = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " INSERT INTO storage_hba_template ("
					+"    hba_name"
					+",    id"
					+" ) VALUES ( ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindShbat(stmt, id, value);
			}
		};
		shbat.update();
		// The caller gets the id that was actually used, which can differ from value.getId() when
		// a new one was drawn.
		return id; // in case it was new
	}

	public void update(final Connection conn, final StorageHostBusAdaptorTemplate value)
		throws SQLException
	{
		// Unlike insert, update keys every statement on value.getId() as it stands, with no check
		// for a negative id.
		CMDBHelper.update( conn, value );
		SqlStatementTemplate shbat = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " UPDATE storage_hba_template SET"
					+"    hba_name = ?"
					+" WHERE"
					+"     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				bindShbat(stmt, value.getId(), value);
			}
		};
		shbat.update();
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
		// The dcm_object update runs after the child update, using the same id as the WHERE key.
		dcmObject.update();
	}

	public void delete(Connection conn, final int id) throws SQLException
	{
		// The CMDB entry is removed first, then the child row, then the parent row. This is the
		// reverse of the insert order.
		CMDBHelper.delete( conn, id );
		SqlStatementTemplate shbat = new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " DELETE FROM storage_hba_template"
					+" WHERE"
					+"    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setInt(1, id); 
			}
		};
		shbat.update();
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

	private StorageHostBusAdaptorTemplate findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
		throws SQLException
	{
		// selectOne returns a single object typed as Object, so it is cast back to the template
		// type here.
		return (StorageHostBusAdaptorTemplate)(new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_hba_template shbat"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    shbat.id = ?"
					+"    AND shbat.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setInt(1, id); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageHostBusAdaptorTemplate(conn, rset); 
			}
		}).selectOne(forUpdate);
	}
	/**
	 * Public lookup by id, which always passes forUpdate as false.
	 */
	public StorageHostBusAdaptorTemplate findByPrimaryKey(Connection conn, int id)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, id);
	}
	/**
	 * Matches on the generic dcm_object name, not on hba_name, and collects every joined row that
	 * has that name.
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
					+"    storage_hba_template shbat"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    DcmObject.name = ?"
					+"    AND shbat.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setString(1, name); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageHostBusAdaptorTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findByName(Connection conn, String name)
		throws SQLException
	{
		return findByName(conn, false, name);
	}
	/**
	 * Matches on storage_hba_template.hba_name and returns all joined rows with that value.
	 */
	private Collection findByHbaName(Connection conn, boolean forUpdate, final String hbaName)
		throws SQLException
	{
		return (new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_hba_template shbat"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    shbat.hba_name = ?"
					+"    AND shbat.id = DcmObject.id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				stmt.setString(1, hbaName); 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageHostBusAdaptorTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findByHbaName(Connection conn, String hbaName)
		throws SQLException
	{
		return findByHbaName(conn, false, hbaName);
	}
	private Collection findAll(Connection conn, boolean forUpdate)
		throws SQLException
	{
		return (new SqlStatementTemplate(conn)
		{
			protected String getSql()
			{
				// The only condition is the join itself, so every template that has a parent row
				// is returned, sorted by dcm_object name.
				return " SELECT"
					+ FIELDS
					+" FROM"
					+"    storage_hba_template shbat"
					+"    ,dcm_object DcmObject"
					+" WHERE"
					+"    shbat.id = DcmObject.id"
				+" ORDER BY DcmObject.name";
			}
			// There are no placeholders in this query, so nothing is bound.
			protected void bindParams(PreparedStatement stmt) throws SQLException
			{
				 
			}
			protected Object getValueObject(ResultSet rset) throws SQLException
			{
				return newStorageHostBusAdaptorTemplate(conn, rset); 
			}
		}).select(forUpdate);
	}
	public Collection findAll(Connection conn)
		throws SQLException
	{
		return findAll(conn, false);
	}


}
