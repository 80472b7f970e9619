/*
 * Gives the session beans shared helpers for deployment requests. New requests go through
 * MessageTranslatorProxy, and a DeploymentException becomes a DcmInteractionException. Parameters
 * of an existing request are read and written through the static DTO factory, and an SQLException
 * is wrapped with the unexpected-exception error code. Every parameter lookup goes through
 * findRequestParameter. The typed getters parse the text from the string getters, and the validate
 * methods turn parse failures into invalid-argument errors. Callers supply the Connection, and
 * nothing here closes it.
 */
package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.ejb.licensemanagement.LicenseManagementException;
import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.DcmObjectLock;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJBException;

class BaseComponent extends KanahaSessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Built once when the class loads and shared by every instance and thread.
	 */
	protected static final DTOFactory dtos; 

	static {
		dtos = new DTOFactoryImpl();
	}

	/**
	 * Stores every value as a String, as Properties expects, so the map handed to the message
	 * translator holds only strings.
	 */
	protected static class DERequestParameters extends Properties {

		private final BaseComponent owner;
		

		protected DERequestParameters(BaseComponent owner) {
			super();
			this.owner = owner;
		}


		public synchronized Object put(Object key, boolean value) {
			// Formats the value as text, so true becomes "true" and 2.5 becomes "2.5".
			return super.put(key,"" + value);
		}

		public synchronized Object put(Object key, double value) {
			return super.put(key,"" + value);
		}

		public synchronized Object put(Object key, int value) {
			return super.put(key,"" + value);
		}

		public synchronized Object put(Object key, String value) {
			// Hashtable rejects null values with a NullPointerException, so a null is skipped and
			// null is returned, as if there had been no earlier value.
			if (value == null) {
				return null;
			}
			return super.put(key, value);
		}

		/**
		 * Called for boxed values such as Integer, since primitives bind to the typed overloads
		 * above. It stores their text form, for example 42 becomes "42".
		 */
		public synchronized Object put(Object key, Object value) {
			if (value == null) {
				return null;
			}
			return super.put(key,"" + value);
		}

		public synchronized Object setProperty(String key, double value) {
			return super.setProperty(key,"" + value);
		}


		public synchronized Object setProperty(String key, boolean value) {
			return super.setProperty(key,"" + value);
		}

		public synchronized Object setProperty(String key, int value) {
			return super.setProperty(key,"" + value);
		}

		public synchronized Object setProperty(String key, String value) {
			if (value == null) {
				return null;
			}
			return super.setProperty(key, value);
		}

		public synchronized Object setProperty(String key, Object value) {
			if (value == null) {
				return null;
			}
			return super.setProperty(key,"" + value);
		}

	}

	protected Integer createDeploymentRequest(int dcmObjectId,
			String requestTypeId, Properties parameters,
			DcmObjectLock[] dcmObjectsToLock) throws DcmInteractionException {
		// A new proxy is made for each call; the three-argument overload passes null for
		// dcmObjectsToLock.
		IMessageTranslatorProxy messageTranslator = new MessageTranslatorProxy();
		try {
			return messageTranslator.createDeploymentRequest(dcmObjectId,
					requestTypeId, parameters, dcmObjectsToLock);
		} catch (DeploymentException ex) {
			DcmInteractionException newEx = new DcmInteractionException(ex);
			throw newEx;
		}
	}

	protected Integer createDeploymentRequest(int dcmObjectId,
			String requestTypeId, Properties parameters)
			throws DcmInteractionException {
		return createDeploymentRequest(dcmObjectId, requestTypeId, parameters,
				null);
	}


	/**
	 * Reads the value from the common properties with the default as a string fallback. A missing
	 * key with default 5 yields "5", which parses to 5. A stored "abc" fails to parse, so 5 is
	 * returned.
	 */
	protected int getIntProperty(String key, int defaultValue) {
		String propertyStr = UCFactory.newCommonUC().getProperty(
				DcmObjectId.KANAHA,
				KanahaComponent.KANAHA.getId(), key,
				"" + defaultValue);

		int value;
		try {
			value = Integer.parseInt(propertyStr);
		} catch (NumberFormatException e) {
			value = defaultValue;
		}
		return value;
	}
	

	/**
	 * Returns the input value of the first matching row, or null when the request has no parameter
	 * of that name.
	 */
	protected String getStringRequestParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		try {
			DeploymentRequestParameter param = findRequestParameter(conn,
					requestId, parameterName);
			if (param == null) {
				return null;
			}
			return param.getInputValue();
		} catch (SQLException ex) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE105EunexpectedKanahaException, ex
							.getMessage(), ex);
		}
	}
	
	protected int getIntRequestParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		
		String value = getStringRequestParameterValue(conn, requestId, parameterName);

		// Unlike the Integer variant there is no null check, so a missing parameter goes straight
		// to toDecimal.
		return StringOperations.toDecimal(value);
	}	
	
	protected Integer getIntegerRequestParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		
		String value = getStringRequestParameterValue(conn, requestId, parameterName);
		// A missing parameter yields null rather than a parse error.
		if (value == null) {
			return null;
		}

		return new Integer(StringOperations.toDecimal(value));
	}		
	
	protected Double getDoubleRequestParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		
		String value = getStringRequestParameterValue(conn, requestId, parameterName);
		if (value == null) {
			return null;
		}

		// Text such as "1,5" throws NumberFormatException; validateDoubleParameter turns that into
		// an invalid-argument error.
		return new Double(value);
	}		
	
	protected boolean getBooleanRequestParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		
		String value = getStringRequestParameterValue(conn, requestId, parameterName);

		// Boolean(String) is true only for "true" in any letter case, so null or any other text
		// gives false.
		return (new Boolean(value)).booleanValue();
	}			
	
	
	/**
	 * Looks the parameter up the same way as the input getter but returns its output value.
	 */
	protected String getStringRequestOutputParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		try {
			DeploymentRequestParameter param = findRequestParameter(conn,
					requestId, parameterName);
			if (param == null) {
				return null;
			}
			return param.getOutputValue();
		} catch (SQLException ex) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE105EunexpectedKanahaException, ex
							.getMessage(), ex);
		}
	}	

	
	protected int getIntRequestOutputParameterValue(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		
		String value = getStringRequestOutputParameterValue(conn, requestId, parameterName);
		// Integer(String) throws NumberFormatException for null or non-numeric text, and this
		// method does not catch it.
		return (new Integer(value)).intValue();
	}	

	
	
	/**
	 * On a parse failure, reads the raw text a second time so the error can show the parameter
	 * name and the bad value.
	 */
	protected int validateIntParameter(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		try {
			return getIntRequestParameterValue(conn, requestId, parameterName);
		} catch (NumberFormatException e) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE039EdeInvalidArgument,
					new String[] {
							parameterName,
							getStringRequestParameterValue(conn, requestId,
									parameterName) });
		}
	}	
	
	protected Integer validateIntegerParameter(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		try {
			return getIntegerRequestParameterValue(conn, requestId, parameterName);
		} catch (NumberFormatException e) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE039EdeInvalidArgument,
					new String[] {
							parameterName,
							getStringRequestParameterValue(conn, requestId,
									parameterName) });
		}
	}	
	
	protected Double validateDoubleParameter(Connection conn,
			long requestId, String parameterName) throws DcmInteractionException {
		try {
			return getDoubleRequestParameterValue(conn, requestId, parameterName);
		} catch (NumberFormatException e) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE039EdeInvalidArgument,
					new String[] {
							parameterName,
							getStringRequestParameterValue(conn, requestId,
									parameterName) });
		}
	}
	
	/**
	 * Updates the output value of an existing row. With no row, it first builds one from the
	 * formal parameter definition: from the logical operation when the request has one, otherwise
	 * from the request's workflow. If there is no definition, or it is not an output, nothing is
	 * written.
	 */
	protected void setStringRequestOutputParameterValue(Connection conn,
			long requestId, String parameterName, String value) throws DcmInteractionException {
		try {
			DeploymentRequestParameter param = findRequestParameter(conn,
					requestId, parameterName);
			if (param == null) {
				param = new DeploymentRequestParameter();
				param.setDeploymentRequestId(requestId);
				LogicalOperationInfo logicalOperationInfo = null;
				DeploymentRequest request = getDeploymentRequest(conn,requestId);
				if (request.getLogicalOperationInfoId() != null) {
					logicalOperationInfo = dtos.getLogicalOperationInfoDto().findByPrimaryKey(conn, request.getLogicalOperationInfoId());
				}
				if (logicalOperationInfo != null) {
					LogicalOperationParameterInfo formalParam = dtos
					.getLogicalOperationParameterInfoDto().findByLogicalOperationInfoIdAndName(conn,request.getLogicalOperationInfoId(), parameterName);
					// Returns silently, so the value is lost without any error.
					if (formalParam == null || !formalParam.isOutput()) {
						return;
					}
					param.setName(parameterName);
					param.setOutput(formalParam.isOutput());
					param.setInput(formalParam.isInput());
					param.setEncrypted(formalParam.isEncrypted());
				} else {		
					String workflowName = request.getWorkflowName();
					Workflow workflow = dtos.getWorkflowDto().findByName(conn,workflowName);
					FormalParameter formalParam = dtos
							.getFormalParameterDto().findByWorkflowIdAndName(conn,workflow.getId(), parameterName);
					if (formalParam == null || !formalParam.isOutput()) {
						return;
					}
					param.setName(parameterName);
					param.setOutput(formalParam.isOutput());
					param.setInput(formalParam.isInput());
					param.setEncrypted(formalParam.isEncrypted());
				}
				// The insert runs before the output value is set, so the value reaches the
				// database through the update below. Setting the returned id is what makes that
				// update hit the new row.
				long paramId = dtos.getDeploymentRequestParameterDto().insert(conn, param);
				param.setId(paramId);
			} 
			param.setOutputValue(value);
			dtos.getDeploymentRequestParameterDto().update(conn, param);
		} catch (SQLException ex) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE105EunexpectedKanahaException, ex
							.getMessage(), ex);
		}
	}
	
	protected void setIntRequestOutputParameterValue(Connection conn,
			long requestId, String parameterName, int value) throws DcmInteractionException {
		// Stores the decimal text, for example 3 is stored as "3".
		setStringRequestOutputParameterValue(conn, requestId, parameterName, ""+value);		
	}
	
	
	/**
	 * The DAO returns every row of that name (one per array index); a scalar parameter has one.
	 * Returns the first, or null when there is none.
	 */
	private DeploymentRequestParameter findRequestParameter(Connection conn,
			long requestId, String parameterName) throws SQLException {
		Collection params = dtos.getDeploymentRequestParameterDto()
				.findByDeploymentRequestIdAndName(conn, requestId, parameterName);
		// Each element is cast to DeploymentRequestParameter.
		return params.isEmpty() ? null : (DeploymentRequestParameter) params.iterator().next();
	}

	protected DeploymentRequest getDeploymentRequest(Connection conn, long requestId)throws SQLException{
	  return dtos.getDeploymentRequestDto().findByPrimaryKey(conn, requestId);
	}

	/**
	 * Every branch throws. DcmInteractionException and LicenseManagementException mark the
	 * transaction rollback-only, and the latter is wrapped first. KanahaSystemException and
	 * EJBException are logged and rethrown as they are, without rollback marking. Any other
	 * exception is wrapped in an EJBException that keeps its message and cause.
	 */
	protected void logAndRethrow(Exception ex, TIOLogger log)throws DcmInteractionException {
	  if (ex instanceof DcmInteractionException) {
	    getSessionContext().setRollbackOnly();
	      DcmInteractionException kEx = (DcmInteractionException) ex;
	      log.errorMessage(kEx);
	      throw kEx;
	    } else if (ex instanceof LicenseManagementException) {
	      getSessionContext().setRollbackOnly();
	      DcmInteractionException kEx = new DcmInteractionException(
	          (LicenseManagementException) ex);
	      log.errorMessage(kEx);
	      throw kEx;
	    } else if (ex instanceof KanahaSystemException) {
	      // This can be thrown without being declared, so KanahaSystemException must be an
	      // unchecked type.
	      KanahaSystemException kEx = (KanahaSystemException) ex;
	      log.errorMessage(kEx);
	      throw kEx;
	    } else if (ex instanceof EJBException) {
	      log.errorMessage(ErrorCode.COPJEE103EunexpectedDeploymentEngineError.getName(), ex.getMessage(), ex);
	      throw (EJBException)ex;
	    } else {
	      log.errorMessage(ErrorCode.COPJEE103EunexpectedDeploymentEngineError.getName(),
	          ex.getMessage(), ex);
	      throw new EJBException(ex.getMessage(), ex);
	    }
	}

	/**
	 * Builds the exception but does not throw it, so the caller must. Reading the current value
	 * can itself throw DcmInteractionException.
	 */
	protected DcmInteractionException newInvalidParameterValue(
			Connection conn, long requestId, String parameterName)
			throws DcmInteractionException {
		return new DcmInteractionException(
				ErrorCode.COPJEE040EdeInvalidVariableValue,
				new String[] {
						parameterName,
						getStringRequestParameterValue(conn, requestId,
								parameterName) });
	}

}
