package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * Each constant below passes its category, a number and a string that repeats the constant's own
 * name. The digits after the three-letter category in the name always equal the number argument,
 * so a new entry must keep name, string and number in step.
 */
public class ErrorCode implements Serializable {

	/**
	 * Error Code Categories
	 */
	public static class Category {

		/**
		 * Bases are written as multiples of 1000: COM 1000, DEX 2000, JEE 3000, PEZ 4000, TDM
		 * 5000, UTL 6000. The names match the three letters after "COP" in the error code names.
		 */
		public static final transient Category COM = new Category(1 * 1000);
		public static final transient Category DEX = new Category(2 * 1000);
		public static final transient Category JEE = new Category(3 * 1000);
		public static final transient Category PEZ = new Category(4 * 1000);
		public static final transient Category TDM = new Category(5 * 1000);
		public static final transient Category UTL = new Category(6 * 1000);

		/**
		 * TST sits apart at 30000, leaving the bases from 7000 to 29000 unused by the categories
		 * declared here.
		 */
		public static final transient Category TST = new Category(30 * 1000);

		/**
		 * Set only by the private constructor and never changed afterwards, so each category keeps
		 * one base for its lifetime.
		 */
		private int base = 0;

		/**
		 * Private, so the constants declared above are the only categories that can exist; adding
		 * a category means adding a constant here with a base no other category uses.
		 */
		private Category(int baseErrorCode) {
			base = baseErrorCode;
		}

		/**
		 * Returns the value given at construction, for example 5000 for TDM and 30000 for TST.
		 */
		public int getBaseErrorCode() {
			return base;
		}
	}

	/**
	 * For PEZ
	 */

	public static final transient ErrorCode COPPEZ115EtmeGetClusterIDError = new ErrorCode(Category.PEZ, 115, "COPPEZ115EtmeGetClusterIDError");
	/**
	 * PEZ numbers here run from 115 to 121 with no gaps. The next PEZ entry would take 122,
	 * keeping the name digits, the number argument and the string in agreement, for example
	 * "COPPEZ122..." with 122.
	 */
	public static final transient ErrorCode COPPEZ116EtmeGetEpLabelError = new ErrorCode(Category.PEZ, 116, "COPPEZ116EtmeGetEpLabelError");
	public static final transient ErrorCode COPPEZ117EtmeCredentialsConfigError = new ErrorCode(Category.PEZ, 117, "COPPEZ117EtmeCredentialsConfigError");
	public static final transient ErrorCode COPPEZ118EtmeClusterITMError = new ErrorCode(Category.PEZ, 118, "COPPEZ118EtmeClusterITMError");
	public static final transient ErrorCode COPPEZ119EtmeTaskLibraryObjectNull = new ErrorCode(Category.PEZ, 119, "COPPEZ119EtmeTaskLibraryObjectNull");
	public static final transient ErrorCode COPPEZ120EtmeDirObjectNull = new ErrorCode(Category.PEZ, 120, "COPPEZ120EtmeDirObjectNull");
	public static final transient ErrorCode COPPEZ121EtmeInitOrbError = new ErrorCode(Category.PEZ, 121, "COPPEZ121EtmeInitOrbError");

	/**
	 * For TDM
	 */

