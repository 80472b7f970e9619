/*
 * Builds a registry of numbered error identifiers and turns each one into a localized message.
 * Every constant is created through the category constructor. That constructor adds the category's
 * base to a small offset, so COM 1000 plus 25 gives 1025, and then registers the instance in two
 * static maps: one keyed by the lower-cased name, one by the decimal code. Registration runs
 * during class initialization in declaration order. For that reason the logger is declared before
 * the first constant, and both maps are created on first use by their getters rather than by field
 * initializers. getErrorCode finds a constant by name, and getMessage chooses a locale from a
 * shared properties table before asking MessageExtractor for the text stored under the constant's
 * name.
 */
package com.quasavio.kanaha.util.exception;

import com.ibm.tivoli.orchestrator.resources.BundleBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Each instance holds only two values, code and name, both set once in a constructor. The fields
 * are private and nothing here reassigns them, so every constant acts as a fixed value that
 * throwing code can share. Serialization writes only these two fields. Object is the nearest
 * non-serializable superclass, so reading an instance back runs neither ErrorCode constructor. The
 * copy is therefore not added to either lookup map and is a different object from the constant, so
 * compare by getCode or getName rather than with ==.
 */
public class ErrorCode implements Serializable {

    /**
     * Groups error codes; each category has its own base error code.
     */
    public static class Category {
        /**
         * A category supplies the thousands block for its codes, because the ErrorCode constructor
         * adds this base to its offset. The COM offsets declared below run from 1 up to 429, so
         * COM codes fall between 1001 and 1429.
         */
        public static final transient Category COM = new Category(1000);
        /**
         * The DEX block starts at 2000, exactly where a COM offset of 1000 would land. Offsets
         * below 1000 keep neighbouring blocks apart. A clash would only be logged by addToList,
         * and the earlier constant would keep the map entry for that code.
         */
        public static final transient Category DEX = new Category(2000);
        /**
         * JEE offsets in this class go from 1 to 305. For example, offset 5 becomes 3005 and the
         * highest, 305, becomes 3305.
         */
        public static final transient Category JEE = new Category(3000);
        /**
         * PEZ offsets here run from 1 to 121, giving codes 4001 through 4121.
         */
        public static final transient Category PEZ = new Category(4000);
        /**
         * TDM offsets here run from 1 to 184, giving codes 5001 through 5184.
         */
        public static final transient Category TDM = new Category(5000);
        /**
         * UTL has three constants, offsets 1 to 3, which register as 6001, 6002 and 6003.
         */
        public static final transient Category UTL = new Category(6000);
        /**
         * TST sits far above the thousand-based blocks at 30000, so its two constants register as
         * 30001 and 30002.
         */
        public static final transient Category TST = new Category(30000);

        /**
         * Only code inside ErrorCode can create a Category, because the constructor is private.
         * Nothing reassigns base after construction, so the seven bases above are fixed once the
         * class has loaded.
         */
        private int base = 0;

        /**
         * Stores the base for one block. The bases chosen above are multiples of 1000, so each
         * block can hold offsets 1 to 999.
         */
        private Category(int baseErrorCode) {
            this.base = baseErrorCode;
        }

        /**
         * Read by the category constructor of ErrorCode, which adds it to the constant's offset to
         * form the full code.
         */
        public int getBaseErrorCode() {
            return this.base;
        }
    }

    /**
     * A public text constant holding a license notice. It plays no part in numbering, registration
     * or message lookup.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Must stay above every ErrorCode constant. Static initializers run top to bottom, and
     * addToList calls error on this logger while the constants are being built. If the declaration
     * moved below them, a duplicate name or code during initialization would call error on a null
     * reference, and initialization of the whole class would fail.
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
     * COM offset 25 gives 1025. The name string passed as the last argument is what matters for
     * lookup, not the field name. addToList stores it lower-cased as the map key, and getMessage
     * hands it unchanged to MessageExtractor, so it must match the message resources.
     */
    public static final transient ErrorCode COPCOM025EccCannotconnectto_tepasswordinldap = new ErrorCode(Category.COM,  25, "COPCOM025EccCannotconnectto_tepasswordinldap");

    /**
     * Code 1026. Underscores and shortened words in the name are kept as they are; addToList only
     * lower-cases it, so getErrorCode finds this constant whatever mix of upper and lower case the
     * caller uses.
     */
    public static final transient ErrorCode COPCOM026EccCannotcreatefil_tresovevariable_ = new ErrorCode(Category.COM,  26, "COPCOM026EccCannotcreatefil_tresovevariable_");

    /**
     * Code 1027. No code here reads the digits inside the name. The stored number comes only from
     * the int argument, so if the 027 in the string and the offset 27 ever drifted apart, getCode
     * and the name would disagree and nothing would report it.
     */
    public static final transient ErrorCode COPCOM027EccCannotcreatefileCannotfindfile_ = new ErrorCode(Category.COM,  27, "COPCOM027EccCannotcreatefileCannotfindfile_");

    /**
     * Code 1028. The constructor call itself runs addToList, so declaring the constant is enough
     * to make it findable by name; there is no separate registration step to remember.
     */
    public static final transient ErrorCode COPCOM028EccCannotcreatefileCannotwritefile_ = new ErrorCode(Category.COM,  28, "COPCOM028EccCannotcreatefileCannotwritefile_");

    /**
     * Code 1029. In the code map it is stored under the string key "1029", which addToList builds
     * by appending the int to an empty StringBuffer.
     */
    public static final transient ErrorCode COPCOM029EccCannotdetermine_updateWASsetting = new ErrorCode(Category.COM,  29, "COPCOM029EccCannotdetermine_updateWASsetting");

    /**
     * Code 1030. The reference is static and final, so every throw of this error can pass the same
     * instance; it carries no state that changes between uses.
     */
    public static final transient ErrorCode COPCOM030EccExceptionwhenpe_tencryptpassword = new ErrorCode(Category.COM,  30, "COPCOM030EccExceptionwhenpe_tencryptpassword");

    /**
     * Code 1031. If another constant had already registered the same lower-cased name, addToList
     * would log an error and keep the earlier instance in the map. This field would still hold its
     * own object, so the two would differ only in what getErrorCode returns.
     */
    public static final transient ErrorCode COPCOM031EccFailedtoloadthe_eCannotreadfile_ = new ErrorCode(Category.COM,  31, "COPCOM031EccFailedtoloadthe_eCannotreadfile_");

    /**
     * Code 1032, registered right after 1031 because static initializers run in declaration order.
     * That order decides which instance keeps a map entry if two constants ever share a key.
     */
    public static final transient ErrorCode COPCOM032EccInvalidconfigur_xmlconfiguration = new ErrorCode(Category.COM,  32, "COPCOM032EccInvalidconfigur_xmlconfiguration");

    /**
     * Code 1033. getMessage passes this exact string to MessageExtractor, so changing the string
     * without matching message resources changes which text is found.
     */
    public static final transient ErrorCode COPCOM033EccMissingXMLeleme_doesnothaveaname = new ErrorCode(Category.COM,  33, "COPCOM033EccMissingXMLeleme_doesnothaveaname");

    /**
     * Code 1034. The extra spaces before the offset are only alignment; the int value is
     * unaffected.
     */
    public static final transient ErrorCode COPCOM034EccUnexpectedKanah_lass_methodName_ = new ErrorCode(Category.COM,  34, "COPCOM034EccUnexpectedKanah_lass_methodName_");

    /**
     * Code 1035. The name check and the code check in addToList are independent, so a name clash
     * would not stop the code from registering, and the reverse also holds.
     */
    public static final transient ErrorCode COPCOM035EccUnexpectedKanah_tacquiringitback = new ErrorCode(Category.COM,  35, "COPCOM035EccUnexpectedKanah_tacquiringitback");

    /**
     * Code 1036. This name and its neighbours share a long common prefix, but the keys differ in
     * their tails, so the name map holds each of them separately.
     */
    public static final transient ErrorCode COPCOM036EccUnexpectedshell_mandreturnednull = new ErrorCode(Category.COM,  36, "COPCOM036EccUnexpectedshell_mandreturnednull");

    /**
     * Code 1037. The key stored for lookup is the whole lower-cased string, including the category
     * letters and number, so names from different categories cannot collide even when the rest of
     * the wording matches.
     */
    public static final transient ErrorCode COPCOM037EccUnexpectedshell_ortheerrorstream = new ErrorCode(Category.COM,  37, "COPCOM037EccUnexpectedshell_ortheerrorstream");

    /**
     * Code 1038. Like every constant here, it contains no message text; getMessage fetches the
     * wording when called, for the locale it selects.
     */
    public static final transient ErrorCode COPCOM038EccUnexpectedshell_ortheinputstream = new ErrorCode(Category.COM,  38, "COPCOM038EccUnexpectedshell_ortheinputstream");

    /**
     * Code 1039, still inside the COM block because 39 is well below the 1000 gap to DEX.
     */
    public static final transient ErrorCode COPCOM039EccUnexpectedshell_putResultstream = new ErrorCode(Category.COM,  39, "COPCOM039EccUnexpectedshell_putResultstream");

    /**
     * From offset 40 the names follow a different style, but the rule is unchanged: 1000 + 40 =
     * 1040, with name key "copcom040ecltfailedtoloadxml".
     */
    public static final transient ErrorCode COPCOM040EcltFailedToLoadXML = new ErrorCode(Category.COM,  40, "COPCOM040EcltFailedToLoadXML");

    /**
     * Code 1041. A case-insensitive lookup such as getErrorCode("COPCOM041ECLTFAILEDTOPARSEXML")
     * returns this instance, because both registration and lookup lower-case the name.
     */
    public static final transient ErrorCode COPCOM041EcltFailedToParseXML = new ErrorCode(Category.COM,  41, "COPCOM041EcltFailedToParseXML");

    /**
     * Code 1042, stored in the code map under "1042".
     */
    public static final transient ErrorCode COPCOM042EcltFailedToReadFileContent = new ErrorCode(Category.COM,  42, "COPCOM042EcltFailedToReadFileContent");

    /**
     * Code 1043. Throwing code can compare a received ErrorCode with this field using ==, as long
     * as the instance was not produced by deserialization.
     */
    public static final transient ErrorCode COPCOM043EcltSQLFindError = new ErrorCode(Category.COM,  43, "COPCOM043EcltSQLFindError");

    /**
     * Code 1044, the last COM constant before the run that carries documentation comments. Those
     * register the same way, as 1045 through 1099.
     */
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

  // COM

  public static final transient ErrorCode COPCOM100EdcmVlan_NotFound = new ErrorCode(Category.COM, 100,
      "COPCOM100EdcmVlan_NotFound");

  /**
   * Offset 101 gives 1101. Three-digit offsets still stay inside the COM block because the next
   * base, 2000, is 1000 higher.
   */
  public static final transient ErrorCode COPCOM101Edcm_isNotValidFor_ = new ErrorCode(Category.COM, 101,
      "COPCOM101Edcm_isNotValidFor_");

  /**
   * Code 1102. The second argument is the only input to the number; the "102" inside the name is
   * not parsed.
   */
  public static final transient ErrorCode COPCOM102Edcmaddressspace_NotFound = new ErrorCode(Category.COM, 102,
      "COPCOM102Edcmaddressspace_NotFound");

  /**
   * The int argument is on the continuation line here. Line wrapping has no effect: the code is
   * still 1000 + 103 = 1103.
   */
  public static final transient ErrorCode COPCOM103Edcmmustbeaservicetobeinrunningstate = new ErrorCode(Category.COM,
      103, "COPCOM103Edcmmustbeaservicetobeinrunningstate");

  /**
   * Code 1104, with name key "copcom104edeclassmapnotfound" in the name map.
   */
  public static final transient ErrorCode COPCOM104EdeClassMapNotFound = new ErrorCode(Category.COM, 104,
      "COPCOM104EdeClassMapNotFound");

  /**
   * Code 1105. Registration happens once, during class initialization, so reading this field later
   * costs nothing beyond a field read.
   */
  public static final transient ErrorCode COPCOM105EdeSequenceGeneratorException = new ErrorCode(Category.COM, 105,
      "COPCOM105EdeSequenceGeneratorException");

  /**
   * Code 1106. Each constructor call assigns code and name before it calls addToList, so the
   * registry records the final values.
   */
  public static final transient ErrorCode COPCOM106EejbCannotGetHome = new ErrorCode(Category.COM, 106,
      "COPCOM106EejbCannotGetHome");

  /**
   * Code 1107. Its name and its code key are two separate map entries, and getErrorCode uses only
   * the name entry.
   */
  public static final transient ErrorCode COPCOM107EerrorLoadingJMSMessage = new ErrorCode(Category.COM, 107,
      "COPCOM107EerrorLoadingJMSMessage");

  /**
   * Code 1108; in the code map under "1108".
   */
  public static final transient ErrorCode COPCOM108EguidGeneratorError = new ErrorCode(Category.COM, 108,
      "COPCOM108EguidGeneratorError");

  /**
   * Code 1109. getMessage does not depend on any map: it builds a MessageExtractor from this name
   * each time it is called.
   */
  public static final transient ErrorCode COPCOM109EinvalidConfigFile = new ErrorCode(Category.COM, 109,
      "COPCOM109EinvalidConfigFile");

  /**
   * Code 1110. Words like "invalid file name" recur in other categories, for example TDM offset
   * 125, but the full names differ, so both constants register without conflict (1110 and 5125).
   */
  public static final transient ErrorCode COPCOM110EinvalidFileName = new ErrorCode(Category.COM, 110,
      "COPCOM110EinvalidFileName");

  /**
   * Code 1111.
   */
  public static final transient ErrorCode COPCOM111EinvalidJMSStoreType = new ErrorCode(Category.COM, 111,
      "COPCOM111EinvalidJMSStoreType");

  /**
   * Code 1112. toString would render this constant as
   * "Name:COPCOM112EinvalidMessageType,Code:1112".
   */
  public static final transient ErrorCode COPCOM112EinvalidMessageType = new ErrorCode(Category.COM, 112,
      "COPCOM112EinvalidMessageType");

  /**
   * Code 1113. JEE offset 66 and TDM offset 135 use similar wording but carry their own names and
   * codes (3066 and 5135).
   */
  public static final transient ErrorCode COPCOM113EinvalidXMLFile = new ErrorCode(Category.COM, 113,
      "COPCOM113EinvalidXMLFile");

  /**
   * Code 1114.
   */
  public static final transient ErrorCode COPCOM114EmissingXMLElement = new ErrorCode(Category.COM, 114,
      "COPCOM114EmissingXMLElement");

  /**
   * Code 1115. Similar wording appears as PEZ 61 (4061) and TDM 139 (5139); each is a distinct
   * registered instance.
   */
  public static final transient ErrorCode COPCOM115EnotEnoughData = new ErrorCode(Category.COM, 115,
      "COPCOM115EnotEnoughData");

  /**
   * Code 1116.
   */
  public static final transient ErrorCode COPCOM116EoperationTimedOut = new ErrorCode(Category.COM, 116,
      "COPCOM116EoperationTimedOut");

  /**
   * Code 1117. This class only identifies the error; the condition that leads to it is checked by
   * whoever throws it.
   */
  public static final transient ErrorCode COPCOM117EsecCannotDecryptEmptyString = new ErrorCode(Category.COM, 117,
      "COPCOM117EsecCannotDecryptEmptyString");

  /**
   * Code 1118; key in the code map "1118".
   */
  public static final transient ErrorCode COPCOM118EsecCannotEncryptEmptyString = new ErrorCode(Category.COM, 118,
      "COPCOM118EsecCannotEncryptEmptyString");

  /**
   * Code 1119.
   */
  public static final transient ErrorCode COPCOM119EsecCryptoException = new ErrorCode(Category.COM, 119,
      "COPCOM119EsecCryptoException");

  /**
   * Code 1120. getCode returns the full value 1120, not the offset 120; the offset is not kept
   * once the constructor has added it to the base.
   */
  public static final transient ErrorCode COPCOM120EsecInvalidBase64Value = new ErrorCode(Category.COM, 120,
      "COPCOM120EsecInvalidBase64Value");

  /**
   * Code 1121.
   */
  public static final transient ErrorCode COPCOM121EsecInvalidEncryptionKeySize = new ErrorCode(Category.COM, 121,
      "COPCOM121EsecInvalidEncryptionKeySize");

  /**
   * Code 1122.
   */
  public static final transient ErrorCode COPCOM122EsecNullEncryptionKey = new ErrorCode(Category.COM, 122,
      "COPCOM122EsecNullEncryptionKey");

  /**
   * Code 1123. An instance found by name through getErrorCode is the same object as this field,
   * because the map stores the reference passed in from the constructor.
   */
  public static final transient ErrorCode COPCOM123EshellCommandError = new ErrorCode(Category.COM, 123,
      "COPCOM123EshellCommandError");

  /**
   * Code 1124. TDM offset 156 has the same wording (5156); the "COPCOM" and "COPTDM" prefixes keep
   * their name keys apart.
   */
  public static final transient ErrorCode COPCOM124EtelnetError = new ErrorCode(Category.COM, 124,
      "COPCOM124EtelnetError");

  /**
   * Code 1125.
   */
  public static final transient ErrorCode COPCOM125EtelnetUnexpectedError = new ErrorCode(Category.COM, 125,
      "COPCOM125EtelnetUnexpectedError");

  /**
   * Code 1126.
   */
  public static final transient ErrorCode COPCOM126EuiCannotDeleteInUseLicenseKey = new ErrorCode(Category.COM, 126,
      "COPCOM126EuiCannotDeleteInUseLicenseKey");

  /**
   * Code 1127.
   */
  public static final transient ErrorCode COPCOM127EuiCannotDeleteInUseLicensePool = new ErrorCode(Category.COM, 127,
      "COPCOM127EuiCannotDeleteInUseLicensePool");

  /**
   * Code 1128.
   */
  public static final transient ErrorCode COPCOM128EuiCannotHaveNoRoles = new ErrorCode(Category.COM, 128,
      "COPCOM128EuiCannotHaveNoRoles");

  /**
   * Code 1129. The same wording reappears as JEE offset 76 (3076); the two are different objects
   * with different codes.
   */
  public static final transient ErrorCode COPCOM129EuiCantDeleteIterfaceRealIPExists = new ErrorCode(Category.COM,
      129, "COPCOM129EuiCantDeleteIterfaceRealIPExists");

  /**
   * Code 1130; its JEE counterpart is offset 77, giving 3077.
   */
  public static final transient ErrorCode COPCOM130EuiCantDeleteIterfaceRoutesExist = new ErrorCode(Category.COM,
      130, "COPCOM130EuiCantDeleteIterfaceRoutesExist");

  /**
   * Code 1131.
   */
  public static final transient ErrorCode COPCOM131EuiDuplicateUser = new ErrorCode(Category.COM, 131,
      "COPCOM131EuiDuplicateUser");

  /**
   * Code 1132.
   */
  public static final transient ErrorCode COPCOM132EuiLdapError = new ErrorCode(Category.COM, 132,
      "COPCOM132EuiLdapError");

  /**
   * Code 1133.
   */
  public static final transient ErrorCode COPCOM133EuiMonConfigResTypeAssociationExists = new ErrorCode(Category.COM,
      133, "COPCOM133EuiMonConfigResTypeAssociationExists");

  /**
   * Code 1134.
   */
  public static final transient ErrorCode COPCOM134EuiNullorEmptyPassword = new ErrorCode(Category.COM, 134,
      "COPCOM134EuiNullorEmptyPassword");

  /**
   * Code 1135.
   */
  public static final transient ErrorCode COPCOM135EuiNullorEmptyUserName = new ErrorCode(Category.COM, 135,
      "COPCOM135EuiNullorEmptyUserName");

  /**
   * Code 1136.
   */
  public static final transient ErrorCode COPCOM136EuiObjectNotFound = new ErrorCode(Category.COM, 136,
      "COPCOM136EuiObjectNotFound");

  /**
   * Code 1137.
   */
  public static final transient ErrorCode COPCOM137EuiStackAddError = new ErrorCode(Category.COM, 137,
      "COPCOM137EuiStackAddError");

  /**
   * Code 1138.
   */
  public static final transient ErrorCode COPCOM138EuiUserGeneric = new ErrorCode(Category.COM, 138,
      "COPCOM138EuiUserGeneric");

  /**
   * Code 1139. JEE 104 (3104) and TDM 162 (5162) use matching wording under their own prefixes.
   */
  public static final transient ErrorCode COPCOM139EunexpectedDeploymentError = new ErrorCode(Category.COM, 139,
      "COPCOM139EunexpectedDeploymentError");

  /**
   * Code 1140. Comparable names exist in JEE (105 → 3105), PEZ (77 → 4077) and TDM (163 → 5163),
   * all registered separately.
   */
  public static final transient ErrorCode COPCOM140EunexpectedKanahaException = new ErrorCode(Category.COM, 140,
      "COPCOM140EunexpectedKanahaException");

  /**
   * Code 1141.
   */
  public static final transient ErrorCode COPCOM141EunexpectedPlayerError = new ErrorCode(Category.COM, 141,
      "COPCOM141EunexpectedPlayerError");

  /**
   * Code 1142.
   */
  public static final transient ErrorCode COPCOM142EunexpectedRecorderError = new ErrorCode(Category.COM, 142,
      "COPCOM142EunexpectedRecorderError");

  /**
   * Code 1143.
   */
  public static final transient ErrorCode COPCOM143EunexpectedShellCommandError = new ErrorCode(Category.COM, 143,
      "COPCOM143EunexpectedShellCommandError");

  /**
   * Code 1144.
   */
  public static final transient ErrorCode COPCOM144EunknownJMSDestinationType = new ErrorCode(Category.COM, 144,
      "COPCOM144EunknownJMSDestinationType");

  /**
   * Code 1145.
   */
  public static final transient ErrorCode COPCOM145EunknownJMSImplementation = new ErrorCode(Category.COM, 145,
      "COPCOM145EunknownJMSImplementation");

  /**
   * Code 1146. Names from here on mostly follow the pattern prefix, number, "E", then text;
   * registration does not depend on that pattern.
   */
  public static final transient ErrorCode COPCOM146EdcmAttributeNotFound = new ErrorCode(Category.COM, 146,
      "COPCOM146EdcmAttributeNotFound");

  /**
   * Code 1147.
   */
  public static final transient ErrorCode COPCOM147EdcmIncorrectAttributeValue = new ErrorCode(Category.COM, 147,
      "COPCOM147EdcmIncorrectAttributeValue");

  /**
   * Code 1148.
   */
  public static final transient ErrorCode COPCOM148EdcmInsertNotSupported = new ErrorCode(Category.COM, 148,
      "COPCOM148EdcmInsertNotSupported");

  /**
   * Code 1149.
   */
  public static final transient ErrorCode COPCOM149EdcmAttributeNotSupportedForUpdate = new ErrorCode(Category.COM,
      149, "COPCOM149EdcmAttributeNotSupportedForUpdate");

  /**
   * Code 1150. JEE offset 55 has similar wording and registers as 3055.
   */
  public static final transient ErrorCode COPCOM150EdcmNoSoftwareStack = new ErrorCode(Category.COM, 150,
      "COPCOM150EdcmNoSoftwareStack");

  /**
   * Code 1151.
   */
  public static final transient ErrorCode COPCOM151EdcmMonitoringConfigInUseByGroup = new ErrorCode(Category.COM,
      151, "COPCOM151EdcmMonitoringConfigInUseByGroup");

  /**
   * Code 1152.
   */
  public static final transient ErrorCode COPCOM152EdcmMonitoringConfigInUseByResource = new ErrorCode(Category.COM,
      152, "COPCOM152EdcmMonitoringConfigInUseByResource");

