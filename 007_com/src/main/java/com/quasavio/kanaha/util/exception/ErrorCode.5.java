package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * Error codes of the system, each identified by a category, a numeric id
 * within that category and a symbolic name.
 */
public class ErrorCode implements Serializable
{
    /**
     * Error code category; its base value is the offset of the numeric
     * ids of the codes it holds.
     */
    public static class Category 
    {
        /**
         * Bases step by 1000. With the offsetting described above, each category owns a block of
         * 1000 numbers: JEE (3000) with id 207 gives 3207. An id of 1000 or more would run into
         * the next category's block.
         */
        public final static transient Category COM = new Category(1000);
        public final static transient Category DEX = new Category(2000);
        public final static transient Category JEE = new Category(3000);
        public final static transient Category PEZ = new Category(4000);
        public final static transient Category TDM = new Category(5000);
        public final static transient Category UTL = new Category(6000);
        /**
         * TST sits at 30000, far above the 1000 to 6000 blocks of the other categories.
         */
        public final static transient Category TST = new Category(30000);
        
        /**
         * The field initializer runs first and the constructor body then overwrites it. Callers
         * therefore never see the 0, because instances exist only through the constants above.
         */
        private int base = 0;

        /**
         * Private, so no category can be added from outside this class.
         */
        private Category(int baseErrorCode) {
            base = baseErrorCode;
        }
        
        /**
         * The value is fixed once the constant is built, because only the constructor assigns it.
         */
        public int getBaseErrorCode() {
            return base;
        }
    }

    /**
     * Reading ErrorCode.Category.JEE initializes Category before this constant is built, so the
     * category passed here is never null. Each constant repeats its own field name as the third
     * argument, but the compiler does not tie the two together. If a field is renamed, its string
     * must be changed by hand. The digits after the category letters in the name match the numeric
     * id, 207 here.
     */
    public final static transient ErrorCode COPJEE207EDiscoveryNotSelected              = new ErrorCode(ErrorCode.Category.JEE, 207, "COPJEE207EDiscoveryNotSelected");
	public final static transient ErrorCode COPJEE208EDiscoveryAlreadyAssociated        = new ErrorCode(ErrorCode.Category.JEE, 208, "COPJEE208EDiscoveryAlreadyAssociated");
	public final static transient ErrorCode COPJEE209ECannotCreateDiscoveryAssociation  = new ErrorCode(ErrorCode.Category.JEE, 209, "COPJEE209ECannotCreateDiscoveryAssociation");
	public final static transient ErrorCode COPJEE210ECannotDeleteDiscoveryAssociation  = new ErrorCode(ErrorCode.Category.JEE, 210, "COPJEE210ECannotDeleteDiscoveryAssociation");
	
	public final static transient ErrorCode COPJEE211EValidationFailure       = new ErrorCode(ErrorCode.Category.JEE, 211, "COPJEE211EValidationFailure");
	public final static transient ErrorCode COPJEE212ELASValidationFailure    = new ErrorCode(ErrorCode.Category.JEE, 212, "COPJEE212ELASValidationFailure");
	public final static transient ErrorCode COPJEE213ELDTValidationFailure    = new ErrorCode(ErrorCode.Category.JEE, 213, "COPJEE213ELDTValidationFailure");
	public final static transient ErrorCode COPJEE214ENoCorrespondingLDTNodeFound  = new ErrorCode(ErrorCode.Category.JEE, 214, "COPJEE214ENoCorrespondingLDTNodeFound");   	

	/**
	 * Ids are not contiguous within JEE. The list jumps from 214 to 217 and from 218 to 221, and
	 * 236, 238, 239, 262 and 290 also do not appear. A new code should take an id that is not
	 * already declared for its category.
	 */
	public final static transient ErrorCode COPJEE217ESoftwareRegistryFailure        = new ErrorCode(ErrorCode.Category.JEE, 217, "COPJEE217ESoftwareRegistryFailure");
	public final static transient ErrorCode COPJEE218ENetworkAddressMemberShipTypeNotSuppoerted        = new ErrorCode(ErrorCode.Category.JEE, 218, "COPJEE218ENetworkAddressMemberShipTypeNotSuppoerted");
	
