package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Catalogue of error codes. Each constant pairs a Category with a number inside that category and
 * a name string that repeats the field name. For example, COPCOM017EcannotSendMessage is built
 * from Category.COM, 17 and "COPCOM017EcannotSendMessage". The string is a literal, not taken from
 * the field, so renaming a field leaves its string unchanged. Edit the name, number and string
 * together.
 */
public class ErrorCode implements Serializable {

    /**
     * Groups error codes; each category has its own base error code.
     */
    public static class Category {
        /**
         * Only code inside ErrorCode can create a Category, because the constructor is private, so
         * this list of categories is fixed. Static fields are never serialized, so transient has
         * no effect on these or on the other static constants in this file. Neighbouring bases are
         * 1000 apart, from COM at 1000 up to UTL at 6000.
         */
        public static final transient Category COM = new Category(1000);
        public static final transient Category DEX = new Category(2000);
        public static final transient Category JEE = new Category(3000);
        public static final transient Category PEZ = new Category(4000);
        public static final transient Category TDM = new Category(5000);
        public static final transient Category UTL = new Category(6000);
        /**
         * TST stands apart at 30000, well above UTL at 6000.
         */
        public static final transient Category TST = new Category(30000);

        /**
         * The zero default never lasts, because the only constructor always assigns the given
         * base.
         */
        private int base = 0;

        /**
         * No range check is made here, so any int, including zero or a negative value, becomes the
         * base exactly as given.
         */
        private Category(int baseErrorCode) {
            this.base = baseErrorCode;
        }

        /**
         * The value cannot change after construction, because base is private and only the
         * constructor assigns it.
         */
        public int getBaseErrorCode() {
            return this.base;
        }
    }

    /**
     * This is a compile-time String constant, so the text is copied into every class that
     * references it when that class is compiled. Changing the text here only reaches those classes
     * once they are recompiled.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Static fields initialize in textual order, so log is already assigned when the ErrorCode
     * constants below are constructed. Moved below them, it would still be null while they are
     * built.
     */
    private static transient Logger log = Logger.getLogger(ErrorCode.class);

    // Kanaha Error Codes
    
    /**
     * Unable to connect to Admin Server
     */
    public static final transient ErrorCode COPCOM001EcannotConnectToAdminServer = new ErrorCode(Category.COM,   1, "COPCOM001EcannotConnectToAdminServer");

    /**
     * Unable to create a new file
     */
    public static final transient ErrorCode COPCOM002EcannotCreateFile = new ErrorCode(Category.COM,   2, "COPCOM002EcannotCreateFile");

    /**
     * Unable to create JMS connection factory
     */
    public static final transient ErrorCode COPCOM003EcannotCreateJMSConnectionFactory = new ErrorCode(Category.COM,   3, "COPCOM003EcannotCreateJMSConnectionFactory");

    /**
     * Unable to create JMS destination
     */
    public static final transient ErrorCode COPCOM004EcannotCreateJMSDestination = new ErrorCode(Category.COM,   4, "COPCOM004EcannotCreateJMSDestination");

    /**
     * Unable to create JMS message
     */
    public static final transient ErrorCode COPCOM005EcannotCreateJMSMessage = new ErrorCode(Category.COM,   5, "COPCOM005EcannotCreateJMSMessage");

    /**
     * Unable to create JMS server
     */
    public static final transient ErrorCode COPCOM006EcannotCreateJMSServer = new ErrorCode(Category.COM,   6, "COPCOM006EcannotCreateJMSServer");

    /**
     * Unable to create JMS store
     */
    public static final transient ErrorCode COPCOM007EcannotCreateJMSStore = new ErrorCode(Category.COM,   7, "COPCOM007EcannotCreateJMSStore");

    /**
     * Unable to create telnet connection
     */
    public static final transient ErrorCode COPCOM008EcannotCreateTelnetConnection = new ErrorCode(Category.COM,   8, "COPCOM008EcannotCreateTelnetConnection");

    /**
     * Unable to delete JMS connection factory
     */
    public static final transient ErrorCode COPCOM009EcannotDeleteJMSConnectionFactory = new ErrorCode(Category.COM,   9, "COPCOM009EcannotDeleteJMSConnectionFactory");

    /**
     * Unable to delete JMS destination
     */
    public static final transient ErrorCode COPCOM010EcannotDeleteJMSDestination = new ErrorCode(Category.COM,  10, "COPCOM010EcannotDeleteJMSDestination");

