package com.ibm.tivoli.orchestrator.apptopo.constants;

import com.quasavio.kanaha.datacentermodel.DependencyTypeData;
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
 * Registry of dependency types keyed by exact name: CONNECTIVITY plus every value read from the
 * database when the class loads.
 */
public class DependencyType {

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private final String name;
	
	/**
	 * This must stay declared above CONNECTIVITY. Static fields initialize in textual order, and
	 * the constructor writes into this map.
	 */
	private static final Map types = new HashMap();

	private DependencyType (String name){
		this.name = name;			
		types.put(name, this);
	}

	/**
	 * This method compares two DependencyType objects. It is redefined 
	 * because of the hashCode which needs to be consistent  
	 * 
	 * @param o The other <code>DependencyType</code> to compare to
	 * @return <code>true</code> if o and this are equal, <code>false</code> otherwise.
	 */
	public boolean equals (Object o){
		if ( this == o)
			return true;
		if ( !(o instanceof DependencyType))
			return false;
		DependencyType depType = (DependencyType) o;
		if (name != null ? !name.equals(depType.name) : depType.name != null )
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
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Returns the name.
		return name;
	}

	/**
	 * Exact-case lookup, unlike LDTNodeType and ModuleType. Returns null for an unknown name.
	 */
	public static DependencyType getInstance(String name){
		return (DependencyType)types.get(name);
	}


	/**
	 * This method is used to initiliaze the Static data structure that is required for various
	 * DependencyTypes entries
	 * @throws SQLException
	 */
	final  static void initialize() throws SQLException 
    {                
        Connection connection = 
        	ConnectionManager.getConnection(true); 
        try
        {             
            DAOFactory  daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
            Collection c = daos.getDependencyTypeDataDAO().findAll(connection);
            DependencyTypeData depTypeData; 
            for(Iterator itr = c.iterator(); itr.hasNext();) 
            {               
                depTypeData = (DependencyTypeData) itr.next();
                // Values are trimmed, so " connectivity " and "connectivity" share one key. A
                // later entry replaces an earlier one.
                String name = depTypeData.getValue().trim();
                types.put(name, new DependencyType(name));	
            }
        }
        finally
        {
			ConnectionManager.closeConnection(connection); 
        }           
    }

	
	/**
	 * If the database also holds "connectivity", the map entry is replaced. This constant still
	 * equals the new entry because equality is by name.
	 */
	public static final DependencyType CONNECTIVITY = new DependencyType("connectivity");
	
	static{
		try 
		{
			// A failure here escapes the static initializer. The class then fails to load, and
			// later uses throw NoClassDefFoundError.
			initialize();
		} catch (SQLException e) 
		{
			throw new KanahaSystemException(ErrorCode.COPJEE263ECannotInitializeStaticData,e);
		}					
	}
	

}
