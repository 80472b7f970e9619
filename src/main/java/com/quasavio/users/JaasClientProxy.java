package com.quasavio.users;

import com.quasavio.kanaha.util.exception.CryptoException;

import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

/**
 * Runs server work (message listeners, workers, scheduled tasks) as the internal user: the action
 * runs under a subject holding the internal user's name and password. Without a configured
 * internal user the login fails.
 */
public class JaasClientProxy {

    public Object run(PrivilegedExceptionAction action)
        throws LoginException, PrivilegedActionException {
        return Subject.doAs(login(), action);
    }

    private Subject login() throws LoginException {
        final String username = UserFactory.getInternalUsername();
        if (username == null) {
            throw new LoginException("No internal user in user-factory.xml");
        }
        Subject subject = new Subject();
        subject.getPrincipals().add(new Principal() {
            public String getName() {
                return username;
            }
            public String toString() {
                return username;
            }
        });
        try {
            String password = UserFactory.getInternalPassword();
            if (password != null) {
                subject.getPrivateCredentials().add(password.toCharArray());
            }
        } catch (CryptoException e) {
            LoginException loginException = new LoginException("Error decrypting the internal password");
            loginException.initCause(e);
            throw loginException;
        }
        return subject;
    }
}
