/*
 * Exports every load balancer in the DCM as a load-balancer element. Identity, name, locale,
 * device model, type name, failed and maintenance flags and software stack are written as
 * attributes. Child elements come from a fixed chain of exporters covering network interfaces,
 * NICs, interface cards, firewall, used workflows, power outlets, properties, service access
 * points and discovery associations. Each exporter takes the element and the load balancer id and
 * returns the element with content appended, so the call order is the child order. A type id with
 * no LoadBalancerType row stops the export of the remaining load balancers.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports load balancer nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportLoadBalancer extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportLoadBalancer(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    public Element export(Element element)throws SQLException,DcmExportException {
        if (element==null)
            return null;

        // findAll covers every load balancer; exportLoadBalancer can also be called directly with
        // a subset.
        Collection loadBalancers = daos.getLoadBalancerDao().findAll(conn);
        return exportLoadBalancer(element, loadBalancers);
     }

    protected Element exportLoadBalancer(Element element, Collection loadBalancers) throws SQLException,DcmExportException {
        if (loadBalancers==null)
            return element;

        LoadBalancer loadBalancer = null;
        Iterator iterLoadBalancers = loadBalancers.iterator();
        while (iterLoadBalancers.hasNext()) {
            loadBalancer = (LoadBalancer)iterLoadBalancers.next();

            Element lbElement = new Element("load-balancer");
            // Export attributes

            // id (internally usable only)
            int loadBalancerId = exportIdAttribute(lbElement,loadBalancer);

            // type
            int lbTypeId = loadBalancer.getLoadBalancerTypeId();
            LoadBalancerType lbType =
                daos.getLoadBalancerTypeDao().findByPrimaryKey(conn, lbTypeId);
            // A missing type throws DcmExportException with the type class name and the id as
            // message parameters. No partial element for this load balancer reaches the parent,
            // but elements already added for earlier load balancers stay attached.
            if (lbType == null) {
                String[] params = new String[] {
                    (loadBalancerTypeClass==null ? loadBalancerTypeClass=classForName("com.quasavio.kanaha.datacentermodel.LoadBalancerType") : loadBalancerTypeClass).getName(),
                    String.valueOf(lbTypeId)
                };
                throw new
                    DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
            }

            String lbTypeName = lbType.getName();

            // failed
            boolean isFailed = loadBalancer.isFailed();

            // in maintenance
            boolean isInMaintenance = loadBalancer.isInMaintenance();

            // Export common system attributes
            // name
            exportNameAttribute(lbElement,loadBalancer);
            // locale
            exportLocaleAttribute(lbElement,loadBalancer);
            // device model
            exportDeviceModelAttribute(lbElement,loadBalancerId);

            // The type is set after the common system attributes, so the element's attribute order
            // follows these calls.
            lbElement.setAttribute("type", lbTypeName);
            // failed
            exportFailableAttribute(lbElement, isFailed);
            // maintainable
            exportMaintainableAttribute(lbElement, isInMaintenance);
            // software-stack
            exportSoftwareStackAttribute(lbElement, loadBalancerId);

            // Export sub-elements

            // networkInterface
            ExportNetworkInterface netInterface = new ExportNetworkInterface(daos, conn);
            lbElement = netInterface.exportWithNullNic(lbElement, loadBalancerId);
            // nic
            ExportNic nic = new ExportNic(daos, conn);
            lbElement = nic.export(lbElement, loadBalancerId);
            // interface card
            ExportIc ic = new ExportIc(daos,conn);
            lbElement = ic.export(lbElement, loadBalancerId);
            // firewall
            ExportFirewall firewall = new ExportFirewall(daos,conn);
            // ExportFirewall adds an empty firewall child only when the router DAO also finds this
            // same id.
            lbElement = firewall.export(lbElement, loadBalancerId);
            // used-workflow
            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos,conn);
            lbElement = workflow.export(lbElement, loadBalancerId);
            // power-outlet
            ExportPowerOutlet outlet = new ExportPowerOutlet(daos,conn);
            lbElement = outlet.export(lbElement, loadBalancerId);
            // property
            ExportProperty property = new ExportProperty(daos,conn);
            lbElement = property.export(lbElement, loadBalancerId);            
            // sap
            ExportSap sap = new ExportSap(daos,conn);
            lbElement = sap.exportByManagedSystem(lbElement, loadBalancerId);
            // discovery-assoc
            ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos,conn);
            lbElement = discAssoc.export(lbElement, loadBalancerId);            
            
            // The element is attached only after all its children are built, so an exception from
            // any child exporter leaves it out of the parent.
            element.addContent(lbElement);
        }

        return element;
    }
    /**
     * Lazily filled cache of the LoadBalancerType class, used only to name the type in the
     * missing-type error.
     */
    static Class loadBalancerTypeClass;
    /**
     * Loads a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError, so callers need no catch clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
