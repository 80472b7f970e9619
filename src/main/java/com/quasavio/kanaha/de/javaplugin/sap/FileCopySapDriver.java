/*
 * Base class for drivers that copy one file between an execute host and a copy host, where both
 * hosts are named by service access point (SAP) IDs in the parameter stack. copyFile resolves both
 * SAPs to devices and looks up the copy host's management IP address. It also normalizes the
 * source and destination Unix paths, asks the subclass's buildCommand for the copy command, and
 * builds a test -f command that confirms the destination exists. Both commands then run either as
 * local shell processes, when the execute device is the local server, or on the remote device
 * through DeviceOperationHelper. The credential helpers use the copy host SAP and
 * COPY_CREDENTIALS_KEY to give subclasses a user name or password.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.FileNameException;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.ShellCommandException;
import com.quasavio.kanaha.util.ShellCommandHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.exception.TimeOutException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * <code>FileCopySapDriver</code> is the base class for all SAP based file
 * copy driver.
 */
public abstract class FileCopySapDriver extends CommandDriver {

	static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger log = Logger.getLogger(FileCopySapDriver.class
			.getName());

	/**
	 * Names of the deployment parameters read from the ParameterStack; the credentials keys select
	 * the credentials attached to a SAP, and Timeout is given in whole seconds and converted by
	 * getTimeoutInMs.
	 */
	public static final String EXECUTE_CREDENTIALS_KEY = "ExecuteCredentialsKey";
	public static final String COPY_CREDENTIALS_KEY = "CopyCredentialsKey";
	public static final String EXECUTE_HOST_SAP_ID = "ExecuteHostSAPID";
	public static final String COPY_HOST_SAP_ID = "CopyHostSAPID";
	public static final String SOURCE_PATH = "SourcePath";
	public static final String SOURCE_FILE_NAME = "SourceName";
	public static final String DEST_PATH = "DestinationPath";
	public static final String DEST_FILE_NAME = "DestinationName";
	public static final String CLIENT_IS_SOURCE = "ClientIsSource";
	public static final String TIMEOUT = "Timeout";

	/**
	 * When true, every copy is followed by the test -f check command; when false, only the copy
	 * command runs and its own result decides success.
	 */
	protected boolean checkFileAfterCopy;

	/**
	 * Data access factory used only when a failed remote check must have its deployment request
	 * and ReturnCode parameter read from the database.
	 */
	private DTOFactory dtos = new DTOFactoryImpl();
	 
	public FileCopySapDriver(boolean checkFileAfterCopy) {
		this.checkFileAfterCopy = checkFileAfterCopy;
	}

	/**
	 * build copy commnd
	 * @param parameters Check out the passed in parameters
	 * @param sourceHostSapId
	 * @param sourceHostIp
	 * @param sourceFileName
	 * @param destHostSapId
	 * @param destHostIp
	 * @param destFileName
	 * @throws DeploymentException
	 */
	protected abstract String buildCommand(ParameterStack parameters,
		Integer sourceHostSapId, String sourceHostIp, String sourceFileName,
		Integer destHostSapId, String destHostIp, String destFileName)
		throws DeploymentException;

