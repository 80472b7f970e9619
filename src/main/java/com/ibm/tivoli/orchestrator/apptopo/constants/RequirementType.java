/*
 * Works like the node-type registry but for requirement kinds. Seven constants register themselves
 * in a static name map, and the static block then loads every requirement-type row from the
 * database and adds one instance per trimmed value. getInstance looks a name up in that map, and
 * two instances are equal whenever their names match.
 */
package com.ibm.tivoli.orchestrator.apptopo.constants;

public class RequirementType {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final String name;

    private RequirementType(String name) {
        this.name = name;
        // Every instance registers itself, so a later instance with the same name overwrites the
        // earlier entry.
        types.put(name, this);
    }

    /**
     * Declared after the constructor but before the constants: field initializers run in textual
     * order, so placing this below the constants would leave the map null when the first
     * constructor call writes to it.
     */
    private static final java.util.Map types = new java.util.HashMap();

    public static final RequirementType OS = new RequirementType("OS");
    
    public static final RequirementType JRE = new RequirementType("JRE");
    
    public static final RequirementType DATABASE = new RequirementType("DATABASE");

    public static final RequirementType SERVLET_ENGINE = new RequirementType("SERVLET_ENGINE");

    public static final RequirementType EJB_CONTAINER = new RequirementType("EJB_CONTAINER");

    public static final RequirementType COMMUNICATION = new RequirementType("COMMUNICATION");
    
    public static final RequirementType HARDWARE = new RequirementType("HARDWARE");
    

    static final void initialize() throws java.sql.SQLException {
        java.sql.Connection con = com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager.getConnection(true);
        try {
            com.quasavio.kanaha.datacentermodel.dao.DAOFactory factory =
                new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
            com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO dao = factory.getRequirementTypeDataDAO();
            java.util.Collection c = dao.findAll(con);
            java.util.Iterator itr = c.iterator();
            while (itr.hasNext()) {
                com.quasavio.kanaha.datacentermodel.RequirementTypeData data =
                    (com.quasavio.kanaha.datacentermodel.RequirementTypeData)itr.next();
                final String name = data.getValue().trim();
                // A stored value such as "OS" creates a new instance that replaces the constant in
                // the map; getInstance("os") then returns that instance, which equals
                // RequirementType.OS by name but is not the same object.
                types.put(name, new RequirementType(name));
            }
        }
        finally {
            // Closed in finally, so the connection is released even when findAll throws.
            com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager.closeConnection(con);
        }
    }

    static {
        try {
            initialize();
        }
        catch (java.sql.SQLException e) {
            // Static initializers cannot throw checked exceptions; wrapping makes a database
            // failure fail class initialization.
            throw new com.quasavio.kanaha.util.exception.KanahaSystemException(
               com.quasavio.kanaha.util.exception.ErrorCode.COPJEE263ECannotInitializeStaticData, e);
        }
    }

    public static RequirementType getInstance(String name) {
        // Only the argument is upper-cased; keys loaded from the database keep their stored case,
        // an unknown name returns null and a null name throws NullPointerException.
        return (RequirementType)(types.get(name.toUpperCase()));
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof RequirementType)) return false;

        final RequirementType nt = (RequirementType) o;

        if (name != null ? !name.equals(nt.name) : nt.name != null) return false;

        return true;
    }

    public int hashCode() {
        return (name != null ? name.hashCode() : 0);
    }

}
