/*
 * Adds a check before each insert and update that a NIC is referenced by at most one switch port,
 * then delegates to SwitchPortDAO. A port with a null nic id is not checked.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public class SwitchPortDAO2 extends SwitchPortDAO {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private NicDAO nicDAO = new NicDAO();

    /**
     * First requests the NIC row with forUpdate true, then counts the ports referencing that NIC.
     * More than one match fails. A single match fails unless it is this port, so an update keeping
     * its own NIC passes.
     */
    private void checkUnique(Connection conn, SwitchPort port) throws SQLException {
	if (port.getNicId() != null) {
	    nicDAO.findByPrimaryKey(conn, true, port.getNicId().intValue());
	    Collection coll = findMultipleByNic(conn, port.getNicId());
	    if (coll.size() > 1) {
		throw new SQLException(ErrorCode.COPCOM084EdcmRecordNotUnique.getMessage());
	    } else if (coll.size() == 1) {
		SwitchPort other = (SwitchPort) coll.iterator().next();
		// For example, inserting a port with id -1 whose NIC is held by port 12 fails, since 12 !=
		// -1.
		if (other.getId() != port.getId()) {
		    throw new SQLException(ErrorCode.COPCOM084EdcmRecordNotUnique.getMessage());
		}
	    }
	}
    }

    public int insert(Connection conn, SwitchPort value)
	throws SQLException
    {
	checkUnique(conn, value);
	return super.insert(conn, value);
    }

    public void update(Connection conn, SwitchPort value)
	throws SQLException
    {
	checkUnique(conn, value);
	super.update(conn, value);
    }

}
