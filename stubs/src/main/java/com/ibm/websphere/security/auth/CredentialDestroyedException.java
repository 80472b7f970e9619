/*
 * Stand-in for the application server's sign-in service error
 * (com.ibm.websphere.security.auth.CredentialDestroyedException): a credential was used after it
 * was destroyed.
 */
package com.ibm.websphere.security.auth;

public class CredentialDestroyedException extends Exception {

    private static final long serialVersionUID = 1L;
}
