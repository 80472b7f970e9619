package com.quasavio.ejb.operatingmode;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.Failable;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDAO;
import com.quasavio.kanaha.datacentermodel.dao.ClusterDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.DcmObjectIdDAO;
import com.quasavio.kanaha.datacentermodel.dao.DiscoverableDAO;
import com.quasavio.kanaha.datacentermodel.dao.FailableDAO;
import com.quasavio.kanaha.datacentermodel.dao.MaintainableDAO;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.jms.invocation.EncoderBase;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

/**
 * This class provides business for calculation and setting of
 * effective operating modes.
 * 
 * The operating mode is stored as a resource broker property of the
 * object. Maintenance and failure take precedence over the operating
 * mode, and maintenance of an application or cluster carries over to
 * the objects it contains. Changes of the effective mode are sent to
 * the change listener and propagated to contained objects.
 */
class EffectiveModeImpl
{
  public static final String IBM_COPYRIGHT = 
    "Licensed Materials - Property of Acme\n" +
    "5724-F75\n" +
    "(C) Copyright Acme Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP Schedule" +
    " Contract with Acme Corp.";
  
  /**
   * The logger name comes from the class looked up by name, so a missing class fails here at class
   * load time.
   */
  private static Logger log = Logger.getLogger(classForName("com.quasavio.ejb.operatingmode.EffectiveModeImpl").getName());
    
  /**
   * The operating mode is stored as this property under the RESOURCE_BROKER component. setOpmode
   * and getOpmode must use the same key.
   */
  static final String PROPERTY_NAME = "OperationsMode-current";

  DiscoverableDAO discDao;
  MaintainableDAO mDao;
  FailableDAO fDao;
  PropertiesDAO pDao;
  DcmObjectIdDAO dDao;
  ServerDAO sDao;
  ClusterDAO cDao;
  ApplicationDAO aDao;
  EffectiveModeChangeListener listener;
  
  EffectiveModeImpl (DAOFactory daos) {
    // The listener is a proxy made by InvocationFactory. close() casts it to EncoderBase.
    this(daos.getDiscoverableDao(), daos.getMaintainableDao(),
        daos.getFailableDao(), daos.getPropertiesDao(),
        daos.getDcmObjectIdDao(),
        daos.getServerDao(), daos.getClusterDao(),
        daos.getApplicationDao(),
        (EffectiveModeChangeListener)InvocationFactory.getInstance().
                     createProxy(classForName("com.quasavio.ejb.operatingmode.EffectiveModeChangeListener")));
  }
  
  /**
   * close() casts the listener to EncoderBase, so a listener passed in here must be one if close
   * is called.
   */
  EffectiveModeImpl(DiscoverableDAO discDao, MaintainableDAO mDao, FailableDAO fDao,
      PropertiesDAO pDao, DcmObjectIdDAO dDao, ServerDAO sDao, ClusterDAO cDao,
      ApplicationDAO aDao, EffectiveModeChangeListener listener) {
    this.discDao = discDao;
    this.mDao = mDao;
    this.fDao = fDao;
    this.pDao = pDao;
    this.dDao = dDao;
    this.sDao = sDao;
    this.cDao = cDao;
    this.aDao = aDao;
    this.listener = listener;
  }
  
  /**
   * Return the effective operating mode for a server, cluster or application.
   * 
   * MAINTENANCE if the object is in maintenance, otherwise FAILURE if it
   * has failed, otherwise the mode calculated from the object and its
   * containers.
   */
  OperatingModeType getEffectiveMode(Connection conn, int objectId)
      throws ObjectNotFoundException
  {
    try {
      // Maintenance is checked before failure, so it takes precedence. Objects with no
      // Maintainable or Failable row skip that check.
      Maintainable m = mDao.findByPrimaryKey(conn, objectId);
      if (m != null && m.isInMaintenance())
        return OperatingModeType.MAINTENANCE;
      
      Failable f = fDao.findByPrimaryKey(conn, objectId);
      if (f != null && f.isFailed())
        return OperatingModeType.FAILURE;
      
      // This throws ObjectNotFoundException when the id has no DcmObjectId.
      return calcOperatingMode(conn, objectId);
    } catch (SQLException e) {
      throw new EJBException(e);
    }
  }

