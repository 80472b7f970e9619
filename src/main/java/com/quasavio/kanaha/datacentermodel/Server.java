/*
 * Holds the state of one managed server: its TCP port, maintenance and failure flags, the cluster
 * it is assigned to, its blade placement, and an owner stored as an id plus an owner type id. The
 * owner pair is read and written through typed views. getPoolId and getDedicatedClusterId return
 * the owner id only when the type id matches the spare pool or cluster object type, and their
 * setters write both fields together. Cluster assignment is kept in its own field, so isAssigned
 * and isDedicated answer from different state.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class Server
    extends ManagedSystem
    implements Maintainable, Failable
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                               + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * A primitive, so it reads 0 on a server made with the no-arg constructor until set.
     */
    private int tcpPort;
    /**
     * Has no meaning alone: ownerTypeId says whether this is a spare pool id, a cluster id or
     * something else; both are null when unowned.
     */
    private Integer ownerId;
    private Integer ownerTypeId;
    private boolean inMaintenance;
    private boolean failed;
    /**
     * Null means not assigned to a cluster; isAssigned reads only this field, not the owner pair.
     */
    private Integer clusterId;

    // new properties for blade server
    private Integer bladeAdminServerId;
    private String bladeSlot; // slot of a blade server, kept as a name rather than a numeric id


    public Server()
    {
    }

    /**
     * Passes id, type, lock time and name to ManagedSystem; the owner id and type are stored as
     * given without checking that they match, and the blade fields stay null.
     */
    public Server(int id, DcmObjectType type, Date lockedUntil, String name, boolean inMaintenance, boolean failed, int tcpPort,
                  Integer ownerId, Integer ownerTypeId, Integer clusterId) {
        super(id, type, lockedUntil, name);
        this.inMaintenance = inMaintenance;
        this.failed = failed;
        this.tcpPort = tcpPort;
        this.ownerId = ownerId;
        this.ownerTypeId = ownerTypeId;
        this.clusterId = clusterId;
    }

    public int getTcpPort() {
        return this.tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public Integer getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getOwnerTypeId() {
        return this.ownerTypeId;
    }

    public void setOwnerTypeId(Integer ownerTypeId) {
        this.ownerTypeId = ownerTypeId;
    }

    /**
     * Writes both halves of the owner pair at once; any type id is accepted, and for types other
     * than spare pool or cluster both typed getters then return null.
     */
    public void setOwner(Integer id, Integer type) {
        this.ownerId = id;
        this.ownerTypeId = type;
    }

    /**
     * Example: after setPoolId(7) this returns 7; after a later setDedicatedClusterId(3) it
     * returns null, because the type id changed.
     */
    public Integer getPoolId() {
        if ((ownerTypeId != null) && (ownerTypeId.intValue() == DcmObjectType.SPARE_POOL.getId()))
            return ownerId;
        return null;
    }

    /**
     * Replaces any earlier owner, including a dedicated cluster, since both views share the same
     * two fields.
     */
    public void setPoolId(int poolId) {
        ownerId = new Integer(poolId);
        ownerTypeId = new Integer(DcmObjectType.SPARE_POOL.getId());
    }

    public Integer getDedicatedClusterId() {
        if ((ownerTypeId != null) && (ownerTypeId.intValue() == DcmObjectType.CLUSTER.getId()))
            return ownerId;
        return null;
    }

    public void setDedicatedClusterId(int dedicatedClusterId) {
        ownerId = new Integer(dedicatedClusterId);
        ownerTypeId = new Integer(DcmObjectType.CLUSTER.getId());
    }

    public boolean isInMaintenance() {
        return inMaintenance;
    }

    public void setInMaintenance(boolean inMaintenance) {
        this.inMaintenance = inMaintenance;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * @return the cluster id
     */
    public Integer getClusterId() {
        return clusterId;
    }

    /**
     * @param clusterId the cluster id
     */
    public void setClusterId(Integer clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * True only when the owner type is the cluster type; it does not look at clusterId.
     */
    public boolean isDedicated() {
        if (ownerTypeId == null) {
            return false;
        }
        return (ownerTypeId.intValue() == DcmObjectType.CLUSTER.getId());
    }

    /**
     * A server dedicated through setDedicatedClusterId still reports false here until setClusterId
     * is given a non-null id.
     */
    public boolean isAssigned() {
        return clusterId != null;
    }

    public Integer getBladeAdminServerId() {
        return bladeAdminServerId;
    }

    public void setBladeAdminServerId(Integer bladeAdminServerId) {
        this.bladeAdminServerId = bladeAdminServerId;
    }

    public String getBladeSlot() {
        return bladeSlot;
    }

    public void setBladeSlot(String bladeSlot) {
        this.bladeSlot = bladeSlot;
    }

}
