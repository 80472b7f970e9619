/*
 * Maps InterfaceCard objects to and from an Oracle schema in which each card is stored as two rows
 * that share one id. One row is a generic dcm_object row holding name, model, container, locale,
 * CMDB guids, type and lock time; the other is an interface_card row holding the owning system.
 * Each write calls CMDBHelper first and then issues two SQL statements, each built as an anonymous
 * SqlStatementTemplate that supplies its SQL text and its parameter binding. Reads join the two
 * tables, select the FIELDS column list and turn rows into objects through newInterfaceCard. Each
 * public finder delegates to a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implementation of {@link com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO}
 * interface on top of the Oracle database.
 */
public class InterfaceCardDAO
	implements com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO
{
	/**
	 * Column list shared by every SELECT. Its order fixes the positions newInterfaceCard reads, so
	 * ic_id is column 7 and system_id is column 9; any reordering or insertion here must be
	 * mirrored there.
	 */
	protected static final String FIELDS =
		    " DcmObject.name"
		+ " ,DcmObject.device_model_id"
		+ " ,DcmObject.physical_container_id"
		+ " ,DcmObject.locale"
		+ " ,DcmObject.cmdb_me_guid"
		+ " ,DcmObject.cmdb_cls_guid"
		+ " ,ic.ic_id"
		+ " ,DcmObject.type_id"
		+ " ,ic.system_id"
		+ " ,DcmObject.locked_until"
	;

	protected InterfaceCard newInterfaceCard(
			Connection conn,
			final ResultSet rset
	) throws SQLException
	{
		// Builds a card from the current row by column position. Nullable numeric columns go
		// through SqlStatementTemplate helpers, while ic_id, type_id and system_id are read with
		// getInt, which JDBC reports as 0 for SQL NULL.
		final InterfaceCard newObject = new InterfaceCard();
		newObject.setName(rset.getString(1));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setLocale(rset.getString(4));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
		newObject.setInterfaceCardId(rset.getInt(7));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
		newObject.setSystemId(rset.getInt(9));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));

		return newObject;
	}

	protected void bindIc(final PreparedStatement stmt, final int interfaceCardId, final InterfaceCard value)
		throws SQLException
	{
		// Binds system_id first and the card id second. This order fits both the interface_card
		// INSERT (system_id, ic_id) and the UPDATE (SET system_id = ? WHERE ic_id = ?), so one
		// binder serves both statements.
		stmt.setInt  (1, value.getSystemId());
		stmt.setInt  (2, interfaceCardId);
	}

	protected void bindDcmObject(final PreparedStatement stmt, final int interfaceCardId, final InterfaceCard value)
		throws SQLException
	{
		// Binds the eight dcm_object columns in positions 1 to 8 and the id last at 9. This
		// matches both the INSERT column list, where id comes last, and the UPDATE, where id is
		// the WHERE parameter. getObjectType() must be non-null because its id is read directly.
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		stmt.setInt  (8, value.getObjectType().getId());

		stmt.setInt  (9, interfaceCardId);
	}


	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#insert(Connection, InterfaceCard)
	 */
	public int insert(
			Connection conn,
			final InterfaceCard value
	) throws SQLException
	{
		// A non-negative id on the value is kept as given, and a negative one draws a fresh id
		// from sq_object_id. For example, id 0 is reused as 0, while -1 is replaced by the next
		// sequence value.
		final int interfaceCardId = value.getInterfaceCardId() >= 0 ?
				                               value.getInterfaceCardId() :
				                                   DatabaseHelper.getNextId(conn, "sq_object_id");
		// The CMDB step receives the resolved id, so it sees the same id that the two rows below
		// are given.
		CMDBHelper.insert(conn, value, interfaceCardId);
		// The dcm_object row is written first and the interface_card row second, both under the
		// same id, which every read join relies on through ic.ic_id = DcmObject.id.
		new SqlStatementTemplate(conn)
		{
			protected String getSql() {
				return
					 " INSERT INTO dcm_object ("
					+ "    name,"
					+ "    locked_until,"
					+ "    device_model_id,"
					+ "    physical_container_id,"
					+ "    locale,"
					+ "    cmdb_me_guid,"
					+ "    cmdb_cls_guid,"
					+ "    type_id,"
					+ "    id"
					+ " ) VALUES ("
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ " )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, interfaceCardId, value);
			}
		}.update();
		new SqlStatementTemplate(conn)
		{
			protected String getSql() {
				return
					 " INSERT INTO interface_card ("
					+ "    system_id,"
					+ "    ic_id"
					+ " ) VALUES ("
					+ " ?, ?"
					+ " )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindIc(stmt, interfaceCardId, value);
			}
		}.update();
		// The returned id is the one actually stored, which can differ from the value's own id
		// when the sequence supplied it.
		return interfaceCardId;
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#update(Connection, InterfaceCard)
	 */
	public void update(
			final Connection conn,
			final InterfaceCard value
	) throws SQLException
	{
		// Unlike insert, update takes the id straight from the value with no sequence fallback, so
		// the card must already carry its stored id. Here interface_card is updated before
		// dcm_object.
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn)
		{
			protected String getSql() {
				return
					 " UPDATE interface_card SET"
					+ "    system_id = ?"
					+ " WHERE"
					+ "     ic_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindIc(stmt, value.getInterfaceCardId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn)
		{
			protected String getSql() {
				return
					 " UPDATE dcm_object SET"
					+ "    name = ?,"
					+ "    locked_until = ?,"
					+ "    device_model_id = ?,"
					+ "    physical_container_id = ?,"
					+ "    locale = ?,"
					+ "    cmdb_me_guid = ?,"
					+ "    cmdb_cls_guid = ?,"
					+ "    type_id = ?"
					+ " WHERE"
					+ "     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, value.getInterfaceCardId(), value);
			}
		}.update();
	}


	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#delete(Connection, int)
	 */
	public void delete(
			final Connection conn,
			final int interfaceCardId
	) throws SQLException
	{
		// CMDB removal runs first. Then interface_card is deleted before dcm_object, the reverse
		// of the order used by insert.
		CMDBHelper.delete(conn, interfaceCardId);
                 new SqlStatementTemplate(conn)
                 {
                         protected String getSql() {
                                 return
                                          " DELETE FROM interface_card"
                                         + " WHERE"
                                         + "    ic_id = ?";
                         }
                         protected void bindParams(PreparedStatement stmt) throws SQLException {
                                 stmt.setInt  (1, interfaceCardId);
                         }
                 }.update();
                 new SqlStatementTemplate(conn)
                 {
                         protected String getSql() {
                                 return
                                          " DELETE FROM dcm_object"
                                         + " WHERE"
                                         + "    id = ?";
                         }
                         protected void bindParams(PreparedStatement stmt) throws SQLException {
                                 stmt.setInt  (1, interfaceCardId);
                         }
                 }.update();

	}


	/**
	 * Looks up one card by id through the two-table join. forUpdate is passed on to selectOne, and
	 * the public overload passes false.
	 */
	private InterfaceCard findByCardId(
			final Connection conn,
			final boolean forUpdate,
			final int interfaceCardId
	) throws SQLException
	{
		return (InterfaceCard)
				new SqlStatementTemplate(conn)
				{
					protected String getSql() {
						return
							 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    interface_card ic"
							+ "    ,dcm_object DcmObject"
							+ " WHERE"
							+ "    ic.ic_id = ?"
							+ "    AND ic.ic_id = DcmObject.id";
					}
					protected void bindParams(PreparedStatement stmt) throws SQLException {
						stmt.setInt  (1, interfaceCardId);
					}
					// Each finder hands rows to newInterfaceCard, so all of them produce
					// identically populated objects.
					protected Object getValueObject(ResultSet rset) throws SQLException {
						return newInterfaceCard(conn, rset);
					}
				}
				.selectOne(forUpdate);
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#findByCardId(Connection, int)
	 */
        public InterfaceCard findByCardId(
        		Connection conn,
        		final int interfaceCardId
        ) throws SQLException
        {
        	return findByCardId(conn, false, interfaceCardId);
        }


	/**
	 * Same join, keyed on the dcm_object name instead of the id. Only the card name is matched
	 * here, with no system filter, unlike findBySystemNameAndCardName.
	 */
	private InterfaceCard findByName(
			final Connection conn,
			final boolean forUpdate,
			final String name
	) throws SQLException
	{
		return (InterfaceCard)
				new SqlStatementTemplate(conn)
				{
					protected String getSql() {
						return
							 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    interface_card ic"
							+ "    ,dcm_object DcmObject"
							+ " WHERE"
							+ "    DcmObject.name = ?"
							+ "    AND ic.ic_id = DcmObject.id";
					}
					protected void bindParams(PreparedStatement stmt) throws SQLException {
						stmt.setString  (1, name);
					}
					protected Object getValueObject(ResultSet rset) throws SQLException {
						return newInterfaceCard(conn, rset);
					}
				}
				.selectOne(forUpdate);
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#findByName(Connection, String)
	 */
        public InterfaceCard findByName(
        		Connection conn,
        		final String name
        ) throws SQLException
        {
        	return findByName(conn, false, name);
        }


	private Collection findBySystemId(
			final Connection conn,
			final boolean forUpdate,
			final int systemId
	) throws SQLException
	{
		// Returns the cards whose interface_card row points at the given system, sorted by card
		// name through ORDER BY.
		return new SqlStatementTemplate(conn)
			{
				protected String getSql() {
					return
						 " SELECT"
						+ FIELDS
						+ " FROM"
						+ "    interface_card ic"
						+ "    ,dcm_object DcmObject"
						+ " WHERE"
						+ "    ic.system_id = ?"
						+ "    AND ic.ic_id = DcmObject.id"
						+ " ORDER BY DcmObject.name";
				}
				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt  (1, systemId);
				}
				protected Object getValueObject(ResultSet rset) throws SQLException {
					return newInterfaceCard(conn, rset);
				}
			}.select(forUpdate);
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#findBySystemId(Connection, int)
	 */
        public Collection findBySystemId(
        		Connection conn,
        		final int systemId
        ) throws SQLException
        {
        	return findBySystemId(conn, false, systemId);
        }


	private InterfaceCard findBySystemNameAndCardName(
			final Connection conn,
			final boolean forUpdate,
			final String systemName,
			final String name
	) throws SQLException
	{
		// Joins dcm_object a second time under the alias managed_system to reach the owning
		// system's row. This way the card is matched by its own name and its system's name
		// together; parameter 1 is the system name and parameter 2 is the card name.
		return (InterfaceCard)
				new SqlStatementTemplate(conn)
				{
					protected String getSql() {
						return
							 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    interface_card ic"
							+ "    ,dcm_object DcmObject"
							+ "    ,dcm_object managed_system"
							+ " WHERE"
							+ "    managed_system.name = ?"
							+ "    AND DcmObject.name = ?"
							+ "    AND ic.ic_id = DcmObject.id"
							+ "    AND ic.system_id = managed_system.id";
					}
					protected void bindParams(PreparedStatement stmt) throws SQLException {
						stmt.setString  (1, systemName);
						stmt.setString  (2, name);
					}
					protected Object getValueObject(ResultSet rset) throws SQLException {
						return newInterfaceCard(conn, rset);
					}
				}
				.selectOne(forUpdate);
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#findBySystemNameAndCardName(Connection, String, String)
	 */
        public InterfaceCard findBySystemNameAndCardName(
        		Connection conn,
        		final String systemName,
        		final String name
        ) throws SQLException
        {
        	return findBySystemNameAndCardName(conn, false, systemName, name);
        }


	private Collection findAll(
			final Connection conn,
			final boolean forUpdate
	) throws SQLException
	{
		// Lists every card that has both rows. There is no ORDER BY, so the order is whatever the
		// database returns.
		return new SqlStatementTemplate(conn)
			{
				protected String getSql() {
					return
						 " SELECT"
						+ FIELDS
						+ " FROM"
						+ "    interface_card ic"
						+ "    ,dcm_object DcmObject"
						+ " WHERE"
						+ "    ic.ic_id = DcmObject.id";
				}
				// Empty because this query has no placeholders.
				protected void bindParams(PreparedStatement stmt) throws SQLException {
				}
				protected Object getValueObject(ResultSet rset) throws SQLException {
					return newInterfaceCard(conn, rset);
				}
			}.select(forUpdate);
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO#findAll(Connection)
	 */
        public Collection findAll(
        		Connection conn
        ) throws SQLException
        {
        	return findAll(conn, false);
        }

}