  /**
   * Return the the operating mode for a server, cluster or application.
   */
  OperatingModeType getOperatingMode(Connection conn, int objectId)
      throws ObjectNotFoundException
  {
    try {
      DcmObjectId oid = dDao.findByPrimaryKey(conn, objectId);
      if (oid == null)
        throw new ObjectNotFoundException(objectId);
      OperatingModeType opmode = getOpmode(conn, oid.getType().getId(), objectId);
      // When no mode is stored, the result is DEFAULT rather than null.
      return (opmode != null) ? opmode : OperatingModeType.DEFAULT;
    } catch (SQLException e) {
      throw new EJBException(e);
    }

  }

  /**
   * Set (or reset) the failure mode for the given object.
   */
  void setFailureMode(Connection conn, int objectId, boolean failure)
      throws ObjectNotFoundException, ObjectStateException
  {
    try {
      // The true flag takes the object lock before the failable is read, as setMaintenanceMode
      // does.
      DcmObjectId o = dDao.findByPrimaryKey(conn, true, objectId);
      Failable f = fDao.findByPrimaryKey(conn, objectId);
      if (f == null) {
        if (o == null) {
          throw new ObjectNotFoundException(objectId);
        }
        String[] params = { "failure", o.getType().getName(), Integer.toString(objectId) };
        throw new ObjectStateException(ErrorCode.COPJEE048EejbInvalidAttribute, params);
      }
      // When the flag is unchanged, nothing is written and no notice is sent.
      if (f.isFailed() != failure) {
        // The old mode is read before the update and the new one after it. sendJmsNotice only acts
        // when they differ, e.g. setting failure on a server already in maintenance stays
        // MAINTENANCE and sends nothing.
        OperatingModeType oldMode = getEffectiveMode(conn, objectId);
        f.setFailed(failure);
        fDao.update(conn, f);
        sendJmsNotice(conn, o.getType().getId(), objectId, oldMode, getEffectiveMode(conn, objectId));
      }
    } catch (SQLException e) {
      throw new EJBException(e);
    }
    
  }
  
  private void setDiscoveredMode(Connection conn, int objectId, boolean discovered) {
    try {
      Discoverable d = discDao.findByPrimaryKey(conn, objectId);
      if (d != null) {
        d.setNewDiscovered(discovered);
        discDao.update(conn, d);
      }
    } catch (SQLException e) {
      throw new EJBException(e);
    }
  }

  /**
   * Set (or reset) the maintenance mode for the given object.
   * 
   * Maintenance mode of a container also affects the objects it contains.
   */
  void setMaintenanceMode(Connection conn, int objectId, boolean maintenance)
      throws ObjectNotFoundException, ObjectStateException
  {
    try {
      // The discovered flag is only cleared when leaving maintenance, and this happens before the
      // maintainable is looked up. Objects without a Discoverable row are skipped.
      if (!maintenance) {
        // if the object is being taken out of maintenance mode,
        // then clear the discovered flag.
        setDiscoveredMode(conn, objectId, false);
      }
      Maintainable m = mDao.findByPrimaryKey(conn, objectId);
      if (m == null) {
        DcmObjectId o = dDao.findByPrimaryKey(conn, objectId);
        if (o == null)
          throw new ObjectNotFoundException(objectId);
        String[] params = { "maintenance", o.getType().getName(), Integer.toString(objectId) };
        throw new ObjectStateException(ErrorCode.COPJEE048EejbInvalidAttribute, params);
      }
      // This takes the object lock. The maintainable is then reread so that the comparison below
      // uses state read under the lock.
      dDao.findByPrimaryKey(conn, true, objectId);
      // grab object lock, now reread the maintainable
      m = mDao.findByPrimaryKey(conn, objectId);
      if (m.isInMaintenance() != maintenance) {
        OperatingModeType oldMode = getEffectiveMode(conn, objectId);
        m.setInMaintenance(maintenance);
        mDao.update(conn, m);
        OperatingModeType newMode = getEffectiveMode(conn, objectId);
        log.debug("setMaintenanceMode(maintainableId=" + objectId + 
            ",maintenance=" + maintenance + "): " +
            "oldMode=" + oldMode.getName() + ",newMode=" + newMode.getName());
        
        sendJmsNotice(conn, m.getObjectTypeId(), objectId, oldMode, newMode);
      }
    } catch (SQLException e) {
      throw new EJBException(e);
    }
    
  }

