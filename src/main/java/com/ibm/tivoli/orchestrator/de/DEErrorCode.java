package com.ibm.tivoli.orchestrator.de;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Error codes of the deployment engine (category DEX, base 2000). Like the constants of ErrorCode,
 * each is built from its category, the number in its name and a string that repeats the field
 * name, and registers itself by name and by code. The codes of the other categories that the engine
 * uses are inherited from ErrorCode. COPDEX006 is used under two names; the second registration
 * of code 2006 is logged as a duplicate, and both names stay usable.
 */
public class DEErrorCode extends ErrorCode {

    public static final transient DEErrorCode COPDEX001EcannotGetJNDIContext = new DEErrorCode(
            Category.DEX, 1, "COPDEX001EcannotGetJNDIContext");

    public static final transient DEErrorCode COPDEX002EcannotUseJMSDestination = new DEErrorCode(
            Category.DEX, 2, "COPDEX002EcannotUseJMSDestination");

    public static final transient DEErrorCode COPDEX003EccCannotperformty_argument_typeis_ = new DEErrorCode(
            Category.DEX, 3, "COPDEX003EccCannotperformty_argument_typeis_");

    public static final transient DEErrorCode COPDEX004EccCannotperformty_ument_typeisnull = new DEErrorCode(
            Category.DEX, 4, "COPDEX004EccCannotperformty_ument_typeisnull");

    public static final transient DEErrorCode COPDEX005EccUnexpectedconfi_torcreateanewone = new DEErrorCode(
            Category.DEX, 5, "COPDEX005EccUnexpectedconfi_torcreateanewone");

    public static final transient DEErrorCode COPDEX006EccUnexpecteddeplo_andfornulldriver = new DEErrorCode(
            Category.DEX, 6, "COPDEX006EccUnexpecteddeplo_andfornulldriver");

    public static final transient DEErrorCode COPDEX006EwlcMisuseOfBreak = new DEErrorCode(
            Category.DEX, 6, "COPDEX006EwlcMisuseOfBreak");

    public static final transient DEErrorCode COPDEX007EccUnexpecteddeplo_lidJavaclassname = new DEErrorCode(
            Category.DEX, 7, "COPDEX007EccUnexpecteddeplo_lidJavaclassname");

    public static final transient DEErrorCode COPDEX008EccUnexpecteddeplo_thaveadrivertype = new DEErrorCode(
            Category.DEX, 8, "COPDEX008EccUnexpecteddeplo_thaveadrivertype");

    public static final transient DEErrorCode COPDEX009EdcmqeConditionIsMissingEqualSign = new DEErrorCode(
            Category.DEX, 9, "COPDEX009EdcmqeConditionIsMissingEqualSign");

    public static final transient DEErrorCode COPDEX010EdcmqeCouldNotAddConditionToTable = new DEErrorCode(
            Category.DEX, 10, "COPDEX010EdcmqeCouldNotAddConditionToTable");

    public static final transient DEErrorCode COPDEX011EdcmqeCouldNotFindDCMObject = new DEErrorCode(
            Category.DEX, 11, "COPDEX011EdcmqeCouldNotFindDCMObject");

    public static final transient DEErrorCode COPDEX012EdcmqeCouldNotFindFieldForAttribute = new DEErrorCode(
            Category.DEX, 12, "COPDEX012EdcmqeCouldNotFindFieldForAttribute");

    public static final transient DEErrorCode COPDEX013EwiBreakInFinally = new DEErrorCode(
            Category.DEX, 13, "COPDEX013EwiBreakInFinally");

    public static final transient DEErrorCode COPDEX014EdcmqeCouldNotResolveVariable = new DEErrorCode(
            Category.DEX, 14, "COPDEX014EdcmqeCouldNotResolveVariable");

    public static final transient DEErrorCode COPDEX017EdcmqeIncorrectToken = new DEErrorCode(
            Category.DEX, 17, "COPDEX017EdcmqeIncorrectToken");

    public static final transient DEErrorCode COPDEX018EdcmqeMissingSlash = new DEErrorCode(
            Category.DEX, 18, "COPDEX018EdcmqeMissingSlash");

    public static final transient DEErrorCode COPDEX019EdcmqeInvalidCondition = new DEErrorCode(
            Category.DEX, 19, "COPDEX019EdcmqeInvalidCondition");

