package com.ibm.tivoli.orchestrator.datacentermodel.accesscontrol;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.InstancePermission;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.de.DeploymentException;

import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Checks instance permissions: whether the principal work is done for holds a named permission on
 * a DCM object. The principals are kept per thread as a stack: pushPrincipal before the work done
 * for a user, popPrincipal after it; the one on top is checked. A principal holds a permission on
 * an object when an instance_permission_grant row names the permission, the object and the
 * principal's name.
 */
public class AccessControlManager {

	private static final ThreadLocal principals = new ThreadLocal() {
		protected Object initialValue() {
			return new LinkedList();
		}
	};

	public static void pushPrincipal(Principal principal) {
		((LinkedList) principals.get()).addFirst(principal);
	}

	/**
	 * Takes off the principal pushed last; a call with none pushed is ignored.
	 */
	public static void popPrincipal() {
		LinkedList stack = (LinkedList) principals.get();
		if (!stack.isEmpty()) {
			stack.removeFirst();
		}
	}

	/**
	 * Refuses with COPDEX151E unless the current principal holds the permission on the object;
	 * with no principal pushed on this thread nobody holds it.
	 */
	public static void assertPermission(Connection conn, final InstancePermission permission, final int objectId)
		throws DeploymentException {
		LinkedList stack = (LinkedList) principals.get();
		final String name = stack.isEmpty() ? null : ((Principal) stack.getFirst()).getName();
		if (name == null || !isGranted(conn, permission, objectId, name)) {
			throw new DeploymentException(DEErrorCode.COPDEX151EdeInstancePermissionDenied,
				new String[] {String.valueOf(name), permission.getName(), String.valueOf(objectId)});
		}
	}

	private static boolean isGranted(Connection conn, final InstancePermission permission, final int objectId, final String name) {
		try {
			return new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT grnt.instance_permission_id FROM instance_permission_grant grnt"
						+ " WHERE grnt.instance_permission_id = ? AND grnt.dcm_object_id = ? AND grnt.principal_name = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, permission.getInstancePermissionId());
					stmt.setInt(2, objectId);
					stmt.setString(3, name);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					return new Integer(rset.getInt(1));
				}
			}.selectFirst(false) != null;
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}
}
