package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the DeviceComponent session bean. The home is found through
 * DeviceComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class DeviceComponentProxy implements IDeviceComponentProxy {

    private DeviceComponent remote = null;

    public DeviceComponent create() {
        try {
            remote = ((DeviceComponentHome) EJBHomeFactory.getFactory().getHome(DeviceComponentHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private DeviceComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer copyFile(int srcDeviceId, String srcPath, String srcFile, int destDeviceId, String destPath, String destFile, String clientCredentialsKey, String hostCredentialsKey, int timeoutInSeconds) throws DcmInteractionException {
        try {
            return getRemote().copyFile(srcDeviceId, srcPath, srcFile, destDeviceId, destPath, destFile, clientCredentialsKey, hostCredentialsKey, timeoutInSeconds);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer executeCommand(int deviceId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException {
        try {
            return getRemote().executeCommand(deviceId, executeCommand, workingDir, credentialsKey, timeoutInSeconds, treatTimeoutAs);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer hardwareReboot(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().hardwareReboot(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer initialize(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().initialize(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateServiceAccessPoint(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDiscoverDrift(int requestId) throws DcmInteractionException {
        try {
            getRemote().postDiscoverDrift(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRebuild(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRebuild(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveServiceAccessPoint(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer powerOff(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().powerOff(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer powerOn(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().powerOn(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer rebuild(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().rebuild(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer softwareRebootSync(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().softwareRebootSync(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createServiceAccessPoint(int deviceId, String name, int protocolTypeId, int appProtocolId, boolean usesAuthentication, int portNumber, String domain, String context, String otherTypeDescription, Integer defaultCredentialsId, boolean isHost, String locale) throws DcmInteractionException {
        try {
            return getRemote().createServiceAccessPoint(deviceId, name, protocolTypeId, appProtocolId, usesAuthentication, portNumber, domain, context, otherTypeDescription, defaultCredentialsId, isHost, locale);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
