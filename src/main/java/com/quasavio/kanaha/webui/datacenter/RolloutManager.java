/*
 * Holds only a license notice constant and has no behavior of its own.
 */
package com.quasavio.kanaha.webui.datacenter;

public class RolloutManager
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";
}
