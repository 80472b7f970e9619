/*
 * Keeps a registry of node-type names in a static map. Four built-in constants register themselves
 * as they are built, then the static block reads every node-type row from the database and
 * registers one more instance per trimmed value. getInstance looks names up in that map, and
 * equals and hashCode compare names only, so a database row that repeats a built-in name replaces
 * its map entry with a new instance that still equals the constant.
 */
package com.ibm.tivoli.orchestrator.apptopo.constants;

import com.quasavio.kanaha.datacentermodel.NTTNodeTypeData;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NTTNodeType {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Must stay above the constants: static fields are set in textual order, and the constructor
     * writes to this map.
     */
    private static final Map types = new HashMap();

    public static final NTTNodeType IPSYSTEM = new NTTNodeType("IPSYSTEM");
    
    public static final NTTNodeType VLAN = new NTTNodeType("VLAN");
    
    public static final NTTNodeType SUBNET = new NTTNodeType("SUBNET");
    
    public static final NTTNodeType TEMPLATE = new NTTNodeType("TEMPLATE");
    
    private final String name;
    
    private NTTNodeType(String name) {
        this.name = name;
        types.put(name, this);
    }
    
    public static NTTNodeType getInstance(String name) {
    	// Only the argument is upper-cased, not the stored keys, so a name stored in lower case
    	// cannot be found; an unknown name gives null and a null name throws NullPointerException.
    	return (NTTNodeType)(types.get(name.toUpperCase()));
    }
    
    public String toString() {
        return name;
    }
    
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof NTTNodeType)) return false;

        final NTTNodeType nt = (NTTNodeType) o;

        if (name != null ? !name.equals(nt.name) : nt.name != null) return false;

        return true;
    }
    
    public int hashCode() {
        return (name != null ? name.hashCode() : 0);
    }
    
    static final void initialize() throws SQLException {
        Connection con = ConnectionManager.getConnection(true);
        try {
            DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
            Collection c = factory.getNTTNodeTypeDataDAO().findAll(con);
            Iterator itr = c.iterator();
            while (itr.hasNext()) {
                NTTNodeTypeData data = (NTTNodeTypeData)itr.next();
                final String name = data.getValue().trim();
                // The constructor has already put this instance under the same key, so this put
                // changes nothing.
                types.put(name, new NTTNodeType(name));
            }
        }
        finally {
            // Runs even when findAll throws, so the connection is released on every path.
            ConnectionManager.closeConnection(con);
        }
    }
    
    static {
        try {
            initialize();
        }
        catch (SQLException e) {
            // A static initializer cannot throw SQLException, so it is wrapped; an exception here
            // makes class initialization fail, and the class cannot be used afterwards.
            throw new KanahaSystemException(ErrorCode.COPJEE263ECannotInitializeStaticData, e);
        }
    }

}
