package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Handle objects of this model class.
 */
public class ImportAccessRule extends ImportBase {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected final ImportProperties	properties;

	/**
	 * Construct an import object for the given {@link DAOFactory}.
	 */
	ImportAccessRule(DAOFactory daos, Connection conn) {
		super(daos, conn);
		this.properties = new ImportProperties(daos, conn);
	}

	/**
	 * Find the Subnetwork object that contains the supplied IP address.
	 * 
	 * @param addrSpace
	 *            the subnetwork needs to have an Address Space object it refers
	 *            to.
	 * @param ipaddress
	 *            the subnetwork needs to contain this IP address.
	 * @param data
	 *            the element that owns this information.
	 */
	protected int getSubnetworkId(
			String addrSpace,
			String ipaddress,
			Element data)
	throws SQLException, ObjectNotFoundException {
		// A missing address-space attribute is looked up as "DEFAULT".
		if (addrSpace == null) {
			addrSpace = "DEFAULT";
		}
		Collection subnetworks = daos.getSubnetworkDao().findByAddressSpace(conn, addrSpace);
		// The first subnetwork in DAO order that contains the address wins. No match throws
		// ObjectNotFoundException naming "address@space".
		for (Iterator si = subnetworks.iterator(); si.hasNext(); ) {
			Subnetwork subnetwork = (Subnetwork) si.next();
			if (subnetwork.isIpaddressOnSubnetwork(ipaddress)) {
				return subnetwork.getId();
			}
		}
		throw new ObjectNotFoundException ( ErrorCode.COPCOM094EdcmSubnetwork_NotFound,
				new StringBuffer().append(ipaddress).append("@").append (addrSpace).toString());
	}

	/**
	 * Create a AccessRule objects from the supplied element.
	 */
	void importElement(
		int aclId,
		Element data)
		throws
			SQLException,
			DcmAccessException {
			
		// position is required. If it is missing, parseInt(null) throws NumberFormatException
		// rather than a DcmAccessException.
		int position = Integer.parseInt(data.getAttributeValue("position"));
		String target = data.getAttributeValue("target");
		String protocol = data.getAttributeValue("protocol");

		// Both subnet lookups finish before the insert, so an unresolved address aborts without
		// inserting a rule.
		int sourceSubnetId = getSubnetworkId(
				data.getAttributeValue( "source-address-space"),
				data.getAttributeValue( "source-subnet"),
				data);
		Integer sourceFirstPort = stringToInteger(data.getAttributeValue("source-first-port"));
		Integer sourceLastPort = stringToInteger(data.getAttributeValue("source-last-port"));

		int destSubnetId = getSubnetworkId(
				data.getAttributeValue( "destination-address-space"),
				data.getAttributeValue( "destination-subnet"),
				data);
		Integer destFirstPort = stringToInteger(data.getAttributeValue("destination-first-port"));
		Integer destLastPort = stringToInteger(data.getAttributeValue("destination-last-port"));
		String options = data.getAttributeValue("options");
		
		AccessRule rule = new AccessRule(
				-1,
				aclId,
				position,
				target,
				protocol,
				sourceSubnetId, sourceFirstPort, sourceLastPort,
				destSubnetId, destFirstPort, destLastPort,
				options);
		
		this.daos.getAccessRuleDao().insert(this.conn,rule);
	}
	
	/**
	 * Import an access rule under the given parent object.
	 * 
	 * @exception com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException
	 */
	public void importElement(
		DcmObject parent,
		Element data)
		throws SQLException, DcmAccessException {
		// A null parent is rejected before any attribute is read.
		if (parent == null) {
			throw new DcmAccessException(
				ErrorCode.COPCOM046EdcmAparentobjectmustbespecifiedwhenimportinganewaccessrule);
		} else {
			importElement(parent.getId(), data);
		}
	}

}