	/**
	 * find the user name of the copy host credentials
	 * @param parameters
	 * @param copyHostSapId
	 * @return the user name
	 * @throws DeploymentException
	 */
	protected String getHostUser(ParameterStack parameters, int copyHostSapId)
		throws DeploymentException {

		CredentialsManagerProxy credMgr = new CredentialsManagerProxy();
		String copyCredentialsKey = getNonEmptyString(parameters, COPY_CREDENTIALS_KEY);
		try {
			// Looks up the credentials tied to the copy host SAP under the key, then reads the
			// user name from the password or RSA record that matches the type id; any other type
			// is turned into ObjectNotFoundException so it ends in the same DeploymentException as
			// a missing record.
			UserCredentials hostCredentials = credMgr.findCredentialsBySAPAndKey(
				copyHostSapId, copyCredentialsKey);
			String hostUser;
			if (CredentialsType.PASSWORD.getId() 
					== hostCredentials.getCredentialsTypeId()) {
				PasswordCredentials passCred = credMgr.findPasswordCredentials(
						hostCredentials.getId());
				hostUser = passCred.getUsername();
			} 
			else if (CredentialsType.RSA.getId() 
					== hostCredentials.getCredentialsTypeId()) {
				RsaCredentials rsaCred = credMgr.findRsaCredentials(hostCredentials.getId());
				hostUser = rsaCred.getUsername();
			}
			else {
				throw new ObjectNotFoundException(hostCredentials.getId());
			}
			return hostUser;
		} catch (ObjectNotFoundException e) {
			// The error carries both the SAP id and the credentials key, so the pairing that
			// failed can be identified.
			throw new DeploymentException(
				ErrorCode.COPTDM083EdeCannotFindSCPCredentials, new String[] {
					String.valueOf(copyHostSapId),
					copyCredentialsKey }, e);
		}
	}

	/**
	 * Returns the password of the password-type credentials found for the copy host SAP and
	 * COPY_CREDENTIALS_KEY; RSA or any other type is rejected with the same
	 * cannot-find-credentials error as a missing record, because only password credentials supply
	 * a password here.
	 */
	protected String getHostPassword(ParameterStack parameters,
		int copyHostSapId) throws DeploymentException {

		CredentialsManagerProxy credMgr = new CredentialsManagerProxy();
		String copyCredentialsKey = getNonEmptyString(parameters, COPY_CREDENTIALS_KEY);
		try {
			UserCredentials hostCredentials = credMgr.findCredentialsBySAPAndKey(
				copyHostSapId,
				copyCredentialsKey);
			if (CredentialsType.PASSWORD.getId() != hostCredentials.getCredentialsTypeId()) {
				throw new ObjectNotFoundException(hostCredentials.getId());
			}
			PasswordCredentials passCred = credMgr.findPasswordCredentials(hostCredentials.getId());
			return passCred.getPassword();
		} catch (ObjectNotFoundException e) {
			throw new DeploymentException(ErrorCode.COPTDM083EdeCannotFindSCPCredentials, new String[] { String
				.valueOf(copyHostSapId),
				copyCredentialsKey }, e);
		}
	}

	/**
	 * Returns the port of the SAP with the given id, failing with the cannot-find-SAP error when
	 * the data center model has no such SAP.
	 */
	protected int getSapPort(int copyHostSapId) throws DeploymentException {
		DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
		com.quasavio.kanaha.datacentermodel.ProtocolEndPoint copySap = deUC.findProtocolEndPoint(copyHostSapId);
		if (copySap != null) {
			return copySap.getPort();
		} else {
			throw new DeploymentException(
				ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(copyHostSapId));
		}
	}

	/**
	 * Reads Timeout as seconds and returns milliseconds; a missing or non-numeric value keeps the
	 * _5_MINUTES default, and "30" gives 30 times MILLISECONDS_PER_SECOND.
	 */
	protected int getTimeoutInMs(ParameterStack parameters) {
		//get timeout and convert it to milliseconds
		String sTimeout = parameters.getVariableNewValue(FileCopySapDriver.TIMEOUT);
		int timeout = _5_MINUTES;
		try {
			timeout = (new Integer(sTimeout)).intValue() * MILLISECONDS_PER_SECOND;  // Timeout is in seconds
		} catch (NumberFormatException ex) {
			log.debug("Ignored NumberFormatException", ex);
		}

		return timeout;
	}

