/*
 * Implements the application use cases over the data center model. Each public method builds an
 * anonymous TransactionTemplate subclass whose transaction() calls one or more DAOs through the
 * shared conn and daos and leaves its result in value. The caller then gets that value back from
 * select() for lookups, or from update() for inserts, replacements and read-modify-write changes.
 * Several methods combine lookups inside one transaction, for example building an objective
 * analyzer info from an instance, its type's class name and its named parameter values. Lombok's
 * @SneakyThrows lets checked exceptions escape without being declared.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentPlanData;
import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.ObjectiveAnalyzerInfo;
import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;
import com.quasavio.kanaha.datacentermodel.SignalDescriptor;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.dao.DcmObjectIdDAO;
import com.quasavio.kanaha.datacentermodel.dao.MaintainableDAO;
import com.quasavio.kanaha.datacentermodel.dao.OAInstanceDAO;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoPropertiesDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO;
import com.quasavio.kanaha.datacentermodel.dao.SignalDescriptorDAO;
import com.quasavio.kanaha.datacentermodel.dao.SignalHistoryDAO;
import com.quasavio.kanaha.util.Period;
import com.quasavio.kanaha.util.TimeStampedValue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import lombok.SneakyThrows;

public class ApplicationUCImpl extends CommonUCImpl implements ApplicationUC {

    @SneakyThrows
    public Collection findAllSparePools() {
        // transaction() does the work, and select() runs it and returns whatever it assigned to
        // value, which is then cast to the declared return type. Every method below except the
        // hasAppOAInstances(Application) overload follows this shape.
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSparePoolDao().findAll(conn);
            }
        }.select();
    }

    @SneakyThrows
    public ServiceLevelObjective findServiceLevelObjective(final int clusterId, final String name) {
        return (ServiceLevelObjective) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getServiceLevelObjectiveDao().findByClusterIdAndName(conn, new Integer(clusterId), name);
            }
        }.select();
    }

    @SneakyThrows
    public ServiceLevelObjective findServiceLevelObjectiveForApplication(final int applicationId,
            final int slasloTypeId) {
        return (ServiceLevelObjective) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // Keys on the application and the objective type rather than on a cluster, and
                // asks the DAO for the external objective.
                value = daos.getServiceLevelObjectiveDao().findExternalByApplicationIdAndType(conn, applicationId,
                        slasloTypeId);
            }
        }.select();
    }

    @SneakyThrows
    public ServiceLevelObjective findServiceLevelObjectiveInternal(final int clusterId, final String name,
            boolean bInternal) {
        return (ServiceLevelObjective) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // Adds the internal flag to the cluster-and-name match used by
                // findServiceLevelObjective.
                value = daos.getServiceLevelObjectiveDao().findByClusterIdAndNameAndInternal(conn,
                        new Integer(clusterId), name, bInternal);
            }
        }.select();
    }

    @SneakyThrows
    public ServiceLevelObjectiveType findServiceLevelObjectiveType(final String name, final boolean internal) {
        return (ServiceLevelObjectiveType) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getServiceLevelObjectiveTypeDao().findByNameAndInternal(conn, name, internal);
            }
        }.select();
    }

    /**
     * Inserts a new objective (attached to the SLA of its cluster's application) or updates
     * an existing one, and returns the stored objective.
     */
    @SneakyThrows
    public ServiceLevelObjective storeServiceLevelObjective(final ServiceLevelObjective slo) throws DataCenterException {
        return (ServiceLevelObjective) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                ServiceLevelObjectiveDAO dao = daos.getServiceLevelObjectiveDao();
                // A negative id marks an objective that has not been stored yet. For example, an
                // slo with id -1 and clusterId 7 loads cluster 7, finds the SLA of that cluster's
                // application, sets that SLA id on the caller's slo, inserts it and rereads it by
                // the generated id.
                if (slo.getId() < 0) {
                    Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, slo.getClusterId());
                    ServiceLevelAgreement sla = daos.getServiceLevelAgreementDao().findByApplicationId(conn,
                            cluster.getApplicationId());
                    slo.setSlaId(sla.getId());
                    int sloId = dao.insert(conn, slo);
                    // Rereading by key makes the returned objective reflect the stored row rather
                    // than the caller's object, and the update branch below does the same.
                    value = dao.findByPrimaryKey(conn, sloId);
                } else {
                    dao.update(conn, slo);
                    value = dao.findByPrimaryKey(conn, slo.getId());
                }
            }
        }.update();
    }

    @SneakyThrows
    public SignalDescriptor findSignalDescriptor(final int applicationId, final String signalName) {
        return (SignalDescriptor) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // When the name maps to no SignalType, the DAO lookup is skipped and value is
                // never assigned in this transaction.
                SignalType signalType = SignalType.getSignalType(signalName);
                if (signalType != null) {
                    value = daos.getSignalDescriptorDao().findByApplicationIdAndSignalType(conn, applicationId, signalType);
                }
            }
        }.select();
    }

    @SneakyThrows
    public int createSignalDescriptor(final int applicationId, final String signalName) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                SignalType signalType = SignalType.getSignalType(signalName);
                // The -1 id marks the descriptor as new, and null is passed for the remaining
                // constructor arguments. Unlike findSignalDescriptor, a name with no SignalType is
                // not checked here, and the resulting null is passed on.
                SignalDescriptor descriptor = new SignalDescriptor(-1, applicationId, signalType, null,
                        null, null);
                // The generated id is boxed into value so that update() can carry it back, and
                // intValue() unboxes it for the caller.
                value = new Integer(daos.getSignalDescriptorDao().insert(conn, descriptor));
            }
        }.update()).intValue();
    }

    /*----------------------------------------------------------------------------------------
     * Signal History - Signal Values
     *----------------------------------------------------------------------------------------*/

    @SneakyThrows
    public TimeStampedValue[] findSignalSamples(final int signalId, final Date periodStart, final Date periodEnd) {
        return (TimeStampedValue[]) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSignalHistoryDao().findSamples(conn, signalId, periodStart, periodEnd);
            }
        }.select();
    }

    /**
     * Replaces the stored samples in the period spanned by the first and last of the given values.
     */
    @SneakyThrows
    public void storeSignalSamples(final int signalId, final TimeStampedValue[] values) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                SignalHistoryDAO dao = daos.getSignalHistoryDao();
                // values must hold at least one sample, because values[0] on an empty array throws
                // ArrayIndexOutOfBoundsException. The period runs from the first element's time
                // stamp to the last one's, so samples stamped t1, t2, t3 give the period t1 to t3.
                Period period = new Period(values[0].getTimeStamp(), values[values.length - 1].getTimeStamp());
                // Deleting before creating, inside the same transaction, makes the new samples
                // replace, rather than add to, any stored in that period.
                dao.delete(conn, signalId, period);
                dao.create(conn, signalId, values);
            }
        }.update();
    }

    @SneakyThrows
    public Period findHistoryPeriod(final int signalId) {
        return (Period) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSignalHistoryDao().findHistoryPeriod(conn, signalId);
            }
        }.select();
    }

    @SneakyThrows
    public void storeHistoryBestPeriod(final int signalId, final Period best) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                SignalDescriptorDAO dao = daos.getSignalDescriptorDao();
                // Read-modify-write: the whole descriptor is loaded, only the best-period start
                // and end are changed, and the full row is written back in one transaction.
                SignalDescriptor signal = dao.findByPrimaryKey(conn, signalId);
                signal.setBestPeriodStart(best.getStart());
                signal.setBestPeriodEnd(best.getEnd());
                dao.update(conn, signal);
            }
        }.update();
    }

    @SneakyThrows
    public void storeHistoryLastTrained(final int signalId, final Date lastTrained) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                SignalDescriptorDAO dao = daos.getSignalDescriptorDao();
                // Same read-modify-write as storeHistoryBestPeriod, changing only the last-trained
                // time.
                SignalDescriptor signal = dao.findByPrimaryKey(conn, signalId);
                signal.setLastTrained(lastTrained);
                dao.update(conn, signal);
            }
        }.update();
    }

    @SneakyThrows
    public Collection findAllProcessorTemplates() {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getProcessorTemplateDao().findAll(conn);
            }
        }.select();
    }

    @SneakyThrows
    public Collection findProcessorInfosByClusterId(final int clusterId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // Each processor info gets its properties from a separate query on the same
                // connection, so a cluster with n infos costs n + 1 queries. The infos are filled
                // in place before being returned.
                Collection infos = daos.getProcessorInfoDao().findByClusterId(conn, clusterId);
                for (Iterator i = infos.iterator(); i.hasNext();) {
                	ProcessorInfo info = (ProcessorInfo) i.next();
                	info.setProperties(daos.getProcessorInfoPropertiesDao().findByProcessorInfoId(conn, info.getId()));
                }
                value = infos;
            }
        }.select();
    }

    @SneakyThrows
    public Collection findSignalTemplatesByProcessorId(final int processorTemplateId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSignalTemplateDao().findByProcessorId(conn, processorTemplateId);
            }
        }.select();
    }

    @SneakyThrows
    public void storeProcessorInfoProperties(final ProcessorInfo info) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                ProcessorInfoPropertiesDAO dao = daos.getProcessorInfoPropertiesDao();
                // Removing all existing properties first makes the store a full replacement, so
                // keys absent from info.getProperties() do not survive.
                dao.deleteByProcessorInfoId(conn, info.getId());
                dao.storeByProcessorInfoId(conn, info.getId(), info.getProperties());
            }
        }.update();
    }

    @SneakyThrows
    public int createProcessorInfo(final ProcessorInfo info) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                ProcessorInfoDAO dao = daos.getProcessorInfoDao();
                value = new Integer(dao.insert(conn, info));                
            }
        }.update()).intValue();
    }

    /*----------------------------------------------------------------------------------------
     * Objective analyzer instances
     * OA type ids: 1 = application, 2 = server, -1 = any
     *----------------------------------------------------------------------------------------*/
    
    @SneakyThrows
    public Collection findAppOAInstancesReadyToActivate() {
    	// now is taken once, before the transaction, and passed as both time bounds, so the
    	// start-time and end-time comparisons use the same instant. The other ready-to methods
    	// below do the same.
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			value = daos.getOAInstanceDAO().findByOATypeStatusLeStartTimeGtEndTime(conn, 
                        1, OAStatus.APPROVED.getId(), now, now);
    		}
    	}.select();
    }

    @SneakyThrows
    public Collection findAllOAInstancesReadyToActivate() {
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			// Same query as findAppOAInstancesReadyToActivate but without the OA type filter.
    			value = daos.getOAInstanceDAO().findByStatusLeStartTimeGtEndTime(conn, OAStatus.APPROVED.getId(), now, now);
    		}
    	}.select();
    }
    
    @SneakyThrows
    public Collection findAppOAInstancesReadyToWithdraw() {
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			// Only instances in the deployed status are selected here, whereas
    			// findAllOAInstancesReadyToWithdraw also takes approved ones.
    			value = daos.getOAInstanceDAO().findByOATypeStatusLeEndTime(conn, 1, OAStatus.DEPLOYED.getId(), now);
    		}
    	}.select();
    }
    @SneakyThrows
    public Collection findAllOAInstancesReadyToWithdraw() {
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			// Type -1 together with two status ids selects instances in either the deployed or
    			// the approved status, compared against now by end time.
    			value = daos.getOAInstanceDAO().findByStatusesLeEndTime(conn, -1, OAStatus.DEPLOYED.getId(), OAStatus.APPROVED.getId(), now);
    		}
    	}.select();
    }
    
    @SneakyThrows
    public Collection findServerOAInstancesReadyToActivate() {
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			// Mirrors findAppOAInstancesReadyToActivate with type id 2 in place of 1.
    			value = daos.getOAInstanceDAO().findByOATypeStatusLeStartTimeGtEndTime(conn, 2, OAStatus.APPROVED.getId(), now, now);
    		}
    	}.select();
    }

    @SneakyThrows
    public Collection findServerOAInstancesReadyToWithdraw() {
    	final Date now = new Date();
    	return (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			// Mirrors findAppOAInstancesReadyToWithdraw with type id 2 in place of 1.
    			value = daos.getOAInstanceDAO().findByOATypeStatusLeEndTime(conn, 2, OAStatus.DEPLOYED.getId(), now);
    		}
    	}.select();
    }

    @SneakyThrows
    public Collection findOAInstancesByApplicationIDStatus(final int applicationId, final OAStatus status) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // status must not be null, since its id is read inside the transaction.
                value = daos.getOAInstanceDAO().findByApplicationIdStatus(conn, applicationId, status.getId());
            }
        }.select();
    }
    
    @SneakyThrows
    public Collection findObjectiveAnalyzerInfoListByApplicationIDStatus(final int applicationId, 
    		final OAStatus status) { 
    		final Date now = new Date();
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
            	ArrayList result = new ArrayList();
            	// Only instances with the given status whose time window includes now are turned
            	// into analyzer infos.
            	Collection reservations = daos.getOAInstanceDAO().findByApplicationIdStatusLeStartTimeGtEndTime(conn, applicationId, 
                        status.getId(), now, now);
                for (Iterator it = reservations.iterator(); it.hasNext();) {
    	            OAInstance r = (OAInstance) it.next();
                    // Each instance costs one type lookup, plus one parameter-name lookup for each
                    // of its parameter values, all on the same connection.
                    String className = (daos.getOATypeDAO().findByPrimaryKey(conn, r.getOaTypeId())).getOaClassName();
    	            Properties oaProperties = new Properties(); // name and value
    	            Collection resPolicyParameters = daos.getOAParameterValueDAO().findByOAInstanceId(conn, r.getId());
    	            for (Iterator rppIterator = resPolicyParameters.iterator(); rppIterator.hasNext();) {
    	                OAParameterValue rpp = (OAParameterValue) rppIterator.next();
                        String parameterName = (daos.getOAParameterDAO().findByPrimaryKey(conn, rpp.getOaParameterId())).getName();
    	                // Properties keeps one value per name, so if two parameter values resolve
    	                // to the same parameter name, the later one in iteration order overwrites
    	                // the earlier.
    	                oaProperties.setProperty(parameterName, rpp.getValue());
    	            }
    	            // The info pairs the instance id with the analyzer class name taken from its
    	            // type and the name-to-value parameters collected above.
    	            ObjectiveAnalyzerInfo oaInfo = new ObjectiveAnalyzerInfo(r.getId(), className, oaProperties);
    	            result.add(oaInfo);
                }
                value = result;           
            }
        }.select();
    }
    
    @SneakyThrows
    public OAInstance findOAInstanceByID(int oaInstanceId) {
    	// Copied into a final local so that the anonymous class can read it, since the parameter
    	// itself is not declared final.
    	final int oaInstanceIdFinal = oaInstanceId;
        return (OAInstance) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getOAInstanceDAO().findByPrimaryKey(conn, oaInstanceIdFinal);
            }
        }.select();
    }
    
    @SneakyThrows
    public ObjectiveAnalyzerInfo findObjectiveAnalyzerInfoByOAInstanceId(int oaInstanceId) {
        final int oaInstanceIdFinal = oaInstanceId;
        return (ObjectiveAnalyzerInfo) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                // Builds the info the same way as one pass of the loop in
                // findObjectiveAnalyzerInfoListByApplicationIDStatus, but applies no status or
                // time check to the instance.
                OAInstance r = daos.getOAInstanceDAO().findByPrimaryKey(conn, oaInstanceIdFinal);
                String className = (daos.getOATypeDAO().findByPrimaryKey(conn, r.getOaTypeId())).getOaClassName();
                Properties oaProperties = new Properties(); // name and value
                Collection resPolicyParameters = daos.getOAParameterValueDAO().findByOAInstanceId(conn, r.getId());
                for (Iterator rppIterator = resPolicyParameters.iterator(); rppIterator.hasNext();) {
                    OAParameterValue rpp = (OAParameterValue) rppIterator.next();
                    String parameterName = (daos.getOAParameterDAO().findByPrimaryKey(conn, rpp.getOaParameterId())).getName();
                    oaProperties.setProperty(parameterName, rpp.getValue());
                }
                value = new ObjectiveAnalyzerInfo(r.getId(), className, oaProperties);
            }
        }.select();
    }

    @SneakyThrows
    public boolean hasAppOAInstances(final int applicationId) {
    	Collection reservationList = (Collection) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			value = daos.getOAInstanceDAO().findByApplicationIdOAType(conn, applicationId, 1);
    		}
    	}.select();
    	// An empty result gives false, and any found instance, even a list of size 1, gives true.
    	if (reservationList.size() == 0)
    		return false;
    	else return true;

    }

    public boolean hasAppOAInstances(Application application) {
    	// Delegates using only the application's id, so a null application throws
    	// NullPointerException here.
    	return hasAppOAInstances(application.getId());

    }

    @SneakyThrows
    public void setOAStatus(final int reservationRequestId, final OAStatus newStatus) throws DataCenterException {
    	new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			OAInstanceDAO dao = daos.getOAInstanceDAO();
    			// The instance is loaded, its status id is replaced and the whole row is written
    			// back within one transaction.
    			OAInstance reservationRequest = dao.findByPrimaryKey(conn, reservationRequestId);
    			reservationRequest.setOaStatusId(newStatus.getId());
    			dao.update(conn, reservationRequest);
    		}
    	}.update();
    }
 
    @SneakyThrows
    public int createDeploymentPlan(final DeploymentPlanData deploymentPlan) throws DataCenterException {
    	return ((Integer) new TransactionTemplate() {
    		protected void transaction() throws SQLException {
    			value = new Integer(daos.getDeploymentPlanDataDAO().insert(conn, deploymentPlan));
    		}
    	}.update()).intValue();
    }
    
    @SneakyThrows
    public DeploymentPlanData findDeploymentPlanByID(int deploymentPlanId) {
    	final int deploymentPlanIdFinal = deploymentPlanId;
        return (DeploymentPlanData) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getDeploymentPlanDataDAO().findByPrimaryKey(conn, deploymentPlanIdFinal);
            }
        }.select();
    }
    
	@SneakyThrows
	public void setApplicationMaintenanceMode(final int appId, final boolean inMaintenance)
			throws DataCenterException {
		new TransactionTemplate() {
			protected void transaction() throws SQLException {
				// Unlike the other methods, these DAOs are constructed directly from the oracle
				// package instead of being taken from daos.
				DcmObjectIdDAO dcmObjectIdDAO = new com.quasavio.kanaha.datacentermodel.oracle.DcmObjectIdDAO();
				dcmObjectIdDAO.findByPrimaryKey(conn, true, appId);
				MaintainableDAO maintainableDAO  = new com.quasavio.kanaha.datacentermodel.oracle.MaintainableDAO();
				// appId is the primary key for the maintainable lookup too. Only the
				// in-maintenance flag is changed before the record is written back.
				Maintainable m = maintainableDAO.findByPrimaryKey(conn, appId);
				m.setInMaintenance(inMaintenance);
				maintainableDAO.update(conn, m);
			}
		}.update();
	}
}