  /**
   * Set the operating mode for a server, cluster, application or the
   * Kanaha root object.
   * 
   * Permitted values are the names of the DEFAULT, MANUAL,
   * SEMI_AUTOMATIC and AUTOMATIC operating modes.
   */
  void setOperatingMode(Connection conn, int objectId, String opmode)
      throws ObjectNotFoundException, ObjectStateException,
      InvalidOperatingModeException
  {
    try {
      DcmObjectId o = dDao.findByPrimaryKey(conn, objectId);
      if (o == null)
        throw new ObjectNotFoundException(objectId);
      
      // Only these four object types accept an operating mode. Every other type gets
      // ObjectStateException for "operating-mode".
      if (DcmObjectType.SERVER.equals(o.getType()) ||
          DcmObjectType.CLUSTER.equals(o.getType()) ||
          DcmObjectType.APPLICATION.equals(o.getType()) ||
          DcmObjectType.KANAHA.equals(o.getType())) {
    
        // Names are compared exactly. A null opmode matches none of them and is rejected.
        if (!OperatingModeType.DEFAULT.getName().equals(opmode) &&
            !OperatingModeType.MANUAL.getName().equals(opmode) &&
            !OperatingModeType.SEMI_AUTOMATIC.getName().equals(opmode) &&
            !OperatingModeType.AUTOMATIC.getName().equals(opmode))
          throw new InvalidOperatingModeException(opmode);
        
        OperatingModeType currentMode = getOpmode(conn, o.getType().getId(), objectId);
        // currentMode is null when no property is stored yet, so the first set always writes.
        if (currentMode == null || !opmode.equals(currentMode.getName())) {
          OperatingModeType oldMode = getEffectiveMode(conn, objectId);
          setOpmode(conn, o.getType().getId(), objectId, opmode);
          sendJmsNotice(conn, o.getType().getId(), objectId, oldMode, getEffectiveMode(conn, objectId));
        }
      } else {
        String[] params = { "operating-mode", o.getType().getName(), Integer.toString(objectId) };
        throw new ObjectStateException(ErrorCode.COPJEE048EejbInvalidAttribute, params);
      }
    } catch (SQLException e) {
      throw new EJBException(e);
    }
    
  }

  private void sendJmsNotice(Connection conn, int typeId, int objectId,
      OperatingModeType oldMode, OperatingModeType newMode) throws SQLException,
      ObjectNotFoundException
  {
    // No listener call and no propagation happen when the effective mode is unchanged.
    if (!oldMode.equals(newMode)) {
      // When entering or leaving maintenance mode, propagate to contained
      // maintainables that are not in maintenance mode themselves.
      // Otherwise propagate to contained objects whose own opmode is DEFAULT.
      PropogationDispatcher dispatcher;
      // The dispatcher is chosen once from the top-level change and reused at every level of the
      // recursion.
      if (OperatingModeType.MAINTENANCE.equals(oldMode) || 
          OperatingModeType.MAINTENANCE.equals(newMode)) {
        dispatcher = new PropogationDispatcher() {
          // objId is the type id and objectId is the object id. This check ignores the type.
          public boolean isPropogationRequired(Connection conn, int objId,int objectId) throws SQLException {
            Maintainable m = mDao.findByPrimaryKey(conn, objectId);
            // Children in maintenance themselves keep MAINTENANCE, so they are skipped. Children
            // with no Maintainable row are skipped too.
            return m != null && !m.isInMaintenance();
          }
        };
      } else {
        dispatcher = new PropogationDispatcher() {
          public boolean isPropogationRequired(Connection conn, int objId,int objectId) throws SQLException {
            // Only children whose stored mode is DEFAULT or unset are notified, since they
            // inherit the container's mode.
            OperatingModeType childMode = getOpmode(conn, objId, objectId);
            return childMode == null || OperatingModeType.DEFAULT.equals(childMode);
          }
        };
      }
      sendJmsNotice(conn, typeId, objectId, oldMode, newMode, dispatcher);
    }
  }

