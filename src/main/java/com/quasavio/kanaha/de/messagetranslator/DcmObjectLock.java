package com.quasavio.kanaha.de.messagetranslator;

import java.io.Serializable;

/**
 * A DCM object to be locked for a deployment request when the request is created: the object,
 * how long the lock is to last (expiry, in ms) and how long to keep trying to get it (timeout, in
 * ms). The message translator stamps it with the new request's id and, once the lock is held,
 * with the lock's key. Passed to the remote MessageTranslator, so it is serializable.
 */
public class DcmObjectLock implements Serializable {

    private final int dcmObjectId;

    private final long expiry;

    private final long timeout;

    private Integer deploymentRequestId;

    private long lockKey;

    public DcmObjectLock(int dcmObjectId, long expiry, long timeout) {
        this.dcmObjectId = dcmObjectId;
        this.expiry = expiry;
        this.timeout = timeout;
    }

    public int getDcmObjectId() {
        return dcmObjectId;
    }

    public long getExpiry() {
        return expiry;
    }

    public long getTimeout() {
        return timeout;
    }

    public Integer getDeploymentRequestId() {
        return deploymentRequestId;
    }

    public void setDeploymentRequestId(Integer deploymentRequestId) {
        this.deploymentRequestId = deploymentRequestId;
    }

    public long getLockKey() {
        return lockKey;
    }

    public void setLockKey(long lockKey) {
        this.lockKey = lockKey;
    }
}
