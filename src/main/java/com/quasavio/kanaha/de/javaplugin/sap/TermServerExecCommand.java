/*
 * Runs a command on a device through a terminal server wired to one of its RS232 ports. doIt
 * resolves the service access point to its managed device and walks each interface card's RS232
 * ports. For each one it follows the connected port to a terminal server card and that port's
 * protocol endpoint. The first endpoint found gets the command through the service access point
 * proxy, blocking until the request ends. The request's ReturnCode, ReturnResult and
 * ReturnErrorString outputs are then copied into the caller's parameters. If no port leads to a
 * terminal server endpoint, doIt returns without setting outputs or raising an error.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.GenericProtocolDriver;
import com.quasavio.kanaha.de.utilities.WorkflowUtility;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Allows a command to be executed on a Terminal Server,
 * using the protocolEndPoint of an interface card port
 * that is connected to a terminal server port.
 * @see com.quasavio.kanaha.de.javaplugin.GenericProtocolDriver
 */
public class TermServerExecCommand extends GenericProtocolDriver {

	//parameters
	public static final String SAP_ID = "ServiceAccessPointID";
	
	/**
	 * Names of the parameters read from the stack by doIt.
	 */
	public static final String START_DIRECTORY = "StartDirectory";
	
	public static final String COMMAND_STRING = "CommandString";
	
	public static final String TIMEOUT = "Timeout";
	
	public static final String CREDENTIALS_KEY = "CredentialsKey";

	public static final String TREAT_TIMEOUT_AS = "Treat Timeout As"; 

	/**
	 * Output parameter names read from the finished request and copied back into the caller's
	 * stack.
	 */
	public static final String RETURN_CODE = "ReturnCode"; 
	
	public static final String RETURN_RESULT = "ReturnResult";

	public static final String RETURN_ERROR_STRING = "ReturnErrorString"; 

	public TermServerExecCommand() {
		super();
	}
	
	/**
	 * Returns the request id only when the request finished successfully; a failed request or a
	 * database error becomes a DeploymentException.
	 */
	protected Integer executeCommandOnTerminalServer(DeploymentEngineUC dcm, int terminalServerId, ProtocolEndPoint pep, String command, String workingDir, int timeout, String treatTimeoutAs) throws DcmInteractionException, DeploymentException {
		ServiceAccessPointComponentProxy sapProxy = new ServiceAccessPointComponentProxy();
		DeploymentResultWaiter waiter = new DeploymentResultWaiter();
		// The waiter is started before the request is submitted and is then handed to
		// waitForRequestToFinish with the new request id.
		waiter.start();

		// call the service access point proxy to execute a command
		Integer requestId = sapProxy.executeCommand(pep.getId(), command, workingDir, "default", timeout, treatTimeoutAs);

		// wait for the deployment request to finish
		WorkflowUtility workflowUtility = new WorkflowUtility();
		try {
			boolean succeeded = workflowUtility.waitForRequestToFinish(waiter, requestId);
			if (!succeeded) {
				throw new DeploymentException(ErrorCode.COPTDM105EdeErrorInEmbeddedWorkflowExecution);
			}
			return requestId;
		} catch (SQLException ex) {
			throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
		}
	}

	/**
	 * Returns null when the port is null, when its card does not sit on a terminal server, or when
	 * the port has no protocol endpoint; null tells doIt to try the next RS232 port.
	 */
	protected Integer executeCommandThroughInterfaceCardPort(DeploymentEngineUC dcm, InterfaceCardPort icp, String command, String startDir, int timeout, String treatTimeoutAs) throws DataCenterException, DcmInteractionException, DeploymentException {
		//Step 3 - get the port then card
		if (icp != null) {
			InterfaceCard ic = dcm.findInterfaceCard(icp.getInterfaceCardId());
			TerminalServer tServer = dcm.findTerminalServer(ic.getSystemId());
			if (tServer != null) {
				ProtocolEndPoint pep = dcm.findProtocolEndPointByInterfaceCardPort(icp.getPortId());
				if (pep != null) {
					return executeCommandOnTerminalServer(dcm, tServer.getId(), pep, command, startDir, timeout, treatTimeoutAs);
				}
			}
		}
		return null;
	}