  private void sendJmsNotice(Connection conn, int typeId, int objectId,
      OperatingModeType oldMode, OperatingModeType newMode,
      PropogationDispatcher dispatcher) throws SQLException,
      ObjectNotFoundException
  {
    // The object itself is notified first. Contained objects get the same old and new mode names,
    // not modes calculated for themselves.
    listener.effectiveModeChanged(typeId, objectId,
        oldMode.getName(), newMode.getName());
    // Propagation runs from Kanaha to applications, then clusters, then servers. Servers and other
    // types end the recursion.
    if (typeId == DcmObjectType.KANAHA.getId()) {
      sendKanahaJmsNotice(conn, oldMode, newMode, dispatcher);
    } else if (typeId == DcmObjectType.APPLICATION.getId()) {
      sendApplicationJmsNotice(conn, objectId, oldMode, newMode, dispatcher);
    } else if (typeId == DcmObjectType.CLUSTER.getId()) {
      sendClusterJmsNotice(conn, objectId, oldMode, newMode, dispatcher);
    }
  }

  private void sendKanahaJmsNotice(Connection conn,
      OperatingModeType oldMode, OperatingModeType newMode,
      PropogationDispatcher dispatcher) throws SQLException,
      ObjectNotFoundException
  {
    // notify the applications that need the change propagated to them.
    Collection apps = aDao.findAll(conn);
    // Kanaha changes are offered to every application, since they all fall back to the Kanaha
    // mode.
    for (Iterator appsIter = apps.iterator(); appsIter.hasNext();) {
      Application app = (Application)appsIter.next();
      if (dispatcher.isPropogationRequired(conn, DcmObjectType.APPLICATION.getId(), app.getId()))
        sendJmsNotice(conn, app.getObjectTypeId(), app.getId(), oldMode, newMode, dispatcher);
    }
  }

  private void sendApplicationJmsNotice(Connection conn, int objectId,
      OperatingModeType oldMode, OperatingModeType newMode,
      PropogationDispatcher dispatcher) throws SQLException,
      ObjectNotFoundException
  {
    Collection clusters = cDao.findByApplicationId(conn, objectId);
    // notify the contained clusters that need the change propagated to them.
    for (Iterator clusterIter = clusters.iterator(); clusterIter.hasNext();) {
      Cluster cluster = (Cluster)clusterIter.next();
      if (dispatcher.isPropogationRequired(conn, DcmObjectType.CLUSTER.getId(), cluster.getId()))
        sendJmsNotice(conn, cluster.getObjectTypeId(), cluster.getId(), oldMode, newMode, dispatcher);
    }
  }

  private void sendClusterJmsNotice(Connection conn, int objectId,
      OperatingModeType oldMode, OperatingModeType newMode,
      PropogationDispatcher dispatcher) throws SQLException,
      ObjectNotFoundException
  {
    Collection servers = sDao.findByClusterId(conn, new Integer(objectId));
    // notify the contained servers that need the change propagated to them.
    for (Iterator serverIter = servers.iterator(); serverIter.hasNext();) {
      Server server = (Server)serverIter.next();
      if (dispatcher.isPropogationRequired(conn, DcmObjectType.SERVER.getId(), server.getId()))
        sendJmsNotice(conn, server.getObjectTypeId(), server.getId(), oldMode, newMode, dispatcher);
    }
  }

  void close() {
    ((EncoderBase)listener).close();
  }

  private void setOpmode(Connection conn, int typeId, int objectId,
      String opmode) throws SQLException
  {
    // The old property is deleted, then a new one is created, which replaces the value. Both steps
    // use the caller's connection.
    pDao.delete(conn, KanahaComponent.RESOURCE_BROKER.getId(), objectId, PROPERTY_NAME);
    pDao.create(conn, KanahaComponent.RESOURCE_BROKER.getId(), objectId, PROPERTY_NAME, opmode);
  }

  private OperatingModeType calcOperatingMode(Connection conn, int objectId)
      throws SQLException, ObjectNotFoundException
  {
    DcmObjectId o = dDao.findByPrimaryKey(conn, objectId);
    if (o == null)
      throw new ObjectNotFoundException(objectId);
    
    OperatingModeType opmode;
      // Kanaha and any other type use only their own stored property.
      if (DcmObjectType.SERVER.equals(o.getType()))
        opmode = calcServerOpmode(conn, objectId);
      else if (DcmObjectType.CLUSTER.equals(o.getType()))
        opmode = calcClusterOpmode(conn, objectId);
      else if (DcmObjectType.APPLICATION.equals(o.getType()))
        opmode = calcApplicationOpmode(conn, objectId);
      else
        opmode = getOpmode(conn, o.getType().getId(), objectId);
      // A missing property becomes DEFAULT, e.g. when neither the application nor Kanaha has one.
      return (opmode != null) ? opmode : OperatingModeType.DEFAULT;
  }

