package com.quasavio.kanaha.util.exception;

import com.ibm.tivoli.orchestrator.resources.BundleBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * Each constant's numeric code is its category base plus its own index, and each registers itself
 * by name and by code when the class initializes. Serialization carries only code and name, and a
 * deserialized copy is a new instance, so compare codes rather than using ==.
 */
public class ErrorCode implements Serializable {
   
	/**
	 * 5000 + 97 gives code 5097. TDM indexes must stay below 1000 or the code runs into the UTL
	 * range that starts at 6000.
	 */
	public transient static final ErrorCode COPTDM097EdeCannotLocateSoftwareProductInStack = new ErrorCode(
			Category.TDM, 97, "COPTDM097EdeCannotLocateSoftwareProductInStack");

	public transient static final ErrorCode COPTDM098EdeCannotMoveSwitchPort = new ErrorCode(
			Category.TDM, 98, "COPTDM098EdeCannotMoveSwitchPort");

	public transient static final ErrorCode COPTDM099EdeCannotRebootDevice = new ErrorCode(
			Category.TDM, 99, "COPTDM099EdeCannotRebootDevice");

	public transient static final ErrorCode COPTDM100EdeCannotRemoveMonitoring = new ErrorCode(
			Category.TDM, 100, "COPTDM100EdeCannotRemoveMonitoring");

	public transient static final ErrorCode COPTDM101EdeCannotStartMonitoring = new ErrorCode(
			Category.TDM, 101, "COPTDM101EdeCannotStartMonitoring");

	public transient static final ErrorCode COPTDM102EdeCannotStopMonitoring = new ErrorCode(
			Category.TDM, 102, "COPTDM102EdeCannotStopMonitoring");

	public transient static final ErrorCode COPTDM103EdeCannotUninstallApp = new ErrorCode(
			Category.TDM, 103, "COPTDM103EdeCannotUninstallApp");

	public transient static final ErrorCode COPTDM104EdeDynamicMethodInvocationError = new ErrorCode(
			Category.TDM, 104, "COPTDM104EdeDynamicMethodInvocationError");

	public transient static final ErrorCode COPTDM105EdeErrorInEmbeddedWorkflowExecution = new ErrorCode(
			Category.TDM, 105, "COPTDM105EdeErrorInEmbeddedWorkflowExecution");

	public transient static final ErrorCode COPTDM106EdeIncompatibleSapConnection = new ErrorCode(
			Category.TDM, 106, "COPTDM106EdeIncompatibleSapConnection");

	public transient static final ErrorCode COPTDM107EdeInvalidArgument = new ErrorCode(
			Category.TDM, 107, "COPTDM107EdeInvalidArgument");

	public transient static final ErrorCode COPTDM108EdeInvalidIntValue = new ErrorCode(
			Category.TDM, 108, "COPTDM108EdeInvalidIntValue");

	public transient static final ErrorCode COPTDM109EdeInvalidLoadBalancingAlgorithm = new ErrorCode(
			Category.TDM, 109, "COPTDM109EdeInvalidLoadBalancingAlgorithm");

	public transient static final ErrorCode COPTDM110EdeInvalidSNMPValue = new ErrorCode(
			Category.TDM, 110, "COPTDM110EdeInvalidSNMPValue");

	public transient static final ErrorCode COPTDM111EdeInvalidSSHPath = new ErrorCode(
			Category.TDM, 111, "COPTDM111EdeInvalidSSHPath");

	public transient static final ErrorCode COPTDM112EdeInvalidSSHUserName = new ErrorCode(
			Category.TDM, 112, "COPTDM112EdeInvalidSSHUserName");

	public transient static final ErrorCode COPTDM113EdeInvalidVariableValue = new ErrorCode(
			Category.TDM, 113, "COPTDM113EdeInvalidVariableValue");

	public transient static final ErrorCode COPTDM114EdeNestedLock = new ErrorCode(
			Category.TDM, 114, "COPTDM114EdeNestedLock");

	public transient static final ErrorCode COPTDM115EdeNoDeviceModelAssociated = new ErrorCode(
			Category.TDM, 115, "COPTDM115EdeNoDeviceModelAssociated");

	public transient static final ErrorCode COPTDM116EdeNoPowerSupplyForDevice = new ErrorCode(
			Category.TDM, 116, "COPTDM116EdeNoPowerSupplyForDevice");

	public transient static final ErrorCode COPTDM117EdeObjectNotLocked = new ErrorCode(
			Category.TDM, 117, "COPTDM117EdeObjectNotLocked");