    public static final transient DEErrorCode COPDEX020EdcmqeMissingField = new DEErrorCode(
            Category.DEX, 20, "COPDEX020EdcmqeMissingField");

    public static final transient DEErrorCode COPDEX021EdcmqeNoFieldNameForAttribute = new DEErrorCode(
            Category.DEX, 21, "COPDEX021EdcmqeNoFieldNameForAttribute");

    public static final transient DEErrorCode COPDEX022EdcmqeNoIntegerId = new DEErrorCode(
            Category.DEX, 22, "COPDEX022EdcmqeNoIntegerId");

    public static final transient DEErrorCode COPDEX023EdcmqeNoObjectForAttribute = new DEErrorCode(
            Category.DEX, 23, "COPDEX023EdcmqeNoObjectForAttribute");

    public static final transient DEErrorCode COPDEX024EwlcUseOfDeprecatedJavaPlugin = new DEErrorCode(
            Category.DEX, 24, "COPDEX024EwlcUseOfDeprecatedJavaPlugin");

    public static final transient DEErrorCode COPDEX025EdcmqeNoRelationshipExists = new DEErrorCode(
            Category.DEX, 25, "COPDEX025EdcmqeNoRelationshipExists");

    public static final transient DEErrorCode COPDEX026EdcmqeNoTableNameForObject = new DEErrorCode(
            Category.DEX, 26, "COPDEX026EdcmqeNoTableNameForObject");

    public static final transient DEErrorCode COPDEX027EdcmqeQueryExecutionProblem = new DEErrorCode(
            Category.DEX, 27, "COPDEX027EdcmqeQueryExecutionProblem");

    public static final transient DEErrorCode COPDEX028EdcmqeUnknownRelationshipStatus = new DEErrorCode(
            Category.DEX, 28, "COPDEX028EdcmqeUnknownRelationshipStatus");

    public static final transient DEErrorCode COPDEX030EdeCannotDeleteEmbeddedDriver = new DEErrorCode(
            Category.DEX, 30, "COPDEX030EdeCannotDeleteEmbeddedDriver");

    public static final transient DEErrorCode COPDEX031EdeCannotDeleteEmbeddedWorkflow = new DEErrorCode(
            Category.DEX, 31, "COPDEX031EdeCannotDeleteEmbeddedWorkflow");

    public static final transient DEErrorCode COPDEX034EdeInvalidArgument = new DEErrorCode(
            Category.DEX, 34, "COPDEX034EdeInvalidArgument");

    public static final transient DEErrorCode COPDEX035EdeInvalidIntValue = new DEErrorCode(
            Category.DEX, 35, "COPDEX035EdeInvalidIntValue");

    public static final transient DEErrorCode COPDEX037EwlcUseOfDeprecatedLDO = new DEErrorCode(
            Category.DEX, 37, "COPDEX037EwlcUseOfDeprecatedLDO");

    public static final transient DEErrorCode COPDEX038EpersistentStateError = new DEErrorCode(
            Category.DEX, 38, "COPDEX038EpersistentStateError");

    public static final transient DEErrorCode COPDEX039EunexpectedConfigError = new DEErrorCode(
            Category.DEX, 39, "COPDEX039EunexpectedConfigError");

    public static final transient DEErrorCode COPDEX040EunexpectedDeploymentEngineError = new DEErrorCode(
            Category.DEX, 40, "COPDEX040EunexpectedDeploymentEngineError");

    public static final transient DEErrorCode COPDEX041EunexpectedDeploymentError = new DEErrorCode(
            Category.DEX, 41, "COPDEX041EunexpectedDeploymentError");

    public static final transient DEErrorCode COPDEX042EunexpectedKanahaException = new DEErrorCode(
            Category.DEX, 42, "COPDEX042EunexpectedKanahaException");

    public static final transient DEErrorCode COPDEX043EwiDuplicatedVariable = new DEErrorCode(
            Category.DEX, 43, "COPDEX043EwiDuplicatedVariable");

    public static final transient DEErrorCode COPDEX046EwiNoSuchDeploymentRequestId = new DEErrorCode(
            Category.DEX, 46, "COPDEX046EwiNoSuchDeploymentRequestId");

    public static final transient DEErrorCode COPDEX051EwiNoSuchWorkflow = new DEErrorCode(
            Category.DEX, 51, "COPDEX051EwiNoSuchWorkflow");