	public static final transient ErrorCode COPTDM001E_osRunningKulaNotSupported = new ErrorCode(Category.TDM, 1, "COPTDM001E_osRunningKulaNotSupported");
	/**
	 * TDM numbers run from 1 to 96 without gaps or repeats, and each three-digit part of the name
	 * is the number argument zero-padded, for example "COPTDM001" with 1 and "COPTDM096" with 96.
	 * A new entry would take 97 with "COPTDM097" in both the name and the string. Reusing a number
	 * would give two different constants the same category and number.
	 */
	public static final transient ErrorCode COPTDM002EaddServerMaxServers = new ErrorCode(Category.TDM, 2, "COPTDM002EaddServerMaxServers");
	public static final transient ErrorCode COPTDM003EapplicationIsNotSpecified = new ErrorCode(Category.TDM, 3, "COPTDM003EapplicationIsNotSpecified");
	public static final transient ErrorCode COPTDM004EauthenticationRequired = new ErrorCode(Category.TDM, 4, "COPTDM004EauthenticationRequired");
	public static final transient ErrorCode COPTDM005EcannotActivateServer = new ErrorCode(Category.TDM, 5, "COPTDM005EcannotActivateServer");
	public static final transient ErrorCode COPTDM006EcannotAddInheritedStack = new ErrorCode(Category.TDM, 6, "COPTDM006EcannotAddInheritedStack");
	public static final transient ErrorCode COPTDM007EcannotAddServerToLoadBalancer = new ErrorCode(Category.TDM, 7, "COPTDM007EcannotAddServerToLoadBalancer");
	public static final transient ErrorCode COPTDM008EcannotAddStackEntry = new ErrorCode(Category.TDM, 8, "COPTDM008EcannotAddStackEntry");
	public static final transient ErrorCode COPTDM009EcannotCopyFile = new ErrorCode(Category.TDM, 9, "COPTDM009EcannotCopyFile");
	public static final transient ErrorCode COPTDM010EcannotCreateDuplicateStackEntry = new ErrorCode(Category.TDM, 10, "COPTDM010EcannotCreateDuplicateStackEntry");
	public static final transient ErrorCode COPTDM011EcannotCreateFile = new ErrorCode(Category.TDM, 11, "COPTDM011EcannotCreateFile");
	public static final transient ErrorCode COPTDM012EcannotCreateStack = new ErrorCode(Category.TDM, 12, "COPTDM012EcannotCreateStack");
	public static final transient ErrorCode COPTDM013EcannotCreateStackAssociation = new ErrorCode(Category.TDM, 13, "COPTDM013EcannotCreateStackAssociation");
	public static final transient ErrorCode COPTDM014EcannotDeactivateServer = new ErrorCode(Category.TDM, 14, "COPTDM014EcannotDeactivateServer");
	public static final transient ErrorCode COPTDM015EcannotFindAppProtocol = new ErrorCode(Category.TDM, 15, "COPTDM015EcannotFindAppProtocol");
	public static final transient ErrorCode COPTDM016EcannotFindAppProtocolSap = new ErrorCode(Category.TDM, 16, "COPTDM016EcannotFindAppProtocolSap");
	public static final transient ErrorCode COPTDM017EcannotFindDefaultProtocolEndPoint = new ErrorCode(Category.TDM, 17, "COPTDM017EcannotFindDefaultProtocolEndPoint");
	public static final transient ErrorCode COPTDM018EcannotFindDeviceOperationType = new ErrorCode(Category.TDM, 18, "COPTDM018EcannotFindDeviceOperationType");
	public static final transient ErrorCode COPTDM019EcannotFindInterfaceNIC = new ErrorCode(Category.TDM, 19, "COPTDM019EcannotFindInterfaceNIC");
	public static final transient ErrorCode COPTDM020EcannotFindSAP = new ErrorCode(Category.TDM, 20, "COPTDM020EcannotFindSAP");
	public static final transient ErrorCode COPTDM021EcannotFindServerIP = new ErrorCode(Category.TDM, 21, "COPTDM021EcannotFindServerIP");
	public static final transient ErrorCode COPTDM022EcannotFindSoftware = new ErrorCode(Category.TDM, 22, "COPTDM022EcannotFindSoftware");
	public static final transient ErrorCode COPTDM023EcannotFindVirtualIP = new ErrorCode(Category.TDM, 23, "COPTDM023EcannotFindVirtualIP");
	public static final transient ErrorCode COPTDM024EcannotInstallSoftware = new ErrorCode(Category.TDM, 24, "COPTDM024EcannotInstallSoftware");
	public static final transient ErrorCode COPTDM025EcannotInstallSoftwareStack = new ErrorCode(Category.TDM, 25, "COPTDM025EcannotInstallSoftwareStack");
	public static final transient ErrorCode COPTDM026EcannotOpenFile = new ErrorCode(Category.TDM, 26, "COPTDM026EcannotOpenFile");
	public static final transient ErrorCode COPTDM027EcannotRemoveNetworkInterface = new ErrorCode(Category.TDM, 27, "COPTDM027EcannotRemoveNetworkInterface");
	public static final transient ErrorCode COPTDM028EcannotRemoveServerFromLoadBalancer = new ErrorCode(Category.TDM, 28, "COPTDM028EcannotRemoveServerFromLoadBalancer");
	public static final transient ErrorCode COPTDM029EcannotRetrieveRootElementFromXmlFile = new ErrorCode(Category.TDM, 29, "COPTDM029EcannotRetrieveRootElementFromXmlFile");
	public static final transient ErrorCode COPTDM030EcannotSaveChanges = new ErrorCode(Category.TDM, 30, "COPTDM030EcannotSaveChanges");
	public static final transient ErrorCode COPTDM031EcannotSuspendServer = new ErrorCode(Category.TDM, 31, "COPTDM031EcannotSuspendServer");
	public static final transient ErrorCode COPTDM032EcannotUninstallSoftware = new ErrorCode(Category.TDM, 32, "COPTDM032EcannotUninstallSoftware");
	public static final transient ErrorCode COPTDM033EcannotUninstallSoftwareStack = new ErrorCode(Category.TDM, 33, "COPTDM033EcannotUninstallSoftwareStack");
	public static final transient ErrorCode COPTDM034EcannotUpdateSoftwareStatus = new ErrorCode(Category.TDM, 34, "COPTDM034EcannotUpdateSoftwareStatus");
	/**
	 * Names from here through 57 are kept exactly as written. The string argument repeats the
	 * constant name character for character, underscores included, so renaming one without the
	 * other breaks that match.
	 */
	public static final transient ErrorCode COPTDM035EccAproblemhasbeen_onnecttodatabase = new ErrorCode(Category.TDM, 35, "COPTDM035EccAproblemhasbeen_onnecttodatabase");
	public static final transient ErrorCode COPTDM036EccCannotRemoveNetwInterf_rmRealIP = new ErrorCode(Category.TDM, 36, "COPTDM036EccCannotRemoveNetwInterf_rmRealIP");
	public static final transient ErrorCode COPTDM037EccCannotfindreali_workinterfaceid_ = new ErrorCode(Category.TDM, 37, "COPTDM037EccCannotfindreali_workinterfaceid_");
	public static final transient ErrorCode COPTDM038EccCannotfindservi_intfromdeviceid_ = new ErrorCode(Category.TDM, 38, "COPTDM038EccCannotfindservi_intfromdeviceid_");
	public static final transient ErrorCode COPTDM039EccCannotfindthelo_perationnotfound = new ErrorCode(Category.TDM, 39, "COPTDM039EccCannotfindthelo_perationnotfound");
	public static final transient ErrorCode COPTDM040EccCannotuninstall_onSitenameisnull = new ErrorCode(Category.TDM, 40, "COPTDM040EccCannotuninstall_onSitenameisnull");
	public static final transient ErrorCode COPTDM041EccDriverErrorStringsLeftNullRight_ = new ErrorCode(Category.TDM, 41, "COPTDM041EccDriverErrorStringsLeftNullRight_");
	public static final transient ErrorCode COPTDM042EccDriverErrorStringsLeft_Right = new ErrorCode(Category.TDM, 42, "COPTDM042EccDriverErrorStringsLeft_Right");
	public static final transient ErrorCode COPTDM043EccInvalidJDBCdriverclassname = new ErrorCode(Category.TDM, 43, "COPTDM043EccInvalidJDBCdriverclassname");
	public static final transient ErrorCode COPTDM044EccInvalidargument_Parametersisnull = new ErrorCode(Category.TDM, 44, "COPTDM044EccInvalidargument_Parametersisnull");
	public static final transient ErrorCode COPTDM045EccInvalidargument_terscannotbenull = new ErrorCode(Category.TDM, 45, "COPTDM045EccInvalidargument_terscannotbenull");
	public static final transient ErrorCode COPTDM046EccMissingXMLelementrootelement = new ErrorCode(Category.TDM, 46, "COPTDM046EccMissingXMLelementrootelement");
	public static final transient ErrorCode COPTDM047EccMissingdatabaseitemCommand_id_ = new ErrorCode(Category.TDM, 47, "COPTDM047EccMissingdatabaseitemCommand_id_");
	public static final transient ErrorCode COPTDM048EccMissingdatabaseitemJavaplugin_id_ = new ErrorCode(Category.TDM, 48, "COPTDM048EccMissingdatabaseitemJavaplugin_id_");
	public static final transient ErrorCode COPTDM049EccMissingdatabaseitemWorkflow_id_ = new ErrorCode(Category.TDM, 49, "COPTDM049EccMissingdatabaseitemWorkflow_id_");
	public static final transient ErrorCode COPTDM050EccMissingdeployme_terscannotbenull = new ErrorCode(Category.TDM, 50, "COPTDM050EccMissingdeployme_terscannotbenull");
	public static final transient ErrorCode COPTDM051EccSoftwarestacker_indstack_within_ = new ErrorCode(Category.TDM, 51, "COPTDM051EccSoftwarestacker_indstack_within_");
	public static final transient ErrorCode COPTDM052EccSoftwarestacker_ldstackid_failed = new ErrorCode(Category.TDM, 52, "COPTDM052EccSoftwarestacker_ldstackid_failed");
	public static final transient ErrorCode COPTDM053EccSoftwarestacker_sunder_isinvalid = new ErrorCode(Category.TDM, 53, "COPTDM053EccSoftwarestacker_sunder_isinvalid");
	public static final transient ErrorCode COPTDM054EccUnexpectedKanah_orkflow_notfound = new ErrorCode(Category.TDM, 54, "COPTDM054EccUnexpectedKanah_orkflow_notfound");
	public static final transient ErrorCode COPTDM055EccUnexpecteddeplo_gicconfiguration = new ErrorCode(Category.TDM, 55, "COPTDM055EccUnexpecteddeplo_gicconfiguration");
	public static final transient ErrorCode COPTDM056EccUnexpecteddeplo_inWebLogicdomain = new ErrorCode(Category.TDM, 56, "COPTDM056EccUnexpecteddeplo_inWebLogicdomain");
	public static final transient ErrorCode COPTDM057EccUnexpecteddrive_nbyloadbalancer_ = new ErrorCode(Category.TDM, 57, "COPTDM057EccUnexpecteddrive_nbyloadbalancer_");
	/**
	 * From 58 onward names return to the "E" plus description form, and numbering continues in the
	 * same sequence, so the change in naming style does not restart or skip any number.
	 */
	public static final transient ErrorCode COPTDM058EclusterDoesNotExist = new ErrorCode(Category.TDM, 58, "COPTDM058EclusterDoesNotExist");
	public static final transient ErrorCode COPTDM059EdatabaseConnectionError = new ErrorCode(Category.TDM, 59, "COPTDM059EdatabaseConnectionError");
	public static final transient ErrorCode COPTDM060EdcmSqlException = new ErrorCode(Category.TDM, 60, "COPTDM060EdcmSqlException");
	/**
	 * The longest name in the block; the string still repeats it in full.
	 */
	public static final transient ErrorCode COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation = new ErrorCode(Category.TDM, 61, "COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation");
	public static final transient ErrorCode COPTDM062EdeCannotAllocateIPAddress = new ErrorCode(Category.TDM, 62, "COPTDM062EdeCannotAllocateIPAddress");
	public static final transient ErrorCode COPTDM063EdeCannotAllocateServer = new ErrorCode(Category.TDM, 63, "COPTDM063EdeCannotAllocateServer");
	public static final transient ErrorCode COPTDM064EdeCannotAllocateVirtualServer = new ErrorCode(Category.TDM, 64, "COPTDM064EdeCannotAllocateVirtualServer");
	public static final transient ErrorCode COPTDM065EdeCannotCommitDiscoveredDevices = new ErrorCode(Category.TDM, 65, "COPTDM065EdeCannotCommitDiscoveredDevices");
	public static final transient ErrorCode COPTDM066EdeCannotConfigureMonitoring = new ErrorCode(Category.TDM, 66, "COPTDM066EdeCannotConfigureMonitoring");
	public static final transient ErrorCode COPTDM067EdeCannotDeallocateVirtualServer = new ErrorCode(Category.TDM, 67, "COPTDM067EdeCannotDeallocateVirtualServer");
	public static final transient ErrorCode COPTDM068EdeCannotDetermineLayer1InterfaceType = new ErrorCode(Category.TDM, 68, "COPTDM068EdeCannotDetermineLayer1InterfaceType");
	public static final transient ErrorCode COPTDM069EdeCannotFindAclByNetInterface = new ErrorCode(Category.TDM, 69, "COPTDM069EdeCannotFindAclByNetInterface");
	public static final transient ErrorCode COPTDM070EdeCannotFindDeviceAppProtocolSAP = new ErrorCode(Category.TDM, 70, "COPTDM070EdeCannotFindDeviceAppProtocolSAP");
	public static final transient ErrorCode COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials = new ErrorCode(Category.TDM, 71, "COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials");
	public static final transient ErrorCode COPTDM072EdeCannotFindDeviceProtocolSAP = new ErrorCode(Category.TDM, 72, "COPTDM072EdeCannotFindDeviceProtocolSAP");
	public static final transient ErrorCode COPTDM073EdeCannotFindDiscoveryConfigFile = new ErrorCode(Category.TDM, 73, "COPTDM073EdeCannotFindDiscoveryConfigFile");
	public static final transient ErrorCode COPTDM074EdeCannotFindEntityParameter = new ErrorCode(Category.TDM, 74, "COPTDM074EdeCannotFindEntityParameter");
	public static final transient ErrorCode COPTDM075EdeCannotFindManagementIPAddress = new ErrorCode(Category.TDM, 75, "COPTDM075EdeCannotFindManagementIPAddress");
	public static final transient ErrorCode COPTDM076EdeCannotFindMatchingClientCredentials = new ErrorCode(Category.TDM, 76, "COPTDM076EdeCannotFindMatchingClientCredentials");
	public static final transient ErrorCode COPTDM077EdeCannotFindMonitoringApplication = new ErrorCode(Category.TDM, 77, "COPTDM077EdeCannotFindMonitoringApplication");
	public static final transient ErrorCode COPTDM078EdeCannotFindNetbootNic = new ErrorCode(Category.TDM, 78, "COPTDM078EdeCannotFindNetbootNic");
	public static final transient ErrorCode COPTDM079EdeCannotFindNetworkInterfaceName = new ErrorCode(Category.TDM, 79, "COPTDM079EdeCannotFindNetworkInterfaceName");
	public static final transient ErrorCode COPTDM080EdeCannotFindPasswordCredentials = new ErrorCode(Category.TDM, 80, "COPTDM080EdeCannotFindPasswordCredentials");
	public static final transient ErrorCode COPTDM081EdeCannotFindProductParameter = new ErrorCode(Category.TDM, 81, "COPTDM081EdeCannotFindProductParameter");
	public static final transient ErrorCode COPTDM082EdeCannotFindRSACredentials = new ErrorCode(Category.TDM, 82, "COPTDM082EdeCannotFindRSACredentials");
	public static final transient ErrorCode COPTDM083EdeCannotFindSCPCredentials = new ErrorCode(Category.TDM, 83, "COPTDM083EdeCannotFindSCPCredentials");
	public static final transient ErrorCode COPTDM084EdeCannotFindSNMPCredentials = new ErrorCode(Category.TDM, 84, "COPTDM084EdeCannotFindSNMPCredentials");
	public static final transient ErrorCode COPTDM085EdeCannotFindSapWithCredentialsKey = new ErrorCode(Category.TDM, 85, "COPTDM085EdeCannotFindSapWithCredentialsKey");
	public static final transient ErrorCode COPTDM086EdeCannotFindServer = new ErrorCode(Category.TDM, 86, "COPTDM086EdeCannotFindServer");
	public static final transient ErrorCode COPTDM087EdeCannotFindSoftwareProduct = new ErrorCode(Category.TDM, 87, "COPTDM087EdeCannotFindSoftwareProduct");
	public static final transient ErrorCode COPTDM088EdeCannotFindSubnetworkId = new ErrorCode(Category.TDM, 88, "COPTDM088EdeCannotFindSubnetworkId");
	public static final transient ErrorCode COPTDM089EdeCannotFindSwitchPort = new ErrorCode(Category.TDM, 89, "COPTDM089EdeCannotFindSwitchPort");
	public static final transient ErrorCode COPTDM090EdeCannotFindUserCredentials = new ErrorCode(Category.TDM, 90, "COPTDM090EdeCannotFindUserCredentials");
	public static final transient ErrorCode COPTDM091EdeCannotInstallApp = new ErrorCode(Category.TDM, 91, "COPTDM091EdeCannotInstallApp");
	public static final transient ErrorCode COPTDM092EdeCannotInstallUnapprovedPatch = new ErrorCode(Category.TDM, 92, "COPTDM092EdeCannotInstallUnapprovedPatch");
	public static final transient ErrorCode COPTDM093EdeCannotLiveUpgradeConflictingPatch = new ErrorCode(Category.TDM, 93, "COPTDM093EdeCannotLiveUpgradeConflictingPatch");
	public static final transient ErrorCode COPTDM094EdeCannotLocateLocalServer = new ErrorCode(Category.TDM, 94, "COPTDM094EdeCannotLocateLocalServer");
	public static final transient ErrorCode COPTDM095EdeCannotLocateRepositoryProperty = new ErrorCode(Category.TDM, 95, "COPTDM095EdeCannotLocateRepositoryProperty");
	public static final transient ErrorCode COPTDM096EdeCannotLocateRepositoryServerName = new ErrorCode(Category.TDM, 96, "COPTDM096EdeCannotLocateRepositoryServerName");

}