	public transient static final ErrorCode COPTDM118EdeOutputFileNotSpecified = new ErrorCode(
			Category.TDM, 118, "COPTDM118EdeOutputFileNotSpecified");

	public transient static final ErrorCode COPTDM119EdeSAPNoDevice = new ErrorCode(
			Category.TDM, 119, "COPTDM119EdeSAPNoDevice");

	public transient static final ErrorCode COPTDM120EdeSNMPCannotReachIPAddress = new ErrorCode(
			Category.TDM, 120, "COPTDM120EdeSNMPCannotReachIPAddress");

	public transient static final ErrorCode COPTDM121EdeUnexpectedDriverError = new ErrorCode(
			Category.TDM, 121, "COPTDM121EdeUnexpectedDriverError");

	public transient static final ErrorCode COPTDM122EdeUnexpectedShellError = new ErrorCode(
			Category.TDM, 122, "COPTDM122EdeUnexpectedShellError");

	public transient static final ErrorCode COPTDM123EdeUnknownSNMPType = new ErrorCode(
			Category.TDM, 123, "COPTDM123EdeUnknownSNMPType");

	public transient static final ErrorCode COPTDM124EfileNotFound = new ErrorCode(
			Category.TDM, 124, "COPTDM124EfileNotFound");

	public transient static final ErrorCode COPTDM125EinvalidFileName = new ErrorCode(
			Category.TDM, 125, "COPTDM125EinvalidFileName");

	public transient static final ErrorCode COPTDM126EinvalidPasswordCredentials = new ErrorCode(
			Category.TDM, 126, "COPTDM126EinvalidPasswordCredentials");

	public transient static final ErrorCode COPTDM127EinvalidPoolId = new ErrorCode(
			Category.TDM, 127, "COPTDM127EinvalidPoolId");

	public transient static final ErrorCode COPTDM128EinvalidProtocolType = new ErrorCode(
			Category.TDM, 128, "COPTDM128EinvalidProtocolType");

	public transient static final ErrorCode COPTDM129EinvalidRSACredentials = new ErrorCode(
			Category.TDM, 129, "COPTDM129EinvalidRSACredentials");

	public transient static final ErrorCode COPTDM130EinvalidSNMPCredentials = new ErrorCode(
			Category.TDM, 130, "COPTDM130EinvalidSNMPCredentials");

	public transient static final ErrorCode COPTDM131EinvalidSSHConfig = new ErrorCode(
			Category.TDM, 131, "COPTDM131EinvalidSSHConfig");

	public transient static final ErrorCode COPTDM132EinvalidSSHCredentials = new ErrorCode(
			Category.TDM, 132, "COPTDM132EinvalidSSHCredentials");

	public transient static final ErrorCode COPTDM133EinvalidTimeoutValue = new ErrorCode(
			Category.TDM, 133, "COPTDM133EinvalidTimeoutValue");

	public transient static final ErrorCode COPTDM134EinvalidVLAN = new ErrorCode(
			Category.TDM, 134, "COPTDM134EinvalidVLAN");

	public transient static final ErrorCode COPTDM135EinvalidXMLFile = new ErrorCode(
			Category.TDM, 135, "COPTDM135EinvalidXMLFile");

	public transient static final ErrorCode COPTDM136EipAddressCannotBeNULL = new ErrorCode(
			Category.TDM, 136, "COPTDM136EipAddressCannotBeNULL");

	public transient static final ErrorCode COPTDM137EloadBalancerMaxCapacity = new ErrorCode(
			Category.TDM, 137, "COPTDM137EloadBalancerMaxCapacity");

	public transient static final ErrorCode COPTDM138EnoDestinationDefaultRoute = new ErrorCode(
			Category.TDM, 138, "COPTDM138EnoDestinationDefaultRoute");

	public transient static final ErrorCode COPTDM139EnotEnoughData = new ErrorCode(
			Category.TDM, 139, "COPTDM139EnotEnoughData");

	public transient static final ErrorCode COPTDM140EnullPointer = new ErrorCode(
			Category.TDM, 140, "COPTDM140EnullPointer");

	public transient static final ErrorCode COPTDM141EpingError = new ErrorCode(
			Category.TDM, 141, "COPTDM141EpingError");

	public transient static final ErrorCode COPTDM142EremoteInstallerUnknownProtocol = new ErrorCode(
			Category.TDM, 142, "COPTDM142EremoteInstallerUnknownProtocol");

	public transient static final ErrorCode COPTDM143ErootVirtualDirectoryHasToBeDefined = new ErrorCode(
			Category.TDM, 143, "COPTDM143ErootVirtualDirectoryHasToBeDefined");

