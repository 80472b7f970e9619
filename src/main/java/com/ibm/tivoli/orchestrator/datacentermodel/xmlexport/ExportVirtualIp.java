/*
 * Exports every virtual IP as a "virtual-ip" element under the given parent. export loads all
 * virtual IPs, and exportVirtualIp writes each one's id, name, load balancer, address, TCP port
 * range, output port and optional balancing algorithm, then nests its properties.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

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

public class ExportVirtualIp extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportVirtualIp(DAOFactory daos,Connection conn){
		super(daos,conn);
	}

	/**
	 * A null parent returns null before any query.
	 */
	public Element export(Element element) throws SQLException, DcmExportException{
		if(element == null){
			return null;
		}

		Collection vips = daos.getVirtualIpDao().findAll(conn);
		
		return exportVirtualIp(element, vips);					
	}

	
	protected Element exportVirtualIp(Element element,Collection vips) throws SQLException, DcmExportException{

		//If not exist, return empty
		if(vips == null){
			// A null collection returns the parent untouched.
			return element;
		}
				
		VirtualIp vip = null;

		Iterator iterVips = vips.iterator();
		while(iterVips.hasNext()){//for each virtual ip
			vip = (VirtualIp)(iterVips.next());
			Element vipElement = new Element ("virtual-ip");
			
			// The returned id is used below as the key for the nested properties.
			int vipId = exportIdAttribute(vipElement, vip);
			
			int loadBalancerId = vip.getLoadBalancerId();
			// The load balancer is fetched by its id, and its name, not the id, is written as the
			// "load-balancer" attribute.
			LoadBalancer loadBalancer = daos.getLoadBalancerDao().findByPrimaryKey(conn, loadBalancerId);
			String loadBalancerName = loadBalancer.getName();
			
			String vipAddress = vip.getVirtualIpAddress();
			int inTcpPortFirst = vip.getInTcpPortFirst();
			int inTcpPortLast = vip.getInTcpPortLast();
			int outTcpPort = vip.getDefaultOutputTcpPort();
			String algorithm = vip.getBalancingAlgorithm();
					
			exportNameAttribute(vipElement, vip);			
			vipElement.setAttribute("load-balancer", loadBalancerName);
			vipElement.setAttribute("virtual-ip-address", vipAddress);
			// The three port values are always written as decimal numbers, including 0.
			vipElement.setAttribute("in-tcp-port-first", String.valueOf(inTcpPortFirst));
			vipElement.setAttribute("in-tcp-port-last", String.valueOf(inTcpPortLast));
			vipElement.setAttribute("out-tcp-port", String.valueOf(outTcpPort));
			// A null or blank algorithm is left out; any other value is written as given.
			if (algorithm != null && algorithm.trim().length() > 0)
				vipElement.setAttribute("balancing-algorithm", algorithm);
			
			//add property
			ExportProperty property = new ExportProperty(daos,conn);
			vipElement = property.export(vipElement,vipId);

			// Each element is attached only after its properties have been added.
			element.addContent(vipElement);
		}

		return element;
	}

}
