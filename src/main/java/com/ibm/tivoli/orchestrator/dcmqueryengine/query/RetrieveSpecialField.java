package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

/**
 * Base of the strategies for attributes that are not read from a mapped column: the mappings
 * mark them with specialField="y", or the query starts at deploymentPlan.
 */
public abstract class RetrieveSpecialField implements RetrieveData {
}
