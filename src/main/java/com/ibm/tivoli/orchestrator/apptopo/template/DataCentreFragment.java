package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDCluster;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.dao.ResourceDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wraps a DataCentreFragmentData and adds per-instance allocation state. availableServers shrinks
 * as servers are handed out, and poolsUsage counts the servers reserved from each spare pool.
 * Neither is written back to the wrapped data.
 */
public class DataCentreFragment {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + 
        "5724-F75\n" + 
        "(C) Copyright IBM Corp.  2003, 2004\n" + 
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;
     
    private DataCentreFragmentData data;
    //TODO make this member persistent
    private List availableServers;
	//map of spare pools and their used server number
    private Map poolsUsage = new HashMap();
    
    /**
     * availableServers stays null until the first getAvailableServers call fills it from the
     * SERVER collection.
     */
    public DataCentreFragment( DataCentreFragmentData data )
    {
        this.data = data;
    }
    
    /**
     * This method check if the LogicalDeployment can be constructed from data center
     * @return true if there are enough servers and load balancers
     */
	public boolean isLdDeployable( LogicalDeployment ld ) {
		boolean isDeployable = true;
		// Counts every server in the fragment, not the shrinking availableServers list.
		int requiredPhysicalMachines = ld.getMachines().length;
		int numberOfavailableServers = getMachines().size();
		// Equality suffices: 3 logical machines are satisfied by 3 servers.
		isDeployable = isDeployable && numberOfavailableServers >= requiredPhysicalMachines;
		LDCluster[] clusters = ld.getClusters();
		int numLoadBalancers = 0;
		// Only clusters that have a load balancer add to the count.
		for (int i=0; i<clusters.length; i++) {
			if (clusters[i].getLoadBalancer() != null) {
				numLoadBalancers++;
			}		
		}
		// Here equality suffices: 2 balanced clusters are satisfied by 2 load balancers.
		isDeployable = isDeployable && getLoadBalancers().length >= numLoadBalancers;//no of cluster
		return isDeployable;
	}
    
    /**
     * private helper method to avoid duplicated code
     * @return the objects of the given type
     */
    private Collection getCollectionForType( DcmObjectType type )
    {
        return data.getCollectionForType( type );
    }
    
    /**
     * Adds a DcmObject to the same collection mantained by DataCentreFragmentData
     * @param dcmObject
     */
    public void addDcmObject( DcmObject dcmObject ) {
        data.addDcmObject(dcmObject);
    }
    
    public void addDcmObjectCollection( Collection dcmObjects ) {
        data.addDcmObjectCollection( dcmObjects );
    }
    
    public void addDcmObjectCollection( DcmObjectType type, Collection dcmObjects ) {
        data.addDcmObjectCollection( type, dcmObjects );
    }
    
    /**
     * Get the list of machines with their properties.
     * 
     * @return Collection
     */
    private Collection getMachines()
    {
        return getCollectionForType( DcmObjectType.SERVER );
    }
    
    private Collection getPools() {
        return getCollectionForType( DcmObjectType.SPARE_POOL );
    }    
    
    /**
     * Method that returns the list of load balancers contained in this data center fragment.
     * @return LoadBalancer[]
     */
    public LoadBalancer[] getLoadBalancers()
    {
        Collection lbs = getCollectionForType( DcmObjectType.LOAD_BALANCER );
        return (LoadBalancer[])lbs.toArray( new LoadBalancer[lbs.size()] );
    }

    /**
     * Gets a requested physical entity from the DCF matching the given requirements
     * @param hardwareRequirements 
     * @param dcmObjectType of the requested physical resource
     * @return  DcmObject
     */
    public DcmObject getDcmObject( Requirement[] hardwareRequirements, 
            DcmObjectType dcmObjectType )
    {
        //TODO this now isn't considering the requirements of the requested DcmObject
        Collection dcmObjects = data.getCollectionForType( dcmObjectType );
        // hardwareRequirements is not read, so callers may pass null. An absent or empty
        // collection yields null.
        if ( dcmObjects == null || dcmObjects.size() < 1 ) {
        	return null;
        }
        DcmObject[] objects = (DcmObject[])dcmObjects.toArray( 
                new DcmObject[ dcmObjects.size() ] );
        // Returns the first object in the collection's iteration order.
        return objects[0];
    }
    
    public Collection /*<Switch>*/ getSwitchCollection(){
    	return getCollectionForType( DcmObjectType.SWITCH );
    }
    
    public Switch[] getSwitches() {
        Collection dcmObjects = data.getCollectionForType( DcmObjectType.SWITCH );
        return (Switch[])dcmObjects.toArray( new Switch[ dcmObjects.size() ] );
    }
    
    public SwitchFabric getSwitchFabric() {
        Iterator it = getCollectionForType( DcmObjectType.SWITCH_FABRIC ).iterator();
        // Returns the first fabric in iteration order, or null when there is none.
        if ( it.hasNext() ) {
            return (SwitchFabric) it.next();
        }
        return null;
    }
    
