/*
 * Reads and sets operating modes for applications, for clusters and for the global object id 0,
 * all through one effective-mode proxy. Methods keyed by an application or cluster id first look
 * the id up in the data center model through the application use case. When that lookup returns
 * null they throw ObjectNotFoundException with the id as text, so an id of the wrong kind is
 * rejected before the proxy is called. The constructor must create both collaborators, because
 * each method uses them without a null check.
 */
package com.ibm.tc.soap;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.operatingmode.IEffectiveModeProxy;
import com.quasavio.ejb.operatingmode.InvalidOperatingModeException;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import org.apache.log4j.Logger;

public class OperationsMode {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                             "5724-F75\n" +
                                             "(C) Copyright IBM Corp.  2003, 2004\n" +
                                             "All Rights Reserved\n" +
                                             "US Government Users Restricted Rights -" +
                                             "Use, duplication or \n" +
                                             "disclosure restricted by GSA ADP Schedule " +
                                             "Contract with IBM Corp.";

  //Instance variables
  private Logger log = Logger.getLogger(OperationsMode.class);
  /**
   * Proxy that holds and changes the modes; every mode read and write here delegates to it.
   */
  private IEffectiveModeProxy opmode;
  /**
   * Used only for the application and cluster existence checks.
   */
  private ApplicationUC dcm = null;

  public String getApplicationMode(int applId)
    throws ObjectNotFoundException
  {
    if (!isApplicationResource(applId))
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(applId) );

    // Reads the mode set on the object itself, whereas getEffectiveApplicationMode asks the proxy
    // for its effective mode of the same id; both return the mode's name.
    return opmode.getOperatingMode(applId).getName();
  }

  public String getClusterMode(int clusterId)
    throws ObjectNotFoundException
  {
    if (!isClusterResource(clusterId))
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(clusterId) );

    return opmode.getOperatingMode(clusterId).getName();
  }

  public String getEffectiveApplicationMode(int applId)
    throws ObjectNotFoundException
  {
    if (!isApplicationResource(applId))
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(applId) );

    return opmode.getEffectiveMode(applId).getName();
  }

  public String getEffectiveClusterMode(int clusterId)
    throws ObjectNotFoundException
  {
    if (!isClusterResource(clusterId))
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(clusterId) );

    return opmode.getEffectiveMode(clusterId).getName();
  }

  public String getGlobalMode()
  {
    try
    {
      // object id 0 stands for the global operating mode
      return opmode.getOperatingMode(0).getName();
    }
    catch (ObjectNotFoundException e)
    {
      log.error(e.getMessage(), e);
      // If the proxy cannot find object 0, the error is logged and the name of
      // OperatingModeType.DEFAULT is returned instead, so this call does not throw.
      return OperatingModeType.DEFAULT.getName();
    }
  }

  public void setApplicationMaintenanceMode(int appId, boolean enable, String comment)
    throws ObjectNotFoundException, ObjectStateException
  {
    // An ObjectStateException is logged and passed on to the caller, as is ObjectNotFoundException.
    try
    {
      if (!isApplicationResource(appId))
        throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                           String.valueOf(appId) );

      opmode.setMaintenanceMode(appId, enable);
    }
    catch (ObjectStateException e)
    {
      log.error(e.getMessage(), e);
      throw e;
    }
  }

  public void setApplicationMode(int appId, String newMode)
    throws ObjectNotFoundException, ObjectStateException, InvalidOperatingModeException
  {
    // An id that is not an application, even if it is a cluster, never reaches the proxy.
    // InvalidOperatingModeException and ObjectStateException from the proxy pass straight to the
    // caller.
    if (isApplicationResource(appId))
    {
      opmode.setOperatingMode(appId, newMode);
    }
    else
    {
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(appId) );
    }
  }

  public void setClusterMode(int clusterId, String newMode)
   throws InvalidOperatingModeException, ObjectNotFoundException, ObjectStateException
  {
    if (isClusterResource(clusterId))
    {
      opmode.setOperatingMode(clusterId, newMode);
    }
    else
    {
      throw new ObjectNotFoundException( ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                         String.valueOf(clusterId) );
    }
  }

  public void setGlobalMode(String newMode)
   throws ObjectStateException, InvalidOperatingModeException
  {
    try
    {
      // object id 0 stands for the global operating mode
      opmode.setOperatingMode(0, newMode);
    }
    catch (ObjectNotFoundException e)
    {
      // A missing global object is only logged, so setGlobalMode then returns normally and the
      // caller cannot tell that the mode was not set.
      log.error(e.getMessage(), e);
    }
  }

  public void setMaintenanceMode(int objectId, int typeId, boolean enable, String comment)
   throws ObjectNotFoundException, ObjectStateException
  {
    // No application or cluster check is made here, so any object id goes straight to the proxy.
    opmode.setMaintenanceMode(objectId, enable);
  }

  private boolean isApplicationResource(int objectId)
  {
    // Existence is decided only by whether findApplication returns null. The log line is at debug
    // level, and the caller raises the exception.
    Application app = dcm.findApplication(objectId);

    if (app == null)
    {
      log.debug("Resource ID " + objectId + " is not an application resource.");
      return false;
    }

    return true;
  }

  private boolean isClusterResource(int objectId)
  {
    Cluster cluster = dcm.findCluster(objectId);

    if (cluster == null)
    {
      log.debug("Resource ID " + objectId + " is not a cluster resource.");
      return false;
    }

    return true;
  }

  public OperationsMode() throws Exception
  {
    // Any exception from creating the proxy or the application use case leaves the constructor, so
    // no instance exists without both.
    opmode = new EffectiveModeProxy();
    dcm = UCFactory.newApplicationUC();
  }
}
