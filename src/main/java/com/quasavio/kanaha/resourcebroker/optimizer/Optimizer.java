package com.quasavio.kanaha.resourcebroker.optimizer;

import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;

/**
 * Decides, once per decision cycle, how many servers each cluster of the managed applications
 * needs, from the breach probability surfaces of the applications' objective analyzers and the
 * idle servers of the clusters' spare pools.
 */
public interface Optimizer {

    public void setObjectiveAnalyzerManager(ObjectiveAnalyzerManager oaManager);

    /**
     * Starts managing the application; an application with a reservation gets the spare servers
     * before the others.
     */
    public void addApplication(int appId, boolean applReservation);

    public void removeApplication(int appId);

    /**
     * One recommendation for each managed cluster that has a surface in this cycle.
     */
    public ClusterRecommendation[] optimizeResource();
}