  /**
   * Code 1153.
   */
  public static final transient ErrorCode COPCOM153EdcmMonitoringConfigsExist = new ErrorCode(Category.COM, 153,
      "COPCOM153EdcmMonitoringConfigsExist");

  /**
   * Code 1154.
   */
  public static final transient ErrorCode COPCOM154EdcmTerminalServer_NotFound = new ErrorCode(Category.COM, 154,
      "COPCOM154EdcmTerminalServer_NotFound");

  /**
   * Code 1155.
   */
  public static final transient ErrorCode COPCOM155EdcmBootServer_NotFound = new ErrorCode(Category.COM, 155,
      "COPCOM155EdcmBootServer_NotFound");

  /**
   * Code 1156.
   */
  public static final transient ErrorCode COPCOM156EdcmSoftwarePatch_NotFound = new ErrorCode(Category.COM, 156,
      "COPCOM156EdcmSoftwarePatch_NotFound");

  /**
   * Code 1157.
   */
  public static final transient ErrorCode COPCOM157EdcmSoftwareProductCategory_NotFound = new ErrorCode(Category.COM,
      157, "COPCOM157EdcmSoftwareProductCategory_NotFound");

  /**
   * Code 1158.
   */
  public static final transient ErrorCode COPCOM158EdcmInterfaceCard_NotFound = new ErrorCode(Category.COM, 158,
      "COPCOM158EdcmInterfaceCard_NotFound");

  /**
   * Code 1159.
   */
  public static final transient ErrorCode COPCOM159EdcmAccessRule_NotFound = new ErrorCode(Category.COM, 159,
      "COPCOM159EdcmAccessRule_NotFound");

  /**
   * Code 1160.
   */
  public static final transient ErrorCode COPCOM160EdcmServerTemplate_NotFound = new ErrorCode(Category.COM, 160,
      "COPCOM160EdcmServerTemplate_NotFound");

  /**
   * Code 1161.
   */
  public static final transient ErrorCode COPCOM161EdcmResource_NotFound = new ErrorCode(Category.COM, 161,
      "COPCOM161EdcmResource_NotFound");

  /**
   * Code 1162.
   */
  public static final transient ErrorCode COPCOM162EdcmResourceRequirement_NotFound = new ErrorCode(Category.COM,
      162, "COPCOM162EdcmResourceRequirement_NotFound");

  /**
   * Code 1163.
   */
  public static final transient ErrorCode COPCOM163EdcmPasswordCredentials_NotFound = new ErrorCode(Category.COM,
      163, "COPCOM163EdcmPasswordCredentials_NotFound");

  /**
   * Code 1164.
   */
  public static final transient ErrorCode COPCOM164EdcmRsaCredentials_NotFound = new ErrorCode(Category.COM, 164,
      "COPCOM164EdcmRsaCredentials_NotFound");

  /**
   * Code 1165.
   */
  public static final transient ErrorCode COPCOM165EdcmSNMPCredentials_NotFound = new ErrorCode(Category.COM, 165,
      "COPCOM165EdcmSNMPCredentials_NotFound");

  /**
   * Code 1166.
   */
  public static final transient ErrorCode COPCOM166EdcmProtocolEndPoint_NotFound = new ErrorCode(Category.COM, 166,
      "COPCOM166EdcmProtocolEndPoint_NotFound");

  /**
   * Code 1167.
   */
  public static final transient ErrorCode COPCOM167EdcmNetworkInterface_NotFound = new ErrorCode(Category.COM, 167,
      "COPCOM167EdcmNetworkInterface_NotFound");

  /**
   * Code 1168.
   */
  public static final transient ErrorCode COPCOM168EdcmUpdateNotSupported = new ErrorCode(Category.COM, 168,
      "COPCOM168EdcmUpdateNotSupported");

  /**
   * Code 1169.
   */
  public static final transient ErrorCode COPCOM169EdcmDeleteNotSupported = new ErrorCode(Category.COM, 169,
      "COPCOM169EdcmDeleteNotSupported");

  /**
   * Code 1170.
   */
  public static final transient ErrorCode COPCOM170EdcmRoute_NotFound = new ErrorCode(Category.COM, 170,
      "COPCOM170EdcmRoute_NotFound");

  /**
   * Code 1171.
   */
  public static final transient ErrorCode COPCOM171EdcmRealIp_NotFound = new ErrorCode(Category.COM, 171,
      "COPCOM171EdcmRealIp_NotFound");

  /**
   * Code 1172.
   */
  public static final transient ErrorCode COPCOM172EdcmSLO_NotFound = new ErrorCode(Category.COM, 172,
      "COPCOM172EdcmSLO_NotFound");

  /**
   * Code 1173.
   */
  public static final transient ErrorCode COPCOM173EdcmFileRepository_NotFound = new ErrorCode(Category.COM, 173,
      "COPCOM173EdcmFileRepository_NotFound");

  /**
   * Code 1174.
   */
  public static final transient ErrorCode COPCOM174EdcmOAInstance_NotFound = new ErrorCode(Category.COM, 174,
      "COPCOM174EdcmOAInstance_NotFound");

  /**
   * Code 1175. The name contains "EE"; the key is simply that whole string lower-cased, and
   * getErrorCode must be given it spelled exactly that way, apart from case.
   */
  public static final transient ErrorCode COPCOM175EEdcmStorageMultipathSettings_NotFound = new ErrorCode(
      Category.COM, 175, "COPCOM175EEdcmStorageMultipathSettings_NotFound");

  /**
   * Code 1176, with the same doubled "E" in the name as the constant before it.
   */
  public static final transient ErrorCode COPCOM176EEdcmDataPathSettings_NotFound = new ErrorCode(Category.COM,
      176, "COPCOM176EEdcmDataPathSettings_NotFound");

  /**
   * Code 1177.
   */
  public static final transient ErrorCode COPCOM177EdcmStorageVolumeMount_NotFound = new ErrorCode(Category.COM,
      177, "COPCOM177EdcmStorageVolumeMount_NotFound");

  /**
   * Code 1178.
   */
  public static final transient ErrorCode COPCOM178EdcmVolumeContainerSettingsInSparePool_NotFound = new ErrorCode(
      Category.COM, 178, "COPCOM178EdcmVolumeContainerSettingsInSparePool_NotFound");

  /**
   * Code 1179.
   */
  public static final transient ErrorCode COPCOM179EdcmVolumeContainerSettingsInCluster_NotFound = new ErrorCode(
      Category.COM, 179, "COPCOM179EdcmVolumeContainerSettingsInCluster_NotFound");

  /**
   * Code 1180.
   */
  public static final transient ErrorCode COPCOM180EdcmStoragePolicySettings_NotFound = new ErrorCode(Category.COM,
      180, "COPCOM180EdcmStoragePolicySettings_NotFound");

  /**
   * Code 1181.
   */
  public static final transient ErrorCode COPCOM181EdcmVolumeContainerSettings_NotFound = new ErrorCode(Category.COM,
      181, "COPCOM181EdcmVolumeContainerSettings_NotFound");

  /**
   * Code 1182.
   */
  public static final transient ErrorCode COPCOM182EdcmLogicalVolumeSettings_NotFound = new ErrorCode(Category.COM,
      182, "COPCOM182EdcmLogicalVolumeSettings_NotFound");

  /**
   * Code 1183.
   */
  public static final transient ErrorCode COPCOM183EdcmFileSystemSettings_NotFound = new ErrorCode(Category.COM,
      183, "COPCOM183EdcmFileSystemSettings_NotFound");

  /**
   * Code 1184.
   */
  public static final transient ErrorCode COPCOM184EdcmPhysicalVolumeSettings_NotFound = new ErrorCode(Category.COM,
      184, "COPCOM184EdcmPhysicalVolumeSettings_NotFound");

  /**
   * Code 1185.
   */
  public static final transient ErrorCode COPCOM185EdcmDiskPartitionSettings_NotFound = new ErrorCode(Category.COM,
      185, "COPCOM185EdcmDiskPartitionSettings_NotFound");

  /**
   * Code 1186.
   */
  public static final transient ErrorCode COPCOM186EdcmFileSystemMountSettings_NotFound = new ErrorCode(Category.COM,
      186, "COPCOM186EdcmFileSystemMountSettings_NotFound");

  /**
   * Code 1187.
   */
  public static final transient ErrorCode COPCOM187EdcmSystemStorageCapSettings_NotFound = new ErrorCode(Category.COM,
      187, "COPCOM187EdcmSystemStorageCapSettings_NotFound");

  /**
   * Code 1188.
   */
  public static final transient ErrorCode COPCOM188EdcmSan_NotFound = new ErrorCode(Category.COM, 188,
      "COPCOM188EdcmSan_NotFound");

  /**
   * Code 1189.
   */
  public static final transient ErrorCode COPCOM189EdcmSanAdminDomin_NotFound = new ErrorCode(Category.COM, 189,
      "COPCOM189EdcmSanAdminDomin_NotFound");

  /**
   * Code 1190.
   */
  public static final transient ErrorCode COPCOM190EdcmFCSwitch_NotFound = new ErrorCode(Category.COM, 190,
      "COPCOM190EdcmFCSwitch_NotFound");

  /**
   * Code 1191.
   */
  public static final transient ErrorCode COPCOM191EdcmDiskManager_NotFound = new ErrorCode(Category.COM, 191,
      "COPCOM191EdcmDiskManager_NotFound");

  /**
   * Code 1192.
   */
  public static final transient ErrorCode COPCOM192EdcmStorageAllocationPool_NotFound = new ErrorCode(Category.COM,
      192, "COPCOM192EdcmStorageAllocationPool_NotFound");

  /**
   * Code 1193.
   */
  public static final transient ErrorCode COPCOM193EdcmSanFrame_NotFound = new ErrorCode(Category.COM, 193,
      "COPCOM193EdcmSanFrame_NotFound");

  /**
   * Code 1194.
   */
  public static final transient ErrorCode COPCOM194EdcmStorageVolume_NotFound = new ErrorCode(Category.COM, 194,
      "COPCOM194EdcmStorageVolume_NotFound");

  /**
   * Code 1195.
   */
  public static final transient ErrorCode COPCOM195EdcmVolumeManager_NotFound = new ErrorCode(Category.COM, 195,
      "COPCOM195EdcmVolumeManager_NotFound");

  /**
   * Code 1196.
   */
  public static final transient ErrorCode COPCOM196EdcmVolumeContainer_NotFound = new ErrorCode(Category.COM, 196,
      "COPCOM196EdcmVolumeContainer_NotFound");

  /**
   * Code 1197.
   */
  public static final transient ErrorCode COPCOM197EdcmLogicalVolume_NotFound = new ErrorCode(Category.COM, 197,
      "COPCOM197EdcmLogicalVolume_NotFound");

  /**
   * Code 1198.
   */
  public static final transient ErrorCode COPCOM198EdcmFileSystem_NotFound = new ErrorCode(Category.COM, 198,
      "COPCOM198EdcmFileSystem_NotFound");

  /**
   * Code 1199.
   */
  public static final transient ErrorCode COPCOM199EdcmPhysicalVolume_NotFound = new ErrorCode(Category.COM, 199,
      "COPCOM199EdcmPhysicalVolume_NotFound");

  /**
   * Code 1200. Offset 200 leaves 799 offsets of room before a COM code would reach the DEX base of
   * 2000.
   */
  public static final transient ErrorCode COPCOM200EdcmDiskPartition_NotFound = new ErrorCode(Category.COM, 200,
      "COPCOM200EdcmDiskPartition_NotFound");

  /**
   * Code 1201.
   */
  public static final transient ErrorCode COPCOM201EdcmSystemStorageCapabilities_NotFound = new ErrorCode(Category.COM,
      201, "COPCOM201EdcmSystemStorageCapabilities_NotFound");

  /**
   * Code 1202.
   */
  public static final transient ErrorCode COPCOM202EdcmFCPort_NotFound = new ErrorCode(Category.COM, 202,
      "COPCOM202EdcmFCPort_NotFound");

  /**
   * Code 1203.
   */
  public static final transient ErrorCode COPCOM203EdcmDataPath_NotFound = new ErrorCode(Category.COM, 203,
      "COPCOM203EdcmDataPath_NotFound");

  /**
   * Code 1204.
   */
  public static final transient ErrorCode COPCOM204EdcmZoneSet_NotFound = new ErrorCode(Category.COM, 204,
      "COPCOM204EdcmZoneSet_NotFound");

  /**
   * Code 1205.
   */
  public static final transient ErrorCode COPCOM205EdcmZone_NotFound = new ErrorCode(Category.COM, 205,
      "COPCOM205EdcmZone_NotFound");

  /**
   * Code 1206. The COM constants below continue the same offset sequence from 207.
   */
  public static final transient ErrorCode COPCOM206EdcmZoneMembershipData_NotFound = new ErrorCode(Category.COM,
      206, "COPCOM206EdcmZoneMembershipData_NotFound");

    // -------------
    // Error Codes
    // -------------

    // COM Start (~1000)
    public static final transient ErrorCode COPCOM207EEdcmNoWWN = new ErrorCode(Category.COM, 207,
            "COPCOM207EEdcmNoWWN"); //$NON-NLS-1$

