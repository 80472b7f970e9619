/*
 * Supplies the device-model details for BaseAction's generic create, update, delete and
 * extra-operation hooks, all working through the UserInterfaceUC held by the request Location's
 * context. A new model gets a placeholder name, and its new id is returned boxed as an Integer.
 * Deletes log any failure and pass on a DataCenterException. The extra operation detaches a model
 * from one DCM object. The form-mapping hooks do nothing, so no form fields are copied to or from
 * the model here.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DatabaseConstraintSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Device Action
 */
public class DeviceAction extends BaseAction {
	
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
	
    /**
     * log4j logger, used only by deleteObject to record a failure before rethrowing it.
     */
    private static Logger log =
        Logger.getLogger(DeviceAction.class.getName());

    /**
     * Constructor
     */
    public DeviceAction() {
        super();
    }
    
    /**
     * Creates a new device model with the default name.
     */
    protected Object createObject(Location location)
            throws DataCenterException {
    
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        
        try {
            // Built with id -1, the placeholder from getDefaultName and 0 as the last argument;
            // createObject yields the id returned by the data center.
            DeviceModel devModel = new DeviceModel(
                    -1, getDefaultName(), 0);
            return new Integer(uiUC.createDeviceModel(devModel));
        } catch (DataCenterSystemException de) {
        	// A system-level data-center failure is replaced by a
        	// DatabaseConstraintSystemException with the device-add error code, and the original
        	// exception is not attached. Other DataCenterExceptions propagate unchanged through
        	// the throws clause.
        	throw new DatabaseConstraintSystemException(ErrorCode.COPJEE202EDeviceActionAdd);
        }
    }
    
    /**
     * Saves the given device model.
     */
    protected void updateObject(Location location, Object object)
            throws DataCenterException {

        UserInterfaceUC uiUC = location.getContext().getDataCenter();        
        // The object must be a DeviceModel, or the cast fails.
        uiUC.updateDeviceModel((DeviceModel)object);
    }    
    
    protected void deleteObject(Location location, int id)
            throws DataCenterException {

        // Every failure is logged and passed on, so the caller sees a delete error.
        try {
            UserInterfaceUC uiUC = location.getContext().getDataCenter();
            uiUC.deleteDeviceModel(id);
        } catch (Exception e) {
            // This UIException is built only to produce the log text and is never thrown.
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            log.error(uiEx.getLogString());
            // DataCenterExceptions are rethrown unchanged. Anything else, such as a
            // RuntimeException, is wrapped with the unexpected-UI error code and the original as
            // its cause.
            if (e instanceof DataCenterException) {
                throw (DataCenterException) e;
            }
            throw new DataCenterException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
        }
    }

    /**
     * This is non-op.
     */
    protected void objectToForm(Object object, BaseForm form) {
    }

    /**
     * This is non-op.
     */
    protected void formToObject(BaseForm form, Object object) {

        // DO NOTHING
    }
    
    // Remove device model from a DCM object
    protected void otherOperations(
            HttpServletRequest request,
            Location location,
            BaseForm baseForm) throws DataCenterException{
        
        UserInterfaceUC uiUC = location.getContext().getDataCenter(); 
        // The operation comes from the request attribute or parameter "other_operation". Only
        // "remove", in any letter case, does anything; other values are ignored.
        String op = RequestHelper.getRequestAttributeOrParam(
                        "other_operation", request);
        if (op.equalsIgnoreCase("remove")) {
            // The DCM object id is read from "remove" and parsed as an integer, so "42" gives 42;
            // a non-numeric value throws NumberFormatException.
            int dcmId = new Integer(RequestHelper.getRequestAttributeOrParam(
                    "remove", request)).intValue();
            DcmObject obj = uiUC.findDcmObject(dcmId);
            if (obj != null) {
                // Clearing the device-model id detaches the model from this one object only, and
                // the model itself remains. If no object has that id, nothing changes.
                obj.setDeviceModelId(null);
                uiUC.updateDcmObject(obj);
            }
        }
    }

    // Get action name
    protected String getActionName() {
        return "device";
    }
    
    // Get type name
    protected String getType() {
        // The type name comes from DcmObjectType.DEVICE_MODEL rather than a literal.
        return DcmObjectType.DEVICE_MODEL.getName();
    }
    
    // Get default name
    protected String getDefaultName() {
        return "[new device model]";
    }
}
