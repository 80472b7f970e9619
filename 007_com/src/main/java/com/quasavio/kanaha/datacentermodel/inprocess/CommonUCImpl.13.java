package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Each public method without a Connection wraps its DAO calls in a TransactionTemplate. Reads use
 * select and writes use update, and any Throwable is passed to rethrow$. Overloads that take a
 * Connection run on the caller's connection instead.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
  protected DAOFactory        daos;

  /**
   * Picks the fabric of the switch behind the first nic of the platform that has a switch port. If
   * no nic has one, it falls back to the first fabric findAll returns. It returns null only when
   * there are no fabrics at all.
   */
  private SwitchFabric findSwitchFabricByHostPlatform(Connection conn, int hostPlatformId) throws SQLException {
    Collection nics = daos.getNicDao().findBySystemId(conn, hostPlatformId);
    for (Iterator nicsIter = nics.iterator(); nicsIter.hasNext();) {
      Nic nic = (Nic) nicsIter.next();

      // take the first switch we find for this nic
      SwitchPort switchPort = daos.getSwitchPortDao().findByNic(conn, new Integer(nic.getId()));
      if (switchPort != null) {
        Switch aSwitch = daos.getSwitchDao().findByPrimaryKey(conn, switchPort.getSystemId());
        return daos.getSwitchFabricDao().findByPrimaryKey(conn, aSwitch.getSwitchFabricId());
      }
    }

    // if no relationship to another system object, take the first
    // SwitchFabric in our table.
    Collection switchFabrics = daos.getSwitchFabricDao().findAll(conn);
    for (Iterator switchFabricsIter = switchFabrics.iterator(); switchFabricsIter.hasNext();) {
      SwitchFabric switchFabric = (SwitchFabric) switchFabricsIter.next();
      // Returns on the first pass, so the result depends on the row order of findAll.
      return switchFabric;
    }

    return null;
  }

  /**
   * Creates the one virtual switch that belongs to a host platform, in the fabric chosen by
   * findSwitchFabricByHostPlatform, and returns the new switch id. A fabric must be found, because
   * its id is read without a null check.
   */
  private int allocateVirtualSwitch(Connection conn, int hostPlatformId) throws SQLException {
    SwitchFabric switchFabric = findSwitchFabricByHostPlatform(conn, hostPlatformId);
    HostPlatform hostPlatform = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);

    // The switch name is the host platform name, a dash, then the SWITCH type name. For example, a
    // platform named "hp1" gives "hp1-" followed by that type name. The id -1 is passed in, and
    // the id that counts is the one insert returns.
    Switch virtualSwitch = new Switch(-1, DcmObjectType.SWITCH, null, hostPlatform.getName() + "-" + DcmObjectType.SWITCH
            .getName(), false, false, switchFabric.getId());
    // The physical container id ties this switch to its host platform; deallocateVirtualSwitch
    // finds the switch again only through this id, so it must stay set.
    virtualSwitch.setPhysicalContainerId(new Integer(hostPlatformId));

    return daos.getSwitchDao().insert(conn, virtualSwitch);
  }

  private void deallocateVirtualSwitch(Connection conn, int hostPlatformId) throws SQLException, DataCenterException {
    // A platform with no virtual switch is passed over without error; only the one switch found by
    // container id is deleted.
    Switch virtualSwitch = daos.getSwitchDao().findByPhysicalContainerId(conn, new Integer(hostPlatformId));
    if (virtualSwitch != null) {
      deleteSwitch(virtualSwitch.getId());
    }
  }

  /**
   * True exactly when a host platform row exists with this id.
   */
  public boolean isHostPlatform(final int serverId) {
    try {
      return ((Boolean) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Boolean(daos.getHostPlatformDAO().findByPrimaryKey(conn, serverId) != null);
        }
      }.select()).booleanValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Only the server id is used.
   */
  public boolean isHostPlatform(final Server server) {
    return isHostPlatform(server.getId());
  }

  /**
   * The insert and the virtual switch allocation run inside one update template.
   */
  public int createHostPlatform(final HostPlatform hostPlatform) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(createHostPlatform(hostPlatform, conn));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs on the caller's connection and transaction. The platform row is inserted first because
   * its new id is needed as the virtual switch's container and in its name.
   */
  public int createHostPlatform(final HostPlatform hostPlatform, final Connection conn) throws SQLException {
    int hostPlatformId = daos.getHostPlatformDAO().insert(conn, hostPlatform);
    allocateVirtualSwitch(conn, hostPlatformId);

    return hostPlatformId;
  }

  public void deleteHostPlatform(final int hostPlatformId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          deleteHostPlatform(hostPlatformId, conn);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * The order matters. Both refusal checks run before anything is deleted. The virtual switch is
   * removed before the platform row, since that switch points to the platform.
   */
  public void deleteHostPlatform(final int hostPlatformId, final Connection conn) throws SQLException,
          DataCenterException {
    HostPlatform hostPlatform = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);

    Collection virtualServers = daos.getServerDao().findByHostPlatformId(conn, hostPlatformId);

    if (!virtualServers.isEmpty()) {
      String[] params = { hostPlatform.getName()};
      throw new DataCenterException(ErrorCode.COPCOM228EdcmCannotDeleteHostPlatformWithServers, params);
    }

    // This calls the single-argument lookup, which runs in its own TransactionTemplate and not on
    // conn.
    if (findHostPlatformSoftwareByHostPlatform(hostPlatformId) != null) {
      String[] params = { hostPlatform.getName()};
      throw new DataCenterException(ErrorCode.COPCOM229EdcmCannotDeleteInstalledHostPlatform, params);
    }

    deallocateVirtualSwitch(conn, hostPlatformId);
    daos.getHostPlatformDAO().delete(conn, hostPlatformId);
  }

  public Collection findAllHostPlatforms() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public HostPlatform findHostPlatform(final int hostPlatformId) {
    try {
      return (HostPlatform) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  public Integer findHostPlatformSoftwareByHostPlatform(final int hostPlatformId) {
    try {
      return (Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = findHostPlatformSoftwareByHostPlatform(hostPlatformId, conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns the product id of the first associated product with type 3, or null if the platform
   * has no associations or none of that type.
   */
  public Integer findHostPlatformSoftwareByHostPlatform(int hostPlatformId, Connection conn) throws SQLException {
    Collection softwareAssociations = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, hostPlatformId);
    for (Iterator iterSoftwareAssociations = softwareAssociations.iterator(); iterSoftwareAssociations.hasNext();) {
      SoftwareAssociation softwareAssociation = (SoftwareAssociation) iterSoftwareAssociations.next();

      SoftwareProduct softwareProduct = daos.getSoftwareProductDao()
              .findByProductId(conn, softwareAssociation.getProductId());

      // software product type 3 marks host platform software
      if (softwareProduct.getTypeId().intValue() == 3)
        return new Integer(softwareProduct.getId());
    }
    return null;
  }

    public HostPlatform findHostPlatformByVirtualServer(final int virtualServerId) {
    try {
      return (HostPlatform) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findByVirtualServerId(conn, virtualServerId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public San findSan(final int sanId) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findByPrimaryKey(conn, sanId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public San findSan(final String name) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findAllSans() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public int createSan(final San san) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getSanDAO().insert(conn, san));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public void updateSan(final San san) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getSanDAO().update(conn, san);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }
  /**
   * Does not cascade. A SAN that still has any admin domain is refused, and the SAN row is left as
   * it is.
   */
  public void deleteSan(final int sanId) throws DataCenterException {
	 
    try {
    new TransactionTemplate() {
      protected void transaction() throws SQLException,DataCenterException
       {
          Collection sad=daos.getSanAdminDomainDAO().findBySanId(conn,sanId);
          if(sad.size() > 0){
             throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
          }else{
              daos.getSanDAO().delete(conn,sanId);
          }
          
      	  
        }
    }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public SanAdminDomain findSanAdminDomain(final int id) {
    try {
      return (SanAdminDomain) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public San findSanAdminDomain(final String name) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findSanAdminDomainsBySanId(final int sanId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findBySanId(conn, sanId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findAllSanAdminDomains() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public int createSanAdminDomain(final SanAdminDomain sanAdminDomain) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getSanAdminDomainDAO().insert(conn, sanAdminDomain));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public void updateSanAdminDomain(final SanAdminDomain sanAdminDomain) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getSanAdminDomainDAO().update(conn, sanAdminDomain);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Refuses if any FC switch is in the domain. Otherwise it removes, child before parent:
   * membership data and data paths, then each zone, then each zone set, then the domain itself.
   */
  public void deleteSanAdminDomain(final int sanAdminDomainId) throws DataCenterException {
    try {
    new TransactionTemplate() {
      protected void transaction() throws SQLException,DataCenterException
       {
           Collection fcSwitch=daos.getFcSwitchDAO().findBySanAdminDomainId(conn,new Integer(sanAdminDomainId));
          if(fcSwitch.size() > 0){
             throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
          }else{       
        	  
        	  // Zone sets are looked up with the admin domain id passed as the SAN fabric id.
        	  Collection zoneSets = daos.getZoneSetDAO().findBySanFabricId(conn, sanAdminDomainId);
        	  for (Iterator zoneSetIter = zoneSets.iterator(); zoneSetIter.hasNext();) {
        		  ZoneSet zoneSet = (ZoneSet) zoneSetIter.next();    
        		  Collection zones = daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId());
        		  for (Iterator zoneIter = zones.iterator(); zoneIter.hasNext();) {
        			  Zone zone = (Zone) zoneIter.next();
        			  Collection zmd = daos.getZoneMembershipDataDAO().findByZoneId(conn, zone.getId());
        			  // Both child collections are read before either is deleted, so the zone is
        			  // still present for both lookups.
        			  Collection dp = daos.getDataPathDAO().findByZoneId(conn, new Integer (zone.getId()));
        			  for (Iterator zmdIter = zmd.iterator(); zmdIter.hasNext();) {
        				  ZoneMembershipData zmData = (ZoneMembershipData) zmdIter.next();
        				  daos.getZoneMembershipDataDAO().delete(conn,zmData.getId());
        			  }
        			  for (Iterator dpIter = dp.iterator(); dpIter.hasNext();) {
        				  DataPath datapath = (DataPath) dpIter.next();
        				  daos.getDataPathDAO().delete(conn,datapath.getId());
        			  }
        			  // Deleted only after its membership data and data paths are gone.
        			  daos.getZoneDAO().delete(conn, zone.getId());
        		  }
        		  daos.getZoneSetDAO().delete(conn, zoneSet.getId());
        	  }
        	  
              daos.getSanAdminDomainDAO().delete(conn,sanAdminDomainId);
          }
          
        }
    }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public FcSwitch findFcSwitch(final int id) {
    try {
      return (FcSwitch) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public FcSwitch findFcSwitchByName(final String name) {
    try {
      return (FcSwitch) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findFcSwitchesBySanAdminDomainId(final int sadId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findBySanAdminDomainId(conn, new Integer(sadId));
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findAllFcSwitches() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public int createFcSwitch(final FcSwitch fcSwitch) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getFcSwitchDAO().insert(conn, fcSwitch));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public void updateFcSwitch(final FcSwitch fcSwitch) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getFcSwitchDAO().update(conn, fcSwitch);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Nics, network interfaces, interface cards and power outlets on the switch block the delete.
   * Protocol end points do not block it; they are deleted first, and then the switch row is
   * deleted.
   */
  public void deleteFcSwitch(final int fcSwitchId) throws DataCenterException {
    try {
    new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException
         {
             Collection nic=daos.getNicDao().findBySystemId(conn,fcSwitchId);
             Collection ni=daos.getNetworkInterfaceDao().findBySystemId(conn,fcSwitchId);
             Collection ic=daos.getInterfaceCardDAO().findBySystemId(conn,fcSwitchId);
             Collection po=daos.getPowerOutletDao().findByDeviceId(conn,new Integer(fcSwitchId));
            // Any one non-empty collection is enough to refuse, and nothing has been deleted at
            // that point.
            if(nic.size() > 0 || ni.size() > 0 || ic.size() > 0 || po.size() > 0 ){
               throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
            }else{
            	Collection protocolEndPoints = daos.getProtocolEndPointDAO().findByManagedSystem(conn,new Integer(fcSwitchId));
            	deleteProtocolEndPoints(conn, protocolEndPoints);
                daos.getFcSwitchDAO().delete(conn,fcSwitchId);
            }
        	
          }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
   
  }

  public LogicalVolume findLogicalVolume(final int id) {
    try {
      return (LogicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public LogicalVolume findLogicalVolumeByName(final String name) {
    try {
      return (LogicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findLogicalVolumesByStorageCapabilitiesId(final int scId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn, scId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findLogicalVolumesByVolumeContainerId(final int vgId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByVolumeContainerId(conn, vgId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findLogicalVolumesByVolumeContainerIdAndServerId(final int vgId, final int serverId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByVolumeContainerIdAndServerId(conn, vgId, serverId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findLogicalVolumesByLogicalVolumeTypeId(final int lvtId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByLogicalVolumeTypeId(conn, lvtId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public Collection findAllLogicalVolumes() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public int createLogicalVolume(final LogicalVolume logicalVolume) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getLogicalVolumeDAO().insert(conn, logicalVolume));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }



}
