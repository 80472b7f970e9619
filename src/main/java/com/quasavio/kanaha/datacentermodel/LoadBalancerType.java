package com.quasavio.kanaha.datacentermodel;

/**
 * The objects of this class represent load balancer types.
 */
public class LoadBalancerType {
	/**
	 * Type id meaning the type is not known. It is also the id a LoadBalancerType has after the
	 * default constructor, because an int field starts at 0. equals is not overridden, so
	 * instances compare by identity.
	 */
	public static final int UNKNOWN = 0;

	/**
	 * The load balancer type identifier.
	 */
	private int id;

	/**
	 * The load balancer type name.
	 */
	private String name;

	/**
	 * The short description of this load balancer type.
	 */
	private String description;

	/**
	 * The DAE driver that is responsible for this load balancer.
	 */
	private String daeDriverClassname;

	/**
	 * Basic, parameterless constructor.
	 */
	public LoadBalancerType() {
		// id stays at UNKNOWN and the three text fields stay null.
		super();
	}

	/**
	 * Full, parameterised constructor.
	 */
	public LoadBalancerType(int id, String name, String description,
			String daeDriverClassname) {
		super();
		// Values are stored as given. daeDriverClassname is kept as a plain string and is not
		// loaded or checked here.
		this.id = id;
		this.name = name;
		this.description = description;
		this.daeDriverClassname = daeDriverClassname;
	}

	public int getId() {
		return id;
	} // getId

	public void setId(int id) {
		this.id = id;
	} // setId

	public void setName(String newName) {
		name = newName;
	}

	public String getName() {
		return name;
	} // getName

	public void setDescription(String newDescription) {
		description = newDescription;
	}

	public String getDescription() {
		return description;
	} // getDescription

	public void setDaeDriverClassname(String newDaeDriverClassname) {
		daeDriverClassname = newDaeDriverClassname;
	}

	public String getDaeDriverClassname() {
		return daeDriverClassname;
	} // getDaeDriverClassname

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
} // LoadBalancerType
