package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * Serializable error code with a fixed set of shared constants. Each constant is built from a
 * Category, a number and a string. In the COM block shown, the number is the same one embedded in
 * the field name (COPCOM157... passes 157), and the string repeats the field name exactly. Numbers
 * run 100 through 206 in declaration order with no gaps or repeats.
 */
public class ErrorCode implements Serializable {

  /**
   * Static nested class, so a Category needs no enclosing ErrorCode instance. It refers to nothing
   * in ErrorCode. When the first ErrorCode constant reads Category.COM, Category initializes on
   * its own, and COM is already set by the time the ErrorCode constructor receives it.
   */
  static public class Category {

    /**
     * The bases from COM through UTL climb in steps of 1000: 1000, 2000, 3000, 4000, 5000 and
     * 6000.
     */
    public static final transient Category COM = new Category(1000);

    public static final transient Category DEX = new Category(2000);

    public static final transient Category JEE = new Category(3000);

    public static final transient Category PEZ = new Category(4000);

    public static final transient Category TDM = new Category(5000);

    public static final transient Category UTL = new Category(6000);

    /**
     * TST stands apart from that run at 30000. A new category base has to differ from all seven
     * values already in use.
     */
    public static final transient Category TST = new Category(30000);

    /**
     * Only the constructor writes this field, and nothing else in Category touches it. Every
     * instance therefore keeps the base it was built with. The initial 0 is always overwritten
     * before any caller can read it.
     */
    private int base = 0;

    /**
     * Private, so the seven constants above are the only Category instances the class itself
     * creates. Callers cannot build their own, and code holding a Category can compare it with ==
     * against these constants.
     */
    private Category(int baseErrorCode) {
      this.base = baseErrorCode;
    }

    /**
     * Returns the base fixed at construction: 1000 for COM and 30000 for TST. The value is the
     * same on every call.
     */
    public int getBaseErrorCode() {
      return base;
    }

  }

  // COM

  public static final transient ErrorCode COPCOM100EdcmVlan_NotFound = new ErrorCode(Category.COM, 100,
      "COPCOM100EdcmVlan_NotFound");

  public static final transient ErrorCode COPCOM101Edcm_isNotValidFor_ = new ErrorCode(Category.COM, 101,
      "COPCOM101Edcm_isNotValidFor_");

  public static final transient ErrorCode COPCOM102Edcmaddressspace_NotFound = new ErrorCode(Category.COM, 102,
      "COPCOM102Edcmaddressspace_NotFound");

  public static final transient ErrorCode COPCOM103Edcmmustbeaservicetobeinrunningstate = new ErrorCode(Category.COM,
      103, "COPCOM103Edcmmustbeaservicetobeinrunningstate");

  public static final transient ErrorCode COPCOM104EdeClassMapNotFound = new ErrorCode(Category.COM, 104,
      "COPCOM104EdeClassMapNotFound");

  public static final transient ErrorCode COPCOM105EdeSequenceGeneratorException = new ErrorCode(Category.COM, 105,
      "COPCOM105EdeSequenceGeneratorException");

  public static final transient ErrorCode COPCOM106EejbCannotGetHome = new ErrorCode(Category.COM, 106,
      "COPCOM106EejbCannotGetHome");

  public static final transient ErrorCode COPCOM107EerrorLoadingJMSMessage = new ErrorCode(Category.COM, 107,
      "COPCOM107EerrorLoadingJMSMessage");

  public static final transient ErrorCode COPCOM108EguidGeneratorError = new ErrorCode(Category.COM, 108,
      "COPCOM108EguidGeneratorError");

  public static final transient ErrorCode COPCOM109EinvalidConfigFile = new ErrorCode(Category.COM, 109,
      "COPCOM109EinvalidConfigFile");

  public static final transient ErrorCode COPCOM110EinvalidFileName = new ErrorCode(Category.COM, 110,
      "COPCOM110EinvalidFileName");

