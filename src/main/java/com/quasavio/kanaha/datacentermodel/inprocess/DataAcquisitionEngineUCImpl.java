/*
 * Writes a batch of metric samples into the metric_snapshot table inside one transaction. For each
 * sample, it overwrites the timestamp and value of the row that has that sample's system id.
 * TransactionTemplate supplies the connection, and SqlStatementTemplate runs the UPDATE for the
 * array elements.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataAcquisitionEngineUCImpl
	extends CommonUCImpl
	implements DataAcquisitionEngineUC {

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F75\n" + 
		"(C) Copyright Acme Systems  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
		
	/**
	 * Update the stored metric snapshots.
	 * 
	 * @param	sample	the MetricSnapshots whose timestamp and value are written
	 * 			for their systems.
	 */
	public void updateMetricSnapshot(final MetricSnapshot[] sample)
		throws DataCenterException {
		
		new TransactionTemplate() {
			protected void transaction() throws SQLException {
				// update the stored value for each sample
				new SqlStatementTemplate(conn) {
					protected String getSql() {
						return 
							" UPDATE metric_snapshot" +
							" SET    time_stamp = ?," + 
							"    value = ?" + 
							" WHERE     system_id = ?"; 
					}

					// Placeholders bind in order: timestamp, then value, then system id for the
					// WHERE clause. current selects which array element this run uses. A system id
					// with no row matches nothing, so no row is added.
					protected void bindParams(PreparedStatement stmt) throws SQLException {
						MetricSnapshot value = sample[current];
						setDate(stmt, 1, value.getTimestamp());
						stmt.setDouble(2, value.getValue());
						stmt.setInt(3, sample[current].getSystemId()); 
					}
				}.update(sample.length);
			}
		}.update();
	}
}
