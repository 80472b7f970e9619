/*
 * Backs the web pages that view and change one physical volume, dispatching each request to a
 * named method. edit fills the form from the volume held in the request's Location, and insert and
 * update write the form back into a volume. insert and update first reject a name already used in
 * the same volume container, then call formToObject, then create or update the volume through the
 * user interface use case. delete, saveProperty and deleteProperty act on the stored volume and
 * its named properties. Errors are logged or posted, and every action except add and edit returns
 * forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.de.UtilDisplay;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PhysicalVolumeAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        // Shows the input page and leaves the form untouched.
        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        PhysicalVolumeForm pvForm = (PhysicalVolumeForm) form;
        // The volume is read from the request's Location, not from the form id, so that Location
        // must hold a PhysicalVolume or the cast fails.
        PhysicalVolume pv = (PhysicalVolume) BaseDispatchAction.getLocation(request).getObject();
        pvForm.setId(pv.getId());
        pvForm.setName(pv.getName());
        // The LUN is shown as hex text, and that text is what formToObject later parses with
        // toIntegerDecimal.
        pvForm.setHostLunNumber(StringOperations.toHexString(pv.getHostLunNumber()));

        // A null id is stored in the int field as NULL_ID (-1), and formToObject turns -1 back
        // into null.
        if (pv.getStorageVolumeId() != null) {
            pvForm.setStorageVolumeId(pv.getStorageVolumeId().intValue());
        } else {
            pvForm.setStorageVolumeId(PhysicalVolumeForm.NULL_ID);
        }

        if (pv.getVolumeContainerId() != null) {
            pvForm.setVolumeContainerId(pv.getVolumeContainerId().intValue());
        } else {
            pvForm.setVolumeContainerId(PhysicalVolumeForm.NULL_ID);
        }

        pvForm.setPartitionable(pv.isPartitionable());
        // Size is formatted by getConvertedUnitValue, and formToObject reads the same text back
        // with parseUnitValue.
        pvForm.setTotalSize(StringOperations.getConvertedUnitValue(pv.getTotalSize(), 4, true));
        pvForm.setGroupName(pv.getGroupName());
        pvForm.setServerId(pv.getServerId());
        return new ActionForward(mapping.getInput());
    }

    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        PhysicalVolumeForm pvForm = (PhysicalVolumeForm) form;

        // A new volume gets id -1, and the same -1 goes to isNameDuplicateInVc, so that id check
        // skips a stored volume only if its id is -1.
        PhysicalVolume physicalVolume =
            new PhysicalVolume(
                -1,
                pvForm.getName(),
                pvForm.getServerId(),
                pvForm.getGroupName());
        Location location = Location.get(request);
        try {

            // Checking the name before formToObject means a duplicate throws straight into the
            // DataCenterException handler below, so nothing is created.
            if (isNameDuplicateInVc(
                -1,
                pvForm.getName(),
                pvForm.getServerId(),
                pvForm.getVolumeContainerId())) {
                throw new DataCenterException(ErrorCode.COPJEE080EuiDuplicateName);
            } else {
                formToObject(pvForm, physicalVolume);
                UCFactory.newUserInterfaceUC().createPhysicalVolume(physicalVolume);
            }
        } catch (NumberFormatException e) {
            location.postErrorMessage(
                Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE301EInvalidSizeFormat",
                    new String[0]));

        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        // Returned on success and on every handled failure alike.
        return forwardBack(request);
    }

    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        PhysicalVolumeForm pvForm = (PhysicalVolumeForm) form;

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // Name, server and group are set on the loaded volume before the checks, but they are only
        // saved if updatePhysicalVolume is reached.
        PhysicalVolume physicalVolume = uiUC.findPhysicalVolume(pvForm.getId());
        physicalVolume.setName(pvForm.getName());
        physicalVolume.setServerId(pvForm.getServerId());
        physicalVolume.setGroupName(pvForm.getGroupName());

        uiUC.getProperties(physicalVolume.getObjectId());

        Location location = Location.get(request);
        try {
            // Passing the volume's own id keeps it from counting as a duplicate of itself.
            if (isNameDuplicateInVc(
                pvForm.getId(),
                pvForm.getName(),
                pvForm.getServerId(),
                pvForm.getVolumeContainerId())) {
                throw new DataCenterException(ErrorCode.COPJEE080EuiDuplicateName);
            } else {
                formToObject(pvForm, physicalVolume);
                UCFactory.newUserInterfaceUC().updatePhysicalVolume(physicalVolume);
            }
        } catch (NumberFormatException e) {
            location.postErrorMessage(
                Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE301EInvalidSizeFormat",
                    new String[0]));

        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    /**
     * Copies data from form to object.
     */
    protected void formToObject(PhysicalVolumeForm pvForm, PhysicalVolume pv)
        throws DataCenterException {
        // Size is parsed first, so a failure here leaves the container, storage volume and LUN
        // fields unchanged.
        pv.setTotalSize(StringOperations.parseUnitValue(pvForm.getTotalSize()));

        // NULL_ID from the form becomes a null id on the volume.
        if (pvForm.getStorageVolumeId() != PhysicalVolumeForm.NULL_ID) {
            pv.setStorageVolumeId(new Integer(pvForm.getStorageVolumeId()));
        } else {
            pv.setStorageVolumeId(null);
        }

        if (pvForm.getVolumeContainerId() != PhysicalVolumeForm.NULL_ID) {
            pv.setVolumeContainerId(new Integer(pvForm.getVolumeContainerId()));
        } else {
            pv.setVolumeContainerId(null);
        }

        // A malformed LUN is turned into a DataCenterException with the LUN format code, so
        // callers log it instead of posting the size message.
        try {
            pv.setHostLunNumber(
                StringOperations.toIntegerDecimal(pvForm.getHostLunNumber()));
        } catch(NumberFormatException e) {
            throw new DataCenterException(ErrorCode.COPJEE300ELUNWrongFormat, new String[0]);
        }
        pv.setPartitionable(pvForm.isPartitionable());
    }

    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        // Like edit, this deletes the volume held in the request's Location and ignores the form.
        PhysicalVolume pv = (PhysicalVolume) BaseDispatchAction.getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deletePhysicalVolume(pv.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward saveProperty(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        PhysicalVolumeForm pvForm = (PhysicalVolumeForm) form;

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        DcmObject dcmObject = uiUC.findDcmObject(pvForm.getId());
        // With no DcmObject for the form id, properties are read for a KANAHA-type id of 0.
        DcmObjectId oId = (dcmObject == null) ? new DcmObjectId(DcmObjectType.KANAHA, 0) : dcmObject.getObjectId();
        String variableName = pvForm.getVariableName();

        PhysicalVolume pv = uiUC.findPhysicalVolume(pvForm.getId());
        // A missing volume or an empty or null variable name skips the save, but the request still
        // forwards back.
        if (pv != null
            && variableName != null
            && variableName.length() > 0) {

            try {
                // The name passes through modifyValue for "+" and then for "#" before it is
                // matched against existing keys.
                variableName = UtilDisplay.modifyValue(variableName, "+", " ");
                variableName = UtilDisplay.modifyValue(variableName, "#", " ");
                try {
                    Iterator props = uiUC.getProperties(oId).iterator();

                    // reuse the stored key when an existing property matches
                    while (props.hasNext()) {
                        String aKey = ((DcmObjectProperty) props.next()).getKey();
                        // Both strings are encoded with the default charset and decoded as UTF-8
                        // before comparing. On a match the stored key replaces the typed name, so
                        // an existing property is reused, and the last match wins.
                        if (new String(variableName.getBytes(), "utf-8")
                            .equals(new String(aKey.getBytes(), "utf-8"))) {
                            variableName = aKey;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure is only logged, and the name is saved as it was typed.
                    log.infoMessage("COPCOM140EunexpectedKanahaException", e);
                }
                String variableValue = pvForm.getVariableValue();
                // An empty value is passed as null; a null value stays null.
                if (variableValue != null && variableValue.length() == 0) {
                    variableValue = null;
                }
                // The property is set on the volume's own object id under the deployment engine
                // component, whatever oId was.
                uiUC.setNullableProperty(pv.getObjectId(), KanahaComponent.DEPLOYMENT_ENGINE.getId(), variableName, variableValue);
            } catch (DataCenterException dce) {
                log(request, dce);
            }

        }
        return forwardBack(request);
    }

    public ActionForward deleteProperty(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        // Id and key may come from a request attribute or a parameter.
        int id = RequestHelper.getIntAttributeOrParam("resourceId", request);
        String key = RequestHelper.getRequestAttributeOrParam("propertyKey", request);

        PhysicalVolume pv = uiUC.findPhysicalVolume(id);

        if (pv != null && key != null) {
            try {
                // The key is removed under both the deployment engine and KANAHA components. If
                // the first delete throws, the second is skipped.
                uiUC.deleteNullableProperty(pv.getObjectId(), KanahaComponent.DEPLOYMENT_ENGINE.getId(), key);
                uiUC.deleteNullableProperty(pv.getObjectId(), KanahaComponent.KANAHA.getId(), key);
            } catch (DataCenterException dce) {
                log(request, dce);
            }
        }
        return forwardBack(request);
    }

    /**
     * Scans every volume in container vcId and returns true at the first one with a different id
     * whose name equals name and whose system id equals serverId. name must not be null. Example:
     * pvId 5, name "data", serverId 7. A volume with id 9 named "data" on system 7 gives true; the
     * volume with id 5 itself is skipped.
     */
    private boolean isNameDuplicateInVc(
        int pvId,
        String name,
        int serverId,
        int vcId) {
        UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
        Iterator allPVsinVc = uc.findPhysicalVolumesByVolumeContainerId(new Integer(vcId)).iterator();
        PhysicalVolume pv;
        while (allPVsinVc.hasNext()) {
            pv = (PhysicalVolume) allPVsinVc.next();
            if (name.equals(pv.getName())
                    && serverId == pv.getSystemId()
                    && pvId != pv.getId()) {
                return true;
            }
        }
        return false;
    }
}