    /**
     * Unable to delete JMS server
     */
    public static final transient ErrorCode COPCOM011EcannotDeleteJMSServer = new ErrorCode(Category.COM,  11, "COPCOM011EcannotDeleteJMSServer");

    /**
     * Unable to delete JMS store
     */
    public static final transient ErrorCode COPCOM012EcannotDeleteJMSStore = new ErrorCode(Category.COM,  12, "COPCOM012EcannotDeleteJMSStore");

    /**
     * Unable to find interface NIC
     */
    public static final transient ErrorCode COPCOM013EcannotFindInterfaceNIC = new ErrorCode(Category.COM,  13, "COPCOM013EcannotFindInterfaceNIC");

    /**
     * Unable to find software stack
     */
    public static final transient ErrorCode COPCOM014EcannotFindSoftwareStack = new ErrorCode(Category.COM,  14, "COPCOM014EcannotFindSoftwareStack");

    /**
     * Unable to get JNDI context
     */
    public static final transient ErrorCode COPCOM015EcannotGetJNDIContext = new ErrorCode(Category.COM,  15, "COPCOM015EcannotGetJNDIContext");

    /**
     * Unable to save JMS message
     */
    public static final transient ErrorCode COPCOM016EcannotSaveJMSMessage = new ErrorCode(Category.COM,  16, "COPCOM016EcannotSaveJMSMessage");

    /**
     * Unable to send message
     */
    public static final transient ErrorCode COPCOM017EcannotSendMessage = new ErrorCode(Category.COM,  17, "COPCOM017EcannotSendMessage");

    /**
     * Unable to set JMS setting
     */
    public static final transient ErrorCode COPCOM018EcannotSetJMSSetting = new ErrorCode(Category.COM,  18, "COPCOM018EcannotSetJMSSetting");

    /**
     * Unable to set message property
     */
    public static final transient ErrorCode COPCOM019EcannotSetMessageProperty = new ErrorCode(Category.COM,  19, "COPCOM019EcannotSetMessageProperty");

    /**
     * Unable to setup JMS connection factory
     */
    public static final transient ErrorCode COPCOM020EcannotSetupJMSConnectionFactory = new ErrorCode(Category.COM,  20, "COPCOM020EcannotSetupJMSConnectionFactory");

    /**
     * Unable to setup JMS destination
     */
    public static final transient ErrorCode COPCOM021EcannotSetupJMSDestination = new ErrorCode(Category.COM,  21, "COPCOM021EcannotSetupJMSDestination");

    /**
     * Unable to setup JMS server
     */
    public static final transient ErrorCode COPCOM022EcannotSetupJMSServer = new ErrorCode(Category.COM,  22, "COPCOM022EcannotSetupJMSServer");

    /**
     * Unable to setup JMS store
     */
    public static final transient ErrorCode COPCOM023EcannotSetupJMSStore = new ErrorCode(Category.COM,  23, "COPCOM023EcannotSetupJMSStore");

    /**
     * Unable to use JMS destination
     */
    public static final transient ErrorCode COPCOM024EcannotUseJMSDestination = new ErrorCode(Category.COM,  24, "COPCOM024EcannotUseJMSDestination");

    /**
     * From here to code 44 the constants have no Javadoc but follow the same rule. The int
     * argument equals the three digits after COPCOM, and the string equals the field name. Across
     * 1 to 99, COM numbers are consecutive with no repeats, so the next COM code would take 100.
     */
    public static final transient ErrorCode COPCOM025EccCannotconnectto_tepasswordinldap = new ErrorCode(Category.COM,  25, "COPCOM025EccCannotconnectto_tepasswordinldap");

    public static final transient ErrorCode COPCOM026EccCannotcreatefil_tresovevariable_ = new ErrorCode(Category.COM,  26, "COPCOM026EccCannotcreatefil_tresovevariable_");

    public static final transient ErrorCode COPCOM027EccCannotcreatefileCannotfindfile_ = new ErrorCode(Category.COM,  27, "COPCOM027EccCannotcreatefileCannotfindfile_");

    public static final transient ErrorCode COPCOM028EccCannotcreatefileCannotwritefile_ = new ErrorCode(Category.COM,  28, "COPCOM028EccCannotcreatefileCannotwritefile_");