  public static final transient ErrorCode COPCOM111EinvalidJMSStoreType = new ErrorCode(Category.COM, 111,
      "COPCOM111EinvalidJMSStoreType");

  public static final transient ErrorCode COPCOM112EinvalidMessageType = new ErrorCode(Category.COM, 112,
      "COPCOM112EinvalidMessageType");

  public static final transient ErrorCode COPCOM113EinvalidXMLFile = new ErrorCode(Category.COM, 113,
      "COPCOM113EinvalidXMLFile");

  public static final transient ErrorCode COPCOM114EmissingXMLElement = new ErrorCode(Category.COM, 114,
      "COPCOM114EmissingXMLElement");

  public static final transient ErrorCode COPCOM115EnotEnoughData = new ErrorCode(Category.COM, 115,
      "COPCOM115EnotEnoughData");

  public static final transient ErrorCode COPCOM116EoperationTimedOut = new ErrorCode(Category.COM, 116,
      "COPCOM116EoperationTimedOut");

  /**
   * 117 and 118 are a pair that differ only in the operation named, decrypt versus encrypt. Keep
   * their numbers distinct from each other and from the rest of COM.
   */
  public static final transient ErrorCode COPCOM117EsecCannotDecryptEmptyString = new ErrorCode(Category.COM, 117,
      "COPCOM117EsecCannotDecryptEmptyString");

  public static final transient ErrorCode COPCOM118EsecCannotEncryptEmptyString = new ErrorCode(Category.COM, 118,
      "COPCOM118EsecCannotEncryptEmptyString");

  public static final transient ErrorCode COPCOM119EsecCryptoException = new ErrorCode(Category.COM, 119,
      "COPCOM119EsecCryptoException");

  public static final transient ErrorCode COPCOM120EsecInvalidBase64Value = new ErrorCode(Category.COM, 120,
      "COPCOM120EsecInvalidBase64Value");

  /**
   * 121 and 122 sit beside 119 and 120 as the Esec group. Their numbers follow the same sequence
   * as every other COM constant rather than a separate range.
   */
  public static final transient ErrorCode COPCOM121EsecInvalidEncryptionKeySize = new ErrorCode(Category.COM, 121,
      "COPCOM121EsecInvalidEncryptionKeySize");

  public static final transient ErrorCode COPCOM122EsecNullEncryptionKey = new ErrorCode(Category.COM, 122,
      "COPCOM122EsecNullEncryptionKey");

  public static final transient ErrorCode COPCOM123EshellCommandError = new ErrorCode(Category.COM, 123,
      "COPCOM123EshellCommandError");

  public static final transient ErrorCode COPCOM124EtelnetError = new ErrorCode(Category.COM, 124,
      "COPCOM124EtelnetError");

  public static final transient ErrorCode COPCOM125EtelnetUnexpectedError = new ErrorCode(Category.COM, 125,
      "COPCOM125EtelnetUnexpectedError");

  public static final transient ErrorCode COPCOM126EuiCannotDeleteInUseLicenseKey = new ErrorCode(Category.COM, 126,
      "COPCOM126EuiCannotDeleteInUseLicenseKey");

  public static final transient ErrorCode COPCOM127EuiCannotDeleteInUseLicensePool = new ErrorCode(Category.COM, 127,
      "COPCOM127EuiCannotDeleteInUseLicensePool");

  public static final transient ErrorCode COPCOM128EuiCannotHaveNoRoles = new ErrorCode(Category.COM, 128,
      "COPCOM128EuiCannotHaveNoRoles");

  /**
   * The misspelling "Iterface" is part of both the field name and its string here and in 130.
   * Renaming the field without changing the string, or the reverse, would break the match every
   * other constant keeps.
   */
  public static final transient ErrorCode COPCOM129EuiCantDeleteIterfaceRealIPExists = new ErrorCode(Category.COM,
      129, "COPCOM129EuiCantDeleteIterfaceRealIPExists");

