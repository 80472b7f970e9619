package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.Server;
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
 * ExportMonitoringApp Utility
 * 
 */
public class ExportMonitoringApp extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    /**
     * Shared by all instances; used only for lookup failures in getHostServerName.
     */
    private static TIOLogger log =
        TIOLogger.getLogger(
            ExportMonitoringApp.class.getName());
    
  ExportMonitoringApp(DAOFactory daos, Connection conn)
  {
      super(daos, conn);
  }
  
  /**
   * export: entry point for the toplogy
   *
   * @param Element topologyElem
   *    the xml element the monitoring-app elements are added to
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the Monitoring Apps 
   */
  public Element export (Element topologyElem)
    throws java.sql.SQLException, DcmExportException
  {
      if (topologyElem == null)
          return null;
      
      //the entry point of all monitoring apps
      Collection monitoringApps = daos.getMonitoringApplicationDAO().findAll(conn);
      
      return exportMonitoringApp(topologyElem, monitoringApps);
  }
  
  /**
   * exportMonitoringApp : export all Monitoring App objects
   *
   * @param Element topologyElem
   *    the xml element representing the Topology
   * @param Collection monitoringApps
   *   the Collection of MonitoringApplication (monitoring-app) objects
   * @throws SQLException, DcmExportException
   * @return Element topologyElem
   *   the xml element representing the Topology and the monitoring app objects
   */
  protected Element exportMonitoringApp(Element topologyElem, Collection monitoringApps)
    throws java.sql.SQLException, DcmExportException
  {
      //for each monitoring app, get the elements
      if (monitoringApps == null)
          return topologyElem;
      
      MonitoringApplication monApp = null;

      Iterator iterMonApps = monitoringApps.iterator();
      while (iterMonApps.hasNext()){
          monApp = (MonitoringApplication) iterMonApps.next();
          String description = monApp.getDescription();
          String vendor = monApp.getVendor();
          String version = monApp.getVersion();
          Integer serverId = monApp.getAppHostServerId();
          String serverName = null;
          // The host server is looked up only when the application has a host id. Otherwise no
          // server attribute is written.
          if (serverId != null)
              serverName = getHostServerName(serverId.intValue());

          Element monAppElement = new Element("monitoring-app");
          
          // The id written here is reused as the key for the device model, used workflows and
          // properties below. It must be obtained before those calls.
          int monAppId = exportIdAttribute(monAppElement, monApp);
          exportNameAttribute(monAppElement, monApp);
          exportLocaleAttribute(monAppElement, monApp);
          
          exportDeviceModelAttribute(monAppElement, monAppId);
          
          if (description != null && description.trim().length()>0)
            monAppElement.setAttribute("description", description);
          if (vendor != null && vendor.trim().length()>0)
            monAppElement.setAttribute("vendor", vendor);
          if (version != null && version.trim().length()>0)
            monAppElement.setAttribute("version", version);
          if (serverName != null && serverName.trim().length()>0)
            monAppElement.setAttribute("server", serverName);
                    
          //export the children here
          //first, the used workflows
          ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
          // Workflows are exported before properties, which fixes their order among the children.
          // The returned element replaces the local one and is the one appended.
          monAppElement = workflow.export(monAppElement, monAppId);
          
          //then, the properties exported will be under the monitoring-app
          ExportProperty property =  new ExportProperty(daos, conn);
          monAppElement = property.export(monAppElement, monAppId);
          
          topologyElem.addContent(monAppElement);
      }
      return topologyElem;
  }
  

  /**
   * getHostServerName: get the name of the host server running this
   * monitoring-app.
   * 
   * @param int serverId
   *            the id of the server
   * @throws SQLException
   * @return String serverName
   *    the name of the host server object, or null if it is not found
   */
  private String getHostServerName(int serverId) throws SQLException{
      // Negative ids return null without a query. Zero still goes to the database.
      if (serverId < 0)
          return null;
      
      // Lookup errors are logged and turned into null, so one bad host reference drops the server
      // attribute instead of stopping the whole export.
      try
      {
          com.quasavio.kanaha.datacentermodel.Server hostServer = null;
          
          hostServer = daos.getServerDao().findByPrimaryKey(conn, serverId);
          if (hostServer != null)
              return hostServer.getName();
          
          // A missing server is logged with the type name and id as parameters, and the export
          // continues.
          String[] params = { Server.class.getName(), String.valueOf(serverId)};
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
