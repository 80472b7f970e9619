package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**************************************************************************
 * Will be used for creating association of NTT object with corresponding DCF
 * object
 * 
 ***************************************************************************/
public class NttDcfAssociation implements Serializable {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
			+ "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
			+ "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

	/**
	 * The id starts at -1 in both constructors and stays there until setId assigns one.
	 */
	private int id;

	private int nttId;

	private int dcfId;

	/**
	 * creates NttDcfAssoication object without setting the values for the
	 * parameters
	 */
	public NttDcfAssociation() {
		this.id = -1;
	}

	/**
	 * @param nttId
	 * @param dcfId
	 */
	public NttDcfAssociation(int nttId, int dcfId) {

		// Chaining to the no-argument constructor keeps the id at -1. Without this call the id
		// would default to 0.
		this();

		this.nttId = nttId;

		this.dcfId = dcfId;

	}

	/**
	 * @return dcfId
	 */
	public int getDcfId() {
		return dcfId;
	}

	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return nttId
	 */
	public int getNttId() {
		return nttId;
	}

	/**
	 * @param dcfId
	 *            The datacentreFaciltyId to set.
	 */
	public void setDcfId(int dcfId) {
		this.dcfId = dcfId;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param nttId
	 *            The nttId to set.
	 */
	public void setNttId(int nttId) {
		this.nttId = nttId;
	}

	public String toString() {
		// For new NttDcfAssociation(3, 7) this gives
		// "com.quasavio.kanaha.datacentermodel.NttDcfAssociation [id = -1, nttId = 3, dcfId =
		// 7]".
		StringBuffer sb = new StringBuffer();
		sb.append("com.quasavio.kanaha.datacentermodel.NttDcfAssociation [");
		sb.append("id = ");
		sb.append(getId());
		sb.append(", nttId = ");
		sb.append(getNttId());
		sb.append(", dcfId = ");
		sb.append(getDcfId());
		sb.append("]");
		return sb.toString();
	}
}
