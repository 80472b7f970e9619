/*
 * Stand-in for the systems-management data model's password credentials
 * (com.ibm.usmi.datamodel.users.PasswordCredentials): an identity that signs in with a password.
 */
package com.ibm.usmi.datamodel.users;

public class PasswordCredentials extends Identity {

    public PasswordCredentials(Long oid) {
        super(oid);
    }
}