  public static final transient ErrorCode COPCOM130EuiCantDeleteIterfaceRoutesExist = new ErrorCode(Category.COM,
      130, "COPCOM130EuiCantDeleteIterfaceRoutesExist");

  public static final transient ErrorCode COPCOM131EuiDuplicateUser = new ErrorCode(Category.COM, 131,
      "COPCOM131EuiDuplicateUser");

  public static final transient ErrorCode COPCOM132EuiLdapError = new ErrorCode(Category.COM, 132,
      "COPCOM132EuiLdapError");

  public static final transient ErrorCode COPCOM133EuiMonConfigResTypeAssociationExists = new ErrorCode(Category.COM,
      133, "COPCOM133EuiMonConfigResTypeAssociationExists");

  public static final transient ErrorCode COPCOM134EuiNullorEmptyPassword = new ErrorCode(Category.COM, 134,
      "COPCOM134EuiNullorEmptyPassword");

  public static final transient ErrorCode COPCOM135EuiNullorEmptyUserName = new ErrorCode(Category.COM, 135,
      "COPCOM135EuiNullorEmptyUserName");

  public static final transient ErrorCode COPCOM136EuiObjectNotFound = new ErrorCode(Category.COM, 136,
      "COPCOM136EuiObjectNotFound");

  public static final transient ErrorCode COPCOM137EuiStackAddError = new ErrorCode(Category.COM, 137,
      "COPCOM137EuiStackAddError");

  public static final transient ErrorCode COPCOM138EuiUserGeneric = new ErrorCode(Category.COM, 138,
      "COPCOM138EuiUserGeneric");

  public static final transient ErrorCode COPCOM139EunexpectedDeploymentError = new ErrorCode(Category.COM, 139,
      "COPCOM139EunexpectedDeploymentError");

  public static final transient ErrorCode COPCOM140EunexpectedKanahaException = new ErrorCode(Category.COM, 140,
      "COPCOM140EunexpectedKanahaException");

  public static final transient ErrorCode COPCOM141EunexpectedPlayerError = new ErrorCode(Category.COM, 141,
      "COPCOM141EunexpectedPlayerError");

  public static final transient ErrorCode COPCOM142EunexpectedRecorderError = new ErrorCode(Category.COM, 142,
      "COPCOM142EunexpectedRecorderError");

  public static final transient ErrorCode COPCOM143EunexpectedShellCommandError = new ErrorCode(Category.COM, 143,
      "COPCOM143EunexpectedShellCommandError");

  public static final transient ErrorCode COPCOM144EunknownJMSDestinationType = new ErrorCode(Category.COM, 144,
      "COPCOM144EunknownJMSDestinationType");

  public static final transient ErrorCode COPCOM145EunknownJMSImplementation = new ErrorCode(Category.COM, 145,
      "COPCOM145EunknownJMSImplementation");

  public static final transient ErrorCode COPCOM146EdcmAttributeNotFound = new ErrorCode(Category.COM, 146,
      "COPCOM146EdcmAttributeNotFound");

  public static final transient ErrorCode COPCOM147EdcmIncorrectAttributeValue = new ErrorCode(Category.COM, 147,
      "COPCOM147EdcmIncorrectAttributeValue");

  public static final transient ErrorCode COPCOM148EdcmInsertNotSupported = new ErrorCode(Category.COM, 148,
      "COPCOM148EdcmInsertNotSupported");

  public static final transient ErrorCode COPCOM149EdcmAttributeNotSupportedForUpdate = new ErrorCode(Category.COM,
      149, "COPCOM149EdcmAttributeNotSupportedForUpdate");

  public static final transient ErrorCode COPCOM150EdcmNoSoftwareStack = new ErrorCode(Category.COM, 150,
      "COPCOM150EdcmNoSoftwareStack");

