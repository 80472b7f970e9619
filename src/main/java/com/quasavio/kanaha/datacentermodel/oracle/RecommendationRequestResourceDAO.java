package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RecommendationRequestResource;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the objects a recommendation request holds locked, with the key and manager of
 * each lock.
 */
public class RecommendationRequestResourceDAO implements com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestResourceDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rrr.request_id"
		+ " ,rrr.object_id"
		+ " ,rrr.lock_key"
		+ " ,rrr.manager_id"
		;

	protected RecommendationRequestResource newRecommendationRequestResource(Connection conn, ResultSet rset) throws SQLException {
		RecommendationRequestResource newObject = new RecommendationRequestResource();
		newObject.setRequestId(rset.getInt(1));
		newObject.setObjectId(rset.getInt(2));
		newObject.setLockKey(rset.getLong(3));
		newObject.setManagerId(rset.getInt(4));
		return newObject;
	}

	/**
	 * Bind the columns of a RecommendationRequestResource; the key columns go last, for both the insert and the update.
	 */
	protected void bindRecommendationRequestResource(PreparedStatement stmt, RecommendationRequestResource value) throws SQLException {
		stmt.setLong(1, value.getLockKey());
		stmt.setInt(2, value.getManagerId());
		stmt.setInt(3, value.getRequestId());
		stmt.setInt(4, value.getObjectId());
	}

	public void insert(Connection conn, final RecommendationRequestResource value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO recommendation_request_res (lock_key, manager_id, request_id, object_id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RecommendationRequestResourceDAO.this.bindRecommendationRequestResource(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int requestId, final int objectId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM recommendation_request_res WHERE request_id = ? AND object_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, requestId);
				stmt.setInt(2, objectId);
			}
		}.update();
	}

	private RecommendationRequestResource findByPrimaryKey(final Connection conn, boolean forUpdate, final int requestId, final int objectId) throws SQLException {
		return (RecommendationRequestResource) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request_res rrr"
					+ " WHERE rrr.request_id = ? AND rrr.object_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, requestId);
				stmt.setInt(2, objectId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestResourceDAO.this.newRecommendationRequestResource(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RecommendationRequestResource findByPrimaryKey(Connection conn, int requestId, int objectId) throws SQLException {
		return findByPrimaryKey(conn, false, requestId, objectId);
	}

	private Collection findByRequestId(final Connection conn, boolean forUpdate, final int requestId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request_res rrr"
					+ " WHERE rrr.request_id = ?"
					+ " ORDER BY rrr.request_id, rrr.object_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, requestId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestResourceDAO.this.newRecommendationRequestResource(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByRequestId(Connection conn, int requestId) throws SQLException {
		return findByRequestId(conn, false, requestId);
	}


}
