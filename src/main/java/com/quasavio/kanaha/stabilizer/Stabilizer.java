package com.quasavio.kanaha.stabilizer;

import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;

/**
 * Damps the optimizer's recommendations so that clusters do not swing back and forth: a change
 * is passed on only once the optimizer has asked for it in enough decision cycles in a row.
 */
public interface Stabilizer {

    public void addApplication(int appId);

    public void removeApplication(int appId);

    /**
     * The recommendations to carry out in this cycle, one for each one given.
     */
    public ClusterRecommendation[] stabilizeResource(ClusterRecommendation[] recommendations);
}