	public final static transient ErrorCode COPJEE221ENTTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 221, "COPJEE221ENTTNameAlreadyExists");
    public final static transient ErrorCode COPJEE222EADTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 222, "COPJEE222EADTNameAlreadyExists");
    public final static transient ErrorCode COPJEE223EDCFNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 223, "COPJEE223EDCFNameAlreadyExists");
    public final static transient ErrorCode COPJEE224ELASNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 224, "COPJEE224ELASNameAlreadyExists");
    public final static transient ErrorCode COPJEE225ELDTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 225, "COPJEE225ELDTNameAlreadyExists");
    public final static transient ErrorCode COPJEE226ELASNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 226, "COPJEE226ELASNameNotFound");
    public final static transient ErrorCode COPJEE227ELDTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 227, "COPJEE227ELDTNameNotFound");
    public final static transient ErrorCode COPJEE228ENTTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 228, "COPJEE228ENTTNameNotFound");
    public final static transient ErrorCode COPJEE229EADTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 229, "COPJEE229EADTNameNotFound");
    public final static transient ErrorCode COPJEE230EDCFNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 230, "COPJEE230EDCFNameNotFound");
	
    /**
     * All JEE ids here stay between 207 and 305, well inside the 1000-wide block the category base
     * allows.
     */
    public final static transient ErrorCode COPJEE231ETargetModuleNotFound       = new ErrorCode(ErrorCode.Category.JEE, 231, "COPJEE231ETargetModuleNotFound");
    public final static transient ErrorCode COPJEE232EUnknownSoftwareModuleType  = new ErrorCode(ErrorCode.Category.JEE, 232, "COPJEE232EUnknownSoftwareModuleType");
    public final static transient ErrorCode COPJEE233ETemplateNotParameterized    = new ErrorCode(ErrorCode.Category.JEE, 233, "COPJEE233ETemplateNotParameterized");
    public final static transient ErrorCode COPJEE234ENoHostedModuleTypeSpecified = new ErrorCode(ErrorCode.Category.JEE, 234, "COPJEE234ENoHostedModuleTypeSpecified");
    public final static transient ErrorCode COPJEE235EejbNoMoreServersAvailableInCluster = new ErrorCode(ErrorCode.Category.JEE, 235, "COPJEE235EejbNoMoreServersAvailableInCluster");	
    public final static transient ErrorCode COPJEE237EValueForParameterizableAttributeNotAvailable  = new ErrorCode(ErrorCode.Category.JEE, 237, "COPJEE237EValueForParameterizableAttributeNotAvailable");
    public final static transient ErrorCode COPJEE240EUnableToCreateDeploymentPlan = new ErrorCode(ErrorCode.Category.JEE, 240, "COPJEE240EUnableToCreateDeploymentPlan");
    public final static transient ErrorCode COPJEE241ENotEnoughMachinesForCluster = new ErrorCode(ErrorCode.Category.JEE, 241, "COPJEE241ENotEnoughMachinesForCluster");
    public final static transient ErrorCode COPJEE242ENotEnoughMachinesForPool = new ErrorCode(ErrorCode.Category.JEE, 242, "COPJEE242ENotEnoughMachinesForPool");
    public final static transient ErrorCode COPJEE243ENotEnoughMachinesInPool = new ErrorCode(ErrorCode.Category.JEE, 243, "COPJEE243ENotEnoughMachinesInPool");
    public final static transient ErrorCode COPJEE244ECannotRetrieveServerInfo = new ErrorCode(ErrorCode.Category.JEE, 244, "COPJEE244ECannotRetrieveServerInfo");
    public final static transient ErrorCode COPJEE245EDPNeedsARouter = new ErrorCode(ErrorCode.Category.JEE, 245, "COPJEE245EDPNeedsARouter");
    public final static transient ErrorCode COPJEE246EDPNeedsALoadBalancer = new ErrorCode(ErrorCode.Category.JEE, 246, "COPJEE246EDPNeedsALoadBalancer");
    public final static transient ErrorCode COPJEE247ENoValidSoftwareStack = new ErrorCode(ErrorCode.Category.JEE, 247, "COPJEE247ENoValidSoftwareStack");
    public final static transient ErrorCode COPJEE248EAtLeastOneAdminSubnetNeeded = new ErrorCode(ErrorCode.Category.JEE, 248, "COPJEE248EAtLeastOneAdminSubnetNeeded");
    public final static transient ErrorCode COPJEE249ECantGetSwitchPortForNic = new ErrorCode(ErrorCode.Category.JEE, 249, "COPJEE249ECantGetSwitchPortForNic");
    public final static transient ErrorCode COPJEE250ENotEnoughNicsForServer = new ErrorCode(ErrorCode.Category.JEE, 250, "COPJEE250ENotEnoughNicsForServer");
    public final static transient ErrorCode COPJEE251EServerDoesNotMeetHwdReqs = new ErrorCode(ErrorCode.Category.JEE, 251, "COPJEE251EServerDoesNotMeetHwdReqs");
    public final static transient ErrorCode COPJEE252EPoolNotAppropriateForCluster = new ErrorCode(ErrorCode.Category.JEE, 252, "COPJEE252EPoolNotAppropriateForCluster");
    public final static transient ErrorCode COPJEE253ENoPoolDefinedForCluster = new ErrorCode(ErrorCode.Category.JEE, 253, "COPJEE253ENoPoolDefinedForCluster");
    public final static transient ErrorCode COPJEE254EFailedToGetSwitchForNic = new ErrorCode(ErrorCode.Category.JEE, 254, "COPJEE254EFailedToGetSwitchForNic");
    public final static transient ErrorCode COPJEE255ENicInAnotherVlanAlready = new ErrorCode(ErrorCode.Category.JEE, 255, "COPJEE255ENicInAnotherVlanAlready");
    public final static transient ErrorCode COPJEE256EServerDoesNotHaveCorrectNoOfNics = new ErrorCode(ErrorCode.Category.JEE, 256, "COPJEE256EServerDoesNotHaveCorrectNoOfNics");
    public final static transient ErrorCode COPJEE257ENoIpSystemCanHostModuleTypes = new ErrorCode(ErrorCode.Category.JEE, 257, "COPJEE257ENoIpSystemCanHostModuleTypes");
    public final static transient ErrorCode COPJEE258EMisconfiguredCluster = new ErrorCode(ErrorCode.Category.JEE, 258, "COPJEE258EMisconfiguredCluster");
    public final static transient ErrorCode COPJEE259ELoadBalancerNotUsable = new ErrorCode(ErrorCode.Category.JEE, 259, "COPJEE259ELoadBalancerNotUsable");
    public final static transient ErrorCode COPJEE260ENoLoadBalancerFoundForCluster = new ErrorCode(ErrorCode.Category.JEE, 260, "COPJEE260ENoLoadBalancerFoundForCluster");
    public final static transient ErrorCode COPJEE261ECannotRealizeConfiguration = new ErrorCode(ErrorCode.Category.JEE, 261, "COPJEE261ECannotRealizeConfiguration");
    public final static transient ErrorCode COPJEE263ECannotInitializeStaticData = new ErrorCode(ErrorCode.Category.JEE, 263, "COPJEE263ECannotInitializeStaticData");
    public final static transient ErrorCode COPJEE264ESwitchAlreadyInDCF = new ErrorCode(ErrorCode.Category.JEE, 264, "COPJEE264ESwitchAlreadyInDCF");
    public final static transient ErrorCode COPJEE265ESwitchFabricNotInDCF = new ErrorCode(ErrorCode.Category.JEE, 265, "COPJEE265ESwitchFabricNotInDCF");
    public final static transient ErrorCode COPJEE266ESwitchNotInSwitchFabric = new ErrorCode(ErrorCode.Category.JEE, 266, "COPJEE266ESwitchNotInSwitchFabric");
    public final static transient ErrorCode COPJEE267ESwitchFabricAlreadyAssignedToDCF = new ErrorCode(ErrorCode.Category.JEE, 267, "COPJEE267ESwitchFabricAlreadyAssignedToDCF");
    public final static transient ErrorCode COPJEE268EDCMObjectAlreadyPartOfDCF = new ErrorCode(ErrorCode.Category.JEE, 268, "COPJEE268EDCMObjectAlreadyPartOfDCF");
    public final static transient ErrorCode COPJEE269EDcmObjectTypeNotSupportedInDCF = new ErrorCode(ErrorCode.Category.JEE, 269, "COPJEE269EDcmObjectTypeNotSupportedInDCF");
    public final static transient ErrorCode COPJEE270EDatabaseConnectionError = new ErrorCode(ErrorCode.Category.JEE, 270, "COPJEE270EDatabaseConnectionError");
    public final static transient ErrorCode COPJEE271ELocationUIException = new ErrorCode(ErrorCode.Category.JEE, 271, "COPJEE271ELocationUIException");
    public final static transient ErrorCode COPJEE272ELocationProblemID = new ErrorCode(ErrorCode.Category.JEE, 272, "COPJEE272ELocationProblemID");
    public final static transient ErrorCode COPJEE273ECannotDeleteSwitchFabricHasSwitches = new ErrorCode(ErrorCode.Category.JEE,273, "COPJEE273ECannotDeleteSwitchFabricHasSwitches");
    public final static transient ErrorCode COPJEE274EInvalidNetworkTopologyTemplate = new ErrorCode(ErrorCode.Category.JEE,274, "COPJEE274EInvalidNetworkTopologyTemplate");
    public final static transient ErrorCode COPJEE275EDefinedInterfaceNotUsed = new ErrorCode(ErrorCode.Category.JEE,275, "COPJEE275EDefinedInterfaceNotUsed");
    public final static transient ErrorCode COPJEE276EInterfaceNotConfiguredProperly = new ErrorCode(ErrorCode.Category.JEE,276, "COPJEE276EInterfaceNotConfiguredProperly");
    public final static transient ErrorCode COPJEE277EIpSystemNotConfiguredProperly = new ErrorCode(ErrorCode.Category.JEE,277, "COPJEE277EIpSystemNotConfiguredProperly");
    public final static transient ErrorCode COPJEE278ECannotDeleteLoadBalancerDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,278, "COPJEE278ECannotDeleteLoadBalancerDCFAssoc");
    public final static transient ErrorCode COPJEE279ECannotDeleteSwitchFabricDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,279, "COPJEE279ECannotDeleteSwitchFabricDCFAssoc");
    public final static transient ErrorCode COPJEE280ECannotDeleteSwitchDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,280, "COPJEE280ECannotDeleteSwitchDCFAssoc");
    public final static transient ErrorCode COPJEE281ECannotDeleteSparePoolDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,281, "COPJEE281ECannotDeleteSparePoolDCFAssoc");
    public final static transient ErrorCode COPJEE282ECannotDeleteServerDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,282, "COPJEE282ECannotDeleteServerDCFAssoc");
    public final static transient ErrorCode COPJEE283ECannotFindObjectByReferenceKey =new ErrorCode(ErrorCode.Category.JEE,283, "COPJEE283ECannotFindObjectByReferenceKey");
    public final static transient ErrorCode COPJEE284ECannotFindIntegerKey =new ErrorCode(ErrorCode.Category.JEE,284, "COPJEE284ECannotFindIntegerKey");
    public final static transient ErrorCode COPJEE285ECannotFindFCPortsForSV =new ErrorCode(ErrorCode.Category.JEE,285, "COPJEE285ECannotFindFCPortsForSV");
    public final static transient ErrorCode COPJEE286ECannotFindICCardsForHost =new ErrorCode(ErrorCode.Category.JEE,286, "COPJEE286ECannotFindICCardsForHost");
    public final static transient ErrorCode COPJEE287ECannotFindFCPortsForHost =new ErrorCode(ErrorCode.Category.JEE,287, "COPJEE287ECannotFindFCPortsForHost");
    public final static transient ErrorCode COPJEE288EFailToAddZoneMembers = new ErrorCode(ErrorCode.Category.JEE, 288, "COPJEE288EFailToAddZoneMembers");    
    public final static transient ErrorCode COPJEE289ENoSuchDeploymentRequestId = new ErrorCode(ErrorCode.Category.JEE, 289, "COPJEE289ENoSuchDeploymentRequestId");

    public final static transient ErrorCode COPJEE291ENoActiveZoneSetForSanFabric = new ErrorCode(ErrorCode.Category.JEE, 291, "COPJEE291ENoActiveZoneSetForSanFabric");
    public final static transient ErrorCode COPJEE292ECannotCreatePhysicalConnection = new ErrorCode(ErrorCode.Category.JEE, 292, "COPJEE292ECannotCreatePhysicalConnection");
    public final static transient ErrorCode COPJEE293ENoValidPortFoundForConnection = new ErrorCode(ErrorCode.Category.JEE, 293, "COPJEE293ENoValidPortFoundForConnection");
    public final static transient ErrorCode COPJEE294EPortAlreadyAssigned = new ErrorCode(ErrorCode.Category.JEE, 294, "COPJEE294EPortAlreadyAssigned");
    public final static transient ErrorCode COPJEE295ECannotDeleteReferenceExist = new ErrorCode(ErrorCode.Category.JEE, 295, "COPJEE295ECannotDeleteReferenceExist");
    public final static transient ErrorCode COPJEE296EFcPortNotBelongToServer = new ErrorCode(ErrorCode.Category.JEE, 296, "COPJEE296EFcPortNotBelongToServer");
    public final static transient ErrorCode COPJEE297EuiValueIsTooLong = new ErrorCode(ErrorCode.Category.JEE, 297, "COPJEE297EuiValueIsTooLong");
    public final static transient ErrorCode COPJEE298EuiValueExceedsMaximum = new ErrorCode(ErrorCode.Category.JEE, 298, "COPJEE298EuiValueExceedsMaximum");
    public final static transient ErrorCode COPJEE299ECannotRealizeDeploymentPlan = new ErrorCode(ErrorCode.Category.JEE, 299, "COPJEE299ECannotRealizeDeploymentPlan");
    

    /**
     * JEE ids continue past 299. The name carries the full three digits, for example 300 in
     * COPJEE300E.
     */
    public final static transient ErrorCode COPJEE300ELUNWrongFormat = new ErrorCode(ErrorCode.Category.JEE, 300, "COPJEE300ELUNWrongFormat");
    public final static transient ErrorCode COPJEE301EInvalidSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 301, "COPJEE301EInvalidSizeFormat");
    public final static transient ErrorCode COPJEE302EInvalidStripSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 302, "COPJEE302EInvalidStripSizeFormat");
    public final static transient ErrorCode COPJEE303EInvalidConsumableSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 303, "COPJEE303EInvalidConsumableSizeFormat");
    public final static transient ErrorCode COPJEE304ELunNotAvailable = new ErrorCode(ErrorCode.Category.JEE, 304, "COPJEE304ELunNotAvailable");
    public final static transient ErrorCode COPJEE305EStorageVolumeAlreadyExist = new ErrorCode(ErrorCode.Category.JEE, 305, "COPJEE305EStorageVolumeAlreadyExist");


    
    /**
     * PEZ ids start at 1, and the names pad them to three digits, so id 1 appears as 001. The same
     * zero-padding applies to every PEZ constant below.
     */
    public final static transient ErrorCode COPPEZ001EaddThresholdValue  = new ErrorCode(ErrorCode.Category.PEZ, 1, "COPPEZ001EaddThresholdValue");
    public final static transient ErrorCode COPPEZ002EbeyondPredictionHorizon  = new ErrorCode(ErrorCode.Category.PEZ, 2, "COPPEZ002EbeyondPredictionHorizon");
    public final static transient ErrorCode COPPEZ003EcannotCalculateBreachProbability  = new ErrorCode(ErrorCode.Category.PEZ, 3, "COPPEZ003EcannotCalculateBreachProbability");
    public final static transient ErrorCode COPPEZ004EcannotCalculateErrorVariance  = new ErrorCode(ErrorCode.Category.PEZ, 4, "COPPEZ004EcannotCalculateErrorVariance");
    public final static transient ErrorCode COPPEZ005EcannotCreateSNMPConnection  = new ErrorCode(ErrorCode.Category.PEZ, 5, "COPPEZ005EcannotCreateSNMPConnection");
    public final static transient ErrorCode COPPEZ006EcannotCreateSignalDescriptor  = new ErrorCode(ErrorCode.Category.PEZ, 6, "COPPEZ006EcannotCreateSignalDescriptor");
    public final static transient ErrorCode COPPEZ007EcannotEstimateInfrastructureNeeds  = new ErrorCode(ErrorCode.Category.PEZ, 7, "COPPEZ007EcannotEstimateInfrastructureNeeds");
    public final static transient ErrorCode COPPEZ008EcannotEstimateNumberOfServers  = new ErrorCode(ErrorCode.Category.PEZ, 8, "COPPEZ008EcannotEstimateNumberOfServers");
    public final static transient ErrorCode COPPEZ009EcannotOpenFile  = new ErrorCode(ErrorCode.Category.PEZ, 9, "COPPEZ009EcannotOpenFile");
    public final static transient ErrorCode COPPEZ010EcannotStoreSignalValues  = new ErrorCode(ErrorCode.Category.PEZ, 10, "COPPEZ010EcannotStoreSignalValues");
    public final static transient ErrorCode COPPEZ011EcannotTrainPrediction  = new ErrorCode(ErrorCode.Category.PEZ, 11, "COPPEZ011EcannotTrainPrediction");
    public final static transient ErrorCode COPPEZ012EcannotUpdatePredictorModel  = new ErrorCode(ErrorCode.Category.PEZ, 12, "COPPEZ012EcannotUpdatePredictorModel");
    /**
     * These names are used exactly as written. The string must match the field name character for
     * character, including the underscores.
     */
    public final static transient ErrorCode COPPEZ013EccApplication_isn_ControllerServer  = new ErrorCode(ErrorCode.Category.PEZ, 13, "COPPEZ013EccApplication_isn_ControllerServer");
    public final static transient ErrorCode COPPEZ014EccCannotinitializ_nasuitableperiod  = new ErrorCode(ErrorCode.Category.PEZ, 14, "COPPEZ014EccCannotinitializ_nasuitableperiod");
    public final static transient ErrorCode COPPEZ015EccInMemorydatadi_eferencetoappis_  = new ErrorCode(ErrorCode.Category.PEZ, 15, "COPPEZ015EccInMemorydatadi_eferencetoappis_");

}
