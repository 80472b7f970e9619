package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote DeviceComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IDeviceComponentProxy {

    public DeviceComponent create();

    public void remove();

    public Integer copyFile(int srcDeviceId, String srcPath, String srcFile, int destDeviceId, String destPath, String destFile, String clientCredentialsKey, String hostCredentialsKey, int timeoutInSeconds) throws DcmInteractionException;

    public Integer executeCommand(int deviceId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException;

    public Integer hardwareReboot(int deviceId) throws DcmInteractionException;

    public Integer initialize(int deviceId) throws DcmInteractionException;

    public void postCreateServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postDiscoverDrift(int requestId) throws DcmInteractionException;

    public void postRebuild(int requestId) throws DcmInteractionException;

    public void postRemoveServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public Integer powerOff(int deviceId) throws DcmInteractionException;

    public Integer powerOn(int deviceId) throws DcmInteractionException;

    public Integer rebuild(int deviceId) throws DcmInteractionException;

    public Integer softwareRebootSync(int deviceId) throws DcmInteractionException;

    public Integer createServiceAccessPoint(int deviceId, String name, int protocolTypeId, int appProtocolId, boolean usesAuthentication, int portNumber, String domain, String context, String otherTypeDescription, Integer defaultCredentialsId, boolean isHost, String locale) throws DcmInteractionException;
}
