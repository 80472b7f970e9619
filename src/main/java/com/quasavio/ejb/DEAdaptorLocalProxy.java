package com.quasavio.ejb;

import com.quasavio.ejb.deadaptor.DEAdaptorProxy;
import com.quasavio.ejb.deadaptor.IDEAdaptorProxy;
import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Static entry points to the DEAdaptor service for the deployment engine and its Java plug-ins,
 * which hold request ids, object ids, lock keys and expiry times as workflow strings. Each call
 * parses its arguments (a malformed number throws NumberFormatException) and forwards them to a
 * new DEAdaptorProxy.
 */
public class DEAdaptorLocalProxy {

    /**
     * Locks the DCM object for the deployment request; expireTimer is in milliseconds.
     */
    public static ObjectLock obtainLock(String requestId, String objectId, String expireTimer)
        throws ObjectNotFoundException, ObjectStateException
    {
        IDEAdaptorProxy deAdaptor = new DEAdaptorProxy();
        return deAdaptor.obtainLock(Integer.parseInt(requestId), Integer.parseInt(objectId), Long.parseLong(expireTimer));
    }

    /**
     * Releases the request's lock on the DCM object; lockKey is the key of the ObjectLock.
     */
    public static void releaseLock(String requestId, String objectId, String lockKey)
        throws ObjectNotFoundException, ObjectStateException
    {
        IDEAdaptorProxy deAdaptor = new DEAdaptorProxy();
        deAdaptor.releaseLock(Integer.parseInt(requestId), Integer.parseInt(objectId), Long.parseLong(lockKey));
    }

    /**
     * Allocates a free IP address of the subnetwork to the network interface card.
     */
    public static String allocateIpaddress(String subnetworkId, String nicId)
        throws InsufficientResourcesException, ObjectNotFoundException
    {
        IDEAdaptorProxy deAdaptor = new DEAdaptorProxy();
        return deAdaptor.allocateIpaddress(Integer.parseInt(subnetworkId), Integer.parseInt(nicId));
    }
}
