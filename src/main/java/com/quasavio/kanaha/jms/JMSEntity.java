package com.quasavio.kanaha.jms;

import java.util.Properties;

/**
 * Base class holding a display name, a JNDI name and free-form string properties.
 */
public class JMSEntity 
{
	
    // Copyright notice.
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
        + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
        + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
        + "GSA ADP Schedule Contract with Acme Corp.";
    
	public static final int TYPE_STORE = 1;
	public static final int TYPE_SERVER = 2;
	public static final int TYPE_CONNECTION_FACTORY = 3;
	public static final int TYPE_DESTINATION = 4;
    
	/**
	 * Leaves both names null. Subclasses that hash or compare on getNameJNDI need it set before
	 * use.
	 */
	public JMSEntity() {
		this(null,null);
	}
        
	/**
	 * Package-private, so only classes in this package can set both names at construction time.
	 */
	JMSEntity(String name, String nameJNDI) {
		this.name = name;
		this.nameJNDI = nameJNDI;
	}
    
	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}
    
	/**
	 * Sets the name.
	 * @param newName The name to set
	 */
	public void setName(String newName) {
        name = newName;
	}
    
	/**
	 * Returns the nameJNDI.
	 * @return String
	 */
	public String getNameJNDI() {
		return nameJNDI;
	}
    
	/**
	 * Sets the nameJNDI.
	 * @param newNameJNDI The nameJNDI to set
	 */
	public void setNameJNDI(String newNameJNDI) {
        nameJNDI = newNameJNDI;
	}
    
	/**
	 * Returns the value of the named property.
	 * @return String
	 */
	public String getProperty(String propertyName) {
		// Returns null when the property was never set.
		return properties.getProperty(propertyName);
	}
    
	/**
	 * Sets the value of the named property.
	 */
	public void setProperty(String propertyName, String propertyValue) {		
		// Properties is a Hashtable, so a null name or value throws NullPointerException instead
		// of being stored.
		properties.setProperty(propertyName, propertyValue);
	}
	
	private String name;
	private String nameJNDI;
	private Properties properties = new Properties();

}
