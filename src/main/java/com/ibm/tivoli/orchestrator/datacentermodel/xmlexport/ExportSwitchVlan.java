/*
 * Appends one "switch-vlan" element for each VLAN linked to a switch, and each element carries
 * only the VLAN number. export fetches the switch-VLAN links by switch id, and exportSwitchVlans
 * resolves each link's VLAN id to its Vlan record to read that number. A link that points to a
 * missing Vlan stops the export with DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * The class maintains mapping infrormation between data model objects and DCMML elements.
 *
 * 
 */
public class ExportSwitchVlan extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportSwitchVlan(DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * This class exports switch vlan.
	 * 
	 * @param element parent element
	 * @param switchId - switch id
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element, int switchId) throws SQLException, DcmExportException{
		// A null parent returns null without querying.
		if(element == null){
			return null;
		}
		
		// The links are fetched by switch id.
		Collection vlans = daos.getSwitchVlanDAO().findBySwitchId(conn, switchId);
		return exportSwitchVlans(element, vlans);					
	}

	protected Element exportSwitchVlans(Element element, Collection vlans) throws SQLException, DcmExportException{
		//if not exist, return empty
		if(vlans == null){
			// A null collection returns the parent unchanged, and an empty one simply runs the
			// loop zero times.
			return element;
		}

		SwitchVlan switchVlan = null;

		Iterator iterSwitchVlans = vlans.iterator();
		while(iterSwitchVlans.hasNext()){//for each switch vlan
			switchVlan = (SwitchVlan)(iterSwitchVlans.next());
			Element switchVlanElement = new Element ("switch-vlan");
			
			int vlanId = switchVlan.getVlanId();	//only this attribute
			// The stored VLAN id is an internal key, so it is resolved here to the VLAN number
			// that is written out.
			Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn,vlanId);
			if (vlan == null){
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[]{Vlan.class.getName(), String.valueOf(vlanId) });
			}
			int vlanNumber = vlan.getVlanNumber();
			
			// The number is written in decimal, so VLAN number 10 becomes vlan-number="10".
			switchVlanElement.setAttribute("vlan-number", String.valueOf(vlanNumber));

			element.addContent(switchVlanElement);
		}

		return element;
	}

}
