/*
 * Public mutable record for one deployment worker: name, numeric id, status, host name and
 * free-text info. The hostname starts as an empty string, the other strings as null and id as 0.
 */
package com.quasavio.kanaha.webui.de;

public class DeploymentWorkerInfo {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Inc.\n5724-F75\n(C) Copyright Acme Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	public String name = null;

	public int id = 0;

	public String status = null;

	public String hostname = "";
	
	public String info = null;
}
