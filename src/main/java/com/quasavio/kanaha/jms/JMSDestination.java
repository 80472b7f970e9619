/*
 * Defines the fixed JMS destinations used by the deployment engine and keeps a static registry
 * that finds each one by its destination JNDI name. Each constant adds itself to the registry as
 * it is constructed, so the lookup methods can see all three once the class is initialized.
 */
package com.quasavio.kanaha.jms;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JMSDestination extends JMSEntity 
{
	
    // Copyright notice.
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
        + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
        + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
        + "GSA ADP Schedule Contract with Acme Corp.";
    
	// These destinations are for JMS messaging.
    
    /**
     * destination for receiving deploy requests.
     */
    public static final JMSDestination DE_INPUT_QUEUE = new JMSDestination(
      "java:comp/env/jms/factory/DeploymentEngine/Requests",
      "java:comp/env/jms/destination/DeploymentEngine/Requests",
      null,
      JmsDestinationType.QUEUE,
      false);

    /**
     * destination to output high level processing information.
     */
    public static final JMSDestination DE_OUTPUT_TOPIC_HIGH_LEVEL = new JMSDestination(
      "java:comp/env/jms/factory/DeploymentEngine/HighLevelOutput",
      "java:comp/env/jms/destination/DeploymentEngine/HighLevelOutput",
      null,
      JmsDestinationType.TOPIC,
      false);

    /**
     * destination for internal deployment engine communication.
     */
    public static final JMSDestination DE_PRIVATE_QUEUE = new JMSDestination(
      "java:comp/env/jms/factory/DeploymentEngine/PrivateRequests",
      "java:comp/env/jms/destination/DeploymentEngine/PrivateRequests",
      null,
      JmsDestinationType.QUEUE,
      false);
    
    /**
     * Filled by the constructor while the constants above are initialized, which happens before
     * this declaration is reached. It must stay without an initializer, because assigning it here
     * would discard the entries already registered.
     */
    private static Map destinations;    

    public static JMSDestination getByJNDIName(String jndi) {
    	
    	// Returns null for any name that no destination was created with.
    	return (JMSDestination)destinations.get(jndi);    	
    }
    
    private synchronized Map getDestinationsMap() {
    	
    	// Created by the first constructor call. The synchronized wrapper guards each single get
    	// and put.
    	if (destinations == null) {
        	destinations = Collections.synchronizedMap(new HashMap());	
    	}

    	return destinations;
    }
    
    public static Collection getDestinations()
    {
    	// Returns the map's live values view, not a copy.
    	return destinations.values();
    }
        
	/**
	 * Creates a destination and registers it under its JNDI name.
	 */
	private JMSDestination(String connectionFactoryJNDIName, String destinationJNDIName, String clientId, JmsDestinationType type, boolean bIsRecorded) {
		// Both the entity name and its JNDI name are set to the destination JNDI name. The
		// connection factory name is kept separately.
		super(destinationJNDIName,destinationJNDIName);
		this.connectionFactoryJNDIName = connectionFactoryJNDIName;
		this.clientId = clientId;
		this.type = type;
		this.bIsRecorded = bIsRecorded;
	
		// The registry key is fixed here, so a later destination with the same JNDI name replaces
		// this entry. Changing nameJNDI afterwards does not move the entry to a new key.
		getDestinationsMap().put(destinationJNDIName, this);
	}
	    
	/**
	 * Returns the connection factory JNDI name.
	 * @return String
	 */
	public String getConnectionFactoryJNDIName() {
		return connectionFactoryJNDIName;
	}
    
	/**
	 * Returns the clientId.
	 * @return String
	 */
	public String getClientId() {
		return clientId;
	}
	/**
	 * Returns the type.
	 * @return JmsDestinationType
	 */
	public JmsDestinationType getType() {
		return type;
	}
	/**
	 * Returns whether the destination is recorded.
	 */
	public boolean isRecorded() {
		return bIsRecorded;
	}
	
	public int hashCode()
	{
		// Hash and equality rest on the JNDI name alone, so two destinations with the same JNDI
		// name are equal whatever their factory, type or client id.
		return getNameJNDI().hashCode();
	}
	
	public boolean equals(Object object)
	{
		boolean result = false;
		
		if (object instanceof JMSDestination)
		{
			JMSDestination other = (JMSDestination)object;
			result = other.getNameJNDI().equals(getNameJNDI());
		}
		
		return result;
	}
	
	private final String connectionFactoryJNDIName;	
	private final String clientId;
	private final JmsDestinationType type;
	private final boolean bIsRecorded;
}
