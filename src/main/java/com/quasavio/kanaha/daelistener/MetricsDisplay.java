/*
 * Writes or deletes metric snapshots for every server of a cluster. The constructor gets two
 * use-case objects from UCFactory, a snapshot DAO from the Oracle DAO factory and one read-write
 * connection. Updates go through the data acquisition engine use case, while deletes use the DAO
 * with that connection.
 */
package com.quasavio.kanaha.daelistener;

import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.MetricSnapshotDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class which will update the Metrics table.
 */
public class MetricsDisplay
{
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger log = Logger.getLogger(MetricsDisplay.class);

  private DataAcquisitionEngineUC daeUC = null;
  private ApplicationUC appUC = null;
  private MetricSnapshotDAO metricSnapshotDao = null;
  private Connection masterConn = null;
  
  /**
   * Constructor : Create instances of data access classes
   */
  public MetricsDisplay()
  {
    daeUC = UCFactory.newDataAcquisitionEngineUC();
    appUC = UCFactory.newApplicationUC();
    // Fully qualified because its simple name matches the imported dao.DAOFactory type it is
    // assigned to.
    DAOFactory daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
    metricSnapshotDao = daos.getMetricSnapshotDAO();
    // Opened once here and kept for the object's lifetime; clearClusterMetrics reuses it for every
    // delete.
    masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
  }
  
  /**
   * Update metrices for all servers in a cluster
   * @param clusterId The cluster ID
   * @param now the Date object which represents now
   * @param value the metric value
   */
  public void updateClusterMetrics(int clusterId, Date now, double value)
  {
    // Gives every server of the cluster the same value and timestamp. For example, servers 4 and 9
    // with value 0.75 yield the snapshots (4, now, 0.75) and (9, now, 0.75) in one update call. A
    // null collection returns without writing, but an empty one still makes the call with an empty
    // array. Failures are logged, not thrown.
    Collection servers = appUC.findServersByClusterId(clusterId);
    
    List metrics = new ArrayList();
    if (servers != null) {
      Iterator iter = servers.iterator();
      while (iter.hasNext()) {
        Server server = (Server)iter.next();
        metrics.add(new MetricSnapshot(server.getId(), now, value));
      }
    } else {
      return;
    }
    try {
      daeUC.updateMetricSnapshot((MetricSnapshot[])metrics.toArray(new MetricSnapshot[metrics.size()]));
    } catch (DataCenterException dce) {
      log.error(dce.getLogString());
    }
  }
  
  /**
   * Clear all metrices for all servers in cluster
   * @param clusterId The cluster ID 
   */
  public void clearClusterMetrics(int clusterId )
  {
    // Deletes each server's snapshots in a separate call, so an SQLException for one server is
    // logged as a warning and the remaining servers are still cleared. A null collection does
    // nothing.
    Collection servers = appUC.findServersByClusterId(clusterId);
    
    if (servers != null) {
      Iterator iter = servers.iterator();
      while (iter.hasNext()) {
        Server server = (Server)iter.next();
        try {
          metricSnapshotDao.delete(masterConn, server.getId());
        } catch (SQLException e) {
          log.warn("clearClusterMetrics clusterID=" + clusterId + ", serverId=" + server.getId() +
                e.getMessage());
        }
      }
    } else {
      return;
    }
  }
}
