/*
 * Builds one group-monitoring-config element for each distinct group that appears in any
 * monitoring application config group association. It first collects the group ids from every
 * association. Then, for each id, ExportGroup and ExportResourceTypeConfig fill a fresh element in
 * turn before it is attached to the parent. Groups with no association get no element.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/**
 * This class exports group monitoring config nodes in the XML document by exporting the data out
 * of the DCM database.
 */
public class ExportGroupMonitoringConfig extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportGroupMonitoringConfig(DAOFactory daos, Connection conn){
        super(daos,conn);
    }

    public Element export(Element element)throws SQLException,DcmExportException {

        if (element==null)
            return null;

        // The Vector keeps ids in first-seen order and the contains() check skips repeats, so
        // associations for groups 7, 3, 7 yield elements for 7 and then 3. contains() is a linear
        // scan, so collecting ids grows quadratically with the number of distinct groups.
        Vector distinctGroupIds = new Vector();
        
        MonAppConfigGroupAssociation monAppConfigGroupAssoc=null;

        // Find all the MonAppConfigGroupAssociation
        Collection assocs = daos.getMonAppConfigGroupAssociationDAO().findAll(conn);
        Iterator iterAssocs = assocs.iterator();
        while (iterAssocs.hasNext()) {
            monAppConfigGroupAssoc = (MonAppConfigGroupAssociation) iterAssocs.next();
            Integer groupId = new Integer(monAppConfigGroupAssoc.getGroupDcmObjectId());
            if (!distinctGroupIds.contains(groupId)) {
                distinctGroupIds.add(groupId);
            }
        }

        Iterator iterGroups = distinctGroupIds.iterator();
        int groupId;
        while (iterGroups.hasNext()) {
            groupId = ((Integer)iterGroups.next()).intValue();

            Element gmcElement = new Element("group-monitoring-config");
            // Group
            ExportGroup group = new ExportGroup(daos, conn);
            // Both exporters take and return the element being built, so the group content is
            // appended before the resource type config content, and that call order fixes their
            // order in the output.
            gmcElement = group.export(gmcElement, groupId);
            // Resource Type Config
            ExportResourceTypeConfig config = new ExportResourceTypeConfig(daos, conn);
            gmcElement = config.export(gmcElement,groupId);
            element.addContent(gmcElement);
        }
        return element;
    }
}
