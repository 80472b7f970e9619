package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

/**
 * Makes the strategy QueryManager hands to DataRetrieval for each kind of query.
 */
public class RetrieveDataFactory {

    private RetrieveDataFactory() {
    }

    /**
     * For queries that start at deploymentPlan.
     */
    public static RetrieveData newAppTopoStrategy() {
        return new RetrieveDeploymentPlan();
    }

    public static RetrieveData newManagementIpAddressStrategy() {
        return new RetrieveManagementIpAddress();
    }

    public static RetrieveData newRegularFieldStrategy() {
        return new RetrieveRegularField();
    }
}
