/*
 * Declares the check that a virtual server template fits a resource pool. The check reads the
 * template and pool over a database connection and is handed the pool's properties as string
 * pairs.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.validation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

public interface ImageValidator {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Returns normally when the template fits; implementations may report a mismatch by throwing.
	 */
	public void validate(Connection connection, int poolId, int vstId, Hashtable<String, String> resourcePoolProperties) throws SQLException;

}
