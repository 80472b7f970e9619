package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * Serializable type that also holds the catalogue of error codes as public constants. Each
 * constant is built once during class initialization from a Category, a number within that
 * category, and a string that repeats the field name exactly.
 */
public class ErrorCode implements Serializable {

    /**
     * This is a closed set of categories. The constructor is private, so the seven constants below
     * are the only instances in a JVM and can be compared with ==. The first six bases are spaced
     * 1000 apart, from 1000 to 6000.
     */
    public static class Category {
        /**
         * These constants are initialized when Category is first accessed. The first ErrorCode
         * constant does that through Category.COM, so no ErrorCode constant is ever constructed
         * with a null category. The transient modifier has no effect on static fields, because
         * statics are never part of an object's serialized form.
         */
        public final static transient Category COM = new Category(1000);
        public final static transient Category DEX = new Category(2000);
        public final static transient Category JEE = new Category(3000);

        public final static transient Category PEZ = new Category(4000);

        public final static transient Category TDM = new Category(5000);

        public final static transient Category UTL = new Category(6000);

        /**
         * TST breaks the 1000-step pattern and sits at 30000. A new category added after UTL at
         * 7000 would still be below it.
         */
        public final static transient Category TST = new Category(30000);

        /**
         * The 0 initializer runs before the constructor body and is always overwritten, so no
         * Category ever reports 0. Only the constructor assigns this field, so the base never
         * changes afterwards.
         */
        private int base = 0;
        /**
         * Because this is private, nothing outside ErrorCode can create further categories.
         * Callers must use the constants above.
         */
        private Category(int baseErrorCode)
        {
            this.base = baseErrorCode;
        }

        /**
         * Returns the value passed at construction, for example 3000 for JEE. The per-entry number
         * given to each ErrorCode constructor is passed separately, and nothing in this class adds
         * the two together.
         */
        public int getBaseErrorCode() {
            return this.base;
        }
    }



    // -------------
    // Error Codes
    // -------------

    // COM Start (~1000)
    public static final transient ErrorCode COPCOM207EEdcmNoWWN = new ErrorCode(Category.COM, 207,
            "COPCOM207EEdcmNoWWN"); //$NON-NLS-1$

    /**
     * Every entry passes the category, a number, and a string identical to the field name,
     * including any trailing underscore. The number also appears inside that string, for example
     * 208 in COPCOM208, and the two must stay in step. The $NON-NLS-1$ marker tells the Eclipse
     * externalization check to skip the first string literal on its own line, so it must stay on
     * the line that holds the literal. Here that is the continuation line.
     */
    public static final transient ErrorCode COPCOM208EdcmStorageVolumeName_NotFound = new ErrorCode(Category.COM, 208,
            "COPCOM208EdcmStorageVolumeName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM209EdcmLogicalVolumeName_NotFound = new ErrorCode(Category.COM, 209,
            "COPCOM209EdcmLogicalVolumeName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM210EdcmLogicalVolumeSettingsName_NotFound = new ErrorCode(Category.COM,
            210, "COPCOM210EdcmLogicalVolumeSettingsName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM211EdcmFCPortNumber_NotFound = new ErrorCode(Category.COM, 211,
            "COPCOM211EdcmFCPortNumber_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM212EdcmZoneSetName_NotFound = new ErrorCode(Category.COM, 212,
            "COPCOM212EdcmZoneSetName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM213EdcmZoneName_NotFound = new ErrorCode(Category.COM, 213,
            "COPCOM213EdcmZoneName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM214EdcmDataContainer_NotFound = new ErrorCode(Category.COM, 214,
            "COPCOM214EdcmDataContainer_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM215EdcmVolumeContainerSettingsInServer_NotFound = new ErrorCode(Category.COM,
            215, "COPCOM215EdcmVolumeContainerSettingsInServer_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM216EdcmNoFileSystemSettings = new ErrorCode(Category.COM, 216,
            "COPCOM216EdcmNoFileSystemSettings"); //$NON-NLS-1$

