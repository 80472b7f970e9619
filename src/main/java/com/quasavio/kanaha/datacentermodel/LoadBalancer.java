package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
* Represents a load balancer managed by the DCM.
*/
public class LoadBalancer extends ManagedSystem implements Maintainable,
        Failable {

    /**
     * Is the load balancer in a failed state?
     */
    private boolean failed;

    /**
     * Does the load balancer experienced a scheduled outage?
     */
    private boolean inMaintenance;
    
    /**
     * The ID of this load balancer's type.
     */
    private int loadBalancerTypeId;

    
    /**
     * Basic, parameterless constructor.
     */
    public LoadBalancer() {
        // loadBalancerTypeId starts at 0, which equals LoadBalancerType.UNKNOWN. failed and
        // inMaintenance start false.
        super();
    }

    /**
     * Constructor allowing for initialization of all essential components,
     * notably the primary key field.
     * 
     * @param id
     *            identity for this object.
     * @param type
     *            defines what kind of Topology object this is.
     * @param loadBalancerTypeId
     *            the ID of the load balancer type.
     * @param lockedUntil
     *            defines a time/date value which expresses when this object
     *            specifically may be deleted.
     * @param name
     *            descriptive name of the load balancer.
     * @param failed
     *            Is the load balancer in a failed state?
     * @param inMaintenance
     *            Does the load balancer experienced a scheduled outage?
     */
    public LoadBalancer(int id, DcmObjectType type, int loadBalancerTypeId, Date lockedUntil, String name,
            boolean failed, boolean inMaintenance) {
        // The type goes to ManagedSystem as given, so the caller chooses it. In this argument
        // list, loadBalancerTypeId comes between type and lockedUntil, which is not the superclass
        // order.
        super(id, type, lockedUntil, name);

        // The two flags are set independently, so a load balancer can be both failed and in
        // maintenance.
        this.failed = failed;
        this.inMaintenance = inMaintenance;
        this.loadBalancerTypeId = loadBalancerTypeId;
    }

    /**
     * Reports whether or not this load balancer is in a failed condition.
     */
    public boolean isFailed() {
        return (this.failed);
    } // isFailed

    /**
     * Sets whether or not this load balancer is in a failed condition.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
    } // setFailed

    /**
     * Reports whether or not this load balancer is in maintenance.
     */
    public boolean isInMaintenance() {
        return (this.inMaintenance);
    } // isInMaintenance

    /**
     * Sets whether or not this load balancer is in maintenance.
     */
    public void setInMaintenance(boolean inMaintenance) {
        this.inMaintenance = inMaintenance;
    } // setInMaintenance
    
    /**
     * The ID of the LoadBalancerType associated with this LoadBalancer.
     */
    public void setLoadBalancerTypeId(int newLoadBalancerTypeId) {
        // Any int is accepted; the value is not checked against known load balancer types.
        loadBalancerTypeId = newLoadBalancerTypeId;
    }
    
    /**
     * The ID of the LoadBalancerType associated with this LoadBalancer.
     */
    public int getLoadBalancerTypeId() {
        return loadBalancerTypeId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

} // LoadBalancer