    public Integer getSwitchPortIdForNic( Integer nicId ) {
        DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        // Each call opens its own read-only connection. The finally block closes it on every path,
        // including the return inside try.
        Connection conn = ConnectionManager.getConnection( ConnectionManager.READ_ONLY );
        SwitchPortDAO switchPortDAO = factory.getSwitchPortDao();
        try {
            return switchPortDAO.findByNic( conn, nicId ).getIntegerId();
        } catch ( SQLException sql ) {
            // A database failure is reported as null, so callers must handle a missing port id.
            return null;
        } finally {
            ConnectionManager.closeConnection( conn );
        }
    }
    
    /**
     * Method that provides a matching Server from the DataCentreFragment.
     * The idea is that a HardwareSetOffer instance is created from the
     * DataCentreFragment. As it is being generated, Servers, etc... are
     * removed from its contained instance. Once the HardwareSetOffer has
     * served its purpose, the DataCentreFragment is updated and the 
     * HardwareSetOffer instance discarded.
     * @param hardwareRequirements needed to be satisfied by the server
     * @param noOfNics             needed by the server
     * @return the corresponding Server. A null is returned if no servers
     * matches the requirements.
     */
    public Server getNextAvailableServer( Requirement[] hardwareRequirements, int noOfNics )
    {
        // The first pass also demands optional requirements. Only if no server meets them is the
        // search repeated with mandatory requirements alone. The NIC count is checked in both
        // passes.
        Server server = getNextAvailableServer( hardwareRequirements, noOfNics, true );
        if ( server == null ) {
            server = getNextAvailableServer( hardwareRequirements, noOfNics, false );
        }
        return server;
    }
    
    /**
     * Similar to the method above, but allows you to choose if optional requirements
     * should or not be checked
     */
    public Server getNextAvailableServer( Requirement[] hardwareRequirements, 
            int noOfNics, boolean checkOptionalRequirements ) {
        // Called for its side effect: on first use it fills the availableServers field that the
        // loop reads.
        getAvailableServers();
        for (int i = 0 ; i < availableServers.size() ; i++ ) {
            Server server = (Server) availableServers.get( i );
            if ( areRequirementsSatisfied( 
                    server, hardwareRequirements, noOfNics, checkOptionalRequirements ) ) {
                // The server is removed before it is returned, so each server is handed out at
                // most once per instance. Returning at once keeps the index shift from the removal
                // harmless.
                availableServers.remove( server );
                return server;
            }
        }
        return null;
    }
    
    private boolean areRequirementsSatisfied( Server server,
            Requirement[] hardwareRequirements, int noOfNics, boolean checkOptionalRequirements ) {
        int serverNicsNo = 0;
        DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        
        // One read-only connection per server check. It is closed in finally, which also covers
        // the early returns.
        Connection conn = ConnectionManager.getConnection( ConnectionManager.READ_ONLY );
        ResourceDAO resourceDAO = factory.getResourceDAO();
        try {
            Collection resources = resourceDAO.findBySystemId( conn, server.getId() );
            for (Iterator iterator = resources.iterator(); iterator.hasNext();) {
                Resource resource = (Resource) iterator.next();
                // Only resources of NIC type count. When noOfNics is 0, the NIC check below always
                // passes.
                if (resource.getResourceType() == ResourceType.NIC.getId()) {
                    serverNicsNo += 1;
                }
            }
            //notify the server hasn't enough nics
            if ( noOfNics > serverNicsNo ) {
                return false;
            }
            //check all the required characteristics
            for (int i = 0; i < hardwareRequirements.length; i++) {
                if ( hardwareRequirements[i].isOptional() &&
                        ! checkOptionalRequirements ) {
                    continue;
                }
                if ( ! isRequirementSatisfied( conn, resources, hardwareRequirements[i] ) ) {
                    return false;
                }
            }
        } catch ( SQLException sqle){
            // A database error counts as "not satisfied". The server stays in the available list.
            return false;
        } finally {
            ConnectionManager.closeConnection( conn );
        }
        return true;
    }
    
    private boolean isRequirementSatisfied( Connection conn, Collection resources, Requirement requirement) {
        // The requirement name must map to a resource type. An unknown name fails the requirement
        // even when it is optional and optional checks are on.
        ResourceType requiredResourceType = Resource.getResourceType( requirement.getName() );
        if ( requiredResourceType == null )
            return false;
        for (Iterator iterator = resources.iterator(); iterator.hasNext();) {
            Resource nextResource = (Resource) iterator.next();
            // Within resources of the required type, the first one carrying a property keyed by
            // the requirement name decides the result. A resource without that property is
            // skipped.
            if ( nextResource.getResourceType() == requiredResourceType.getId() ) {
            //this resource has the same resource type of this requirement
                DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
                PropertiesDAO propertiesDao = factory.getPropertiesDao();
                Collection properties = propertiesDao.findProperties( conn, nextResource.getId() );
                for (Iterator it = properties.iterator() ; it.hasNext() ;) {
                    DcmObjectProperty nextProperty = (DcmObjectProperty) it.next();
                    if ( nextProperty.getKey().equals( requirement.getName() ) ) {
                        return requirement.isValueInRange( nextProperty.getValue() );
                    }
                }
            }
        }
        // Reached when no resource of the type exists or none carries the property.
        return false;
    }
    
