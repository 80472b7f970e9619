package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import org.apache.avalon.framework.service.Serviceable;

/**
 * In-process implementation of CommonUC for software entity parameters, stack entries, dcm object
 * stacks, software associations and recommendations. Each public call runs in its own
 * TransactionTemplate, except the overloads that take a Connection, which use the caller's.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

	/**
	 * Supplies every DAO used below. Each transaction dereferences it, so it must be set before
	 * any method here is called.
	 */
	protected DAOFactory daos;

	public void deleteAllSoftwareEntityParametersByEntryId(final int entryId) throws DataCenterException {
		try {
			// Each operation is an anonymous TransactionTemplate. transaction() does the work on
			// the template's conn, and the outer call chooses update() for writes or select() for
			// reads. A result is handed back by assigning it to value.
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// prepareStatement stays outside the try because a failed prepare leaves no
					// statement to close. The finally then closes the statement whether setInt or
					// executeUpdate succeeds or throws.
					PreparedStatement statement = conn.prepareStatement("DELETE FROM SOFTWARE_ENTITY_PARAMETER WHERE ENTRY_ID = ?");
					try {
						statement.setInt(1, entryId);
						// The row count is ignored, so an entry with no parameters is not an
						// error.
						statement.executeUpdate();
					}
					finally {
						statement.close();
					}
				
				}
			}.update();
		} catch (Throwable thrown) {
			// Putting throw in front of the call lets the compiler treat the catch block as the
			// end of the method, so no return is needed after it. Every throwable from the
			// template, checked or unchecked, goes through rethrow$. The other methods repeat this
			// step.
			throw rethrow$(thrown);
		}
	}

	public void deleteAllSoftwareEntityParametersByProductId(final int productId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					PreparedStatement statement = conn.prepareStatement("DELETE FROM SOFTWARE_ENTITY_PARAMETER WHERE PRODUCT_ID = ?");
					try {
						statement.setInt(1, productId);
						// The row count is ignored here too, so a product with no parameters
						// deletes nothing and raises no error.
						statement.executeUpdate();
					}
					finally {
						statement.close();
					}			
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}	

	/**
	 * Returns whatever the DAO finds for the product id and parameter name. The id is boxed to
	 * Integer because the DAO lookup takes an Integer.
	 */
	public SoftwareEntityParameter findSoftwareEntityParameterByProductIdAndName(final int productId, final String paramName) {
		try {
			return (SoftwareEntityParameter) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByProductIdAndName(conn, new Integer(productId), paramName);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public SoftwareEntityParameter findSoftwareEntityParameterByEntryIdAndName(final int entryId, final String paramName) {
		try {
			return (SoftwareEntityParameter) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByEntryIdAndName(conn, new Integer(entryId), paramName);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findSoftwareEntityParameterByEntryId(final int entryId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByEntryId(conn, new Integer(entryId));
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}	
	

	public Collection findSoftwareEntityParametersByProductId(final int productId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByProductId(conn, new Integer(productId));
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public SoftwareStackEntry findSoftwareStackEntry(final int entryId) {
		try {
			return (SoftwareStackEntry) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareStackEntryDao().findByEntryId(conn, entryId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
    /**
     * Finds dcm objects associated with a provided stack id. 
     * @param stackId The stack id of the objects.
     * @return A collection of DcmObjectSoftwareStack objects.
     */
	public Collection findDcmObjectStackByStackId(final int stackId) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectSoftwareStackDao().findByStackId(conn, stackId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
    
    /**
     * Finds a software stack associated with a provided dcm object id. 
     * @param dcmId The dcm object id of the DcmObjectSoftwareStack object.
     * @return A DcmObjectSoftwareStack.
     */
	public DcmObjectSoftwareStack findDcmObjectStackByDcmObjectId(final int dcmId) {	
		// Returns the single stack link for the dcm object; deleteDcmObjectSoftwareStack relies on
		// the same lookup.
		try {
			return (DcmObjectSoftwareStack) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, dcmId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

    /**
     * Creates a new software stack.
     * @param product The software stack to insert.
     * @throws DataCenterException
     */
	public void createDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDcmObjectSoftwareStackDao().insert(conn, product);		
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Removes the software stack and the link that ties it to the dcm object, both on one
	 * connection. When the dcm object has no stack link, the method returns without error and
	 * deletes nothing.
	 */
	public void deleteDcmObjectSoftwareStack(final int dcmId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					DcmObjectSoftwareStack dcmStack = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, dcmId);
					if (dcmStack == null) {
						return;
					}
					// The stack row is deleted by the stack id held in the link, and then the link
					// row is deleted by its own id.
					daos.getSoftwareStackDao().delete(conn, dcmStack.getStackId());
					daos.getDcmObjectSoftwareStackDao().delete(conn, dcmStack.getId());
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	// Software products of type id 3 are host platform software.
	private boolean isHostPlatformSoftware(Connection conn, int productId) throws SQLException {
		// Uses the caller's connection, so this lookup is part of the caller's transaction and not
		// a separate one.
		SoftwareProduct softwareProduct = daos.getSoftwareProductDao().findByProductId(conn, productId);
		return softwareProduct.getTypeId().intValue() == 3;
	}

	public void createSoftwareAssociation(final SoftwareAssociation assoc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					createSoftwareAssociation(assoc, conn);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Inserts the association, then adds a host platform row for the same managed system when the
	 * product is host platform software. Taking the caller's connection lets this run inside a
	 * larger transaction; the one-argument overload wraps it in its own TransactionTemplate.
	 */
	public void createSoftwareAssociation(SoftwareAssociation assoc, Connection conn) throws SQLException {
		daos.getSoftwareAssociationDao().insert(conn, assoc);
		// Checked only after the insert. The product's type alone decides whether the managed
		// system also gets a host platform row.
		if (isHostPlatformSoftware(conn, assoc.getProductId())) {
			createHostPlatform(new HostPlatform(assoc.getManagedSystemId()), conn);
		}
	}
	
	/**
	 * Writes only the association row. Unlike create and delete, no host platform row is added or
	 * removed here, even when the product id changes.
	 */
	public void updateSoftwareAssociation(final SoftwareAssociation assoc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getSoftwareAssociationDao().update(conn, assoc);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public void deleteSoftwareAssociation(final int id) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					deleteSoftwareAssociation(id, conn);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Reads the association before deleting it, because its product id and managed system id
	 * decide whether a host platform row must go and which one. Once the association row is
	 * deleted they can no longer be looked up. The host platform row is removed first and the
	 * association row last.
	 */
	public void deleteSoftwareAssociation(int id, Connection conn) throws SQLException, DataCenterException {
		SoftwareAssociation softwareAssociation = daos.getSoftwareAssociationDao().findByPrimaryKey(conn, id);
		// Checked before the delete below. Without it, the managed system would keep a host
		// platform row after its host platform software association is removed.
		if (isHostPlatformSoftware(conn, softwareAssociation.getProductId())) {
			deleteHostPlatform(softwareAssociation.getManagedSystemId(), conn);
		}
		daos.getSoftwareAssociationDao().delete(conn, id);
	}

	public SoftwareAssociation findSoftwareAssocByProductAndManagedSystemId(final int productId,
			final int systemId) {
		try {
			return (SoftwareAssociation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, productId, systemId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public Collection findSoftwareAssocByManagedSystemId(final int systemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, systemId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findSoftwareAssocByProductId(final int productId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByProductId(conn, productId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * The whole recommendation is loaded, one field is changed, and the record is written back,
	 * all on one connection. The three setters below follow the same steps and differ only in
	 * which field they set.
	 */
	public void setRecommendationStatus(final int recommendationId, final int status) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setStatus(status);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public void setRecommendationApprovalTime(final int recommendationId, final Date time) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setApprovalTime(time);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public void setRecommendationApprovedBy(final int recommendationId, final String approvedBy) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setApprovedBy(approvedBy);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public void setRecommendationCompletionTime(final int recommendationId, final Date time) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setCompletionTime(time);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createRecommendation(com.quasavio.kanaha.datacentermodel.Recommendation)
	 */
	public Recommendation createRecommendation(final Recommendation recommendation) throws DataCenterException {
		try {
			return (Recommendation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					// insert returns the new key, and the record is read back with it. The caller
					// therefore gets the row as stored, not the object it passed in. update() is
					// used because this writes, even though it also yields a value.
					int recommendationId = dao.insert(conn, recommendation);
					value = dao.findByPrimaryKey(conn, recommendationId);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findRecommendation(int)
	 */
	public final Recommendation findRecommendation(final int recommendationId) {
		try {
			return (Recommendation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPrimaryKey(conn, recommendationId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllRecommendations()
	 */
	public Collection findAllRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findAll(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findActiveRecommendations()
	 */
	public Collection findActiveRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findActive(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * The in-progress finders take no dates. The application, cluster, server and pool variants
	 * each pass a single int id straight to the DAO.
	 */
	public Collection findInProgressRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgress(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByApplication(conn, applicationId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByCluster(conn, clusterId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByServer(conn, serverId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByPool(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByPool(conn, serverId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findPendingRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findPending(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Both dates go to the DAO unchanged. The period finders below all take this form and differ
	 * only in the status they ask for and whether an application or cluster id narrows the search.
	 */
	public Collection findPendingRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByInProgressAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findDeployedRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findDeployedWithFailureRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedWithFailureAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findObsoleteRecommendationsByPeriod(final Date startDate, final Date endDate) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByObsoleteAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findCancelledRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByCancelledAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findPendingRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findInProgressRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByInProgressByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findDeployedRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findDeployedWithFailureRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedWithFailureByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findObsoleteRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByObsoleteByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findCanceledRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByCanceledByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public Collection findAllRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findAllByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	public Collection findPendingRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingByClusterAndPeriod(conn, clusterId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
}
