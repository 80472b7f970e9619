package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DeviceComponentProxy;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.utilities.WorkflowUtility;
import com.quasavio.kanaha.util.FileNameException;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Finds the devices the plug-ins work from: the server this deployment engine runs on (the server
 * of the data-centre model named by this machine's host name) and the repository server (the
 * server named by the repository-server-name of deploymentengine.xml), and the password
 * credentials a device is reached with; and the remote file work of the plug-ins, each step run as
 * an embedded deployment request (the device's execute-command and copy-file operations) that is
 * waited for.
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

    /** Seconds given to the short commands run by fileExists and getRouteFileContent. */
    private static final int SHORT_COMMAND_TIMEOUT = 60;

    /** The output parameters of the device's execute-command operation. */
    private static final String RETURN_CODE = "ReturnCode";

    private static final String RETURN_RESULT = "ReturnResult";

    /**
     * Runs the command on the device through its execute-command operation and waits for the
     * request to finish. Returns the request's id; a request that ends in error is reported as an
     * ExecuteRemoteCommandException carrying that id, so the caller can read its return code.
     */
    public static Integer executeRemoteCommand(int deviceId, String command, String credentialsKey,
            int timeoutInSeconds, String treatTimeoutAs) throws DeploymentException, ExecuteRemoteCommandException {
        DeploymentResultWaiter waiter = new DeploymentResultWaiter();
        waiter.start();
        Integer requestId;
        try {
            requestId = new DeviceComponentProxy().executeCommand(deviceId, command, null, credentialsKey,
                    timeoutInSeconds, treatTimeoutAs);
        } catch (DcmInteractionException e) {
            waiter.close();
            throw new DeploymentException(e);
        }
        waitFor(waiter, requestId, new ExecuteRemoteCommandException(
                ErrorCode.COPTDM105EdeErrorInEmbeddedWorkflowExecution, command, requestId));
        return requestId;
    }

    /**
     * Whether the file exists on the device: "test -f" run there. An exit code of 1 means it does
     * not; any other failure is thrown.
     */
    public static boolean fileExists(int deviceId, String fileName, String credentialsKey) throws DeploymentException {
        try {
            executeRemoteCommand(deviceId, "test -f " + fileName, credentialsKey, SHORT_COMMAND_TIMEOUT, "error");
            return true;
        } catch (ExecuteRemoteCommandException e) {
            if (e.getRequestId() != null && "1".equals(getOutputValue(e.getRequestId(), RETURN_CODE))) {
                return false;
            }
            throw e;
        }
    }

    /**
     * The content of the file in the directory on the device, as "cat" run there prints it.
     */
    public static String getRouteFileContent(int deviceId, String path, String fileName, String credentialsKey)
            throws DeploymentException, FileNameException {
        Integer requestId = executeRemoteCommand(deviceId, "cat " + PathHelper.normalizeUnixFileName(path, fileName),
                credentialsKey, SHORT_COMMAND_TIMEOUT, "error");
        String content = getOutputValue(requestId, RETURN_RESULT);
        return content == null ? "" : content;
    }

    /**
     * Writes the text into a new file of the given prefix and suffix in the directory (the
     * system's temporary directory when none is given) and returns the file's path.
     */
    public static String createTempLocalFile(String text, String localTempPath, String prefix, String suffix)
            throws DeploymentException {
        File dir = null;
        if (localTempPath != null && localTempPath.trim().length() > 0) {
            dir = new File(localTempPath.trim());
        }
        File tempFile = null;
        FileWriter writer = null;
        try {
            tempFile = File.createTempFile(prefix, suffix, dir);
            writer = new FileWriter(tempFile);
            writer.write(text);
        } catch (IOException e) {
            throw new DeploymentException(ErrorCode.COPCOM002EcannotCreateFile,
                    tempFile == null ? localTempPath : tempFile.getPath(), e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new DeploymentException(ErrorCode.COPCOM002EcannotCreateFile, tempFile.getPath(), e);
                }
            }
        }
        return tempFile.getPath();
    }

    /**
     * Copies the file from the source device to the destination device through the copy-file
     * operation (client credentials on the source, host credentials on the destination), then
     * sets the copy's mode with chmod run on the destination with the destination credentials.
     */
    public static void copyTemporaryScript(int srcDeviceId, String srcPath, String srcFile, int destDeviceId,
            String destPath, String destFile, String clientCredentialsKey, String hostCredentialsKey,
            String destCredentialsKey, String mode) throws DeploymentException {
        DeploymentResultWaiter waiter = new DeploymentResultWaiter();
        waiter.start();
        Integer requestId;
        try {
            requestId = new DeviceComponentProxy().copyFile(srcDeviceId, srcPath, srcFile, destDeviceId, destPath,
                    destFile, clientCredentialsKey, hostCredentialsKey, SHORT_COMMAND_TIMEOUT);
        } catch (DcmInteractionException e) {
            waiter.close();
            throw new DeploymentException(e);
        }
        String destFileName;
        try {
            destFileName = PathHelper.normalizeUnixFileName(destPath, destFile);
        } catch (FileNameException e) {
            waiter.close();
            throw new DeploymentException(e);
        }
        waitFor(waiter, requestId, new DeploymentException(ErrorCode.COPTDM009EcannotCopyFile,
                new String[] {srcFile, destFileName, "the copy request failed"}));
        executeRemoteCommand(destDeviceId, "chmod " + mode + " " + destFileName, destCredentialsKey,
                SHORT_COMMAND_TIMEOUT, "error");
    }

    /** Waits for the request to finish; throws the given exception when it ends in error. */
    private static void waitFor(DeploymentResultWaiter waiter, Integer requestId, DeploymentException failure)
            throws DeploymentException {
        try {
            if (!new WorkflowUtility().waitForRequestToFinish(waiter, requestId.intValue())) {
                throw failure;
            }
        } catch (SQLException e) {
            throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, e.getMessage(), e);
        } finally {
            waiter.close();
        }
    }

    /** An output parameter of a finished request, null when it has none of that name. */
    private static String getOutputValue(Integer requestId, String name) throws DeploymentException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            Iterator i = new DTOFactoryImpl().getDeploymentRequestParameterDto()
                    .findByDeploymentRequestIdAndName(conn, requestId.longValue(), name).iterator();
            return i.hasNext() ? ((DeploymentRequestParameter) i.next()).getOutputValue() : null;
        } catch (SQLException e) {
            throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, e.getMessage(), e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
