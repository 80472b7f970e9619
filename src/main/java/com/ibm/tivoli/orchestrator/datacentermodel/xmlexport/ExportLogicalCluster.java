package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LogicalCluster;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * ExportLogicalCluster Utility
 * 
 */
public class ExportLogicalCluster extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
  ExportLogicalCluster( DAOFactory daos, Connection conn)
  {
      super(daos, conn);
  }
  
  /**
   * export: entry point for the toplogy
   *
   * @param Element topologyElem
   *    the xml element the logical-cluster elements are added to
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the Logical Cluster objects
   */
  public Element export (Element topologyElem)
    throws java.sql.SQLException, DcmExportException
  {
      // A null parent is not an error here. The method returns null without querying, so callers
      // must handle a null result.
      if (topologyElem == null)
          return null;
      
      //the entry point of all logical clusters
      Collection logicalClusters = daos.getLogicalClusterDAO().findAll(conn);
      
      return exportLogicalClusters(topologyElem, logicalClusters);
  }
  
  /**
   * exportLogicalClusters : export all logical cluster objects
   *
   * @param Element topoElem
   *    the xml element representing the Topology
   * @param Collection logicalClusters
   *   the Collection of LogicalCluster (logical-cluster) objects
   * @throws SQLException, DcmExportException
   * @return Element topoElem
   *   the xml element representing the Topology and the logical cluster objects
   */
  protected Element exportLogicalClusters(Element topoElem, Collection logicalClusters)
    throws java.sql.SQLException, DcmExportException
  {
      //for each logical cluster, get the elements
      if (logicalClusters == null)
          return topoElem;
      
      LogicalCluster logicalCluster = null;

      Iterator iterLogicalClusters = logicalClusters.iterator();
      // Elements are appended in whatever order findAll returns the clusters.
      while (iterLogicalClusters.hasNext()){
          logicalCluster = (LogicalCluster) iterLogicalClusters.next();
          Element lcElement = new Element("logical-cluster");
          Integer vipId = logicalCluster.getVipId();
          Integer moduleId = logicalCluster.getModuleId();
          
          // Both ids are nullable Integers. A null id leaves its attribute out rather than writing
          // an empty or zero value.
          if (vipId != null)
              lcElement.setAttribute("vip-id", String.valueOf(vipId));
          
          if (moduleId != null)
              lcElement.setAttribute("software-module-id", String.valueOf(moduleId));
          
          // The element is appended even when both ids are null, so an attribute-less
          // logical-cluster element can appear in the output.
          topoElem.addContent(lcElement);
      }
      return topoElem;
  }
}
