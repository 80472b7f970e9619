package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.RecommendationRequestResource;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO;
import com.quasavio.kanaha.datacentermodel.dao.RoutingInfoDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Use-case implementation for clusters, servers and blade admin servers. The DAO factory in daos
 * must be set before any method runs; every method dereferences it.
 */
public class CommonUCImpl  implements CommonUC, Serviceable {
	/**
	 * The DAO factory.
	 */
	protected DAOFactory daos;

	// ////////////////////////////////////////////////////////////////
	// Transactional methods
	// ////////////////////////////////////////////////////////////////

    /**
     * Removes a cluster from the model.
     */
    public void deleteCluster(final Connection conn, final int clusterId)
        throws SQLException, DataCenterException {
    	// The check runs before anything is deleted, so a cluster that still has overflow servers
    	// is rejected with its id as the only message parameter and nothing in the model changes.
    	if (daos.getServerDao().findOverflowByClusterId(conn, new Integer(clusterId)).size() > 0) {
            String[] params = new String[]{Integer.toString(clusterId)};
    		throw new DataCenterException(ErrorCode.COPCOM057EdcmClusterHasOverflowServers, params);
    	}

        // Dependent rows are removed before the cluster row, which is deleted last.
        Collection recommendations = this.daos.getRecommendationDao().findByCluster(conn, clusterId);
        deleteRecommendations(conn, recommendations);
        
        Collection protocolEndPoints = this.daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(clusterId));
        deleteProtocolEndPoints(conn, protocolEndPoints);
        
        // Only dedicated servers are deleted with the cluster. The check above guarantees that no
        // overflow servers are attached.
        Collection servers = this.daos.getServerDao().findDedicatedByClusterId(conn, new Integer(clusterId));
        for (Iterator serverIter = servers.iterator(); serverIter.hasNext();) {
            Server server = (Server) serverIter.next();
            deleteServer(conn, server.getId());
        }
        
    	// need to delete the routes associated with the cluster
    	RoutingInfoDAO rinfoDao = this.daos.getRoutingInfoDao();
        Collection collection = rinfoDao.findByGroupId(conn, clusterId);
	    for(Iterator rinfoInter = collection.iterator(); rinfoInter.hasNext();) {
	        RoutingInfo info = (RoutingInfo) rinfoInter.next();
	        rinfoDao.delete(conn, info.getId());
	    }
	    
	    // need to delete the processorInfo for the cluster as well
    	ProcessorInfoDAO pinfoDao = this.daos.getProcessorInfoDao();
        Collection collection2 = pinfoDao.findByClusterId(conn, clusterId);
        for(Iterator pinfoIter = collection2.iterator(); pinfoIter.hasNext();) {
        	ProcessorInfo info = (ProcessorInfo) pinfoIter.next();
            // Processor info properties are removed before the processor info they belong to.
            this.daos.getProcessorInfoPropertiesDao().deleteByProcessorInfoId(conn, info.getId());
            pinfoDao.delete(conn, info.getId());
        }
        
        // The SLOs associated with the cluster need to be deleted.
        ServiceLevelObjectiveDAO sloDao = this.daos.getServiceLevelObjectiveDao();
        Collection slos = sloDao.findByClusterId(conn, new Integer(clusterId));
        for (Iterator it = slos.iterator(); it.hasNext();) {
            ServiceLevelObjective slo = (ServiceLevelObjective) it.next();
            sloDao.delete(conn, slo.getId());
        }

        // remove the various cluster-cluster admin server associations
        for (Iterator it = this.daos.getClusterAdminServerDao().findByClusterId(conn, clusterId).iterator(); it.hasNext();) {
            ClusterAdminServer admin = (ClusterAdminServer) it.next();
            // Only the link between this cluster and each admin server is deleted. The admin
            // servers themselves stay.
            this.daos.getClusterClusterAdminServerDao().delete(conn, clusterId, admin.getId());
        }
        
        
        // remove any virtual ips associated with the cluster - they are removed, not deleted
        Collection virtualIps = daos.getVirtualIpDao().findByClusterId(conn, new Integer(clusterId));
        Iterator virtualIpsIter = virtualIps.iterator();
        while( virtualIpsIter.hasNext() ){
        	VirtualIp virtualIp = (VirtualIp) virtualIpsIter.next();
        	// Each virtual IP is loaded again by primary key before its cluster id is cleared. The
        	// virtual IP outlives the cluster and is only detached from it.
        	virtualIp = daos.getVirtualIpDao().findByPrimaryKey(conn, true, virtualIp.getId());
        	virtualIp.setClusterId(null);
        	daos.getVirtualIpDao().update(conn, virtualIp);
        }
                
