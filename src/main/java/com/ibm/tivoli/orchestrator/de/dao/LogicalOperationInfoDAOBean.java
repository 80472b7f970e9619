package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Logical operation lookups the message translator needs, in the manner of WorkflowDAOBean.
 */
public class LogicalOperationInfoDAOBean extends BaseDAO {

	/**
	 * The operation's parameter of the given name, ignoring case, or null. A null name returns null
	 * without querying.
	 */
	public LogicalOperationParameterInfo getParameterByName(Connection conn, String logicalOperationInfoId, String parameterName) {
		if (parameterName == null) return null;
		try {
			Collection params = dtos.getLogicalOperationParameterInfoDto().findByLogicalOperationInfoId(conn, logicalOperationInfoId);
			for (Iterator iterParams = params.iterator(); iterParams.hasNext();) {
				LogicalOperationParameterInfo param = (LogicalOperationParameterInfo) iterParams.next();
				if (parameterName.equalsIgnoreCase(param.getName())) return param;
			}
			return null;
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
}