	public transient static final ErrorCode COPTDM144EserverAlreadyExists = new ErrorCode(
			Category.TDM, 144, "COPTDM144EserverAlreadyExists");

	public transient static final ErrorCode COPTDM145EserverAlreadyInCluster = new ErrorCode(
			Category.TDM, 145, "COPTDM145EserverAlreadyInCluster");

	public transient static final ErrorCode COPTDM146EserverDoesNotExist = new ErrorCode(
			Category.TDM, 146, "COPTDM146EserverDoesNotExist");

	public transient static final ErrorCode COPTDM147EtdmCircularDriverDependency = new ErrorCode(
			Category.TDM, 147, "COPTDM147EtdmCircularDriverDependency");

	public transient static final ErrorCode COPTDM148EtdmDeviceModelDuplicate = new ErrorCode(
			Category.TDM, 148, "COPTDM148EtdmDeviceModelDuplicate");

	public transient static final ErrorCode COPTDM149EtdmDriverNotFound = new ErrorCode(
			Category.TDM, 149, "COPTDM149EtdmDriverNotFound");

	public transient static final ErrorCode COPTDM150EtdmInstallError = new ErrorCode(
			Category.TDM, 150, "COPTDM150EtdmInstallError");

	public transient static final ErrorCode COPTDM151EtdmInvalidDriverItemFormat = new ErrorCode(
			Category.TDM, 151, "COPTDM151EtdmInvalidDriverItemFormat");

	public transient static final ErrorCode COPTDM152EtdmMissingDriverItem = new ErrorCode(
			Category.TDM, 152, "COPTDM152EtdmMissingDriverItem");

	public transient static final ErrorCode COPTDM153EtdmMissingDriverItemParameter = new ErrorCode(
			Category.TDM, 153, "COPTDM153EtdmMissingDriverItemParameter");

	public transient static final ErrorCode COPTDM154EtdmUninstallError = new ErrorCode(
			Category.TDM, 154, "COPTDM154EtdmUninstallError");

	public transient static final ErrorCode COPTDM155EtdmWorkflowExecutionError = new ErrorCode(
			Category.TDM, 155, "COPTDM155EtdmWorkflowExecutionError");

	public transient static final ErrorCode COPTDM156EtelnetError = new ErrorCode(
			Category.TDM, 156, "COPTDM156EtelnetError");

	public transient static final ErrorCode COPTDM157Etimeoutinfulfillingrequestafter_milliseconds = new ErrorCode(
			Category.TDM, 157, "COPTDM157Etimeoutinfulfillingrequestafter_milliseconds");

	public transient static final ErrorCode COPTDM158EuiUnableToPerformLiveUpgrade = new ErrorCode(
			Category.TDM, 158, "COPTDM158EuiUnableToPerformLiveUpgrade");

	public transient static final ErrorCode COPTDM159EunableFindSiteNameinXML_ = new ErrorCode(
			Category.TDM, 159, "COPTDM159EunableFindSiteNameinXML_");

	public transient static final ErrorCode COPTDM160EunableLocateSourcePackagePath = new ErrorCode(
			Category.TDM, 160, "COPTDM160EunableLocateSourcePackagePath");

	public transient static final ErrorCode COPTDM161EunexpectedDeploymentEngineError = new ErrorCode(
			Category.TDM, 161, "COPTDM161EunexpectedDeploymentEngineError");

	public transient static final ErrorCode COPTDM162EunexpectedDeploymentError = new ErrorCode(
			Category.TDM, 162, "COPTDM162EunexpectedDeploymentError");

	public transient static final ErrorCode COPTDM163EunexpectedKanahaException = new ErrorCode(
			Category.TDM, 163, "COPTDM163EunexpectedKanahaException");

	public transient static final ErrorCode COPTDM164EunexpectedManagementError = new ErrorCode(
			Category.TDM, 164, "COPTDM164EunexpectedManagementError");

	public transient static final ErrorCode COPTDM165EunexpectedRemoteInstallerError = new ErrorCode(
			Category.TDM, 165, "COPTDM165EunexpectedRemoteInstallerError");

	public transient static final ErrorCode COPTDM166EutilityPathIsNotSpecified = new ErrorCode(
			Category.TDM, 166, "COPTDM166EutilityPathIsNotSpecified");

	public transient static final ErrorCode COPTDM167EvlanDoesNotExist = new ErrorCode(
			Category.TDM, 167, "COPTDM167EvlanDoesNotExist");

