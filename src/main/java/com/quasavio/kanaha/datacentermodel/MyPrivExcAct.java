package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

/**
 * Wraps deployment request creation so it can run as a privileged action. run returns the new
 * request id as a Long.
 */
class MyPrivExcAct implements PrivilegedExceptionAction {

public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-W78\n(C) Copyright Acme Software 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

Properties params;
String wkfl;
	// Construct the object with what we need for the run method
  MyPrivExcAct( String wrk, Properties parms ) {
	  wkfl = wrk;
	  params = parms;
	}

  // Submit a deployment request for the workflow
	public Object run() throws Exception { 
		// A fresh proxy is created on each run, so nothing is shared between calls.
		IMessageTranslatorProxy requestSender = new MessageTranslatorProxy();
		return requestSender.createDeploymentRequest(wkfl, params);
	}

}