    public static final transient ErrorCode COPCOM029EccCannotdetermine_updateWASsetting = new ErrorCode(Category.COM,  29, "COPCOM029EccCannotdetermine_updateWASsetting");

    public static final transient ErrorCode COPCOM030EccExceptionwhenpe_tencryptpassword = new ErrorCode(Category.COM,  30, "COPCOM030EccExceptionwhenpe_tencryptpassword");

    public static final transient ErrorCode COPCOM031EccFailedtoloadthe_eCannotreadfile_ = new ErrorCode(Category.COM,  31, "COPCOM031EccFailedtoloadthe_eCannotreadfile_");

    public static final transient ErrorCode COPCOM032EccInvalidconfigur_xmlconfiguration = new ErrorCode(Category.COM,  32, "COPCOM032EccInvalidconfigur_xmlconfiguration");

    public static final transient ErrorCode COPCOM033EccMissingXMLeleme_doesnothaveaname = new ErrorCode(Category.COM,  33, "COPCOM033EccMissingXMLeleme_doesnothaveaname");

    public static final transient ErrorCode COPCOM034EccUnexpectedKanah_lass_methodName_ = new ErrorCode(Category.COM,  34, "COPCOM034EccUnexpectedKanah_lass_methodName_");

    public static final transient ErrorCode COPCOM035EccUnexpectedKanah_tacquiringitback = new ErrorCode(Category.COM,  35, "COPCOM035EccUnexpectedKanah_tacquiringitback");

    public static final transient ErrorCode COPCOM036EccUnexpectedshell_mandreturnednull = new ErrorCode(Category.COM,  36, "COPCOM036EccUnexpectedshell_mandreturnednull");

    public static final transient ErrorCode COPCOM037EccUnexpectedshell_ortheerrorstream = new ErrorCode(Category.COM,  37, "COPCOM037EccUnexpectedshell_ortheerrorstream");

    public static final transient ErrorCode COPCOM038EccUnexpectedshell_ortheinputstream = new ErrorCode(Category.COM,  38, "COPCOM038EccUnexpectedshell_ortheinputstream");

    public static final transient ErrorCode COPCOM039EccUnexpectedshell_putResultstream = new ErrorCode(Category.COM,  39, "COPCOM039EccUnexpectedshell_putResultstream");

    /**
     * Codes 40 to 44 share the Eclt infix and continue the COM numbering without a gap.
     */
    public static final transient ErrorCode COPCOM040EcltFailedToLoadXML = new ErrorCode(Category.COM,  40, "COPCOM040EcltFailedToLoadXML");

    public static final transient ErrorCode COPCOM041EcltFailedToParseXML = new ErrorCode(Category.COM,  41, "COPCOM041EcltFailedToParseXML");

    public static final transient ErrorCode COPCOM042EcltFailedToReadFileContent = new ErrorCode(Category.COM,  42, "COPCOM042EcltFailedToReadFileContent");

    public static final transient ErrorCode COPCOM043EcltSQLFindError = new ErrorCode(Category.COM,  43, "COPCOM043EcltSQLFindError");

    public static final transient ErrorCode COPCOM044EcltSessionPoolError = new ErrorCode(Category.COM,  44, "COPCOM044EcltSessionPoolError");

    /**
     * EdcmACL not found 
     */
    public static final transient ErrorCode COPCOM045EdcmAcl_NotFound = new ErrorCode(Category.COM,  45, "COPCOM045EdcmAcl_NotFound");

    /**
     * EdcmA parent object must be specified when importing a new access rule 
     */
    public static final transient ErrorCode COPCOM046EdcmAparentobjectmustbespecifiedwhenimportinganewaccessrule = new ErrorCode(Category.COM,  46, "COPCOM046EdcmAparentobjectmustbespecifiedwhenimportinganewaccessrule");

    /**
     * EdcmA parent object must be specified when importing a new power outlet 
     */
    public static final transient ErrorCode COPCOM047EdcmAparentobjectmustbespecifiedwhenimportinganewpoweroutlet = new ErrorCode(Category.COM,  47, "COPCOM047EdcmAparentobjectmustbespecifiedwhenimportinganewpoweroutlet");

    /**
     * EdcmA parent object must be specified when importing a new server 
     */
    public static final transient ErrorCode COPCOM048EdcmAparentobjectmustbespecifiedwhenimportinganewserver = new ErrorCode(Category.COM,  48, "COPCOM048EdcmAparentobjectmustbespecifiedwhenimportinganewserver");

