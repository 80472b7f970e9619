package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDCluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * The intent of this class is to provide a temporary component to be used within this 
 * top-level NetworkTopology instance constructor. As we iterate over the NetworkTopology instances, 
 * the ability to select a switch from a collection of possibly multiple hardware set instances
 * is needed.
 */
public class HardwareSetOffer
{

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" + 
        "5724-F75\n" + 
        "(C) Copyright IBM Corp.  2003, 2004\n" + 
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;
    
    private DataCentreFragment dcf;
    /**
     * Maps cluster names to Integer load balancer ids, read by getLoadBalancer.
     */
    private Map roleMappings;
    
    public HardwareSetOffer( DataCentreFragment dcf )
    {
        this.roleMappings = new HashMap();
        this.dcf = dcf;
    }
    
    /**
     * @return Returns the dcf.
     */
    public DataCentreFragment getDcf()
    {
        return dcf;
    }
    
    /**
     * @param dcf The dcf to set.
     */
    public void setDcf( DataCentreFragment dcf )
    {
        // Server availability and pool reservations live in the fragment, so replacing it also
        // replaces that state.
        this.dcf = dcf;
    }

    /**
     * This method searches the list of servers in the HardwareSet, and returns the
     * next available server having noOfNics NICs.
     * @return the available DcmObject server
     */
    public Server getNextServer( Requirement[] hardwareRequirements, int noOfNics ) {
        // Each returned server is removed from the fragment's available list, so repeated calls
        // return different servers or null.
        return dcf.getNextAvailableServer( hardwareRequirements, noOfNics );
    }
    
    /**
     * Method that provides access to a available router/switch that is able to link all
     * of the subnets provided.
     * 
     * TODO the nttSource and the nttDest should be used to ensure there is a route for these 
     * subnet.
     * 
     * @param nttSource
     * @param nttDest
     * @return Switch that supports all provided subnets
     */
    public Switch getRouter( NttSubnet nttSource, NttSubnet nttDest )
    {
        //TODO this method always returns the same Router
        return (com.quasavio.kanaha.datacentermodel.Switch) 
        		dcf.getDcmObject( null, DcmObjectType.SWITCH );
    }
    
    /**
     * Routers are drawn from the same switch collection as getSwitches.
     */
    public Switch[] getRouters()
    {
        return getSwitches();
    }
    
    /**
     * Method that provides access to all available switches.
     * @return Switch[]
     */
    public Switch[] getSwitches()
    {
        return dcf.getSwitches();
    }

    
    /**
     * Method that provides access to the first available switch fabric.
     * @return SwitchFabric
     */
    public SwitchFabric getSwitchFabric()
    {
        return dcf.getSwitchFabric();
    }
    
    /**
     * Method that returns the load balancer mapped to the cluster, or the first
     * available one.
     * 
     * @return LoadBalancer
     */
    public LoadBalancer getLoadBalancer( LDCluster ldCluster ) throws InsufficientResourcesException {
        // A cluster without an entry yields null here, which skips the id match below.
        Integer lbId = (Integer) roleMappings.get( ldCluster.getName() );
        LoadBalancer[] loadBalancers = dcf.getLoadBalancers();
        // A fragment with no load balancers is an error rather than a null result.
        if ( loadBalancers.length > 0 ) {
            for (int i = 0; i < loadBalancers.length; i++) {
	            LoadBalancer loadBalancer = loadBalancers[i];
	            if (lbId != null && loadBalancer.getId()==lbId.intValue()) {
	            	return loadBalancer;
	            }	
	        }
        } else {
            throw new InsufficientResourcesException(
                    ErrorCode.COPJEE246EDPNeedsALoadBalancer);
        }
        // The fallback when no mapping exists or the mapped id is absent. Several clusters can
        // receive this same first load balancer.
        return loadBalancers[0];
    }
    
    public SparePool getMatchingPool( Requirement[] hardwareRequirements, int minNoOfInstances, int noOfNicsOnServers ) {
        // A successful match reserves servers in the fragment's pool usage counts.
        return dcf.getPoolMatchingRequirements( hardwareRequirements, minNoOfInstances, noOfNicsOnServers );
    }
    
}
