/*
 * Maps interface card ports between InterfaceCardPort objects and a record spread over four tables
 * that share one id: dcm_object.id, dcm_resource.resource_id, failable.id and
 * interface_card_port.port_id. insert, update and delete each call CMDBHelper first, then run one
 * statement per table through anonymous SqlStatementTemplate subclasses that supply the SQL text
 * and bind parameters through the shared bind helpers. Every finder selects the FIELDS column list
 * from the same six-table join and turns each row into an object with newInterfaceCardPort, so
 * FIELDS, that join and the reader must stay in step. All work runs on the Connection the caller
 * passes in.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Holds no instance state; every method works only on the Connection and values passed to it. The
 * implemented interface has the same simple name in another package, so it is written fully
 * qualified.
 */
public class InterfaceCardPortDAO implements com.quasavio.kanaha.datacentermodel.dao.InterfaceCardPortDAO {

	/**
	 * Builds one object from the row the result set is currently on, reading columns by position
	 * as laid out in FIELDS; nothing here advances the cursor, so the caller must already have
	 * moved it onto a row.
	 */
	protected InterfaceCardPort newInterfaceCardPort(Connection conn, ResultSet rset)
			throws SQLException {
		InterfaceCardPort newObject = new InterfaceCardPort();
		
		// Columns from DcmObject
		newObject.setDeviceModelId(                       SqlStatementTemplate.getInteger(  rset, 1));
		newObject.setPhysicalContainerId(                 SqlStatementTemplate.getInteger(  rset, 2));
		newObject.setLocale(                              rset.getString(                      3));
		// The two guid columns are converted by template helpers, and bindDcmObject writes them
		// back with the matching setGuid and setClassType.
		newObject.setGuid(                                SqlStatementTemplate.getGuid(     rset, 4));
		newObject.setCmdbObjectType(                      SqlStatementTemplate.getClassType(rset, 5));
		
		// Columns from InterfaceCardPort
		newObject.setInterfaceCardId(                     rset.getInt(                         6));
		newObject.setPortType(                            rset.getInt(                         7));
		newObject.setPortNumber(                          rset.getInt(                         8));
		newObject.setSpeed(                               SqlStatementTemplate.getInteger(  rset, 9));
		newObject.setEnabled(                             SqlStatementTemplate.getBoolean(  rset,10));
		
		// Columns from PortType
		newObject.setPortTypeName(                        rset.getString(                    11));
		
		// Columns from InterfaceCardDcmObject
		newObject.setInterfaceCardName(                   rset.getString(                    12));
		
		// Columns from DcmResource
		newObject.setSystemId(                            rset.getInt(                       13));
		newObject.setResourceType(                        rset.getInt(                       14));
		newObject.setGroupName(                           rset.getString(                    15));
		newObject.setManaged(                             SqlStatementTemplate.getBoolean(  rset,16));
		newObject.setPartitionable(                       SqlStatementTemplate.getBoolean(  rset,17));
		
		// Columns from Failable
		newObject.setFailed(                              SqlStatementTemplate.getBoolean(  rset,18));
		
		// Columns from InterfaceCardPort
		newObject.setPortId(                              rset.getInt(                       19));
		
		// Columns from DcmObject
		newObject.setObjectType(    DcmObjectType.getDcmObjectType(rset.getInt(                  20)));
		newObject.setName(                                rset.getString(                    21));
		// locked_until is read as a long through the template and written back by setLong in
		// bindDcmObject.
		newObject.setLockedUntil(                         SqlStatementTemplate.getLong(     rset,22));

		return newObject;
	}
	