    /**
     * EdcmA parent object must be specified when importing a new subnetwork 
     */
    public static final transient ErrorCode COPCOM049EdcmAparentobjectmustbespecifiedwhenimportinganewsubnetwork = new ErrorCode(Category.COM,  49, "COPCOM049EdcmAparentobjectmustbespecifiedwhenimportinganewsubnetwork");

    /**
     * EdcmApplication not found 
     */
    public static final transient ErrorCode COPCOM050EdcmApplication_NotFound = new ErrorCode(Category.COM,  50, "COPCOM050EdcmApplication_NotFound");

    /**
     * EdcmAssertion failed 
     */
    public static final transient ErrorCode COPCOM051EdcmAssertionFailed = new ErrorCode(Category.COM,  51, "COPCOM051EdcmAssertionFailed");

    /**
     * EdcmBlade Administration Server not found 
     */
    public static final transient ErrorCode COPCOM052EdcmBladeAdminServer_NotFound = new ErrorCode(Category.COM,  52, "COPCOM052EdcmBladeAdminServer_NotFound");

    /**
     * EdcmCannot allocate resource 
     */
    public static final transient ErrorCode COPCOM053EdcmCannotAllocateResource = new ErrorCode(Category.COM,  53, "COPCOM053EdcmCannotAllocateResource");

    /**
     * EdcmCan't delete patch while in patch stack 
     */
    public static final transient ErrorCode COPCOM054EdcmCantDeletePatchWhileInStack = new ErrorCode(Category.COM,  54, "COPCOM054EdcmCantDeletePatchWhileInStack");

    /**
     * EdcmCan't delete patch while installed 
     */
    public static final transient ErrorCode COPCOM055EdcmCantDeletePatchWhileInstalled = new ErrorCode(Category.COM,  55, "COPCOM055EdcmCantDeletePatchWhileInstalled");

    /**
     * EdcmCluster Administration Server not found 
     */
    public static final transient ErrorCode COPCOM056EdcmClusterAdminServer_NotFound = new ErrorCode(Category.COM,  56, "COPCOM056EdcmClusterAdminServer_NotFound");

    /**
     * EdcmCluster has overflow servers 
     */
    public static final transient ErrorCode COPCOM057EdcmClusterHasOverflowServers = new ErrorCode(Category.COM,  57, "COPCOM057EdcmClusterHasOverflowServers");

    /**
     * EdcmCluster not found 
     */
    public static final transient ErrorCode COPCOM058EdcmCluster_NotFound = new ErrorCode(Category.COM,  58, "COPCOM058EdcmCluster_NotFound");

    /**
     * EdcmCould not find a rule at position _: 
     */
    public static final transient ErrorCode COPCOM059EdcmCouldnotfindaruleatposition_ = new ErrorCode(Category.COM,  59, "COPCOM059EdcmCouldnotfindaruleatposition_");

    /**
     * EdcmCould not parse attribute _: current-position='_'
     */
    public static final transient ErrorCode COPCOM060EdcmCouldnotparseattributecurrentposition_ = new ErrorCode(Category.COM,  60, "COPCOM060EdcmCouldnotparseattributecurrentposition_");

    /**
     * EdcmCustomer not found 
     */
    public static final transient ErrorCode COPCOM061EdcmCustomer_NotFound = new ErrorCode(Category.COM,  61, "COPCOM061EdcmCustomer_NotFound");

    /**
     * EdcmDEPLOYMENT ENGINE property not found 
     */
    public static final transient ErrorCode COPCOM062EdcmDEPLOYMENT_ENGINEproperty_NotFound = new ErrorCode(Category.COM,  62, "COPCOM062EdcmDEPLOYMENT_ENGINEproperty_NotFound");

    /**
     * EdcmDcm object id not found 
     */
    public static final transient ErrorCode COPCOM063EdcmDcmObjectId_NotFound = new ErrorCode(Category.COM,  63, "COPCOM063EdcmDcmObjectId_NotFound");

    /**
     * EdcmDcm object type not found 
     */
    public static final transient ErrorCode COPCOM064EdcmDcmObjectType_NotFound = new ErrorCode(Category.COM,  64, "COPCOM064EdcmDcmObjectType_NotFound");

