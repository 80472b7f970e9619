package com.quasavio.users;

import com.quasavio.kanaha.util.exception.CryptoException;

import java.io.Serializable;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

/**
 * Runs work of the program's own parts (engines, schedulers, message listeners) as the internal
 * user: the subject carries the internal user's name as its principal and its password as a
 * private credential.
 */
public class JaasClientProxy {

    /**
     * Signs in as the internal user and runs the action as that subject.
     * @throws LoginException the internal user is not configured or its password cannot be read
     * @throws PrivilegedActionException the action threw a checked exception
     */
    public Object run(PrivilegedExceptionAction action) throws LoginException, PrivilegedActionException {
        return Subject.doAs(login(), action);
    }

    protected Subject login() throws LoginException {
        String username = UserFactory.getInternalUsername();
        if (username == null || username.length() == 0) {
            throw new LoginException("No internal user is configured in " + "user-factory.xml");
        }
        String password;
        try {
            password = UserFactory.getInternalPassword();
        } catch (CryptoException e) {
            LoginException le = new LoginException("Cannot decrypt the internal user's password: " + e.getLogString());
            le.initCause(e);
            throw le;
        }
        Subject subject = new Subject();
        subject.getPrincipals().add(new UserPrincipal(username));
        if (password != null) {
            subject.getPrivateCredentials().add(password.toCharArray());
        }
        subject.setReadOnly();
        return subject;
    }

    /**
     * The name a subject signed in with.
     */
    public static class UserPrincipal implements Principal, Serializable {
        private final String name;

        public UserPrincipal(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean equals(Object o) {
            return o instanceof UserPrincipal && name.equals(((UserPrincipal) o).name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }
}
