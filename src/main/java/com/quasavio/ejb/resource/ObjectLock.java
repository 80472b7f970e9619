package com.quasavio.ejb.resource;

import java.io.Serializable;

/**
 * A lock held on a DCM object: the object's id and the key that unlocks it again (the lock's
 * expiry time as stored on the object). Handed back from remote calls, so it is serializable.
 */
public class ObjectLock implements Serializable {

    private final int objectId;

    private final long key;

    public ObjectLock(int objectId, long key) {
        this.objectId = objectId;
        this.key = key;
    }

    public int getObjectId() {
        return objectId;
    }

    public long getKey() {
        return key;
    }
}
