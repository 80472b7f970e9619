package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * Holds the fixed error codes as shared constants. Each one pairs a Category, a number within that
 * category, and a name string that repeats the field name exactly.
 */
public class ErrorCode implements Serializable {
    /**
     * A closed set of numbering ranges. The constructor is private, so the seven constants below
     * are the only Category instances that can exist, and a new range can only be added inside
     * this class.
     */
    public static class Category {
        /**
         * The first six bases are 1000 apart, from COM at 1000 to UTL at 6000.
         */
        public static final transient Category COM      = new Category(1000);
        public static final transient Category DEX      = new Category(2000);
        public static final transient Category JEE      = new Category(3000);
        public static final transient Category PEZ      = new Category(4000);
        public static final transient Category TDM      = new Category(5000);
        public static final transient Category UTL      = new Category(6000);
        /**
         * TST is set well apart from the others at 30000, not at the next step of 7000.
         */
        public static final transient Category TST      = new Category(30000);
        

        /**
         * Assigned only in the constructor and never changed afterwards, because no other code
         * writes it. The initial 0 is always overwritten before any caller can read it.
         */
        private int base = 0;

        /**
         * Private, so callers cannot make a Category with an arbitrary base.
         */
        private Category(int baseErrorCode) {
            base = baseErrorCode;
        }

        /**
         * Returns the base exactly as it was passed at construction, for example 3000 for JEE.
         */
        public int getBaseErrorCode() {
            return base;
        }
    }

    /**
     * Category.JEE belongs to a separate nested class, so reading it here triggers Category's
     * initialization first. It is therefore never null at this point, whatever order the ErrorCode
     * fields are declared in. Every constant follows the same pattern: the three digits after
     * "COPJEE" equal the int argument, and the string is the field name itself. For example, this
     * one passes 5 and "COPJEE005EatIncorrectNttNodeDefinition". Keep the digits, the int and the
     * string in step when adding or renaming a code.
     */
    public static final transient ErrorCode COPJEE005EatIncorrectNttNodeDefinition              = new ErrorCode(ErrorCode.Category.JEE,5, "COPJEE005EatIncorrectNttNodeDefinition");

    public static final transient ErrorCode COPJEE006EatLdtNodeCannotHaveMultipleInstances      = new ErrorCode(ErrorCode.Category.JEE,6, "COPJEE006EatLdtNodeCannotHaveMultipleInstances");

    public static final transient ErrorCode COPJEE007EatNullDestinationForConfigItem      = new ErrorCode(ErrorCode.Category.JEE,7, "COPJEE007EatNullDestinationForConfigItem");

    public static final transient ErrorCode COPJEE008EatNullSourceForConfigItem      = new ErrorCode(ErrorCode.Category.JEE,8, "COPJEE008EatNullSourceForConfigItem");

    public static final transient ErrorCode COPJEE009EatUnsupportedFeature      = new ErrorCode(ErrorCode.Category.JEE,9, "COPJEE009EatUnsupportedFeature");

    public static final transient ErrorCode COPJEE010EatUnsupportedLdtNodeType      = new ErrorCode(ErrorCode.Category.JEE,10, "COPJEE010EatUnsupportedLdtNodeType");

    public static final transient ErrorCode COPJEE011EattempttoAccessConfigInstanceBeforeInit     = new ErrorCode(ErrorCode.Category.JEE,11, "COPJEE011EattempttoAccessConfigInstanceBeforeInit");

    public static final transient ErrorCode COPJEE012EcannotAddServer     = new ErrorCode(ErrorCode.Category.JEE,12, "COPJEE012EcannotAddServer");

    public static final transient ErrorCode COPJEE013EcannotInitDeploymentRequest     = new ErrorCode(ErrorCode.Category.JEE,13, "COPJEE013EcannotInitDeploymentRequest");

    public static final transient ErrorCode COPJEE014EccDEDriverError_MissingInteraction     = new ErrorCode(ErrorCode.Category.JEE,14, "COPJEE014EccDEDriverError_MissingInteraction");

