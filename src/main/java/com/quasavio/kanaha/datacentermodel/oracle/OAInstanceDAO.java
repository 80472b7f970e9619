package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import java.util.Date;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for objective analyzer instances: the runs of an analyzer type for an application,
 * with a status and the time window they apply to. Each is a dcm_object row plus an oa_instance row
 * with the same id. An OA type of -1 in the finders that take one matches every type, and so does a
 * status of 0 in findByPeriod.
 */
public class OAInstanceDAO implements com.quasavio.kanaha.datacentermodel.dao.OAInstanceDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " DcmObject.name"
		+ " ,DcmObject.locked_until"
		+ " ,DcmObject.device_model_id"
		+ " ,DcmObject.physical_container_id"
		+ " ,DcmObject.locale"
		+ " ,DcmObject.cmdb_me_guid"
		+ " ,DcmObject.cmdb_cls_guid"
		+ " ,oa.application_id"
		+ " ,oa.oa_type_id"
		+ " ,oa.oa_status_id"
		+ " ,oa.created_by_user"
		+ " ,oa.approved_by_user"
		+ " ,oa.creation_datetime"
		+ " ,oa.start_datetime"
		+ " ,oa.end_datetime"
		+ " ,oa.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a OAInstance object from the current row of the resultset
	 */
	protected OAInstance newOAInstance(Connection conn, ResultSet rset) throws SQLException {
		OAInstance newObject = new OAInstance();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setApplicationId(rset.getInt(8));
		newObject.setOaTypeId(rset.getInt(9));
		newObject.setOaStatusId(rset.getInt(10));
		newObject.setCreatedByUser(rset.getString(11));
		newObject.setApprovedByUser(rset.getString(12));
		newObject.setCreationDatetime(rset.getTimestamp(13));
		newObject.setStartDatetime(rset.getTimestamp(14));
		newObject.setEndDatetime(rset.getTimestamp(15));
		newObject.setId(rset.getInt(16));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(17)));

		return newObject;
	}

	/**
	 * Bind the columns of a OAInstance to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindOAInstance(PreparedStatement stmt, int id, OAInstance value) throws SQLException {
		stmt.setInt(1, value.getApplicationId());
		stmt.setInt(2, value.getOaTypeId());
		stmt.setInt(3, value.getOaStatusId());
		stmt.setString(4, value.getCreatedByUser());
		stmt.setString(5, value.getApprovedByUser());
		stmt.setTimestamp(6, value.getCreationDatetime());
		stmt.setTimestamp(7, value.getStartDatetime());
		stmt.setTimestamp(8, value.getEndDatetime());
		stmt.setInt(9, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, OAInstance value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		stmt.setInt(8, value.getObjectType().getId());
		stmt.setInt(9, id);
	}

	/**
	 * Insert a new OAInstance. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final OAInstance value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				OAInstanceDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO oa_instance (application_id, oa_type_id, oa_status_id, created_by_user, approved_by_user, creation_datetime, start_datetime, end_datetime, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				OAInstanceDAO.this.bindOAInstance(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a OAInstance, keyed on its id
	 */
	public void update(Connection conn, final OAInstance value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE oa_instance SET application_id = ?, oa_type_id = ?, oa_status_id = ?, created_by_user = ?, approved_by_user = ?, creation_datetime = ?, start_datetime = ?, end_datetime = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				OAInstanceDAO.this.bindOAInstance(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				OAInstanceDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a OAInstance
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM oa_instance WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_object WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private OAInstance findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (OAInstance) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.id = ? AND oa.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public OAInstance findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByApplicationId(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationId(Connection conn, int applicationId) throws SQLException {
		return findByApplicationId(conn, false, applicationId);
	}

	private Collection findByApplicationIdOAType(final Connection conn, boolean forUpdate, final int applicationId, final int oaTypeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_type_id = ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, oaTypeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdOAType(Connection conn, int applicationId, int oaTypeId) throws SQLException {
		return findByApplicationIdOAType(conn, false, applicationId, oaTypeId);
	}

	private Collection findByApplicationIdStatus(final Connection conn, boolean forUpdate, final int applicationId, final int statusId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_status_id = ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, statusId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdStatus(Connection conn, int applicationId, int statusId) throws SQLException {
		return findByApplicationIdStatus(conn, false, applicationId, statusId);
	}

	private Collection findByApplicationIdOATypeLeStartTime(final Connection conn, boolean forUpdate, final int applicationId, final int oaTypeId, final Date time) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_type_id = ? AND oa.start_datetime <= ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime DESC";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, oaTypeId);
				SqlStatementTemplate.setDate(stmt, 3, time);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdOATypeLeStartTime(Connection conn, int applicationId, int oaTypeId, Date time) throws SQLException {
		return findByApplicationIdOATypeLeStartTime(conn, false, applicationId, oaTypeId, time);
	}

	private Collection findByApplicationIdOATypeGtStartTime(final Connection conn, boolean forUpdate, final int applicationId, final int oaTypeId, final Date time) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_type_id = ? AND oa.start_datetime > ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, oaTypeId);
				SqlStatementTemplate.setDate(stmt, 3, time);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdOATypeGtStartTime(Connection conn, int applicationId, int oaTypeId, Date time) throws SQLException {
		return findByApplicationIdOATypeGtStartTime(conn, false, applicationId, oaTypeId, time);
	}

	private Collection findByApplicationIdStatusLeStartTimeGtEndTime(final Connection conn, boolean forUpdate, final int applicationId, final int statusId, final Date startTime, final Date endTime) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_status_id = ? AND oa.start_datetime <= ? AND oa.end_datetime > ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, statusId);
				SqlStatementTemplate.setDate(stmt, 3, startTime);
				SqlStatementTemplate.setDate(stmt, 4, endTime);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdStatusLeStartTimeGtEndTime(Connection conn, int applicationId, int statusId, Date startTime, Date endTime) throws SQLException {
		return findByApplicationIdStatusLeStartTimeGtEndTime(conn, false, applicationId, statusId, startTime, endTime);
	}

	private Collection findByOATypeStatusLeStartTimeGtEndTime(final Connection conn, boolean forUpdate, final int oaTypeId, final int statusId, final Date startTime, final Date endTime) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE CAST(? AS INTEGER) IN (-1, oa.oa_type_id) AND oa.oa_status_id = ? AND oa.start_datetime <= ? AND oa.end_datetime > ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, oaTypeId);
				stmt.setInt(2, statusId);
				SqlStatementTemplate.setDate(stmt, 3, startTime);
				SqlStatementTemplate.setDate(stmt, 4, endTime);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByOATypeStatusLeStartTimeGtEndTime(Connection conn, int oaTypeId, int statusId, Date startTime, Date endTime) throws SQLException {
		return findByOATypeStatusLeStartTimeGtEndTime(conn, false, oaTypeId, statusId, startTime, endTime);
	}

	private Collection findByStatusLeStartTimeGtEndTime(final Connection conn, boolean forUpdate, final int statusId, final Date startTime, final Date endTime) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.oa_status_id = ? AND oa.start_datetime <= ? AND oa.end_datetime > ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, statusId);
				SqlStatementTemplate.setDate(stmt, 2, startTime);
				SqlStatementTemplate.setDate(stmt, 3, endTime);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStatusLeStartTimeGtEndTime(Connection conn, int statusId, Date startTime, Date endTime) throws SQLException {
		return findByStatusLeStartTimeGtEndTime(conn, false, statusId, startTime, endTime);
	}

	private Collection findByOATypeStatusLeEndTime(final Connection conn, boolean forUpdate, final int oaTypeId, final int statusId, final Date endTime) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE CAST(? AS INTEGER) IN (-1, oa.oa_type_id) AND oa.oa_status_id = ? AND oa.end_datetime <= ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, oaTypeId);
				stmt.setInt(2, statusId);
				SqlStatementTemplate.setDate(stmt, 3, endTime);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByOATypeStatusLeEndTime(Connection conn, int oaTypeId, int statusId, Date endTime) throws SQLException {
		return findByOATypeStatusLeEndTime(conn, false, oaTypeId, statusId, endTime);
	}

	private Collection findByStatusesLeEndTime(final Connection conn, boolean forUpdate, final int oaTypeId, final int statusId1, final int statusId2, final Date endTime) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE CAST(? AS INTEGER) IN (-1, oa.oa_type_id) AND oa.oa_status_id IN (?, ?) AND oa.end_datetime <= ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, oaTypeId);
				stmt.setInt(2, statusId1);
				stmt.setInt(3, statusId2);
				SqlStatementTemplate.setDate(stmt, 4, endTime);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStatusesLeEndTime(Connection conn, int oaTypeId, int statusId1, int statusId2, Date endTime) throws SQLException {
		return findByStatusesLeEndTime(conn, false, oaTypeId, statusId1, statusId2, endTime);
	}

	private Collection findByApplicationIdPeriod(final Connection conn, boolean forUpdate, final int applicationId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByApplicationIdPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByApplicationIdStatusPeriod(final Connection conn, boolean forUpdate, final int applicationId, final int statusId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.application_id = ? AND oa.oa_status_id = ? AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, statusId);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdStatusPeriod(Connection conn, int applicationId, int statusId, Date startDate, Date endDate) throws SQLException {
		return findByApplicationIdStatusPeriod(conn, false, applicationId, statusId, startDate, endDate);
	}

	private Collection findByParameternamePeriod(final Connection conn, boolean forUpdate, final String parameterName, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE EXISTS (SELECT 1 FROM oa_parameter_value pv, oa_parameter p WHERE pv.oa_instance_id = oa.id AND pv.oa_parameter_id = p.id AND p.name = ?) AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, parameterName);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParameternamePeriod(Connection conn, String parameterName, Date startDate, Date endDate) throws SQLException {
		return findByParameternamePeriod(conn, false, parameterName, startDate, endDate);
	}

	private Collection findByParameternameStatusPeriod(final Connection conn, boolean forUpdate, final String parameterName, final int statusId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE EXISTS (SELECT 1 FROM oa_parameter_value pv, oa_parameter p WHERE pv.oa_instance_id = oa.id AND pv.oa_parameter_id = p.id AND p.name = ?) AND oa.oa_status_id = ? AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, parameterName);
				stmt.setInt(2, statusId);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParameternameStatusPeriod(Connection conn, String parameterName, int statusId, Date startDate, Date endDate) throws SQLException {
		return findByParameternameStatusPeriod(conn, false, parameterName, statusId, startDate, endDate);
	}

	private Collection findByPeriod(final Connection conn, boolean forUpdate, final int statusId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE CAST(? AS INTEGER) IN (0, oa.oa_status_id) AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, statusId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPeriod(Connection conn, int statusId, Date startDate, Date endDate) throws SQLException {
		return findByPeriod(conn, false, statusId, startDate, endDate);
	}

	private Collection findByStatusPeriod(final Connection conn, boolean forUpdate, final int statusId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM oa_instance oa, dcm_object DcmObject"
					+ " WHERE oa.oa_status_id = ? AND oa.start_datetime BETWEEN ? AND ? AND oa.id = DcmObject.id"
					+ " ORDER BY oa.start_datetime";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, statusId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return OAInstanceDAO.this.newOAInstance(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStatusPeriod(Connection conn, int statusId, Date startDate, Date endDate) throws SQLException {
		return findByStatusPeriod(conn, false, statusId, startDate, endDate);
	}


}