    /**
     * The trailing underscore belongs to both the field name and the string. Renaming one without
     * the other breaks the match that every entry keeps.
     */
    public static final transient ErrorCode COPCOM217EdcmCannotCreateOutputFile_ = new ErrorCode(Category.COM, 217,
            "COPCOM217EdcmCannotCreateOutputFile_"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM218EdcmObjectType_WithIdName_NotFound = new ErrorCode(Category.COM,
            218, "COPCOM218EdcmObjectType_WithIdName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM219EdcmErrorQueryDB = new ErrorCode(Category.COM, 219,
            "COPCOM219EdcmErrorQueryDB"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM220EdcmSoftwareRequirement_NotFound = new ErrorCode(Category.COM,
            220, "COPCOM220EdcmSoftwareRequirement_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM221EdcmSoftwareCapability_NotFound = new ErrorCode(Category.COM,
            221, "COPCOM221EdcmSoftwareCapability_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM222EdcmRequirementName_NotFound = new ErrorCode(Category.COM, 222,
            "COPCOM222EdcmRequirementName_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM223EdcmRequirementType_NotFound = new ErrorCode(Category.COM, 223,
            "COPCOM223EdcmRequirementType_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM224EdcmRequirementValue_NotFound = new ErrorCode(Category.COM, 224,
            "COPCOM224EdcmRequirementValue_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM225EdcmRequirementEnumeration_NotFound = new ErrorCode(Category.COM,
            225, "COPCOM225EdcmRequirementEnumeration_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM226EdcmInvalidServerTemplate = new ErrorCode(Category.COM, 226,
            "COPCOM226EdcmInvalidServerTemplate"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM227EdcmInvalidResourceRequirement = new ErrorCode(Category.COM, 227,
            "COPCOM227EdcmInvalidResourceRequirement"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM228EdcmCannotDeleteHostPlatformWithServers = new ErrorCode(Category.COM,
            228, "COPCOM228EdcmCannotDeleteHostPlatformWithServers"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM229EdcmCannotDeleteInstalledHostPlatform = new ErrorCode(Category.COM,
            229, "COPCOM229EdcmCannotDeleteInstalledHostPlatform"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM230EdcmHostPlatform_NotFound = new ErrorCode(Category.COM, 230,
            "COPCOM230EdcmHostPlatform_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM231EdcmProperty_NotFound = new ErrorCode(Category.COM, 231,
            "COPCOM231EdcmProperty_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM232EdcmCannotDeleteResourceWhileAllocated = new ErrorCode(Category.COM,
            232, "COPCOM232EdcmCannotDeleteResourceWhileAllocated"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM233EdcmLicenseKey_NotFound = new ErrorCode(Category.COM, 233,
            "COPCOM233EdcmLicenseKey_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM234EdcmLicenseBroker_NotFound = new ErrorCode(Category.COM, 234,
            "COPCOM234EdcmLicenseBroker_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM235EdcmLicensePool_NotFound = new ErrorCode(Category.COM, 235,
            "COPCOM235EdcmLicensePool_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM236EdcmSupportedRequirementType_NotFound = new ErrorCode(Category.COM,
            236, "COPCOM236EdcmSupportedRequirementType_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM237EdcmSoftwareModule_NotFound = new ErrorCode(Category.COM, 237,
            "COPCOM237EdcmSoftwareModule_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM238EdcmResourceAllocation_NotFound = new ErrorCode(Category.COM,
            238, "COPCOM238EdcmResourceAllocation_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM239EdcmObjectIdNotFoundForIPAddress = new ErrorCode(Category.COM,
            239, "COPCOM239EdcmObjectIdNotFoundForIPAddress"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM240EdcmSignalDescriptor_NotFound = new ErrorCode(Category.COM, 240,
            "COPCOM240EdcmSignalDescriptor_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM241EdcmVolumeContainerAccessSettings_NotFound = new ErrorCode(Category.COM,
            241, "COPCOM241EdcmVolumeContainerAccessSettings_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM242EdcmStorageVolumeOnPort_NotFound = new ErrorCode(Category.COM,
            242, "COPCOM242EdcmStorageVolumeOnPort_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM243EdcmRouter_NotFound = new ErrorCode(Category.COM, 243,
            "COPCOM243EdcmRouter_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM244EdcmSoftwareAssociation_NotFound = new ErrorCode(Category.COM,
            244, "COPCOM244EdcmSoftwareAssociation_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM245EdcmApplicationProtocol_NotFound = new ErrorCode(Category.COM,
            245, "COPCOM245EdcmApplicationProtocol_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM246EdcmDefaultProtocolEndPoint_NotFound = new ErrorCode(Category.COM,
            246, "COPCOM246EdcmDefaultProtocolEndPoint_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM247EdcmCompatibleApplicationProtocol_NotFound = new ErrorCode(Category.COM,
            247, "COPCOM247EdcmCompatibleApplicationProtocol_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM248EdcmSoftwareEntityParameter_NotFound = new ErrorCode(Category.COM,
            248, "COPCOM248EdcmSoftwareEntityParameter_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM249EdcmVlanLink_NotFound = new ErrorCode(Category.COM, 249,
            "COPCOM249EdcmVlanLink_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM250EdcmAclNetworkInterface_NotFound = new ErrorCode(Category.COM,
            250, "COPCOM250EdcmAclNetworkInterface_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM251EdcmIpAddressRange_NotFound = new ErrorCode(Category.COM, 251,
            "COPCOM251EdcmIpAddressRange_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM252EdcmLicenseKeyAllocation_NotFound = new ErrorCode(Category.COM,
            252, "COPCOM252EdcmLicenseKeyAllocation_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM253EdcmLicenseAllocation_NotFound = new ErrorCode(Category.COM,
            253, "COPCOM253EdcmLicenseAllocation_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM254EdcmVolumeContainerAccess_NotFound = new ErrorCode(Category.COM,
            254, "COPCOM254EdcmVolumeContainerAccess_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM255EdcmPortConnection_NotFound = new ErrorCode(Category.COM, 255,
            "COPCOM255EdcmPortConnection_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM256EdcmNoDefaultLogDirectoryFound = new ErrorCode(Category.COM, 256,
            "COPCOM256EdcmNoDefaultLogDirectoryFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM257EdcmInvalidInputLogDirectoryName_ = new ErrorCode(Category.COM,
            257, "COPCOM257EdcmInvalidInputLogDirectoryName_"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM258EdcmCannotWriteLogPackageFile_ToSystem = new ErrorCode(Category.COM,
            258, "COPCOM258EdcmCannotWriteLogPackageFile_ToSystem"); //$NON-NLS-1$

    /**
     * Numbering jumps from 258 to 261, and 262 is also not used here. The sequence is not
     * contiguous, so before adding an entry pick a number not already taken in this category
     * rather than counting the entries.
     */
    public static final transient ErrorCode COPCOM261EFailedToSendTECEvents = new ErrorCode(Category.COM, 261,
            "COPCOM261EFailedToSendTECEvents"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM263EInvalidTecClassName = new ErrorCode(Category.COM, 263,
            "COPCOM263EInvalidTecClassName"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM264ENoTecClassName = new ErrorCode(Category.COM, 264,
            "COPCOM264ENoTecClassName"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM265EdcmSwitchEndpointNotFound = new ErrorCode(Category.COM, 265,
            "COPCOM265EdcmSwitchEndpointNotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM266EdcmSwitchOrEndstationEndpointNotFound = new ErrorCode(Category.COM,
            266, "COPCOM266EdcmSwitchOrEndstationEndpointNotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM267EdcmSwitchEndpointNotInTrunkingMode = new ErrorCode(Category.COM,
            267, "COPCOM267EdcmSwitchEndpointNotInTrunkingMode"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM268EdcmSwitchEndpointNotConnected = new ErrorCode(Category.COM, 268,
            "COPCOM268EdcmSwitchEndpointNotConnected"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM269EdcmSwitchEndpointInvalidMode = new ErrorCode(Category.COM, 269,
            "COPCOM269EdcmSwitchEndpointInvalidMode"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM270EdcmSwitchEndpointInvalidEncapsulation = new ErrorCode(Category.COM,
            270, "COPCOM270EdcmSwitchEndpointInvalidEncapsulation"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM271EdcmDcmObjectSoftwareStack_NotFound = new ErrorCode(Category.COM,
            271, "COPCOM271EdcmDcmObjectSoftwareStack_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM272EdcmDiscoveryAssociation_NotFound = new ErrorCode(Category.COM,
            272, "COPCOM272EdcmDiscoveryAssociation_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM273EdcmConfigDrift_NotFound = new ErrorCode(Category.COM, 273,
            "COPCOM273EdcmConfigDrift_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM274EdcmDiscoverable_NotFound = new ErrorCode(Category.COM, 274,
            "COPCOM274EdcmDiscoverable_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM275EdcmDiscoveryExecution_NotFound = new ErrorCode(Category.COM,
            275, "COPCOM275EdcmDiscoveryExecution_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM276EdcmPortsNotBelongToZone = new ErrorCode(Category.COM, 276,
            "COPCOM276EdcmPortsNotBelongToZone"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM277EdcmFCPortOutOfRange = new ErrorCode(Category.COM, 277,
            "COPCOM277EdcmFCPortOutOfRange"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM278EdcmStorageManager_NotFound = new ErrorCode(Category.COM, 278,
            "COPCOM278EdcmStorageManager_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM279EdcmActiveZoneSetExist = new ErrorCode(Category.COM, 279,
            "COPCOM279EdcmActiveZoneSetExist"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM280EdcmRaidLevel_NotFound = new ErrorCode(Category.COM, 280,
            "COPCOM280EdcmRaidLevel_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber = new ErrorCode(Category.COM,
            281, "COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM282EdcmPortConnectionExist = new ErrorCode(Category.COM, 282,
            "COPCOM282EdcmPortConnectionExist"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM283EdcmFileSystemMount_NotFound = new ErrorCode(Category.COM, 283,
            "COPCOM283EdcmFileSystemMount_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM284EdcmEndstationEndpointNotFound = new ErrorCode(Category.COM, 284,
            "COPCOM284EdcmEndstationEndpointNotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM285EdcmVlanAlreadyCreatedOnSwitch = new ErrorCode(Category.COM, 285,
            "COPCOM285EdcmVlanAlreadyCreatedOnSwitch"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM286EdcmVlanNotCreatedOnSwitch = new ErrorCode(Category.COM, 286,
            "COPCOM286EdcmVlanNotCreatedOnSwitch"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM287EdcmInvalidParent = new ErrorCode(Category.COM, 287,
            "COPCOM287EdcmInvalidParent"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM288EdcmRoutingInfo_NotFound = new ErrorCode(Category.COM, 288,
            "COPCOM288EdcmRoutingInfo_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM289EdcmStoragePoolTemplate_NotFound = new ErrorCode(Category.COM,
            289, "COPCOM289EdcmStoragePoolTemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM290EdcmStorageSubsystemTemplate_NotFound = new ErrorCode(Category.COM,
            290, "COPCOM290EdcmStorageSubsystemTemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM291EdcmStorageFATemplate_NotFound = new ErrorCode(Category.COM,
            291, "COPCOM291EdcmStorageFATemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM292EdcmStorageHBATemplate_NotFound = new ErrorCode(Category.COM,
            292, "COPCOM292EdcmStorageHBATemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM293EdcmStorageManagerTemplate_NotFound = new ErrorCode(Category.COM,
            293, "COPCOM293EdcmStorageManagerTemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM294EdcmStorageDASDTemplate_NotFound = new ErrorCode(Category.COM,
            294, "COPCOM294EdcmStorageDASDTemplate_NotFound"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM295EuiCannotDeleteDcfAssociatedWithNtt = new ErrorCode(Category.COM,
            295, "COPCOM295EuiCannotDeleteDcfAssociatedWithNtt"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM296EuiCannotDeleteNttAssociatedWithAdt = new ErrorCode(Category.COM,
            296, "COPCOM296EuiCannotDeleteNttAssociatedWithAdt"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM297EuiCannotDeleteLdtAssociatedWithAdt = new ErrorCode(Category.COM,
            297, "COPCOM297EuiCannotDeleteLdtAssociatedWithAdt"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM298ECannotPerformDelete = new ErrorCode(Category.COM, 298,
            "COPCOM298ECannotPerformDelete"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM299EuiCannotDeleteAdtAssociatedWithAd = new ErrorCode(Category.COM,
            299, "COPCOM299EuiCannotDeleteAdtAssociatedWithAd"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM300ExmlimportFile_NotUTF8Encoded = new ErrorCode(Category.COM, 300,
            "COPCOM300ExmlimportFile_NotUTF8Encoded"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM301ExmlimportErrorOccurred = new ErrorCode(Category.COM, 301,
            "COPCOM301ExmlimportErrorOccurred"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM302EduplicatePortNumber = new ErrorCode(Category.COM, 302,
            "COPCOM302EduplicatePortNumber"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM303EduplicateName = new ErrorCode(Category.COM, 303,
            "COPCOM303EduplicateName"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM304EApplicationNotInMaintenance = new ErrorCode(Category.COM, 304,
            "COPCOM304EApplicationNotInMaintenance"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM305ExmlImportCommandUsageError = new ErrorCode(Category.COM, 305,
            "COPCOM305ExmlImportCommandUsageError"); //$NON-NLS-1$

    public static final transient ErrorCode COPCOM306IdcmExportCommandUsageInfo = new ErrorCode(Category.COM, 306,
            "COPCOM306IdcmExportCommandUsageInfo"); //$NON-NLS-1$

    // JEE Start (~3000)
    public static final transient ErrorCode COPJEE001EatAppModuleNotFound = new ErrorCode(Category.JEE, 1,
            "COPJEE001EatAppModuleNotFound"); //$NON-NLS-1$

    /**
     * JEE entries number from 1 (written 001 in the string), while COM entries begin at 207. In
     * both categories the number argument equals the digits embedded in the name string.
     */
    public static final transient ErrorCode COPJEE002EatDcfException = new ErrorCode(Category.JEE, 2,
            "COPJEE002EatDcfException"); //$NON-NLS-1$

    public static final transient ErrorCode COPJEE003EatDuplicateHostingAttempt = new ErrorCode(Category.JEE, 3,
            "COPJEE003EatDuplicateHostingAttempt"); //$NON-NLS-1$

    public static final transient ErrorCode COPJEE004EatIncompatibleDcmObject = new ErrorCode(Category.JEE, 4,
            "COPJEE004EatIncompatibleDcmObject"); //$NON-NLS-1$

}