    public static final transient DEErrorCode COPDEX054EwlcDuplicatedOperand = new DEErrorCode(
            Category.DEX, 54, "COPDEX054EwlcDuplicatedOperand");

    public static final transient DEErrorCode COPDEX055EwlcInvalidOperationType = new DEErrorCode(
            Category.DEX, 55, "COPDEX055EwlcInvalidOperationType");

    public static final transient DEErrorCode COPDEX056EwlcTyplessInstructionOperand = new DEErrorCode(
            Category.DEX, 56, "COPDEX056EwlcTyplessInstructionOperand");

    public static final transient DEErrorCode COPDEX059EwlcUnsupportedNode = new DEErrorCode(
            Category.DEX, 59, "COPDEX059EwlcUnsupportedNode");

    public static final transient DEErrorCode COPDEX061EwiSingleValueExpected = new DEErrorCode(
            Category.DEX, 61, "COPDEX061EwiSingleValueExpected");

    public static final transient DEErrorCode COPDEX064EdcmqeNoSuchSpecialField = new DEErrorCode(
            Category.DEX, 64, "COPDEX064EdcmqeNoSuchSpecialField");

    public static final transient DEErrorCode COPDEX066EdcmqeCouldNotCloseInputStream = new DEErrorCode(
            Category.DEX, 66, "COPDEX066EdcmqeCouldNotCloseInputStream");

    public static final transient DEErrorCode COPDEX070EdcmqeInvalidVariableName = new DEErrorCode(
            Category.DEX, 70, "COPDEX070EdcmqeInvalidVariableName");

    public static final transient DEErrorCode COPDEX071EdcmqeObjectExpected = new DEErrorCode(
            Category.DEX, 71, "COPDEX071EdcmqeObjectExpected");

    public static final transient DEErrorCode COPDEX072EdcmqeAttributeExpected = new DEErrorCode(
            Category.DEX, 72, "COPDEX072EdcmqeAttributeExpected");

    public static final transient DEErrorCode COPDEX073EdcmqeObjectOrAttributeExpected = new DEErrorCode(
            Category.DEX, 73, "COPDEX073EdcmqeObjectOrAttributeExpected");

    public static final transient DEErrorCode COPDEX074EdcmqeObjectAttributeOrEOQExpected = new DEErrorCode(
            Category.DEX, 74, "COPDEX074EdcmqeObjectAttributeOrEOQExpected");

    public static final transient DEErrorCode COPDEX075EdcmqeValueExpected = new DEErrorCode(
            Category.DEX, 75, "COPDEX075EdcmqeValueExpected");

    public static final transient DEErrorCode COPDEX081EdcmqeNoInputFile = new DEErrorCode(
            Category.DEX, 81, "COPDEX081EdcmqeNoInputFile");

    public static final transient DEErrorCode COPDEX082EdcmqeCannotFindInputFile_ = new DEErrorCode(
            Category.DEX, 82, "COPDEX082EdcmqeCannotFindInputFile_");

    public static final transient DEErrorCode COPDEX083EdcmqeInputFileEmpty = new DEErrorCode(
            Category.DEX, 83, "COPDEX083EdcmqeInputFileEmpty");

    public static final transient DEErrorCode COPDEX084EdcmqeUnidentifiedOpType_ = new DEErrorCode(
            Category.DEX, 84, "COPDEX084EdcmqeUnidentifiedOpType_");

    public static final transient DEErrorCode COPDEX085EdcmqeCannotFindQuery = new DEErrorCode(
            Category.DEX, 85, "COPDEX085EdcmqeCannotFindQuery");

    public static final transient DEErrorCode COPDEX087EdeDevice_Locale_Mismatch = new DEErrorCode(
            Category.DEX, 87, "COPDEX087EdeDevice_Locale_Mismatch");

    public static final transient DEErrorCode COPDEX093EinvalidFilenameForExport = new DEErrorCode(
            Category.DEX, 93, "COPDEX093EinvalidFilenameForExport");

    public static final transient DEErrorCode COPDEX094EinvalidCommandOption = new DEErrorCode(
            Category.DEX, 94, "COPDEX094EinvalidCommandOption");

    public static final transient DEErrorCode COPDEX115EdeNoSuchDevice = new DEErrorCode(
            Category.DEX, 115, "COPDEX115EdeNoSuchDevice");

