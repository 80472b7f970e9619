/*
 * Each instance records one reservation boundary, and instances are immutable after construction
 * because no setters exist. The package-private constructor copies the timestamp and stores the
 * count already signed. toString prints the reservation id, time, end flag, server-reservation
 * flag and signed count.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

import java.sql.Timestamp;
import java.util.Locale;

/**
 * A reservation start or end point in time, together with the change in the
 * number of servers at that time (negative for end points).
 * 
 * 
 */
public class ResourceProvisioningRes {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
    + "5724-W78\n"
    + "(C) Copyright IBM Corp. 2011\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    public static final Logger logger = Logger.getLogger(ResourceProvisioningRes.class.getPackage().getName(), rbName);
    Timestamp ts; // The time
    boolean isEndDate; // True if this is an end date
    int serverCount; // the number of servers, negated for an end date
    boolean isServerReservation; // Server reservation in pool
    int status;
    int resId;
    String locale = "en_US";
    ResourceProvisioningNLSHelper rpnh = null;
    Locale excLocale = null;
    private static String thisName = "RPRes";

    ResourceProvisioningRes(Timestamp ts, boolean isEndDate, int serverCount, boolean isServerReservation, int status,
            int resId) {
        String method = "ResourceProvisioningRes";
        if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningRes.class, method, "CTJZI1602I", "entering");

        // The time is copied into a new Timestamp, so later changes to the caller's object do not
        // affect this one. A null ts throws NullPointerException here, and any nanoseconds below
        // one millisecond are lost.
        this.ts = new Timestamp(ts.getTime());
        this.isEndDate = isEndDate;
        this.serverCount = serverCount;
        // The sign is applied at construction. A reservation of 3 servers yields +3 at its start
        // point and -3 at its end point, so the two sum to 0.
        if (isEndDate)
            this.serverCount *= -1;
        this.isServerReservation = isServerReservation;
        this.status = status;
        this.resId = resId;
        if (logger.isEnabled(TraceType.EXIT))
            logger.trace(TraceType.EXIT, ResourceProvisioningRes.class, method, "CTJZI1602I", "exiting");
    }

    @Override
    public String toString() {
        // For example: " resID: 42 time: <ts> end: true svr res: true count: -3".
        StringBuilder sb = new StringBuilder();
        sb.append(" resID: ");
        sb.append(resId);
        sb.append(" time: ");
        sb.append(ts);
        sb.append(" end: ");
        sb.append(isEndDate);
        sb.append(" svr res: ");
        sb.append(isServerReservation);
        sb.append(" count: ");
        sb.append(serverCount);
        return sb.toString();
    }

}