	/**
	 * Execute the command on the target device. 
	 * This is done based on the protocol end point.
	 */
	public void doIt(ParameterStack parameters) throws DeploymentException {
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		//Get the SAP
		int sapId = stringToInt(parameters.getVariableNewValue(SAP_ID));
		ProtocolEndPoint sap = dcm.findProtocolEndPoint(sapId);
		if (sap == null) {
			throw new DeploymentException(ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(sapId));
		}
		
		// build the command
		String command = parameters.getVariableNewValue(COMMAND_STRING);
		String startDir = parameters.getVariableNewValue(START_DIRECTORY);
		
		String timeout = parameters.getVariableNewValue(TIMEOUT);
		int timeoutInSeconds;
		try {
			// Unlike a lenient default, a missing or non-numeric Timeout fails the run with
			// COPTDM133; the value is passed on in seconds without conversion.
			timeoutInSeconds = Integer.parseInt(timeout);
		} catch (NumberFormatException e) {
			throw new DeploymentException(ErrorCode.COPTDM133EinvalidTimeoutValue, e);
		}
		
		String treatTimeoutAs = parameters.getVariableNewValue(TREAT_TIMEOUT_AS);
		// A null or invalid value falls back to "error".
		if (!CommandDriver.isValidString(treatTimeoutAs)) {
			treatTimeoutAs = "error";
		}
		
		//Step 2 - get the target based on the protocol end point
		Integer finalDeviceId = sap.getManagedSystemId();
		// An access point with no managed system cannot be traced to any interface card.
		if (finalDeviceId == null) {
			throw new DeploymentException(ErrorCode.COPTDM119EdeSAPNoDevice, String.valueOf(sap.getId()));
		}
		
		try {
			//lets get a list of interface cards
			Collection intfCards = dcm.findInterfaceCardsBySystemId(finalDeviceId);
			Iterator intfCardsIter = intfCards.iterator();
			while (intfCardsIter.hasNext()) {
				InterfaceCard intfCard = (InterfaceCard) intfCardsIter.next();
				// Only RS232 ports are considered, since only those can be cabled to a terminal
				// server line.
				Collection intfCardPorts = dcm.findPortsByCardIdAndPortType(intfCard.getId(), PortType.RS232.getId());
				Iterator intfCardPortsIter = intfCardPorts.iterator();
				while (intfCardPortsIter.hasNext()) {
					InterfaceCardPort icPort = (InterfaceCardPort) intfCardPortsIter.next();
					//find the port connected to this RS232 port
					InterfaceCardPort icp = dcm.findPortByConnectedPort(icPort.getPortId());
					Integer requestId = executeCommandThroughInterfaceCardPort(dcm, icp, command, startDir, timeoutInSeconds, treatTimeoutAs);
					// The first port that runs the command ends the search, so later matching
					// ports are never used.
					if (requestId != null) {
						Connection conn = getConnection();
						try {
							// The first row found for each output name is copied, reading from the
							// finished request rather than from the proxy call.
							DeploymentRequestParameter returnCode = (DeploymentRequestParameter) dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn, requestId.longValue(), RETURN_CODE).iterator().next();
							parameters.setVariableNewValue(RETURN_CODE, returnCode.getOutputValue());
							DeploymentRequestParameter returnResult = (DeploymentRequestParameter) dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn, requestId.longValue(), RETURN_RESULT).iterator().next();
							parameters.setVariableNewValue(RETURN_RESULT, returnResult.getOutputValue());
							DeploymentRequestParameter returnErrorString = (DeploymentRequestParameter) dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn, requestId.longValue(), RETURN_ERROR_STRING).iterator().next();
							parameters.setVariableNewValue(RETURN_ERROR_STRING, returnErrorString.getOutputValue());
						} finally {
							// The connection is released in finally, even when a lookup throws.
							closeConnection(conn);
						}
						return;
					}
					
				}
			}
		} catch (SQLException ex) {
			// Checked data-center, proxy and SQL errors are all rethrown as DeploymentException.
			throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
		} catch (DataCenterException e) {
			throw new DeploymentException(e);
		} catch (DcmInteractionException e) {
			throw new DeploymentException(e);
		} 
	}

	/**
	 * DTO factory used by doIt to read the finished request's output parameters.
	 */
	private DTOFactory dtos = new DTOFactoryImpl();

	private Connection getConnection() {
		return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	}
	private void closeConnection(Connection conn) {
		// A null connection is ignored, so closeConnection can be called without checking first.
		if (conn == null)
			return;
		ConnectionManager.closeConnection(conn);
	}

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