	public transient static final ErrorCode COPTDM168EwebLogicCannotStart = new ErrorCode(
			Category.TDM, 168, "COPTDM168EwebLogicCannotStart");
	
	
	public transient static final ErrorCode COPTDM169EtdmInstallErrorShowDriverStatus = new ErrorCode(
			Category.TDM, 169, "COPTDM169EtdmInstallErrorShowDriverStatus");
	
	public transient static final ErrorCode COPTDM170EtdmInstallErrorForDependentTCdriver = new ErrorCode(
			Category.TDM, 170, "COPTDM170EtdmInstallErrorForDependentTCdriver");
	
	public transient static final ErrorCode COPTDM171EtdmPostInstallErrorDependentTCdriver = new ErrorCode(
			Category.TDM, 171, "COPTDM171EtdmPostInstallErrorDependentTCdriver");
	
	public transient static final ErrorCode COPTDM172EtdmUninstallErrorShowDriverStatus = new ErrorCode(
			Category.TDM, 172, "COPTDM172EtdmUninstallErrorShowDriverStatus");
	
	public transient static final ErrorCode COPTDM173EunspecifiedConfigDirectory = new ErrorCode(
			Category.TDM, 173, "COPTDM173EunspecifiedConfigDirectory");
	
	public transient static final ErrorCode COPTDM174EunspecifiedDriverDirectory = new ErrorCode(
			Category.TDM, 174, "COPTDM174EunspecifiedDriverDirectory");
	
	public transient static final ErrorCode COPTDM175EinvalidDriverDocumentationItemFormat = new ErrorCode(
			Category.TDM, 175, "COPTDM175EinvalidDriverDocumentationItemFormat");
	
	
	public transient static final ErrorCode COPTDM176EdeCannotInvokeConfigureMonitoringWorkflow = new ErrorCode(
			Category.TDM, 176, "COPTDM176EdeCannotInvokeConfigureMonitoringWorkflow");