	/**
	 * Runs the copy command on a remote device and treats a timeout as an error; the millisecond
	 * timeout is divided back into seconds for DeviceOperationHelper, while the optional test -f
	 * check always gets a fixed 60 second limit.
	 */
	protected void checkRemoteFileExists(int executeHostDeviceId, String command, int timeout, String checkExistCommand, String sourceFileName, String destFileName) throws DeploymentException, ExecuteRemoteCommandException {
		DeviceOperationHelper.executeRemoteCommand(executeHostDeviceId,
												   command,
												   "default", timeout / MILLISECONDS_PER_SECOND,
												   "error");
		if (checkFileAfterCopy) {
			try {
				DeviceOperationHelper.executeRemoteCommand(executeHostDeviceId,
														   checkExistCommand, 
														   "default", 60,
														   "error");
			} catch (ExecuteRemoteCommandException checkException) {
				// Only a check that produced a deployment request can be examined, by reading the
				// request's success flag and its ReturnCode output parameter from the database.
				if (checkException.getRequestId() != null) {
					Connection conn = getConnection();
					try {
						DeploymentRequest execReq =
							dtos.getDeploymentRequestDto().findByPrimaryKey(conn,
																		    checkException.getRequestId().intValue());
						String exitCode = ((DeploymentRequestParameter)
							dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn,
								checkException.getRequestId().intValue(),
								"ReturnCode").iterator().next()).getOutputValue();
						// test -f exits 1 when the file is absent, so a failed request with exit
						// code 1 means the copy reported success but left no destination file.
						if (!execReq.isSuccessful()
								&& (Integer.parseInt(exitCode) == 1)) {
							throw new DeploymentException(ErrorCode.COPTDM009EcannotCopyFile, new String[] {
								sourceFileName,
								destFileName,
								"scp reports successful file copy, but the destination file was not created." }, checkException);
						}
					} catch (SQLException sqlException) {
						throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, sqlException.getMessage(), sqlException);
					} finally {
						// The connection is released on every path out of the lookup, including
						// the deployment errors thrown above.
						closeConnection(conn);
					}
				}
				// Any other check failure, such as one without a request id or with a different
				// exit code, is rethrown unchanged.
				throw checkException;
			}
		}
	}
	
	/**
	 * Local counterpart of checkRemoteFileExists: the copy and the optional check run as shell
	 * processes, each with the full millisecond timeout, but only the copy command has timeouts
	 * treated as errors.
	 */
	protected void checkLocalFileExists(int executeHostDeviceId, String command, int timeout, String checkExistCommand, String sourceFileName, String destFileName) throws DeploymentException {
		ShellCommandHelper shellCommand = new ShellCommandHelper(command, timeout);
		try {
			shellCommand.setTreatTimeoutAs("error");
			shellCommand.execute();
			if (checkFileAfterCopy) {
				try {
					shellCommand = new ShellCommandHelper(checkExistCommand, timeout);
					shellCommand.execute();
				} catch (ShellCommandException checkException) {
					// shellCommand now refers to the check command, so exit value 1 from test -f
					// means the destination file is missing; any other exit value keeps the
					// original failure.
					if(shellCommand.getExitValue() == 1) {
						throw new DeploymentException(
								ErrorCode.COPTDM009EcannotCopyFile, new String[] {
										sourceFileName,
										destFileName,
								"scp reports successful file copy, but the destination file was not created." }, checkException);
					} else {
						throw checkException;						
					}
				}
			}
		} catch (ShellCommandException shellException) {
			// Shell failures, including the rethrown check failure, and timeouts are all wrapped
			// in DeploymentException, the only checked type this method declares.
			throw new DeploymentException(shellException);
		} catch (TimeOutException timeOutException) {
			throw new DeploymentException(timeOutException);
		}
	}

	/**
	 * Called by subclasses to do the copy. It checks that both SAPs exist, gathers the file names
	 * and the copy direction, builds the copy and check commands, and then chooses local or remote
	 * execution.
	 */
	protected void copyFile(ParameterStack parameters)
		throws DeploymentException {
		// get input variables
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		
		//get execute and copy host ids
		int executeHostSapId =
			stringToInt(getNonEmptyString(parameters, EXECUTE_HOST_SAP_ID));
		// The execute host's SAP decides which device runs the commands; a missing SAP stops the
		// copy before any command is built.
		com.quasavio.kanaha.datacentermodel.ProtocolEndPoint sap = dcm.findProtocolEndPoint(executeHostSapId);
		if (sap == null) {
			throw new DeploymentException(
				ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(executeHostSapId));
		}
		int executeHostDeviceId = sap.getManagedSystemId();
		int copyHostSapId = stringToInt(getNonEmptyString(parameters, COPY_HOST_SAP_ID));
		com.quasavio.kanaha.datacentermodel.ProtocolEndPoint copyHostSap = dcm.findProtocolEndPoint(copyHostSapId);
		if (copyHostSap == null) {
			throw new DeploymentException(
				ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(copyHostSapId));
		}
		int copyHostDeviceId = copyHostSap.getManagedSystemId();

		String hostIPAddress;
		// The copy host is addressed by its management IP address in both the copy command and the
		// ssh check.
		hostIPAddress = dcm.findManagementIpaddress(copyHostDeviceId);

		String sourceFileName;
		String destFileName;
		// get source file name and path
		try {
			String sourcePath = parameters.getVariableNewValue(SOURCE_PATH);
			sourceFileName = parameters.getVariableNewValue(SOURCE_FILE_NAME);
			// Path and name are merged into one Unix file name; a FileNameException on either side
			// becomes an unexpected-driver error.
			sourceFileName = PathHelper.normalizeUnixFileName(sourcePath, sourceFileName);

			// get destination file path and name
			String destPath = parameters.getVariableNewValue(DEST_PATH);
			destFileName = parameters.getVariableNewValue(DEST_FILE_NAME);
			destFileName = PathHelper.normalizeUnixFileName(destPath, destFileName);
		} catch (FileNameException e) {
			throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, e.getMessage(), e);
		}

		// get the client throught this variable ClientIsSource
		
		boolean clientIsSource = stringToBoolean(parameters.getVariableNewValue(CLIENT_IS_SOURCE));
		// the copy command:
		String command = null;
		String checkExistCommand = null;
		// When the client is the source, the file lands on the copy host, so the check runs test
		// -f over ssh as the copy credentials' user; otherwise the file lands on the execute host
		// and test -f runs there directly.
		if (clientIsSource) {
			// Null id and address mark the side that is local to the execute host: the copy host
			// is passed as the destination here and as the source in the other branch.
			command = buildCommand(parameters, null, null, sourceFileName, new Integer(copyHostSapId), hostIPAddress, destFileName);
			String hostUser = getHostUser(parameters, copyHostSapId);
			checkExistCommand = new StringBuffer().append("ssh -l ").append(hostUser).append(" ").append(hostIPAddress).append(" test -f ").append(destFileName).toString();
		} else {
			command = buildCommand(parameters, new Integer(copyHostSapId), hostIPAddress, sourceFileName, null, null, destFileName);
			checkExistCommand = new StringBuffer().append("test -f ").append(destFileName).toString();
		}

		// the timeout on the command:
		int timeout = getTimeoutInMs(parameters);
		
		// -1 means the local server is unknown; a failed lookup is ignored, so the copy falls back
		// to remote execution.
		int localServerId = -1;
		try {
			localServerId = DeviceOperationHelper.getLocalServerId(dcm);
		} catch (DeploymentException e) {
			//ignore
		}
		
		if (localServerId != -1 && localServerId == executeHostDeviceId) {
			//if the target device is localhost - avoid use of ssh server
			checkLocalFileExists(executeHostDeviceId, command, timeout, checkExistCommand, sourceFileName, destFileName);
		} else {
			//for all other devices - execute the file copy over ssh server
			checkRemoteFileExists(executeHostDeviceId, command, timeout, checkExistCommand, sourceFileName, destFileName);
		}
	}

	/**
	 * Opens a read-write connection from ConnectionManager; the caller must release it with
	 * closeConnection.
	 */
	private Connection getConnection() {
		return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	}

	/**
	 * Accepts null, so cleanup can be called on a connection that was never opened.
	 */
	private void closeConnection(Connection connection) {
		if (connection == null)
			return;
		ConnectionManager.closeConnection(connection);
	}
}
