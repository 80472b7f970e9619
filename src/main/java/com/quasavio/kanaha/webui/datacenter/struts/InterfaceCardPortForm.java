package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * This class associated with the <em>InterfaceCardPortAction</em> 
 * is used for editing (creating/updating) interface card's ports.
 */
public class InterfaceCardPortForm extends BaseForm {
	/**
	 * @uml.property  name="iBM_COPYRIGHT" readOnly="true"
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * @uml.property  name="iNTERFACE_CARD_PORT_FORM" readOnly="true"
	 */
	public static final String INTERFACE_CARD_PORT_FORM = "interfaceCardPortForm";
	/**
	 * @uml.property  name="dEFAULT_SPEED" readOnly="true"
	 */
	public static final int DEFAULT_SPEED = 9600;
	/**
	 * @uml.property  name="dEFAULT_PORT_NUMBER" readOnly="true"
	 */
	public static final int DEFAULT_PORT_NUMBER = 1;
	/**
	 * @uml.property  name="nULL_ID" readOnly="true"
	 */
	public static final int NULL_ID = -1;
	
	/**
	 * @uml.property  name="interfaceCardPortId"
	 */
	private int interfaceCardPortId = 0;
	/**
	 * @uml.property  name="interfaceCardPortNumber"
	 */
	private int interfaceCardPortNumber = 0;
	/**
	 * @uml.property  name="interfaceCardPortType"
	 */
	private  int interfaceCardPortType = 0;
	/**
	 * @uml.property  name="pepId"
	 */
	private int pepId = NULL_ID;

	//port part 
	/**
	 * @uml.property  name="connectedPortId"
	 */
	int connectedPortId = 0;
	//(only system with RS-232 interface)
	/**
	 * @uml.property  name="connectedSystemId"
	 */
	int connectedSystemId = 0;

	//interface card part
	/**
	 * @uml.property  name="interfaceCardId"
	 */
	int interfaceCardId = 0;
	/**
	 * @uml.property  name="connectedInterfaceCard"
	 */
	int connectedInterfaceCard = 0;

	//connected port part
	/**
	 * @uml.property  name="connectedPortType"
	 */
	int connectedPortType = 0;
	/**
	 * @uml.property  name="connectedPortNumber"
	 */
	int connectedPortNumber = 0;

	/**
	 * @uml.property  name="connectedPortSpeed"
	 */
	int connectedPortSpeed = 0;

	/**
	 * @uml.property  name="speed"
	 */
	int speed = 0;
	
	///getter and setters methods
	/**
	 * @return
	 * @uml.property  name="interfaceCardPortId"
	 */
	public int getInterfaceCardPortId() {
		// Not read by InterfaceCardPortAction. The action identifies the port through getId and
		// getObjectId.
		return interfaceCardPortId;
	}
	/**
	 * @param interfaceCardPortId
	 * @uml.property  name="interfaceCardPortId"
	 */
	public void setInterfaceCardPortId(int interfaceCardPortId) {
		this.interfaceCardPortId = interfaceCardPortId;
	}
	/**
	 * @return
	 * @uml.property  name="interfaceCardPortNumber"
	 */
	public int getInterfaceCardPortNumber() {
		return interfaceCardPortNumber;
	}
	/**
	 * @param interfaceCardPortNumber
	 * @uml.property  name="interfaceCardPortNumber"
	 */
	public void setInterfaceCardPortNumber(int interfaceCardPortNumber) {
		this.interfaceCardPortNumber = interfaceCardPortNumber;
	}
	/**
	 * @return
	 * @uml.property  name="interfaceCardPortType"
	 */
	public int getInterfaceCardPortType() {
		return interfaceCardPortType;
	}
	/**
	 * @param interfaceCardPortType
	 * @uml.property  name="interfaceCardPortType"
	 */
	public void setInterfaceCardPortType(int interfaceCardPortType) {
		this.interfaceCardPortType = interfaceCardPortType;
	}