    /**
     * EdcmDefault credentials is declared multiple times for (SAP id: _) 
     */
    public static final transient ErrorCode COPCOM065EdcmDefaultcredentialsisdeclaredmultipletimesforSAPid_ = new ErrorCode(Category.COM,  65, "COPCOM065EdcmDefaultcredentialsisdeclaredmultipletimesforSAPid_");

    /**
     * EdcmDevice model not found 
     */
    public static final transient ErrorCode COPCOM066EdcmDeviceModel_NotFound = new ErrorCode(Category.COM,  66, "COPCOM066EdcmDeviceModel_NotFound");

    /**
     * EdcmDiscovery not found 
     */
    public static final transient ErrorCode COPCOM067EdcmDiscovery_NotFound = new ErrorCode(Category.COM,  67, "COPCOM067EdcmDiscovery_NotFound");

    /**
     * EdcmInterfaceCard Port not found 
     */
    public static final transient ErrorCode COPCOM068EdcmInterfaceCardPort_NotFound = new ErrorCode(Category.COM,  68, "COPCOM068EdcmInterfaceCardPort_NotFound");

    /**
     * EdcmKanaha Component not found 
     */
    public static final transient ErrorCode COPCOM069EdcmKanahaComponent_NotFound = new ErrorCode(Category.COM,  69, "COPCOM069EdcmKanahaComponent_NotFound");

    /**
     * EdcmLoadBalancer type not found 
     */
    public static final transient ErrorCode COPCOM070EdcmLoadBalancerType_NotFound = new ErrorCode(Category.COM,  70, "COPCOM070EdcmLoadBalancerType_NotFound");

    /**
     * EdcmLoadBalancer not found 
     */
    public static final transient ErrorCode COPCOM071EdcmLoadBalancer_NotFound = new ErrorCode(Category.COM,  71, "COPCOM071EdcmLoadBalancer_NotFound");

    /**
     * EdcmMonitoring Application not found 
     */
    public static final transient ErrorCode COPCOM072EdcmMonitoringApplication_NotFound = new ErrorCode(Category.COM,  72, "COPCOM072EdcmMonitoringApplication_NotFound");

    /**
     * EdcmMonitoring Configuration not found 
     */
    public static final transient ErrorCode COPCOM073EdcmMonitoringConfiguration_NotFound = new ErrorCode(Category.COM,  73, "COPCOM073EdcmMonitoringConfiguration_NotFound");

    /**
     * EdcmMore then one NIC is attached to switchport _
     */
    public static final transient ErrorCode COPCOM074EdcmMorethenonenicisattachedtoswitchport_ = new ErrorCode(Category.COM,  74, "COPCOM074EdcmMorethenonenicisattachedtoswitchport_");

    /**
     * EdcmNIC not found 
     */
    public static final transient ErrorCode COPCOM075EdcmNic_NotFound = new ErrorCode(Category.COM,  75, "COPCOM075EdcmNic_NotFound");

    /**
     * EdcmNo more JDBC connections are available 
     */
    public static final transient ErrorCode COPCOM076EdcmNoMoreJDBCConnections = new ErrorCode(Category.COM,  76, "COPCOM076EdcmNoMoreJDBCConnections");

    /**
     * EdcmNo current position attribute was defined 
     */
    public static final transient ErrorCode COPCOM077EdcmNocurrentpositionattributewasdefined = new ErrorCode(Category.COM,  77, "COPCOM077EdcmNocurrentpositionattributewasdefined");

    /**
     * EdcmNot in maintenance 
     */
    public static final transient ErrorCode COPCOM078EdcmNotInMaintenance = new ErrorCode(Category.COM,  78, "COPCOM078EdcmNotInMaintenance");

    /**
     * EdcmObject Name not found 
     */
    public static final transient ErrorCode COPCOM079EdcmObjectNameNotFound = new ErrorCode(Category.COM,  79, "COPCOM079EdcmObjectNameNotFound");

    /**
     * EdcmObject not found 
     */
    public static final transient ErrorCode COPCOM080EdcmObjectNotFound = new ErrorCode(Category.COM,  80, "COPCOM080EdcmObjectNotFound");

    /**
     * EdcmObject type not found 
     */
    public static final transient ErrorCode COPCOM081EdcmObjectTypeNotFound = new ErrorCode(Category.COM,  81, "COPCOM081EdcmObjectTypeNotFound");

