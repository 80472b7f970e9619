package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.messagetranslator.WorkflowResolver;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Session bean that turns device operations into deployment requests. Each request names an LDO ID
 * and a map of named parameters. The post methods take a request id and apply a finished request's
 * outcome to the data model.
 */
public class DeviceComponentBean extends BaseComponent implements
		SessionBean {

	/**
	 * IBM_COPYRIGHT = The copyright notice.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind" + "\n" + 
			"5724-F75" + "\n" +
			"(C) Copyright Northwind  2003, 2004" + "\n" +
			"All Rights Reserved" + "\n" +
			"US Government Users Restricted Rights -Use, duplication or " + "\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Northwind";
	
	/**
	 * Used by logAndRethrow in every catch block of this class.
	 */
	private static TIOLogger log = TIOLogger.getTIOLogger(DeviceComponentBean.class);

	/**
	 * INITIALIZE_LDO_ID = The initialize ldo id.
	 */
	private static final String INITIALIZE_LDO_ID = "1194000000";

	/**
	 * REBOOT_LDO_ID = The reboot ldo id.
	 */
	private static final String REBOOT_LDO_ID = "26850001";
	
	/**
	 * hardware reboot ldo id.
	 */
	private static final String HARDWARE_REBOOT_LDO_ID = "1557000000";

	/**
	 * software synchronous reboot ldo id.
	 */
	static final String SOFTWARE_REBOOT_SYNC_LDO_ID = "1557000001";

	/**
	 * software asynchronous reboot ldo id.
	 */
	static final String SOFTWARE_REBOOT_ASYNC_LDO_ID = "11950001";

	/**
	 * POWER_OFF_LDO_ID = The powerOff ldo id.
	 */
	static final String POWER_OFF_LDO_ID = "2092000000";

	/**
	 * POWER_ON_LDO_ID = The powerOn ldo id.
	 */
	static final String POWER_ON_LDO_ID = "2092000001";

	/**
	 * EXECUTE_COMMAND_LDO_ID = The executeCommand ldo id.
	 */
	static final String EXECUTE_COMMAND_LDO_ID = "4450000";
	
	/**
	 * GET_ATTRIBUTE_LDO_ID = The getAttribute ldo id.
	 */
	static final String GET_ATTRIBUTE_LDO_ID = "4450003";

	/**
	 * SET_ATTRIBUTE_LDO_ID = The setAttribute ldo id.
	 */
	static final String SET_ATTRIBUTE_LDO_ID = "4450004";
	
    /**
     * FILE_TRANSFER_LDO_ID = The file transfer ldo id.
     */
    static final String FILE_TRANSFER_LDO_ID = "4450002";
    
	/**
	 * PING_LDO_ID = The ping ldo id.
	 */
	static final String PING_LDO_ID = "4450005";

	/**
	 * COPY_FILE_LDO_ID = The copy file ldo id.
	 */
	static final String COPY_FILE_LDO_ID = "20700000";
	
	/**
	 * CREATE_SAP_LDO_ID = The create service access point ldo id.
	 */
	static final String CREATE_SAP_LDO_ID = "3bdfce90-b7d1-11d7-a4bc-000255bf2598";
	
	/**
	 * REMOVE_SAP_LDO_ID = The remove service access point ldo id.
	 */
	static final String REMOVE_SAP_LDO_ID = "b9883db0-b87f-11d7-a985-000255bf2598";
	
	/**
	 * DISCOVER_DRIFT_LDO_ID = The discover drift ldo id.
	 */
	static final String DISCOVER_DRIFT_LDO_ID = "9fa09920-30f6-11d8-a327-00096b6f2fac";
	
	/**
	 * REBUILD_LDO_ID = The rebuild ldo id.
	 */
	static final String REBUILD_LDO_ID = "ea031bf0-30f6-11d8-a327-00096b6f2fac";

	/**
	 * DEVICE_ID_PARAM_NAME = The deviceId parameter name.
	 */
	static final String DEVICE_ID_PARAM_NAME = "DeviceID";

	/**
	 * EXECUTE_COMMAND_PARAM_NAME = The command to be executed.
	 */
	static final String EXECUTE_COMMAND_PARAM_NAME = "ExecuteCommand";

	/**
	 * WORKING_DIRECTORY_PARAM_NAME = The working directory for execution.
	 */
	static final String WORKING_DIRECTORY_PARAM_NAME = "WorkingDirectory";

	/**
	 * CREDENTIALS_KEY_PARAM_NAME = The credentials key parameter name.
	 */
	static final String CREDENTIALS_KEY_PARAM_NAME = "CredentialsKey";

	/**
	 * ATTRIBUTE_NAME_PARAM_NAME = The attribute name parameter.
	 */
	static final String ATTRIBUTE_NAME_PARAM_NAME = "AttributeName";

	/**
	 * ATTRIBUTE_VALUE_PARAM_NAME = The attribute value parameter name.
	 */
	static final String ATTRIBUTE_VALUE_PARAM_NAME = "AttributeValue";

	/**
	 * ATTRIBUTE_TYPE_PARAM_NAME = The attribute type parameter name.
	 */
	static final String ATTRIBUTE_TYPE_PARAM_NAME = "AttributeType";

	/**
	 * PINGTIME_PARAM_NAME = The ping time parameter name.
	 */
	static final String PINGTIME_PARAM_NAME = "PingTime";

	/**
	 * IPADDRESS_PARAM_NAME = The IP address parameter name.
	 */
	static final String IPADDRESS_PARAM_NAME = "IPAddress";
	
	/**
	 * TIMEOUT_PARAM_NAME = The timeout parameter name.
	 */
	static final String TIMEOUT_PARAM_NAME = "Timeout";

	/**
	 * SOURCE_DEVICE_ID = The source deviceId parameter name.
	 */
	static final String SOURCE_DEVICE_ID = "SourceDeviceID";

	/**
	 * SOURCE_PATH = The source path parameter name.
	 */
	static final String SOURCE_PATH = "SourcePath";

	/**
	 * SOURCE_FILE = The source file parameter name.
	 */
	static final String SOURCE_FILE = "SourceFile";

	/**
	 * DESTINATION_DEVICE_ID = The destination deviceId parameter name.
	 */
	static final String DESTINATION_DEVICE_ID = "DestinationDeviceID";

	/**
	 * DESTINATION_PATH = The destination path parameter name.
	 */
	static final String DESTINATION_PATH = "DestinationPath";

	/**
	 * DESTINATION_FILE = The destination file parameter name.
	 */
	static final String DESTINATION_FILE = "DestinationFile";

	/**
	 * HOST_CREDENTIALS_KEY = The host credentials key parameter name.
	 */
	static final String HOST_CREDENTIALS_KEY = "HostCredentialsKey";

	/**
	 * CLIENT_CREDENTIALS_KEY = The client credentials key parameter name.
	 */
	static final String CLIENT_CREDENTIALS_KEY = "ClientCredentialsKey";

	/**
	 * TIMEOUT_IN_SECONDS_PARAM_NAME = The timeout in seconds parameter name.
	 */
	static final String TIMEOUT_IN_SECONDS_PARAM_NAME = "TimeoutInSeconds";

	/**
	 * TREAT_TIMEOUT_AS = The treat timeout as parameter name.
	 */
	static final String TREAT_TIMEOUT_AS = "TreatTimeoutAs";

	/**
	 * APP_PROTOCOL_ID_PARAM_NAME = The application protocol ID parameter name.
	 */
	static final String APP_PROTOCOL_ID_PARAM_NAME = "AppProtocolID";

	/**
	 * IS_HOST_PARAM_NAME = The isHost parameter name.
	 */
	static final String IS_HOST_PARAM_NAME = "IsHost";

	/**
	 * PORT_NUMBER_PARAM_NAME = The port number parameter named.
	 */
	static final String PORT_NUMBER_PARAM_NAME = "PortNumber";

	/**
	 * NAME_PARAM_NAME = The name parameter name.
	 */
	static final String NAME_PARAM_NAME = "Name";

	/**
	 * PROTOCOL_TYPE_ID_PARAM_NAME = The protocol type ID parameter name.
	 */
	static final String PROTOCOL_TYPE_ID_PARAM_NAME = "ProtocolTypeID";

	/**
	 * USES_AUTHENTICATION_PARAM_NAME = The usesAuthentication parameter name.
	 */
	static final String USES_AUTHENTICATION_PARAM_NAME = "UsesAuthentication";

	/**
	 * DOMAIN_PARAM_NAME = The domain parameter name.
	 */
	static final String DOMAIN_PARAM_NAME = "Domain";

	/**
	 * CONTEXT_PARAM_NAME = the Context parameter name.
	 */
	static final String CONTEXT_PARAM_NAME = "Context";

	/**
	 * OTHER_TYPE_DESCRIPTION_PARAM_NAME = The otherTypeDescription parameter name.
	 */
	static final String OTHER_TYPE_DESCRIPTION_PARAM_NAME = "OtherTypeDescription";

	/**
	 * DEFAULT_CREDENTIALS_ID_PARAM_NAME = The defaultCredentialsID parameter name.
	 */
	static final String DEFAULT_CREDENTIALS_ID_PARAM_NAME = "DefaultCredentialsID";

	/**
	 * SAP_ID_PARAM_NAME = The ID of the SAP parameter
	 */
	static final String SAP_ID_PARAM_NAME = "ServiceAccessPointID";

	/**
	 * LOCALE_PARAM_NAME = The locale for the SAP
	 */
	static final String LOCALE_PARAM_NAME = "Locale";

	/**
	 * REBOOT_PREFERENCE = The property name for the preferred reboot mechanism.
	 */
	static final String REBOOT_PREFERENCE = "reboot_preference";

	/**
	 * These values are matched without regard to case against the device's reboot_preference
	 * property. Changing the text changes which stored preferences are recognised.
	 */
	static final String SOFTWARE_SYNC_REBOOT_PREFERENCE = "software sync";
	static final String SOFTWARE_ASYNC_REBOOT_PREFERENCE = "software async";
	static final String HARDWARE_REBOOT_PREFERENCE = "hardware";

	/**
	 * The constructor.
	 */
	public DeviceComponentBean() {
	}

	/**
	 * (non-Javadoc)
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#initialize(int)
	 */
	public Integer initialize(int deviceId) throws EJBException,
			DcmInteractionException {
		// Any failure while building or creating the request is logged and rethrown by
		// logAndRethrow, so the return after it only satisfies the compiler.
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, INITIALIZE_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#reboot(int)
	 * 
	 * Requests a reboot. Which mechanism is used is controlled by the
	 * deployment engine property "reboot_preference" of the device. Its value
	 * can be one of "software sync", "software async" and "hardware". If it is
	 * null or not one of these three values, the default reboot request is
	 * used.
	 */
	public Integer reboot(int deviceId) throws EJBException,
			DcmInteractionException {
		// Read user preference from database , so admin have the ability to 
		//  override the defaults.
		String rebootPreference = null;
		// The preference is read on its own connection, which is closed before any request is
		// created.
		java.sql.Connection conn = makeConnection();
		try {
			// Exceptions from this lookup are not passed through logAndRethrow; they propagate as
			// thrown.
			rebootPreference = daos.getPropertiesDao().findProperty(conn, 
				KanahaComponent.DEPLOYMENT_ENGINE.getId(), deviceId, REBOOT_PREFERENCE);
		} finally {
			closeConnection(conn);
		}

		// The comparison ignores case. A null preference matches none of the three values, because
		// equalsIgnoreCase returns false for null, so it falls through to the default reboot
		// request.
		if (SOFTWARE_SYNC_REBOOT_PREFERENCE.equalsIgnoreCase(rebootPreference)) {
			return softwareRebootSync(deviceId);
		} else if (SOFTWARE_ASYNC_REBOOT_PREFERENCE.equalsIgnoreCase(rebootPreference)) {
			return softwareRebootAsync(deviceId);
		} else if (HARDWARE_REBOOT_PREFERENCE.equalsIgnoreCase(rebootPreference)) {
			return hardwareReboot(deviceId);
		}
		
		// Default reboot request, used when no recognised preference is set.
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, REBOOT_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	/**
	 * Requests a hardware reboot of the device.
	 */
	public Integer hardwareReboot(int deviceId) throws EJBException, DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, HARDWARE_REBOOT_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * A deployment request is used only when a workflow resolves for this device and the
	 * synchronous software-reboot LDO. Otherwise the reboot is delegated to the operating system
	 * component.
	 */
	public Integer softwareRebootSync(int deviceId) throws EJBException,
			DcmInteractionException {
		try {
			String workflowName = WorkflowResolver.getWorkflowName(deviceId, 
					SOFTWARE_REBOOT_SYNC_LDO_ID);
			// A null name means no workflow is bound for this device and LDO.
			if (workflowName != null) {
				DERequestParameters params = new DERequestParameters(this);
				params.put(DEVICE_ID_PARAM_NAME, deviceId);
				return createDeploymentRequest(deviceId, SOFTWARE_REBOOT_SYNC_LDO_ID, params);
			} else {
				IOperatingSystemComponentProxy operatingSystemComponent = 
					new OperatingSystemComponentProxy();
				return operatingSystemComponent.softwareRebootSync(deviceId);
			}
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * Same choice as softwareRebootSync, for the asynchronous software-reboot LDO.
	 */
	public Integer softwareRebootAsync(int deviceId) throws EJBException,
			DcmInteractionException {
		try {
			String workflowName = WorkflowResolver.getWorkflowName(deviceId, 
					SOFTWARE_REBOOT_ASYNC_LDO_ID);
			if (workflowName != null) {
				DERequestParameters params = new DERequestParameters(this);
				params.put(DEVICE_ID_PARAM_NAME, deviceId);
				return createDeploymentRequest(deviceId, SOFTWARE_REBOOT_ASYNC_LDO_ID, params);
			} else {
				IOperatingSystemComponentProxy operatingSystemComponent = 
					new OperatingSystemComponentProxy();
				return operatingSystemComponent.softwareRebootAsync(deviceId);
			}
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#powerOff(int)
	 */
	public Integer powerOff(int deviceId) throws EJBException,
			DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, POWER_OFF_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#powerOn(int)
	 */
	public Integer powerOn(int deviceId) throws EJBException,
			DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, POWER_ON_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#executeCommand(int,
	 *                 java.lang.String, java.lang.String, java.lang.String,
	 *                 int, java.lang.String)
	 */
	public Integer executeCommand(int deviceId, String executeCommand,
			String workingDir, String credentialsKey, int timeoutInSeconds,
			String treatTimeoutAs) throws EJBException, DcmInteractionException {
		// Every argument is stored under its own parameter name, timeouts included, for the
		// workflow that runs this LDO.
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(EXECUTE_COMMAND_PARAM_NAME, executeCommand);
			// Only the working directory is trimmed; null stays null. The command and other
			// strings are passed as given.
			params.put(WORKING_DIRECTORY_PARAM_NAME, workingDir == null ? null : workingDir.trim());
			params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);
			params.put(TIMEOUT_IN_SECONDS_PARAM_NAME, timeoutInSeconds);
			params.put(TREAT_TIMEOUT_AS, treatTimeoutAs);
			return createDeploymentRequest(deviceId, EXECUTE_COMMAND_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#getAttribute(int, java.lang.String, java.lang.String)
	 */
	public Integer getAttribute(int deviceId, String attributeName,
			String credentialsKey) throws EJBException,
			DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(ATTRIBUTE_NAME_PARAM_NAME, attributeName);
			params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);
			return createDeploymentRequest(deviceId, GET_ATTRIBUTE_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#setAttribute(int,
	 *          java.lang.String, java.lang.String, java.lang.String,
	 *          java.lang.String)
	 */
	public Integer setAttribute(int deviceId, String attributeName,
			String attributeValue, String attributeType, String credentialsKey)
			throws EJBException, DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(ATTRIBUTE_NAME_PARAM_NAME, attributeName);
			params.put(ATTRIBUTE_VALUE_PARAM_NAME, attributeValue);
			params.put(ATTRIBUTE_TYPE_PARAM_NAME, attributeType);
			params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);
			return createDeploymentRequest(deviceId, SET_ATTRIBUTE_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#ping(int,
	 *                 java.lang.String, int, java.lang.String)
	 */
	public Integer ping(int deviceId, String ipAddress, int timeout,
			String credentialsKey) throws EJBException,
			DcmInteractionException {
		// The ping timeout goes under TIMEOUT_PARAM_NAME, not the timeout-in-seconds name used by
		// executeCommand and copyFile.
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(IPADDRESS_PARAM_NAME, ipAddress);
			params.put(TIMEOUT_PARAM_NAME, timeout);
			params.put(CREDENTIALS_KEY_PARAM_NAME, credentialsKey);
			return createDeploymentRequest(deviceId, PING_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.quasavio.ejb.dcm.interaction.DeviceComponent#copyFile(int,
	 *          java.lang.String, java.lang.String, int, java.lang.String,
	 *          java.lang.String, java.lang.String, java.lang.String, int)
	 */
	public Integer copyFile(int srcDeviceId, String srcPath, String srcFile,
			int destDeviceId, String destPath, String destFile,
			String clientCredentialsKey, String hostCredentialsKey, 
			int timeoutInSeconds) throws EJBException, DcmInteractionException {
		// The request is filed against the source device. Neither device id is stored under
		// DEVICE_ID_PARAM_NAME.
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(SOURCE_DEVICE_ID, srcDeviceId);
			params.put(SOURCE_PATH, srcPath);
			params.put(SOURCE_FILE, srcFile);
			params.put(DESTINATION_DEVICE_ID, destDeviceId);
			params.put(DESTINATION_PATH, destPath);
			params.put(DESTINATION_FILE, destFile);
			params.put(CLIENT_CREDENTIALS_KEY, clientCredentialsKey);
			params.put(HOST_CREDENTIALS_KEY, hostCredentialsKey);
			params.put(TIMEOUT_IN_SECONDS_PARAM_NAME, timeoutInSeconds);
			// srcDeviceId is both a parameter and the device the request belongs to.
			return createDeploymentRequest(srcDeviceId, COPY_FILE_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	/**
	 * Every argument is stored as a named request parameter. postCreateServiceAccessPoint reads
	 * them back by these names, so the two methods must use the same names.
	 */
	public Integer createServiceAccessPoint (int deviceId,String name,int protocolTypeId,
			int appProtocolId,boolean usesAuthentication,int portNumber,String domain,
			String context,String otherTypeDescription,Integer defaultCredentialsId,
			boolean isHost,String locale) throws EJBException,
			DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(APP_PROTOCOL_ID_PARAM_NAME, appProtocolId);
			params.put(IS_HOST_PARAM_NAME, isHost);
			params.put(PORT_NUMBER_PARAM_NAME, portNumber);
			params.put(NAME_PARAM_NAME, name);
			params.put(PROTOCOL_TYPE_ID_PARAM_NAME, protocolTypeId);
			params.put(USES_AUTHENTICATION_PARAM_NAME, usesAuthentication);
			params.put(DOMAIN_PARAM_NAME, domain);
			params.put(CONTEXT_PARAM_NAME, context);
			params.put(OTHER_TYPE_DESCRIPTION_PARAM_NAME, otherTypeDescription);
			// This may be null, since the argument is an Integer.
			params.put(DEFAULT_CREDENTIALS_ID_PARAM_NAME, defaultCredentialsId);
			params.put(LOCALE_PARAM_NAME, locale);
			return createDeploymentRequest(deviceId,CREATE_SAP_LDO_ID,params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	
	/**
	 * Runs after a create-endpoint request finishes. It writes the endpoint described by that
	 * request's stored parameters into the data model.
	 */
	public void postCreateServiceAccessPoint (int requestId, boolean successfulRequest)
	 throws EJBException, DcmInteractionException {
		// A failed request writes nothing.
		if (!successfulRequest)
			return;
		java.sql.Connection conn = makeConnection();

		try {
			// These names must match the ones stored by createServiceAccessPoint, or the values
			// cannot be found for this request.
			int deviceId = validateIntParameter(conn, requestId, DEVICE_ID_PARAM_NAME);
			int appProtocolId = validateIntParameter(conn, requestId, APP_PROTOCOL_ID_PARAM_NAME);
			boolean usesAuthentication = getBooleanRequestParameterValue(conn, requestId, USES_AUTHENTICATION_PARAM_NAME);
			boolean isHost = getBooleanRequestParameterValue(conn, requestId, IS_HOST_PARAM_NAME);
			int protocolTypeId = validateIntParameter(conn, requestId, PROTOCOL_TYPE_ID_PARAM_NAME);
			int portNumber = validateIntParameter(conn, requestId, PORT_NUMBER_PARAM_NAME);
			String name = getStringRequestParameterValue(conn, requestId, NAME_PARAM_NAME);
			String domain = getStringRequestParameterValue(conn, requestId, DOMAIN_PARAM_NAME);
			String context = getStringRequestParameterValue(conn, requestId, CONTEXT_PARAM_NAME);
			String otherTypeDescription = getStringRequestParameterValue(conn, requestId, OTHER_TYPE_DESCRIPTION_PARAM_NAME);
			// The default credentials id is the only numeric value read as an Integer rather than
			// an int, matching the nullable argument it was stored from.
			Integer defaultCredentialsId = validateIntegerParameter(conn, requestId, DEFAULT_CREDENTIALS_ID_PARAM_NAME);
			String locale = getStringRequestParameterValue(conn, requestId, LOCALE_PARAM_NAME);

			// An existing endpoint is matched on device, application protocol, port and context. A
			// match is updated in place, so running this step again for the same values updates
			// rather than inserts a second row.
			ProtocolEndPoint sap = daos.getProtocolEndPointDAO().findBySystemAppProtocolPortContext(conn, 
					new Integer(deviceId),appProtocolId,portNumber,context);
			if (sap == null) {
				// A new endpoint is built with id -1 before it is inserted.
				sap = new ProtocolEndPoint(-1,name,protocolTypeId,appProtocolId,usesAuthentication,portNumber,
						deviceId,domain,context,otherTypeDescription,defaultCredentialsId,isHost);
				sap.setLocale(locale);
				daos.getProtocolEndPointDAO().insert(conn, sap);
			}
			else {
				sap.setName(name);
				sap.setProtocolTypeId(protocolTypeId);
				sap.setAppProtocolId(appProtocolId);
				sap.setAuthentication(usesAuthentication);
				sap.setPort(portNumber);
				sap.setDomain(domain);
				sap.setContext(context);
				sap.setOtherTypeDescription(otherTypeDescription);
				sap.setDefaultCredentialsId(defaultCredentialsId);
				sap.setHost(isHost);
				sap.setLocale(locale);
				daos.getProtocolEndPointDAO().update(conn, sap);
			}
		}
		catch (SQLException ex) {
			// The SQL failure is kept as the cause of the EJBException.
			throw new EJBException(ex.getMessage(),ex);
		}
		finally {
			// The connection is closed on every path, including the early return above.
			closeConnection(conn);
		}
	}
	
	/**
	 * Only the device and endpoint ids are stored. The cleanup in postRemoveServiceAccessPoint
	 * relies on the endpoint id stored here.
	 */
	public Integer removeServiceAccessPoint (int deviceId,int serviceAccessPointId) throws EJBException,
		DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			params.put(SAP_ID_PARAM_NAME, serviceAccessPointId);
			return createDeploymentRequest(deviceId,REMOVE_SAP_LDO_ID,params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	public void postRemoveServiceAccessPoint (int requestId, boolean successfulRequest) throws EJBException,
	 DcmInteractionException {
		// A failed request leaves the data model untouched.
		if (!successfulRequest)
			return;
	java.sql.Connection conn = makeConnection();
	try {
		// First, get the SAP from the DB
		int serviceAccessPointId = validateIntParameter(conn, requestId, SAP_ID_PARAM_NAME);
		ProtocolEndPoint sap = daos.getProtocolEndPointDAO().findById(conn, serviceAccessPointId);
		// If the endpoint is already gone, nothing is deleted, so a repeated call for the same
		// request does nothing.
		if (sap != null) {
			//Remove the mappings between the workflows table and this endpoint. 
			PreparedStatement statement = conn.prepareStatement
				("DELETE FROM DCM_OBJECT_WORKFLOW WHERE DCM_OBJECT_ID = ?");
			try {
				statement.setInt(1, serviceAccessPointId);
				statement.executeUpdate();
			} finally {
				statement.close();
			}
			
			//Default Operations
			Collection defaultOperations = daos.getDefaultProtocolEndPointDAO().
				findByDefaultEndPointId(conn, sap.getId());
			// Each default operation pointing at this endpoint is removed by the endpoint's
			// managed system id and the operation type.
			Iterator iterDefaultOperations = defaultOperations.iterator() ;
			while (iterDefaultOperations.hasNext()) {
				DefaultProtocolEndPoint defaultSAP = (DefaultProtocolEndPoint)iterDefaultOperations.next();
				daos.getDefaultProtocolEndPointDAO().delete(conn, 
						sap.getManagedSystemId(),defaultSAP.getOperationTypeId());
			}
			
			// remove the reference of default credential used by this SAP.
			if (sap.getDefaultCredentialsId() != null) {
				// The endpoint's reference to its default credential is cleared and saved before
				// that credential's records are removed below.
				sap.setDefaultCredentialsId(null);
				daos.getProtocolEndPointDAO().update(conn, sap);
			}
			
			// Credentials
            Iterator credentialsIterator = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, 
            		sap.getId()).iterator();
			while (credentialsIterator.hasNext()) {
				UserCredentials cred = (UserCredentials) credentialsIterator.next();
				int credId = cred.getId();
				// A credential's properties are removed first, then its type-specific row. Types
				// other than password, RSA and SNMP only lose their properties.
				daos.getPropertiesDao().delete(conn, credId);
				int typeId = cred.getCredentialsTypeId();
				if (typeId == CredentialsType.PASSWORD.getId()) {
					daos.getPasswordCredentialsDAO().delete(conn, credId);
				}
				else if (typeId == CredentialsType.RSA.getId()) {
					daos.getRsaCredentialsDAO().delete(conn, credId);
				}
				else if (typeId == CredentialsType.SNMP.getId()) {
					daos.getSNMPCredentialsDAO().delete(conn, credId);
				}
			}
			// The endpoint row is deleted last, after every row above that refers to it.
			daos.getProtocolEndPointDAO().delete(conn, serviceAccessPointId);
		}
	}
	catch (SQLException ex) {
		// Only SQLException is wrapped here; other exceptions from the DAOs propagate unchanged.
		throw new EJBException(ex.getMessage(),ex);
	}
	finally {
		closeConnection(conn);
	}
}
	
	/**
	 * Creates a discover-drift request for the device, with only the device id as a parameter.
	 */
	public Integer discoverDrift(int deviceId) throws EJBException, DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, DISCOVER_DRIFT_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	/**
	 * Creates a rebuild request for the device, with only the device id as a parameter.
	 */
	public Integer rebuild(int deviceId) throws EJBException, DcmInteractionException {
		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(DEVICE_ID_PARAM_NAME, deviceId);
			return createDeploymentRequest(deviceId, REBUILD_LDO_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			return null; // Not reached...
		}
	}
	
	public void postDiscoverDrift(int requestId) throws EJBException, DcmInteractionException {
	}
	
	public void postRebuild(int requestId) throws EJBException, DcmInteractionException {
	}
}
