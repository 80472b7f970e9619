/*
 * Stand-in for the application server's sign-in credential (com.ibm.websphere.security.cred.WSCredential),
 * which a login module puts into the subject's credential sets.
 */
package com.ibm.websphere.security.cred;

import com.ibm.websphere.security.auth.CredentialDestroyedException;

public interface WSCredential {

    /** The signed-in user's access id, "user:realm/distinguished name". */
    String getAccessId() throws CredentialDestroyedException;
}
