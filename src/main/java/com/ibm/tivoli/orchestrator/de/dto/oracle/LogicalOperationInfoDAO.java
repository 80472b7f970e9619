package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * JDBC data access for logical operations: request_domain rows joined with the command row of the
 * same id, which holds the name and description. The request domain "0" stands for no specific
 * operation; it is found by its key but left out of the lists.
 */
public class LogicalOperationInfoDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO {

	/**
	 * The column order here fixes the positions read in newLogicalOperationInfo.
	 */
	protected static final String FIELDS =
			" rd.request_domain_id ,c.name ,c.description ,rd.ejb_interaction_proxy ,rd.ejb_interaction_method";

	protected static final String FROM =
			" FROM    request_domain rd, command c" +
			" WHERE    rd.request_domain_id = c.command_id";

	protected LogicalOperationInfo newLogicalOperationInfo(Connection conn, ResultSet rset) throws SQLException {
		LogicalOperationInfo newObject = new LogicalOperationInfo();
		newObject.setId( rset.getString(1) );
		newObject.setName( rset.getString(2) );
		newObject.setDescription( rset.getString(3) );
		newObject.setEjbProxy( rset.getString(4) );
		newObject.setEjbMethod( rset.getString(5) );
		return newObject;
	}

	public LogicalOperationInfo findByPrimaryKey(final Connection conn, final String id) throws SQLException {
		return (LogicalOperationInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND rd.request_domain_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationInfo(conn, rset);
			}
		}.selectOne(false);
	}

	/**
	 * The first operation of the given name, or null.
	 */
	public LogicalOperationInfo findByName(final Connection conn, final String name) throws SQLException {
		return (LogicalOperationInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND c.name = ?" +
				       " ORDER BY rd.request_domain_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationInfo(conn, rset);
			}
		}.selectFirst(false);
	}

	public Collection findAll(final Connection conn) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND rd.request_domain_id <> '0'" +
				       " ORDER BY c.name";
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationInfo(conn, rset);
			}
		}.select(false);
	}

	/**
	 * The operations of one logical device: those whose name before the first dot is the given
	 * name ("Device" for "Device.Start").
	 */
	public Collection findByLogicalDevice(final Connection conn, final String logicalDeviceName) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND rd.request_domain_id <> '0'" +
				       "    AND SUBSTR( c.name, 1, INSTR( c.name, '.' ) - 1 ) = ?" +
				       " ORDER BY c.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, logicalDeviceName);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationInfo(conn, rset);
			}
		}.select(false);
	}
}
