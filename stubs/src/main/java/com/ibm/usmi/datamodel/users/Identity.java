/*
 * Stand-in for the systems-management data model's identity (com.ibm.usmi.datamodel.users.Identity):
 * a stored identity, known by its object id.
 */
package com.ibm.usmi.datamodel.users;

public class Identity {

    private final Long oid;

    public Identity(Long oid) {
        this.oid = oid;
    }

    public Long getOID() {
        return oid;
    }
}
