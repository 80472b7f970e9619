package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.jms.invocation.Encoder;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 ClustermanagerImpl is the implementation of the ClusterManager class.
 See {@link com.quasavio.ejb.resource.ClusterManager} for more details.
 */

class ClusterManagerImpl {

  public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of Acme Systems Inc.\n5724-F75\n(C) Copyright Acme Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -"
          + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

  /**
   * The Class is looked up once and cached in clusterManagerImplClass. That field is declared
   * further down and must keep having no initializer. An "= null" there would run after this line
   * and wipe the cached value.
   */
  private static Logger log = Logger.getLogger( ClusterManagerImpl.clusterManagerImplClass == null ? ( ClusterManagerImpl.clusterManagerImplClass = classForName( "com.quasavio.ejb.resource.ClusterManagerImpl" ) ): ClusterManagerImpl.clusterManagerImplClass );
  private DAOFactory daos;
  private KanahaEJBHelper helper;
  /**
   * Notified after each database update. close() needs it to implement Encoder.
   */
  private ClusterChangeListener listener;

 /**
  CONSTRUCTOR.<BR>
  initiates the datamembers.
 
  @param daos {@link com.quasavio.kanaha.datacentermodel.dao.DAOFactory}
  @param listener the listener notified of cluster changes
 */
 
  ClusterManagerImpl(DAOFactory daos, ClusterChangeListener listener) {
    this.daos = daos;
    this.helper = new KanahaEJBHelper(daos);
    this.listener = listener;
  }

  ClusterManagerImpl(DAOFactory daos) {
    this.daos = daos;
    this.helper = new KanahaEJBHelper(daos);
    // The proxy class is resolved once and cached in clusterChangeListenerClass for later
    // instances.
    this.listener = ((ClusterChangeListener)
                     InvocationFactory.getInstance().createProxy((clusterChangeListenerClass == null ? ( clusterChangeListenerClass = classForName("com.quasavio.ejb.resource.ClusterChangeListener") ) : clusterChangeListenerClass)));
  }

  /**
   * Casts to Encoder. A listener passed to the two-argument constructor that does not implement it
   * makes this throw ClassCastException.
   */
  void close() {
    ((Encoder) listener).close();
  }

  /**
   Add Server to a Cluster.<br>
   This will add the passed Server(ID) to the passed Cluster(ID).
 
   @param conn {@link java.sql.Connection}
   @param clusterId the ID of a Cluster
   @param serverId the ID of a Server
   @throws ObjectStateException Thrown when the Server is already part of the Cluster.
   @throws ObjectNotFoundException Thrown when either the Server, Cluster, or the both
   cannot be found in the database.
   @throws SQLException Thrown when (if) an error occurs in any Queries issued through 'conn'.
  */
  void addServer(Connection conn, int clusterId, int serverId)
           throws SQLException, 
                  ObjectNotFoundException,
                  ObjectStateException {

    // validate the input
    Cluster    cluster = helper.verifyCluster(conn, clusterId);
    Server     server  = helper.verifyServer(conn, serverId);
    // Only a repeat add to the same cluster is rejected. A server already in another cluster is
    // moved by overwriting its cluster id, and only addServerToCluster is sent.
    if  ((server.getClusterId() != null) &&
         (server.getClusterId().intValue() == cluster.getId()))
    {
      throw new ObjectStateException(ErrorCode.COPJEE043EejbCannotAddServer, Integer.toString(cluster.getId()));    }

    // Counted before the update, so the server being added is not included. With maxServers 4 and
    // 4 members, the message is logged and the server becomes the fifth.
    int        serverCount = daos.getServerDao().findByClusterId(conn, new Integer(cluster.getId())).size();
    if (serverCount >= cluster.getMaxServers())
    {
      // The limit is advisory and nothing stops the add.
      log.debug("Number of servers exceeds cluster maximum.");
    } 
    server.setClusterId(new Integer(cluster.getId()));
    daos.getServerDao().update(conn, server);
    // Sent only after the update returns. A SQLException from the update skips the notification.
    listener.addServerToCluster(cluster.getId(), server.getId());
  }

  /**
   Remove a Server from a Cluster.<br>
   This method removes a(The) server from the cluster that it belongs to. 
   
   @param conn {@link java.sql.Connection}
   @param serverId the ID of a Server 
   @throws ObjectNotFoundException Thrown when either the server or the associated cluster cannot
   be found.
   @throws SQLException Thrown when (if) an error occurs in any Queries issued through 'conn'.
  */
  void removeServer(Connection conn, int serverId)
              throws SQLException, 
                     ObjectNotFoundException {

    // validate the input
    Server  server = helper.verifyServer(conn, serverId);

    if (server.getClusterId() == null ) {
      String[] args = { Integer.toString(serverId) };
      throw new ObjectNotFoundException(ErrorCode.COPJEE062EejbServerNotInCluster, args);
    }

    Cluster cluster = helper.verifyCluster(conn, server.getClusterId());

    // Counted before the update, so the server being removed is included. With minServers 2 and 2
    // members, the message is logged and one member remains.
    int             serverCount = daos.getServerDao().findByClusterId(conn, 
                                                                      new Integer(cluster.getId())).size();
    if (serverCount <= cluster.getMinServers()) {
      log.debug("Number of servers is less then " +
                         "cluster minimum.");
    } 
    // Clearing the cluster id is the whole removal; the server record itself stays.
    server.setClusterId(null);
    daos.getServerDao().update(conn, server);
    listener.removeServerFromCluster(cluster.getId(), server.getId());
  }

  /**
   Set a Cluster 'managed' to true/false.<br>
   Sets the passed Cluster (ID) 'managed' to the passed boolean 'managed'.
   
   @param conn {@link java.sql.Connection}
   @param clusterId the ID of a Cluster 
   @throws ObjectNotFoundException Thrown if the associated Cluster cannot be found.
   @throws SQLException Thrown when (if) an error occurs in any Queries issued through 'conn'.
  */
  void setManaged(Connection conn, int clusterId, boolean managed)
            throws SQLException, 
                   ObjectNotFoundException {

    Cluster cluster = helper.verifyCluster(conn, clusterId);

    // Set the cluster to be managed(true/false).
    cluster.setManaged(managed);
    daos.getClusterDao().update(conn, cluster);
    // Sent after the update, with the value as passed rather than re-read from the database.
    listener.onClusterManagedEvent(cluster.getId(), managed);
  }

  static Class clusterManagerImplClass;

  static Class clusterChangeListenerClass;

  /**
   Loads the class with the passed name.
 
   @param className the name of the class that needs it's definition found
   @return Class - The class that was found.<br>
  */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error so this can be called from static field
      // initializers, which cannot throw checked exceptions.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
