package com.quasavio.kanaha.datacentermodel;

import java.util.Collection;

/**
 * Lookups and updates on servers, clusters, pools, switch ports and ACLs by numeric id. Finders
 * return model objects or raw Collections; the mutating methods declare DataCenterException.
 */
public interface DeploymentEngineUC extends CommonUC
{
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    /**
     * Finds the IP address of the specified network interface of a server.
     * @param serverId the id of server.
     * @param networkInterfaceId the id of the network interface.
     */
    public String findIpaddress( int serverId, int networkInterfaceId );
    
    /**
     * @param spId sparePoolId
     * @return  StorageAllocationPool object.
     */
    public StorageAllocationPool findStorageAllocationPool( int spId );
    
    /**
    * get the default route of a spare pool
    * @param sparePoolId
    * @return RoutingInfo
    */ 
    public RoutingInfo findDefaultRoutingInfo( int sparePoolId );
      
     /**
    * get the routing info of a spare pool
    * @param sparePoolId
    * @return collection of RoutingInfos
    */ 
    public Collection findRoutingInfo( int sparePoolId );
    /**
     * Add this serverId to the cluster.
     * @param clusterId cluster id
     * @param serverId server id
     * @throws DataCenterException
     */
    public void addServerToCluster(int clusterId, int serverId)
    	throws DataCenterException;

    /**
     * Sets the owner of the server.
     * @param serverId server id
     * @param ownerId owner id
     * @throws DataCenterException
     */
    public void setServerOwner(int serverId, Integer ownerId) 
    	throws DataCenterException;

    /**
     * Removes this serverId from the cluster.
     * @param clusterId cluster id
     * @param serverId server id
     * @throws DataCenterException
     */
    public void removeServerFromCluster(int clusterId, int serverId)
    	throws DataCenterException;

    /**
     * vlanId is an Integer, unlike most ids here, so callers can pass null.
     */
    public void setSwitchPortVlan(int switchPortId, Integer vlanId)
    throws DataCenterException;
    
    /**
     * The interface is picked out by server and spare pool, not by its own id.
     */
    public void setNetworkInterfaceIPAddress(int serverId, int spId, String ipAddress)
	throws DataCenterException;

    public Nic findNetbootNic(int serverId);
    
	public Cluster findCluster( Integer id );
	public Collection findAclRules(int aclId);
	public Acl findAcl(int aclId);
	public Collection findAclInterface(int aclId);
	public AclNetworkInterface findAclByNetworkInterface(int networkInterfaceId);
	public void deleteAclInterface(int aclId,int networkInterfaceId) throws DataCenterException ;
	public Collection findAllRsaCredentialsBySearchKey(String searchKey);
	
	/**
	 * locale is a String here, not a java.util.Locale as in the dictionary lookups.
	 */
	public Collection findMatchingDrifts(int registeredModelId, int deviceClassId, int status, String locale, String fileName, String buttons);
	
	public String findDeploymentPlan(int registeredModelId);

}