	public transient static final ErrorCode COPTDM177EdeCannotInvokeRemoveMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 177, "COPTDM177EdeCannotInvokeRemoveMonitoringWorkflow");

	public transient static final ErrorCode COPTDM178EdeCannotInvokeStartMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 178, "COPTDM178EdeCannotInvokeStartMonitoringWorkflow");

	public transient static final ErrorCode COPTDM179EdeCannotInvokeStopMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 179, "COPTDM179EdeCannotInvokeStopMonitoringWorkflow");

	public transient static final ErrorCode COPTDM180EdcmCannotFindMatchingStorageVolumes = new ErrorCode(
	        Category.TDM, 180, "COPTDM180EdcmCannotFindMatchingStorageVolumes");

	public transient static final ErrorCode COPTDM181EDuplicateWorkflowNames = new ErrorCode(
	        Category.TDM, 181, "COPTDM181EDuplicateWorkflowNames");

	public transient static final ErrorCode COPTDM182ENoSuchSoftwareStack = new ErrorCode(
			Category.TDM, 182, "COPTDM182ENoSuchSoftwareStack");
	
	public transient static final ErrorCode COPTDM183EUpgradeNotAllowed = new ErrorCode(
			Category.TDM, 183, "COPTDM183EUpgradeNotAllowed");
	
	public transient static final ErrorCode COPTDM184EOverwriteFilesNotAllowed = new ErrorCode(
			Category.TDM, 184, "COPTDM184EOverwriteFilesNotAllowed");
	
    /**
     * TST codes start at 30000, so this one is 30001.
     */
    public transient static final ErrorCode COPTST001EutTestParameterSubstitution = new ErrorCode(
            Category.TST, 1, "COPTST001EutTestParameterSubstitution");
    
    public transient static final ErrorCode COPTST002EdaeUnsupportedDriverContext = new ErrorCode(
            Category.TST, 2, "COPTST002EdaeUnsupportedDriverContext");

    /**
     * UTL codes start at 6000, so this one is 6001.
     */
    public transient static final ErrorCode COPUTL001EdataMigrationSystemError = new ErrorCode(
            Category.UTL, 1, "COPUTL001EdataMigrationSystemError");

    public transient static final ErrorCode COPUTL002EdataMigrationScriptExecError = new ErrorCode(
            Category.UTL, 2, "COPUTL002EdataMigrationScriptExecError");
    
    public transient static final ErrorCode COPUTL003EldapMigrationError = new ErrorCode(
            Category.UTL, 3, "COPUTL003EldapMigrationError");
    
	public static class Category {

		/**
		 * Bases are 1000 apart for COM through UTL. An index of 1000 or more in one category
		 * yields a code another category may already use, and that code is then only logged as a
		 * duplicate.
		 */
		public static final transient Category COM = new Category(1000);

		public static final transient Category DEX = new Category(2000);

		public static final transient Category JEE = new Category(3000);

		public static final transient Category PEZ = new Category(4000);

		public static final transient Category TDM = new Category(5000);

		public static final transient Category UTL = new Category(6000);
		
		public static final transient Category TST = new Category(30000);

		private int base = 0;

		private Category(int __baseErrorCode) {
			super();
			base = __baseErrorCode;
		}

		public int getBaseErrorCode() {
			return base;
		}
	}

	/**
	 * Every constant goes through this constructor, so registration happens during static
	 * initialization, in declaration order.
	 */
	protected ErrorCode(Category category, int i, String __name) {
		super();
		this.code = category.getBaseErrorCode() + i;
		this.name = __name;

		// A duplicate name or code is logged, not thrown. The first registration stays in the maps
		// and the later constant is unreachable by lookup.
		addToList(this);
	}

	/**
	 * This constructor never calls addToList, so codes built here cannot be found by getErrorCode
	 * and are not checked for duplicates.
	 */
	protected ErrorCode(int __code, String __name, String __message) {
		super();
		this.code = __code;
		this.name = __name;
	}

	/**
	 * Left without an initializer on purpose. The constants above are initialized first and fill
	 * this map through the lazy getter. An explicit "= null" or "= new HashMap()" here would run
	 * afterwards and wipe every registered code.
	 */
	private static transient HashMap exceptionMapByName;

	/**
	 * Lazy creation is needed because addToList runs while the constants above are still being
	 * initialized, before this field's declaration is reached.
	 */
	private static HashMap getExceptionMapByName() {
		if (exceptionMapByName == null) {
			exceptionMapByName = new HashMap();
		}

		return exceptionMapByName;
	}

	/**
	 * Same rule as the name map: no initializer, or registrations made by the constants above are
	 * lost.
	 */
	private static transient HashMap exceptionMapByCode;

	private static HashMap getExceptionMapByCode() {
		if (exceptionMapByCode == null) {
			exceptionMapByCode = new HashMap();
		}

		return exceptionMapByCode;
	}

	/**
	 * Keys are built so that lookups match registration. Names are lowercased, so two names that
	 * differ only in case count as duplicates.
	 */
	private static synchronized void addToList(ErrorCode __errorCode) {
		// add error codes to list by name
		String key = __errorCode.getName().toLowerCase();
		Object value = getExceptionMapByName().get(key);

		if (value != null) {
			log.error("An error code named '" + __errorCode.getName()
					+ "' already exists.");
		} else {
			getExceptionMapByName().put(key, __errorCode);
		}

		// add error codes to list by code
		key = new StringBuffer().append("").append(__errorCode.getCode())
				.toString();
		value = getExceptionMapByCode().get(key);
		if (value != null) {
			log.error("The error code = " + key + " already exists.");
		} else {
			getExceptionMapByCode().put(key, __errorCode);
		}
	}

	/**
	 * Matching ignores case because the key is lowercased. An unknown name returns null, and a
	 * null name throws NullPointerException.
	 */
	static ErrorCode getErrorCode(String __name) {
		return (ErrorCode) getExceptionMapByName().get(__name.toLowerCase());
	}

	private int code = 0;

	private String name = "";

	/**
	 * Initialized after the constants, but it is only read by getMessage, so registration does not
	 * depend on it.
	 */
	private static final Properties properties = BundleBase
			.getLocalesFile();

	/**
	 * Uses the JVM default locale at call time, so the same code can render differently under
	 * another default.
	 */
	public String getMessage() {
		return getMessage(Locale.getDefault());
	}

	public String getMessage(Locale locale) {

		// A null locale means the JVM default, the same as the no-argument overload.
		if (null == locale) {
			locale = Locale.getDefault();
		}

		// If requested locale is not present, use default locale (ENGLISH)
		if ((properties.getProperty(locale.getLanguage().toLowerCase()) == null)
				&& (properties.getProperty(locale.toString().toLowerCase()) == null)) {
			locale = Locale.ENGLISH;
		}

		// A new extractor is built for every call, keyed by this constant's name.
		MessageExtractor messageExtractor = new MessageExtractor(name);
		return messageExtractor.getMessage(locale, name);
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Gives, for example, "Name:COPTDM097EdeCannotLocateSoftwareProductInStack,Code:5097".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer().append("Name:").append(
				getName()).append(",Code:").append(getCode());
		return buffer.toString();
	}

}
