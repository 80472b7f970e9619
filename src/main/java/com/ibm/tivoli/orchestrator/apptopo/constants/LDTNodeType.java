package com.ibm.tivoli.orchestrator.apptopo.constants;

import com.quasavio.kanaha.datacentermodel.LDTNodeTypeData;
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

/**
 * Registry of LDT node types: five built-in constants plus the values read from the database
 * during class initialization.
 */
public class LDTNodeType {

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private final String name;
	
	/**
	 * Declared before the constants, which register themselves here in their constructor.
	 */
	private static final Map types = new HashMap();

	private LDTNodeType (String name){
		this.name = name;			
		types.put(name, this);
	}

	/**
	 * Upper-cases the argument, so "server" finds SERVER. Database values are stored trimmed but
	 * not upper-cased, so a lower-case database name can never be found. A null name throws
	 * NullPointerException.
	 */
	public static LDTNodeType getInstance(String name){
		return (LDTNodeType)types.get(name.toUpperCase());
	}

	public final static LDTNodeType EXTERNAL        = new LDTNodeType("EXTERNAL");
	public final static LDTNodeType SERVER          = new LDTNodeType("SERVER");
	public final static LDTNodeType LOAD_BALANCER   = new LDTNodeType("LOAD_BALANCER");
	public final static LDTNodeType CLUSTER         = new LDTNodeType("CLUSTER");
	public final static LDTNodeType APPLICATION     = new LDTNodeType("APPLICATION");

	static {
			// Runs after the constants, so a database row with the same name replaces their map
			// entries. The constants keep working because equality is by name.
			try {
				initialize();
			} catch (SQLException e) {
				throw new KanahaSystemException(ErrorCode.COPJEE263ECannotInitializeStaticData,e);
			}			
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return name;
	}

	/**
	 * This method compares two LDTNodeType objects. It is redefined 
	 * because of the hashCode which needs to be consistent  
	 * 
	 * @param o The other <code>LDTNodeType</code> to compare to
	 * @return <code>true</code> if o and this are equal, <code>false</code> otherwise.
	 */
	public boolean equals (Object o){
		if ( this == o)
			return true;
		if ( !(o instanceof LDTNodeType))
			return false;
		LDTNodeType ldtNodeType = (LDTNodeType) o;
		if (name != null ? !name.equals(ldtNodeType.name) : ldtNodeType.name != null )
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
	 * This method is used to initiliaze the Static data structure that is required for various
	 * LDTNodeTypes entries
	 * @throws SQLException
	 */
	final  static void initialize() throws SQLException 
    {                
        Connection connection = 
        	ConnectionManager.getConnection(true); 
        try
        {             
            DAOFactory  daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
            Collection c = daos.getLDTNodeTypeDataDAO().findAll(connection);
            LDTNodeTypeData ldtNodeTypeData; 
            for(Iterator itr = c.iterator(); itr.hasNext();) 
            {               
				ldtNodeTypeData = (LDTNodeTypeData) itr.next();
				// Trimmed so that surrounding spaces in the database value do not create a
				// separate key.
				String name = ldtNodeTypeData.getValue().trim();
				types.put(name, new LDTNodeType(name));	
            }
        }
        finally
        {
			ConnectionManager.closeConnection(connection); 
        }           
    }

}