    /**
     * Code 1208. The trailing marker comment on these lines is for tools that scan string
     * literals; it has no effect at runtime.
     */
    public static final transient ErrorCode COPCOM208EdcmStorageVolumeName_NotFound = new ErrorCode(Category.COM, 208,
            "COPCOM208EdcmStorageVolumeName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1209.
     */
    public static final transient ErrorCode COPCOM209EdcmLogicalVolumeName_NotFound = new ErrorCode(Category.COM, 209,
            "COPCOM209EdcmLogicalVolumeName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1210.
     */
    public static final transient ErrorCode COPCOM210EdcmLogicalVolumeSettingsName_NotFound = new ErrorCode(Category.COM,
            210, "COPCOM210EdcmLogicalVolumeSettingsName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1211.
     */
    public static final transient ErrorCode COPCOM211EdcmFCPortNumber_NotFound = new ErrorCode(Category.COM, 211,
            "COPCOM211EdcmFCPortNumber_NotFound"); //$NON-NLS-1$

    /**
     * Code 1212.
     */
    public static final transient ErrorCode COPCOM212EdcmZoneSetName_NotFound = new ErrorCode(Category.COM, 212,
            "COPCOM212EdcmZoneSetName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1213.
     */
    public static final transient ErrorCode COPCOM213EdcmZoneName_NotFound = new ErrorCode(Category.COM, 213,
            "COPCOM213EdcmZoneName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1214.
     */
    public static final transient ErrorCode COPCOM214EdcmDataContainer_NotFound = new ErrorCode(Category.COM, 214,
            "COPCOM214EdcmDataContainer_NotFound"); //$NON-NLS-1$

    /**
     * Code 1215.
     */
    public static final transient ErrorCode COPCOM215EdcmVolumeContainerSettingsInServer_NotFound = new ErrorCode(Category.COM,
            215, "COPCOM215EdcmVolumeContainerSettingsInServer_NotFound"); //$NON-NLS-1$

    /**
     * Code 1216.
     */
    public static final transient ErrorCode COPCOM216EdcmNoFileSystemSettings = new ErrorCode(Category.COM, 216,
            "COPCOM216EdcmNoFileSystemSettings"); //$NON-NLS-1$

    /**
     * Code 1217. The trailing underscore is part of the key, so a lookup without it returns null.
     */
    public static final transient ErrorCode COPCOM217EdcmCannotCreateOutputFile_ = new ErrorCode(Category.COM, 217,
            "COPCOM217EdcmCannotCreateOutputFile_"); //$NON-NLS-1$

    /**
     * Code 1218.
     */
    public static final transient ErrorCode COPCOM218EdcmObjectType_WithIdName_NotFound = new ErrorCode(Category.COM,
            218, "COPCOM218EdcmObjectType_WithIdName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1219.
     */
    public static final transient ErrorCode COPCOM219EdcmErrorQueryDB = new ErrorCode(Category.COM, 219,
            "COPCOM219EdcmErrorQueryDB"); //$NON-NLS-1$

    /**
     * Code 1220.
     */
    public static final transient ErrorCode COPCOM220EdcmSoftwareRequirement_NotFound = new ErrorCode(Category.COM,
            220, "COPCOM220EdcmSoftwareRequirement_NotFound"); //$NON-NLS-1$

    /**
     * Code 1221.
     */
    public static final transient ErrorCode COPCOM221EdcmSoftwareCapability_NotFound = new ErrorCode(Category.COM,
            221, "COPCOM221EdcmSoftwareCapability_NotFound"); //$NON-NLS-1$

    /**
     * Code 1222.
     */
    public static final transient ErrorCode COPCOM222EdcmRequirementName_NotFound = new ErrorCode(Category.COM, 222,
            "COPCOM222EdcmRequirementName_NotFound"); //$NON-NLS-1$

    /**
     * Code 1223.
     */
    public static final transient ErrorCode COPCOM223EdcmRequirementType_NotFound = new ErrorCode(Category.COM, 223,
            "COPCOM223EdcmRequirementType_NotFound"); //$NON-NLS-1$

    /**
     * Code 1224.
     */
    public static final transient ErrorCode COPCOM224EdcmRequirementValue_NotFound = new ErrorCode(Category.COM, 224,
            "COPCOM224EdcmRequirementValue_NotFound"); //$NON-NLS-1$

    /**
     * Code 1225.
     */
    public static final transient ErrorCode COPCOM225EdcmRequirementEnumeration_NotFound = new ErrorCode(Category.COM,
            225, "COPCOM225EdcmRequirementEnumeration_NotFound"); //$NON-NLS-1$

    /**
     * Code 1226.
     */
    public static final transient ErrorCode COPCOM226EdcmInvalidServerTemplate = new ErrorCode(Category.COM, 226,
            "COPCOM226EdcmInvalidServerTemplate"); //$NON-NLS-1$

    /**
     * Code 1227.
     */
    public static final transient ErrorCode COPCOM227EdcmInvalidResourceRequirement = new ErrorCode(Category.COM, 227,
            "COPCOM227EdcmInvalidResourceRequirement"); //$NON-NLS-1$

    /**
     * Code 1228.
     */
    public static final transient ErrorCode COPCOM228EdcmCannotDeleteHostPlatformWithServers = new ErrorCode(Category.COM,
            228, "COPCOM228EdcmCannotDeleteHostPlatformWithServers"); //$NON-NLS-1$

    /**
     * Code 1229.
     */
    public static final transient ErrorCode COPCOM229EdcmCannotDeleteInstalledHostPlatform = new ErrorCode(Category.COM,
            229, "COPCOM229EdcmCannotDeleteInstalledHostPlatform"); //$NON-NLS-1$

    /**
     * Code 1230.
     */
    public static final transient ErrorCode COPCOM230EdcmHostPlatform_NotFound = new ErrorCode(Category.COM, 230,
            "COPCOM230EdcmHostPlatform_NotFound"); //$NON-NLS-1$

    /**
     * Code 1231.
     */
    public static final transient ErrorCode COPCOM231EdcmProperty_NotFound = new ErrorCode(Category.COM, 231,
            "COPCOM231EdcmProperty_NotFound"); //$NON-NLS-1$

    /**
     * Code 1232.
     */
    public static final transient ErrorCode COPCOM232EdcmCannotDeleteResourceWhileAllocated = new ErrorCode(Category.COM,
            232, "COPCOM232EdcmCannotDeleteResourceWhileAllocated"); //$NON-NLS-1$

    /**
     * Code 1233.
     */
    public static final transient ErrorCode COPCOM233EdcmLicenseKey_NotFound = new ErrorCode(Category.COM, 233,
            "COPCOM233EdcmLicenseKey_NotFound"); //$NON-NLS-1$

    /**
     * Code 1234.
     */
    public static final transient ErrorCode COPCOM234EdcmLicenseBroker_NotFound = new ErrorCode(Category.COM, 234,
            "COPCOM234EdcmLicenseBroker_NotFound"); //$NON-NLS-1$

    /**
     * Code 1235.
     */
    public static final transient ErrorCode COPCOM235EdcmLicensePool_NotFound = new ErrorCode(Category.COM, 235,
            "COPCOM235EdcmLicensePool_NotFound"); //$NON-NLS-1$

    /**
     * Code 1236.
     */
    public static final transient ErrorCode COPCOM236EdcmSupportedRequirementType_NotFound = new ErrorCode(Category.COM,
            236, "COPCOM236EdcmSupportedRequirementType_NotFound"); //$NON-NLS-1$

    /**
     * Code 1237.
     */
    public static final transient ErrorCode COPCOM237EdcmSoftwareModule_NotFound = new ErrorCode(Category.COM, 237,
            "COPCOM237EdcmSoftwareModule_NotFound"); //$NON-NLS-1$

    /**
     * Code 1238.
     */
    public static final transient ErrorCode COPCOM238EdcmResourceAllocation_NotFound = new ErrorCode(Category.COM,
            238, "COPCOM238EdcmResourceAllocation_NotFound"); //$NON-NLS-1$

    /**
     * Code 1239.
     */
    public static final transient ErrorCode COPCOM239EdcmObjectIdNotFoundForIPAddress = new ErrorCode(Category.COM,
            239, "COPCOM239EdcmObjectIdNotFoundForIPAddress"); //$NON-NLS-1$

    /**
     * Code 1240.
     */
    public static final transient ErrorCode COPCOM240EdcmSignalDescriptor_NotFound = new ErrorCode(Category.COM, 240,
            "COPCOM240EdcmSignalDescriptor_NotFound"); //$NON-NLS-1$

    /**
     * Code 1241.
     */
    public static final transient ErrorCode COPCOM241EdcmVolumeContainerAccessSettings_NotFound = new ErrorCode(Category.COM,
            241, "COPCOM241EdcmVolumeContainerAccessSettings_NotFound"); //$NON-NLS-1$

    /**
     * Code 1242.
     */
    public static final transient ErrorCode COPCOM242EdcmStorageVolumeOnPort_NotFound = new ErrorCode(Category.COM,
            242, "COPCOM242EdcmStorageVolumeOnPort_NotFound"); //$NON-NLS-1$

    /**
     * Code 1243.
     */
    public static final transient ErrorCode COPCOM243EdcmRouter_NotFound = new ErrorCode(Category.COM, 243,
            "COPCOM243EdcmRouter_NotFound"); //$NON-NLS-1$

    /**
     * Code 1244.
     */
    public static final transient ErrorCode COPCOM244EdcmSoftwareAssociation_NotFound = new ErrorCode(Category.COM,
            244, "COPCOM244EdcmSoftwareAssociation_NotFound"); //$NON-NLS-1$

    /**
     * Code 1245.
     */
    public static final transient ErrorCode COPCOM245EdcmApplicationProtocol_NotFound = new ErrorCode(Category.COM,
            245, "COPCOM245EdcmApplicationProtocol_NotFound"); //$NON-NLS-1$

    /**
     * Code 1246.
     */
    public static final transient ErrorCode COPCOM246EdcmDefaultProtocolEndPoint_NotFound = new ErrorCode(Category.COM,
            246, "COPCOM246EdcmDefaultProtocolEndPoint_NotFound"); //$NON-NLS-1$

    /**
     * Code 1247.
     */
    public static final transient ErrorCode COPCOM247EdcmCompatibleApplicationProtocol_NotFound = new ErrorCode(Category.COM,
            247, "COPCOM247EdcmCompatibleApplicationProtocol_NotFound"); //$NON-NLS-1$

    /**
     * Code 1248.
     */
    public static final transient ErrorCode COPCOM248EdcmSoftwareEntityParameter_NotFound = new ErrorCode(Category.COM,
            248, "COPCOM248EdcmSoftwareEntityParameter_NotFound"); //$NON-NLS-1$

    /**
     * Code 1249.
     */
    public static final transient ErrorCode COPCOM249EdcmVlanLink_NotFound = new ErrorCode(Category.COM, 249,
            "COPCOM249EdcmVlanLink_NotFound"); //$NON-NLS-1$

    /**
     * Code 1250.
     */
    public static final transient ErrorCode COPCOM250EdcmAclNetworkInterface_NotFound = new ErrorCode(Category.COM,
            250, "COPCOM250EdcmAclNetworkInterface_NotFound"); //$NON-NLS-1$

    /**
     * Code 1251.
     */
    public static final transient ErrorCode COPCOM251EdcmIpAddressRange_NotFound = new ErrorCode(Category.COM, 251,
            "COPCOM251EdcmIpAddressRange_NotFound"); //$NON-NLS-1$

    /**
     * Code 1252.
     */
    public static final transient ErrorCode COPCOM252EdcmLicenseKeyAllocation_NotFound = new ErrorCode(Category.COM,
            252, "COPCOM252EdcmLicenseKeyAllocation_NotFound"); //$NON-NLS-1$

    /**
     * Code 1253.
     */
    public static final transient ErrorCode COPCOM253EdcmLicenseAllocation_NotFound = new ErrorCode(Category.COM,
            253, "COPCOM253EdcmLicenseAllocation_NotFound"); //$NON-NLS-1$

    /**
     * Code 1254.
     */
    public static final transient ErrorCode COPCOM254EdcmVolumeContainerAccess_NotFound = new ErrorCode(Category.COM,
            254, "COPCOM254EdcmVolumeContainerAccess_NotFound"); //$NON-NLS-1$

    /**
     * Code 1255.
     */
    public static final transient ErrorCode COPCOM255EdcmPortConnection_NotFound = new ErrorCode(Category.COM, 255,
            "COPCOM255EdcmPortConnection_NotFound"); //$NON-NLS-1$

    /**
     * Code 1256.
     */
    public static final transient ErrorCode COPCOM256EdcmNoDefaultLogDirectoryFound = new ErrorCode(Category.COM, 256,
            "COPCOM256EdcmNoDefaultLogDirectoryFound"); //$NON-NLS-1$

    /**
     * Code 1257.
     */
    public static final transient ErrorCode COPCOM257EdcmInvalidInputLogDirectoryName_ = new ErrorCode(Category.COM,
            257, "COPCOM257EdcmInvalidInputLogDirectoryName_"); //$NON-NLS-1$

    /**
     * Code 1258, the last in an unbroken COM run. The next constant uses offset 261.
     */
    public static final transient ErrorCode COPCOM258EdcmCannotWriteLogPackageFile_ToSystem = new ErrorCode(Category.COM,
            258, "COPCOM258EdcmCannotWriteLogPackageFile_ToSystem"); //$NON-NLS-1$

    /**
     * Offset 261 follows 258, so no constant in this class registers 1259 or 1260. A name lookup
     * for a code that was never declared simply returns null; no number is held in reserve.
     */
    public static final transient ErrorCode COPCOM261EFailedToSendTECEvents = new ErrorCode(Category.COM, 261,
            "COPCOM261EFailedToSendTECEvents"); //$NON-NLS-1$

    /**
     * Offset 263 skips 262, so this registers 1263 and no constant here takes 1262.
     */
    public static final transient ErrorCode COPCOM263EInvalidTecClassName = new ErrorCode(Category.COM, 263,
            "COPCOM263EInvalidTecClassName"); //$NON-NLS-1$

    /**
     * Code 1264.
     */
    public static final transient ErrorCode COPCOM264ENoTecClassName = new ErrorCode(Category.COM, 264,
            "COPCOM264ENoTecClassName"); //$NON-NLS-1$

    /**
     * Code 1265.
     */
    public static final transient ErrorCode COPCOM265EdcmSwitchEndpointNotFound = new ErrorCode(Category.COM, 265,
            "COPCOM265EdcmSwitchEndpointNotFound"); //$NON-NLS-1$

    /**
     * Code 1266.
     */
    public static final transient ErrorCode COPCOM266EdcmSwitchOrEndstationEndpointNotFound = new ErrorCode(Category.COM,
            266, "COPCOM266EdcmSwitchOrEndstationEndpointNotFound"); //$NON-NLS-1$

    /**
     * Code 1267.
     */
    public static final transient ErrorCode COPCOM267EdcmSwitchEndpointNotInTrunkingMode = new ErrorCode(Category.COM,
            267, "COPCOM267EdcmSwitchEndpointNotInTrunkingMode"); //$NON-NLS-1$

    /**
     * Code 1268.
     */
    public static final transient ErrorCode COPCOM268EdcmSwitchEndpointNotConnected = new ErrorCode(Category.COM, 268,
            "COPCOM268EdcmSwitchEndpointNotConnected"); //$NON-NLS-1$

    /**
     * Code 1269.
     */
    public static final transient ErrorCode COPCOM269EdcmSwitchEndpointInvalidMode = new ErrorCode(Category.COM, 269,
            "COPCOM269EdcmSwitchEndpointInvalidMode"); //$NON-NLS-1$

    /**
     * Code 1270.
     */
    public static final transient ErrorCode COPCOM270EdcmSwitchEndpointInvalidEncapsulation = new ErrorCode(Category.COM,
            270, "COPCOM270EdcmSwitchEndpointInvalidEncapsulation"); //$NON-NLS-1$

    /**
     * Code 1271.
     */
    public static final transient ErrorCode COPCOM271EdcmDcmObjectSoftwareStack_NotFound = new ErrorCode(Category.COM,
            271, "COPCOM271EdcmDcmObjectSoftwareStack_NotFound"); //$NON-NLS-1$

    /**
     * Code 1272.
     */
    public static final transient ErrorCode COPCOM272EdcmDiscoveryAssociation_NotFound = new ErrorCode(Category.COM,
            272, "COPCOM272EdcmDiscoveryAssociation_NotFound"); //$NON-NLS-1$

    /**
     * Code 1273.
     */
    public static final transient ErrorCode COPCOM273EdcmConfigDrift_NotFound = new ErrorCode(Category.COM, 273,
            "COPCOM273EdcmConfigDrift_NotFound"); //$NON-NLS-1$

    /**
     * Code 1274.
     */
    public static final transient ErrorCode COPCOM274EdcmDiscoverable_NotFound = new ErrorCode(Category.COM, 274,
            "COPCOM274EdcmDiscoverable_NotFound"); //$NON-NLS-1$

    /**
     * Code 1275.
     */
    public static final transient ErrorCode COPCOM275EdcmDiscoveryExecution_NotFound = new ErrorCode(Category.COM,
            275, "COPCOM275EdcmDiscoveryExecution_NotFound"); //$NON-NLS-1$

    /**
     * Code 1276.
     */
    public static final transient ErrorCode COPCOM276EdcmPortsNotBelongToZone = new ErrorCode(Category.COM, 276,
            "COPCOM276EdcmPortsNotBelongToZone"); //$NON-NLS-1$

    /**
     * Code 1277.
     */
    public static final transient ErrorCode COPCOM277EdcmFCPortOutOfRange = new ErrorCode(Category.COM, 277,
            "COPCOM277EdcmFCPortOutOfRange"); //$NON-NLS-1$

    /**
     * Code 1278.
     */
    public static final transient ErrorCode COPCOM278EdcmStorageManager_NotFound = new ErrorCode(Category.COM, 278,
            "COPCOM278EdcmStorageManager_NotFound"); //$NON-NLS-1$

    /**
     * Code 1279.
     */
    public static final transient ErrorCode COPCOM279EdcmActiveZoneSetExist = new ErrorCode(Category.COM, 279,
            "COPCOM279EdcmActiveZoneSetExist"); //$NON-NLS-1$

    /**
     * Code 1280.
     */
    public static final transient ErrorCode COPCOM280EdcmRaidLevel_NotFound = new ErrorCode(Category.COM, 280,
            "COPCOM280EdcmRaidLevel_NotFound"); //$NON-NLS-1$

    /**
     * Code 1281.
     */
    public static final transient ErrorCode COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber = new ErrorCode(Category.COM,
            281, "COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber"); //$NON-NLS-1$

    /**
     * Code 1282.
     */
    public static final transient ErrorCode COPCOM282EdcmPortConnectionExist = new ErrorCode(Category.COM, 282,
            "COPCOM282EdcmPortConnectionExist"); //$NON-NLS-1$

    /**
     * Code 1283.
     */
    public static final transient ErrorCode COPCOM283EdcmFileSystemMount_NotFound = new ErrorCode(Category.COM, 283,
            "COPCOM283EdcmFileSystemMount_NotFound"); //$NON-NLS-1$

    /**
     * Code 1284.
     */
    public static final transient ErrorCode COPCOM284EdcmEndstationEndpointNotFound = new ErrorCode(Category.COM, 284,
            "COPCOM284EdcmEndstationEndpointNotFound"); //$NON-NLS-1$

    /**
     * Code 1285.
     */
    public static final transient ErrorCode COPCOM285EdcmVlanAlreadyCreatedOnSwitch = new ErrorCode(Category.COM, 285,
            "COPCOM285EdcmVlanAlreadyCreatedOnSwitch"); //$NON-NLS-1$

    /**
     * Code 1286.
     */
    public static final transient ErrorCode COPCOM286EdcmVlanNotCreatedOnSwitch = new ErrorCode(Category.COM, 286,
            "COPCOM286EdcmVlanNotCreatedOnSwitch"); //$NON-NLS-1$

    /**
     * Code 1287.
     */
    public static final transient ErrorCode COPCOM287EdcmInvalidParent = new ErrorCode(Category.COM, 287,
            "COPCOM287EdcmInvalidParent"); //$NON-NLS-1$

    /**
     * Code 1288.
     */
    public static final transient ErrorCode COPCOM288EdcmRoutingInfo_NotFound = new ErrorCode(Category.COM, 288,
            "COPCOM288EdcmRoutingInfo_NotFound"); //$NON-NLS-1$

    /**
     * Code 1289.
     */
    public static final transient ErrorCode COPCOM289EdcmStoragePoolTemplate_NotFound = new ErrorCode(Category.COM,
            289, "COPCOM289EdcmStoragePoolTemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1290.
     */
    public static final transient ErrorCode COPCOM290EdcmStorageSubsystemTemplate_NotFound = new ErrorCode(Category.COM,
            290, "COPCOM290EdcmStorageSubsystemTemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1291.
     */
    public static final transient ErrorCode COPCOM291EdcmStorageFATemplate_NotFound = new ErrorCode(Category.COM,
            291, "COPCOM291EdcmStorageFATemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1292.
     */
    public static final transient ErrorCode COPCOM292EdcmStorageHBATemplate_NotFound = new ErrorCode(Category.COM,
            292, "COPCOM292EdcmStorageHBATemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1293.
     */
    public static final transient ErrorCode COPCOM293EdcmStorageManagerTemplate_NotFound = new ErrorCode(Category.COM,
            293, "COPCOM293EdcmStorageManagerTemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1294.
     */
    public static final transient ErrorCode COPCOM294EdcmStorageDASDTemplate_NotFound = new ErrorCode(Category.COM,
            294, "COPCOM294EdcmStorageDASDTemplate_NotFound"); //$NON-NLS-1$

    /**
     * Code 1295.
     */
    public static final transient ErrorCode COPCOM295EuiCannotDeleteDcfAssociatedWithNtt = new ErrorCode(Category.COM,
            295, "COPCOM295EuiCannotDeleteDcfAssociatedWithNtt"); //$NON-NLS-1$

    /**
     * Code 1296.
     */
    public static final transient ErrorCode COPCOM296EuiCannotDeleteNttAssociatedWithAdt = new ErrorCode(Category.COM,
            296, "COPCOM296EuiCannotDeleteNttAssociatedWithAdt"); //$NON-NLS-1$

    /**
     * Code 1297.
     */
    public static final transient ErrorCode COPCOM297EuiCannotDeleteLdtAssociatedWithAdt = new ErrorCode(Category.COM,
            297, "COPCOM297EuiCannotDeleteLdtAssociatedWithAdt"); //$NON-NLS-1$

    /**
     * Code 1298.
     */
    public static final transient ErrorCode COPCOM298ECannotPerformDelete = new ErrorCode(Category.COM, 298,
            "COPCOM298ECannotPerformDelete"); //$NON-NLS-1$

    /**
     * Code 1299.
     */
    public static final transient ErrorCode COPCOM299EuiCannotDeleteAdtAssociatedWithAd = new ErrorCode(Category.COM,
            299, "COPCOM299EuiCannotDeleteAdtAssociatedWithAd"); //$NON-NLS-1$

    /**
     * Code 1300.
     */
    public static final transient ErrorCode COPCOM300ExmlimportFile_NotUTF8Encoded = new ErrorCode(Category.COM, 300,
            "COPCOM300ExmlimportFile_NotUTF8Encoded"); //$NON-NLS-1$

    /**
     * Code 1301.
     */
    public static final transient ErrorCode COPCOM301ExmlimportErrorOccurred = new ErrorCode(Category.COM, 301,
            "COPCOM301ExmlimportErrorOccurred"); //$NON-NLS-1$

    /**
     * Code 1302.
     */
    public static final transient ErrorCode COPCOM302EduplicatePortNumber = new ErrorCode(Category.COM, 302,
            "COPCOM302EduplicatePortNumber"); //$NON-NLS-1$

    /**
     * Code 1303. JEE offset 80 (3080) has similar wording under its own name.
     */
    public static final transient ErrorCode COPCOM303EduplicateName = new ErrorCode(Category.COM, 303,
            "COPCOM303EduplicateName"); //$NON-NLS-1$

    /**
     * Code 1304.
     */
    public static final transient ErrorCode COPCOM304EApplicationNotInMaintenance = new ErrorCode(Category.COM, 304,
            "COPCOM304EApplicationNotInMaintenance"); //$NON-NLS-1$

    /**
     * Code 1305.
     */
    public static final transient ErrorCode COPCOM305ExmlImportCommandUsageError = new ErrorCode(Category.COM, 305,
            "COPCOM305ExmlImportCommandUsageError"); //$NON-NLS-1$

    /**
     * Code 1306. The letter after the number here is "I", not "E", but nothing in this class reads
     * that letter. The constant is numbered, registered and looked up exactly like the error
     * constants around it.
     */
    public static final transient ErrorCode COPCOM306IdcmExportCommandUsageInfo = new ErrorCode(Category.COM, 306,
            "COPCOM306IdcmExportCommandUsageInfo"); //$NON-NLS-1$

    /**
     * Offset 429 jumps past 307 to 428. The result is 1429, still inside the COM block because the
     * offset is below 1000.
     */
    public static final transient ErrorCode COPCOM429EdcmScriptTypeNotSupported = new ErrorCode(Category.COM, 429,
            "COPCOM429EdcmScriptTypeNotSupported"); //$NON-NLS-1$

    // JEE Start (~3000)
    public static final transient ErrorCode COPJEE001EatAppModuleNotFound = new ErrorCode(Category.JEE, 1,
            "COPJEE001EatAppModuleNotFound"); //$NON-NLS-1$

    /**
     * JEE offset 2 gives 3002. Because JEE's base is 3000, these offsets can repeat COM's small
     * numbers without producing equal codes.
     */
    public static final transient ErrorCode COPJEE002EatDcfException = new ErrorCode(Category.JEE, 2,
            "COPJEE002EatDcfException"); //$NON-NLS-1$

    /**
     * Code 3003.
     */
    public static final transient ErrorCode COPJEE003EatDuplicateHostingAttempt = new ErrorCode(Category.JEE, 3,
            "COPJEE003EatDuplicateHostingAttempt"); //$NON-NLS-1$

    /**
     * Code 3004.
     */
    public static final transient ErrorCode COPJEE004EatIncompatibleDcmObject = new ErrorCode(Category.JEE, 4,
            "COPJEE004EatIncompatibleDcmObject"); //$NON-NLS-1$

    /**
     * The category is written as ErrorCode.Category.JEE from here on. Inside this class that names
     * the same nested class as plain Category, so the result is still 3000 + 5 = 3005.
     */
    public static final transient ErrorCode COPJEE005EatIncorrectNttNodeDefinition              = new ErrorCode(ErrorCode.Category.JEE,5, "COPJEE005EatIncorrectNttNodeDefinition");

    /**
     * Code 3006.
     */
    public static final transient ErrorCode COPJEE006EatLdtNodeCannotHaveMultipleInstances      = new ErrorCode(ErrorCode.Category.JEE,6, "COPJEE006EatLdtNodeCannotHaveMultipleInstances");

    /**
     * Code 3007.
     */
    public static final transient ErrorCode COPJEE007EatNullDestinationForConfigItem      = new ErrorCode(ErrorCode.Category.JEE,7, "COPJEE007EatNullDestinationForConfigItem");

    /**
     * Code 3008.
     */
    public static final transient ErrorCode COPJEE008EatNullSourceForConfigItem      = new ErrorCode(ErrorCode.Category.JEE,8, "COPJEE008EatNullSourceForConfigItem");

    /**
     * Code 3009.
     */
    public static final transient ErrorCode COPJEE009EatUnsupportedFeature      = new ErrorCode(ErrorCode.Category.JEE,9, "COPJEE009EatUnsupportedFeature");

    /**
     * Code 3010.
     */
    public static final transient ErrorCode COPJEE010EatUnsupportedLdtNodeType      = new ErrorCode(ErrorCode.Category.JEE,10, "COPJEE010EatUnsupportedLdtNodeType");

    /**
     * Code 3011.
     */
    public static final transient ErrorCode COPJEE011EattempttoAccessConfigInstanceBeforeInit     = new ErrorCode(ErrorCode.Category.JEE,11, "COPJEE011EattempttoAccessConfigInstanceBeforeInit");

    /**
     * Code 3012.
     */
    public static final transient ErrorCode COPJEE012EcannotAddServer     = new ErrorCode(ErrorCode.Category.JEE,12, "COPJEE012EcannotAddServer");

    /**
     * Code 3013.
     */
    public static final transient ErrorCode COPJEE013EcannotInitDeploymentRequest     = new ErrorCode(ErrorCode.Category.JEE,13, "COPJEE013EcannotInitDeploymentRequest");

    /**
     * Code 3014.
     */
    public static final transient ErrorCode COPJEE014EccDEDriverError_MissingInteraction     = new ErrorCode(ErrorCode.Category.JEE,14, "COPJEE014EccDEDriverError_MissingInteraction");

    /**
     * Code 3015.
     */
    public static final transient ErrorCode COPJEE015EccHostSystemwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,15, "COPJEE015EccHostSystemwasnotfoundforid_");

    /**
     * Code 3016.
     */
    public static final transient ErrorCode COPJEE016EccLicenseBrokerwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,16, "COPJEE016EccLicenseBrokerwasnotfoundforid_");

    /**
     * Code 3017.
     */
    public static final transient ErrorCode COPJEE017EccNotenoughdataCl_lusterPoolIdnull     = new ErrorCode(ErrorCode.Category.JEE,17, "COPJEE017EccNotenoughdataCl_lusterPoolIdnull");

    /**
     * Code 3018.
     */
    public static final transient ErrorCode COPJEE018EccNotenoughdataCl_ullandPoolIdnull     = new ErrorCode(ErrorCode.Category.JEE,18, "COPJEE018EccNotenoughdataCl_ullandPoolIdnull");

    /**
     * Code 3019.
     */
    public static final transient ErrorCode COPJEE019EccSoftwareProductwasnotfoundforid_     = new ErrorCode(ErrorCode.Category.JEE,19, "COPJEE019EccSoftwareProductwasnotfoundforid_");

    /**
     * Code 3020.
     */
    public static final transient ErrorCode COPJEE020EccUnexpectedKanah_edentialstypeid_     = new ErrorCode(ErrorCode.Category.JEE,20, "COPJEE020EccUnexpectedKanah_edentialstypeid_");

    /**
     * Code 3021.
     */
    public static final transient ErrorCode COPJEE021EccUnexpectedKanah_requestdomainid_     = new ErrorCode(ErrorCode.Category.JEE,21, "COPJEE021EccUnexpectedKanah_requestdomainid_");

    /**
     * Code 3022.
     */
    public static final transient ErrorCode COPJEE022EccUnexpectedKanahaerrorpoolid_     = new ErrorCode(ErrorCode.Category.JEE,22, "COPJEE022EccUnexpectedKanahaerrorpoolid_");

    /**
     * Code 3023.
     */
    public static final transient ErrorCode COPJEE023EccUnexpectedKanahaerrorworkflowid_     = new ErrorCode(ErrorCode.Category.JEE,23, "COPJEE023EccUnexpectedKanahaerrorworkflowid_");

    /**
     * Code 3024.
     */
    public static final transient ErrorCode COPJEE024EccUnexpectedconfi_anewoneDriverId_     = new ErrorCode(ErrorCode.Category.JEE,24, "COPJEE024EccUnexpectedconfi_anewoneDriverId_");

    /**
     * Code 3025.
     */
    public static final transient ErrorCode COPJEE025EccUnexpecteddeplo_idlockmanagerid_     = new ErrorCode(ErrorCode.Category.JEE,25, "COPJEE025EccUnexpecteddeplo_idlockmanagerid_");

    /**
     * Code 3026.
     */
    public static final transient ErrorCode COPJEE026EdcmCannotAddNewSubnet     = new ErrorCode(ErrorCode.Category.JEE,26, "COPJEE026EdcmCannotAddNewSubnet");

    /**
     * Code 3027.
     */
    public static final transient ErrorCode COPJEE027EdcmCantCopyStackCredentials     = new ErrorCode(ErrorCode.Category.JEE,27, "COPJEE027EdcmCantCopyStackCredentials");

    /**
     * Code 3028.
     */
    public static final transient ErrorCode COPJEE028EdcmCantIdentifyCredentialsType     = new ErrorCode(ErrorCode.Category.JEE,28, "COPJEE028EdcmCantIdentifyCredentialsType");

    /**
     * Code 3029.
     */
    public static final transient ErrorCode COPJEE029EdcmInvalidAssociation     = new ErrorCode(ErrorCode.Category.JEE,29, "COPJEE029EdcmInvalidAssociation");

    /**
     * Code 3030. COM offset 78 has similar wording and registers as 1078; the different prefixes
     * keep both name keys.
     */
    public static final transient ErrorCode COPJEE030EdcmNotInMaintenance     = new ErrorCode(ErrorCode.Category.JEE,30, "COPJEE030EdcmNotInMaintenance");

    /**
     * Code 3031.
     */
    public static final transient ErrorCode COPJEE031EdcmObjectNotFound     = new ErrorCode(ErrorCode.Category.JEE,31, "COPJEE031EdcmObjectNotFound");

    /**
     * Code 3032. COM offset 98 has similar wording as 1098; both are registered separately.
     */
    public static final transient ErrorCode COPJEE032EdcmUnknownDatabaseType     = new ErrorCode(ErrorCode.Category.JEE,32, "COPJEE032EdcmUnknownDatabaseType");

    /**
     * Code 3033.
     */
    public static final transient ErrorCode COPJEE033EdeCannotFindMonitoringAppResourceAssoc     = new ErrorCode(ErrorCode.Category.JEE,33, "COPJEE033EdeCannotFindMonitoringAppResourceAssoc");

    /**
     * Code 3034.
     */
    public static final transient ErrorCode COPJEE034EdeCannotFindPasswordCredentials     = new ErrorCode(ErrorCode.Category.JEE,34, "COPJEE034EdeCannotFindPasswordCredentials");

    /**
     * Code 3035.
     */
    public static final transient ErrorCode COPJEE035EdeCannotFindRSACredentials     = new ErrorCode(ErrorCode.Category.JEE,35, "COPJEE035EdeCannotFindRSACredentials");

    /**
     * Code 3036. PEZ offset 87 (4087) and TDM offset 84 (5084) have similar wording under their
     * own prefixes.
     */
    public static final transient ErrorCode COPJEE036EdeCannotFindSNMPCredentials     = new ErrorCode(ErrorCode.Category.JEE,36, "COPJEE036EdeCannotFindSNMPCredentials");

    /**
     * Code 3037.
     */
    public static final transient ErrorCode COPJEE037EdeCannotFindSoftwareAssoc     = new ErrorCode(ErrorCode.Category.JEE,37, "COPJEE037EdeCannotFindSoftwareAssoc");

    /**
     * Code 3038.
     */
    public static final transient ErrorCode COPJEE038EdeCannotFindUserCredentials     = new ErrorCode(ErrorCode.Category.JEE,38, "COPJEE038EdeCannotFindUserCredentials");

    /**
     * Code 3039.
     */
    public static final transient ErrorCode COPJEE039EdeInvalidArgument     = new ErrorCode(ErrorCode.Category.JEE,39, "COPJEE039EdeInvalidArgument");

    /**
     * Code 3040.
     */
    public static final transient ErrorCode COPJEE040EdeInvalidVariableValue     = new ErrorCode(ErrorCode.Category.JEE,40, "COPJEE040EdeInvalidVariableValue");

    /**
     * Code 3041.
     */
    public static final transient ErrorCode COPJEE041EdeNoWorkflowForLogicalDeviceOperation     = new ErrorCode(ErrorCode.Category.JEE,41, "COPJEE041EdeNoWorkflowForLogicalDeviceOperation");

    /**
     * Code 3042.
     */
    public static final transient ErrorCode COPJEE042EdeRealIPExistsAlready     = new ErrorCode(ErrorCode.Category.JEE,42, "COPJEE042EdeRealIPExistsAlready");

    /**
     * Code 3043.
     */
    public static final transient ErrorCode COPJEE043EejbCannotAddServer     = new ErrorCode(ErrorCode.Category.JEE,43, "COPJEE043EejbCannotAddServer");

    /**
     * Code 3044.
     */
    public static final transient ErrorCode COPJEE044EejbCannotAllocateNewIP     = new ErrorCode(ErrorCode.Category.JEE,44, "COPJEE044EejbCannotAllocateNewIP");

    /**
     * Code 3045.
     */
    public static final transient ErrorCode COPJEE045EejbCannotFindDeviceProtocolPort     = new ErrorCode(ErrorCode.Category.JEE,45, "COPJEE045EejbCannotFindDeviceProtocolPort");

    /**
     * Code 3046.
     */
    public static final transient ErrorCode COPJEE046EejbCannotResolveCredentials     = new ErrorCode(ErrorCode.Category.JEE,46, "COPJEE046EejbCannotResolveCredentials");

    /**
     * Code 3047.
     */
    public static final transient ErrorCode COPJEE047EejbExpiredLicense     = new ErrorCode(ErrorCode.Category.JEE,47, "COPJEE047EejbExpiredLicense");

    /**
     * Code 3048.
     */
    public static final transient ErrorCode COPJEE048EejbInvalidAttribute     = new ErrorCode(ErrorCode.Category.JEE,48, "COPJEE048EejbInvalidAttribute");

    /**
     * Code 3049.
     */
    public static final transient ErrorCode COPJEE049EejbInvalidOperatingMode     = new ErrorCode(ErrorCode.Category.JEE,49, "COPJEE049EejbInvalidOperatingMode");

    /**
     * Code 3050.
     */
    public static final transient ErrorCode COPJEE050EejbInvalidPoolId     = new ErrorCode(ErrorCode.Category.JEE,50, "COPJEE050EejbInvalidPoolId");

    /**
     * Code 3051.
     */
    public static final transient ErrorCode COPJEE051EejbNoDefaultCredentials     = new ErrorCode(ErrorCode.Category.JEE,51, "COPJEE051EejbNoDefaultCredentials");

    /**
     * Code 3052.
     */
    public static final transient ErrorCode COPJEE052EejbNoMoreServersAvailable     = new ErrorCode(ErrorCode.Category.JEE,52, "COPJEE052EejbNoMoreServersAvailable");

    /**
     * Code 3053.
     */
    public static final transient ErrorCode COPJEE053EejbNoNicsForDevice     = new ErrorCode(ErrorCode.Category.JEE,53, "COPJEE053EejbNoNicsForDevice");

    /**
     * Code 3054.
     */
    public static final transient ErrorCode COPJEE054EejbNoOperatingSystem     = new ErrorCode(ErrorCode.Category.JEE,54, "COPJEE054EejbNoOperatingSystem");

    /**
     * Code 3055.
     */
    public static final transient ErrorCode COPJEE055EejbNoSoftwareStack     = new ErrorCode(ErrorCode.Category.JEE,55, "COPJEE055EejbNoSoftwareStack");

    /**
     * Code 3056.
     */
    public static final transient ErrorCode COPJEE056EejbObjectIsLocked     = new ErrorCode(ErrorCode.Category.JEE,56, "COPJEE056EejbObjectIsLocked");

    /**
     * Code 3057.
     */
    public static final transient ErrorCode COPJEE057EejbObjectIsNotLocked     = new ErrorCode(ErrorCode.Category.JEE,57, "COPJEE057EejbObjectIsNotLocked");

    /**
     * Code 3058.
     */
    public static final transient ErrorCode COPJEE058EejbOutOfSoftwareLicenses     = new ErrorCode(ErrorCode.Category.JEE,58, "COPJEE058EejbOutOfSoftwareLicenses");

    /**
     * Code 3059.
     */
    public static final transient ErrorCode COPJEE059EejbRemoteException     = new ErrorCode(ErrorCode.Category.JEE,59, "COPJEE059EejbRemoteException");

    /**
     * Code 3060.
     */
    public static final transient ErrorCode COPJEE060EejbServerInPool     = new ErrorCode(ErrorCode.Category.JEE,60, "COPJEE060EejbServerInPool");

    /**
     * Code 3061.
     */
    public static final transient ErrorCode COPJEE061EejbServerIsAssigned     = new ErrorCode(ErrorCode.Category.JEE,61, "COPJEE061EejbServerIsAssigned");

    /**
     * Code 3062.
     */
    public static final transient ErrorCode COPJEE062EejbServerNotInCluster     = new ErrorCode(ErrorCode.Category.JEE,62, "COPJEE062EejbServerNotInCluster");

    /**
     * Code 3063.
     */
    public static final transient ErrorCode COPJEE063EejbServerNotInPool     = new ErrorCode(ErrorCode.Category.JEE,63, "COPJEE063EejbServerNotInPool");

    /**
     * Code 3064. PEZ offset 56 has similar wording and registers as 4056.
     */
    public static final transient ErrorCode COPJEE064EfaultManagementException     = new ErrorCode(ErrorCode.Category.JEE,64, "COPJEE064EfaultManagementException");

    /**
     * Code 3065.
     */
    public static final transient ErrorCode COPJEE065EincorrectModeForDeploy     = new ErrorCode(ErrorCode.Category.JEE,65, "COPJEE065EincorrectModeForDeploy");

    /**
     * Code 3066.
     */
    public static final transient ErrorCode COPJEE066EinvalidXMLFile     = new ErrorCode(ErrorCode.Category.JEE,66, "COPJEE066EinvalidXMLFile");

    /**
     * Code 3067.
     */
    public static final transient ErrorCode COPJEE067EinvalidXMLFile_noDriverForXML     = new ErrorCode(ErrorCode.Category.JEE,67, "COPJEE067EinvalidXMLFile_noDriverForXML");

    /**
     * Code 3068.
     */
    public static final transient ErrorCode COPJEE068EmissingRequestParameter     = new ErrorCode(ErrorCode.Category.JEE,68, "COPJEE068EmissingRequestParameter");

    /**
     * Code 3069.
     */
    public static final transient ErrorCode COPJEE069EnicIDrequiredForMultipleNICdevice     = new ErrorCode(ErrorCode.Category.JEE,69, "COPJEE069EnicIDrequiredForMultipleNICdevice");

    /**
     * Code 3070.
     */
    public static final transient ErrorCode COPJEE070EobsoleteRecommendation     = new ErrorCode(ErrorCode.Category.JEE,70, "COPJEE070EobsoleteRecommendation");

    /**
     * Code 3071.
     */
    public static final transient ErrorCode COPJEE071EuiApplicationReservationConflict     = new ErrorCode(ErrorCode.Category.JEE,71, "COPJEE071EuiApplicationReservationConflict");

    /**
     * Code 3072.
     */
    public static final transient ErrorCode COPJEE072EuiCannotCreateMonAppConfigGroupAssociation     = new ErrorCode(ErrorCode.Category.JEE,72, "COPJEE072EuiCannotCreateMonAppConfigGroupAssociation");

    /**
     * Code 3073.
     */
    public static final transient ErrorCode COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation     = new ErrorCode(ErrorCode.Category.JEE,73, "COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation");

    /**
     * Code 3074.
     */
    public static final transient ErrorCode COPJEE074EuiCantDeleteCategoryChildrenExist     = new ErrorCode(ErrorCode.Category.JEE,74, "COPJEE074EuiCantDeleteCategoryChildrenExist");

    /**
     * Code 3075.
     */
    public static final transient ErrorCode COPJEE075EuiCantDeleteCategoryModelsExist     = new ErrorCode(ErrorCode.Category.JEE,75, "COPJEE075EuiCantDeleteCategoryModelsExist");

    /**
     * Code 3076.
     */
    public static final transient ErrorCode COPJEE076EuiCantDeleteIterfaceRealIPExists     = new ErrorCode(ErrorCode.Category.JEE,76, "COPJEE076EuiCantDeleteIterfaceRealIPExists");

    /**
     * Code 3077.
     */
    public static final transient ErrorCode COPJEE077EuiCantDeleteIterfaceRoutesExist     = new ErrorCode(ErrorCode.Category.JEE,77, "COPJEE077EuiCantDeleteIterfaceRoutesExist");

    /**
     * Code 3078.
     */
    public static final transient ErrorCode COPJEE078EuiCantDeleteModelReferencesExist     = new ErrorCode(ErrorCode.Category.JEE,78, "COPJEE078EuiCantDeleteModelReferencesExist");

    /**
     * Code 3079.
     */
    public static final transient ErrorCode COPJEE079EuiDataCenterError     = new ErrorCode(ErrorCode.Category.JEE,79, "COPJEE079EuiDataCenterError");

    /**
     * Code 3080.
     */
    public static final transient ErrorCode COPJEE080EuiDuplicateName     = new ErrorCode(ErrorCode.Category.JEE,80, "COPJEE080EuiDuplicateName");

    /**
     * Code 3081.
     */
    public static final transient ErrorCode COPJEE081EuiErrorInvokingEJB     = new ErrorCode(ErrorCode.Category.JEE,81, "COPJEE081EuiErrorInvokingEJB");

    /**
     * Code 3082.
     */
    public static final transient ErrorCode COPJEE082EuiErrorLoadingDatasource     = new ErrorCode(ErrorCode.Category.JEE,82, "COPJEE082EuiErrorLoadingDatasource");

    /**
     * Code 3083.
     */
    public static final transient ErrorCode COPJEE083EuiInvalidCharacters     = new ErrorCode(ErrorCode.Category.JEE,83, "COPJEE083EuiInvalidCharacters");

    /**
     * Code 3084.
     */
    public static final transient ErrorCode COPJEE084EuiInvalidPosition     = new ErrorCode(ErrorCode.Category.JEE,84, "COPJEE084EuiInvalidPosition");

    /**
     * Code 3085.
     */
    public static final transient ErrorCode COPJEE085EuiManagedSystemNotFound     = new ErrorCode(ErrorCode.Category.JEE,85, "COPJEE085EuiManagedSystemNotFound");

    /**
     * Code 3086.
     */
    public static final transient ErrorCode COPJEE086EuiMustSelectMonitorConfig     = new ErrorCode(ErrorCode.Category.JEE,86, "COPJEE086EuiMustSelectMonitorConfig");

    /**
     * Code 3087.
     */
    public static final transient ErrorCode COPJEE087EuiNoRequestDomain     = new ErrorCode(ErrorCode.Category.JEE,87, "COPJEE087EuiNoRequestDomain");

    /**
     * Code 3088.
     */
    public static final transient ErrorCode COPJEE088EuiNoWorkflow     = new ErrorCode(ErrorCode.Category.JEE,88, "COPJEE088EuiNoWorkflow");

    /**
     * Code 3089.
     */
    public static final transient ErrorCode COPJEE089EuiNotClearWhichPort     = new ErrorCode(ErrorCode.Category.JEE,89, "COPJEE089EuiNotClearWhichPort");

    /**
     * Code 3090.
     */
    public static final transient ErrorCode COPJEE090EuiNotConnectedToAnyPorts     = new ErrorCode(ErrorCode.Category.JEE,90, "COPJEE090EuiNotConnectedToAnyPorts");

    /**
     * Code 3091.
     */
    public static final transient ErrorCode COPJEE091EuiNotEnoughDataForReport     = new ErrorCode(ErrorCode.Category.JEE,91, "COPJEE091EuiNotEnoughDataForReport");

    /**
     * Code 3092.
     */
    public static final transient ErrorCode COPJEE092EuiPEPWithSameTypeAndPort     = new ErrorCode(ErrorCode.Category.JEE,92, "COPJEE092EuiPEPWithSameTypeAndPort");

    /**
     * Code 3093.
     */
    public static final transient ErrorCode COPJEE093EuiPositionTaken     = new ErrorCode(ErrorCode.Category.JEE,93, "COPJEE093EuiPositionTaken");

    /**
     * Code 3094.
     */
    public static final transient ErrorCode COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup     = new ErrorCode(ErrorCode.Category.JEE,94, "COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup");

    /**
     * Code 3095.
     */
    public static final transient ErrorCode COPJEE095EuiReservationEndTimeError     = new ErrorCode(ErrorCode.Category.JEE,95, "COPJEE095EuiReservationEndTimeError");

    /**
     * Code 3096.
     */
    public static final transient ErrorCode COPJEE096EuiServersInChassis     = new ErrorCode(ErrorCode.Category.JEE,96, "COPJEE096EuiServersInChassis");

    /**
     * Code 3097.
     */
    public static final transient ErrorCode COPJEE097EuiSoftwareProductInStack     = new ErrorCode(ErrorCode.Category.JEE,97, "COPJEE097EuiSoftwareProductInStack");

    /**
     * Code 3098.
     */
    public static final transient ErrorCode COPJEE098EuiSoftwareProductInstalled     = new ErrorCode(ErrorCode.Category.JEE,98, "COPJEE098EuiSoftwareProductInstalled");

    /**
     * Code 3099.
     */
    public static final transient ErrorCode COPJEE099EuiSoftwareStackInstalled     = new ErrorCode(ErrorCode.Category.JEE,99, "COPJEE099EuiSoftwareStackInstalled");

    /**
     * Code 3100.
     */
    public static final transient ErrorCode COPJEE100EuiSwitchPortAlreadyOccupied     = new ErrorCode(ErrorCode.Category.JEE,100, "COPJEE100EuiSwitchPortAlreadyOccupied");

    /**
     * Code 3101.
     */
    public static final transient ErrorCode COPJEE101EuiUnexpectedUIError     = new ErrorCode(ErrorCode.Category.JEE,101, "COPJEE101EuiUnexpectedUIError");

    /**
     * Code 3102.
     */
    public static final transient ErrorCode COPJEE102EuiUnsupportedObjectType     = new ErrorCode(ErrorCode.Category.JEE,102, "COPJEE102EuiUnsupportedObjectType");

    /**
     * Code 3103.
     */
    public static final transient ErrorCode COPJEE103EunexpectedDeploymentEngineError     = new ErrorCode(ErrorCode.Category.JEE,103, "COPJEE103EunexpectedDeploymentEngineError");

    /**
     * Code 3104.
     */
    public static final transient ErrorCode COPJEE104EunexpectedDeploymentError     = new ErrorCode(ErrorCode.Category.JEE,104, "COPJEE104EunexpectedDeploymentError");

    /**
     * Code 3105, the last of the contiguous JEE run that starts at offset 1.
     */
    public static final transient ErrorCode COPJEE105EunexpectedKanahaException     = new ErrorCode(ErrorCode.Category.JEE,105, "COPJEE105EunexpectedKanahaException");

    /**
     * Offset 202 follows 105, so JEE codes 3106 through 3201 are not registered by any constant
     * here. This one is 3202.
     */
    public static final transient ErrorCode COPJEE202EDeviceActionAdd     = new ErrorCode(ErrorCode.Category.JEE,202, "COPJEE202EDeviceActionAdd");

    /**
     * Code 3203.
     */
    public static final transient ErrorCode COPJEE203ESoftwareProductAdd     = new ErrorCode(ErrorCode.Category.JEE,203, "COPJEE203ESoftwareProductAdd");

    /**
     * Code 3204.
     */
    public static final transient ErrorCode COPJEE204ESoftwareStackAdd     = new ErrorCode(ErrorCode.Category.JEE,204, "COPJEE204ESoftwareStackAdd");

    /**
     * Code 3205. Tab characters in the alignment are just whitespace.
     */
    public static final transient ErrorCode	COPJEE205EatUnexpectedRequirement    				= new ErrorCode(ErrorCode.Category.JEE,205, "COPJEE205EatUnexpectedRequirement");

    /**
     * Code 3206.
     */
    public static final transient ErrorCode	COPJEE206EReportPropertiesFileNotFound   			= new ErrorCode(ErrorCode.Category.JEE,206, "COPJEE206EReportPropertiesFileNotFound");

    /**
     * Writing "final static" instead of "static final" changes nothing; the constant is built and
     * registered the same way, as 3207.
     */
    public final static transient ErrorCode COPJEE207EDiscoveryNotSelected              = new ErrorCode(ErrorCode.Category.JEE, 207, "COPJEE207EDiscoveryNotSelected");
	/**
	 * Code 3208.
	 */
	public final static transient ErrorCode COPJEE208EDiscoveryAlreadyAssociated        = new ErrorCode(ErrorCode.Category.JEE, 208, "COPJEE208EDiscoveryAlreadyAssociated");
	/**
	 * Code 3209.
	 */
	public final static transient ErrorCode COPJEE209ECannotCreateDiscoveryAssociation  = new ErrorCode(ErrorCode.Category.JEE, 209, "COPJEE209ECannotCreateDiscoveryAssociation");
	/**
	 * Code 3210.
	 */
	public final static transient ErrorCode COPJEE210ECannotDeleteDiscoveryAssociation  = new ErrorCode(ErrorCode.Category.JEE, 210, "COPJEE210ECannotDeleteDiscoveryAssociation");
	
	/**
	 * Code 3211.
	 */
	public final static transient ErrorCode COPJEE211EValidationFailure       = new ErrorCode(ErrorCode.Category.JEE, 211, "COPJEE211EValidationFailure");
	/**
	 * Code 3212.
	 */
	public final static transient ErrorCode COPJEE212ELASValidationFailure    = new ErrorCode(ErrorCode.Category.JEE, 212, "COPJEE212ELASValidationFailure");
	/**
	 * Code 3213.
	 */
	public final static transient ErrorCode COPJEE213ELDTValidationFailure    = new ErrorCode(ErrorCode.Category.JEE, 213, "COPJEE213ELDTValidationFailure");
	/**
	 * Code 3214. The next offset used is 217, so 3215 and 3216 are not registered.
	 */
	public final static transient ErrorCode COPJEE214ENoCorrespondingLDTNodeFound  = new ErrorCode(ErrorCode.Category.JEE, 214, "COPJEE214ENoCorrespondingLDTNodeFound");   	

	/**
	 * Code 3217.
	 */
	public final static transient ErrorCode COPJEE217ESoftwareRegistryFailure        = new ErrorCode(ErrorCode.Category.JEE, 217, "COPJEE217ESoftwareRegistryFailure");
	/**
	 * Code 3218. The name key is the string exactly as written, lower-cased, so a lookup has to
	 * use this spelling.
	 */
	public final static transient ErrorCode COPJEE218ENetworkAddressMemberShipTypeNotSuppoerted        = new ErrorCode(ErrorCode.Category.JEE, 218, "COPJEE218ENetworkAddressMemberShipTypeNotSuppoerted");
	
	/**
	 * Code 3221, after a gap at 3219 and 3220.
	 */
	public final static transient ErrorCode COPJEE221ENTTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 221, "COPJEE221ENTTNameAlreadyExists");
    /**
     * Code 3222.
     */
    public final static transient ErrorCode COPJEE222EADTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 222, "COPJEE222EADTNameAlreadyExists");
    /**
     * Code 3223.
     */
    public final static transient ErrorCode COPJEE223EDCFNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 223, "COPJEE223EDCFNameAlreadyExists");
    /**
     * Code 3224.
     */
    public final static transient ErrorCode COPJEE224ELASNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 224, "COPJEE224ELASNameAlreadyExists");
    /**
     * Code 3225.
     */
    public final static transient ErrorCode COPJEE225ELDTNameAlreadyExists     = new ErrorCode(ErrorCode.Category.JEE, 225, "COPJEE225ELDTNameAlreadyExists");
    /**
     * Code 3226.
     */
    public final static transient ErrorCode COPJEE226ELASNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 226, "COPJEE226ELASNameNotFound");
    /**
     * Code 3227.
     */
    public final static transient ErrorCode COPJEE227ELDTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 227, "COPJEE227ELDTNameNotFound");
    /**
     * Code 3228.
     */
    public final static transient ErrorCode COPJEE228ENTTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 228, "COPJEE228ENTTNameNotFound");
    /**
     * Code 3229.
     */
    public final static transient ErrorCode COPJEE229EADTNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 229, "COPJEE229EADTNameNotFound");
    /**
     * Code 3230.
     */
    public final static transient ErrorCode COPJEE230EDCFNameNotFound     = new ErrorCode(ErrorCode.Category.JEE, 230, "COPJEE230EDCFNameNotFound");
	
    /**
     * Code 3231.
     */
    public final static transient ErrorCode COPJEE231ETargetModuleNotFound       = new ErrorCode(ErrorCode.Category.JEE, 231, "COPJEE231ETargetModuleNotFound");
    /**
     * Code 3232.
     */
    public final static transient ErrorCode COPJEE232EUnknownSoftwareModuleType  = new ErrorCode(ErrorCode.Category.JEE, 232, "COPJEE232EUnknownSoftwareModuleType");
    /**
     * Code 3233.
     */
    public final static transient ErrorCode COPJEE233ETemplateNotParameterized    = new ErrorCode(ErrorCode.Category.JEE, 233, "COPJEE233ETemplateNotParameterized");
    /**
     * Code 3234.
     */
    public final static transient ErrorCode COPJEE234ENoHostedModuleTypeSpecified = new ErrorCode(ErrorCode.Category.JEE, 234, "COPJEE234ENoHostedModuleTypeSpecified");
    /**
     * Code 3235. Offset 236 is not used, so the next constant is 3237.
     */
    public final static transient ErrorCode COPJEE235EejbNoMoreServersAvailableInCluster = new ErrorCode(ErrorCode.Category.JEE, 235, "COPJEE235EejbNoMoreServersAvailableInCluster");	
    /**
     * Code 3237.
     */
    public final static transient ErrorCode COPJEE237EValueForParameterizableAttributeNotAvailable  = new ErrorCode(ErrorCode.Category.JEE, 237, "COPJEE237EValueForParameterizableAttributeNotAvailable");
    /**
     * Code 3240, after offsets 238 and 239, which no constant here uses.
     */
    public final static transient ErrorCode COPJEE240EUnableToCreateDeploymentPlan = new ErrorCode(ErrorCode.Category.JEE, 240, "COPJEE240EUnableToCreateDeploymentPlan");
    /**
     * Code 3241.
     */
    public final static transient ErrorCode COPJEE241ENotEnoughMachinesForCluster = new ErrorCode(ErrorCode.Category.JEE, 241, "COPJEE241ENotEnoughMachinesForCluster");
    /**
     * Code 3242.
     */
    public final static transient ErrorCode COPJEE242ENotEnoughMachinesForPool = new ErrorCode(ErrorCode.Category.JEE, 242, "COPJEE242ENotEnoughMachinesForPool");
    /**
     * Code 3243.
     */
    public final static transient ErrorCode COPJEE243ENotEnoughMachinesInPool = new ErrorCode(ErrorCode.Category.JEE, 243, "COPJEE243ENotEnoughMachinesInPool");
    /**
     * Code 3244.
     */
    public final static transient ErrorCode COPJEE244ECannotRetrieveServerInfo = new ErrorCode(ErrorCode.Category.JEE, 244, "COPJEE244ECannotRetrieveServerInfo");
    /**
     * Code 3245.
     */
    public final static transient ErrorCode COPJEE245EDPNeedsARouter = new ErrorCode(ErrorCode.Category.JEE, 245, "COPJEE245EDPNeedsARouter");
    /**
     * Code 3246.
     */
    public final static transient ErrorCode COPJEE246EDPNeedsALoadBalancer = new ErrorCode(ErrorCode.Category.JEE, 246, "COPJEE246EDPNeedsALoadBalancer");
    /**
     * Code 3247.
     */
    public final static transient ErrorCode COPJEE247ENoValidSoftwareStack = new ErrorCode(ErrorCode.Category.JEE, 247, "COPJEE247ENoValidSoftwareStack");
    /**
     * Code 3248.
     */
    public final static transient ErrorCode COPJEE248EAtLeastOneAdminSubnetNeeded = new ErrorCode(ErrorCode.Category.JEE, 248, "COPJEE248EAtLeastOneAdminSubnetNeeded");
    /**
     * Code 3249.
     */
    public final static transient ErrorCode COPJEE249ECantGetSwitchPortForNic = new ErrorCode(ErrorCode.Category.JEE, 249, "COPJEE249ECantGetSwitchPortForNic");
    /**
     * Code 3250.
     */
    public final static transient ErrorCode COPJEE250ENotEnoughNicsForServer = new ErrorCode(ErrorCode.Category.JEE, 250, "COPJEE250ENotEnoughNicsForServer");
    /**
     * Code 3251.
     */
    public final static transient ErrorCode COPJEE251EServerDoesNotMeetHwdReqs = new ErrorCode(ErrorCode.Category.JEE, 251, "COPJEE251EServerDoesNotMeetHwdReqs");
    /**
     * Code 3252.
     */
    public final static transient ErrorCode COPJEE252EPoolNotAppropriateForCluster = new ErrorCode(ErrorCode.Category.JEE, 252, "COPJEE252EPoolNotAppropriateForCluster");
    /**
     * Code 3253.
     */
    public final static transient ErrorCode COPJEE253ENoPoolDefinedForCluster = new ErrorCode(ErrorCode.Category.JEE, 253, "COPJEE253ENoPoolDefinedForCluster");
    /**
     * Code 3254.
     */
    public final static transient ErrorCode COPJEE254EFailedToGetSwitchForNic = new ErrorCode(ErrorCode.Category.JEE, 254, "COPJEE254EFailedToGetSwitchForNic");
    /**
     * Code 3255.
     */
    public final static transient ErrorCode COPJEE255ENicInAnotherVlanAlready = new ErrorCode(ErrorCode.Category.JEE, 255, "COPJEE255ENicInAnotherVlanAlready");
    /**
     * Code 3256.
     */
    public final static transient ErrorCode COPJEE256EServerDoesNotHaveCorrectNoOfNics = new ErrorCode(ErrorCode.Category.JEE, 256, "COPJEE256EServerDoesNotHaveCorrectNoOfNics");
    /**
     * Code 3257.
     */
    public final static transient ErrorCode COPJEE257ENoIpSystemCanHostModuleTypes = new ErrorCode(ErrorCode.Category.JEE, 257, "COPJEE257ENoIpSystemCanHostModuleTypes");
    /**
     * Code 3258.
     */
    public final static transient ErrorCode COPJEE258EMisconfiguredCluster = new ErrorCode(ErrorCode.Category.JEE, 258, "COPJEE258EMisconfiguredCluster");
    /**
     * Code 3259.
     */
    public final static transient ErrorCode COPJEE259ELoadBalancerNotUsable = new ErrorCode(ErrorCode.Category.JEE, 259, "COPJEE259ELoadBalancerNotUsable");
    /**
     * Code 3260.
     */
    public final static transient ErrorCode COPJEE260ENoLoadBalancerFoundForCluster = new ErrorCode(ErrorCode.Category.JEE, 260, "COPJEE260ENoLoadBalancerFoundForCluster");
    /**
     * Code 3261.
     */
    public final static transient ErrorCode COPJEE261ECannotRealizeConfiguration = new ErrorCode(ErrorCode.Category.JEE, 261, "COPJEE261ECannotRealizeConfiguration");
    /**
     * Code 3263; offset 262 is skipped.
     */
    public final static transient ErrorCode COPJEE263ECannotInitializeStaticData = new ErrorCode(ErrorCode.Category.JEE, 263, "COPJEE263ECannotInitializeStaticData");
    /**
     * Code 3264.
     */
    public final static transient ErrorCode COPJEE264ESwitchAlreadyInDCF = new ErrorCode(ErrorCode.Category.JEE, 264, "COPJEE264ESwitchAlreadyInDCF");
    /**
     * Code 3265.
     */
    public final static transient ErrorCode COPJEE265ESwitchFabricNotInDCF = new ErrorCode(ErrorCode.Category.JEE, 265, "COPJEE265ESwitchFabricNotInDCF");
    /**
     * Code 3266.
     */
    public final static transient ErrorCode COPJEE266ESwitchNotInSwitchFabric = new ErrorCode(ErrorCode.Category.JEE, 266, "COPJEE266ESwitchNotInSwitchFabric");
    /**
     * Code 3267.
     */
    public final static transient ErrorCode COPJEE267ESwitchFabricAlreadyAssignedToDCF = new ErrorCode(ErrorCode.Category.JEE, 267, "COPJEE267ESwitchFabricAlreadyAssignedToDCF");
    /**
     * Code 3268.
     */
    public final static transient ErrorCode COPJEE268EDCMObjectAlreadyPartOfDCF = new ErrorCode(ErrorCode.Category.JEE, 268, "COPJEE268EDCMObjectAlreadyPartOfDCF");
    /**
     * Code 3269.
     */
    public final static transient ErrorCode COPJEE269EDcmObjectTypeNotSupportedInDCF = new ErrorCode(ErrorCode.Category.JEE, 269, "COPJEE269EDcmObjectTypeNotSupportedInDCF");
    /**
     * Code 3270. TDM offset 59 has similar wording and registers as 5059.
     */
    public final static transient ErrorCode COPJEE270EDatabaseConnectionError = new ErrorCode(ErrorCode.Category.JEE, 270, "COPJEE270EDatabaseConnectionError");
    /**
     * Code 3271.
     */
    public final static transient ErrorCode COPJEE271ELocationUIException = new ErrorCode(ErrorCode.Category.JEE, 271, "COPJEE271ELocationUIException");
    /**
     * Code 3272.
     */
    public final static transient ErrorCode COPJEE272ELocationProblemID = new ErrorCode(ErrorCode.Category.JEE, 272, "COPJEE272ELocationProblemID");
    /**
     * Code 3273.
     */
    public final static transient ErrorCode COPJEE273ECannotDeleteSwitchFabricHasSwitches = new ErrorCode(ErrorCode.Category.JEE,273, "COPJEE273ECannotDeleteSwitchFabricHasSwitches");
    /**
     * Code 3274.
     */
    public final static transient ErrorCode COPJEE274EInvalidNetworkTopologyTemplate = new ErrorCode(ErrorCode.Category.JEE,274, "COPJEE274EInvalidNetworkTopologyTemplate");
    /**
     * Code 3275.
     */
    public final static transient ErrorCode COPJEE275EDefinedInterfaceNotUsed = new ErrorCode(ErrorCode.Category.JEE,275, "COPJEE275EDefinedInterfaceNotUsed");
    /**
     * Code 3276.
     */
    public final static transient ErrorCode COPJEE276EInterfaceNotConfiguredProperly = new ErrorCode(ErrorCode.Category.JEE,276, "COPJEE276EInterfaceNotConfiguredProperly");
    /**
     * Code 3277.
     */
    public final static transient ErrorCode COPJEE277EIpSystemNotConfiguredProperly = new ErrorCode(ErrorCode.Category.JEE,277, "COPJEE277EIpSystemNotConfiguredProperly");
    /**
     * Code 3278.
     */
    public final static transient ErrorCode COPJEE278ECannotDeleteLoadBalancerDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,278, "COPJEE278ECannotDeleteLoadBalancerDCFAssoc");
    /**
     * Code 3279.
     */
    public final static transient ErrorCode COPJEE279ECannotDeleteSwitchFabricDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,279, "COPJEE279ECannotDeleteSwitchFabricDCFAssoc");
    /**
     * Code 3280.
     */
    public final static transient ErrorCode COPJEE280ECannotDeleteSwitchDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,280, "COPJEE280ECannotDeleteSwitchDCFAssoc");
    /**
     * Code 3281.
     */
    public final static transient ErrorCode COPJEE281ECannotDeleteSparePoolDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,281, "COPJEE281ECannotDeleteSparePoolDCFAssoc");
    /**
     * Code 3282.
     */
    public final static transient ErrorCode COPJEE282ECannotDeleteServerDCFAssoc =new ErrorCode(ErrorCode.Category.JEE,282, "COPJEE282ECannotDeleteServerDCFAssoc");
    /**
     * Code 3283.
     */
    public final static transient ErrorCode COPJEE283ECannotFindObjectByReferenceKey =new ErrorCode(ErrorCode.Category.JEE,283, "COPJEE283ECannotFindObjectByReferenceKey");
    /**
     * Code 3284.
     */
    public final static transient ErrorCode COPJEE284ECannotFindIntegerKey =new ErrorCode(ErrorCode.Category.JEE,284, "COPJEE284ECannotFindIntegerKey");
    /**
     * Code 3285.
     */
    public final static transient ErrorCode COPJEE285ECannotFindFCPortsForSV =new ErrorCode(ErrorCode.Category.JEE,285, "COPJEE285ECannotFindFCPortsForSV");
    /**
     * Code 3286.
     */
    public final static transient ErrorCode COPJEE286ECannotFindICCardsForHost =new ErrorCode(ErrorCode.Category.JEE,286, "COPJEE286ECannotFindICCardsForHost");
    /**
     * Code 3287.
     */
    public final static transient ErrorCode COPJEE287ECannotFindFCPortsForHost =new ErrorCode(ErrorCode.Category.JEE,287, "COPJEE287ECannotFindFCPortsForHost");
    /**
     * Code 3288.
     */
    public final static transient ErrorCode COPJEE288EFailToAddZoneMembers = new ErrorCode(ErrorCode.Category.JEE, 288, "COPJEE288EFailToAddZoneMembers");    
    /**
     * Code 3289; offset 290 is not used.
     */
    public final static transient ErrorCode COPJEE289ENoSuchDeploymentRequestId = new ErrorCode(ErrorCode.Category.JEE, 289, "COPJEE289ENoSuchDeploymentRequestId");

    /**
     * Code 3291.
     */
    public final static transient ErrorCode COPJEE291ENoActiveZoneSetForSanFabric = new ErrorCode(ErrorCode.Category.JEE, 291, "COPJEE291ENoActiveZoneSetForSanFabric");
    /**
     * Code 3292.
     */
    public final static transient ErrorCode COPJEE292ECannotCreatePhysicalConnection = new ErrorCode(ErrorCode.Category.JEE, 292, "COPJEE292ECannotCreatePhysicalConnection");
    /**
     * Code 3293.
     */
    public final static transient ErrorCode COPJEE293ENoValidPortFoundForConnection = new ErrorCode(ErrorCode.Category.JEE, 293, "COPJEE293ENoValidPortFoundForConnection");
    /**
     * Code 3294.
     */
    public final static transient ErrorCode COPJEE294EPortAlreadyAssigned = new ErrorCode(ErrorCode.Category.JEE, 294, "COPJEE294EPortAlreadyAssigned");
    /**
     * Code 3295.
     */
    public final static transient ErrorCode COPJEE295ECannotDeleteReferenceExist = new ErrorCode(ErrorCode.Category.JEE, 295, "COPJEE295ECannotDeleteReferenceExist");
    /**
     * Code 3296.
     */
    public final static transient ErrorCode COPJEE296EFcPortNotBelongToServer = new ErrorCode(ErrorCode.Category.JEE, 296, "COPJEE296EFcPortNotBelongToServer");
    /**
     * Code 3297.
     */
    public final static transient ErrorCode COPJEE297EuiValueIsTooLong = new ErrorCode(ErrorCode.Category.JEE, 297, "COPJEE297EuiValueIsTooLong");
    /**
     * Code 3298.
     */
    public final static transient ErrorCode COPJEE298EuiValueExceedsMaximum = new ErrorCode(ErrorCode.Category.JEE, 298, "COPJEE298EuiValueExceedsMaximum");
    /**
     * Code 3299.
     */
    public final static transient ErrorCode COPJEE299ECannotRealizeDeploymentPlan = new ErrorCode(ErrorCode.Category.JEE, 299, "COPJEE299ECannotRealizeDeploymentPlan");
    

    /**
     * Code 3300.
     */
    public final static transient ErrorCode COPJEE300ELUNWrongFormat = new ErrorCode(ErrorCode.Category.JEE, 300, "COPJEE300ELUNWrongFormat");
    /**
     * Code 3301.
     */
    public final static transient ErrorCode COPJEE301EInvalidSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 301, "COPJEE301EInvalidSizeFormat");
    /**
     * Code 3302.
     */
    public final static transient ErrorCode COPJEE302EInvalidStripSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 302, "COPJEE302EInvalidStripSizeFormat");
    /**
     * Code 3303.
     */
    public final static transient ErrorCode COPJEE303EInvalidConsumableSizeFormat = new ErrorCode(ErrorCode.Category.JEE, 303, "COPJEE303EInvalidConsumableSizeFormat");
    /**
     * Code 3304.
     */
    public final static transient ErrorCode COPJEE304ELunNotAvailable = new ErrorCode(ErrorCode.Category.JEE, 304, "COPJEE304ELunNotAvailable");
    /**
     * Code 3305, the highest JEE code in this class.
     */
    public final static transient ErrorCode COPJEE305EStorageVolumeAlreadyExist = new ErrorCode(ErrorCode.Category.JEE, 305, "COPJEE305EStorageVolumeAlreadyExist");


    
    /**
     * PEZ offset 1 gives 4001. These first PEZ constants use the qualified ErrorCode.Category.PEZ,
     * the same object as Category.PEZ below.
     */
    public final static transient ErrorCode COPPEZ001EaddThresholdValue  = new ErrorCode(ErrorCode.Category.PEZ, 1, "COPPEZ001EaddThresholdValue");
    /**
     * Code 4002.
     */
    public final static transient ErrorCode COPPEZ002EbeyondPredictionHorizon  = new ErrorCode(ErrorCode.Category.PEZ, 2, "COPPEZ002EbeyondPredictionHorizon");
    /**
     * Code 4003.
     */
    public final static transient ErrorCode COPPEZ003EcannotCalculateBreachProbability  = new ErrorCode(ErrorCode.Category.PEZ, 3, "COPPEZ003EcannotCalculateBreachProbability");
    /**
     * Code 4004.
     */
    public final static transient ErrorCode COPPEZ004EcannotCalculateErrorVariance  = new ErrorCode(ErrorCode.Category.PEZ, 4, "COPPEZ004EcannotCalculateErrorVariance");
    /**
     * Code 4005.
     */
    public final static transient ErrorCode COPPEZ005EcannotCreateSNMPConnection  = new ErrorCode(ErrorCode.Category.PEZ, 5, "COPPEZ005EcannotCreateSNMPConnection");
    /**
     * Code 4006.
     */
    public final static transient ErrorCode COPPEZ006EcannotCreateSignalDescriptor  = new ErrorCode(ErrorCode.Category.PEZ, 6, "COPPEZ006EcannotCreateSignalDescriptor");
    /**
     * Code 4007.
     */
    public final static transient ErrorCode COPPEZ007EcannotEstimateInfrastructureNeeds  = new ErrorCode(ErrorCode.Category.PEZ, 7, "COPPEZ007EcannotEstimateInfrastructureNeeds");
    /**
     * Code 4008.
     */
    public final static transient ErrorCode COPPEZ008EcannotEstimateNumberOfServers  = new ErrorCode(ErrorCode.Category.PEZ, 8, "COPPEZ008EcannotEstimateNumberOfServers");
    /**
     * Code 4009. TDM offset 26 has similar wording and registers as 5026.
     */
    public final static transient ErrorCode COPPEZ009EcannotOpenFile  = new ErrorCode(ErrorCode.Category.PEZ, 9, "COPPEZ009EcannotOpenFile");
    /**
     * Code 4010.
     */
    public final static transient ErrorCode COPPEZ010EcannotStoreSignalValues  = new ErrorCode(ErrorCode.Category.PEZ, 10, "COPPEZ010EcannotStoreSignalValues");
    /**
     * Code 4011.
     */
    public final static transient ErrorCode COPPEZ011EcannotTrainPrediction  = new ErrorCode(ErrorCode.Category.PEZ, 11, "COPPEZ011EcannotTrainPrediction");
    /**
     * Code 4012.
     */
    public final static transient ErrorCode COPPEZ012EcannotUpdatePredictorModel  = new ErrorCode(ErrorCode.Category.PEZ, 12, "COPPEZ012EcannotUpdatePredictorModel");
    /**
     * Code 4013.
     */
    public final static transient ErrorCode COPPEZ013EccApplication_isn_ControllerServer  = new ErrorCode(ErrorCode.Category.PEZ, 13, "COPPEZ013EccApplication_isn_ControllerServer");
    /**
     * Code 4014.
     */
    public final static transient ErrorCode COPPEZ014EccCannotinitializ_nasuitableperiod  = new ErrorCode(ErrorCode.Category.PEZ, 14, "COPPEZ014EccCannotinitializ_nasuitableperiod");
    /**
     * Code 4015.
     */
    public final static transient ErrorCode COPPEZ015EccInMemorydatadi_eferencetoappis_  = new ErrorCode(ErrorCode.Category.PEZ, 15, "COPPEZ015EccInMemorydatadi_eferencetoappis_");

	/**
	 * Constants for error codes
	 */
    /** PEZ **/
    public static final transient ErrorCode COPPEZ016EccInsufficienttra_eratedataontier_ = new ErrorCode(Category.PEZ, 16,"COPPEZ016EccInsufficienttra_eratedataontier_");
    /**
     * Code 4017. The missing space after the comma in the argument list does not matter.
     */
    public static final transient ErrorCode COPPEZ017EccInvalidworkload_alrate_expected_ = new ErrorCode(Category.PEZ, 17,"COPPEZ017EccInvalidworkload_alrate_expected_");
    /**
     * Code 4018.
     */
    public static final transient ErrorCode COPPEZ018EccInvalidworkload_bedfromprocessor = new ErrorCode(Category.PEZ, 18,"COPPEZ018EccInvalidworkload_bedfromprocessor");
    /**
     * Code 4019.
     */
    public static final transient ErrorCode COPPEZ019EccInvalidworkload_dforprocessorid_ = new ErrorCode(Category.PEZ, 19,"COPPEZ019EccInvalidworkload_dforprocessorid_");
    /**
     * Code 4020.
     */
    public static final transient ErrorCode COPPEZ020EccInvalidworkload_undforprocessor_ = new ErrorCode(Category.PEZ, 20,"COPPEZ020EccInvalidworkload_undforprocessor_");
    /**
     * Code 4021.
     */
    public static final transient ErrorCode COPPEZ021EccModuleisnotread_ebrokerdecisions = new ErrorCode(Category.PEZ, 21,"COPPEZ021EccModuleisnotread_ebrokerdecisions");
    /**
     * Code 4022.
     */
    public static final transient ErrorCode COPPEZ022EccSubnetworkidisn_ipaddressServer_ = new ErrorCode(Category.PEZ, 22,"COPPEZ022EccSubnetworkidisn_ipaddressServer_");
    /**
     * Code 4023.
     */
    public static final transient ErrorCode COPPEZ023EccUnexpectedKanah_atorisnotenabled = new ErrorCode(Category.PEZ, 23,"COPPEZ023EccUnexpectedKanah_atorisnotenabled");
    /**
     * Code 4024.
     */
    public static final transient ErrorCode COPPEZ024EccUnexpectedKanah_zeapplicationID_ = new ErrorCode(Category.PEZ, 24,"COPPEZ024EccUnexpectedKanah_zeapplicationID_");
    /**
     * Code 4025.
     */
    public static final transient ErrorCode COPPEZ025EccUnexpectedpredi_Samplesparameter = new ErrorCode(Category.PEZ, 25,"COPPEZ025EccUnexpectedpredi_Samplesparameter");
    /**
     * Code 4026.
     */
    public static final transient ErrorCode COPPEZ026EccUnexpectedpredi_ctIndexparameter = new ErrorCode(Category.PEZ, 26,"COPPEZ026EccUnexpectedpredi_ctIndexparameter");
    /**
     * Code 4027.
     */
    public static final transient ErrorCode COPPEZ027EccUnexpectedpredi_eparameterisnull = new ErrorCode(Category.PEZ, 27,"COPPEZ027EccUnexpectedpredi_eparameterisnull");
    /**
     * Code 4028.
     */
    public static final transient ErrorCode COPPEZ028EccUnexpectedpredi_icallyincreasing = new ErrorCode(Category.PEZ, 28,"COPPEZ028EccUnexpectedpredi_icallyincreasing");
    /**
     * Code 4029.
     */
    public static final transient ErrorCode COPPEZ029EccUnexpectedpredi_leIndexparameter = new ErrorCode(Category.PEZ, 29,"COPPEZ029EccUnexpectedpredi_leIndexparameter");
    /**
     * Code 4030.
     */
    public static final transient ErrorCode COPPEZ030EccUnexpectedpredi_lidDateparameter = new ErrorCode(Category.PEZ, 30,"COPPEZ030EccUnexpectedpredi_lidDateparameter");
    /**
     * Code 4031.
     */
    public static final transient ErrorCode COPPEZ031EccUnexpectedpredi_mpleteweekofdata = new ErrorCode(Category.PEZ, 31,"COPPEZ031EccUnexpectedpredi_mpleteweekofdata");
    /**
     * Code 4032.
     */
    public static final transient ErrorCode COPPEZ032EccUnexpectedpredi_ontainsnullDates = new ErrorCode(Category.PEZ, 32,"COPPEZ032EccUnexpectedpredi_ontainsnullDates");
    /**
     * Code 4033.
     */
    public static final transient ErrorCode COPPEZ033EccUnexpectedpredi_oryforprediction = new ErrorCode(Category.PEZ, 33,"COPPEZ033EccUnexpectedpredi_oryforprediction");
    /**
     * Code 4034.
     */
    public static final transient ErrorCode COPPEZ034EccUnexpectedpredi_pToFillparameter = new ErrorCode(Category.PEZ, 34,"COPPEZ034EccUnexpectedpredi_pToFillparameter");
    /**
     * Code 4035.
     */
    public static final transient ErrorCode COPPEZ035EccUnexpectedpredi_tarrayistoosmall = new ErrorCode(Category.PEZ, 35,"COPPEZ035EccUnexpectedpredi_tarrayistoosmall");
    /**
     * Code 4036.
     */
    public static final transient ErrorCode COPPEZ036EccUnexpectedpredi_validbestperiod_ = new ErrorCode(Category.PEZ, 36,"COPPEZ036EccUnexpectedpredi_validbestperiod_");
    /**
     * Code 4037.
     */
    public static final transient ErrorCode COPPEZ037EccupdateModelServ_sbutgets_servers = new ErrorCode(Category.PEZ, 37,"COPPEZ037EccupdateModelServ_sbutgets_servers");
    /**
     * Code 4038.
     */
    public static final transient ErrorCode COPPEZ038EdaeCannotLoadDriver = new ErrorCode(Category.PEZ, 38, "COPPEZ038EdaeCannotLoadDriver");
    /**
     * Code 4039.
     */
    public static final transient ErrorCode COPPEZ039EdaeDriverException = new ErrorCode(Category.PEZ, 39, "COPPEZ039EdaeDriverException");
    /**
     * Code 4040.
     */
    public static final transient ErrorCode COPPEZ040EdaeDriverTimeout = new ErrorCode(Category.PEZ, 40, "COPPEZ040EdaeDriverTimeout");
    /**
     * Code 4041.
     */
    public static final transient ErrorCode COPPEZ041EdaeInvalidConfig = new ErrorCode(Category.PEZ, 41, "COPPEZ041EdaeInvalidConfig");
    /**
     * Code 4042.
     */
    public static final transient ErrorCode COPPEZ042EdaeInvalidDeviceType = new ErrorCode(Category.PEZ, 42, "COPPEZ042EdaeInvalidDeviceType");
    /**
     * Code 4043.
     */
    public static final transient ErrorCode COPPEZ043EdaeInvalidIPAddress = new ErrorCode(Category.PEZ, 43, "COPPEZ043EdaeInvalidIPAddress");
    /**
     * Code 4044.
     */
    public static final transient ErrorCode COPPEZ044EdaeInvalidSubscriptionContext = new ErrorCode(Category.PEZ, 44, "COPPEZ044EdaeInvalidSubscriptionContext");
    /**
     * Code 4045.
     */
    public static final transient ErrorCode COPPEZ045EdaeNoSuchClusterOnLoadBalancer = new ErrorCode(Category.PEZ, 45, "COPPEZ045EdaeNoSuchClusterOnLoadBalancer");
    /**
     * Code 4046.
     */
    public static final transient ErrorCode COPPEZ046EdaeSubscriptionException = new ErrorCode(Category.PEZ, 46, "COPPEZ046EdaeSubscriptionException");
    /**
     * Code 4047.
     */
    public static final transient ErrorCode COPPEZ047EdaeThreadDied = new ErrorCode(Category.PEZ, 47, "COPPEZ047EdaeThreadDied");
    /**
     * Code 4048.
     */
    public static final transient ErrorCode COPPEZ048EdaeTooManyTasks = new ErrorCode(Category.PEZ, 48, "COPPEZ048EdaeTooManyTasks");
    /**
     * Code 4049.
     */
    public static final transient ErrorCode COPPEZ049EdaeUknownMetric = new ErrorCode(Category.PEZ, 49, "COPPEZ049EdaeUknownMetric");
    /**
     * Code 4050.
     */
    public static final transient ErrorCode COPPEZ050EdaeUnknownAggregation = new ErrorCode(Category.PEZ, 50, "COPPEZ050EdaeUnknownAggregation");
    /**
     * Code 4051.
     */
    public static final transient ErrorCode COPPEZ051EdaeUnknownDriverType = new ErrorCode(Category.PEZ, 51, "COPPEZ051EdaeUnknownDriverType");
    /**
     * Code 4052.
     */
    public static final transient ErrorCode COPPEZ052EdaeUnknownSignal = new ErrorCode(Category.PEZ, 52, "COPPEZ052EdaeUnknownSignal");
    /**
     * Code 4053.
     */
    public static final transient ErrorCode COPPEZ053EdaeUnsupportedContext = new ErrorCode(Category.PEZ, 53, "COPPEZ053EdaeUnsupportedContext");
    /**
     * Code 4054.
     */
    public static final transient ErrorCode COPPEZ054EdeploymentEngineDriverError = new ErrorCode(Category.PEZ, 54, "COPPEZ054EdeploymentEngineDriverError");
    /**
     * Code 4055.
     */
    public static final transient ErrorCode COPPEZ055EdepthFirstSearchInitStartingNode = new ErrorCode(Category.PEZ, 55, "COPPEZ055EdepthFirstSearchInitStartingNode");
	/**
	 * Code 4056.
	 */
	public static final transient ErrorCode COPPEZ056EfaultManagementException = new ErrorCode(Category.PEZ, 56, "COPPEZ056EfaultManagementException");
	/**
	 * Code 4057.
	 */
	public static final transient ErrorCode COPPEZ057EhpovwNoMaintenancePoolSubmap = new ErrorCode(Category.PEZ, 57, "COPPEZ057EhpovwNoMaintenancePoolSubmap");
    /**
     * Code 4058.
     */
    public static final transient ErrorCode COPPEZ058EinvalidIPAddress = new ErrorCode(Category.PEZ, 58, "COPPEZ058EinvalidIPAddress");
    /**
     * Code 4059.
     */
    public static final transient ErrorCode COPPEZ059EinvalidWorkloadClassId = new ErrorCode(Category.PEZ, 59, "COPPEZ059EinvalidWorkloadClassId");
    /**
     * Code 4060.
     */
    public static final transient ErrorCode COPPEZ060EmissingFitnessPoolParameter = new ErrorCode(Category.PEZ, 60, "COPPEZ060EmissingFitnessPoolParameter");
    /**
     * Code 4061.
     */
    public static final transient ErrorCode COPPEZ061EnotEnoughData = new ErrorCode(Category.PEZ, 61, "COPPEZ061EnotEnoughData");
    /**
     * Code 4062.
     */
    public static final transient ErrorCode COPPEZ062EnullDataCenterModel = new ErrorCode(Category.PEZ, 62, "COPPEZ062EnullDataCenterModel");
    /**
     * Code 4063.
     */
    public static final transient ErrorCode COPPEZ063EnumberOfQueuesIsIllegalInDerivedWorkingsdarray = new ErrorCode(Category.PEZ, 63, "COPPEZ063EnumberOfQueuesIsIllegalInDerivedWorkingsdarray");
    /**
     * Code 4064.
     */
    public static final transient ErrorCode COPPEZ064EoidHasLessThanTwoNumbers = new ErrorCode(Category.PEZ, 64, "COPPEZ064EoidHasLessThanTwoNumbers");
    /**
     * Code 4065.
     */
    public static final transient ErrorCode COPPEZ065EpredictionErrorEvaluatorNrOfSamples_ = new ErrorCode(Category.PEZ, 65, "COPPEZ065EpredictionErrorEvaluatorNrOfSamples_");
    /**
     * Code 4066.
     */
    public static final transient ErrorCode COPPEZ066EpredictionErrorEvaluatorSetValuePredictedObserved_ = new ErrorCode(Category.PEZ, 66, "COPPEZ066EpredictionErrorEvaluatorSetValuePredictedObserved_");
    /**
     * Code 4067.
     */
    public static final transient ErrorCode COPPEZ067EremoveThresholdValue = new ErrorCode(Category.PEZ, 67, "COPPEZ067EremoveThresholdValue");
    /**
     * Code 4068.
     */
    public static final transient ErrorCode COPPEZ068EsampleHistoryGapTooLarge = new ErrorCode(Category.PEZ, 68, "COPPEZ068EsampleHistoryGapTooLarge");
    /**
     * Code 4069.
     */
    public static final transient ErrorCode COPPEZ069EsingularSystemOfLinearEquations = new ErrorCode(Category.PEZ, 69, "COPPEZ069EsingularSystemOfLinearEquations");
    /**
     * Code 4070.
     */
    public static final transient ErrorCode COPPEZ070EsnmpDecodeError = new ErrorCode(Category.PEZ, 70, "COPPEZ070EsnmpDecodeError");
    /**
     * Code 4071.
     */
    public static final transient ErrorCode COPPEZ071EsnmpErrorInResponse = new ErrorCode(Category.PEZ, 71, "COPPEZ071EsnmpErrorInResponse");
    /**
     * Code 4072.
     */
    public static final transient ErrorCode COPPEZ072EsnmpGetNoResult = new ErrorCode(Category.PEZ, 72, "COPPEZ072EsnmpGetNoResult");
    /**
     * Code 4073.
     */
    public static final transient ErrorCode COPPEZ073EsnmpIOError = new ErrorCode(Category.PEZ, 73, "COPPEZ073EsnmpIOError");
    /**
     * Code 4074.
     */
    public static final transient ErrorCode COPPEZ074EsnmpSetNoResult = new ErrorCode(Category.PEZ, 74, "COPPEZ074EsnmpSetNoResult");
    /**
     * Code 4075.
     */
    public static final transient ErrorCode COPPEZ075EtimeStampedPairCtorPredictedObserved_ = new ErrorCode(Category.PEZ, 75, "COPPEZ075EtimeStampedPairCtorPredictedObserved_");
    /**
     * Code 4076.
     */
    public static final transient ErrorCode COPPEZ076EunexpectedControllerException = new ErrorCode(Category.PEZ, 76, "COPPEZ076EunexpectedControllerException");
    /**
     * Code 4077.
     */
    public static final transient ErrorCode COPPEZ077EunexpectedKanahaException = new ErrorCode(Category.PEZ, 77, "COPPEZ077EunexpectedKanahaException");
    /**
     * Code 4078.
     */
    public static final transient ErrorCode COPPEZ078EunexpectedPredictorError = new ErrorCode(Category.PEZ, 78, "COPPEZ078EunexpectedPredictorError");
    /**
     * Code 4079.
     */
    public static final transient ErrorCode COPPEZ079EunexpectedResourceBrokerError = new ErrorCode(Category.PEZ, 79, "COPPEZ079EunexpectedResourceBrokerError");
    /**
     * Code 4080.
     */
    public static final transient ErrorCode COPPEZ080EunexpectedWorkLoadModelException = new ErrorCode(Category.PEZ, 80, "COPPEZ080EunexpectedWorkLoadModelException");
    /**
     * Code 4081.
     */
    public static final transient ErrorCode COPPEZ081EunknownOptimizer = new ErrorCode(Category.PEZ, 81, "COPPEZ081EunknownOptimizer");
    /**
     * Code 4082.
     */
    public static final transient ErrorCode COPPEZ082EunknownPoolOptimizer = new ErrorCode(Category.PEZ, 82, "COPPEZ082EunknownPoolOptimizer");
    /**
     * Code 4083.
     */
    public static final transient ErrorCode COPPEZ083EutilCheckNotSupported = new ErrorCode(Category.PEZ, 83, "COPPEZ083EutilCheckNotSupported");
    /**
     * Code 4084.
     */
    public static final transient ErrorCode COPPEZ084EwlmInsufficientHistory = new ErrorCode(Category.PEZ, 84, "COPPEZ084EwlmInsufficientHistory");
    /**
     * Code 4085.
     */
    public static final transient ErrorCode COPPEZ085EwlmInvalidConfiguration = new ErrorCode(Category.PEZ, 85, "COPPEZ085EwlmInvalidConfiguration");
    /**
     * Code 4086.
     */
    public static final transient ErrorCode COPPEZ086EwlmInvalidInputValues = new ErrorCode(Category.PEZ, 86, "COPPEZ086EwlmInvalidInputValues");
    /**
     * Code 4087.
     */
    public static final transient ErrorCode COPPEZ087EdeCannotFindSNMPCredentials = new ErrorCode(Category.PEZ, 87, "COPPEZ087EdeCannotFindSNMPCredentials");
    /**
     * Code 4088.
     */
    public static final transient ErrorCode COPPEZ088EcannotInitializePredictor = new ErrorCode(Category.PEZ, 88, "COPPEZ088EcannotInitializePredictor");
    /**
     * Code 4089.
     */
    public static final transient ErrorCode COPPEZ089EpredictorErrorInvalidDegreeParam = new ErrorCode(Category.PEZ, 89, "COPPEZ089EpredictorErrorInvalidDegreeParam");
    /**
     * Code 4090.
     */
    public static final transient ErrorCode COPPEZ090EpredictorErrorInvalidmaxPredictionSteps = new ErrorCode(Category.PEZ, 90, "COPPEZ090EpredictorErrorInvalidmaxPredictionSteps");
    /**
     * Code 4091.
     */
    public static final transient ErrorCode COPPEZ091EpredictorErrorStdDeviationParamErrLT1 = new ErrorCode(Category.PEZ, 91, "COPPEZ091EpredictorErrorStdDeviationParamErrLT1");
    /**
     * Code 4092.
     */
    public static final transient ErrorCode COPPEZ092EpredictorErrorStdDeviationCallCatcCoef = new ErrorCode(Category.PEZ, 92, "COPPEZ092EpredictorErrorStdDeviationCallCatcCoef");
    /**
     * Code 4093.
     */
    public static final transient ErrorCode COPPEZ093EgetErrorStdDeviationParamStepsAheadPositive = new ErrorCode(Category.PEZ, 93, "COPPEZ093EgetErrorStdDeviationParamStepsAheadPositive");
    /**
     * Code 4094.
     */
    public static final transient ErrorCode COPPEZ094EpredictInputParamSampleBufferManyVal = new ErrorCode(Category.PEZ, 94, "COPPEZ094EpredictInputParamSampleBufferManyVal");
    /**
     * Code 4095.
     */
    public static final transient ErrorCode COPPEZ095EpredictInputParamSampleBufferNotNull = new ErrorCode(Category.PEZ, 95, "COPPEZ095EpredictInputParamSampleBufferNotNull");
    /**
     * Code 4096.
     */
    public static final transient ErrorCode COPPEZ096EcreateOAInstanceError = new ErrorCode(Category.PEZ, 96, "COPPEZ096EcreateOAInstanceError");
    /**
     * Code 4097.
     */
    public static final transient ErrorCode COPPEZ097EnoLoadObjectException_ = new ErrorCode(Category.PEZ, 97, "COPPEZ097EnoLoadObjectException_");
    /**
     * Code 4098.
     */
    public static final transient ErrorCode COPPEZ098EresourceBrokerErrorMissing_Object = new ErrorCode(Category.PEZ, 98, "COPPEZ098EresourceBrokerErrorMissing_Object");
    /**
     * Code 4099.
     */
    public static final transient ErrorCode COPPEZ099EresourceBrokerErrorUnknownClusterId_ = new ErrorCode(Category.PEZ, 99, "COPPEZ099EresourceBrokerErrorUnknownClusterId_");
    /**
     * Code 4100.
     */
    public static final transient ErrorCode COPPEZ100EresourceBrokerErrorAppId_NotInDCM = new ErrorCode(Category.PEZ, 100, "COPPEZ100EresourceBrokerErrorAppId_NotInDCM");
    /**
     * Code 4101. The double underscore is kept in the key as written.
     */
    public static final transient ErrorCode COPPEZ101EcontrollerExceptionApp__HasNoCluster = new ErrorCode(Category.PEZ, 101, "COPPEZ101EcontrollerExceptionApp__HasNoCluster");
    /**
     * Code 4102.
     */
    public static final transient ErrorCode COPPEZ102EpredictorErrorNotEnoughSamples = new ErrorCode(Category.PEZ, 102, "COPPEZ102EpredictorErrorNotEnoughSamples");
    /**
     * Code 4103.
     */
    public static final transient ErrorCode COPPEZ103EpredictorErrorANOVAModelInvalidsamplesPerDayParameter = new ErrorCode(Category.PEZ, 103, "COPPEZ103EpredictorErrorANOVAModelInvalidsamplesPerDayParameter");
    /**
     * Code 4104.
     */
    public static final transient ErrorCode COPPEZ104EpredictorErrorANOVAparamOutOfRange = new ErrorCode(Category.PEZ, 104, "COPPEZ104EpredictorErrorANOVAparamOutOfRange");
    /**
     * Code 4105.
     */
    public static final transient ErrorCode COPPEZ105EwlmInvalidConfigCluster_has_servers = new ErrorCode(Category.PEZ, 105, "COPPEZ105EwlmInvalidConfigCluster_has_servers");
    /**
     * Code 4106.
     */
    public static final transient ErrorCode COPPEZ106EwlmInvalidConfigApp_NotFoundInXML = new ErrorCode(Category.PEZ, 106, "COPPEZ106EwlmInvalidConfigApp_NotFoundInXML");
    /**
     * Code 4107. Its name has "I" after the number rather than "E". This class does not read that
     * letter, so numbering, registration and getMessage work the same as for the error constants.
     */
    public static final transient ErrorCode COPPEZ107IeffectiveModeChanged = new ErrorCode(Category.PEZ, 107, "COPPEZ107IeffectiveModeChanged");
    /**
     * Code 4108. The "W" after the number is likewise not read by any code here; it registers like
     * the rest.
     */
    public static final transient ErrorCode COPPEZ108WnoObjectiveAnalyzers = new ErrorCode(Category.PEZ, 108, "COPPEZ108WnoObjectiveAnalyzers");
    /**
     * Code 4109.
     */
    public static final transient ErrorCode COPPEZ109EinvalidOaProperty = new ErrorCode(Category.PEZ, 109, "COPPEZ109EinvalidOaProperty");
    /**
     * Code 4110.
     */
    public static final transient ErrorCode COPPEZ110EtmeTaskLibraryLookupError = new ErrorCode(Category.PEZ, 110, "COPPEZ110EtmeTaskLibraryLookupError");
    /**
     * Code 4111.
     */
    public static final transient ErrorCode COPPEZ111EtmeMissingPropertyVariable = new ErrorCode(Category.PEZ, 111, "COPPEZ111EtmeMissingPropertyVariable");
    /**
     * Code 4112.
     */
    public static final transient ErrorCode COPPEZ112EtmeExecuteTaskError = new ErrorCode(Category.PEZ, 112, "COPPEZ112EtmeExecuteTaskError");
    /**
     * Code 4113.
     */
    public static final transient ErrorCode COPPEZ113EtmeOrbObjectNull = new ErrorCode(Category.PEZ, 113, "COPPEZ113EtmeOrbObjectNull");
    /**
     * Code 4114.
     */
    public static final transient ErrorCode COPPEZ114EtmeGetClusterPropsError = new ErrorCode(Category.PEZ, 114, "COPPEZ114EtmeGetClusterPropsError");

	/**
	 * For PEZ
	 */

	public static final transient ErrorCode COPPEZ115EtmeGetClusterIDError = new ErrorCode(Category.PEZ, 115, "COPPEZ115EtmeGetClusterIDError");
	/**
	 * Code 4116.
	 */
	public static final transient ErrorCode COPPEZ116EtmeGetEpLabelError = new ErrorCode(Category.PEZ, 116, "COPPEZ116EtmeGetEpLabelError");
	/**
	 * Code 4117.
	 */
	public static final transient ErrorCode COPPEZ117EtmeCredentialsConfigError = new ErrorCode(Category.PEZ, 117, "COPPEZ117EtmeCredentialsConfigError");
	/**
	 * Code 4118.
	 */
	public static final transient ErrorCode COPPEZ118EtmeClusterITMError = new ErrorCode(Category.PEZ, 118, "COPPEZ118EtmeClusterITMError");
	/**
	 * Code 4119.
	 */
	public static final transient ErrorCode COPPEZ119EtmeTaskLibraryObjectNull = new ErrorCode(Category.PEZ, 119, "COPPEZ119EtmeTaskLibraryObjectNull");
	/**
	 * Code 4120.
	 */
	public static final transient ErrorCode COPPEZ120EtmeDirObjectNull = new ErrorCode(Category.PEZ, 120, "COPPEZ120EtmeDirObjectNull");
	/**
	 * Code 4121, the highest PEZ code here.
	 */
	public static final transient ErrorCode COPPEZ121EtmeInitOrbError = new ErrorCode(Category.PEZ, 121, "COPPEZ121EtmeInitOrbError");

	/**
	 * For TDM
	 */

	public static final transient ErrorCode COPTDM001E_osRunningKulaNotSupported = new ErrorCode(Category.TDM, 1, "COPTDM001E_osRunningKulaNotSupported");
	/**
	 * TDM offset 2 gives 5002.
	 */
	public static final transient ErrorCode COPTDM002EaddServerMaxServers = new ErrorCode(Category.TDM, 2, "COPTDM002EaddServerMaxServers");
	/**
	 * Code 5003.
	 */
	public static final transient ErrorCode COPTDM003EapplicationIsNotSpecified = new ErrorCode(Category.TDM, 3, "COPTDM003EapplicationIsNotSpecified");
	/**
	 * Code 5004.
	 */
	public static final transient ErrorCode COPTDM004EauthenticationRequired = new ErrorCode(Category.TDM, 4, "COPTDM004EauthenticationRequired");
	/**
	 * Code 5005.
	 */
	public static final transient ErrorCode COPTDM005EcannotActivateServer = new ErrorCode(Category.TDM, 5, "COPTDM005EcannotActivateServer");
	/**
	 * Code 5006.
	 */
	public static final transient ErrorCode COPTDM006EcannotAddInheritedStack = new ErrorCode(Category.TDM, 6, "COPTDM006EcannotAddInheritedStack");
	/**
	 * Code 5007.
	 */
	public static final transient ErrorCode COPTDM007EcannotAddServerToLoadBalancer = new ErrorCode(Category.TDM, 7, "COPTDM007EcannotAddServerToLoadBalancer");
	/**
	 * Code 5008.
	 */
	public static final transient ErrorCode COPTDM008EcannotAddStackEntry = new ErrorCode(Category.TDM, 8, "COPTDM008EcannotAddStackEntry");
	/**
	 * Code 5009.
	 */
	public static final transient ErrorCode COPTDM009EcannotCopyFile = new ErrorCode(Category.TDM, 9, "COPTDM009EcannotCopyFile");
	/**
	 * Code 5010.
	 */
	public static final transient ErrorCode COPTDM010EcannotCreateDuplicateStackEntry = new ErrorCode(Category.TDM, 10, "COPTDM010EcannotCreateDuplicateStackEntry");
	/**
	 * Code 5011. COM offset 2 has similar wording as 1002; the two are separate constants with
	 * different names.
	 */
	public static final transient ErrorCode COPTDM011EcannotCreateFile = new ErrorCode(Category.TDM, 11, "COPTDM011EcannotCreateFile");
	/**
	 * Code 5012.
	 */
	public static final transient ErrorCode COPTDM012EcannotCreateStack = new ErrorCode(Category.TDM, 12, "COPTDM012EcannotCreateStack");
	/**
	 * Code 5013.
	 */
	public static final transient ErrorCode COPTDM013EcannotCreateStackAssociation = new ErrorCode(Category.TDM, 13, "COPTDM013EcannotCreateStackAssociation");
	/**
	 * Code 5014.
	 */
	public static final transient ErrorCode COPTDM014EcannotDeactivateServer = new ErrorCode(Category.TDM, 14, "COPTDM014EcannotDeactivateServer");
	/**
	 * Code 5015.
	 */
	public static final transient ErrorCode COPTDM015EcannotFindAppProtocol = new ErrorCode(Category.TDM, 15, "COPTDM015EcannotFindAppProtocol");
	/**
	 * Code 5016.
	 */
	public static final transient ErrorCode COPTDM016EcannotFindAppProtocolSap = new ErrorCode(Category.TDM, 16, "COPTDM016EcannotFindAppProtocolSap");
	/**
	 * Code 5017.
	 */
	public static final transient ErrorCode COPTDM017EcannotFindDefaultProtocolEndPoint = new ErrorCode(Category.TDM, 17, "COPTDM017EcannotFindDefaultProtocolEndPoint");
	/**
	 * Code 5018.
	 */
	public static final transient ErrorCode COPTDM018EcannotFindDeviceOperationType = new ErrorCode(Category.TDM, 18, "COPTDM018EcannotFindDeviceOperationType");
	/**
	 * Code 5019. Its wording matches COM offset 13 (1013), but the names "COPTDM019..." and
	 * "COPCOM013..." give different keys, so neither registration is treated as a duplicate.
	 */
	public static final transient ErrorCode COPTDM019EcannotFindInterfaceNIC = new ErrorCode(Category.TDM, 19, "COPTDM019EcannotFindInterfaceNIC");
	/**
	 * Code 5020.
	 */
	public static final transient ErrorCode COPTDM020EcannotFindSAP = new ErrorCode(Category.TDM, 20, "COPTDM020EcannotFindSAP");
	/**
	 * Code 5021.
	 */
	public static final transient ErrorCode COPTDM021EcannotFindServerIP = new ErrorCode(Category.TDM, 21, "COPTDM021EcannotFindServerIP");
	/**
	 * Code 5022.
	 */
	public static final transient ErrorCode COPTDM022EcannotFindSoftware = new ErrorCode(Category.TDM, 22, "COPTDM022EcannotFindSoftware");
	/**
	 * Code 5023.
	 */
	public static final transient ErrorCode COPTDM023EcannotFindVirtualIP = new ErrorCode(Category.TDM, 23, "COPTDM023EcannotFindVirtualIP");
	/**
	 * Code 5024.
	 */
	public static final transient ErrorCode COPTDM024EcannotInstallSoftware = new ErrorCode(Category.TDM, 24, "COPTDM024EcannotInstallSoftware");
	/**
	 * Code 5025.
	 */
	public static final transient ErrorCode COPTDM025EcannotInstallSoftwareStack = new ErrorCode(Category.TDM, 25, "COPTDM025EcannotInstallSoftwareStack");
	/**
	 * Code 5026.
	 */
	public static final transient ErrorCode COPTDM026EcannotOpenFile = new ErrorCode(Category.TDM, 26, "COPTDM026EcannotOpenFile");
	/**
	 * Code 5027.
	 */
	public static final transient ErrorCode COPTDM027EcannotRemoveNetworkInterface = new ErrorCode(Category.TDM, 27, "COPTDM027EcannotRemoveNetworkInterface");
	/**
	 * Code 5028.
	 */
	public static final transient ErrorCode COPTDM028EcannotRemoveServerFromLoadBalancer = new ErrorCode(Category.TDM, 28, "COPTDM028EcannotRemoveServerFromLoadBalancer");
	/**
	 * Code 5029.
	 */
	public static final transient ErrorCode COPTDM029EcannotRetrieveRootElementFromXmlFile = new ErrorCode(Category.TDM, 29, "COPTDM029EcannotRetrieveRootElementFromXmlFile");
	/**
	 * Code 5030.
	 */
	public static final transient ErrorCode COPTDM030EcannotSaveChanges = new ErrorCode(Category.TDM, 30, "COPTDM030EcannotSaveChanges");
	/**
	 * Code 5031.
	 */
	public static final transient ErrorCode COPTDM031EcannotSuspendServer = new ErrorCode(Category.TDM, 31, "COPTDM031EcannotSuspendServer");
	/**
	 * Code 5032.
	 */
	public static final transient ErrorCode COPTDM032EcannotUninstallSoftware = new ErrorCode(Category.TDM, 32, "COPTDM032EcannotUninstallSoftware");
	/**
	 * Code 5033.
	 */
	public static final transient ErrorCode COPTDM033EcannotUninstallSoftwareStack = new ErrorCode(Category.TDM, 33, "COPTDM033EcannotUninstallSoftwareStack");
	/**
	 * Code 5034.
	 */
	public static final transient ErrorCode COPTDM034EcannotUpdateSoftwareStatus = new ErrorCode(Category.TDM, 34, "COPTDM034EcannotUpdateSoftwareStatus");
	/**
	 * Code 5035.
	 */
	public static final transient ErrorCode COPTDM035EccAproblemhasbeen_onnecttodatabase = new ErrorCode(Category.TDM, 35, "COPTDM035EccAproblemhasbeen_onnecttodatabase");
	/**
	 * Code 5036.
	 */
	public static final transient ErrorCode COPTDM036EccCannotRemoveNetwInterf_rmRealIP = new ErrorCode(Category.TDM, 36, "COPTDM036EccCannotRemoveNetwInterf_rmRealIP");
	/**
	 * Code 5037.
	 */
	public static final transient ErrorCode COPTDM037EccCannotfindreali_workinterfaceid_ = new ErrorCode(Category.TDM, 37, "COPTDM037EccCannotfindreali_workinterfaceid_");
	/**
	 * Code 5038.
	 */
	public static final transient ErrorCode COPTDM038EccCannotfindservi_intfromdeviceid_ = new ErrorCode(Category.TDM, 38, "COPTDM038EccCannotfindservi_intfromdeviceid_");
	/**
	 * Code 5039.
	 */
	public static final transient ErrorCode COPTDM039EccCannotfindthelo_perationnotfound = new ErrorCode(Category.TDM, 39, "COPTDM039EccCannotfindthelo_perationnotfound");
	/**
	 * Code 5040.
	 */
	public static final transient ErrorCode COPTDM040EccCannotuninstall_onSitenameisnull = new ErrorCode(Category.TDM, 40, "COPTDM040EccCannotuninstall_onSitenameisnull");
	/**
	 * Code 5041.
	 */
	public static final transient ErrorCode COPTDM041EccDriverErrorStringsLeftNullRight_ = new ErrorCode(Category.TDM, 41, "COPTDM041EccDriverErrorStringsLeftNullRight_");
	/**
	 * Code 5042.
	 */
	public static final transient ErrorCode COPTDM042EccDriverErrorStringsLeft_Right = new ErrorCode(Category.TDM, 42, "COPTDM042EccDriverErrorStringsLeft_Right");
	/**
	 * Code 5043.
	 */
	public static final transient ErrorCode COPTDM043EccInvalidJDBCdriverclassname = new ErrorCode(Category.TDM, 43, "COPTDM043EccInvalidJDBCdriverclassname");
	/**
	 * Code 5044.
	 */
	public static final transient ErrorCode COPTDM044EccInvalidargument_Parametersisnull = new ErrorCode(Category.TDM, 44, "COPTDM044EccInvalidargument_Parametersisnull");
	/**
	 * Code 5045.
	 */
	public static final transient ErrorCode COPTDM045EccInvalidargument_terscannotbenull = new ErrorCode(Category.TDM, 45, "COPTDM045EccInvalidargument_terscannotbenull");
	/**
	 * Code 5046.
	 */
	public static final transient ErrorCode COPTDM046EccMissingXMLelementrootelement = new ErrorCode(Category.TDM, 46, "COPTDM046EccMissingXMLelementrootelement");
	/**
	 * Code 5047.
	 */
	public static final transient ErrorCode COPTDM047EccMissingdatabaseitemCommand_id_ = new ErrorCode(Category.TDM, 47, "COPTDM047EccMissingdatabaseitemCommand_id_");
	/**
	 * Code 5048.
	 */
	public static final transient ErrorCode COPTDM048EccMissingdatabaseitemJavaplugin_id_ = new ErrorCode(Category.TDM, 48, "COPTDM048EccMissingdatabaseitemJavaplugin_id_");
	/**
	 * Code 5049.
	 */
	public static final transient ErrorCode COPTDM049EccMissingdatabaseitemWorkflow_id_ = new ErrorCode(Category.TDM, 49, "COPTDM049EccMissingdatabaseitemWorkflow_id_");
	/**
	 * Code 5050.
	 */
	public static final transient ErrorCode COPTDM050EccMissingdeployme_terscannotbenull = new ErrorCode(Category.TDM, 50, "COPTDM050EccMissingdeployme_terscannotbenull");
	/**
	 * Code 5051.
	 */
	public static final transient ErrorCode COPTDM051EccSoftwarestacker_indstack_within_ = new ErrorCode(Category.TDM, 51, "COPTDM051EccSoftwarestacker_indstack_within_");
	/**
	 * Code 5052.
	 */
	public static final transient ErrorCode COPTDM052EccSoftwarestacker_ldstackid_failed = new ErrorCode(Category.TDM, 52, "COPTDM052EccSoftwarestacker_ldstackid_failed");
	/**
	 * Code 5053.
	 */
	public static final transient ErrorCode COPTDM053EccSoftwarestacker_sunder_isinvalid = new ErrorCode(Category.TDM, 53, "COPTDM053EccSoftwarestacker_sunder_isinvalid");
	/**
	 * Code 5054.
	 */
	public static final transient ErrorCode COPTDM054EccUnexpectedKanah_orkflow_notfound = new ErrorCode(Category.TDM, 54, "COPTDM054EccUnexpectedKanah_orkflow_notfound");
	/**
	 * Code 5055.
	 */
	public static final transient ErrorCode COPTDM055EccUnexpecteddeplo_gicconfiguration = new ErrorCode(Category.TDM, 55, "COPTDM055EccUnexpecteddeplo_gicconfiguration");
	/**
	 * Code 5056.
	 */
	public static final transient ErrorCode COPTDM056EccUnexpecteddeplo_inWebLogicdomain = new ErrorCode(Category.TDM, 56, "COPTDM056EccUnexpecteddeplo_inWebLogicdomain");
	/**
	 * Code 5057.
	 */
	public static final transient ErrorCode COPTDM057EccUnexpecteddrive_nbyloadbalancer_ = new ErrorCode(Category.TDM, 57, "COPTDM057EccUnexpecteddrive_nbyloadbalancer_");
	/**
	 * Code 5058.
	 */
	public static final transient ErrorCode COPTDM058EclusterDoesNotExist = new ErrorCode(Category.TDM, 58, "COPTDM058EclusterDoesNotExist");
	/**
	 * Code 5059.
	 */
	public static final transient ErrorCode COPTDM059EdatabaseConnectionError = new ErrorCode(Category.TDM, 59, "COPTDM059EdatabaseConnectionError");
	/**
	 * Code 5060. COM offset 93 has similar wording and registers as 1093.
	 */
	public static final transient ErrorCode COPTDM060EdcmSqlException = new ErrorCode(Category.TDM, 60, "COPTDM060EdcmSqlException");
	/**
	 * Code 5061.
	 */
	public static final transient ErrorCode COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation = new ErrorCode(Category.TDM, 61, "COPTDM061Edcmobjectnotsetuptoretrievethepackagerinformation");
	/**
	 * Code 5062.
	 */
	public static final transient ErrorCode COPTDM062EdeCannotAllocateIPAddress = new ErrorCode(Category.TDM, 62, "COPTDM062EdeCannotAllocateIPAddress");
	/**
	 * Code 5063.
	 */
	public static final transient ErrorCode COPTDM063EdeCannotAllocateServer = new ErrorCode(Category.TDM, 63, "COPTDM063EdeCannotAllocateServer");
	/**
	 * Code 5064.
	 */
	public static final transient ErrorCode COPTDM064EdeCannotAllocateVirtualServer = new ErrorCode(Category.TDM, 64, "COPTDM064EdeCannotAllocateVirtualServer");
	/**
	 * Code 5065.
	 */
	public static final transient ErrorCode COPTDM065EdeCannotCommitDiscoveredDevices = new ErrorCode(Category.TDM, 65, "COPTDM065EdeCannotCommitDiscoveredDevices");
	/**
	 * Code 5066.
	 */
	public static final transient ErrorCode COPTDM066EdeCannotConfigureMonitoring = new ErrorCode(Category.TDM, 66, "COPTDM066EdeCannotConfigureMonitoring");
	/**
	 * Code 5067.
	 */
	public static final transient ErrorCode COPTDM067EdeCannotDeallocateVirtualServer = new ErrorCode(Category.TDM, 67, "COPTDM067EdeCannotDeallocateVirtualServer");
	/**
	 * Code 5068.
	 */
	public static final transient ErrorCode COPTDM068EdeCannotDetermineLayer1InterfaceType = new ErrorCode(Category.TDM, 68, "COPTDM068EdeCannotDetermineLayer1InterfaceType");
	/**
	 * Code 5069.
	 */
	public static final transient ErrorCode COPTDM069EdeCannotFindAclByNetInterface = new ErrorCode(Category.TDM, 69, "COPTDM069EdeCannotFindAclByNetInterface");
	/**
	 * Code 5070.
	 */
	public static final transient ErrorCode COPTDM070EdeCannotFindDeviceAppProtocolSAP = new ErrorCode(Category.TDM, 70, "COPTDM070EdeCannotFindDeviceAppProtocolSAP");
	/**
	 * Code 5071.
	 */
	public static final transient ErrorCode COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials = new ErrorCode(Category.TDM, 71, "COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials");
	/**
	 * Code 5072.
	 */
	public static final transient ErrorCode COPTDM072EdeCannotFindDeviceProtocolSAP = new ErrorCode(Category.TDM, 72, "COPTDM072EdeCannotFindDeviceProtocolSAP");
	/**
	 * Code 5073.
	 */
	public static final transient ErrorCode COPTDM073EdeCannotFindDiscoveryConfigFile = new ErrorCode(Category.TDM, 73, "COPTDM073EdeCannotFindDiscoveryConfigFile");
	/**
	 * Code 5074.
	 */
	public static final transient ErrorCode COPTDM074EdeCannotFindEntityParameter = new ErrorCode(Category.TDM, 74, "COPTDM074EdeCannotFindEntityParameter");
	/**
	 * Code 5075.
	 */
	public static final transient ErrorCode COPTDM075EdeCannotFindManagementIPAddress = new ErrorCode(Category.TDM, 75, "COPTDM075EdeCannotFindManagementIPAddress");
	/**
	 * Code 5076.
	 */
	public static final transient ErrorCode COPTDM076EdeCannotFindMatchingClientCredentials = new ErrorCode(Category.TDM, 76, "COPTDM076EdeCannotFindMatchingClientCredentials");
	/**
	 * Code 5077.
	 */
	public static final transient ErrorCode COPTDM077EdeCannotFindMonitoringApplication = new ErrorCode(Category.TDM, 77, "COPTDM077EdeCannotFindMonitoringApplication");
	/**
	 * Code 5078.
	 */
	public static final transient ErrorCode COPTDM078EdeCannotFindNetbootNic = new ErrorCode(Category.TDM, 78, "COPTDM078EdeCannotFindNetbootNic");
	/**
	 * Code 5079.
	 */
	public static final transient ErrorCode COPTDM079EdeCannotFindNetworkInterfaceName = new ErrorCode(Category.TDM, 79, "COPTDM079EdeCannotFindNetworkInterfaceName");
	/**
	 * Code 5080.
	 */
	public static final transient ErrorCode COPTDM080EdeCannotFindPasswordCredentials = new ErrorCode(Category.TDM, 80, "COPTDM080EdeCannotFindPasswordCredentials");
	/**
	 * Code 5081.
	 */
	public static final transient ErrorCode COPTDM081EdeCannotFindProductParameter = new ErrorCode(Category.TDM, 81, "COPTDM081EdeCannotFindProductParameter");
	/**
	 * Code 5082.
	 */
	public static final transient ErrorCode COPTDM082EdeCannotFindRSACredentials = new ErrorCode(Category.TDM, 82, "COPTDM082EdeCannotFindRSACredentials");
	/**
	 * Code 5083.
	 */
	public static final transient ErrorCode COPTDM083EdeCannotFindSCPCredentials = new ErrorCode(Category.TDM, 83, "COPTDM083EdeCannotFindSCPCredentials");
	/**
	 * Code 5084.
	 */
	public static final transient ErrorCode COPTDM084EdeCannotFindSNMPCredentials = new ErrorCode(Category.TDM, 84, "COPTDM084EdeCannotFindSNMPCredentials");
	/**
	 * Code 5085.
	 */
	public static final transient ErrorCode COPTDM085EdeCannotFindSapWithCredentialsKey = new ErrorCode(Category.TDM, 85, "COPTDM085EdeCannotFindSapWithCredentialsKey");
	/**
	 * Code 5086.
	 */
	public static final transient ErrorCode COPTDM086EdeCannotFindServer = new ErrorCode(Category.TDM, 86, "COPTDM086EdeCannotFindServer");
	/**
	 * Code 5087.
	 */
	public static final transient ErrorCode COPTDM087EdeCannotFindSoftwareProduct = new ErrorCode(Category.TDM, 87, "COPTDM087EdeCannotFindSoftwareProduct");
	/**
	 * Code 5088.
	 */
	public static final transient ErrorCode COPTDM088EdeCannotFindSubnetworkId = new ErrorCode(Category.TDM, 88, "COPTDM088EdeCannotFindSubnetworkId");
	/**
	 * Code 5089.
	 */
	public static final transient ErrorCode COPTDM089EdeCannotFindSwitchPort = new ErrorCode(Category.TDM, 89, "COPTDM089EdeCannotFindSwitchPort");
	/**
	 * Code 5090.
	 */
	public static final transient ErrorCode COPTDM090EdeCannotFindUserCredentials = new ErrorCode(Category.TDM, 90, "COPTDM090EdeCannotFindUserCredentials");
	/**
	 * Code 5091.
	 */
	public static final transient ErrorCode COPTDM091EdeCannotInstallApp = new ErrorCode(Category.TDM, 91, "COPTDM091EdeCannotInstallApp");
	/**
	 * Code 5092.
	 */
	public static final transient ErrorCode COPTDM092EdeCannotInstallUnapprovedPatch = new ErrorCode(Category.TDM, 92, "COPTDM092EdeCannotInstallUnapprovedPatch");
	/**
	 * Code 5093.
	 */
	public static final transient ErrorCode COPTDM093EdeCannotLiveUpgradeConflictingPatch = new ErrorCode(Category.TDM, 93, "COPTDM093EdeCannotLiveUpgradeConflictingPatch");
	/**
	 * Code 5094.
	 */
	public static final transient ErrorCode COPTDM094EdeCannotLocateLocalServer = new ErrorCode(Category.TDM, 94, "COPTDM094EdeCannotLocateLocalServer");
	/**
	 * Code 5095.
	 */
	public static final transient ErrorCode COPTDM095EdeCannotLocateRepositoryProperty = new ErrorCode(Category.TDM, 95, "COPTDM095EdeCannotLocateRepositoryProperty");
	/**
	 * Code 5096.
	 */
	public static final transient ErrorCode COPTDM096EdeCannotLocateRepositoryServerName = new ErrorCode(Category.TDM, 96, "COPTDM096EdeCannotLocateRepositoryServerName");

	/**
	 * Code 5097. The modifier order "transient static final" has no effect on how the constant is
	 * built or registered.
	 */
	public transient static final ErrorCode COPTDM097EdeCannotLocateSoftwareProductInStack = new ErrorCode(
			Category.TDM, 97, "COPTDM097EdeCannotLocateSoftwareProductInStack");

	/**
	 * Code 5098.
	 */
	public transient static final ErrorCode COPTDM098EdeCannotMoveSwitchPort = new ErrorCode(
			Category.TDM, 98, "COPTDM098EdeCannotMoveSwitchPort");

	/**
	 * Code 5099.
	 */
	public transient static final ErrorCode COPTDM099EdeCannotRebootDevice = new ErrorCode(
			Category.TDM, 99, "COPTDM099EdeCannotRebootDevice");

	/**
	 * Code 5100.
	 */
	public transient static final ErrorCode COPTDM100EdeCannotRemoveMonitoring = new ErrorCode(
			Category.TDM, 100, "COPTDM100EdeCannotRemoveMonitoring");

	/**
	 * Code 5101.
	 */
	public transient static final ErrorCode COPTDM101EdeCannotStartMonitoring = new ErrorCode(
			Category.TDM, 101, "COPTDM101EdeCannotStartMonitoring");

	/**
	 * Code 5102.
	 */
	public transient static final ErrorCode COPTDM102EdeCannotStopMonitoring = new ErrorCode(
			Category.TDM, 102, "COPTDM102EdeCannotStopMonitoring");

	/**
	 * Code 5103.
	 */
	public transient static final ErrorCode COPTDM103EdeCannotUninstallApp = new ErrorCode(
			Category.TDM, 103, "COPTDM103EdeCannotUninstallApp");

	/**
	 * Code 5104.
	 */
	public transient static final ErrorCode COPTDM104EdeDynamicMethodInvocationError = new ErrorCode(
			Category.TDM, 104, "COPTDM104EdeDynamicMethodInvocationError");

	/**
	 * Code 5105.
	 */
	public transient static final ErrorCode COPTDM105EdeErrorInEmbeddedWorkflowExecution = new ErrorCode(
			Category.TDM, 105, "COPTDM105EdeErrorInEmbeddedWorkflowExecution");

	/**
	 * Code 5106.
	 */
	public transient static final ErrorCode COPTDM106EdeIncompatibleSapConnection = new ErrorCode(
			Category.TDM, 106, "COPTDM106EdeIncompatibleSapConnection");

	/**
	 * Code 5107.
	 */
	public transient static final ErrorCode COPTDM107EdeInvalidArgument = new ErrorCode(
			Category.TDM, 107, "COPTDM107EdeInvalidArgument");

	/**
	 * Code 5108.
	 */
	public transient static final ErrorCode COPTDM108EdeInvalidIntValue = new ErrorCode(
			Category.TDM, 108, "COPTDM108EdeInvalidIntValue");

	/**
	 * Code 5109.
	 */
	public transient static final ErrorCode COPTDM109EdeInvalidLoadBalancingAlgorithm = new ErrorCode(
			Category.TDM, 109, "COPTDM109EdeInvalidLoadBalancingAlgorithm");

	/**
	 * Code 5110.
	 */
	public transient static final ErrorCode COPTDM110EdeInvalidSNMPValue = new ErrorCode(
			Category.TDM, 110, "COPTDM110EdeInvalidSNMPValue");

	/**
	 * Code 5111.
	 */
	public transient static final ErrorCode COPTDM111EdeInvalidSSHPath = new ErrorCode(
			Category.TDM, 111, "COPTDM111EdeInvalidSSHPath");

	/**
	 * Code 5112.
	 */
	public transient static final ErrorCode COPTDM112EdeInvalidSSHUserName = new ErrorCode(
			Category.TDM, 112, "COPTDM112EdeInvalidSSHUserName");

	/**
	 * Code 5113.
	 */
	public transient static final ErrorCode COPTDM113EdeInvalidVariableValue = new ErrorCode(
			Category.TDM, 113, "COPTDM113EdeInvalidVariableValue");

	/**
	 * Code 5114.
	 */
	public transient static final ErrorCode COPTDM114EdeNestedLock = new ErrorCode(
			Category.TDM, 114, "COPTDM114EdeNestedLock");

	/**
	 * Code 5115.
	 */
	public transient static final ErrorCode COPTDM115EdeNoDeviceModelAssociated = new ErrorCode(
			Category.TDM, 115, "COPTDM115EdeNoDeviceModelAssociated");

	/**
	 * Code 5116.
	 */
	public transient static final ErrorCode COPTDM116EdeNoPowerSupplyForDevice = new ErrorCode(
			Category.TDM, 116, "COPTDM116EdeNoPowerSupplyForDevice");

	/**
	 * Code 5117.
	 */
	public transient static final ErrorCode COPTDM117EdeObjectNotLocked = new ErrorCode(
			Category.TDM, 117, "COPTDM117EdeObjectNotLocked");

	/**
	 * Code 5118.
	 */
	public transient static final ErrorCode COPTDM118EdeOutputFileNotSpecified = new ErrorCode(
			Category.TDM, 118, "COPTDM118EdeOutputFileNotSpecified");

	/**
	 * Code 5119.
	 */
	public transient static final ErrorCode COPTDM119EdeSAPNoDevice = new ErrorCode(
			Category.TDM, 119, "COPTDM119EdeSAPNoDevice");

	/**
	 * Code 5120.
	 */
	public transient static final ErrorCode COPTDM120EdeSNMPCannotReachIPAddress = new ErrorCode(
			Category.TDM, 120, "COPTDM120EdeSNMPCannotReachIPAddress");

	/**
	 * Code 5121.
	 */
	public transient static final ErrorCode COPTDM121EdeUnexpectedDriverError = new ErrorCode(
			Category.TDM, 121, "COPTDM121EdeUnexpectedDriverError");

	/**
	 * Code 5122.
	 */
	public transient static final ErrorCode COPTDM122EdeUnexpectedShellError = new ErrorCode(
			Category.TDM, 122, "COPTDM122EdeUnexpectedShellError");

	/**
	 * Code 5123.
	 */
	public transient static final ErrorCode COPTDM123EdeUnknownSNMPType = new ErrorCode(
			Category.TDM, 123, "COPTDM123EdeUnknownSNMPType");

	/**
	 * Code 5124.
	 */
	public transient static final ErrorCode COPTDM124EfileNotFound = new ErrorCode(
			Category.TDM, 124, "COPTDM124EfileNotFound");

	/**
	 * Code 5125.
	 */
	public transient static final ErrorCode COPTDM125EinvalidFileName = new ErrorCode(
			Category.TDM, 125, "COPTDM125EinvalidFileName");

	/**
	 * Code 5126.
	 */
	public transient static final ErrorCode COPTDM126EinvalidPasswordCredentials = new ErrorCode(
			Category.TDM, 126, "COPTDM126EinvalidPasswordCredentials");

	/**
	 * Code 5127.
	 */
	public transient static final ErrorCode COPTDM127EinvalidPoolId = new ErrorCode(
			Category.TDM, 127, "COPTDM127EinvalidPoolId");

	/**
	 * Code 5128.
	 */
	public transient static final ErrorCode COPTDM128EinvalidProtocolType = new ErrorCode(
			Category.TDM, 128, "COPTDM128EinvalidProtocolType");

	/**
	 * Code 5129.
	 */
	public transient static final ErrorCode COPTDM129EinvalidRSACredentials = new ErrorCode(
			Category.TDM, 129, "COPTDM129EinvalidRSACredentials");

	/**
	 * Code 5130.
	 */
	public transient static final ErrorCode COPTDM130EinvalidSNMPCredentials = new ErrorCode(
			Category.TDM, 130, "COPTDM130EinvalidSNMPCredentials");

	/**
	 * Code 5131.
	 */
	public transient static final ErrorCode COPTDM131EinvalidSSHConfig = new ErrorCode(
			Category.TDM, 131, "COPTDM131EinvalidSSHConfig");

	/**
	 * Code 5132.
	 */
	public transient static final ErrorCode COPTDM132EinvalidSSHCredentials = new ErrorCode(
			Category.TDM, 132, "COPTDM132EinvalidSSHCredentials");

	/**
	 * Code 5133.
	 */
	public transient static final ErrorCode COPTDM133EinvalidTimeoutValue = new ErrorCode(
			Category.TDM, 133, "COPTDM133EinvalidTimeoutValue");

	/**
	 * Code 5134.
	 */
	public transient static final ErrorCode COPTDM134EinvalidVLAN = new ErrorCode(
			Category.TDM, 134, "COPTDM134EinvalidVLAN");

	/**
	 * Code 5135.
	 */
	public transient static final ErrorCode COPTDM135EinvalidXMLFile = new ErrorCode(
			Category.TDM, 135, "COPTDM135EinvalidXMLFile");

	/**
	 * Code 5136.
	 */
	public transient static final ErrorCode COPTDM136EipAddressCannotBeNULL = new ErrorCode(
			Category.TDM, 136, "COPTDM136EipAddressCannotBeNULL");

	/**
	 * Code 5137.
	 */
	public transient static final ErrorCode COPTDM137EloadBalancerMaxCapacity = new ErrorCode(
			Category.TDM, 137, "COPTDM137EloadBalancerMaxCapacity");

	/**
	 * Code 5138.
	 */
	public transient static final ErrorCode COPTDM138EnoDestinationDefaultRoute = new ErrorCode(
			Category.TDM, 138, "COPTDM138EnoDestinationDefaultRoute");

	/**
	 * Code 5139.
	 */
	public transient static final ErrorCode COPTDM139EnotEnoughData = new ErrorCode(
			Category.TDM, 139, "COPTDM139EnotEnoughData");

	/**
	 * Code 5140.
	 */
	public transient static final ErrorCode COPTDM140EnullPointer = new ErrorCode(
			Category.TDM, 140, "COPTDM140EnullPointer");

	/**
	 * Code 5141.
	 */
	public transient static final ErrorCode COPTDM141EpingError = new ErrorCode(
			Category.TDM, 141, "COPTDM141EpingError");

	/**
	 * Code 5142.
	 */
	public transient static final ErrorCode COPTDM142EremoteInstallerUnknownProtocol = new ErrorCode(
			Category.TDM, 142, "COPTDM142EremoteInstallerUnknownProtocol");

	/**
	 * Code 5143.
	 */
	public transient static final ErrorCode COPTDM143ErootVirtualDirectoryHasToBeDefined = new ErrorCode(
			Category.TDM, 143, "COPTDM143ErootVirtualDirectoryHasToBeDefined");

	/**
	 * Code 5144.
	 */
	public transient static final ErrorCode COPTDM144EserverAlreadyExists = new ErrorCode(
			Category.TDM, 144, "COPTDM144EserverAlreadyExists");

	/**
	 * Code 5145.
	 */
	public transient static final ErrorCode COPTDM145EserverAlreadyInCluster = new ErrorCode(
			Category.TDM, 145, "COPTDM145EserverAlreadyInCluster");

	/**
	 * Code 5146.
	 */
	public transient static final ErrorCode COPTDM146EserverDoesNotExist = new ErrorCode(
			Category.TDM, 146, "COPTDM146EserverDoesNotExist");

	/**
	 * Code 5147.
	 */
	public transient static final ErrorCode COPTDM147EtdmCircularDriverDependency = new ErrorCode(
			Category.TDM, 147, "COPTDM147EtdmCircularDriverDependency");

	/**
	 * Code 5148.
	 */
	public transient static final ErrorCode COPTDM148EtdmDeviceModelDuplicate = new ErrorCode(
			Category.TDM, 148, "COPTDM148EtdmDeviceModelDuplicate");

	/**
	 * Code 5149.
	 */
	public transient static final ErrorCode COPTDM149EtdmDriverNotFound = new ErrorCode(
			Category.TDM, 149, "COPTDM149EtdmDriverNotFound");

	/**
	 * Code 5150.
	 */
	public transient static final ErrorCode COPTDM150EtdmInstallError = new ErrorCode(
			Category.TDM, 150, "COPTDM150EtdmInstallError");

	/**
	 * Code 5151.
	 */
	public transient static final ErrorCode COPTDM151EtdmInvalidDriverItemFormat = new ErrorCode(
			Category.TDM, 151, "COPTDM151EtdmInvalidDriverItemFormat");

	/**
	 * Code 5152.
	 */
	public transient static final ErrorCode COPTDM152EtdmMissingDriverItem = new ErrorCode(
			Category.TDM, 152, "COPTDM152EtdmMissingDriverItem");

	/**
	 * Code 5153.
	 */
	public transient static final ErrorCode COPTDM153EtdmMissingDriverItemParameter = new ErrorCode(
			Category.TDM, 153, "COPTDM153EtdmMissingDriverItemParameter");

	/**
	 * Code 5154.
	 */
	public transient static final ErrorCode COPTDM154EtdmUninstallError = new ErrorCode(
			Category.TDM, 154, "COPTDM154EtdmUninstallError");

	/**
	 * Code 5155.
	 */
	public transient static final ErrorCode COPTDM155EtdmWorkflowExecutionError = new ErrorCode(
			Category.TDM, 155, "COPTDM155EtdmWorkflowExecutionError");

	/**
	 * Code 5156.
	 */
	public transient static final ErrorCode COPTDM156EtelnetError = new ErrorCode(
			Category.TDM, 156, "COPTDM156EtelnetError");

	/**
	 * Code 5157. The name contains an underscore before "milliseconds"; it is kept in the key like
	 * any other character.
	 */
	public transient static final ErrorCode COPTDM157Etimeoutinfulfillingrequestafter_milliseconds = new ErrorCode(
			Category.TDM, 157, "COPTDM157Etimeoutinfulfillingrequestafter_milliseconds");

	/**
	 * Code 5158.
	 */
	public transient static final ErrorCode COPTDM158EuiUnableToPerformLiveUpgrade = new ErrorCode(
			Category.TDM, 158, "COPTDM158EuiUnableToPerformLiveUpgrade");

	/**
	 * Code 5159.
	 */
	public transient static final ErrorCode COPTDM159EunableFindSiteNameinXML_ = new ErrorCode(
			Category.TDM, 159, "COPTDM159EunableFindSiteNameinXML_");

	/**
	 * Code 5160.
	 */
	public transient static final ErrorCode COPTDM160EunableLocateSourcePackagePath = new ErrorCode(
			Category.TDM, 160, "COPTDM160EunableLocateSourcePackagePath");

	/**
	 * Code 5161.
	 */
	public transient static final ErrorCode COPTDM161EunexpectedDeploymentEngineError = new ErrorCode(
			Category.TDM, 161, "COPTDM161EunexpectedDeploymentEngineError");

	/**
	 * Code 5162.
	 */
	public transient static final ErrorCode COPTDM162EunexpectedDeploymentError = new ErrorCode(
			Category.TDM, 162, "COPTDM162EunexpectedDeploymentError");

	/**
	 * Code 5163.
	 */
	public transient static final ErrorCode COPTDM163EunexpectedKanahaException = new ErrorCode(
			Category.TDM, 163, "COPTDM163EunexpectedKanahaException");

	/**
	 * Code 5164.
	 */
	public transient static final ErrorCode COPTDM164EunexpectedManagementError = new ErrorCode(
			Category.TDM, 164, "COPTDM164EunexpectedManagementError");

	/**
	 * Code 5165.
	 */
	public transient static final ErrorCode COPTDM165EunexpectedRemoteInstallerError = new ErrorCode(
			Category.TDM, 165, "COPTDM165EunexpectedRemoteInstallerError");

	/**
	 * Code 5166.
	 */
	public transient static final ErrorCode COPTDM166EutilityPathIsNotSpecified = new ErrorCode(
			Category.TDM, 166, "COPTDM166EutilityPathIsNotSpecified");

	/**
	 * Code 5167.
	 */
	public transient static final ErrorCode COPTDM167EvlanDoesNotExist = new ErrorCode(
			Category.TDM, 167, "COPTDM167EvlanDoesNotExist");

	/**
	 * Code 5168.
	 */
	public transient static final ErrorCode COPTDM168EwebLogicCannotStart = new ErrorCode(
			Category.TDM, 168, "COPTDM168EwebLogicCannotStart");
	
	
	/**
	 * Code 5169.
	 */
	public transient static final ErrorCode COPTDM169EtdmInstallErrorShowDriverStatus = new ErrorCode(
			Category.TDM, 169, "COPTDM169EtdmInstallErrorShowDriverStatus");
	
	/**
	 * Code 5170.
	 */
	public transient static final ErrorCode COPTDM170EtdmInstallErrorForDependentTCdriver = new ErrorCode(
			Category.TDM, 170, "COPTDM170EtdmInstallErrorForDependentTCdriver");
	
	/**
	 * Code 5171.
	 */
	public transient static final ErrorCode COPTDM171EtdmPostInstallErrorDependentTCdriver = new ErrorCode(
			Category.TDM, 171, "COPTDM171EtdmPostInstallErrorDependentTCdriver");
	
	/**
	 * Code 5172.
	 */
	public transient static final ErrorCode COPTDM172EtdmUninstallErrorShowDriverStatus = new ErrorCode(
			Category.TDM, 172, "COPTDM172EtdmUninstallErrorShowDriverStatus");
	
	/**
	 * Code 5173.
	 */
	public transient static final ErrorCode COPTDM173EunspecifiedConfigDirectory = new ErrorCode(
			Category.TDM, 173, "COPTDM173EunspecifiedConfigDirectory");
	
	/**
	 * Code 5174.
	 */
	public transient static final ErrorCode COPTDM174EunspecifiedDriverDirectory = new ErrorCode(
			Category.TDM, 174, "COPTDM174EunspecifiedDriverDirectory");
	
	/**
	 * Code 5175.
	 */
	public transient static final ErrorCode COPTDM175EinvalidDriverDocumentationItemFormat = new ErrorCode(
			Category.TDM, 175, "COPTDM175EinvalidDriverDocumentationItemFormat");
	
	
	/**
	 * Code 5176.
	 */
	public transient static final ErrorCode COPTDM176EdeCannotInvokeConfigureMonitoringWorkflow = new ErrorCode(
			Category.TDM, 176, "COPTDM176EdeCannotInvokeConfigureMonitoringWorkflow");

	/**
	 * Code 5177.
	 */
	public transient static final ErrorCode COPTDM177EdeCannotInvokeRemoveMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 177, "COPTDM177EdeCannotInvokeRemoveMonitoringWorkflow");

	/**
	 * Code 5178.
	 */
	public transient static final ErrorCode COPTDM178EdeCannotInvokeStartMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 178, "COPTDM178EdeCannotInvokeStartMonitoringWorkflow");

	/**
	 * Code 5179.
	 */
	public transient static final ErrorCode COPTDM179EdeCannotInvokeStopMonitoringWorkflow = new ErrorCode(
	        Category.TDM, 179, "COPTDM179EdeCannotInvokeStopMonitoringWorkflow");

	/**
	 * Code 5180.
	 */
	public transient static final ErrorCode COPTDM180EdcmCannotFindMatchingStorageVolumes = new ErrorCode(
	        Category.TDM, 180, "COPTDM180EdcmCannotFindMatchingStorageVolumes");

	/**
	 * Code 5181.
	 */
	public transient static final ErrorCode COPTDM181EDuplicateWorkflowNames = new ErrorCode(
	        Category.TDM, 181, "COPTDM181EDuplicateWorkflowNames");

	/**
	 * Code 5182.
	 */
	public transient static final ErrorCode COPTDM182ENoSuchSoftwareStack = new ErrorCode(
			Category.TDM, 182, "COPTDM182ENoSuchSoftwareStack");
	
	/**
	 * Code 5183.
	 */
	public transient static final ErrorCode COPTDM183EUpgradeNotAllowed = new ErrorCode(
			Category.TDM, 183, "COPTDM183EUpgradeNotAllowed");
	
	/**
	 * Code 5184, the highest TDM code in this class.
	 */
	public transient static final ErrorCode COPTDM184EOverwriteFilesNotAllowed = new ErrorCode(
			Category.TDM, 184, "COPTDM184EOverwriteFilesNotAllowed");
	
    /**
     * TST offset 1 gives 30001. Its position in the file has no effect on its value; only the
     * category and offset do.
     */
    public transient static final ErrorCode COPTST001EutTestParameterSubstitution = new ErrorCode(
            Category.TST, 1, "COPTST001EutTestParameterSubstitution");
    
    /**
     * Code 30002.
     */
    public transient static final ErrorCode COPTST002EdaeUnsupportedDriverContext = new ErrorCode(
            Category.TST, 2, "COPTST002EdaeUnsupportedDriverContext");

    /**
     * UTL offset 1 gives 6001, even though it is declared after the TST constants. The code comes
     * from the category base, not from the order of declaration.
     */
    public transient static final ErrorCode COPUTL001EdataMigrationSystemError = new ErrorCode(
            Category.UTL, 1, "COPUTL001EdataMigrationSystemError");

    /**
     * Code 6002.
     */
    public transient static final ErrorCode COPUTL002EdataMigrationScriptExecError = new ErrorCode(
            Category.UTL, 2, "COPUTL002EdataMigrationScriptExecError");
    
    /**
     * Code 6003, the last constant, so the last call to addToList during class initialization.
     */
    public transient static final ErrorCode COPUTL003EldapMigrationError = new ErrorCode(
            Category.UTL, 3, "COPUTL003EldapMigrationError");
    

	/**
	 * Registering constructor. super() runs first, then the instance field initializers (code = 0,
	 * name = ""), then the body. For example, Category.PEZ with 13 stores 4013. addToList must
	 * stay after the two assignments. If it ran earlier, every constant would register under name
	 * key "" and code key "0", and all but the first would be logged as duplicates. A null
	 * category would throw NullPointerException before anything is registered.
	 */
	protected ErrorCode(Category category, int i, String __name) {
		super();
		// Adds offset to base: TDM 5000 + 19 gives 5019. Nothing limits i, so an offset of 1000 or
		// more would reach into the next category's block.
		this.code = category.getBaseErrorCode() + i;
		// Stored exactly as given; only the map key is lower-cased.
		this.name = __name;

		// Hands this instance to the registry before the constructor returns. The name and code
		// maps keep the reference from here on, so getErrorCode returns this same object.
		addToList(this);
	}

	/**
	 * Takes the full code directly instead of a category and offset, and skips addToList. An
	 * instance built this way is not in either map, so getErrorCode cannot find it and it is never
	 * checked for duplicate codes. It is protected, so only subclasses and classes in this package
	 * can call it.
	 */
	protected ErrorCode(int __code, String __name, String __message) {
		super();
		// The code is used as given, for example 3005, with no base added.
		this.code = __code;
		this.name = __name;
	}

	/**
	 * Must not get an initializer. The constants above are built before class initialization
	 * reaches this line, and they fill the map through the lazy getter. An initializer here would
	 * run after them and replace that map, losing every name registration. With no initializer,
	 * reaching this declaration changes nothing.
	 */
	private static transient HashMap exceptionMapByName;

	/**
	 * Creates the map on first use. That first use happens inside the first constant's
	 * constructor, through addToList, long before any code outside the class can call in.
	 */
	private static HashMap getExceptionMapByName() {
		// Null only until the first constant is built; from then on the same map is returned.
		if (exceptionMapByName == null) {
			exceptionMapByName = new HashMap();
		}

		return exceptionMapByName;
	}

	/**
	 * Same rule as the name map: no initializer. One here would run after every constant had
	 * registered and wipe the code entries.
	 */
	private static transient HashMap exceptionMapByCode;

	/**
	 * Lazily creates the code map, keyed by the decimal string of the full code, such as "3005" or
	 * "30001".
	 */
	private static HashMap getExceptionMapByCode() {
		if (exceptionMapByCode == null) {
			exceptionMapByCode = new HashMap();
		}

		return exceptionMapByCode;
	}

	/**
	 * Synchronized on the ErrorCode class object. It runs once per constant, in declaration order,
	 * during class initialization. The name check and the code check are separate, so one can find
	 * a clash while the other still registers. In both maps the first instance to claim a key
	 * keeps it.
	 */
	private static synchronized void addToList(ErrorCode __errorCode) {
		// add error codes to list by name
		String key = __errorCode.getName().toLowerCase();
		// A null result means no constant has claimed this lower-cased name yet.
		Object value = getExceptionMapByName().get(key);

		// On a repeated name the error is only logged, so class initialization carries on. The map
		// keeps the instance registered first, and the later constant still exists and still
		// reports its own code.
		if (value != null) {
			log.error("An error code named '" + __errorCode.getName()
					+ "' already exists.");
		} else {
			// Stores the instance under its lower-cased name; getErrorCode reads this same key.
			getExceptionMapByName().put(key, __errorCode);
		}

		// add error codes to list by code
		key = new StringBuffer().append("").append(__errorCode.getCode())
				.toString();
		// The key is the code as a decimal string, for example "1025" for COM offset 25.
		value = getExceptionMapByCode().get(key);
		// A repeated code, such as a second COM constant with offset 25 (again 1025), is logged
		// and left out of the code map. The first constant keeps the entry, and the later one is
		// still reachable by name if its name is new.
		if (value != null) {
			log.error("The error code = " + key + " already exists.");
		} else {
			// Records the instance under its numeric key.
			getExceptionMapByCode().put(key, __errorCode);
		}
	}

	/**
	 * Package-private lookup by name. It lower-cases the argument the same way registration did,
	 * so "COPCOM001EcannotConnectToAdminServer" and "copcom001ecannotconnecttoadminserver" find
	 * the same instance. It returns null for an unknown name and throws NullPointerException for a
	 * null argument. Calling it first triggers class initialization, so all constants are
	 * registered before the map is read.
	 */
	static ErrorCode getErrorCode(String __name) {
		return (ErrorCode) getExceptionMapByName().get(__name.toLowerCase());
	}

	/**
	 * Full numeric code, base plus offset. It is set by both constructors and is one of the two
	 * fields written on serialization.
	 */
	private int code = 0;

	/**
	 * Name string exactly as passed in. getMessage uses it as the message key, and addToList uses
	 * its lower-cased form as the map key.
	 */
	private String name = "";

	/**
	 * Loaded once, when static initialization reaches this line, after every constant above has
	 * registered. getMessage only checks whether keys exist here; it never reads the values. An
	 * exception thrown while loading would make initialization of the whole class fail.
	 */
	private static final Properties properties = BundleBase
			.getLocalesFile();

	/**
	 * Uses the JVM default locale at the time of the call, so the text can differ between machines
	 * or after the default is changed.
	 */
	public String getMessage() {
		return getMessage(Locale.getDefault());
	}

	/**
	 * Chooses a locale, then asks a new MessageExtractor for the text stored under this constant's
	 * name. The locale is kept only if the properties table lists its language, lower-cased, or
	 * its full form, lower-cased; otherwise English is used.
	 */
	public String getMessage(Locale locale) {

		// A null locale is treated as the JVM default rather than rejected.
		if (null == locale) {
			locale = Locale.getDefault();
		}

		// If requested locale is not present, use default locale (ENGLISH)
		if ((properties.getProperty(locale.getLanguage().toLowerCase()) == null)
				&& (properties.getProperty(locale.toString().toLowerCase()) == null)) {
			// Fallback when neither key is present. For Locale("pt", "BR") the checks are "pt" and
			// then "pt_br"; if the table has neither, the lookup uses English. Only the Locale
			// object changes here; the name stays the same.
			locale = Locale.ENGLISH;
		}

		// A new extractor on every call, built from the name and given it again as the key, so the
		// result depends only on the name and the chosen locale.
		MessageExtractor messageExtractor = new MessageExtractor(name);
		return messageExtractor.getMessage(locale, name);
	}

	/**
	 * Full code including the base, for example 5019 for COPTDM019EcannotFindInterfaceNIC.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the name as given to the constructor, not lower-cased; lower-casing is used only for
	 * map keys.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Builds a fixed format such as "Name:COPJEE005EatIncorrectNttNodeDefinition,Code:3005". It
	 * uses the name and code only, never the localized message.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer().append("Name:").append(
				getName()).append(",Code:").append(getCode());
		return buffer.toString();
	}

}
