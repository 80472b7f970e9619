/*
 * Stand-in for the systems-management data model's remote service access point
 * (com.ibm.usmi.datamodel.network.RemoteServiceAccessPoint): a way into a managed system, known
 * by its object id.
 */
package com.ibm.usmi.datamodel.network;

public class RemoteServiceAccessPoint {

    private final Long oid;

    public RemoteServiceAccessPoint(Long oid) {
        this.oid = oid;
    }

    public Long getOID() {
        return oid;
    }
}