    public static final transient ErrorCode COPJEE015EccHostSystemwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,15, "COPJEE015EccHostSystemwasnotfoundforid_");

    public static final transient ErrorCode COPJEE016EccLicenseBrokerwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,16, "COPJEE016EccLicenseBrokerwasnotfoundforid_");

    public static final transient ErrorCode COPJEE017EccNotenoughdataCl_lusterPoolIdnull     = new ErrorCode(ErrorCode.Category.JEE,17, "COPJEE017EccNotenoughdataCl_lusterPoolIdnull");

    public static final transient ErrorCode COPJEE018EccNotenoughdataCl_ullandPoolIdnull     = new ErrorCode(ErrorCode.Category.JEE,18, "COPJEE018EccNotenoughdataCl_ullandPoolIdnull");

    public static final transient ErrorCode COPJEE019EccSoftwareProductwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,19, "COPJEE019EccSoftwareProductwasnotfoundforid_");

    public static final transient ErrorCode COPJEE020EccUnexpectedKanah_edentialstypeid_     = new ErrorCode(ErrorCode.Category.JEE,20, "COPJEE020EccUnexpectedKanah_edentialstypeid_");

    public static final transient ErrorCode COPJEE021EccUnexpectedKanah_requestdomainid_     = new ErrorCode(ErrorCode.Category.JEE,21, "COPJEE021EccUnexpectedKanah_requestdomainid_");

    public static final transient ErrorCode COPJEE022EccUnexpectedKanahaerrorpoolid_     = new ErrorCode(ErrorCode.Category.JEE,22, "COPJEE022EccUnexpectedKanahaerrorpoolid_");

    public static final transient ErrorCode COPJEE023EccUnexpectedKanahaerrorworkflowid_     = new ErrorCode(ErrorCode.Category.JEE,23, "COPJEE023EccUnexpectedKanahaerrorworkflowid_");

    public static final transient ErrorCode COPJEE024EccUnexpectedconfi_anewoneDriverId_     = new ErrorCode(ErrorCode.Category.JEE,24, "COPJEE024EccUnexpectedconfi_anewoneDriverId_");

    public static final transient ErrorCode COPJEE025EccUnexpecteddeplo_idlockmanagerid_     = new ErrorCode(ErrorCode.Category.JEE,25, "COPJEE025EccUnexpecteddeplo_idlockmanagerid_");

    public static final transient ErrorCode COPJEE026EdcmCannotAddNewSubnet     = new ErrorCode(ErrorCode.Category.JEE,26, "COPJEE026EdcmCannotAddNewSubnet");

    public static final transient ErrorCode COPJEE027EdcmCantCopyStackCredentials     = new ErrorCode(ErrorCode.Category.JEE,27, "COPJEE027EdcmCantCopyStackCredentials");

    public static final transient ErrorCode COPJEE028EdcmCantIdentifyCredentialsType     = new ErrorCode(ErrorCode.Category.JEE,28, "COPJEE028EdcmCantIdentifyCredentialsType");

    public static final transient ErrorCode COPJEE029EdcmInvalidAssociation     = new ErrorCode(ErrorCode.Category.JEE,29, "COPJEE029EdcmInvalidAssociation");

    public static final transient ErrorCode COPJEE030EdcmNotInMaintenance     = new ErrorCode(ErrorCode.Category.JEE,30, "COPJEE030EdcmNotInMaintenance");

    public static final transient ErrorCode COPJEE031EdcmObjectNotFound     = new ErrorCode(ErrorCode.Category.JEE,31, "COPJEE031EdcmObjectNotFound");

    public static final transient ErrorCode COPJEE032EdcmUnknownDatabaseType     = new ErrorCode(ErrorCode.Category.JEE,32, "COPJEE032EdcmUnknownDatabaseType");

    public static final transient ErrorCode COPJEE033EdeCannotFindMonitoringAppResourceAssoc     = new ErrorCode(ErrorCode.Category.JEE,33, "COPJEE033EdeCannotFindMonitoringAppResourceAssoc");

    public static final transient ErrorCode COPJEE034EdeCannotFindPasswordCredentials     = new ErrorCode(ErrorCode.Category.JEE,34, "COPJEE034EdeCannotFindPasswordCredentials");

    public static final transient ErrorCode COPJEE035EdeCannotFindRSACredentials     = new ErrorCode(ErrorCode.Category.JEE,35, "COPJEE035EdeCannotFindRSACredentials");

    public static final transient ErrorCode COPJEE036EdeCannotFindSNMPCredentials     = new ErrorCode(ErrorCode.Category.JEE,36, "COPJEE036EdeCannotFindSNMPCredentials");

    public static final transient ErrorCode COPJEE037EdeCannotFindSoftwareAssoc     = new ErrorCode(ErrorCode.Category.JEE,37, "COPJEE037EdeCannotFindSoftwareAssoc");

    public static final transient ErrorCode COPJEE038EdeCannotFindUserCredentials     = new ErrorCode(ErrorCode.Category.JEE,38, "COPJEE038EdeCannotFindUserCredentials");

    public static final transient ErrorCode COPJEE039EdeInvalidArgument     = new ErrorCode(ErrorCode.Category.JEE,39, "COPJEE039EdeInvalidArgument");

    public static final transient ErrorCode COPJEE040EdeInvalidVariableValue     = new ErrorCode(ErrorCode.Category.JEE,40, "COPJEE040EdeInvalidVariableValue");

    public static final transient ErrorCode COPJEE041EdeNoWorkflowForLogicalDeviceOperation     = new ErrorCode(ErrorCode.Category.JEE,41, "COPJEE041EdeNoWorkflowForLogicalDeviceOperation");

    public static final transient ErrorCode COPJEE042EdeRealIPExistsAlready     = new ErrorCode(ErrorCode.Category.JEE,42, "COPJEE042EdeRealIPExistsAlready");

    public static final transient ErrorCode COPJEE043EejbCannotAddServer     = new ErrorCode(ErrorCode.Category.JEE,43, "COPJEE043EejbCannotAddServer");

    public static final transient ErrorCode COPJEE044EejbCannotAllocateNewIP     = new ErrorCode(ErrorCode.Category.JEE,44, "COPJEE044EejbCannotAllocateNewIP");

    public static final transient ErrorCode COPJEE045EejbCannotFindDeviceProtocolPort     = new ErrorCode(ErrorCode.Category.JEE,45, "COPJEE045EejbCannotFindDeviceProtocolPort");

    public static final transient ErrorCode COPJEE046EejbCannotResolveCredentials     = new ErrorCode(ErrorCode.Category.JEE,46, "COPJEE046EejbCannotResolveCredentials");

    public static final transient ErrorCode COPJEE047EejbExpiredLicense     = new ErrorCode(ErrorCode.Category.JEE,47, "COPJEE047EejbExpiredLicense");

    public static final transient ErrorCode COPJEE048EejbInvalidAttribute     = new ErrorCode(ErrorCode.Category.JEE,48, "COPJEE048EejbInvalidAttribute");

    public static final transient ErrorCode COPJEE049EejbInvalidOperatingMode     = new ErrorCode(ErrorCode.Category.JEE,49, "COPJEE049EejbInvalidOperatingMode");

    public static final transient ErrorCode COPJEE050EejbInvalidPoolId     = new ErrorCode(ErrorCode.Category.JEE,50, "COPJEE050EejbInvalidPoolId");

    public static final transient ErrorCode COPJEE051EejbNoDefaultCredentials     = new ErrorCode(ErrorCode.Category.JEE,51, "COPJEE051EejbNoDefaultCredentials");

    public static final transient ErrorCode COPJEE052EejbNoMoreServersAvailable     = new ErrorCode(ErrorCode.Category.JEE,52, "COPJEE052EejbNoMoreServersAvailable");

    public static final transient ErrorCode COPJEE053EejbNoNicsForDevice     = new ErrorCode(ErrorCode.Category.JEE,53, "COPJEE053EejbNoNicsForDevice");

    public static final transient ErrorCode COPJEE054EejbNoOperatingSystem     = new ErrorCode(ErrorCode.Category.JEE,54, "COPJEE054EejbNoOperatingSystem");

    public static final transient ErrorCode COPJEE055EejbNoSoftwareStack     = new ErrorCode(ErrorCode.Category.JEE,55, "COPJEE055EejbNoSoftwareStack");

    public static final transient ErrorCode COPJEE056EejbObjectIsLocked     = new ErrorCode(ErrorCode.Category.JEE,56, "COPJEE056EejbObjectIsLocked");

    public static final transient ErrorCode COPJEE057EejbObjectIsNotLocked     = new ErrorCode(ErrorCode.Category.JEE,57, "COPJEE057EejbObjectIsNotLocked");

    public static final transient ErrorCode COPJEE058EejbOutOfSoftwareLicenses     = new ErrorCode(ErrorCode.Category.JEE,58, "COPJEE058EejbOutOfSoftwareLicenses");

    public static final transient ErrorCode COPJEE059EejbRemoteException     = new ErrorCode(ErrorCode.Category.JEE,59, "COPJEE059EejbRemoteException");

    public static final transient ErrorCode COPJEE060EejbServerInPool     = new ErrorCode(ErrorCode.Category.JEE,60, "COPJEE060EejbServerInPool");

    public static final transient ErrorCode COPJEE061EejbServerIsAssigned     = new ErrorCode(ErrorCode.Category.JEE,61, "COPJEE061EejbServerIsAssigned");

    public static final transient ErrorCode COPJEE062EejbServerNotInCluster     = new ErrorCode(ErrorCode.Category.JEE,62, "COPJEE062EejbServerNotInCluster");

    public static final transient ErrorCode COPJEE063EejbServerNotInPool     = new ErrorCode(ErrorCode.Category.JEE,63, "COPJEE063EejbServerNotInPool");

    public static final transient ErrorCode COPJEE064EfaultManagementException     = new ErrorCode(ErrorCode.Category.JEE,64, "COPJEE064EfaultManagementException");

    public static final transient ErrorCode COPJEE065EincorrectModeForDeploy     = new ErrorCode(ErrorCode.Category.JEE,65, "COPJEE065EincorrectModeForDeploy");

    public static final transient ErrorCode COPJEE066EinvalidXMLFile     = new ErrorCode(ErrorCode.Category.JEE,66, "COPJEE066EinvalidXMLFile");

    public static final transient ErrorCode COPJEE067EinvalidXMLFile_noDriverForXML     = new ErrorCode(ErrorCode.Category.JEE,67, "COPJEE067EinvalidXMLFile_noDriverForXML");

    public static final transient ErrorCode COPJEE068EmissingRequestParameter     = new ErrorCode(ErrorCode.Category.JEE,68, "COPJEE068EmissingRequestParameter");

    public static final transient ErrorCode COPJEE069EnicIDrequiredForMultipleNICdevice     = new ErrorCode(ErrorCode.Category.JEE,69, "COPJEE069EnicIDrequiredForMultipleNICdevice");

    public static final transient ErrorCode COPJEE070EobsoleteRecommendation     = new ErrorCode(ErrorCode.Category.JEE,70, "COPJEE070EobsoleteRecommendation");

    public static final transient ErrorCode COPJEE071EuiApplicationReservationConflict     = new ErrorCode(ErrorCode.Category.JEE,71, "COPJEE071EuiApplicationReservationConflict");

    public static final transient ErrorCode COPJEE072EuiCannotCreateMonAppConfigGroupAssociation     = new ErrorCode(ErrorCode.Category.JEE,72, "COPJEE072EuiCannotCreateMonAppConfigGroupAssociation");

    public static final transient ErrorCode COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation     = new ErrorCode(ErrorCode.Category.JEE,73, "COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation");

    public static final transient ErrorCode COPJEE074EuiCantDeleteCategoryChildrenExist     = new ErrorCode(ErrorCode.Category.JEE,74, "COPJEE074EuiCantDeleteCategoryChildrenExist");

    public static final transient ErrorCode COPJEE075EuiCantDeleteCategoryModelsExist     = new ErrorCode(ErrorCode.Category.JEE,75, "COPJEE075EuiCantDeleteCategoryModelsExist");

    public static final transient ErrorCode COPJEE076EuiCantDeleteIterfaceRealIPExists     = new ErrorCode(ErrorCode.Category.JEE,76, "COPJEE076EuiCantDeleteIterfaceRealIPExists");

    public static final transient ErrorCode COPJEE077EuiCantDeleteIterfaceRoutesExist     = new ErrorCode(ErrorCode.Category.JEE,77, "COPJEE077EuiCantDeleteIterfaceRoutesExist");

    public static final transient ErrorCode COPJEE078EuiCantDeleteModelReferencesExist     = new ErrorCode(ErrorCode.Category.JEE,78, "COPJEE078EuiCantDeleteModelReferencesExist");

    public static final transient ErrorCode COPJEE079EuiDataCenterError     = new ErrorCode(ErrorCode.Category.JEE,79, "COPJEE079EuiDataCenterError");

    public static final transient ErrorCode COPJEE080EuiDuplicateName     = new ErrorCode(ErrorCode.Category.JEE,80, "COPJEE080EuiDuplicateName");

    public static final transient ErrorCode COPJEE081EuiErrorInvokingEJB     = new ErrorCode(ErrorCode.Category.JEE,81, "COPJEE081EuiErrorInvokingEJB");

    public static final transient ErrorCode COPJEE082EuiErrorLoadingDatasource     = new ErrorCode(ErrorCode.Category.JEE,82, "COPJEE082EuiErrorLoadingDatasource");

    public static final transient ErrorCode COPJEE083EuiInvalidCharacters     = new ErrorCode(ErrorCode.Category.JEE,83, "COPJEE083EuiInvalidCharacters");

    public static final transient ErrorCode COPJEE084EuiInvalidPosition     = new ErrorCode(ErrorCode.Category.JEE,84, "COPJEE084EuiInvalidPosition");

    public static final transient ErrorCode COPJEE085EuiManagedSystemNotFound     = new ErrorCode(ErrorCode.Category.JEE,85, "COPJEE085EuiManagedSystemNotFound");

    public static final transient ErrorCode COPJEE086EuiMustSelectMonitorConfig     = new ErrorCode(ErrorCode.Category.JEE,86, "COPJEE086EuiMustSelectMonitorConfig");

    public static final transient ErrorCode COPJEE087EuiNoRequestDomain     = new ErrorCode(ErrorCode.Category.JEE,87, "COPJEE087EuiNoRequestDomain");

    public static final transient ErrorCode COPJEE088EuiNoWorkflow     = new ErrorCode(ErrorCode.Category.JEE,88, "COPJEE088EuiNoWorkflow");

    public static final transient ErrorCode COPJEE089EuiNotClearWhichPort     = new ErrorCode(ErrorCode.Category.JEE,89, "COPJEE089EuiNotClearWhichPort");

    public static final transient ErrorCode COPJEE090EuiNotConnectedToAnyPorts     = new ErrorCode(ErrorCode.Category.JEE,90, "COPJEE090EuiNotConnectedToAnyPorts");

    public static final transient ErrorCode COPJEE091EuiNotEnoughDataForReport     = new ErrorCode(ErrorCode.Category.JEE,91, "COPJEE091EuiNotEnoughDataForReport");

    public static final transient ErrorCode COPJEE092EuiPEPWithSameTypeAndPort     = new ErrorCode(ErrorCode.Category.JEE,92, "COPJEE092EuiPEPWithSameTypeAndPort");

    public static final transient ErrorCode COPJEE093EuiPositionTaken     = new ErrorCode(ErrorCode.Category.JEE,93, "COPJEE093EuiPositionTaken");

    public static final transient ErrorCode COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup     = new ErrorCode(ErrorCode.Category.JEE,94, "COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup");

    public static final transient ErrorCode COPJEE095EuiReservationEndTimeError     = new ErrorCode(ErrorCode.Category.JEE,95, "COPJEE095EuiReservationEndTimeError");

    public static final transient ErrorCode COPJEE096EuiServersInChassis     = new ErrorCode(ErrorCode.Category.JEE,96, "COPJEE096EuiServersInChassis");

    public static final transient ErrorCode COPJEE097EuiSoftwareProductInStack     = new ErrorCode(ErrorCode.Category.JEE,97, "COPJEE097EuiSoftwareProductInStack");

    public static final transient ErrorCode COPJEE098EuiSoftwareProductInstalled     = new ErrorCode(ErrorCode.Category.JEE,98, "COPJEE098EuiSoftwareProductInstalled");

    public static final transient ErrorCode COPJEE099EuiSoftwareStackInstalled     = new ErrorCode(ErrorCode.Category.JEE,99, "COPJEE099EuiSoftwareStackInstalled");

    public static final transient ErrorCode COPJEE100EuiSwitchPortAlreadyOccupied     = new ErrorCode(ErrorCode.Category.JEE,100, "COPJEE100EuiSwitchPortAlreadyOccupied");

    public static final transient ErrorCode COPJEE101EuiUnexpectedUIError     = new ErrorCode(ErrorCode.Category.JEE,101, "COPJEE101EuiUnexpectedUIError");

    public static final transient ErrorCode COPJEE102EuiUnsupportedObjectType     = new ErrorCode(ErrorCode.Category.JEE,102, "COPJEE102EuiUnsupportedObjectType");

    public static final transient ErrorCode COPJEE103EunexpectedDeploymentEngineError     = new ErrorCode(ErrorCode.Category.JEE,103, "COPJEE103EunexpectedDeploymentEngineError");

    public static final transient ErrorCode COPJEE104EunexpectedDeploymentError     = new ErrorCode(ErrorCode.Category.JEE,104, "COPJEE104EunexpectedDeploymentError");

    public static final transient ErrorCode COPJEE105EunexpectedKanahaException     = new ErrorCode(ErrorCode.Category.JEE,105, "COPJEE105EunexpectedKanahaException");

    /**
     * The numbering jumps here from 105 to 202, so no code in this class uses 106 through 201, nor
     * 1 through 4. A new code must not reuse a number that is already listed under the same
     * category.
     */
    public static final transient ErrorCode COPJEE202EDeviceActionAdd     = new ErrorCode(ErrorCode.Category.JEE,202, "COPJEE202EDeviceActionAdd");

    public static final transient ErrorCode COPJEE203ESoftwareProductAdd     = new ErrorCode(ErrorCode.Category.JEE,203, "COPJEE203ESoftwareProductAdd");

    public static final transient ErrorCode COPJEE204ESoftwareStackAdd     = new ErrorCode(ErrorCode.Category.JEE,204, "COPJEE204ESoftwareStackAdd");

    public static final transient ErrorCode	COPJEE205EatUnexpectedRequirement    				= new ErrorCode(ErrorCode.Category.JEE,205, "COPJEE205EatUnexpectedRequirement");

    /**
     * This is the highest JEE number in the class, 206. It sits well inside the 1000 gap between
     * the JEE base of 3000 and the PEZ base of 4000.
     */
    public static final transient ErrorCode	COPJEE206EReportPropertiesFileNotFound   			= new ErrorCode(ErrorCode.Category.JEE,206, "COPJEE206EReportPropertiesFileNotFound");

}
