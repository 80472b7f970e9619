package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for load balancer types.
 */
public class LoadBalancerTypeDAO implements com.quasavio.kanaha.datacentermodel.dao.LoadBalancerTypeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " lbtype.name"
		+ " ,lbtype.description"
		+ " ,lbtype.dae_driver_classname"
		+ " ,lbtype.id"
		;

	/**
	 * Create a LoadBalancerType object from the current row of the resultset
	 */
	protected LoadBalancerType newLoadBalancerType(Connection conn, ResultSet rset) throws SQLException {
		LoadBalancerType newObject = new LoadBalancerType();

		newObject.setName(rset.getString(1));
		newObject.setDescription(rset.getString(2));
		newObject.setDaeDriverClassname(rset.getString(3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	private LoadBalancerType findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (LoadBalancerType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM load_balancer_type lbtype"
					+ " WHERE lbtype.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LoadBalancerTypeDAO.this.newLoadBalancerType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LoadBalancerType findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private LoadBalancerType findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (LoadBalancerType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM load_balancer_type lbtype"
					+ " WHERE lbtype.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LoadBalancerTypeDAO.this.newLoadBalancerType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LoadBalancerType findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM load_balancer_type lbtype"
					+ " ORDER BY lbtype.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LoadBalancerTypeDAO.this.newLoadBalancerType(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
