/*
 * Turns the access rules of one access control list into XML: export loads the rules for an ACL
 * id, and exportRule appends one "rule" child per rule to the given element. For each rule, the
 * source and destination subnet ids are resolved to an address space name through a subnetwork
 * lookup followed by an address space lookup on the shared connection, and also to the value of
 * getSubnetworkIp. Position, target and both subnet attributes are always written, and the rest
 * only when present.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.AddressSpace;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportRule extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    /**
     * The DAO factory and connection are handed to the base class, and every lookup in this class
     * runs through them.
     */
    ExportRule(DAOFactory daos, Connection conn) {
    	super(daos , conn);
    }
    /**
     * A null parent yields null without any query; otherwise every rule found for aclId is
     * appended in the order the DAO's collection iterates.
     */
    public Element export(Element element, int aclId) throws SQLException, DcmExportException {
    	if (element == null)
			return null;
	
		Collection rules = daos.getAccessRuleDao().findByAclId(conn, aclId);

		return exportRule(element, rules);
    }
    
    protected Element exportRule(Element element, Collection rules) throws SQLException, DcmExportException { 
        // A null collection leaves the parent untouched, so callers get back the element they
        // passed in.
        if (rules == null) return element;
    	
		AccessRule rule = null;
		for(Iterator  iterRules = rules.iterator() ; iterRules.hasNext();)
     	{
			rule  = (AccessRule) iterRules.next();
			Element ruleElement = new Element("rule");
			rule.getId();
			int position = rule.getPosition();
			String target = rule.getTarget(); 
			String protocol = rule.getProtocol();
			int sSubnetId = rule.getSourceSubnetId();
			String sAddressSpace = getAddressSpaceFromSubnetworkId(sSubnetId);
			String sSubnetName = getSubnetworkIp(sSubnetId);
			Integer sfPort = rule.getSourceFirstPort();
			Integer slPort = rule.getSourceLastPort();
			int dSubnetId = rule.getDestinationSubnetId();
			String dAddressSpace = getAddressSpaceFromSubnetworkId(dSubnetId);
			String dSubnetName = getSubnetworkIp(dSubnetId);
			Integer dfPort = rule.getDestinationFirstPort();
			Integer dlPort = rule.getDestinationLastPort();
			String options = rule.getOptions();
			
			
			// optional fields are only added if they are set 
			ruleElement.setAttribute("position", String.valueOf(position));
			ruleElement.setAttribute("target", target);
			if (protocol != null && protocol.trim().length() > 0)
				ruleElement.setAttribute("protocol", protocol);
			if (sAddressSpace != null && sAddressSpace.trim().length() > 0)
				ruleElement.setAttribute("source-address-space", sAddressSpace);
			ruleElement.setAttribute("source-subnet", sSubnetName);
			if (sfPort != null)
				ruleElement.setAttribute("source-first-port", String.valueOf(sfPort));
			if (slPort != null) 					
				ruleElement.setAttribute("source-last-port", String.valueOf(slPort));
			// Only null suppresses the destination address space here, so a blank name is still
			// written, unlike on the source side.
			if (dAddressSpace != null)
				ruleElement.setAttribute("destination-address-space", dAddressSpace);
			ruleElement.setAttribute("destination-subnet", dSubnetName);
			if (dfPort != null)
				ruleElement.setAttribute("destination-first-port", String.valueOf(dfPort));
			if (dlPort != null)
				ruleElement.setAttribute("destination-last-port", String.valueOf(dlPort));
			if (options != null && options.trim().length() > 0)
				ruleElement.setAttribute("options", options);
			element.addContent(ruleElement);
			
     	}
         return element;
    }  
	
	/**
	 * Resolves a subnetwork id to its address space name with two primary-key lookups, and returns
	 * null instead of failing when either record is not found.
	 */
	private String getAddressSpaceFromSubnetworkId(int subnetworkId) throws SQLException {
		AddressSpace addressSpace = null;
		
		Subnetwork subnet = null;
		subnet = daos.getSubnetworkDao().findByPrimaryKey(conn, subnetworkId);
		String addressSpaceName = null;
		if (subnet != null) {
			int addressSpaceId = subnet.getAddressSpaceId();
			addressSpace = daos.getAddressSpaceDAO().findByPrimaryKey(conn, addressSpaceId);
			if (addressSpace != null)
				addressSpaceName = addressSpace.getName(); 
		}
		
		return addressSpaceName;
		
	}
}
