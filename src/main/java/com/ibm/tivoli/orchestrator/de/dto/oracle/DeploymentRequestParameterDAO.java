/*
 * Maps rows of REQUEST_CONTEXT_VARIABLE to DeploymentRequestParameter objects and back, over a
 * JDBC Connection the caller passes in. Each operation builds an anonymous SqlStatementTemplate
 * that supplies the SQL text and binds its placeholders. For queries it also turns each row into
 * an object through newDeploymentRequestParameter, and the template runs the statement with
 * update, select or selectOne. insert and update share bindParam, whose placeholder order fits
 * both statements. Every query selects the FIELDS list, so rows are read by column position.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Oracle implementation of the "com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO" interface.
 * 
 */
public class DeploymentRequestParameterDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO {
	/**
	 * Logger named after this class. The ternary fills daoClass through classForName if it is
	 * still null, otherwise reuses it, and then takes the class name from it.
	 */
	private static final TIOLogger log = TIOLogger.getTIOLogger((DeploymentRequestParameterDAO.daoClass == null
			? (DeploymentRequestParameterDAO.daoClass = classForName(
					"com.ibm.tivoli.orchestrator.de.dto.oracle.DeploymentRequestParameterDAO"))
			: DeploymentRequestParameterDAO.daoClass).getName());

	/**
	 * Column list used by every SELECT here. The order is positional and must match the indexes
	 * read in newDeploymentRequestParameter, so adding or moving a column means changing both
	 * places.
	 */
	protected static final String FIELDS = " param.request_context_variable_id " + ",param.deployment_request_id "
			+ ",param.name " + ",param.input_b " + ",param.output_b " + ",param.value " + ",param.output_value "
			+ ",param.encrypted_b " + ",param.array_index";

