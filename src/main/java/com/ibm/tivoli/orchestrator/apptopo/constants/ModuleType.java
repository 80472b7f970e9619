package com.ibm.tivoli.orchestrator.apptopo.constants;

import com.ibm.tivoli.orchestrator.apptopo.InvalidModuleTypeException;
import com.quasavio.kanaha.datacentermodel.ModuleTypeData;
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

public class ModuleType {

    public final static String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n"+
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private final String name;

    /**
     * Declared before the constants below, because their constructors register into it during
     * static initialization.
     */
    private static final Map types = new HashMap();

	private ModuleType (String name){
		this.name = name;
		types.put(name, this);
	}

	/**
	 * Never returns null: an unknown name throws InvalidModuleTypeException. The name is
	 * upper-cased first, so "web" finds WEB, but a database type stored in lower case is
	 * unreachable.
	 */
	public static ModuleType getInstance(String name) throws InvalidModuleTypeException {
		ModuleType moduleType = (ModuleType)types.get(name.toUpperCase());
		if (moduleType != null) {
			return moduleType;
		} else {
			throw new InvalidModuleTypeException(name);
		} 
	}

	public final static ModuleType EXTERNAL   = new ModuleType("EXTERNAL");
	public final static ModuleType LB         = new ModuleType("LB");
	public final static ModuleType STANDALONE = new ModuleType("STANDALONE");
	
	public final static ModuleType WEB        = new ModuleType("WEB");
	public final static ModuleType APP        = new ModuleType("APP");
	public final static ModuleType DB         = new ModuleType("DB");
	public final static ModuleType J2EE       = new ModuleType("J2EE");

	static {
		// Runs after the built-in constants exist. A database row with the same name replaces the
		// map entry with an equal instance.
		loadFromDb();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return name;
	}

    /**
     * This method is used to initiliaze the Static data structure that is required for various
     * ModuleType entries
     * @throws KanahaSystemException if the module types cannot be read from the database
     */
    public final  static void loadFromDb()
    {
        Connection connection = 
        	ConnectionManager.getConnection(true); 
        try
        {             
            DAOFactory  daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();               
            Collection c = daos.getModuleTypeDataDAO().findAll(connection);
            ModuleTypeData mtd; 
            for(Iterator itr = c.iterator(); itr.hasNext();) 
            {               
                mtd = (ModuleTypeData) itr.next();
                String name = mtd.getValue().trim();
                types.put(name, new ModuleType(name));
            }
        } catch (SQLException e) {
			// Wrapped as an unchecked exception, so callers such as TemplatesBuilder need not
			// declare SQLException.
			throw new KanahaSystemException(ErrorCode.COPJEE263ECannotInitializeStaticData,e);
        } finally {
			ConnectionManager.closeConnection(connection); 
        }           
    }

	/**
	 * This method compares two ModuleType objects. It is redefined 
	 * because of the hashCode which needs to be consistent  
	 * 
	 * @param o The other <code>ModuleType</code> to compare to
	 * @return <code>true</code> if o and this are equal, <code>false</code> otherwise.
	 */
	public boolean equals (Object o){
		if ( this == o)
			return true;
		if ( !(o instanceof ModuleType))
			return false;
		ModuleType moduleType = (ModuleType) o;
		if (name != null ? !name.equals(moduleType.name) : moduleType.name != null )
			return false;
		return true;		
	}

	/**
	 * This method returns a hashCode for the object. It is redefined since
	 * the equals method needs to be redefined for the object equality to work.
	 * 
	 * @return The hashCode.
	 */
	public int hashCode(){
		return (name != null ? name.hashCode() : 0);		
	}

	/**
	 * Joins the names with "|" inside brackets: {WEB, DB} gives "[WEB|DB]". A null or empty array
	 * gives "[]".
	 */
	public static String getTypesAsString(ModuleType[] moduleTypes) {
		if (moduleTypes == null || moduleTypes.length == 0) {
			return "[]";
		}
		
		StringBuffer types = new StringBuffer("[");

		for (int i = 0; i < moduleTypes.length; i++) {
			ModuleType hostedModuleType = moduleTypes[i];
			types.append(hostedModuleType.toString());
			types.append((i == moduleTypes.length - 1) ? "]" : "|");
		}
		return types.toString();
	}
}
