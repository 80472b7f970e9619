package com.quasavio.kanaha.webui.de.struts;

import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UISystemException;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This Child Action class creates and deletes the workflow associations of the selected DCM Object.
 */
public class ObjectWorkflowAction extends BaseChildAction {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule"
			+ " Contract with IBM Corp.";

	protected static final String REQUEST_DOMAIN = "requestDomain";

	protected void createObject(final Location location, final BaseForm baseForm) throws DataCenterException {
		//	We allow the object workflow to be created as a result of multiple events
		//	This creation call has to act like a save.  It has to remove any DOWs that have
		//	been unselected in the UI as well as add new DOWs.

		final DcmObject dcmObject = (DcmObject) location.getObject();
		final HashSet processed = new HashSet();

		try {
			for (final Iterator dows = DcmObjectWorkflow.retrieveByDcmObject(dcmObject.getId()).iterator(); dows.hasNext(); ) {
				DcmObjectWorkflow dow = (DcmObjectWorkflow) dows.next();
				final String requestTypeId = dow.getWorkflow().getTriggeredByRequestDomainId();
				if (requestTypeId != null) {
					final String s = REQUEST_DOMAIN + requestTypeId;
					final String param = location.getRequest().getParameter(s);
					if (param == null) {
						dow.delete();
					} else {
						try {
							updateDOW(param, dow);											
						} catch (NumberFormatException numberFormatException) {
							throw new UISystemException(
									ErrorCode.COPJEE021EccUnexpectedKanah_requestdomainid_, param,  numberFormatException);
						}
					}
					processed.add(s);
				}
			}
		} catch (ObjectViewApplicationException ex) {
			throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
		}

		//	Add the ones that have been added to the screen (and not on this list)
		final Enumeration names = location.getRequest().getParameterNames();
		while (names.hasMoreElements()) {
			final String name = (String) names.nextElement();
			if (name.startsWith(REQUEST_DOMAIN) && (!processed.contains(name))) {
				
				try{
					createDOW(location.getRequest().getParameter(name), dcmObject.getId());
				}catch(NumberFormatException numberFormatException){
					throw new UISystemException(ErrorCode.COPJEE023EccUnexpectedKanahaerrorworkflowid_,location.getRequest().getParameter(name), numberFormatException);
				}
				
			}
		}
	}

	private void createDOW(final String workflowName, final int objectId)
		throws DataCenterException {

		if (workflowName != null) {
			final DcmObjectWorkflow dow = new DcmObjectWorkflow();
			dow.setDcmObjectId(new Integer(objectId));
			dow.setWorkflowName(workflowName);
			try {
				dow.save();
			} catch (ObjectViewApplicationException ex) {
				throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			} catch (SQLException ex) {
				throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			}
		}
	}
	
	private void updateDOW(final String workflowName, final DcmObjectWorkflow dow) throws DataCenterException {
		//- Remove the DOW from this dcm object and add this new one on.
		try{
			if (workflowName == null) {
				dow.delete();
			}else if(! dow.getWorkflowName().equalsIgnoreCase(workflowName)){
				dow.delete();
				createDOW(workflowName, dow.getDcmObjectId());			
			}
		}catch (ObjectViewApplicationException ex) {
				throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			} catch (SQLException ex) {
				throw new DataCenterException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			}
	}

	protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
		//	This data model definition doesn't have anything to update, but this method must be overridden
		throw new UnsupportedOperationException();
	}
	protected void deleteObject(Location location, BaseForm form) throws DataCenterException {
		//	This data model definition doesn't have anything to delete, but this method must be overridden
		throw new UnsupportedOperationException();
	}
	protected String getActionName() {
		return "workflows";
	}
	protected void objectToForm(Location location, BaseForm baseForm) throws DataCenterException {
	}
}