	/**
	 * @return
	 * @uml.property  name="connectedPortId"
	 */
	public int getConnectedPortId() {
		// Filled when an existing port is loaded. InterfaceCardPortAction does not read it on
		// save.
		return connectedPortId;
	}
	/**
	 * @param connectedPortId
	 * @uml.property  name="connectedPortId"
	 */
	public void setConnectedPortId(int connectedPortId) {
		this.connectedPortId = connectedPortId;
	}
	/**
	 * @return
	 * @uml.property  name="connectedSystemId"
	 */
	public int getConnectedSystemId() {
		// InterfaceCardPortAction treats -1 (NULL_ID) as no connected system. Any other value,
		// including the initial 0, is taken as a system id.
		return connectedSystemId;
	}
	/**
	 * @param connectedSystemId
	 * @uml.property  name="connectedSystemId"
	 */
	public void setConnectedSystemId(int connectedSystemId) {
		this.connectedSystemId = connectedSystemId;
	}
	/**
	 * @return
	 * @uml.property  name="interfaceCardId"
	 */
	public int getInterfaceCardId() {
		return interfaceCardId;
	}
	/**
	 * @param interfaceCardId
	 * @uml.property  name="interfaceCardId"
	 */
	public void setInterfaceCardId(int interfaceCardId) {
		this.interfaceCardId = interfaceCardId;
	}
	

	/**
	 * @return
	 * @uml.property  name="speed"
	 */
	public int getSpeed() {
		// On save, values of zero or less mean no speed. A port stored without a speed loads as
		// -1.
		return speed;
	}
	/**
	 * @param speed
	 * @uml.property  name="speed"
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	

	/**
	 * @return
	 * @uml.property  name="connectedPortSpeed"
	 */
	public int getConnectedPortSpeed() {
		// Used only when the far port does not exist and has to be created. A value of zero or
		// less gives it no speed.
		return connectedPortSpeed;
	}
	/**
	 * @param connectedPortSpeed
	 * @uml.property  name="connectedPortSpeed"
	 */
	public void setConnectedPortSpeed(int connectedPortSpeed) {
		this.connectedPortSpeed = connectedPortSpeed;
	}
	/**
	 * @return
	 * @uml.property  name="connectedInterfaceCard"
	 */
	public int getConnectedInterfaceCard() {
		return connectedInterfaceCard;
	}
	/**
	 * @param connectedInterfaceCard
	 * @uml.property  name="connectedInterfaceCard"
	 */
	public void setConnectedInterfaceCard(int connectedInterfaceCard) {
		this.connectedInterfaceCard = connectedInterfaceCard;
	}

	/**
	 * @return
	 * @uml.property  name="connectedPortNumber"
	 */
	public int getConnectedPortNumber() {
		// Together with connectedPortType and the chosen system's card, this picks the far port to
		// connect to.
		return connectedPortNumber;
	}
	/**
	 * @param connectedPortNumber
	 * @uml.property  name="connectedPortNumber"
	 */
	public void setConnectedPortNumber(int connectedPortNumber) {
		this.connectedPortNumber = connectedPortNumber;
	}
	/**
	 * @return
	 * @uml.property  name="connectedPortType"
	 */
	public int getConnectedPortType() {
		return connectedPortType;
	}
	/**
	 * @param connectedPortType
	 * @uml.property  name="connectedPortType"
	 */
	public void setConnectedPortType(int connectedPortType) {
		this.connectedPortType = connectedPortType;
	}
	/**
	 * Returns the pepId.
	 * @return int pepId
	 * @uml.property  name="pepId"
	 */
	public int getPepId() {
		// Starts at NULL_ID (-1), meaning no end point. With that value the action only removes an
		// existing link.
		return pepId;
	}

	/**
	 * Sets the pepId.
	 * @param pepId The pepId to set
	 * @uml.property  name="pepId"
	 */
	public void setPepId(int pepId) {
		this.pepId = pepId;
	}

}
