/*
 * Handles the web pages for a data centre fragment: editing its name and description, and adding
 * or removing data-centre-model objects in it. Each public method is a dispatch target that takes
 * the standard Struts arguments. edit copies the fragment named by the request's Location into
 * DcfForm. insert and update write that form back through use-case objects from UCFactory. delete,
 * addDcmObjectToDcf and deleteDcm change the fragment or its object associations. Problems are
 * posted to the Location, written to the shared logger, or both. add and edit return the mapping's
 * input page; the other methods return forwardBack(request).
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Application Topology Struts Action
 *
 */
public class DcfAction extends BaseDispatchAction {

  /** IBM Copyright */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * A single static logger is shared by every request. It is passed to postException and also
   * records each error message shown to the user, using the same parameters.
   */
  private static TIOLogger log = TIOLogger.getLogger(DcfAction.class.getName());


  /**
   * add DCF
   */
  public ActionForward add(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    // Shows the input page without reading the form or touching the store.
    return mapping.getInputForward();
  }


  /**
   * edit Dcf
   */
  public ActionForward edit(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    // The mapping must bind a DcfForm here, or this cast throws ClassCastException.
    DcfForm dcfForm = (DcfForm) form;

    Location location = getLocation(request);

    // The Location's current object must be the fragment to edit; any other object fails the cast.
    DataCentreFragmentData dcf =
      (DataCentreFragmentData) location.getObject();

    // The id is copied along with the text fields, because update later looks up the record by
    // dcfForm.getId().
    dcfForm.setId(dcf.getDcfId());
    dcfForm.setName(dcf.getName());
    dcfForm.setDescription(dcf.getDescription());

    return mapping.getInputForward();
  }

  /**
   * insert DCF into DB
   */
  public ActionForward insert(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    Location location = Location.get(request);
    DcfForm dcfForm = (DcfForm) form;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    try {
      // A new fragment carries only a name and description; the store assigns the id.
      DataCentreFragmentData dcf = new DataCentreFragmentData();
      dcf.setName(dcfForm.getName());
      dcf.setDescription(dcfForm.getDescription());
      // The generated id is written back to the form so that later calls on the same form refer to
      // the new record.
      int id = uiUC.createDataCenterFragment(dcf);
      dcfForm.setId(id);
    } catch (Exception e) {
      // Any exception is posted under COPJEE079EuiDataCenterError, and control still reaches
      // forwardBack, so the user returns to the previous page in both cases.
      location.postException(
        log,
        ErrorCode.COPJEE079EuiDataCenterError,
        e,
        true);
    }

    return forwardBack(request);
  }


  /**
   * update DCF
   */
  public ActionForward update(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    Location location = Location.get(request);

    // get the uc
    CommonUC uc = UCFactory.newCommonUC();

    DcfForm dcfForm = (DcfForm) form;
    // The record is found by the id that edit or insert put into the form. Its name and
    // description are then overwritten from the form, and the whole object is saved.
    DataCentreFragmentData dcf =
      uc.findDataCenterFragment(dcfForm.getId());

    // update the dcf

    try {
      dcf.setName(dcfForm.getName());
      dcf.setDescription(dcfForm.getDescription());
      uc.updateDataCenterFragment(dcf);
    } catch (Exception e) {
      // Failures are posted the same way as in insert.
      location.postException(
        log,
        ErrorCode.COPJEE079EuiDataCenterError,
        e,
        true);
    }

    return forwardBack(request);
  }


  /**
   * delete Dcf
   */
  public ActionForward delete(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    // This method takes its target from the Location's current object, not from the form.
    Location location = Location.get(request);
    DataCentreFragmentData dcf =
      (DataCentreFragmentData) location.getObject();

    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    try {
      // Both calls use this id. If deleting the fragment throws DataCenterException, the
      // association cleanup is skipped.
      int dcfId = dcf.getDcfId();
      // delete dcf
      uiUC.deleteDataCenterFragment(dcfId);
      // delete all relations of dcf
      uiUC.deleteAllDcmObjectToDataCenterFragmentAssociations(dcfId);
    } catch (DataCenterException e) {
      // Only DataCenterException is caught here. It goes to the inherited log method, no message
      // is posted to the Location, and the user is still forwarded back.
      log(request, e);
    }
    return forwardBack(request);
  }