  private OperatingModeType getOpmode(Connection conn, int typeId, int objectId)
      throws SQLException
  {
    String opmodeName = pDao.findProperty(conn, KanahaComponent.RESOURCE_BROKER.getId(), objectId, PROPERTY_NAME);
    return OperatingModeType.getOperatingModeType(opmodeName);
  }
  
  /**
   * This returns MAINTENANCE, the server's own mode, or the mode of its cluster chain. The
   * Maintainable and Server rows are dereferenced without null checks.
   */
  private OperatingModeType calcServerOpmode(Connection conn, int objectId)
      throws SQLException
  {
    Maintainable m = mDao.findByPrimaryKey(conn, objectId);
    if (m.isInMaintenance())
      return OperatingModeType.MAINTENANCE;
    
    Server s = sDao.findByPrimaryKey(conn, objectId);
    OperatingModeType containerOpmode = OperatingModeType.DEFAULT;
    if (s.getClusterId() != null) {
      // This checks the cluster chain, which includes the cluster's application.
      OperatingModeType opmode = calcClusterOpmode(conn, s.getClusterId().
                                                   intValue());
      if (OperatingModeType.MAINTENANCE.equals(opmode))
        return OperatingModeType.MAINTENANCE;
      containerOpmode = opmode;
    }
    if (s.isVirtual()) {
      // a virtual server is in maintenance when its physical container is
      OperatingModeType opmode = calcServerOpmode(conn, s.getPhysicalContainerId().intValue());
      if (OperatingModeType.MAINTENANCE.equals(opmode))
        return OperatingModeType.MAINTENANCE;
    }
    // the server's own mode wins unless it is unset or DEFAULT
    OperatingModeType ownOpmode = getOpmode(conn, DcmObjectType.SERVER.getId(), objectId);
    if (ownOpmode != null && !ownOpmode.equals(OperatingModeType.DEFAULT))
      return ownOpmode;
    return containerOpmode;
  }

  private OperatingModeType calcClusterOpmode(Connection conn, int objectId)
      throws SQLException
  {
    Maintainable m = mDao.findByPrimaryKey(conn, objectId);
    if (m.isInMaintenance())
      return OperatingModeType.MAINTENANCE;
    Cluster c = cDao.findByPrimaryKey(conn, objectId);
    // Application maintenance carries over to the cluster before the cluster's own mode is
    // considered.
    OperatingModeType appOpmode = calcApplicationOpmode(conn, c.getApplicationId());
    if (OperatingModeType.MAINTENANCE.equals( appOpmode))
      return OperatingModeType.MAINTENANCE;

    // the cluster's own mode wins unless it is unset or DEFAULT
    OperatingModeType opmode = getOpmode(conn, DcmObjectType.CLUSTER.getId(), objectId);
    // Example: application mode unset and Kanaha AUTOMATIC. A cluster with MANUAL gives MANUAL,
    // while a cluster with DEFAULT or no mode gives AUTOMATIC.
    if (opmode != null && !opmode.equals(OperatingModeType.DEFAULT))
      return opmode;
    
    return appOpmode;
  }

  private OperatingModeType calcApplicationOpmode(Connection conn,
      int objectId) throws SQLException
  {
    Maintainable m = mDao.findByPrimaryKey(conn, objectId);
    if (m.isInMaintenance())
      return OperatingModeType.MAINTENANCE;
    
    OperatingModeType opmode = getOpmode(conn, DcmObjectType.APPLICATION.getId(), objectId);
    // fall back to the Kanaha-wide mode when the application has none of its own
    if (opmode == null || opmode.equals(OperatingModeType.DEFAULT)) {
      // This can still be null when Kanaha has no property. calcOperatingMode turns null into
      // DEFAULT.
      opmode = getOpmode(conn, DcmObjectType.KANAHA.getId(), DcmObjectId.KANAHA.getId());
    }
    return opmode;
  }
  
  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked exception becomes an Error, so static initialisers and constructors can call
      // this without a try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * For each contained object, this decides whether a mode change is forwarded to it and on down
   * to its own contents.
   */
  private interface PropogationDispatcher {
    public boolean isPropogationRequired(Connection conn, int typeId, int objectId) throws SQLException;
  }

}
