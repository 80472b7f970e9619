/*
 * Holds one virtual IP record as a DcmObject: the load balancer it belongs to, an optional
 * cluster, the address, an inbound TCP port range, a default output port and a balancing algorithm
 * name. The full constructor fixes the object type to VIRTUAL_IP and passes null as the third
 * superclass argument. The getters and setters read and write each field with no checks, so
 * addresses, ports and algorithm names are kept exactly as given.
 */
package com.quasavio.kanaha.datacentermodel;

public class VirtualIp
    extends DcmObject {

    /**
     * Leaves every field of this class at its Java default (0 for the ints, null for the Integer
     * and the Strings), so callers must fill them in through the setters.
     */
    public VirtualIp() {
    }

    /**
     * No check ties inTcpPortFirst to inTcpPortLast, so a first port above the last port is stored
     * as given.
     */
    public VirtualIp(
        int id,
        String name,
        int loadBalancerId,
        Integer clusterId,
        String virtualIpAddress,
        int inTcpPortFirst,
        int inTcpPortLast,
        int defaultOutputTcpPort,
        String balancingAlgorithm) {

        super(id, DcmObjectType.VIRTUAL_IP, null, name);

        this.loadBalancerId = loadBalancerId;
        this.clusterId = clusterId;
        this.virtualIpAddress= virtualIpAddress;
        this.inTcpPortFirst = inTcpPortFirst;
        this.inTcpPortLast = inTcpPortLast;
        this.defaultOutputTcpPort = defaultOutputTcpPort;
        this.balancingAlgorithm = balancingAlgorithm;
    }

    public int getLoadBalancerId() {
        return loadBalancerId;
    }

    public void setLoadBalancerId(int loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    public Integer getClusterId() {
        return clusterId;
    }

    public void setClusterId(Integer clusterId) {
        this.clusterId = clusterId;
    }

    public String getVirtualIpAddress() {
        return virtualIpAddress;
    }

    public void setVirtualIpAddress(String virtualIpAddress) {
        this.virtualIpAddress= virtualIpAddress;
    }

    public int getInTcpPortFirst() {
        return inTcpPortFirst;
    }

    public void setInTcpPortFirst(int inTcpPortFirst) {
        this.inTcpPortFirst = inTcpPortFirst;
    }

    public int getInTcpPortLast() {
        return inTcpPortLast;
    }

    public void setInTcpPortLast(int inTcpPortLast) {
        this.inTcpPortLast = inTcpPortLast;
    }

    public int getDefaultOutputTcpPort() {
        return defaultOutputTcpPort;
    }

    public void setDefaultOutputTcpPort(int defaultOutputTcpPort) {
        this.defaultOutputTcpPort = defaultOutputTcpPort;
    }

    public String getBalancingAlgorithm() {
        return balancingAlgorithm;
    }

    public void setBalancingAlgorithm(String balancingAlgorithm) {
        this.balancingAlgorithm = balancingAlgorithm;
    }

    public static final String IBM_COPYRIGHT =
          "Licensed Materials - Property of Northwind Labs\n"
        + "5724-F75\n"
        + "(C) Copyright Northwind Labs  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    private int loadBalancerId;
    /**
     * Declared as Integer rather than int, so a virtual IP can carry a null cluster id, while
     * loadBalancerId always holds a number (0 if never set).
     */
    private Integer clusterId;
    private String virtualIpAddress;
    private int inTcpPortFirst;
    private int inTcpPortLast;
    private int defaultOutputTcpPort;
    private String balancingAlgorithm;
}