  public static final transient ErrorCode COPCOM151EdcmMonitoringConfigInUseByGroup = new ErrorCode(Category.COM,
      151, "COPCOM151EdcmMonitoringConfigInUseByGroup");

  public static final transient ErrorCode COPCOM152EdcmMonitoringConfigInUseByResource = new ErrorCode(Category.COM,
      152, "COPCOM152EdcmMonitoringConfigInUseByResource");

  public static final transient ErrorCode COPCOM153EdcmMonitoringConfigsExist = new ErrorCode(Category.COM, 153,
      "COPCOM153EdcmMonitoringConfigsExist");

  public static final transient ErrorCode COPCOM154EdcmTerminalServer_NotFound = new ErrorCode(Category.COM, 154,
      "COPCOM154EdcmTerminalServer_NotFound");

  public static final transient ErrorCode COPCOM155EdcmBootServer_NotFound = new ErrorCode(Category.COM, 155,
      "COPCOM155EdcmBootServer_NotFound");

  public static final transient ErrorCode COPCOM156EdcmSoftwarePatch_NotFound = new ErrorCode(Category.COM, 156,
      "COPCOM156EdcmSoftwarePatch_NotFound");

  public static final transient ErrorCode COPCOM157EdcmSoftwareProductCategory_NotFound = new ErrorCode(Category.COM,
      157, "COPCOM157EdcmSoftwareProductCategory_NotFound");

  public static final transient ErrorCode COPCOM158EdcmInterfaceCard_NotFound = new ErrorCode(Category.COM, 158,
      "COPCOM158EdcmInterfaceCard_NotFound");

  public static final transient ErrorCode COPCOM159EdcmAccessRule_NotFound = new ErrorCode(Category.COM, 159,
      "COPCOM159EdcmAccessRule_NotFound");

  public static final transient ErrorCode COPCOM160EdcmServerTemplate_NotFound = new ErrorCode(Category.COM, 160,
      "COPCOM160EdcmServerTemplate_NotFound");

  public static final transient ErrorCode COPCOM161EdcmResource_NotFound = new ErrorCode(Category.COM, 161,
      "COPCOM161EdcmResource_NotFound");

  public static final transient ErrorCode COPCOM162EdcmResourceRequirement_NotFound = new ErrorCode(Category.COM,
      162, "COPCOM162EdcmResourceRequirement_NotFound");

  public static final transient ErrorCode COPCOM163EdcmPasswordCredentials_NotFound = new ErrorCode(Category.COM,
      163, "COPCOM163EdcmPasswordCredentials_NotFound");

  public static final transient ErrorCode COPCOM164EdcmRsaCredentials_NotFound = new ErrorCode(Category.COM, 164,
      "COPCOM164EdcmRsaCredentials_NotFound");

  public static final transient ErrorCode COPCOM165EdcmSNMPCredentials_NotFound = new ErrorCode(Category.COM, 165,
      "COPCOM165EdcmSNMPCredentials_NotFound");

  public static final transient ErrorCode COPCOM166EdcmProtocolEndPoint_NotFound = new ErrorCode(Category.COM, 166,
      "COPCOM166EdcmProtocolEndPoint_NotFound");

  public static final transient ErrorCode COPCOM167EdcmNetworkInterface_NotFound = new ErrorCode(Category.COM, 167,
      "COPCOM167EdcmNetworkInterface_NotFound");

  public static final transient ErrorCode COPCOM168EdcmUpdateNotSupported = new ErrorCode(Category.COM, 168,
      "COPCOM168EdcmUpdateNotSupported");

  public static final transient ErrorCode COPCOM169EdcmDeleteNotSupported = new ErrorCode(Category.COM, 169,
      "COPCOM169EdcmDeleteNotSupported");

  public static final transient ErrorCode COPCOM170EdcmRoute_NotFound = new ErrorCode(Category.COM, 170,
      "COPCOM170EdcmRoute_NotFound");

