package com.quasavio.kanaha.util.exception;

import java.io.Serializable;

/**
 * The constants below are static, and static fields are never part of an instance's serialized
 * form, so `transient` on them changes nothing. Only this class implements `Serializable`; the
 * nested `Category` does not.
 */
public class ErrorCode implements Serializable {

	/**
	 * Wrapper class for the error categories. 
	 * An element represents all error codes for a component. 
	 */
	public static class Category {
		/**
		 * Bases are written as a multiplier times 1000 and sit 1000 apart, from `COM` at 1000 to
		 * `UTL` at 6000. A new category should take a multiplier no other constant uses so that no
		 * two bases are equal.
		 */
		public static final transient Category COM = new Category(1*1000);
		public static final transient Category DEX = new Category(2*1000);
        public static final transient Category JEE = new Category(3*1000);
        public static final transient Category PEZ = new Category(4*1000);
        public static final transient Category TDM = new Category(5*1000);
        public static final transient Category UTL = new Category(6*1000);
        /**
         * `TST` breaks the run of consecutive multipliers: 30 * 1000 gives 30000. This leaves the
         * multipliers from 7 to 29 free for new categories below it.
         */
        public static final transient Category TST = new Category(30*1000);

		/**
		 * This is set once, by the private constructor, and nothing in this class changes it
		 * afterwards.
		 */
		private int base  = 0; 

		/**
		 * The constructor is private, so the seven constants above are the only `Category`
		 * instances that can ever exist. Callers can therefore compare categories with `==`. A new
		 * category has to be added here as another constant.
		 */
		private Category(int baseErrorCode) {
			this.base = baseErrorCode;
		}
		
		/**
		 * Returns the base given at construction, such as 4000 for `PEZ` (4 * 1000). It is never 0
		 * for any of the constants defined here.
		 */
		public int getBaseErrorCode() {
			return this.base;
		}
		
	}
	
