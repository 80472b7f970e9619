package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * ExportMonitoringConfig Utility
 * 
 */
public class ExportMonitoringConfig extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    /**
     * Shared by all instances; used only for failures in getMonitoringAppName.
     */
    private static TIOLogger log =
        TIOLogger.getLogger(
            ExportMonitoringApp.class.getName());
    
  
  ExportMonitoringConfig(DAOFactory daos, Connection conn)
  {
      super(daos, conn);
  }
  
  /**
   * export: entry point for the toplogy
   *
   * @param Element topologyElem
   *    the xml element the monitoring-config elements are added to
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the Monitoring Configs
   */
  public Element export (Element topologyElem)
    throws java.sql.SQLException, DcmExportException
  {
      if (topologyElem == null)
          return null;
      
      //the entry point of all monitoring-configs
      Collection monitoringConfigs = daos.getMonitoringConfigurationDAO().findAll(conn);
      
      return exportMonitoringConfig(topologyElem, monitoringConfigs);
  }
  
  /**
   * exportMonitoringConfig : export all Monitoring Config objects
   *
   * @param Element topologyElem
   *    the xml element representing the Topology
   * @param Collection monitoringConfigs
   *   the Collection of MonitoringConfiguration (monitoring-config) objects
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the monitoring config objects
   */
  protected Element exportMonitoringConfig(Element topologyElem, Collection monitoringConfigs)
    throws java.sql.SQLException, DcmExportException
  {
      //for each monitoring config, get the elements
      if (monitoringConfigs == null)
          return topologyElem;
      
      MonitoringConfiguration monConfig = null;

      Iterator iterMonConfigs = monitoringConfigs.iterator();
      while (iterMonConfigs.hasNext()){
          monConfig = (MonitoringConfiguration) iterMonConfigs.next();
          String description = monConfig.getDescription();
          
          // The application id is a primitive int. Its name is resolved before the element is
          // built, and a failed lookup simply omits the monitoring-app attribute.
          int monAppId = monConfig.getMonitorAppId();
          String monAppName = getMonitoringAppName(monAppId);

          Element monConfigElement = new Element("monitoring-config");

          // This id keys the resource types and properties exported below, so it must be captured
          // before those calls.
          int monConfigId = exportIdAttribute(monConfigElement, monConfig);
          exportNameAttribute(monConfigElement, monConfig);
          
          if (description != null && description.trim().length()>0)
              monConfigElement.setAttribute("description", description);
          if (monAppName != null && monAppName.trim().length()>0)
              monConfigElement.setAttribute("monitoring-app", monAppName);
          
          //export the children here
          //first, the resource-types
          ExportResourceType resourceType = new ExportResourceType(daos, conn);
          // Resource types are exported before properties, which fixes their order among the
          // children. Each call's returned element replaces the local one.
          monConfigElement = resourceType.exportByMonConfigId(monConfigElement, monConfigId);
                
          //then, the properties exported will be under the monitoring-config
          ExportProperty property =  new ExportProperty(daos, conn);
          monConfigElement = property.export(monConfigElement, monConfigId);
          
          topologyElem.addContent(monConfigElement);
      }
      return topologyElem;
  }
  
  /**
   * getMonitoringAppName: get the name of the Monitoring App for this
   * monitoring-config.
   * 
   * @param int monAppId
   *            the id of the monitoring app
   * @return String name of the monitoring app, or null if it is not found
   */
  private String getMonitoringAppName(int monAppId){
      // Negative ids return null without a query. Zero is still looked up.
      if (monAppId < 0)
          return null;
      
      MonitoringApplication monitoringApp = null;
      
      // This method declares no checked exceptions, so query errors are logged and mapped to null,
      // like a missing application.
      try
      {
          monitoringApp = daos.getMonitoringApplicationDAO().findByMonitorAppId(conn, monAppId);
          if (monitoringApp != null)
              return monitoringApp.getName();
          
          // A missing application is logged with the type name and id, and export of the config
          // continues without the attribute.
          String[] params = { MonitoringApplication.class.getName(), String.valueOf(monAppId)};
          log.errorMessage(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound.getName(), params);
          return null;
      }
      catch (SQLException sqle)
      {
        log.errorMessage(ErrorCode.COPCOM219EdcmErrorQueryDB.getName(), sqle );
        return null;
      }
  }
}