  /**
   * add Dcm object to Dcf 
   */
  public ActionForward addDcmObjectToDcf(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    DcfForm dcfForm = (DcfForm) form;
    Location location = Location.get(request);

    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    // Both ids come straight from the form, and both default to -1 when the request does not set
    // them.
    int dcfId = dcfForm.getSelectedDcf();
    int dcmId = dcfForm.getObjectToBeAddedId();
    // The type arrives as a String and is parsed to an int before the try block. A null or
    // non-numeric value therefore throws here, instead of being reported as
    // COPJEE270EDatabaseConnectionError.
    int dcmObjectType =
      new Integer(dcfForm.getObjectToBeAddedType()).intValue();

    try {
      // The type id picks the rule: switch, switch fabric, the three plain types sharing a
      // duplicate check, or anything else, which is rejected.
      if (dcmObjectType == DcmObjectType.SWITCH.getId()) {
        Switch switchObject = uiUC.findSwitch(dcmId);
        // if switch does not belong to a switch fabric or
        // the SwitchFabric oject is unknown (-1)
        int sfId = switchObject.getSwitchFabricId();
        // A switch can only be added when it belongs to a fabric, so sfId 0 or -1 stops here with
        // an error and nothing is added.
        if (sfId == 0 || sfId == -1) {
          Object[] params = new Object[] {
            new Integer(dcmId).toString(),
            new Integer(dcfId).toString()};
          location.postErrorMessage(
            Bundles.getString(
              "com.quasavio.kanaha.util.exception.LocalStrings",
              request,
              "COPJEE266ESwitchNotInSwitchFabric",
              params));
          log.errorMessage(
            ErrorCode.COPJEE266ESwitchNotInSwitchFabric.getName(),
            params);
        } else {
          // if the switch fabric is already part of DCF => add switch
          Integer sfInt = uiUC.findDcmObjectInDcf(sfId, dcfId);
          // A non-null result from findDcmObjectInDcf means the object is already a member of the
          // fragment. The fabric and the switch are checked separately.
          Integer switchInt = uiUC.findDcmObjectInDcf(dcmId, dcfId);

          // Whether the switch is a router depends on Collection.contains, which compares the
          // loaded Switch with each entry of this list using equals.
          Collection routers = uiUC.findAllRouters();

          // With the fabric already in the fragment, a router switch is added unless it is already
          // a member. A non-router switch only gets the informational COPJEE290ISwitchNotARouter
          // through postMessage, which is not logged.
          if (sfInt != null) {
            if (routers.contains(switchObject)) {
              if (switchInt == null) {
                uiUC.addDcmObjectToDataCenterFragment(dcmId, dcfId);
              } else {
                // The first placeholder is filled from switchInt, the value returned by the
                // lookup, not from dcmId.
                Object[] params = new Object[] {
                  switchInt.toString(),
                  new Integer(dcfId).toString()};
                location.postErrorMessage(
                  Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    request,
                    "COPJEE264ESwitchAlreadyInDCF",
                    params));
                log.errorMessage(
                  ErrorCode
                    .COPJEE264ESwitchAlreadyInDCF
                    .getName(),
                  params);
              }
            }
        else {
          // Despite the indentation, this else pairs with routers.contains(switchObject), not with
          // sfInt != null.
          Object[] params = new Object[] {
            new Integer(dcmId).toString(),
            new Integer(dcfId).toString()};
          location.postMessage(
            Bundles.getString(
              "com.quasavio.kanaha.util.exception.LocalStrings",
              request,
              "COPJEE290ISwitchNotARouter",
              params));
        }
          } else {
            // Example: adding switch 12, which sits in fabric 5, to fragment 3 when fabric 5 is
            // not a member gives the params "12", "3", "5".
            Object[] params = new Object[] {
              new Integer(dcmId).toString(),
              new Integer(dcfId).toString(),
              new Integer(sfId).toString()};
            location.postErrorMessage(
              Bundles.getString(
                "com.quasavio.kanaha.util.exception.LocalStrings",
                request,
                "COPJEE265ESwitchFabricNotInDCF",
                params));
            log.errorMessage(
              ErrorCode
                .COPJEE265ESwitchFabricNotInDCF
                .getName(),
              params);
          }
        }
      } else if (dcmObjectType == DcmObjectType.SWITCH_FABRIC.getId()) {
        // if there is already a switch fabric assinged to the DCF => error
        DataCentreFragmentData dcf =
          uiUC
            .loadDcmObjectToDataCenterFragment(
            dcfId);

        // The fragment is loaded together with its members so its current fabrics can be checked.
        // The first one found is named in the message.
        Collection sfCol =
          dcf.getCollectionForType(DcmObjectType.SWITCH_FABRIC);
        // Any fabric already in the fragment blocks the add, even the same fabric. For example,
        // adding fabric 5 to fragment 3, which already holds fabric 5, posts COPJEE267E with the
        // params dcmId, "3", "5".
        if (sfCol != null && sfCol.size() > 0) {
          SwitchFabric sf = (SwitchFabric) sfCol.iterator().next();

          Object[] params = new Object[] {
            new Integer(dcmId).toString(),
            new Integer(dcfId).toString(),
            new Integer(sf.getId()).toString()};
          location.postErrorMessage(
            Bundles.getString(
              "com.quasavio.kanaha.util.exception.LocalStrings",
              request,
              "COPJEE267ESwitchFabricAlreadyAssignedToDCF",
              params));
          log.errorMessage(
            ErrorCode
              .COPJEE267ESwitchFabricAlreadyAssignedToDCF
              .getName(),
            params);
        } else
          uiUC.addDcmObjectToDataCenterFragment(dcmId, dcfId);
      } else if (dcmObjectType == DcmObjectType.SPARE_POOL.getId()
        || dcmObjectType == DcmObjectType.LOAD_BALANCER.getId()
        || dcmObjectType == DcmObjectType.SERVER.getId()) {

        // Spare pools, load balancers and servers have no other rule: they are added unless the
        // lookup finds them already in the fragment.
        Integer defaultInt = uiUC.findDcmObjectInDcf(dcmId, dcfId);
        if (defaultInt == null) {
          uiUC.addDcmObjectToDataCenterFragment(dcmId, dcfId);
        } else {
          Object[] params = new Object[] {
            new Integer(dcmId).toString(),
            new Integer(dcfId).toString()};
          location.postErrorMessage(
            Bundles.getString(
              "com.quasavio.kanaha.util.exception.LocalStrings",
              request,
              "COPJEE268EDCMObjectAlreadyPartOfDCF",
              params));
          log.errorMessage(
            ErrorCode.COPJEE268EDCMObjectAlreadyPartOfDCF.getName(),
            params);
        }
      } else {
        // Any other type id is rejected with COPJEE269E, and nothing is added.
        Object[] params = new Object[] {
          new Integer(dcmId).toString(),
          new Integer(dcfId).toString()};
        location.postErrorMessage(
          Bundles.getString(
            "com.quasavio.kanaha.util.exception.LocalStrings",
            request,
            "COPJEE269EDcmObjectTypeNotSupportedInDCF",
            params));
        log.errorMessage(
          ErrorCode
            .COPJEE269EDcmObjectTypeNotSupportedInDCF
            .getName(),
          params);
      }
    } catch (Exception e) {
      // Every exception from the branches above, including exceptions from lookups, is posted as
      // COPJEE270EDatabaseConnectionError whatever its real cause. The exception is passed to the
      // log.
      Object[] params = new Object[] {
        new Integer(dcmId).toString(),
        new Integer(dcfId).toString()};
      location.postErrorMessage(
        Bundles.getString(
          "com.quasavio.kanaha.util.exception.LocalStrings",
          request,
          "COPJEE270EDatabaseConnectionError",
          params));
      log.errorMessage(
        ErrorCode.COPJEE270EDatabaseConnectionError.getName(),
        params,
        e);
    }
    return forwardBack(request);
  }

  /**
   * deleteDcm
   */
  public ActionForward deleteDcm(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    // The member to remove is the Location's current object, and its fragment is the parent
    // object.
    Location location = Location.get(request);
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    DcmObject dcmO = (DcmObject) location.getObject();
    DataCentreFragmentData dcf =
      (DataCentreFragmentData) location.getParentObject();

    // If either object is missing, nothing is removed or posted, and the user is simply forwarded
    // back.
    if (dcmO != null && dcf != null) {
      int dcmId = dcmO.getId();
      int dcmTypeId = dcmO.getObjectTypeId();
      int dcfId = dcf.getDcfId();
      try {
        // The fragment is reloaded with its members, and the result replaces the Location's copy,
        // so the switch check below uses data from the store.
        dcf = uiUC.loadDcmObjectToDataCenterFragment(dcfId);
        // Only a fabric has a precondition. Any other type has its association removed directly.
        if (dcmTypeId == DcmObjectType.SWITCH_FABRIC.getId()) {
          // a switch fabric cannot be removed while the dcf still holds switches
          Collection switchCol =
            dcf.getCollectionForType(DcmObjectType.SWITCH);
          // Any switch in the fragment blocks removal of the fabric, whatever fabric that switch
          // belongs to.
          if (switchCol.isEmpty())
            uiUC.deleteDcmObjectToDataCenterFragmentAssociation(
              dcmId,
              dcfId);
          else {
            Object[] params = new Object[] { new Integer(dcmId).toString()};
            location.postErrorMessage(
              Bundles.getString(
                "com.quasavio.kanaha.util.exception.LocalStrings",
                request,
                "COPJEE273ECannotDeleteSwitchFabricHasSwitches",
                params));
            log.errorMessage(
              ErrorCode
                .COPJEE273ECannotDeleteSwitchFabricHasSwitches
                .getName(),
              params);

          }
        } else
          uiUC.deleteDcmObjectToDataCenterFragmentAssociation(
            dcmId,
            dcfId);
      } catch (DataCenterException e) {
        // Only DataCenterException is posted here. The user is forwarded back afterwards either
        // way.
        location.postException(
          log,
          ErrorCode.COPJEE079EuiDataCenterError,
          e,
          true);
      }
    }
    return forwardBack(request);
  }


}
