/*
 * Plain data holder that ties a signal type to an application id, together with a best period
 * given by start and end dates and the time of the last training. The full constructor stores each
 * argument as given. The no-arg constructor leaves the ids at 0 and the references null.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class SignalDescriptor {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                                + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                                + "US Government Users Restricted Rights -Use, duplication or \n"
                                                + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private int id;

    private int applicationId;

    private SignalType signalType;

    /**
     * Start and end are stored independently: nothing checks that both are set or that the start
     * comes before the end.
     */
    private Date bestPeriodStart;

    private Date bestPeriodEnd;

    /**
     * Null until set, as it is after the no-arg constructor.
     */
    private Date lastTrained;

    public SignalDescriptor() {
    }

    public SignalDescriptor(int id,
                            int applicationId,
                            SignalType signalType,
                            Date bestPeriodStart,
                            Date bestPeriodEnd,
                            Date lastTrained) {
        this.id = id;
        this.applicationId = applicationId;
        this.signalType = signalType;
        // Date objects are mutable and are kept by reference, so later changes a caller makes to
        // the same Date objects show through the getters.
        this.bestPeriodStart = bestPeriodStart;
        this.bestPeriodEnd = bestPeriodEnd;
        this.lastTrained = lastTrained;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public SignalType getSignalType() {
        return signalType;
    }

    public void setSignalType(SignalType signalType) {
        this.signalType = signalType;
    }

    public Date getBestPeriodStart() {
        return bestPeriodStart;
    }

    public void setBestPeriodStart(Date bestPeriodStart) {
        this.bestPeriodStart = bestPeriodStart;
    }

    public Date getBestPeriodEnd() {
        return bestPeriodEnd;
    }

    public void setBestPeriodEnd(Date bestPeriodEnd) {
        this.bestPeriodEnd = bestPeriodEnd;
    }

    public Date getLastTrained() {
        return lastTrained;
    }

    public void setLastTrained(Date lastTrained) {
        this.lastTrained = lastTrained;
    }
}
