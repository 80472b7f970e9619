/*
 * Answers JAAS callbacks without user interaction by handing them to a WebSphere callback handler
 * built from the principal and password given at construction.
 */
package com.quasavio.kanaha.util;

import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Handle a non-interactive username/password callback.
 * 
 */
public class UsernamePasswordCallbackHandler implements CallbackHandler {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private WSCallbackHandlerImpl wsCallbackHandler; //use WebSpheres

	/**
	 * Construct.
	 */
	public UsernamePasswordCallbackHandler(String principal, char[] password) {
		// The char array is copied into a String here; this code never clears the caller's array.
		wsCallbackHandler = new WSCallbackHandlerImpl(principal, new String(password));
	}

	/**
	 * Construct.
	 */
	public UsernamePasswordCallbackHandler(String principal, String password) {
		wsCallbackHandler = new WSCallbackHandlerImpl(principal, password);
	}

	/**
	 * Passes the Callback array on to the WebSphere callback handler.
	 *
	 */
	public void handle(Callback callbacks[])
		throws UnsupportedCallbackException, IOException {
			// Every callback array goes to the same delegate, so the credentials stay fixed for
			// this object's lifetime; exceptions from the delegate propagate unchanged.
			wsCallbackHandler.handle(callbacks);
	}

}
