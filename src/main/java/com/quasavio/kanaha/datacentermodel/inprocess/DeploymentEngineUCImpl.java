/*
 * Reads and changes deployment data for the deployment engine: network interfaces, storage pools,
 * routing, ACLs, cluster membership, server owners, switch port VLANs, netboot NICs, RSA
 * credentials, configuration drifts and deployment plans. Most methods build an anonymous
 * TransactionTemplate whose transaction() works on the inherited conn through the DAO registry
 * daos. Lookups assign their result to value and hand it back from select(), cast to the declared
 * type, while changes run through update(). The change methods read a row, adjust it and write it
 * back in the same transaction. Several of them first test a precondition with assertTrue.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class DeploymentEngineUCImpl extends CommonUCImpl
	implements DeploymentEngineUC {

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F75\n" + 
		"(C) Copyright Acme Systems  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
    public DeploymentEngineUCImpl() {}

    public String findIpaddress(final int systemId, final int vlanId) {
		Collection ifaces = (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getNetworkInterfaceDao()
						.findAccassibleBySystemAndVlanId(conn, systemId, vlanId);
			}
		}.select();
		NetworkInterface iface = null;
		// Only the first interface the collection's iterator yields is used; with an empty
		// collection the method returns null.
		if (ifaces.size() > 0) {
			iface = (NetworkInterface) ifaces.iterator().next();
		}
		return (iface == null) ? null : iface.getIpaddress();
	}

    public StorageAllocationPool findStorageAllocationPool(final int poolId) {
		return (StorageAllocationPool) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getStorageAllocationPoolDAO()
							.findByPrimaryKey(conn, poolId);
			}
		}.select();
    }
    
    /**
     * A null id returns null without touching the database; otherwise the int overload does the
     * lookup.
     */
    public Cluster findCluster(Integer clusterId) {
    	return clusterId == null ? null : findCluster(clusterId.intValue());
    }
    
    public RoutingInfo findDefaultRoutingInfo(final int groupId) {
		return (RoutingInfo) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getRoutingInfoDao().findDefaultByGroupId(conn, groupId);
			}
		}.select();
	}

    public Collection findRoutingInfo(final int groupId) {
		return (Collection)new TransactionTemplate() {
			protected void transaction() throws SQLException {
        value = daos.getRoutingInfoDao().findByGroupId(conn, groupId);
      }
		}.select();
	}

    public Collection findAclRules(final int aclId) {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getAccessRuleDao().findByAclId(conn, aclId);
			}
		}.select();    	
    }
    
    public Acl findAcl(final int aclId) {
		return (Acl) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getAclDao().findByPrimaryKey(conn, aclId);
			}
		}.select();    	
    }
   
    public Collection findAclInterface(final int aclId) {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getAclNetworkInterfaceDao().findByAclId(conn, aclId);
			}
		}.select();    	
    }

    public AclNetworkInterface findAclByNetworkInterface(final int networkInterfaceId) {
		return (AclNetworkInterface) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, networkInterfaceId);
			}
		}.select();    	
    }
    
    /**
     * Removes only the pairing of this ACL with this network interface, identified by both ids.
     */
    public void deleteAclInterface(final int aclId, final int networkInterfaceId)
    throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction() throws SQLException {
				daos.getAclNetworkInterfaceDao().delete(conn, aclId, networkInterfaceId);
			}
		}.update();
    }
    
   public void addServerToCluster(final int clusterId, final int serverId)
        throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction()
				throws SQLException, DataCenterException {
				ServerDAO dao = daos.getServerDao();
				
				Cluster cluster = daos.getClusterDao()
					.findByPrimaryKey(conn, clusterId);
				
				// The server count and the capacity test run in the same transaction as the write.
				// With getMaxServers of 4, a cluster holding 3 servers passes and a cluster
				// holding 4 fails the assertTrue below.
				int serverCount = dao.findByClusterId(conn,
						new Integer(clusterId))
						.size();
				assertTrue(serverCount < cluster.getMaxServers());
				
				Server server = dao.findByPrimaryKey(conn, serverId);
				server.setClusterId(new Integer(clusterId));
				dao.update(conn, server);
			}
		}.update();
    }
       
    public void setServerOwner(final int serverId, final Integer ownerId)
        throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction() throws SQLException {
				ServerDAO dao = daos.getServerDao();

				Server server = dao.findByPrimaryKey(conn, serverId);

				// A null ownerId clears both the owner and its type. Otherwise the owner is looked
				// up through findDcmObject, so that its object type id is stored next to the id.
				Integer ownerTypeId = null;
				if (ownerId != null) {
					DcmObject owner = findDcmObject(ownerId.intValue());
					ownerTypeId = new Integer(owner.getObjectType().getId());
				}
				server.setOwner(ownerId, ownerTypeId);

				dao.update(conn, server);
			}
		}.update();
    }

    public void removeServerFromCluster(final int clusterId, final int serverId)
        throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction()
				throws SQLException, DataCenterException {
				ServerDAO dao = daos.getServerDao();


				Cluster cluster = daos.getClusterDao()
					.findByPrimaryKey(conn, clusterId);
				
				// The cluster must stay above its minimum after removal. With getMinServers of 2,
				// a cluster of 3 servers passes and a cluster of 2 fails. The server must also
				// have a pool id before its cluster id is cleared.
				int serverCount = dao.findByClusterId(conn,
						new Integer(clusterId))
						.size();
				assertTrue(serverCount > cluster.getMinServers());
				
				Server server = dao.findByPrimaryKey(conn, serverId);
				assertTrue(server.getPoolId() != null);
				server.setClusterId(null);
				dao.update(conn, server);
			}
		}.update();
    }

    public void setNetworkInterfaceIPAddress(final int ifaceId,
            final int subnetworkId, final String ipaddress)
        throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction()
				throws SQLException, DataCenterException {
				// With a null ipaddress the subnet check is skipped and the address is cleared.
				// The subnetwork id is still written from subnetworkId either way.
				if (ipaddress != null) {
					Subnetwork subnet = daos
							.getSubnetworkDao()
							.findByPrimaryKey(conn, subnetworkId);
					assertTrue(subnet.isIpaddressOnSubnetwork(ipaddress));
				}
        
				NetworkInterfaceDAO dao = daos.getNetworkInterfaceDao();

				NetworkInterface iface = dao.findByPrimaryKey(conn, ifaceId);
				iface.setIpaddress(ipaddress);
				iface.setSubnetworkId(new Integer(subnetworkId));
				dao.update(conn, iface);
			}
		}.update();
    }
    
    public void setSwitchPortVlan(final int portId, final Integer vlanId)
		throws DataCenterException
        {
		new TransactionTemplate()
			{
			protected void transaction()
				throws SQLException
				{
				SwitchPortDAO dao = daos.getSwitchPortDao();
				// The port is read with the extra true argument, and vlanId is stored as given, so
				// null reaches setVlanId unchanged.
				SwitchPort port = dao.findByPrimaryKey(conn, true, portId);
				port.setVlanId(vlanId);
				dao.update(conn, port);
				}
			}.update();
        }
    
    
    public Nic findNetbootNic(final int systemId)
    {
    return (Nic)new TransactionTemplate()
        {
        protected void transaction() throws SQLException
            {
            value = daos.getNicDao().findNetbootBySystemId(conn, systemId);
            }
        }.select();
    }

    public Collection findAllRsaCredentialsBySearchKey(final String searchKey)
    {
    return (Collection)new TransactionTemplate()
        {
        protected void transaction() throws SQLException
            {
            value = daos.getRsaCredentialsDAO().findAllBySearchKey(conn, searchKey);
            }
        }.select();
    }

    /*
     * Returns the drifts of the device for the attribute that match the given
     * object id, parent object id, object type and new value.
     */
    public Collection findMatchingDrifts(final int deviceId, 
    									 final int parentObjectId, 
    									 final int objectId, 
    									 final String objectType, 
    									 final String attributeName, 
    									 final String newValue)
    {
    return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
            		// The DAO narrows the drifts only by device and attribute. The loop then
            		// drops, through the iterator, every drift whose object id, parent object id,
            		// object type or new value differs from the arguments, so the collection
            		// returned is the DAO's collection filtered in place.
            		Collection foundCollection = 
            			daos.getConfigDriftDAO().findByDeviceIdandAttribute(
        					conn, new Integer(deviceId), attributeName);
                	Iterator foundIterator = foundCollection.iterator();
                	while (foundIterator.hasNext()) {
                    	ConfigDrift configDrift = (ConfigDrift) foundIterator.next();
                   		if (configDrift.getObjectId().intValue() != objectId
                   			|| configDrift.getParentObjectId().intValue() != parentObjectId
                   			|| !configDrift.getObjectType().equals(objectType)
                   			|| !configDrift.getNewValue().equals(newValue))
                   		{
                			foundIterator.remove();
                   		}
                	}
                value = foundCollection;
                }
            }.select();
    }

    public final String findDeploymentPlan(final int appId) {
        return (String) new TransactionTemplate() {
            protected void transaction() throws SQLException {
            		// The plan text is taken from the application's deployment data row found by
            		// appId.
            		ApplicationDeploymentData	add	=
            			daos.getApplicationDeploymentDataDAO().findByPrimaryKey(conn, appId);
                    value = add.getDeploymentPlanByValues();
            }
        }.select();
    }
}