	/**
	 * Constants for error codes
	 */
    /** PEZ **/
    public static final transient ErrorCode COPPEZ016EccInsufficienttra_eratedataontier_ = new ErrorCode(Category.PEZ, 16,"COPPEZ016EccInsufficienttra_eratedataontier_");
    /**
     * Each `PEZ` constant repeats its own field name as the string argument. The three digits
     * after `COPPEZ` in that name match the number argument, for example "COPPEZ038..." is created
     * with 38. A new code should keep the field name, the string and the number in step. These
     * initializers read `Category.PEZ`, and reading it runs `Category`'s static initialization
     * first, so the category is already set when each code is built.
     */
    public static final transient ErrorCode COPPEZ017EccInvalidworkload_alrate_expected_ = new ErrorCode(Category.PEZ, 17,"COPPEZ017EccInvalidworkload_alrate_expected_");
    public static final transient ErrorCode COPPEZ018EccInvalidworkload_bedfromprocessor = new ErrorCode(Category.PEZ, 18,"COPPEZ018EccInvalidworkload_bedfromprocessor");
    public static final transient ErrorCode COPPEZ019EccInvalidworkload_dforprocessorid_ = new ErrorCode(Category.PEZ, 19,"COPPEZ019EccInvalidworkload_dforprocessorid_");
    public static final transient ErrorCode COPPEZ020EccInvalidworkload_undforprocessor_ = new ErrorCode(Category.PEZ, 20,"COPPEZ020EccInvalidworkload_undforprocessor_");
    public static final transient ErrorCode COPPEZ021EccModuleisnotread_ebrokerdecisions = new ErrorCode(Category.PEZ, 21,"COPPEZ021EccModuleisnotread_ebrokerdecisions");
    public static final transient ErrorCode COPPEZ022EccSubnetworkidisn_ipaddressServer_ = new ErrorCode(Category.PEZ, 22,"COPPEZ022EccSubnetworkidisn_ipaddressServer_");
    public static final transient ErrorCode COPPEZ023EccUnexpectedKanah_atorisnotenabled = new ErrorCode(Category.PEZ, 23,"COPPEZ023EccUnexpectedKanah_atorisnotenabled");
    public static final transient ErrorCode COPPEZ024EccUnexpectedKanah_zeapplicationID_ = new ErrorCode(Category.PEZ, 24,"COPPEZ024EccUnexpectedKanah_zeapplicationID_");
    public static final transient ErrorCode COPPEZ025EccUnexpectedpredi_Samplesparameter = new ErrorCode(Category.PEZ, 25,"COPPEZ025EccUnexpectedpredi_Samplesparameter");
    public static final transient ErrorCode COPPEZ026EccUnexpectedpredi_ctIndexparameter = new ErrorCode(Category.PEZ, 26,"COPPEZ026EccUnexpectedpredi_ctIndexparameter");
    public static final transient ErrorCode COPPEZ027EccUnexpectedpredi_eparameterisnull = new ErrorCode(Category.PEZ, 27,"COPPEZ027EccUnexpectedpredi_eparameterisnull");
    public static final transient ErrorCode COPPEZ028EccUnexpectedpredi_icallyincreasing = new ErrorCode(Category.PEZ, 28,"COPPEZ028EccUnexpectedpredi_icallyincreasing");
    public static final transient ErrorCode COPPEZ029EccUnexpectedpredi_leIndexparameter = new ErrorCode(Category.PEZ, 29,"COPPEZ029EccUnexpectedpredi_leIndexparameter");
    public static final transient ErrorCode COPPEZ030EccUnexpectedpredi_lidDateparameter = new ErrorCode(Category.PEZ, 30,"COPPEZ030EccUnexpectedpredi_lidDateparameter");
    public static final transient ErrorCode COPPEZ031EccUnexpectedpredi_mpleteweekofdata = new ErrorCode(Category.PEZ, 31,"COPPEZ031EccUnexpectedpredi_mpleteweekofdata");
    public static final transient ErrorCode COPPEZ032EccUnexpectedpredi_ontainsnullDates = new ErrorCode(Category.PEZ, 32,"COPPEZ032EccUnexpectedpredi_ontainsnullDates");
    public static final transient ErrorCode COPPEZ033EccUnexpectedpredi_oryforprediction = new ErrorCode(Category.PEZ, 33,"COPPEZ033EccUnexpectedpredi_oryforprediction");
    public static final transient ErrorCode COPPEZ034EccUnexpectedpredi_pToFillparameter = new ErrorCode(Category.PEZ, 34,"COPPEZ034EccUnexpectedpredi_pToFillparameter");
    public static final transient ErrorCode COPPEZ035EccUnexpectedpredi_tarrayistoosmall = new ErrorCode(Category.PEZ, 35,"COPPEZ035EccUnexpectedpredi_tarrayistoosmall");
    public static final transient ErrorCode COPPEZ036EccUnexpectedpredi_validbestperiod_ = new ErrorCode(Category.PEZ, 36,"COPPEZ036EccUnexpectedpredi_validbestperiod_");
    public static final transient ErrorCode COPPEZ037EccupdateModelServ_sbutgets_servers = new ErrorCode(Category.PEZ, 37,"COPPEZ037EccupdateModelServ_sbutgets_servers");
    /**
     * From here the names switch to a different naming style, with spaces replaced by camel case.
     * Only the names change: the numbers keep counting up in the same `PEZ` category without a
     * gap.
     */
    public static final transient ErrorCode COPPEZ038EdaeCannotLoadDriver = new ErrorCode(Category.PEZ, 38, "COPPEZ038EdaeCannotLoadDriver");
    public static final transient ErrorCode COPPEZ039EdaeDriverException = new ErrorCode(Category.PEZ, 39, "COPPEZ039EdaeDriverException");
    public static final transient ErrorCode COPPEZ040EdaeDriverTimeout = new ErrorCode(Category.PEZ, 40, "COPPEZ040EdaeDriverTimeout");
    public static final transient ErrorCode COPPEZ041EdaeInvalidConfig = new ErrorCode(Category.PEZ, 41, "COPPEZ041EdaeInvalidConfig");
    public static final transient ErrorCode COPPEZ042EdaeInvalidDeviceType = new ErrorCode(Category.PEZ, 42, "COPPEZ042EdaeInvalidDeviceType");
    public static final transient ErrorCode COPPEZ043EdaeInvalidIPAddress = new ErrorCode(Category.PEZ, 43, "COPPEZ043EdaeInvalidIPAddress");
    public static final transient ErrorCode COPPEZ044EdaeInvalidSubscriptionContext = new ErrorCode(Category.PEZ, 44, "COPPEZ044EdaeInvalidSubscriptionContext");
    public static final transient ErrorCode COPPEZ045EdaeNoSuchClusterOnLoadBalancer = new ErrorCode(Category.PEZ, 45, "COPPEZ045EdaeNoSuchClusterOnLoadBalancer");
    public static final transient ErrorCode COPPEZ046EdaeSubscriptionException = new ErrorCode(Category.PEZ, 46, "COPPEZ046EdaeSubscriptionException");
    public static final transient ErrorCode COPPEZ047EdaeThreadDied = new ErrorCode(Category.PEZ, 47, "COPPEZ047EdaeThreadDied");
    public static final transient ErrorCode COPPEZ048EdaeTooManyTasks = new ErrorCode(Category.PEZ, 48, "COPPEZ048EdaeTooManyTasks");
    public static final transient ErrorCode COPPEZ049EdaeUknownMetric = new ErrorCode(Category.PEZ, 49, "COPPEZ049EdaeUknownMetric");
    public static final transient ErrorCode COPPEZ050EdaeUnknownAggregation = new ErrorCode(Category.PEZ, 50, "COPPEZ050EdaeUnknownAggregation");
    public static final transient ErrorCode COPPEZ051EdaeUnknownDriverType = new ErrorCode(Category.PEZ, 51, "COPPEZ051EdaeUnknownDriverType");
    public static final transient ErrorCode COPPEZ052EdaeUnknownSignal = new ErrorCode(Category.PEZ, 52, "COPPEZ052EdaeUnknownSignal");
    public static final transient ErrorCode COPPEZ053EdaeUnsupportedContext = new ErrorCode(Category.PEZ, 53, "COPPEZ053EdaeUnsupportedContext");
    public static final transient ErrorCode COPPEZ054EdeploymentEngineDriverError = new ErrorCode(Category.PEZ, 54, "COPPEZ054EdeploymentEngineDriverError");
    public static final transient ErrorCode COPPEZ055EdepthFirstSearchInitStartingNode = new ErrorCode(Category.PEZ, 55, "COPPEZ055EdepthFirstSearchInitStartingNode");
	public static final transient ErrorCode COPPEZ056EfaultManagementException = new ErrorCode(Category.PEZ, 56, "COPPEZ056EfaultManagementException");
	public static final transient ErrorCode COPPEZ057EhpovwNoMaintenancePoolSubmap = new ErrorCode(Category.PEZ, 57, "COPPEZ057EhpovwNoMaintenancePoolSubmap");
    public static final transient ErrorCode COPPEZ058EinvalidIPAddress = new ErrorCode(Category.PEZ, 58, "COPPEZ058EinvalidIPAddress");
    public static final transient ErrorCode COPPEZ059EinvalidWorkloadClassId = new ErrorCode(Category.PEZ, 59, "COPPEZ059EinvalidWorkloadClassId");
    public static final transient ErrorCode COPPEZ060EmissingFitnessPoolParameter = new ErrorCode(Category.PEZ, 60, "COPPEZ060EmissingFitnessPoolParameter");
    public static final transient ErrorCode COPPEZ061EnotEnoughData = new ErrorCode(Category.PEZ, 61, "COPPEZ061EnotEnoughData");
    public static final transient ErrorCode COPPEZ062EnullDataCenterModel = new ErrorCode(Category.PEZ, 62, "COPPEZ062EnullDataCenterModel");
    public static final transient ErrorCode COPPEZ063EnumberOfQueuesIsIllegalInDerivedWorkingsdarray = new ErrorCode(Category.PEZ, 63, "COPPEZ063EnumberOfQueuesIsIllegalInDerivedWorkingsdarray");
    public static final transient ErrorCode COPPEZ064EoidHasLessThanTwoNumbers = new ErrorCode(Category.PEZ, 64, "COPPEZ064EoidHasLessThanTwoNumbers");
    public static final transient ErrorCode COPPEZ065EpredictionErrorEvaluatorNrOfSamples_ = new ErrorCode(Category.PEZ, 65, "COPPEZ065EpredictionErrorEvaluatorNrOfSamples_");
    public static final transient ErrorCode COPPEZ066EpredictionErrorEvaluatorSetValuePredictedObserved_ = new ErrorCode(Category.PEZ, 66, "COPPEZ066EpredictionErrorEvaluatorSetValuePredictedObserved_");
    public static final transient ErrorCode COPPEZ067EremoveThresholdValue = new ErrorCode(Category.PEZ, 67, "COPPEZ067EremoveThresholdValue");
    public static final transient ErrorCode COPPEZ068EsampleHistoryGapTooLarge = new ErrorCode(Category.PEZ, 68, "COPPEZ068EsampleHistoryGapTooLarge");
    public static final transient ErrorCode COPPEZ069EsingularSystemOfLinearEquations = new ErrorCode(Category.PEZ, 69, "COPPEZ069EsingularSystemOfLinearEquations");
    public static final transient ErrorCode COPPEZ070EsnmpDecodeError = new ErrorCode(Category.PEZ, 70, "COPPEZ070EsnmpDecodeError");
    public static final transient ErrorCode COPPEZ071EsnmpErrorInResponse = new ErrorCode(Category.PEZ, 71, "COPPEZ071EsnmpErrorInResponse");
    public static final transient ErrorCode COPPEZ072EsnmpGetNoResult = new ErrorCode(Category.PEZ, 72, "COPPEZ072EsnmpGetNoResult");
    public static final transient ErrorCode COPPEZ073EsnmpIOError = new ErrorCode(Category.PEZ, 73, "COPPEZ073EsnmpIOError");
    public static final transient ErrorCode COPPEZ074EsnmpSetNoResult = new ErrorCode(Category.PEZ, 74, "COPPEZ074EsnmpSetNoResult");
    public static final transient ErrorCode COPPEZ075EtimeStampedPairCtorPredictedObserved_ = new ErrorCode(Category.PEZ, 75, "COPPEZ075EtimeStampedPairCtorPredictedObserved_");
    public static final transient ErrorCode COPPEZ076EunexpectedControllerException = new ErrorCode(Category.PEZ, 76, "COPPEZ076EunexpectedControllerException");
    public static final transient ErrorCode COPPEZ077EunexpectedKanahaException = new ErrorCode(Category.PEZ, 77, "COPPEZ077EunexpectedKanahaException");
    public static final transient ErrorCode COPPEZ078EunexpectedPredictorError = new ErrorCode(Category.PEZ, 78, "COPPEZ078EunexpectedPredictorError");
    public static final transient ErrorCode COPPEZ079EunexpectedResourceBrokerError = new ErrorCode(Category.PEZ, 79, "COPPEZ079EunexpectedResourceBrokerError");
    public static final transient ErrorCode COPPEZ080EunexpectedWorkLoadModelException = new ErrorCode(Category.PEZ, 80, "COPPEZ080EunexpectedWorkLoadModelException");
    public static final transient ErrorCode COPPEZ081EunknownOptimizer = new ErrorCode(Category.PEZ, 81, "COPPEZ081EunknownOptimizer");
    public static final transient ErrorCode COPPEZ082EunknownPoolOptimizer = new ErrorCode(Category.PEZ, 82, "COPPEZ082EunknownPoolOptimizer");
    public static final transient ErrorCode COPPEZ083EutilCheckNotSupported = new ErrorCode(Category.PEZ, 83, "COPPEZ083EutilCheckNotSupported");
    public static final transient ErrorCode COPPEZ084EwlmInsufficientHistory = new ErrorCode(Category.PEZ, 84, "COPPEZ084EwlmInsufficientHistory");
    public static final transient ErrorCode COPPEZ085EwlmInvalidConfiguration = new ErrorCode(Category.PEZ, 85, "COPPEZ085EwlmInvalidConfiguration");
    public static final transient ErrorCode COPPEZ086EwlmInvalidInputValues = new ErrorCode(Category.PEZ, 86, "COPPEZ086EwlmInvalidInputValues");
    public static final transient ErrorCode COPPEZ087EdeCannotFindSNMPCredentials = new ErrorCode(Category.PEZ, 87, "COPPEZ087EdeCannotFindSNMPCredentials");
    public static final transient ErrorCode COPPEZ088EcannotInitializePredictor = new ErrorCode(Category.PEZ, 88, "COPPEZ088EcannotInitializePredictor");
    public static final transient ErrorCode COPPEZ089EpredictorErrorInvalidDegreeParam = new ErrorCode(Category.PEZ, 89, "COPPEZ089EpredictorErrorInvalidDegreeParam");
    public static final transient ErrorCode COPPEZ090EpredictorErrorInvalidmaxPredictionSteps = new ErrorCode(Category.PEZ, 90, "COPPEZ090EpredictorErrorInvalidmaxPredictionSteps");
    public static final transient ErrorCode COPPEZ091EpredictorErrorStdDeviationParamErrLT1 = new ErrorCode(Category.PEZ, 91, "COPPEZ091EpredictorErrorStdDeviationParamErrLT1");
    public static final transient ErrorCode COPPEZ092EpredictorErrorStdDeviationCallCatcCoef = new ErrorCode(Category.PEZ, 92, "COPPEZ092EpredictorErrorStdDeviationCallCatcCoef");
    /**
     * The `PEZ` numbers in this class run from 16 to 114 in order, with no gaps or repeats. The
     * next unused `PEZ` number after this one is 115.
     */
    public static final transient ErrorCode COPPEZ093EgetErrorStdDeviationParamStepsAheadPositive = new ErrorCode(Category.PEZ, 93, "COPPEZ093EgetErrorStdDeviationParamStepsAheadPositive");
    public static final transient ErrorCode COPPEZ094EpredictInputParamSampleBufferManyVal = new ErrorCode(Category.PEZ, 94, "COPPEZ094EpredictInputParamSampleBufferManyVal");
    public static final transient ErrorCode COPPEZ095EpredictInputParamSampleBufferNotNull = new ErrorCode(Category.PEZ, 95, "COPPEZ095EpredictInputParamSampleBufferNotNull");
    public static final transient ErrorCode COPPEZ096EcreateOAInstanceError = new ErrorCode(Category.PEZ, 96, "COPPEZ096EcreateOAInstanceError");
    public static final transient ErrorCode COPPEZ097EnoLoadObjectException_ = new ErrorCode(Category.PEZ, 97, "COPPEZ097EnoLoadObjectException_");
    public static final transient ErrorCode COPPEZ098EresourceBrokerErrorMissing_Object = new ErrorCode(Category.PEZ, 98, "COPPEZ098EresourceBrokerErrorMissing_Object");
    public static final transient ErrorCode COPPEZ099EresourceBrokerErrorUnknownClusterId_ = new ErrorCode(Category.PEZ, 99, "COPPEZ099EresourceBrokerErrorUnknownClusterId_");
    public static final transient ErrorCode COPPEZ100EresourceBrokerErrorAppId_NotInDCM = new ErrorCode(Category.PEZ, 100, "COPPEZ100EresourceBrokerErrorAppId_NotInDCM");
    public static final transient ErrorCode COPPEZ101EcontrollerExceptionApp__HasNoCluster = new ErrorCode(Category.PEZ, 101, "COPPEZ101EcontrollerExceptionApp__HasNoCluster");
    public static final transient ErrorCode COPPEZ102EpredictorErrorNotEnoughSamples = new ErrorCode(Category.PEZ, 102, "COPPEZ102EpredictorErrorNotEnoughSamples");
    public static final transient ErrorCode COPPEZ103EpredictorErrorANOVAModelInvalidsamplesPerDayParameter = new ErrorCode(Category.PEZ, 103, "COPPEZ103EpredictorErrorANOVAModelInvalidsamplesPerDayParameter");
    public static final transient ErrorCode COPPEZ104EpredictorErrorANOVAparamOutOfRange = new ErrorCode(Category.PEZ, 104, "COPPEZ104EpredictorErrorANOVAparamOutOfRange");
    public static final transient ErrorCode COPPEZ105EwlmInvalidConfigCluster_has_servers = new ErrorCode(Category.PEZ, 105, "COPPEZ105EwlmInvalidConfigCluster_has_servers");
    public static final transient ErrorCode COPPEZ106EwlmInvalidConfigApp_NotFoundInXML = new ErrorCode(Category.PEZ, 106, "COPPEZ106EwlmInvalidConfigApp_NotFoundInXML");
    public static final transient ErrorCode COPPEZ107IeffectiveModeChanged = new ErrorCode(Category.PEZ, 107, "COPPEZ107IeffectiveModeChanged");
    public static final transient ErrorCode COPPEZ108WnoObjectiveAnalyzers = new ErrorCode(Category.PEZ, 108, "COPPEZ108WnoObjectiveAnalyzers");
    public static final transient ErrorCode COPPEZ109EinvalidOaProperty = new ErrorCode(Category.PEZ, 109, "COPPEZ109EinvalidOaProperty");
    public static final transient ErrorCode COPPEZ110EtmeTaskLibraryLookupError = new ErrorCode(Category.PEZ, 110, "COPPEZ110EtmeTaskLibraryLookupError");
    public static final transient ErrorCode COPPEZ111EtmeMissingPropertyVariable = new ErrorCode(Category.PEZ, 111, "COPPEZ111EtmeMissingPropertyVariable");
    public static final transient ErrorCode COPPEZ112EtmeExecuteTaskError = new ErrorCode(Category.PEZ, 112, "COPPEZ112EtmeExecuteTaskError");
    public static final transient ErrorCode COPPEZ113EtmeOrbObjectNull = new ErrorCode(Category.PEZ, 113, "COPPEZ113EtmeOrbObjectNull");
    public static final transient ErrorCode COPPEZ114EtmeGetClusterPropsError = new ErrorCode(Category.PEZ, 114, "COPPEZ114EtmeGetClusterPropsError");
    
};
