package com.quasavio.kanaha.datacentermodel;

/**
 * InterfaceCardPort defines an interface card port belonging to an Interface Card.
 * @see InterfaceCard
 */
public class InterfaceCardPort extends Resource implements Failable
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	private int interfaceCardId;
	private int portType;
	private int portNumber;
	/**
	 * An Integer so it can hold null. The default constructor sets 0; the other constructor stores
	 * whatever is passed, including null.
	 */
	private Integer speed;
	private boolean enabled;
	private String portTypeName;
	private String interfaceCardName;
	/**
	 * Starts false; neither constructor changes it.
	 */
	private boolean failed;


    /**
     * @return true or false
     * @see Failable#isFailed()
     */
    public boolean isFailed()
    {
        return failed;
    }

    /**
     * @param failed <code>true</code> to mark this port failed, or <code>false</code> to undo a failed state.
     * @see Failable#setFailed(boolean)
     */
    public void setFailed(boolean failed)
    {
       this.failed = failed;
    }
	/**
	 * Constructor, see Resource
	 */
	public InterfaceCardPort()
	{
		super();

		// building this from scratch
		setResourceType(ResourceType.GENERIC.getId());
		setObjectType(DcmObjectType.INTERFACE_CARD_PORT);
		setEnabled(true);
		// Through setInterfaceCardId this also sets systemId to -1.
		setInterfaceCardId(-1);
		setPortId(-1);
		setPortNumber(0);
		setPortType(PortType.UNKNOWN.getId());
		setPortTypeName("UNKNOWN");
		setSpeed(new Integer(0));
	}

	/**
	 * Constructor
	 * @param name Name of this port
	 * @param portId Port id 
	 * @param interfaceCardId Interface card id (that this port belongs to)
	 * @param portType Port type
	 * @param portNumber Port number
	 * @param speed Port speed
	 * @param enabled Whether port is enabled for use
	 * @param groupName Group name
	 */
	public InterfaceCardPort(String name, int portId, int interfaceCardId, int portType, int portNumber, Integer speed, boolean enabled, String groupName)
	{
		// The port id and interface card id given to the superclass are set again below, through
		// setPortId and setInterfaceCardId.
		super(portId, name, interfaceCardId, ResourceType.GENERIC.getId(), groupName, true, false);

		// building this from scratch
		setObjectType(DcmObjectType.INTERFACE_CARD_PORT);
		setPortId(portId);
		// Also copies the card id into systemId.
		setInterfaceCardId(interfaceCardId);
		setPortType(portType);
		setPortNumber(portNumber);
		setSpeed(speed);
		setEnabled(enabled);
		setPortTypeName(portTypeName);
	}

	/**
	 * Returns true if obj is an InterfaceCardPort with the same port id.
	 */
	public boolean equals(Object obj)
	{
		// Compares port ids only, which are the object's id. Interface card and port number play
		// no part.
		if (obj instanceof InterfaceCardPort)
		{
			return ((InterfaceCardPort) obj).getPortId()
				== getPortId();
		}
		return false;
	}

	/**
	 * Returns whether this port is enabled or disabled.
	 * @return <code>true</code> if enabled; <code>false</code> otherwise.
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Returns the ID of the interface card this port belongs to.
	 * @return The ID of the interface card this port belongs to.
	 */
	public int getInterfaceCardId()
	{
		return interfaceCardId;
	}

	/**
	 * Returns the port id of this port.
	 * @return The port id of this port.
	 */
	public int getPortId()
	{
		return getId();
	}

	/**
	 * Returns the port number of this port.
	 * @return The port number of this port.
	 */
	public int getPortNumber()
	{
		return portNumber;
	}

	/**
	 * Returns the port type name of this port.
	 * @return The port type name of this port.
	 */
	public String getPortTypeName()
	{
		return portTypeName;
	}

	/**
	 * Returns the name of the interface card this port belongs to.
	 * @return The name of the interface card this port belongs to.
	 */
	public String getInterfaceCardName()
	{
		return interfaceCardName;
	}

	/**
	 * Returns the port speed of this port.
	 * @return The port speed of this port.
	 */
	public Integer getSpeed()
	{
		return speed;
	}

	/**
	 * Sets whether this port is enabled or disabled.
	 * @param enabled Whether this port is enabled or disabled.
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Sets the ID of the interface card this port belongs to.
	 * @param interfaceCardId The interface card this port belongs to
	 */
	public void setInterfaceCardId(int interfaceCardId)
	{
		this.interfaceCardId = interfaceCardId;
		// systemId mirrors the card id. A later direct setSystemId call can make the two differ,
		// until the next call here overwrites systemId again.
		setSystemId(interfaceCardId);
	}

	/**
	 * Sets the port id of this port.
	 * @param portId The port id of this port.
	 */
	public void setPortId(int portId)
	{
		// Port id and getId are the same value; there is no separate field.
		setId(portId);
	}

	/**
	 * Sets the port number of this port.
	 * @param portNumber The port number of this port.
	 */
	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}

	/**
	 * Sets the port type name of this port.
	 * @param portTypeName The port type name of this port.
	 */
	public void setPortTypeName(String portTypeName)
	{
		this.portTypeName = portTypeName;
	}

	/**
	 * Sets the name of the interface card this port belongs to.
	 * @param interfaceCardName The name of the interface card this port belongs to.
	 */
	public void setInterfaceCardName(String interfaceCardName)
	{
		this.interfaceCardName = interfaceCardName;
	}

	/**
	 * Sets the port speed of this port.
	 * @param integer The port speed of this port.
	 */
	public void setSpeed(Integer integer)
	{
		speed = integer;
	}

	/**
	 * Sets the port type of this port.
	 * @param i The port type of this port.
	 * @see PortType
	 */
	public void setPortType(int i)
	{
		portType = i;
	}

	/**
	 * Returns the port type of this port.
	 * @return The port type of this port.
	 * @see PortType
	 */
	public int getPortType()
	{
		return portType;
	}
    /**
     * @see com.quasavio.kanaha.datacentermodel.DcmObject#getName()
     */
    public String getName() {
        /*
         * The name is built from the interface card name and the port number.
         */
        StringBuffer buf= new StringBuffer();
        // The name given to the constructor is not used; the name is rebuilt on every call.
        // Example: card name "nic0" and port number 2 give "nic0:2". Before setInterfaceCardName
        // is called, StringBuffer appends the text "null", giving "null:2".
        buf.append(interfaceCardName).append(":").append(portNumber);
        return buf.toString();
    }

}
