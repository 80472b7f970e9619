package com.quasavio.ejb.operatingmode;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Session bean for operating mode management. Each call opens a
 * connection and delegates to {@link EffectiveModeImpl}.
 */
public class EffectiveModeBean extends KanahaSessionBean
    implements SessionBean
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
   * Created in ejbCreate and cleared in ejbRemove, so the business methods only work between those
   * two calls.
   */
  private EffectiveModeImpl impl = null;
  
  /**
   * Set (or reset) the failure mode for the given object.
   */
  public void setFailureMode(int objectId, boolean failure)
      throws ObjectNotFoundException, ObjectStateException {
    // Each call uses its own connection, and the finally block closes it even when the impl
    // throws.
    Connection conn = makeConnection();
    try {
      impl.setFailureMode(conn, objectId, failure);
    } finally {
      closeConnection(conn);
    }
    
  }

  /**
   * Return whether an object is in failure mode (or not).
   */
  public boolean isInFailureMode(int objectId)
      throws ObjectNotFoundException, ObjectStateException {
    // Maintenance is checked before failure, so a failed object that is also in maintenance
    // reports false here.
    return OperatingModeType.FAILURE.equals(getEffectiveMode(objectId));
  }

  /**
   * Set (or reset) the maintenance mode for the given object.
   * 
   * Maintenance mode of a container also affects the objects it contains.
   */
  public void setMaintenanceMode(int objectId, boolean maintenance)
      throws ObjectNotFoundException, ObjectStateException {
    Connection conn = makeConnection();
    try {
      impl.setMaintenanceMode(conn, objectId, maintenance);
    } finally {
      closeConnection(conn);
    }
    
  }

  /**
   * Return whether an object is in maintenance mode (or not).
   */
  public boolean isInMaintenanceMode(int objectId)
      throws ObjectNotFoundException, ObjectStateException {
    // This is also true when the object is not in maintenance itself but its cluster, application
    // or physical host is, unless the object has failed.
    return OperatingModeType.MAINTENANCE.equals(getEffectiveMode(objectId));
  }

  /**
   * Set the operating mode for a server, cluster, application or the
   * Kanaha root object.
   * 
   * Permitted values are the names of the DEFAULT, MANUAL,
   * SEMI_AUTOMATIC and AUTOMATIC operating modes.
   */
  public void setOperatingMode(int objectId, String opmode)
      throws ObjectNotFoundException, ObjectStateException,
      InvalidOperatingModeException {
    Connection conn = makeConnection();
    try {
      impl.setOperatingMode(conn, objectId, opmode);
    } finally {
      closeConnection(conn);
    }
    
  }

  /**
   * Return the effective operating mode for a server, cluster or application.
   */
  public OperatingModeType getEffectiveMode(int objectId)
      throws ObjectNotFoundException
  {
    Connection conn = makeConnection();
    try {
      return impl.getEffectiveMode(conn, objectId);
    } finally {
      closeConnection(conn);
    }
  }
  
  /**
   * Return the effective operating mode id for a server, cluster or application.
   */
  public int getEffectiveModeId(int objectId)
      throws ObjectNotFoundException
  {
    // This opens and closes its own connection through getEffectiveMode.
    return getEffectiveMode(objectId).getId();
  }
  
  /**
   * Return the effective operating mode name for a server, cluster or application.
   */
  public String getEffectiveModeName(int objectId)
      throws ObjectNotFoundException
  {
    return getEffectiveMode(objectId).getName();
  }
  
  /**
   * Return the the operating mode for a server, cluster or application.
   */
  public OperatingModeType getOperatingMode(int objectId)
      throws ObjectNotFoundException
  {
    Connection conn = makeConnection();
    try {
      return impl.getOperatingMode(conn, objectId);
    } finally {
      closeConnection(conn);
    }
  }
  
  /**
   * Return the the operating mode id for a server, cluster or application.
   */
  public int getOperatingModeId(int objectId)
      throws ObjectNotFoundException
  {
    return getOperatingMode(objectId).getId();
  }
  
  /**
   * Return the the operating mode name for a server, cluster or application.
   */
  public String getOperatingModeName(int objectId)
      throws ObjectNotFoundException
  {
    return getOperatingMode(objectId).getName();
  }
  
  public EffectiveModeBean() {
  }

  /**
   * super.ejbCreate runs first, so the impl is built from daos as it stands after the superclass
   * has created the bean.
   */
  public void ejbCreate() throws CreateException {
    super.ejbCreate();
    impl = new EffectiveModeImpl(daos);
  }

  public void  ejbRemove() throws EJBException {
    // The impl is closed and nulled before super.ejbRemove, so it releases its listener while the
    // bean is still set up.
    impl.close();
    impl = null;
    super.ejbRemove();
  }

}
