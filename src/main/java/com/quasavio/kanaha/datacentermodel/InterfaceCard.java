package com.quasavio.kanaha.datacentermodel;

/**
 * InterfaceCard is a representation of a Network Interface Card that may be installed in a system.
 * It can have multiple ports as per its capabilities.
 * @see InterfaceCardPort
 */
public class InterfaceCard extends DcmObject
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Stays 0 until setSystemId is called.
	 */
	private int systemId;

	/**
	 * Constructor, see DcmObject
	 */
	public InterfaceCard()
	{
		super();

		// building this from scratch
		setId(-1);
		setObjectType(DcmObjectType.INTERFACE_CARD);
	}

	/**
	 * Returns true if obj is an InterfaceCard and obj's interface card ID is same as this interface card ID.  
	 * @param obj Object to check equals on
	 * @return true or false
	 */
	public boolean equals(Object obj)
	{
		// Equal to any InterfaceCard with the same id, whatever its systemId. Two new cards both
		// holding -1 are equal.
		if (obj instanceof InterfaceCard)
		{
			return ((InterfaceCard) obj).getId()
				== getId();
		}
		return false;
	}

	/**
	 * Returns this InterfaceCard object's Interface Card ID.
	 * @return this InterfaceCard object's Interface Card ID
	 */
	public int getInterfaceCardId()
	{
		// An alias for getId. setInterfaceCardId writes through setId too, so there is one stored
		// value, not two.
		return getId();
	}

	/**
	 * Returns the system id to which this InterfaceCard object belongs to.
	 * @return int
	 */
	public int getSystemId()
	{
		return systemId;
	}

	/**
	 * Sets this InterfaceCard object's Interface Card ID to interfaceCardId.
	 */
	public void setInterfaceCardId(int interfaceCardId)
	{
		setId(interfaceCardId);
	}
 
	/**
	 * Sets the system id to which this InterfaceCard object belongs to.
	 * @param systemId system id
	 */
	public void setSystemId(int systemId)
	{
		this.systemId = systemId;
	}
}
