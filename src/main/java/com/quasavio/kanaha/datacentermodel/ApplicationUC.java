package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.Period;
import com.quasavio.kanaha.util.TimeStampedValue;

import java.util.Collection;
import java.util.Date;

/**
 * Objects implementing this interface represent {@link com.quasavio.kanaha.datacentermodel.Application}.
 * 
 *
 */
public interface ApplicationUC extends CommonUC {

    /**
     * Interface fields are implicitly public static final; an implementing class that declares its
     * own IBM_COPYRIGHT hides this one.
     */
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    /**
     * 
     * @param applicationId
     * @return clusters of the application
     */
    public Collection findClustersByApplicationId(int applicationId);
    
    public Collection findAllSparePools();
    
    public ServiceLevelObjective findServiceLevelObjective(int appId, String name);
    
    public ServiceLevelObjective findServiceLevelObjectiveForApplication(int appId, int slaId);
    
    /**
     * 
     * @param appId
     * @param name
     * @param isForServer
     */
    public ServiceLevelObjective findServiceLevelObjectiveInternal(int appId, String name, boolean isForServer);

    /**
     * 
     * @param objectiveType
     * @param oaTypePartialId
     */
    public ServiceLevelObjectiveType findServiceLevelObjectiveType(String objectiveType, boolean oaTypePartialId);

    /**
     * Declared to return a ServiceLevelObjective, not void, and to throw DataCenterException when
     * the store fails.
     */
    public ServiceLevelObjective storeServiceLevelObjective(ServiceLevelObjective slo) throws DataCenterException;
    
    public SignalDescriptor findSignalDescriptor(int appId, String signalName);
    
    /**
     * Returns an array rather than a Collection; the period is given as two Date bounds.
     */
    public TimeStampedValue[] findSignalSamples(int signalId, Date startPeriod, Date endPeriod);
    
    /**
     * Returns an int and declares DataCenterException, unlike findSignalDescriptor, which returns
     * a SignalDescriptor and declares nothing.
     */
    public int createSignalDescriptor(int appId, String signalName) throws DataCenterException;
    
    public void storeSignalSamples(int signalId, TimeStampedValue[] samples) throws DataCenterException;

    public Period findHistoryPeriod(int appId);

    public void storeHistoryBestPeriod(int appId, Period bestPeriod) throws DataCenterException;

    public void storeHistoryLastTrained(int appId, Date trainedDate) throws DataCenterException;
    
    public Collection findAllProcessorTemplates();
    
    public Collection findProcessorInfosByClusterId(int clusterId);
    
    public Collection findSignalTemplatesByProcessorId(int processorId);
    
    public void storeProcessorInfoProperties(ProcessorInfo processorInfo) throws DataCenterException;
    
    /**
     * creates a new entry in the Processor Info table
     * @param processorInfo
     * @throws DataCenterException
     */
    public int createProcessorInfo(ProcessorInfo processorInfo) throws DataCenterException;
    
    /** 
     * finds OA's that are being/are running for any of the App's log apps
     * and have a status = ACTIVATING
     */
    public Collection findAppOAInstancesReadyToActivate();

    /**
     * Unlike findAppOAInstancesReadyToActivate, whose comment limits it to the application's
     * logical apps, this signature carries no such scope.
     */
    public Collection findAllOAInstancesReadyToActivate();

    /** 
     * finds OA's that are running for any of the App's log apps
     * and have a status = WITHDRAWING
     */
    public Collection findAppOAInstancesReadyToWithdraw();

    /**
     * Counterpart of findAppOAInstancesReadyToWithdraw with no application scope in its signature.
     */
    public Collection findAllOAInstancesReadyToWithdraw();
    
    public Collection findServerOAInstancesReadyToActivate();
    
    public Collection findServerOAInstancesReadyToWithdraw();
    
	/**
     * 
     * @param appId
     * @param status
     */
    public Collection findObjectiveAnalyzerInfoListByApplicationIDStatus(
		int appId, OAStatus status);
    
    /**
     * 
     * @param appId
     * @param status
     */
    public Collection findOAInstancesByApplicationIDStatus(
		int appId, OAStatus status);
    
	/**
	 * 
	 * @param oaId
	 */
	public OAInstance findOAInstanceByID(int oaId);

    public ObjectiveAnalyzerInfo findObjectiveAnalyzerInfoByOAInstanceId(int oaId);

    public boolean hasAppOAInstances(int appId);
    
    /**
     * Overload of hasAppOAInstances(int) that takes the Application object instead of its id.
     */
    public boolean hasAppOAInstances(Application app);
    
    public void setOAStatus(int oaId, OAStatus status) throws DataCenterException;

    public void setApplicationMaintenanceMode(int applicationId, boolean isMaintenanceMode) throws DataCenterException;
    
    /**
     * Pairs with findDeploymentPlanByID, which takes an int plan id.
     */
    public int createDeploymentPlan(DeploymentPlanData data) throws DataCenterException;
    
    public DeploymentPlanData findDeploymentPlanByID(int planId);

}
