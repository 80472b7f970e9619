/*
 * Read-only view over time-stamped signal values for servers, clusters and applications, each
 * looked up by numeric id and SignalType, plus one time stamp for the set as a whole.
 */
package com.quasavio.kanaha.util;

import com.quasavio.kanaha.datacentermodel.SignalType;

import java.util.Date;

public interface TimeStampedValueSet {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public TimeStampedValue getServerValue(int serverId, SignalType signalType);
	public TimeStampedValue getClusterValue(int clusterId, SignalType signalType);
	public TimeStampedValue getApplicationValue(int applicationId, SignalType signalType);

	public Date getTimeStamp();
}