	/**
	 * Builds one object from the current row, reading columns 1 to 9 in FIELDS order. The value
	 * column fills the input value and output_value fills the output value. The three _b flag
	 * columns are read through SqlStatementTemplate.getBoolean instead of the result set's own
	 * getBoolean.
	 */
	protected DeploymentRequestParameter newDeploymentRequestParameter(Connection conn, ResultSet rset)
			throws SQLException {
		DeploymentRequestParameter newObject = new DeploymentRequestParameter();
		newObject.setId(rset.getLong(1));
		newObject.setDeploymentRequestId(rset.getLong(2));
		newObject.setName(rset.getString(3));
		newObject.setInput(SqlStatementTemplate.getBoolean(rset, 4));
		newObject.setOutput(SqlStatementTemplate.getBoolean(rset, 5));
		newObject.setInputValue(rset.getString(6));
		newObject.setOutputValue(rset.getString(7));
		newObject.setEncrypted(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setIndex(rset.getInt(9));
		return newObject;
	}

	/**
	 * Binds all nine placeholders for both insert and update. The id goes last, at index 9,
	 * because the INSERT lists request_context_variable_id as its final column and the UPDATE uses
	 * it as the single WHERE placeholder after eight SET values. Moving it would break both
	 * statements. Returns the number of placeholders bound.
	 */
	protected int bindParam(PreparedStatement stmt, long id, DeploymentRequestParameter value) throws SQLException {
		stmt.setLong(1, value.getDeploymentRequestId());
		stmt.setString(2, value.getName());
		SqlStatementTemplate.setBoolean(stmt, 3, value.isInput());
		SqlStatementTemplate.setBoolean(stmt, 4, value.isOutput());
		stmt.setString(5, value.getInputValue());
		stmt.setString(6, value.getOutputValue());
		SqlStatementTemplate.setBoolean(stmt, 7, value.isEncrypted());
		stmt.setInt(8, value.getIndex());
		stmt.setLong(9, id);
		return 9;
	}

	public long insert(Connection conn, final DeploymentRequestParameter value) throws SQLException {
		// A non-negative id already on the object is kept, so 0 counts as already assigned. A
		// negative one, for example -1, makes DatabaseHelper.getNextId supply a new key under the
		// name request_context_variable_id.
		long id = value.getId() >= 0l ? value.getId() : DatabaseHelper.getNextId(conn, "request_context_variable_id");
		// The id is written back to the object before the INSERT is built, so the caller's object
		// holds the same key that bindParam binds at index 9.
		value.setId(id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO REQUEST_CONTEXT_VARIABLE ("
						+ "    deployment_request_id,"
						+ "    name,"
						+ "    input_b,"
						+ "    output_b,"
						+ "    value,"
						+ "    output_value,"
						+ "    encrypted_b,"
						+ "    array_index,"
						+ "    request_context_variable_id"
						+ " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindParam(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Overwrites all eight data columns of the row whose key equals value.getId(). No column is
	 * skipped, so whatever the object holds is written, including values the caller never set.
	 */
	public void update(Connection conn, final DeploymentRequestParameter value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE REQUEST_CONTEXT_VARIABLE SET"
						+ "    deployment_request_id = ?,"
						+ "    name = ?,"
						+ "    input_b = ?,"
						+ "    output_b = ?,"
						+ "    value = ?,"
						+ "    output_value = ?,"
						+ "    encrypted_b = ?,"
						+ "    array_index = ?"
						+ " WHERE"
						+ "     request_context_variable_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The object's own id fills the WHERE placeholder at index 9.
				bindParam(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Removes the row with the given key through the template's update call.
	 */
	public void delete(Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE"
						+ " FROM    REQUEST_CONTEXT_VARIABLE param"
						+ " WHERE    param.request_context_variable_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();
	}

	/**
	 * find by primary key.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private DeploymentRequestParameter findByPrimaryKey(Connection conn, boolean forUpdate, final long id)
			throws SQLException {
		// forUpdate is passed to selectOne, which the javadoc ties to SELECT FOR UPDATE. The
		// template's result comes back as Object and is cast to the row type.
		return (DeploymentRequestParameter) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    REQUEST_CONTEXT_VARIABLE param"
						+ " WHERE    param.request_context_variable_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newDeploymentRequestParameter(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * returns DeploymentRequestParameter by primary key.
	 */
	public DeploymentRequestParameter findByPrimaryKey(Connection conn, long id) throws SQLException {
		// Every public lookup in this class passes false for forUpdate, so none of them asks for a
		// locking select.
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * find by deploymentRequestId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private Collection findByDeploymentRequestId(Connection conn, boolean forUpdate, final long deploymentRequestId)
			throws SQLException {
		// Returns all parameters of one deployment request as a raw Collection, with each element
		// built by newDeploymentRequestParameter. The SQL has no ORDER BY, so it does not fix the
		// row order.
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    REQUEST_CONTEXT_VARIABLE param"
						+ " WHERE    param.deployment_request_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, deploymentRequestId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newDeploymentRequestParameter(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * returns a Collection of DeploymentRequestParameters by deploymentRequestId.
	 */
	public Collection findByDeploymentRequestId(Connection conn, long deploymentRequestId) throws SQLException {
		return findByDeploymentRequestId(conn, false, deploymentRequestId);
	}

	/**
	 * find by deploymentRequestId & name.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private Collection findByDeploymentRequestIdAndName(Connection conn, boolean forUpdate,
			final long deploymentRequestId, final String name) throws SQLException {
		// Matches on request id and name together. The result is a collection, and the index
		// finder below narrows further by array_index, so several rows may share one name.
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    REQUEST_CONTEXT_VARIABLE param"
						+ " WHERE    param.deployment_request_id = ?"
						+ "    AND param.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, deploymentRequestId);
				stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newDeploymentRequestParameter(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * returns a Collection of DeploymentRequestParameters by deploymentRequestId & name.
	 */
	public Collection findByDeploymentRequestIdAndName(Connection conn, long deploymentRequestId, String name)
			throws SQLException {
		return findByDeploymentRequestIdAndName(conn, false, deploymentRequestId, name);
	}

	/**
	 * find by deploymentRequestId & name & index.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private DeploymentRequestParameter findByDeploymentRequestIdAndNameAndIndex(Connection conn, boolean forUpdate,
			final long deploymentRequestId, final String name, final int index) throws SQLException {
		// Adds array_index to the match and reads through selectOne, so request id, name and index
		// together are meant to pick out one parameter.
		return (DeploymentRequestParameter) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    REQUEST_CONTEXT_VARIABLE param"
						+ " WHERE    param.deployment_request_id = ?"
						+ "    AND param.name = ?"
						+ "    AND param.array_index = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, deploymentRequestId);
				stmt.setString(2, name);
				stmt.setInt(3, index);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newDeploymentRequestParameter(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * returns a DeploymentRequestParameter by deploymentRequestId & name & index.
	 */
	public DeploymentRequestParameter findByDeploymentRequestIdAndNameAndIndex(Connection conn,
			long deploymentRequestId, String name, int index) throws SQLException {
		return findByDeploymentRequestIdAndNameAndIndex(conn, false, deploymentRequestId, name, index);
	}

	/**
	 * Holds the Class object used to name the logger. It has no initializer, so the value stored
	 * while log was being initialized is not reset when static initialization reaches this
	 * declaration.
	 */
	static Class daoClass;
	
	/**
	 * Loads a class by name and turns the checked ClassNotFoundException into a
	 * NoClassDefFoundError. That is an unchecked Error, so the method can be called from the
	 * static field initializer above.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