    public static final transient DEErrorCode COPDEX116EdeLocaleInsensitive = new DEErrorCode(
            Category.DEX, 116, "COPDEX116EdeLocaleInsensitive");

    public static final transient DEErrorCode COPDEX117EerrorReadingInputFile = new DEErrorCode(
            Category.DEX, 117, "COPDEX117EerrorReadingInputFile");

    public static final transient DEErrorCode COPDEX118EerrorExportWorkflowLog = new DEErrorCode(
            Category.DEX, 118, "COPDEX118EerrorExportWorkflowLog");

    public static final transient DEErrorCode COPDEX119EnoWorkflowToExport = new DEErrorCode(
            Category.DEX, 119, "COPDEX119EnoWorkflowToExport");

    public static final transient DEErrorCode COPDEX120EdeLocaleSensitive = new DEErrorCode(
            Category.DEX, 120, "COPDEX120EdeLocaleSensitive");

    public static final transient DEErrorCode COPDEX121EwpWorkflowTXTParserException = new DEErrorCode(
            Category.DEX, 121, "COPDEX121EwpWorkflowTXTParserException");

    public static final transient DEErrorCode COPDEX122EwpWorkflowXMLParserException = new DEErrorCode(
            Category.DEX, 122, "COPDEX122EwpWorkflowXMLParserException");

    public static final transient DEErrorCode COPDEX123EworkflowThrownException = new DEErrorCode(
            Category.DEX, 123, "COPDEX123EworkflowThrownException");

    public static final transient DEErrorCode COPDEX127EwlcDuplicatedVariable = new DEErrorCode(
            Category.DEX, 127, "COPDEX127EwlcDuplicatedVariable");

    public static final transient DEErrorCode COPDEX128EwlcNoSuchVariable = new DEErrorCode(
            Category.DEX, 128, "COPDEX128EwlcNoSuchVariable");

    public static final transient DEErrorCode COPDEX129EwlcUnexpectedError = new DEErrorCode(
            Category.DEX, 129, "COPDEX129EwlcUnexpectedError");

    public static final transient DEErrorCode COPDEX132ESaveNotAllowDuringWkfExecution = new DEErrorCode(
            Category.DEX, 132, "COPDEX132ESaveNotAllowDuringWkfExecution");

    public static final transient DEErrorCode COPDEX135EwlcMisuseOfInvokeImplementation = new DEErrorCode(
            Category.DEX, 135, "COPDEX135EwlcMisuseOfInvokeImplementation");

    public static final transient DEErrorCode COPDEX138EschInconsistentNumberOfArguments = new DEErrorCode(
            Category.DEX, 138, "COPDEX138EschInconsistentNumberOfArguments");

    public static final transient DEErrorCode COPDEX139EschInconsistentNameOfArgument = new DEErrorCode(
            Category.DEX, 139, "COPDEX139EschInconsistentNameOfArgument");

    public static final transient DEErrorCode COPDEX140EschCannotFindDeploymentRequest = new DEErrorCode(
            Category.DEX, 140, "COPDEX140EschCannotFindDeploymentRequest");

    public static final transient DEErrorCode COPDEX147EmutuallyExclusiveCommandOptions = new DEErrorCode(
            Category.DEX, 147, "COPDEX147EmutuallyExclusiveCommandOptions");

    public static final transient DEErrorCode COPDEX148EinvalidRequestId = new DEErrorCode(
            Category.DEX, 148, "COPDEX148EinvalidRequestId");

    public static final transient DEErrorCode COPDEX149EwlcNoSuchParameter = new DEErrorCode(
            Category.DEX, 149, "COPDEX149EwlcNoSuchParameter");

    public static final transient DEErrorCode COPDEX150EwlcUnknownInstancePermission = new DEErrorCode(
            Category.DEX, 150, "COPDEX150EwlcUnknownInstancePermission");

    public static final transient DEErrorCode COPDEX151EdeInstancePermissionDenied = new DEErrorCode(
            Category.DEX, 151, "COPDEX151EdeInstancePermissionDenied");

    public static final transient DEErrorCode COPDEX152EwlcOutParameterPermission = new DEErrorCode(
            Category.DEX, 152, "COPDEX152EwlcOutParameterPermission");

    public static final transient DEErrorCode COPDEX163EwiJavaPluginArrayNotSupported = new DEErrorCode(
            Category.DEX, 163, "COPDEX163EwiJavaPluginArrayNotSupported");

