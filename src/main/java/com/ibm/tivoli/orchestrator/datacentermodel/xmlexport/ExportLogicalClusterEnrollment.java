package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LogicalClusterNWIface;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * ExportLogicalClusterEnrollment Utility
 * 
 */
public class ExportLogicalClusterEnrollment extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
  ExportLogicalClusterEnrollment( DAOFactory daos, Connection conn)
  {
      super(daos, conn);
  }
  
  /**
   * export: entry point for the toplogy
   *
   * @param Element topologyElem
   *    the xml element the logical-cluster-enrollment elements are added to
   * @param int interfaceTemplateId
   *    the id of the network interface template
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the Logical Cluster Enrollment objects
   */
  public Element export (Element topologyElem, int interfaceTemplateId)
    throws java.sql.SQLException, DcmExportException
  {
      // A null parent returns null before any query, so callers must handle a null result.
      if (topologyElem == null)
          return null;
      
      //the entry point of all logical cluster enrollments of the interface template
      Collection logicalClusterEnrollments = daos.getLogicalClusterNWIfaceDAO().findByInterfaceTemplateId(conn, interfaceTemplateId);
      
      return exportLogicalClusterEnrollment(topologyElem, logicalClusterEnrollments);
  }
  
  /**
   * exportLogicalClusterEnrollment : export all logical cluster enrollment objects
   *
   * @param Element topoElem
   *    the xml element the logical-cluster-enrollment elements are added to
   * @param Collection logicalClusterEnrollments
   *   the Collection of LogicalClusterNWIface (logical-cluster-enrollment) objects
   * @throws SQLException, DcmExportException
   * @return Element topoElem
   *   the xml element with the logical cluster enrollment objects
   */
  protected Element exportLogicalClusterEnrollment(Element topoElem, Collection logicalClusterEnrollments)
    throws java.sql.SQLException, DcmExportException
  {
      //for each enrollment, get the elements
      if (logicalClusterEnrollments == null)
          return topoElem;
      
      LogicalClusterNWIface logicalClusterNWIface = null;

      Iterator iterInterfaces = logicalClusterEnrollments.iterator();
      while (iterInterfaces.hasNext()){
          logicalClusterNWIface = (LogicalClusterNWIface) iterInterfaces.next();
          Element lceElement = new Element("logical-cluster-enrollment");
          // This id is read from each enrollment row. The interfaceTemplateId argument of export
          // is not in scope here and is only used to select the rows.
          int interfaceTemplateId = logicalClusterNWIface.getInterfaceTemplateId();
          int logicalClusterId = logicalClusterNWIface.getLogicalClusterId();
          
          // These ids are primitive ints, so absence is signalled by zero or a negative value
          // rather than null. Such values drop the attribute; for example, an id of 0 writes
          // nothing.
          if (interfaceTemplateId > 0)
              lceElement.setAttribute("network-interface-template-id", String.valueOf(interfaceTemplateId));
          
          if (logicalClusterId > 0)
              lceElement.setAttribute("logical-cluster-id", String.valueOf(logicalClusterId));
          
          // The element is appended even if both attributes were dropped.
          topoElem.addContent(lceElement);
      }
      return topoElem;
  }
}
