package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ClusterClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the link between a cluster and a cluster admin server.
 */
public class ClusterClusterAdminServerDAO implements com.quasavio.kanaha.datacentermodel.dao.ClusterClusterAdminServerDAO {

	/**
	 * Bind the columns of a ClusterClusterAdminServer; the key columns go last, for both the insert and the update.
	 */
	protected void bindClusterClusterAdminServer(PreparedStatement stmt, ClusterClusterAdminServer value) throws SQLException {
		stmt.setInt(1, value.getClusterId());
		stmt.setInt(2, value.getClusterAdminServerId());
	}

	public void insert(Connection conn, final ClusterClusterAdminServer value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO cluster_cluster_admin (cluster_id, cluster_admin_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ClusterClusterAdminServerDAO.this.bindClusterClusterAdminServer(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int clusterId, final int clusterAdminServerId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM cluster_cluster_admin WHERE cluster_id = ? AND cluster_admin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
				stmt.setInt(2, clusterAdminServerId);
			}
		}.update();
	}


}