    public static final transient DEErrorCode COPDEX164EwlcNotAnArrayVariable = new DEErrorCode(
            Category.DEX, 164, "COPDEX164EwlcNotAnArrayVariable");

    public static final transient DEErrorCode COPDEX169EdcmqeUseOfDeprecatedDcmQueryObjectException = new DEErrorCode(
            Category.DEX, 169, "COPDEX169EdcmqeUseOfDeprecatedDcmQueryObjectException");

    public static final transient DEErrorCode COPDEX170EwlcNoSuchJavaPlugin = new DEErrorCode(
            Category.DEX, 170, "COPDEX170EwlcNoSuchJavaPlugin");

    public static final transient DEErrorCode COPDEX172EwliCannotAssignArrayValueToVariable = new DEErrorCode(
            Category.DEX, 172, "COPDEX172EwliCannotAssignArrayValueToVariable");

    public static final transient DEErrorCode COPDEX015EdcmqeCouldNotResolveAnchor = new DEErrorCode(
            Category.DEX, 15, "COPDEX015EdcmqeCouldNotResolveAnchor");

    public static final transient DEErrorCode COPDEX016EdcmqeMultipleObjectsRetrieved = new DEErrorCode(
            Category.DEX, 16, "COPDEX016EdcmqeMultipleObjectsRetrieved");

    public static final transient DEErrorCode COPDEX029EdcmqeXmlParsingProblem = new DEErrorCode(
            Category.DEX, 29, "COPDEX029EdcmqeXmlParsingProblem");

    public static final transient DEErrorCode COPDEX032EdcmqeInsertProblem = new DEErrorCode(
            Category.DEX, 32, "COPDEX032EdcmqeInsertProblem");

    public static final transient DEErrorCode COPDEX033EdcmqeUpdateProblem = new DEErrorCode(
            Category.DEX, 33, "COPDEX033EdcmqeUpdateProblem");

    public static final transient DEErrorCode COPDEX036EdcmqeDeleteProblem = new DEErrorCode(
            Category.DEX, 36, "COPDEX036EdcmqeDeleteProblem");

    public static final transient DEErrorCode COPDEX044EdcmqeCouldNotCloseConnection = new DEErrorCode(
            Category.DEX, 44, "COPDEX044EdcmqeCouldNotCloseConnection");

    public static final transient DEErrorCode COPDEX047EwlcNoSuchLDO = new DEErrorCode(
            Category.DEX, 47, "COPDEX047EwlcNoSuchLDO");

    public static final transient DEErrorCode COPDEX048EwlcLDOWithoutParams = new DEErrorCode(
            Category.DEX, 48, "COPDEX048EwlcLDOWithoutParams");

    public static final transient DEErrorCode COPDEX049EwlcWorkflowSignatureMismatchLDO = new DEErrorCode(
            Category.DEX, 49, "COPDEX049EwlcWorkflowSignatureMismatchLDO");

    public static final transient DEErrorCode COPDEX050EwlcWorkflowSignatureMismatchLDOArray = new DEErrorCode(
            Category.DEX, 50, "COPDEX050EwlcWorkflowSignatureMismatchLDOArray");

    public static final transient DEErrorCode COPDEX052EwlcNotAssignableExpressionAsOutputParameter = new DEErrorCode(
            Category.DEX, 52, "COPDEX052EwlcNotAssignableExpressionAsOutputParameter");

    public static final transient DEErrorCode COPDEX053EwlcDuplicateParameterPermission = new DEErrorCode(
            Category.DEX, 53, "COPDEX053EwlcDuplicateParameterPermission");

    public static final transient DEErrorCode COPDEX057EwlcUseOfDeprecatedWorkflow = new DEErrorCode(
            Category.DEX, 57, "COPDEX057EwlcUseOfDeprecatedWorkflow");

    public static final transient DEErrorCode COPDEX058EwlcCompilationFailed = new DEErrorCode(
            Category.DEX, 58, "COPDEX058EwlcCompilationFailed");

    public static final transient DEErrorCode COPDEX060EwiExpressionEvaluationException = new DEErrorCode(
            Category.DEX, 60, "COPDEX060EwiExpressionEvaluationException");

    protected DEErrorCode(Category category, int i, String name) {
        super(category, i, name);
    }
}
