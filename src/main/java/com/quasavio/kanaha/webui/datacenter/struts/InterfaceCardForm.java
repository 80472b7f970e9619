/*
 * Struts form bean for interface cards and their ports. It holds the card's name and port count,
 * the fields of one port (id, number, type, speed, parent card), and the fields of the port it
 * connects to (port, system, card, type, number, speed). InterfaceCardAction reads the card name,
 * port type, port number and speed from here. The parent id, locale, action id and card id it uses
 * are declared in the base class.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form bean holding interface card and port data.
 * 
 *  
 */
public class InterfaceCardForm extends BaseForm
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	public static final String IC_FORM = "interfaceCardForm";
	/**
	 * -1 marks an unset id, though the id fields here start at 0 rather than this value.
	 */
	public static final int NULL_ID = -1;
	/**
	 * These defaults are not applied to any field in this class; speed and the port numbers start
	 * at 0.
	 */
	public static final int DEFAULT_SPEED = 9600;
	public static final int DEFAULT_PORT_NUMBER = 1;	

	protected int numberOfPorts = 0;
	protected String interfaceCardName = null;
	
	public int getNumberOfPorts() { return numberOfPorts; }
	public void setNumberOfPorts(int value) { this.numberOfPorts = value; }
	
	public String getInterfaceCardName() { return interfaceCardName; }
	public void setInterfaceCardName(String value) { this.interfaceCardName = value; }


	private int interfaceCardPortId = 0;
	private int interfaceCardPortNumber = 0;
	private int interfaceCardPortType = 0;	
	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them directly without the setters.
	 */
	int connectedPortId = 0;
	int connectedSystemId = 0;
	int interfaceCardId = 0;
	int connectedInterfaceCard = 0;
	int connectedPortType = 0;
	int connectedPortNumber = 0;
	int connectedPortSpeed = 0;
	/**
	 * InterfaceCardAction stores a speed only when it is above 0; the default 0 becomes a null
	 * speed, while 100 becomes Integer 100.
	 */
	int speed = 0;
	int parentCard = 0;
	
	/**
	 * Each getter and setter pair defines the bean property name that request parameters bind to,
	 * for example "interfaceCardPortId".
	 */
	public int getInterfaceCardPortId(){ return interfaceCardPortId; }
	public void setInterfaceCardPortId(int value){ this.interfaceCardPortId = value; }

	public int getInterfaceCardPortNumber(){ return interfaceCardPortNumber; }
	public void setInterfaceCardPortNumber(int value){ this.interfaceCardPortNumber = value; }

	public int getInterfaceCardPortType(){ return interfaceCardPortType; }
	public void setInterfaceCardPortType(int value){ this.interfaceCardPortType = value; }

	public int getConnectedPortId() { return this.connectedPortId; }
	public void setConnectedPortId(int value) { this.connectedPortId = value; }
	
	public int getConnectedSystemId(){ return connectedSystemId; }
	public void setConnectedSystemId(int value){ this.connectedSystemId = value; }

	public  int getInterfaceCardId() { return interfaceCardId; }
	public  void setInterfaceCardId(int value) { interfaceCardId = value; }
	
	
	/**
	 * Bound as property "speed"; a value of 0 or below means no speed when a port is inserted.
	 */
	public int getSpeed() { return speed; }
	public void setSpeed(int value) { speed = value; }

	public int getConnectedPortSpeed() { return connectedPortSpeed; }
	public void setConnectedPortSpeed(int value) { connectedPortSpeed = value; }
	
	
	public  int getConnectedInterfaceCard() { return this.connectedInterfaceCard; }
	public  void setConnectedInterfaceCard(int value) { this.connectedInterfaceCard = value; }
	
   public  int getConnectedPortNumber() { return this.connectedPortNumber; }
   public  void setConnectedPortNumber(int value) { this.connectedPortNumber = value; }

   public int getConnectedPortType() { return this.connectedPortType; }
   public  void setConnectedPortType(int value) { this.connectedPortType = value; }


	/**
	 * Like the other ids here, it starts at 0 until a request binds a value.
	 */
	public int getParentCard() { return this.parentCard; }
	public void setParentCard(int value) { this.parentCard = value; }

}