    /**
     * EdcmPower Outlet not found 
     */
    public static final transient ErrorCode COPCOM082EdcmPowerOutlet_NotFound = new ErrorCode(Category.COM,  82, "COPCOM082EdcmPowerOutlet_NotFound");

    /**
     * EdcmPower Unit not found 
     */
    public static final transient ErrorCode COPCOM083EdcmPowerUnit_NotFound = new ErrorCode(Category.COM,  83, "COPCOM083EdcmPowerUnit_NotFound");

    /**
     * EdcmRecord is not unique 
     */
    public static final transient ErrorCode COPCOM084EdcmRecordNotUnique = new ErrorCode(Category.COM,  84, "COPCOM084EdcmRecordNotUnique");

    /**
     * EdcmServer not found 
     */
    public static final transient ErrorCode COPCOM085EdcmServer_NotFound = new ErrorCode(Category.COM,  85, "COPCOM085EdcmServer_NotFound");

    /**
     * EdcmService level agreement not found 
     */
    public static final transient ErrorCode COPCOM086EdcmServiceLevelAgreement_NotFound = new ErrorCode(Category.COM,  86, "COPCOM086EdcmServiceLevelAgreement_NotFound");

    /**
     * EdcmService level objective type not found 
     */
    public static final transient ErrorCode COPCOM087EdcmServiceLevelObjectiveType_NotFound = new ErrorCode(Category.COM,  87, "COPCOM087EdcmServiceLevelObjectiveType_NotFound");

    /**
     * EdcmSoftware Product not found 
     */
    public static final transient ErrorCode COPCOM088EdcmSoftwareProduct_NotFound = new ErrorCode(Category.COM,  88, "COPCOM088EdcmSoftwareProduct_NotFound");

    /**
     * EdcmSoftware Stack Entry not found 
     */
    public static final transient ErrorCode COPCOM089EdcmSoftwareStackEntry_NotFound = new ErrorCode(Category.COM,  89, "COPCOM089EdcmSoftwareStackEntry_NotFound");

    /**
     * EdcmSoftware Stack not found 
     */
    public static final transient ErrorCode COPCOM090EdcmSoftwareStack_NotFound = new ErrorCode(Category.COM,  90, "COPCOM090EdcmSoftwareStack_NotFound");

    /**
     * EdcmSoftware state not found 
     */
    public static final transient ErrorCode COPCOM091EdcmSoftwareState_NotFound = new ErrorCode(Category.COM,  91, "COPCOM091EdcmSoftwareState_NotFound");

    /**
     * EdcmSparePool not found 
     */
    public static final transient ErrorCode COPCOM092EdcmSparePool_NotFound = new ErrorCode(Category.COM,  92, "COPCOM092EdcmSparePool_NotFound");

    /**
     * EdcmSQLException 
     */
    public static final transient ErrorCode COPCOM093EdcmSqlException = new ErrorCode(Category.COM,  93, "COPCOM093EdcmSqlException");

    /**
     * EdcmSubnetwork not found 
     */
    public static final transient ErrorCode COPCOM094EdcmSubnetwork_NotFound = new ErrorCode(Category.COM,  94, "COPCOM094EdcmSubnetwork_NotFound");

    /**
     * EdcmSwitch Fabric not found 
     */
    public static final transient ErrorCode COPCOM095EdcmSwitchFabric_NotFound = new ErrorCode(Category.COM,  95, "COPCOM095EdcmSwitchFabric_NotFound");

    /**
     * EdcmSwitch Port not found 
     */
    public static final transient ErrorCode COPCOM096EdcmSwitchPort_NotFound = new ErrorCode(Category.COM,  96, "COPCOM096EdcmSwitchPort_NotFound");

    /**
     * EdcmSwitch not found 
     */
    public static final transient ErrorCode COPCOM097EdcmSwitch_NotFound = new ErrorCode(Category.COM,  97, "COPCOM097EdcmSwitch_NotFound");

    /**
     * EdcmUnknown database type 
     */
    public static final transient ErrorCode COPCOM098EdcmUnknownDatabaseType = new ErrorCode(Category.COM,  98, "COPCOM098EdcmUnknownDatabaseType");

    /**
     * EdcmVirtual IP not found 
     */
    public static final transient ErrorCode COPCOM099EdcmVirtualIP_NotFound = new ErrorCode(Category.COM,  99, "COPCOM099EdcmVirtualIP_NotFound");

}