    /**
     * Returns a spare pool that contains minNumberOfServers spare servers that match with the hardware requirements
     * @param hardwareRequirements 
     * @param minNumberOfServers is the number of servers that belongs to the pool
     * @param noOfNicsOnServer
     * @return SparePool
     */
    public SparePool getPoolMatchingRequirements( Requirement[] hardwareRequirements, int minNumberOfServers, int noOfNicsOnServer ) {
        // Same two-pass rule as getNextAvailableServer: a pool that meets the optional
        // requirements is preferred.
        SparePool pool = getPoolMatchingRequirements( hardwareRequirements, minNumberOfServers, noOfNicsOnServer, true );
        if ( pool == null ) 
            pool = getPoolMatchingRequirements( hardwareRequirements, minNumberOfServers, noOfNicsOnServer, false );
        return pool;
    }
    
    private SparePool getPoolMatchingRequirements( Requirement[] hardwareRequirements, 
            int num, int noOfNics, boolean checkOptonalRequirements ) {
        Collection pools = getPools();
        for (Iterator poolIterator = pools.iterator(); poolIterator.hasNext();) {
            SparePool sparePool = (SparePool) poolIterator.next();
            Server[] serversInPool = getServersInPool( sparePool );
            int deploymentUsedServersNo = getUsedNoOfServers( sparePool );
            // Free servers are the pool size minus the servers this instance has already reserved.
            // For example, a pool of 5 with 2 reserved meets a request for 3 (5-2=3) but not a
            // request for 4.
            boolean poolHasEnoughServers = serversInPool != null && (serversInPool.length-deploymentUsedServersNo) >= num;
            //do we need to take into account the number of servers inside the pool?
            if ( serversInPool != null &&
                    //check if the pool has enough servers that fullfill hardwareRequirements
                    poolHasEnoughServers && 
                    areRequirementsSatisfied(serversInPool[0], hardwareRequirements, noOfNics, checkOptonalRequirements )){
        	    //here we mark how many server of this pool we use in this LogicalDeployment
        	    setNoOfUsedServers(sparePool, deploymentUsedServersNo+num );
                // The reservation is recorded only on success. Counts accumulate across calls
                // until resetNoOfUsedServers is called.
                return sparePool;
            }
        }
        return null;
    }

    private int getUsedNoOfServers( SparePool sparePool ) {
        // Keys are the SparePool objects themselves, so lookups depend on SparePool's equals and
        // hashCode.
        Object deploymentUsedServersNo = poolsUsage.get(sparePool);
        if (deploymentUsedServersNo == null) {//no servers of this pool used yet
            return 0;
        }
        return ((Number)deploymentUsedServersNo).intValue();
    }
    
    private void setNoOfUsedServers( SparePool pool, int usedServersNo ) {
        poolsUsage.put(pool, new Integer( usedServersNo) );
    }
    
    public void resetNoOfUsedServers() {
        // Clears only the pool reservations. Servers already removed from availableServers stay
        // removed.
        poolsUsage = new HashMap();
    }
    
    private Server[] getServersInPool( SparePool pool ) {
        if ( pool != null ) {
            DAOFactory factory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
            Connection conn = ConnectionManager.getConnection( ConnectionManager.READ_ONLY );
            ServerDAO serverDao = factory.getServerDao();
            try {
                Collection serversForPool = serverDao.findByPoolId( conn, pool.getIntegerId() );
                return (Server[]) serversForPool.toArray( 
                        new Server[ serversForPool.size() ] );
            } catch (SQLException e) {
                // Null here makes the pool count as unusable in getPoolMatchingRequirements.
                return null;
            } finally {
                ConnectionManager.closeConnection( conn );
            }
        }
        return null;
    }
    
    public List getAvailableServers() {
        // The list is filled once. Servers added later through addDcmObject never appear in it.
        if ( availableServers == null ) {
            availableServers = new ArrayList();
            Server[] servers = getServers();
            for (int i = 0; i < servers.length ; i++ ) {
                Server server = servers[ i ];
                availableServers.add( server );
            }
        }
        // Returns the live list, not a copy, so removals by callers affect getNextAvailableServer.
        return availableServers;
    }
    
    public Server[] getServers()
    {
        Collection dcmObjects = getCollectionForType( DcmObjectType.SERVER );
        return (Server[])dcmObjects.toArray( new Server[ dcmObjects.size() ] );
    }
    
    public Date getCreationDate() {
        return data.getCreationDate();
    }

    public int getDcfId() {
        return data.getDcfId();
    }
    
    public Collection getDCMObjects()
    {
        return data.getDCMObjects();
    }
    
    public String getDescription()
    {
        return data.getDescription();
    }
    
    public String getName()
    {
        return data.getName();
    }
    
    public void setDescription( String description )
    {
        data.setDescription(description);
    }
    
    public void setName( String name )
    {
        data.setName( name );
    }
    
    /**
     * @return the Collection as Map
     */
    public Map getDcmObjectsAsMap() {
        return data.getDcmObjectsAsMap();
    }
}