  public static final transient ErrorCode COPCOM171EdcmRealIp_NotFound = new ErrorCode(Category.COM, 171,
      "COPCOM171EdcmRealIp_NotFound");

  public static final transient ErrorCode COPCOM172EdcmSLO_NotFound = new ErrorCode(Category.COM, 172,
      "COPCOM172EdcmSLO_NotFound");

  public static final transient ErrorCode COPCOM173EdcmFileRepository_NotFound = new ErrorCode(Category.COM, 173,
      "COPCOM173EdcmFileRepository_NotFound");

  public static final transient ErrorCode COPCOM174EdcmOAInstance_NotFound = new ErrorCode(Category.COM, 174,
      "COPCOM174EdcmOAInstance_NotFound");

  /**
   * This name carries a doubled E, as does 176. The string argument repeats it character for
   * character, so field and string still match exactly like every other constant in the block.
   */
  public static final transient ErrorCode COPCOM175EEdcmStorageMultipathSettings_NotFound = new ErrorCode(
      Category.COM, 175, "COPCOM175EEdcmStorageMultipathSettings_NotFound");

  /**
   * Same doubled E as 175. The field name and the string must stay identical if either one is
   * edited.
   */
  public static final transient ErrorCode COPCOM176EEdcmDataPathSettings_NotFound = new ErrorCode(Category.COM,
      176, "COPCOM176EEdcmDataPathSettings_NotFound");

  public static final transient ErrorCode COPCOM177EdcmStorageVolumeMount_NotFound = new ErrorCode(Category.COM,
      177, "COPCOM177EdcmStorageVolumeMount_NotFound");

  public static final transient ErrorCode COPCOM178EdcmVolumeContainerSettingsInSparePool_NotFound = new ErrorCode(
      Category.COM, 178, "COPCOM178EdcmVolumeContainerSettingsInSparePool_NotFound");

  public static final transient ErrorCode COPCOM179EdcmVolumeContainerSettingsInCluster_NotFound = new ErrorCode(
      Category.COM, 179, "COPCOM179EdcmVolumeContainerSettingsInCluster_NotFound");

  public static final transient ErrorCode COPCOM180EdcmStoragePolicySettings_NotFound = new ErrorCode(Category.COM,
      180, "COPCOM180EdcmStoragePolicySettings_NotFound");

  public static final transient ErrorCode COPCOM181EdcmVolumeContainerSettings_NotFound = new ErrorCode(Category.COM,
      181, "COPCOM181EdcmVolumeContainerSettings_NotFound");

  public static final transient ErrorCode COPCOM182EdcmLogicalVolumeSettings_NotFound = new ErrorCode(Category.COM,
      182, "COPCOM182EdcmLogicalVolumeSettings_NotFound");

  public static final transient ErrorCode COPCOM183EdcmFileSystemSettings_NotFound = new ErrorCode(Category.COM,
      183, "COPCOM183EdcmFileSystemSettings_NotFound");

  public static final transient ErrorCode COPCOM184EdcmPhysicalVolumeSettings_NotFound = new ErrorCode(Category.COM,
      184, "COPCOM184EdcmPhysicalVolumeSettings_NotFound");

  public static final transient ErrorCode COPCOM185EdcmDiskPartitionSettings_NotFound = new ErrorCode(Category.COM,
      185, "COPCOM185EdcmDiskPartitionSettings_NotFound");

  public static final transient ErrorCode COPCOM186EdcmFileSystemMountSettings_NotFound = new ErrorCode(Category.COM,
      186, "COPCOM186EdcmFileSystemMountSettings_NotFound");

  public static final transient ErrorCode COPCOM187EdcmSystemStorageCapSettings_NotFound = new ErrorCode(Category.COM,
      187, "COPCOM187EdcmSystemStorageCapSettings_NotFound");

