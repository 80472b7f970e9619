/*
 * Holds one network route: the interface it leaves through, an optional subnet and a gateway
 * address string. It keeps its own id field rather than using the inherited one, and its getters
 * and setters read and write only these local fields.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Bean maps to the datacentermodel.routes table in the DCM database.
 * This bean describes Route data.
 */
public class Route extends DcmObject implements Serializable {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
    
    // id field shadows the one inherited from DcmObject
    protected int    id;

    protected int    interfaceId;
    /**
     * An Integer rather than an int, so a route with no subnet can hold null, while interfaceId is
     * always a number.
     */
    protected Integer subnetId;
    protected String gateway;
    
    public Route() {
    }

    /**
     * Passes nothing to the superclass, so only the shadowing id is set here, not the inherited
     * one.
     */
    public Route(int id, int interfaceId, Integer subnetId, String gateway) {
        this.id          = id;
        this.interfaceId = interfaceId;
        this.subnetId    = subnetId;
        this.gateway     = gateway;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(int id) {
        this.interfaceId = id;
    }

    public Integer getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(Integer id) {
        this.subnetId = id;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String ip) {
        this.gateway = ip;
    }

}