		// Delete the discovery associations and workflows of the cluster.
        deleteDiscoveryAssociationByDcmObjectId(clusterId);
        deleteDcmObjectWorkflowsByObjectId(clusterId);

		// Remove software stack association.
		final DcmObjectSoftwareStack s = this.daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, clusterId);
		// A cluster has at most one software stack association, and it may have none.
		if (s != null) {
		    this.daos.getDcmObjectSoftwareStackDao().delete(conn, s.getId());
		}

        // Delete any metricSnapshot for the cluster.
        MetricSnapshot metricSnapshot = daos.getMetricSnapshotDAO().findBySystemId(conn, clusterId);
        // The snapshot is deleted by system id, and only when one exists.
        if (metricSnapshot != null) {
        	daos.getMetricSnapshotDAO().delete(conn, clusterId);
        }
		
        // Delete monitor group associations
        deleteMonGrpAssocByGroupId(conn, clusterId);

		// Delete all remaining custom properties.
		this.daos.getPropertiesDao().delete(conn, clusterId);
		
		// And finally delete the cluster itself.
		this.daos.getClusterDao().delete(conn, clusterId);
		
    }

	/**
	 * Deletes each recommendation from the leaves upward: request resources first, then the
	 * requests, then the recommendation itself. Child rows are never left pointing at a deleted
	 * parent.
	 */
	private void deleteRecommendations(Connection conn, Collection recommendations) throws SQLException, DataCenterException {
		for (Iterator recommendationIter = recommendations.iterator(); recommendationIter.hasNext(); ) {
			Recommendation recommendation = (Recommendation) recommendationIter.next();
			for (Iterator recommendationRequestIter = this.daos.getRecommendationRequestDao().findByRecommendationId(conn, new Integer(recommendation.getId())).iterator(); recommendationRequestIter.hasNext(); ) {
				RecommendationRequest recommendationRequest  = (RecommendationRequest)recommendationRequestIter.next();					
				for (Iterator recommendationRequestResourceIter = this.daos.getRecommendationRequestResourceDao().findByRequestId(conn, recommendationRequest.getRequestId()).iterator(); recommendationRequestResourceIter.hasNext(); ) {
					RecommendationRequestResource recommendationRequestResource = (RecommendationRequestResource)recommendationRequestResourceIter.next();
					// The delete is keyed by the resource's request id together with the server id
					// of the parent request, not of the resource.
					this.daos.getRecommendationRequestResourceDao().delete(conn, recommendationRequestResource.getRequestId(), recommendationRequest.getServerId());
				}
				this.daos.getRecommendationRequestDao().delete(conn, recommendationRequest.getRequestId());										
			}
			this.daos.getRecommendationDao().delete(conn, recommendation.getId());			
		}			
	}

    /**
     * Finds all clusters associated with an application ID.
     */
    public final Collection findClustersByApplicationId(final int applicationId) {
        try {
            // Read-only lookup through a TransactionTemplate select. The closure stores its result
            // in value. Any failure, checked or not, goes through rethrow$. The throw keyword lets
            // the compiler see that the catch block never completes normally.
            return ((Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByApplicationId(this.conn, applicationId);
                }
            }.select());
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Finds a cluster with a specific id.
     */
    public final Cluster findCluster(final int clusterId) {
        try {
            return (Cluster) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByPrimaryKey(this.conn, clusterId);
                }
            }.select();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Finds a cluster with a specific name.
     */
    public final Cluster findCluster(final String name) {
        try {
            return (Cluster) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByName(this.conn, name);
                }
            }.select();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Finds the number of servers in the cluster.
     */
    public final int findNumberOfServersByClusterId(int clusterId) {
        // Counts by loading the full server collection for the cluster. The cost grows with the
        // cluster size.
        return findServersByClusterId(clusterId).size(); 

        // TODO implement this with a query, rather than with a call to findServersByClusterId and then asking for count ?
    }
    
    /**
     * Finds the number of overflow servers in the cluster.
     */
    public final int findNumberOfOverflowServersByClusterId(final int clusterId) {
        try {
     	Collection cls = (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getServerDao().findOverflowByClusterId(this.conn, new Integer(clusterId));
			}
    		}.select();
    	// The result is the size of the overflow server collection, which is zero for a cluster
    	// without overflow servers.
    	return cls.size(); 
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }
    
    /**
     * Finds all clusters associated with a load balancer ID.
     */
	public final Collection findClustersByLoadBalancerId(final int loadBalancerId) {
		try {
        return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findByLoadBalancerId(this.conn, loadBalancerId);
			}
		}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
    }
	
    /**
     * Finds all clusters associated with a cluster admin server ID.
     */
	public final Collection findClustersByClusterAdminServerId(final int adminId) {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findByClusterAdminServerId(this.conn, adminId);
			}
		}.select();		
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	public final Collection findAllClusters() {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findAll(this.conn);
			}
		}.select();		
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}
	
	/**
	 * Public entry point. It runs the whole server deletion inside one TransactionTemplate update
	 * on the template's connection.
	 */
	public void deleteServer(final int serverId) throws DataCenterException {
		try {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                CommonUCImpl.this.deleteServer(this.conn, serverId);
            }
        }.update();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}
	
    /**
     * Deletes a server and everything that refers to it, all on the given connection. The server
     * row goes last. Host platform cleanup comes first; then discovery, drift and workflow data;
     * then networking and resources; then software, recommendations, protocol end points,
     * properties, metrics, router association and data paths.
     */
    private void deleteServer(Connection conn, int serverId) throws SQLException,
            DataCenterException {
        if ( isHostPlatform(serverId) ) {
            deleteHostPlatform(serverId, conn);
        }

        deleteDiscoveryAssociationByDcmObjectId( serverId );
        deleteDiscoveryExecutionByDcmObjectId( serverId );
        deleteConfigDriftByObjectId(serverId, true, true, true, "server");
        deleteDiscoverable(serverId, true);
        deleteDcmObjectWorkflowsByObjectId(serverId);

        // Delete all networking.
        deleteNetworking(conn, serverId);

        // Delete all resources for the server.
        deleteResources(conn, serverId);

        // Remove software stack association.
        final DcmObjectSoftwareStack s = this.daos.getDcmObjectSoftwareStackDao()
                .findByDcmObjectId(conn, serverId);
        if (s != null) {
            // The stack is looked up before the association row is deleted, because the
            // association holds the stack id. Only stacks of type INHERITED are deleted with the
            // server; explicitly created stacks remain.
            final SoftwareStack st = this.daos.getSoftwareStackDao().findByStackId(conn,
                    s.getStackId());
            this.daos.getDcmObjectSoftwareStackDao().delete(conn, s.getId());
            // If associated software stack is inherited by the server on which
            // it is being deleted, then delete that software stack also
            // (Explicitly created software stacks are not deleted)
            if (st != null && st.getStackType() == SoftwareStackType.INHERITED.getId()) {
                this.deleteSoftwareStack(st.getId());
            }
        }

        // Delete all software associations for the server.
        for (Iterator swAssociationIter = this.daos.getSoftwareAssociationDao().findByManagedSystemId(conn, serverId).iterator(); swAssociationIter.hasNext(); ) {
        	SoftwareAssociation swAssociation = (SoftwareAssociation)(swAssociationIter.next());
        	// Each software association goes through deleteSoftwareAssociation rather than a
        	// direct DAO delete, so its own dependents are handled too.
        	deleteSoftwareAssociation(swAssociation.getId(), conn);
        }

        // Delete all recommendation requests for the server
        for (Iterator recommendationRequestIter = this.daos.getRecommendationRequestDao().findByServer(conn, new Integer(serverId)).iterator(); recommendationRequestIter.hasNext(); ) {
            RecommendationRequest recommendationRequest = (RecommendationRequest)recommendationRequestIter.next();
            for (Iterator recommendationRequestResourceIter = this.daos.getRecommendationRequestResourceDao().findByRequestId(conn, recommendationRequest.getRequestId()).iterator(); recommendationRequestResourceIter.hasNext(); ) {
                RecommendationRequestResource recommendationRequestResource = (RecommendationRequestResource)recommendationRequestResourceIter.next();
                this.daos.getRecommendationRequestResourceDao().delete(conn, recommendationRequestResource.getRequestId(), recommendationRequest.getServerId());
            }
            // The recommendation has to be read before its request is deleted. Once the request is
            // gone, the id that links them is no longer available.
            Recommendation recommendation = null;
            // Save the recommendation that may be orphaned
            if (recommendationRequest.getRecommendationId() != null) {
            	recommendation = this.daos.getRecommendationDao().findByPrimaryKey(conn, recommendationRequest.getRecommendationId().intValue());
            }
            this.daos.getRecommendationRequestDao().delete(conn, recommendationRequest.getRequestId());
            // Delete the old recommendation, if it is now orphaned
            if (recommendation != null) {            	
            	// A recommendation is deleted only when no request still refers to it. A
            	// recommendation shared with other servers' requests is kept.
            	if (!this.daos.getRecommendationRequestDao().findByRecommendationId(conn, new Integer(recommendation.getId())).iterator().hasNext()) {
            		this.daos.getRecommendationDao().delete(conn, recommendation.getId());
            	}
            }
                       
        }
        
        // Protocol end points are deleted one by one through deleteProtocolEndPoint.
        Collection peps = this.daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(serverId));
        deleteProtocolEndPoints(conn, peps);
        
		// Delete all remaining custom properties.
		this.daos.getPropertiesDao().delete(conn, serverId);
		
        // Delete any metricSnapshot for the server.
        MetricSnapshot metricSnapshot = daos.getMetricSnapshotDAO().findBySystemId(conn, serverId);
        if (metricSnapshot != null) {
        	daos.getMetricSnapshotDAO().delete(conn, serverId);
        }
        
        // Delete router association
        removeRouterAssociation(conn, serverId );

        // Delete data paths
        Collection dps = this.daos.getDataPathDAO().findByServerId(conn, serverId);
        for(Iterator dpIter = dps.iterator(); dpIter.hasNext();) {
        	DataPath dp = (DataPath)(dpIter.next());
            // Data paths referring to the server are deleted before the server row.
            this.daos.getDataPathDAO().delete(conn, dp.getId());
        }

		// Then, remove the server.
		this.daos.getServerDao().delete(conn, serverId);
		
    }
    
    /**
     * Deletes every protocol end point in the collection. An empty collection does nothing.
     */
    private void deleteProtocolEndPoints(Connection conn, Collection peps) throws SQLException, DataCenterException {
    	for (Iterator pepsIter = peps.iterator(); pepsIter.hasNext(); ) {
    		ProtocolEndPoint pep = (ProtocolEndPoint)pepsIter.next();
    		deleteProtocolEndPoint(conn, pep.getId());
    	}    	
	}

	/**
	 * Removes a system's networking in dependency order: NICs, then network interfaces, then
	 * interface cards with their ports, then power outlets.
	 */
	private void deleteNetworking(Connection conn, int systemId) throws SQLException, DataCenterException {
		// Delete all NICs.
		for (Iterator nicIter = this.daos.getNicDao().findBySystemId(conn, systemId).iterator(); nicIter.hasNext(); ) {
			Nic nic = (Nic)nicIter.next();
			deleteNic(conn, nic.getId());
		}
		
		// Delete all network interfaces.
		for (Iterator ifaceIter = this.daos.getNetworkInterfaceDao().findBySystemId(conn, systemId).iterator(); ifaceIter.hasNext(); ) {
			NetworkInterface iface = (NetworkInterface)ifaceIter.next();
			// A remaining route or real IP aborts the whole deletion with an exception. NICs and
			// any interfaces deleted earlier in this loop have already been removed on this
			// connection by then.
			if (findRouteByNetworkInterface(iface.getId()).size() > 0) {
	    		throw new DataCenterException(ErrorCode.COPJEE077EuiCantDeleteIterfaceRoutesExist);			    			
			}
			if (findRealIpByNetworkInterface(iface.getId()).size() > 0) {
	    		throw new DataCenterException(ErrorCode.COPJEE076EuiCantDeleteIterfaceRealIPExists);			    			
			}
			// The ACL mapping is removed before the interface it points at.
			AclNetworkInterface aclIface = this.findAclMappingByInterfaceId(iface.getId());
			if (aclIface != null) {
	    		deleteAclMapping(aclIface.getAclId(), aclIface.getNetworkInterfaceId());			    			
			}
			deleteNetworkInterface(conn, iface.getId());
		}

		// Delete all interface cards and ports
		deleteInterfaceCards(conn, systemId);
	    
	    // Delete any power outlets of the system.
	    for (Iterator powerOutlets = this.daos.getPowerOutletDao().findByDeviceId(conn, new Integer(systemId)).iterator(); powerOutlets.hasNext(); ) {
	    	PowerOutlet powerOutlet = (PowerOutlet)powerOutlets.next();
	    	// A power outlet is identified by its power unit id plus its outlet number, not by a
	    	// single id.
	    	this.daos.getPowerOutletDao().delete(conn, powerOutlet.getPowerUnitId(), powerOutlet.getOutletNumber());
	    }
	}

	/**
	 * Deletes every interface card of the device. For each port it first removes port connections
	 * and any fibre zone memberships, then the port itself.
	 */
	private void deleteInterfaceCards(Connection conn, int deviceId)
			throws SQLException, DataCenterException {
		Collection interfaceCards = this.daos.getInterfaceCardDAO().findBySystemId(conn, deviceId );
	    for (Iterator interfaceCardsIter = interfaceCards.iterator(); interfaceCardsIter.hasNext();) {
	    	InterfaceCard interfaceCard  = (InterfaceCard)interfaceCardsIter.next();

	    	Collection icps = this.daos.getInterfaceCardPortDAO().findByCardId(conn, interfaceCard.getId() );	    		    	
	    	for (Iterator icpsIter = icps.iterator(); icpsIter.hasNext();) {
	    		InterfaceCardPort icp = (InterfaceCardPort)icpsIter.next();
	    		// need to delete the port connections associated with the ports
	    		int portId = icp.getPortId();
	    		PortConnection portConnection = null;
	    		// A port connection can reference this port on either side, so both ends are
	    		// searched. Each lookup yields at most one connection.
	    		portConnection = this.daos.getPortConnectionDAO().findByPortId1(conn, portId );
	    		if( null != portConnection ){
	    			this.daos.getPortConnectionDAO().delete(conn, portConnection.getConnectionId());
	    		}
	    		portConnection = this.daos.getPortConnectionDAO().findByPortId2(conn, portId );
	    		if( null != portConnection ){
	    			this.daos.getPortConnectionDAO().delete(conn, portConnection.getConnectionId());
	    		}
	            // Fibre ports first lose their zone memberships and are then deleted through the
	            // FC port DAO. All other port types go through the interface card port DAO.
	            if (icp.getPortType() == PortType.FIBRE.getId()) {
	            	Collection zmds = this.daos.getZoneMembershipDataDAO().findByPortId(conn, icp.getPortId());
	            	for (Iterator zmdIter = zmds.iterator(); zmdIter.hasNext(); ) {
	            		ZoneMembershipData zmd = (ZoneMembershipData)zmdIter.next();
	            		this.daos.getZoneMembershipDataDAO().delete(conn, zmd.getId());
	            	}
            		this.daos.getFcPortDAO().delete(conn, icp.getPortId());
	            } 
	            else {
	            	this.daos.getInterfaceCardPortDAO().delete(conn, icp.getPortId());
				}		
			}
	    	// The card is deleted only after every one of its ports.
	    	this.daos.getInterfaceCardDAO().delete(conn, interfaceCard.getId() );
		}
	}

    /**
     * Finds a server with a specific id.
     */ 
	public final Server findServer(final int serverId) {
		try {
        return (Server) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByPrimaryKey(this.conn, serverId);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

    /**
     * Finds a server with a specific name.
     */ 
	public final Server findServer(final String serverName) {
		try {
        return (Server) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByName(this.conn, serverName);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
    }

    /**
     * Finds all servers associated with an application ID.
     */ 
	public final Collection findServersByApplicationId(final int appId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByApplicationId(this.conn, new Integer(appId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

    /**
     * Finds all servers associated with a cluster ID.
     */ 
	public final Collection findServersByClusterId(final int clusterId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByClusterId(this.conn, new Integer(clusterId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

    /**
     * Finds all servers associated with a blade admin server ID.
     */ 
	public final Collection findServersByBladeAdminServerId(final int adminId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByBladeAdminServerId(this.conn, new Integer(adminId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}	

	public final Collection findInMaintenanceServers() {
		try {
		return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findInMaintenance(this.conn);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

    /**
     * Finds all servers associated with a Volume container ID.
     */ 
	public final Collection findServersByVolumeContainerId(final int volumeContainerId) {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getServerDao().findByVolumeContainerId(this.conn, volumeContainerId);
			}
		}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}	
	
    /**
     * Finds a blade admin server with a specific id.
     */    
	public final BladeAdminServer findBladeAdminServer(final int serverId) {
		try {
        return (BladeAdminServer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getBladeAdminServerDao().findByPrimaryKey(this.conn, serverId);
            }
        }.select();		
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}	

	public void updateBladeAdminServer(final BladeAdminServer admin) throws DataCenterException {
	try {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                CommonUCImpl.this.daos.getBladeAdminServerDao().update(this.conn, admin);
            }
        }.update();
	    } catch (Throwable t) {
	        throw rethrow$(t);
	    }
	}	

	public int createBladeAdminServer(final BladeAdminServer admin) throws DataCenterException {
	        try {
	            // The generated id from insert is boxed into the template's value and unboxed on
	            // return.
	            final Integer i = (Integer)new TransactionTemplate() {
	                protected void transaction() throws SQLException, DataCenterException {
	                    this.value = new Integer(CommonUCImpl.this.daos.getBladeAdminServerDao().insert(this.conn, admin));
	                }
	            }.update();
	            return i.intValue();
	        } catch (Throwable t) {
	            throw rethrow$(t);
	        }
	}	
}
