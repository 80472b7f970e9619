package com.quasavio.kanaha.datacentermodel;

/**
 * Data center model use cases of the data acquisition engine: the CommonUC lookups and the
 * storing of collected metric values.
 */
public interface DataAcquisitionEngineUC extends CommonUC {

	/**
	 * Writes the timestamp and value of each snapshot to the stored snapshot of its system, all
	 * in one transaction.
	 */
	void updateMetricSnapshot(MetricSnapshot[] sample) throws DataCenterException;
}
