/*
 * Stand-in for the application server's sign-in callback handler
 * (com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl). Made with a user name and
 * password it answers NameCallback and PasswordCallback; made with a single-sign-on token it
 * answers TextInputCallbacks with the token in Base64, for a login module that reads it. Any
 * other callback is unsupported.
 */
package com.ibm.websphere.security.auth.callback;

import java.util.Base64;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandlerImpl implements CallbackHandler {

    private final String userName;
    private final String password;
    private final byte[] token;

    public WSCallbackHandlerImpl(String userName, String password) {
        this.userName = userName;
        this.password = password;
        this.token = null;
    }

    public WSCallbackHandlerImpl(byte[] token) {
        this.userName = null;
        this.password = null;
        this.token = token.clone();
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (token == null && callback instanceof NameCallback) {
                ((NameCallback) callback).setName(userName);
            } else if (token == null && callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
            } else if (token != null && callback instanceof TextInputCallback) {
                ((TextInputCallback) callback).setText(Base64.getEncoder().encodeToString(token));
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
