package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * In-process implementation of CommonUC. Each public method opens its own transaction, so two
 * calls from a caller are never atomic together. daos must be set before any method runs, because
 * every method dereferences it.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

	protected DAOFactory daos;
	
	public final RecommendationRequest findRecommendationRequest(final int requestId) {
		try {
			// Each method follows the same pattern. An anonymous TransactionTemplate does its work
			// in transaction() on conn and leaves the result in value. select() is used for reads
			// and update() for writes, and the returned object is cast to the method's return
			// type.
			return (RecommendationRequest) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findByPrimaryKey(conn, requestId);
				}
			}.select();
		} catch (Throwable undeclared) {
			// The result of rethrow$ is thrown, so the compiler sees that this path never falls
			// through without a return value. Every method handles failures the same way.
			throw rethrow$(undeclared);
		}
	}
	
	/**
	 * Inserts the request and reads it back by its id in the same transaction, so the caller gets
	 * the stored row rather than the object passed in.
	 */
	public RecommendationRequest createRecommendationRequest(
			final RecommendationRequest request) throws DataCenterException {
		try {
			return (RecommendationRequest) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					final RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
					dao.insert(conn, request);
					value = dao.findByPrimaryKey(conn, request.getRequestId());
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Inserts the request, reads it back by id with the extra flag, sets the success flag and
	 * writes it back. All of this happens in one update transaction, so either every step is kept
	 * or none is.
	 */
	public void setRecommendationRequestSuccess(final RecommendationRequest request,
			final boolean successful) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					final RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
					dao.insert(conn, request);
					final RecommendationRequest _request = dao.findByPrimaryKey(
							conn, true, request.getRequestId());
					// The flag is stored as a Boolean wrapper, so the primitive is boxed here.
					_request.setSuccessful(new Boolean(successful));
					dao.update(conn, _request);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findAllRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public Collection findFinishedRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFinished(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public Collection findInProgressRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgress(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgressByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The DAO takes the cluster id as an Integer, so the int is wrapped.
					value = daos.getRecommendationRequestDao().findInProgressByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgressByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceeded(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public Collection findSucceededRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findFailedRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailed(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public Collection findFailedRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findFailedRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findFailedRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Route findRoute(final int routeId) {
		try {
			return (Route) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRouteDao().findByPrimaryKey(conn, routeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void createDefaultProtocolEndPoint(final DefaultProtocolEndPoint defaultEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().insert(conn, defaultEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void updateDefaultProtocolEndPoint(final DefaultProtocolEndPoint defaultEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().update(conn, defaultEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Default end points are keyed by managed system id and operation type id together, not by
	 * their own id.
	 */
	public void deleteDefaultProtocolEndPoint(final int managedSystemId, final int opeartionTypeId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().delete(conn, managedSystemId, opeartionTypeId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Finds the single default end point for a system and operation type. The overload below
	 * instead lists every default that uses a given end point.
	 */
	public DefaultProtocolEndPoint findDefaultProtocolEndPoint(final int managedSystemId,
			final int opeartionTypeId) {
		try {
			return (DefaultProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDefaultProtocolEndPointDAO().findBySystemOperation(
							conn, managedSystemId, opeartionTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns all default end point rows that refer to this end point id. The result may be empty.
	 */
	public Collection findDefaultProtocolEndPoint(final int protocolEndPointId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(
							conn, protocolEndPointId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public int createProtocolEndPoint(final ProtocolEndPoint protocolEndPoint) 
			throws DataCenterException {
		try {
			// Returns the id produced by the insert, not a re-read of the end point.
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
	                // insert returns the new end point id. It is boxed to travel through value and
	                // unboxed after update() returns.
	                value = new Integer(daos.getProtocolEndPointDAO().insert(conn, protocolEndPoint));
				}
	        }.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void updateProtocolEndPoint(final ProtocolEndPoint protocolEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getProtocolEndPointDAO().update(conn, protocolEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public void deleteProtocolEndPoint(final int protocolEndPointId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// This resolves to the protected overload that takes a Connection, so the
					// whole cascade runs inside this single update transaction.
					deleteProtocolEndPoint(conn, protocolEndPointId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	/**
	 * Removes an end point together with what refers to it, all on the caller's connection. The
	 * default end point rows, the credentials and the workflows are removed first, and the end
	 * point row is deleted last, so nothing is left pointing at an end point that is gone.
	 */
	protected void deleteProtocolEndPoint(final Connection conn, final int protocolEndPointId)
			throws SQLException, DataCenterException {
        Iterator i = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(
                conn, protocolEndPointId).iterator();
        while (i.hasNext()) {
            DefaultProtocolEndPoint defaultPEP = (DefaultProtocolEndPoint)i.next();
            daos.getDefaultProtocolEndPointDAO().delete(conn,
                    defaultPEP.getManagedSystemId(), defaultPEP.getOperationTypeId());
        }
        deleteAllUserCredentialsByProtocolEndPoint(conn, protocolEndPointId);
        deleteDcmObjectWorkflowsByObjectId(protocolEndPointId);
        daos.getProtocolEndPointDAO().delete(conn, protocolEndPointId);
	}

	public ProtocolEndPoint findProtocolEndPoint(final int protocolEndPointId) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findById(conn, protocolEndPointId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findProtocolEndPointsByDevice(final int managedSystemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByManagedSystem(
							conn, new Integer(managedSystemId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Collection findProtocolEndPointsByTypeAndSystemId(final int typeId, final int managedSystemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByTypeAndManagedSystem(
							conn, typeId, new Integer(managedSystemId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public ProtocolEndPoint findProtocolEndPointBySystemProtocolPortContext(
			final int managedSystemId, final int systemProtocolId, final int port, final String context) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// A null context means "no context": the first end point whose context is null
					// or only whitespace wins. If none qualifies, value is never assigned. A
					// non-null context, even an empty one, goes to the exact-match query instead.
					if (context == null) {
						// Without a context, take the first end point whose context is blank
						Collection pepContexts = daos.getProtocolEndPointDAO().findBySystemProtocolPort(
								conn, new Integer(managedSystemId), systemProtocolId, port);
						for (Iterator iterPeps = pepContexts.iterator(); iterPeps.hasNext();) {
							final ProtocolEndPoint pep = (ProtocolEndPoint)iterPeps.next();
							if (pep.getContext() == null || pep.getContext().trim().length() == 0) {
								value = pep;
								return;
							}
						}
					}
					else {
						value = daos.getProtocolEndPointDAO().findBySystemProtocolPortContext(
								conn, new Integer(managedSystemId), systemProtocolId, port, context);
					}
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * The context is passed through unchanged, null included, with no blank-context handling like
	 * the system protocol lookup above.
	 */
	public ProtocolEndPoint findProtocolEndPointBySystemAppProtocolPortContext(
			final int managedSystemId, final int appProtocolId, final int port, final String context) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findBySystemAppProtocolPortContext(
							conn, new Integer(managedSystemId), appProtocolId, port, context);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public Collection findProtocolEndPointBySystemAppProtocolContext(final int managedSystemId,
			final int appProtocolId, final String context) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findBySystemAppProtocolContext(
							conn, new Integer(managedSystemId), appProtocolId, context);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Lists end points of the system that act as hosts for the given operation type.
	 */
	public Collection findHostProtocolEndPointsBySystemAndOperationType(final int managedSystemId,
			final int operationTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findHostsByManagedSystemAndOperationType(
						conn, new Integer(managedSystemId), operationTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	/**
	 * host selects whether host or non-host end points of the system and application protocol are
	 * returned.
	 */
	public Collection findProtocolEndPointsBySystemAppProtocolHost(final int managedSystemId,
			final int protocolId, final boolean host) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByManagedSystemAppProtocolHost(
						conn, new Integer(managedSystemId), protocolId, host);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	public final UserCredentials findUserCredential(final int userCredentialId) {
		try {
	    	return (UserCredentials) new TransactionTemplate() {
	    		protected void transaction() throws SQLException {
	    			value = daos.getUserCredentialsDao().findById(conn, userCredentialId);
	    		}
	    	}.select();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
    }

	/**
	 * Looks up the credential and its end point on the same connection, then delegates the actual
	 * removal to the private overload.
	 */
	public void deleteUserCredentials(final int credId)	throws DataCenterException {
		try {
	    	new TransactionTemplate() {
	    		protected void transaction() throws SQLException {
	    			final UserCredentials cred = daos.getUserCredentialsDao().findById(conn, credId);
	    			deleteUserCredentials(
						conn, cred, daos.getProtocolEndPointDAO().findById(conn, cred.getProtocolEndPointId()));
	    		}
	    	}.update();
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
    }

    /**
     * Order matters: the credential's properties go first. The end point's default is cleared only
     * when it names this credential, and the type-specific row is removed last. pep must not be
     * null, since its default id is read before anything else.
     */
    private void deleteUserCredentials(final Connection conn, final UserCredentials cred, final ProtocolEndPoint pep)
    		throws SQLException {
        final int credId = cred.getId();
        daos.getPropertiesDao().delete(conn, credId);
        // The default id is an Integer that may be null, so it is checked before intValue() to
        // avoid unboxing null.
        if (pep.getDefaultCredentialsId() != null
            && pep.getDefaultCredentialsId().intValue() == credId) {
            pep.setDefaultCredentialsId(null);
            daos.getProtocolEndPointDAO().update(conn, pep);
        }
        final int typeId = cred.getCredentialsTypeId();
        // Credential types are matched by id. Any type other than password, RSA or SNMP has no
        // type-specific row removed here.
        if (typeId == CredentialsType.PASSWORD.getId()) {
            daos.getPasswordCredentialsDAO().delete(conn, credId);
        }
        else if (typeId == CredentialsType.RSA.getId()) {
            daos.getRsaCredentialsDAO().delete(conn, credId);
        }
        else if (typeId == CredentialsType.SNMP.getId()) {
            daos.getSNMPCredentialsDAO().delete(conn, credId);
        }
    }

    /**
     * Runs the per-end-point credential cleanup in its own update transaction.
     * deleteProtocolEndPoint reuses the private form of it inside its larger cascade.
     */
    public void deleteAllUserCredentialsByProtocolEndPointId(final int pepId)
    		throws DataCenterException {
    	try {
	    	new TransactionTemplate() {
	    		protected void transaction() throws SQLException, DataCenterException {
	    			deleteAllUserCredentialsByProtocolEndPoint(conn, pepId);
	    		}
	    	}.update();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }
    
    public Collection findAppProtocolByOperationType(final int operationTypeId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolOperationDAO().findByOperationType(
	                        conn, operationTypeId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }

    public ApplicationProtocol findApplicationProtocol(final int id) {
    	try {
	        return (ApplicationProtocol) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolDAO().findByPrimaryKey(conn, id);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }
    
    public ApplicationProtocol findApplicationProtocolByName(final String name) {
    	try {
	        return (ApplicationProtocol) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolDAO().findByName(conn, name);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }
    
    public Collection findCompatibleAppProtocolByClientProtocol(final int clientProtocolId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getCompatibleAppProtocolDAO().findByClientProtocol(
	                        conn, clientProtocolId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }
    
    public Collection findCompatibleAppProtocolByHostProtocol(final int hostProtocolId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getCompatibleAppProtocolDAO().findByHostProtocol(
	                        conn, hostProtocolId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow$(undeclared);
    	}
    }
    
    /**
     * Loads the end point once and hands that same object to every credential deletion. After the
     * first deletion clears its default credentials id, later ones see null, so the end point row
     * is rewritten at most once.
     */
    private void deleteAllUserCredentialsByProtocolEndPoint(final Connection conn, final int pepId)
    		throws DataCenterException, SQLException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, pepId);
        Iterator iter = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, pep.getId()).iterator();
        while (iter.hasNext()) {
        	deleteUserCredentials(conn, (UserCredentials)iter.next(), pep);
        }
    }
}