	/**
	 * The order of these columns is the contract with newInterfaceCardPort, which reads them by
	 * position (1 to 22). Inserting a column in the middle shifts every later index there, so both
	 * must change together.
	 */
	protected static final String FIELDS =
			// Columns from DcmObject
			" DcmObject.device_model_id " +
			",DcmObject.physical_container_id " +
			",DcmObject.locale " +
			",DcmObject.cmdb_me_guid " +
			",DcmObject.cmdb_cls_guid " +
			// Columns from InterfaceCardPort
			",icp.ic_id " +
			",icp.port_type " +
			",icp.port_number " +
			",icp.speed " +
			",icp.enabled " +
			// Columns from PortType
			",portType.name " +
			// Columns from InterfaceCardDcmObject
			",icDcmObject.name " +
			// Columns from DcmResource
			",DcmResource.system_id " +
			",DcmResource.resource_type " +
			",DcmResource.group_name " +
			",DcmResource.managed " +
			",DcmResource.partitionable " +
			// Columns from Failable
			",Failable.failed " +
			// Columns from InterfaceCardPort
			",icp.port_id " +
			// Columns from DcmObject
			",DcmObject.type_id " +
			",DcmObject.name " +
			",DcmObject.locked_until";

		
	/**
	 * Binds the five interface_card_port columns in the order used by both the INSERT column list
	 * and the UPDATE SET list, with portId last as parameter 6. That puts the id in the port_id
	 * column for an insert and in the WHERE clause for an update, so one helper serves both
	 * statements.
	 */
	protected void bindIcp(PreparedStatement stmt, int portId, InterfaceCardPort value)
			throws SQLException {
		stmt.setInt(      1, value.getInterfaceCardId());
		stmt.setInt(      2, value.getPortType());
		stmt.setInt(      3, value.getPortNumber());
		SqlStatementTemplate.setInteger(stmt, 4, value.getSpeed());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isEnabled());
		
