/*
 * Serializable key that links a DCM object id and a request id to a lock key and to the time the
 * lock was taken.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;
import java.util.Date;

public class ResourceRequestLockKey implements Serializable {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public ResourceRequestLockKey() {
        // default constructor
    }
    
    /**
     * Both int ids default to 0 until they are set.
     */
    private int dcmObjectId;
    
    public int getDcmObjectId() {
        return dcmObjectId;
    }

    public void setDcmObjectId(int i) {
        dcmObjectId = i;
    }

    private int requestId;
    
    public int getRequestId() {
        return requestId;
    }
    
    public void setRequestId(int i) {
        requestId = i;
    }

    /**
     * Declared as a Long so it can be null, which is also its default until setLockKey is called.
     */
    private Long lockKey;
    
    public Long getLockKey() {
        return lockKey;
    }
    
    public void setLockKey(Long l) {
        lockKey = l;
    }
    
    /**
     * Defaults to the moment this object is built unless setAcquireDatetime replaces it. The
     * setter stores the given Date reference as is.
     */
    private Date acquireDatetime = new Date();
    
    public Date getAcquireDatetime() {
        return acquireDatetime;
    }
    
    public void setAcquireDatetime(Date acquireDatetime) {
        this.acquireDatetime = acquireDatetime;
    }
}