  public static final transient ErrorCode COPCOM188EdcmSan_NotFound = new ErrorCode(Category.COM, 188,
      "COPCOM188EdcmSan_NotFound");

  /**
   * "Domin" is spelled the same in the field name and the string. The two stay in step like every
   * other constant.
   */
  public static final transient ErrorCode COPCOM189EdcmSanAdminDomin_NotFound = new ErrorCode(Category.COM, 189,
      "COPCOM189EdcmSanAdminDomin_NotFound");

  public static final transient ErrorCode COPCOM190EdcmFCSwitch_NotFound = new ErrorCode(Category.COM, 190,
      "COPCOM190EdcmFCSwitch_NotFound");

  public static final transient ErrorCode COPCOM191EdcmDiskManager_NotFound = new ErrorCode(Category.COM, 191,
      "COPCOM191EdcmDiskManager_NotFound");

  public static final transient ErrorCode COPCOM192EdcmStorageAllocationPool_NotFound = new ErrorCode(Category.COM,
      192, "COPCOM192EdcmStorageAllocationPool_NotFound");

  public static final transient ErrorCode COPCOM193EdcmSanFrame_NotFound = new ErrorCode(Category.COM, 193,
      "COPCOM193EdcmSanFrame_NotFound");

  public static final transient ErrorCode COPCOM194EdcmStorageVolume_NotFound = new ErrorCode(Category.COM, 194,
      "COPCOM194EdcmStorageVolume_NotFound");

  public static final transient ErrorCode COPCOM195EdcmVolumeManager_NotFound = new ErrorCode(Category.COM, 195,
      "COPCOM195EdcmVolumeManager_NotFound");

  public static final transient ErrorCode COPCOM196EdcmVolumeContainer_NotFound = new ErrorCode(Category.COM, 196,
      "COPCOM196EdcmVolumeContainer_NotFound");

  public static final transient ErrorCode COPCOM197EdcmLogicalVolume_NotFound = new ErrorCode(Category.COM, 197,
      "COPCOM197EdcmLogicalVolume_NotFound");

  public static final transient ErrorCode COPCOM198EdcmFileSystem_NotFound = new ErrorCode(Category.COM, 198,
      "COPCOM198EdcmFileSystem_NotFound");

  public static final transient ErrorCode COPCOM199EdcmPhysicalVolume_NotFound = new ErrorCode(Category.COM, 199,
      "COPCOM199EdcmPhysicalVolume_NotFound");

  public static final transient ErrorCode COPCOM200EdcmDiskPartition_NotFound = new ErrorCode(Category.COM, 200,
      "COPCOM200EdcmDiskPartition_NotFound");

  public static final transient ErrorCode COPCOM201EdcmSystemStorageCapabilities_NotFound = new ErrorCode(Category.COM,
      201, "COPCOM201EdcmSystemStorageCapabilities_NotFound");

  public static final transient ErrorCode COPCOM202EdcmFCPort_NotFound = new ErrorCode(Category.COM, 202,
      "COPCOM202EdcmFCPort_NotFound");

  public static final transient ErrorCode COPCOM203EdcmDataPath_NotFound = new ErrorCode(Category.COM, 203,
      "COPCOM203EdcmDataPath_NotFound");

  public static final transient ErrorCode COPCOM204EdcmZoneSet_NotFound = new ErrorCode(Category.COM, 204,
      "COPCOM204EdcmZoneSet_NotFound");

  public static final transient ErrorCode COPCOM205EdcmZone_NotFound = new ErrorCode(Category.COM, 205,
      "COPCOM205EdcmZone_NotFound");

  /**
   * Last COM constant. The next one added to COM would take 207 to keep the sequence gap-free. Its
   * name would embed 207, and its string would repeat the new field name.
   */
  public static final transient ErrorCode COPCOM206EdcmZoneMembershipData_NotFound = new ErrorCode(Category.COM,
      206, "COPCOM206EdcmZoneMembershipData_NotFound");

}
