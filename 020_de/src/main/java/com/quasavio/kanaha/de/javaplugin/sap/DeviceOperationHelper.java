package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Finds the devices the plug-ins work from: the server this deployment engine runs on (the server
 * of the data-centre model named by this machine's host name) and the repository server (the
 * server named by the repository-server-name of deploymentengine.xml), and the password
 * credentials a device is reached with.
 */
public class DeviceOperationHelper {

    private DeviceOperationHelper() {
    }

    /**
     * The id of the server this engine runs on; fails when the model has no server of this
     * machine's host name.
     */
    public static int getLocalServerId(DeploymentEngineUC dcm) throws DeploymentException {
        String hostName;
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new DeploymentException(ErrorCode.COPTDM094EdeCannotLocateLocalServer, e.getMessage(), e);
        }
        Server server = dcm.findServer(hostName);
        if (server == null) {
            throw new DeploymentException(ErrorCode.COPTDM094EdeCannotLocateLocalServer, hostName);
        }
        return server.getId();
    }

    /**
     * The id of the repository server; fails when deploymentengine.xml names none or the model has
     * no server of that name.
     */
    public static int getRepositoryServerId(DeploymentEngineUC dcm) throws DeploymentException {
        Element config = XmlSetting.getDeploymentEngineConfig();
        Element nameElement = config == null ? null : config.getChild("repository-server-name");
        String name = nameElement == null ? null : nameElement.getTextTrim();
        if (name == null || name.length() == 0) {
            throw new DeploymentException(ErrorCode.COPTDM096EdeCannotLocateRepositoryServerName);
        }
        Server server = dcm.findServer(name);
        if (server == null) {
            throw new DeploymentException(ErrorCode.COPTDM096EdeCannotLocateRepositoryServerName, name);
        }
        return server.getId();
    }

    /**
     * The password credentials of the given search key on one of the device's service access
     * points; fails when none of its SAPs has them.
     */
    public static PasswordCredentials getDevicePasswordCredentials(DeploymentEngineUC dcm, int deviceId,
            String credentialsKey) throws DeploymentException {
        for (Iterator i = dcm.findProtocolEndPointsByDevice(deviceId).iterator(); i.hasNext();) {
            ProtocolEndPoint sap = (ProtocolEndPoint) i.next();
            for (Iterator j = dcm.findUserCredentialsByProtocolEndPointId(sap.getId()).iterator(); j.hasNext();) {
                UserCredentials credentials = (UserCredentials) j.next();
                if (credentials.getCredentialsTypeId() == CredentialsType.PASSWORD.getId()
                        && credentialsKey.equals(credentials.getSearchKey())) {
                    return dcm.findPasswordCredential(credentials.getId());
                }
            }
        }
        throw new DeploymentException(ErrorCode.COPTDM080EdeCannotFindPasswordCredentials,
                new String[] {String.valueOf(deviceId), credentialsKey});
    }
}