		stmt.setInt(      6, portId);
	}
	/**
	 * Same layout as bindIcp for the failable table: failed as parameter 1, then portId as
	 * parameter 2 for id, whether that id is an inserted column or the WHERE key.
	 */
	protected void bindFailable(PreparedStatement stmt, int portId, InterfaceCardPort value)
			throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
		
		stmt.setInt(      2, portId);
	}
	/**
	 * Five dcm_resource columns, then portId as parameter 6, matching both the insert column list
	 * and the update's SET list followed by WHERE resource_id.
	 */
	protected void bindDcmResource(PreparedStatement stmt, int portId, InterfaceCardPort value)
			throws SQLException {
		stmt.setInt(      1, value.getSystemId());
		stmt.setInt(      2, value.getResourceType());
		stmt.setString(   3, value.getGroupName());
		SqlStatementTemplate.setBoolean(stmt, 4, value.isManaged());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isPartitionable());
		
		stmt.setInt(      6, portId);
	}
	/**
	 * Eight dcm_object columns, then portId as parameter 9. The order here must match the column
	 * lists in insert and update, which name name, locked_until and the rest in this sequence even
	 * though newInterfaceCardPort reads the same columns in a different order.
	 */
	protected void bindDcmObject(PreparedStatement stmt, int portId, InterfaceCardPort value)
			throws SQLException {
		stmt.setString(   1, value.getName());
		SqlStatementTemplate.setLong(   stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(   5, value.getLocale());
		SqlStatementTemplate.setGuid(   stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		// getObjectType must not return null here, or this call throws NullPointerException before
		// any statement runs.
		stmt.setInt(      8, value.getObjectType().getId());
		
		stmt.setInt(      9, portId);
	}
	
	/**
	 * Writes a new port as four rows sharing one id and returns that id. Example: a value whose
	 * getPortId() is -1 gets an id from DatabaseHelper.getNextId with the name sq_object_id, while
	 * one whose getPortId() is 12 is stored under 12. portId is final so the anonymous templates
	 * below can capture it.
	 */
	public int insert(final Connection conn, final InterfaceCardPort value)
			throws SQLException {
		int givenPortId = value.getPortId();
		final int portId;
		// Zero counts as a given id, not a request for a new one; only negative values lead to
		// getNextId.
		if (givenPortId >= 0) {
			portId = givenPortId;
		} else {
			portId = DatabaseHelper.getNextId(conn, "sq_object_id");
		}
		// CMDBHelper.insert runs before any table row is written and receives the id those rows
		// will use.
		CMDBHelper.insert(conn, value, portId);
		// dcm_object is written first, then dcm_resource, failable and interface_card_port; update
		// and delete both walk the tables in the reverse of this order.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (" +
					"    name," +
					"    locked_until," +
					"    device_model_id," +
					"    physical_container_id," +
					"    locale," +
					"    cmdb_me_guid," +
					"    cmdb_cls_guid," +
					"    type_id," +
					"    id" +
					" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, portId, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_resource (" +
					"    system_id," +
					"    resource_type," +
					"    group_name," +
					"    managed," +
					"    partitionable," +
					"    resource_id" +
					" ) VALUES ( ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmResource(stmt, portId, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO failable (" +
					"    failed," +
					"    id" +
					" ) VALUES ( ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindFailable(stmt, portId, value);
			}
		}.update();
		// port_id here equals the dcm_object id, which the finders' condition icp.port_id =
		// DcmObject.id depends on to find the row again.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO interface_card_port (" +
					"    ic_id," +
					"    port_type," +
					"    port_number," +
					"    speed," +
					"    enabled," +
					"    port_id" +
					" ) VALUES ( ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindIcp(stmt, portId, value);
			}
		}.update();
		// A caller that passed a negative id learns the generated one from this return value.
		return portId;
	}

	/**
	 * Rewrites the four rows keyed by value.getPortId(). No SET list includes the id column and no
	 * id is generated, so value must already carry the id the rows were stored under.
	 */
	public void update(final Connection conn, final InterfaceCardPort value)
			throws SQLException {
		// CMDBHelper.update is called before any table row is touched, and it receives the whole
		// value rather than an id.
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE interface_card_port SET" +
					"    ic_id = ?," +
					"    port_type = ?," +
					"    port_number = ?," +
					"    speed = ?," +
					"    enabled = ?" +
					" WHERE" +
					"     port_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Unlike insert, the key is read from the value in each statement, so all four
				// updates use whatever getPortId returns at that moment.
				bindIcp(stmt, value.getPortId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE failable SET" +
					"    failed = ?" +
					" WHERE" +
					"     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindFailable(stmt, value.getPortId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_resource SET" +
					"    system_id = ?," +
					"    resource_type = ?," +
					"    group_name = ?," +
					"    managed = ?," +
					"    partitionable = ?" +
					" WHERE" +
					"     resource_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmResource(stmt, value.getPortId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET" +
					"    name = ?," +
					"    locked_until = ?," +
					"    device_model_id = ?," +
					"    physical_container_id = ?," +
					"    locale = ?," +
					"    cmdb_me_guid = ?," +
					"    cmdb_cls_guid = ?," +
					"    type_id = ?" +
					" WHERE" +
					"     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, value.getPortId(), value);
			}
		}.update();
	}
	
	/**
	 * Removes the port's rows from all four tables by the shared id, starting with
	 * interface_card_port and ending with dcm_object. Nothing is read first, so an id with no
	 * stored port still reaches CMDBHelper.delete and all four DELETE statements.
	 */
	public void delete(final Connection conn, final int portId)
			throws SQLException {
		CMDBHelper.delete(conn, portId);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM interface_card_port WHERE" +
					"    port_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM failable WHERE" +
					"    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_resource WHERE" +
					"    resource_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_object WHERE" +
					"    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId);
			}
		}.update();
	}

	/**
	 * Loads one port by id; forUpdate is passed straight to selectOne.
	 */
	private InterfaceCardPort findByPortId(
			final Connection conn,
			boolean forUpdate,
			final int portId)
			throws SQLException {
		// Every condition is an inner equality join: the port's own dcm_object row, its
		// dcm_resource and failable rows, a second dcm_object alias icDcmObject for the owning
		// card that supplies the card name, and port_type for the type name. A port missing any of
		// these rows, including one whose ic_id has no dcm_object row, is left out of the result.
		// The cast is needed because the template hands back Object.
		return (InterfaceCardPort)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    icp.port_id = ?" +
					"    AND Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	/**
	 * Every public finder delegates to its private twin with forUpdate set to false, so the true
	 * path can only be reached from inside this class.
	 */
	public InterfaceCardPort findByPortId(Connection conn, int portId)
			throws SQLException {
		return findByPortId(conn, false, portId);
	}
	
	/**
	 * Returns the ports on one card as the collection built by select, each element made by
	 * newInterfaceCardPort; ports excluded by the inner joins described at findByPortId do not
	 * appear.
	 */
	private Collection findByCardId(
			final Connection conn,
			boolean forUpdate,
			final int interfaceCardId)
			throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    icp.ic_id = ?" +
					"    AND Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, interfaceCardId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByCardId(Connection conn, int interfaceCardId)
			throws SQLException {
		return findByCardId(conn, false, interfaceCardId);
	}
	
	/**
	 * Same join as findByPortId, filtered on icp.port_type instead, so the result spans ports of
	 * that type on all cards.
	 */
	private Collection findByPortType(
			final Connection conn,
			boolean forUpdate,
			final int portType)
			throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    icp.port_type = ?" +
					"    AND Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portType);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByPortType(Connection conn, int portType)
			throws SQLException {
		return findByPortType(conn, false, portType);
	}
	
	/**
	 * Narrows the join to one card and one port type; the placeholders are bound in WHERE order,
	 * card id first and port type second.
	 */
	private Collection findByCardIdAndPortType(
			final Connection conn,
			boolean forUpdate,
			final int interfaceCardId,
			final int portType)
			throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    icp.ic_id = ?" +
					"    AND icp.port_type = ?" +
					"    AND Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, interfaceCardId);
				stmt.setInt(2, portType);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByCardIdAndPortType(Connection conn, int interfaceCardId, int portType)
			throws SQLException {
		return findByCardIdAndPortType(conn, false, interfaceCardId, portType);
	}
	
	/**
	 * Adds port_number to the card and type filter and reads the match through selectOne, treating
	 * card, type and number together as naming a single port.
	 */
	private InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(
			final Connection conn,
			boolean forUpdate,
			final int interfaceCardId,
			final int portType,
			final int portNumber)
			throws SQLException {
		return (InterfaceCardPort)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    icp.ic_id = ?" +
					"    AND icp.port_type = ?" +
					"    AND icp.port_number = ?" +
					"    AND Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			// Parameters 1 to 3 follow the WHERE order: ic_id, port_type, then port_number.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, interfaceCardId);
				stmt.setInt(2, portType);
				stmt.setInt(3, portNumber);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(Connection conn, int interfaceCardId, int portType, int portNumber)
			throws SQLException {
		return findByCardIdAndPortTypeAndPortNumber(conn, false, interfaceCardId, portType, portNumber);
	}
	
	/**
	 * Lists every port that satisfies the joins, with no filter beyond them.
	 */
	private Collection findAll(
			final Connection conn,
			boolean forUpdate)
			throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" +
					FIELDS +
					" FROM" +
					"    interface_card_port icp" +
					"    ,failable Failable" +
					"    ,dcm_resource DcmResource" +
					"    ,dcm_object DcmObject" +
					"    ,dcm_object icDcmObject" +
					"    ,port_type portType" +
					" WHERE" +
					"    Failable.id = DcmObject.id" +
					"    AND DcmResource.resource_id = DcmObject.id" +
					"    AND icp.port_id = DcmObject.id" +
					"    AND icDcmObject.id = icp.ic_id" +
					"    AND icp.port_type = portType.port_type_id";
			}
			// Left empty because this query has no placeholders to bind.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInterfaceCardPort(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findAll(Connection conn)
			throws SQLException {
		return findAll(conn, false);
	}
	
}
