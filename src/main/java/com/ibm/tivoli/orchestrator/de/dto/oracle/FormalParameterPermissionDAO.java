/*
 * Data access for rows of FORMAL_PARAMETER_PERMISSION, each linking a formal parameter to an
 * instance permission. Every public method builds a one-shot SqlStatementTemplate subclass in this
 * package and runs it at once: update() for insert, update and delete, or select/selectOne for
 * lookups. Those helpers call back into this class for the shared column list FIELDS, for
 * newFormalParameterPermission to turn a result row into an object, and for
 * bindParameter_permission to fill insert and update parameters. Lookups by workflow reach the
 * table through FORMAL_PARAMETER, because the permission rows carry only a formal parameter id.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class FormalParameterPermissionDAO
	implements com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterPermissionDAO {

	/**
	 * The logger name comes from the cached Class object; the first use fills
	 * formalParameterPermissionDAOClass through loadClass, and later uses read the cached value.
	 */
	private static final TIOLogger log = TIOLogger.getTIOLogger(
			(FormalParameterPermissionDAO.formalParameterPermissionDAOClass == null
					? formalParameterPermissionDAOClass =
							com
									.ibm
									.tivoli
									.orchestrator
									.de
									.dto
									.oracle
									.FormalParameterPermissionDAO
									.loadClass(
											"com.ibm.tivoli.orchestrator.de.dto.oracle.FormalParameterPermissionDAO")
					: FormalParameterPermissionDAO.formalParameterPermissionDAOClass)
			.getName());

	/**
	 * Columns are read by position, so the order here must match FIELDS: 1 is the permission's own
	 * key, 2 is the formal parameter id, and 3 is the instance permission id, read as an int.
	 */
	protected FormalParameterPermission newFormalParameterPermission(
			final Connection conn,
			final ResultSet rset)
			throws SQLException {
		final FormalParameterPermission newObject = new FormalParameterPermission();
		newObject.setFormalParameterPermissionId(rset.getLong(1));
		newObject.setFormalParameterId(rset.getLong(2));
		newObject.setInstancePermissionId(rset.getInt(3));
		return newObject;
	}

	/**
	 * The formal parameter id and instance permission id take positions 1 and 2, and the key comes
	 * last at 3, because the INSERT and UPDATE statements both place
	 * formal_parameter_permission_id third. The return value is the number of parameters bound.
	 */
	protected int bindParameter_permission(
			final PreparedStatement stmt,
			final long formalParameterPermissionId,
			final FormalParameterPermission value)
			throws SQLException {
		stmt.setLong(1, value.getFormalParameterId());
		stmt.setInt(2, value.getInstancePermissionId());
		stmt.setLong(3, formalParameterPermissionId);
		return 3;
	}

	/**
	 * The leading space lets the lookup helpers append this straight after "SELECT". The column
	 * order is the positional contract that newFormalParameterPermission reads.
	 */
	protected static final String FIELDS = " parameter_permission.formal_parameter_permission_id ,"
			+ "parameter_permission.formal_parameter_id ,"
			+ "parameter_permission.instance_permission_id";

	static Class formalParameterPermissionDAOClass;

	/**
	 * A key of zero or more is kept as given, and only a negative key draws a new one from
	 * sq_formal_parameter_permission; for example, -1 becomes the next sequence value, while 0 is
	 * inserted as 0. The chosen key is written back onto value before the insert, so the caller's
	 * object carries it.
	 */
	public long insert(final Connection conn, final FormalParameterPermission value) throws SQLException {
		final long formalParameterPermissionId =
				value.getFormalParameterPermissionId() >= 0
						? value.getFormalParameterPermissionId()
						: DatabaseHelper.getNextId(conn, "sq_formal_parameter_permission");
		value.setFormalParameterPermissionId(formalParameterPermissionId);

		new FormalParameterPermissionDAOInsert(this, conn, formalParameterPermissionId, value).update();

		return formalParameterPermissionId;
	}

	public void update(final Connection conn, final FormalParameterPermission value) throws SQLException {
		new FormalParameterPermissionDAOUpdate(this, conn, value).update();
	}

	public FormalParameterPermission findByPrimaryKey(
			final Connection conn,
			final boolean forUpdate,
			final long formalParameterPermissionId)
			throws SQLException {

		// The same connection is passed twice, once to run the statement and once for row mapping;
		// forUpdate is passed through to selectOne.
		return (FormalParameterPermission)
				new FormalParameterPermissionDAOFindByKey(this, conn, formalParameterPermissionId, conn)
						.selectOne(forUpdate);
	}

	public FormalParameterPermission findByPrimaryKey(
			final Connection conn,
			final long formalParameterPermissionId)
			throws SQLException {
		return findByPrimaryKey(conn, false, formalParameterPermissionId);
	}

	public void delete(final Connection conn, final long formalParameterPermissionId) throws SQLException {
		new FormalParameterPermissionDAODelete(this, conn, formalParameterPermissionId).update();
	}

	/**
	 * This overload is private, so outside callers get the non-locking lookup only, while
	 * findByWorkflowId exposes its forUpdate form publicly.
	 */
	private Collection findByFormalParameterId(
			final Connection conn,
			final boolean forUpdate,
			final long formalParameterId)
			throws SQLException {
		return new FormalParameterPermissionDAOFindByFormalParameterId(this, conn, formalParameterId, conn)
				.select(forUpdate);
	}

	public Collection findByFormalParameterId(
			final Connection conn,
			final long formalParameterId)
			throws SQLException {
		return findByFormalParameterId(conn, false, formalParameterId);
	}

	public Collection findByWorkflowId(
			final Connection conn,
			final boolean forUpdate,
			final long workflowId)
			throws SQLException {
		return new FormalParameterPermissionDAOFindByWorkflowId(this, conn, workflowId, conn)
				.select(forUpdate);
	}

	public Collection findByWorkflowId(
			final Connection conn,
			final long workflowId)
			throws SQLException {
		return findByWorkflowId(conn, false, workflowId);
	}

	/**
	 * Matching rows are removed through a subquery on FORMAL_PARAMETER, so the formal parameter
	 * rows themselves must still exist when this runs.
	 */
	public void deleteByWorkflowId(final Connection conn, final long workflowId) throws SQLException {
		new FormalParameterPermissionDAODeleteByWorkflowId(this, conn, workflowId).update();
	}

	/**
	 * A ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so the
	 * static logger initializer needs no checked-exception handling.
	 */
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
