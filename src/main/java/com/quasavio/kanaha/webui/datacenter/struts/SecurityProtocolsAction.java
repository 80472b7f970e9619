/*
 * Struts dispatch actions that create, show, change and remove protocol end points of a managed
 * system, and pick a default end point for it. add and edit fill SecurityProtocolsForm before the
 * input page is shown. insert either hands the form to the DCM interaction proxy or, like update,
 * copies it into a ProtocolEndPoint through formToPEP, runs the duplicate check and saves it
 * through a UserInterfaceUC. The form's protocolTypeId holds either a plain protocol type id or
 * the subtype prefix followed by an application protocol id, and the locale value "-1" stands for
 * no locale. Each action logs use-case errors on the request and returns forwardBack instead of
 * rethrowing them.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.IDeviceComponentProxy;
import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.ProtocolType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SecurityProtocolsAction extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * edit writes this prefix, and formToPEP and invokeDcmInteraction strip it off; for example, app
   * protocol 7 travels as "subtype7" and plain type 3 as "3".
   */
  public static final String SUBTYPE_PREFIX = "subtype"; // Prefix to indicate that type is an app protocol

  /**
   * Prepares an empty form for a new end point: host is preset and the locale choices are loaded,
   * then the mapping's input page is shown.
   */
  public ActionForward add(ActionMapping mapping,
                           ActionForm form,
                           HttpServletRequest request,
                           HttpServletResponse response)
      throws IOException, ServletException {

    SecurityProtocolsForm spForm = (SecurityProtocolsForm)form;

    // default Security Protocol to be of Host-type
    spForm.setHost(true);
    
    // initialize select options
    spForm.setLocales(loadLocales(request));
    
    return new ActionForward(mapping.getInput());
  }

  public ActionForward edit(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response)
      throws IOException, ServletException {

    SecurityProtocolsForm spForm = (SecurityProtocolsForm)form;
    // The end point to show is the object held by the current Location; its values are copied into
    // the form one by one.
    ProtocolEndPoint pep = (ProtocolEndPoint) getLocation(request).getObject();

    int subtypeId = pep.getAppProtocolId();
    // the protocolTypeId is the prefix "subtype" followed by the id of the subtype, or the plain
    // protocol type id when there is no subtype
    spForm.setProtocolTypeId(subtypeId == 0 ? String.valueOf(pep.getProtocolTypeId()) : SUBTYPE_PREFIX+subtypeId);
    spForm.setId(pep.getId());
    spForm.setName(pep.getName());
    spForm.setAuthentication(pep.isAuthentication());
    spForm.setPort(pep.getPort());
    spForm.setDomain(pep.getDomain());
    spForm.setContext(pep.getContext());
    spForm.setOtherTypeDescription(pep.getOtherTypeDescription());
    spForm.setHost(pep.isHost());
    spForm.setCardPortId( pep.getIcPortId() );
    
   // initialise select options
    spForm.setLocales(loadLocales(request));
    
    // A missing locale is shown as "-1", the value insert, update and invokeDcmInteraction read
    // back as no locale.
    if (pep.getLocale() != null) {
    	spForm.setLocale(pep.getLocale());
    }else{
    	spForm.setLocale("-1");
    }
    
    return new ActionForward(mapping.getInput());
  }

  public ActionForward insert(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
      throws IOException, ServletException {

    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    SecurityProtocolsForm spForm = (SecurityProtocolsForm)form;
    // The new end point belongs to the Location's parent object, whose id becomes the managed
    // system id or the target of the interaction.
    DcmObject system = (DcmObject) (getLocation(request)).getParentObject();

    if (spForm.isDcmInteraction()){
      invokeDcmInteraction(spForm, getLocation(request), system);
    } else {
      ProtocolEndPoint pep = new ProtocolEndPoint();
      formToPEP(spForm, pep, uiUC);
      // The managed system id must be set before checkForExistingPEPs, which looks up peers by
      // type and by this system id.
      pep.setManagedSystemId(new Integer(system.getId()));
      // Locale stays unset when the form holds null or the "-1" placeholder.
      if (spForm.getLocale() != null && !spForm.getLocale().equals("-1")) {
      	pep.setLocale(spForm.getLocale());
      }

      // A duplicate raises UIException before creation, so nothing is stored; every failure is
      // only logged and the user is still sent back.
      try {
      	checkForExistingPEPs(pep, uiUC);
        uiUC.createProtocolEndPoint(pep);
      } catch (DataCenterException dce) {
        log(request, dce);
      } catch (UIException uie) {
        log(request, uie);
      } catch( KanahaSystemException kse ) {
        log(request, kse);
      }
    }
    return forwardBack(request);
  }

  public ActionForward update(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
      throws IOException, ServletException {
    SecurityProtocolsForm spForm = (SecurityProtocolsForm)form;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    // Reloading the stored end point keeps its managed system id, which the duplicate check needs
    // and which formToPEP does not touch.
    ProtocolEndPoint pep = uiUC.findProtocolEndPoint(spForm.getId());
    formToPEP(spForm, pep, uiUC);
    
    // Unlike insert, "-1" here actively clears a locale that was stored before.
    if (spForm.getLocale().equals("-1")) {
    	pep.setLocale(null);
    }else{
    	pep.setLocale(spForm.getLocale());
    }
    
        
    try {
      checkForExistingPEPs(pep, uiUC);
      uiUC.updateProtocolEndPoint(pep);
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch (UIException uie) {
      log(request, uie);
    } catch( KanahaSystemException kse ) {
      log(request, kse);
    }
    return forwardBack(request);
  }
  
  /**
   * Scans end points of the same protocol type on the same managed system and rejects this one if
   * another end point with a different id shares its port, its app protocol id and a non-null
   * equal context. For example, port 443, subtype 0 and context "" clash with a stored 443/0/""
   * end point, while a differing port or context passes. The message carries the protocol type
   * name and the port.
   */
  private void checkForExistingPEPs( ProtocolEndPoint pep, UserInterfaceUC uiUC ) throws UIException {
    Iterator i = uiUC.findProtocolEndPointsByTypeAndSystemId( pep.getProtocolTypeId(), pep.getManagedSystemId() ).iterator();
    while( i.hasNext() ) {
      ProtocolEndPoint existingPep = (ProtocolEndPoint)i.next();
      if( ( pep.getId() != existingPep.getId() ) &&
          ( pep.getPort() == existingPep.getPort() ) &&
          ( pep.getAppProtocolId() == existingPep.getAppProtocolId() ) &&
          ( pep.getContext() != null ) &&
          ( pep.getContext().equals( existingPep.getContext() ) ) ) {
        throw new UIException( ErrorCode.COPJEE092EuiPEPWithSameTypeAndPort,
                               new String[] { ProtocolType.getProtocolType( pep.getProtocolTypeId() ).getName() ,
                                              String.valueOf( pep.getPort() ) } );
      }
    }
  }


  public ActionForward delete(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
      throws IOException, ServletException {
    // The end point to remove is the one held by the current Location; only its id is passed to
    // the use case.
    ProtocolEndPoint pep = (ProtocolEndPoint) getLocation(request).getObject();
    try {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      uiUC.deleteProtocolEndPoint(pep.getId());
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch( KanahaSystemException kse ) {
      log(request, kse);
    }
    return forwardBack(request);
  }

  /**
   * Transfer data from the form into the object
   * @param spForm
   * @param pep
   * @param uiUC
   */
  private void formToPEP(SecurityProtocolsForm spForm, ProtocolEndPoint pep, UserInterfaceUC uiUC){
    pep.setName(spForm.getName());
    pep.setAuthentication(spForm.isAuthentication());
    pep.setPort(spForm.getPort());
    pep.setDomain(spForm.getDomain());
    pep.setContext(spForm.getContext());
    pep.setOtherTypeDescription(spForm.getOtherTypeDescription());
    pep.setHost( spForm.isHost() );
    // The value -1 in the card port field means no port and is stored as null; any other value,
    // null included, is copied as is.
    if( ( spForm.getCardPortId() != null ) && ( spForm.getCardPortId().intValue() == -1 ) ) {
      pep.setIcPortId( null );
    } else {
      pep.setIcPortId( spForm.getCardPortId() );
    }

    // retrieve the ProtocolTypeId
    String typeId = spForm.getProtocolTypeId();

    // If subtype marker not found, it is a regular type
    if (typeId.startsWith(SUBTYPE_PREFIX)) {
      // the subtype prefix is present...
      // ...so get the actual id from the specially formatted field
      ApplicationProtocol subtype = uiUC.findApplicationProtocol(Integer.parseInt(
          typeId.substring(SUBTYPE_PREFIX.length()) ));
      // An app protocol id that matches nothing leaves the type and app protocol ids on pep
      // untouched, so an updated end point keeps its old values.
      if (subtype != null) {
        // The protocol type comes from the subtype itself, since the form string carries only the
        // subtype id.
        pep.setProtocolTypeId(subtype.getTypeId());
        pep.setAppProtocolId(subtype.getId());
      }
    }
    else {
      // this is a regular type so...
      // ...set the value directly on the protocol end point
      pep.setProtocolTypeId(Integer.parseInt(typeId));
      // A plain type clears any app protocol, 0 being the no-subtype value that edit tests for.
      pep.setAppProtocolId(0);
    }
  }

  /**
   * Sets which end point is the default on the Location's parent system for the id held in the
   * form. When the Location holds no object, an existing default is removed; otherwise a default
   * is created or pointed at the selected end point.
   */
  public ActionForward setDefault(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
     throws IOException, ServletException {

    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    SecurityProtocolsForm spForm = (SecurityProtocolsForm)form;
    ProtocolEndPoint pep = (ProtocolEndPoint) getLocation(request).getObject();
    DcmObject system = (DcmObject) (getLocation(request)).getParentObject();
    int dotId = spForm.getId();

    try {
      // This lookup decides between create, update and delete below; the delete is skipped when no
      // default exists.
      DefaultProtocolEndPoint defaultPep = uiUC.findDefaultProtocolEndPoint(system.getId(), dotId);
      if (pep == null) { // NoAP was selected
        if (defaultPep != null) {
          uiUC.deleteDefaultProtocolEndPoint(system.getId(), dotId);
      }
      } else { // specific AP was selected
        if (defaultPep == null) {
          uiUC.createDefaultProtocolEndPoint(new DefaultProtocolEndPoint(system.getId(), dotId, pep.getId()));
        } else {
          defaultPep.setDefaultEndPointId(pep.getId());
          uiUC.updateDefaultProtocolEndPoint(defaultPep);
        }
      }
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch( KanahaSystemException kse ) {
      log(request, kse);
    }
    return forwardBack(request);
  }

  /**
   * Requests creation of the service access point through the DCM interaction proxy.
   */
  private void invokeDcmInteraction(SecurityProtocolsForm spForm, Location location, DcmObject system){
    IDeviceComponentProxy deviceProxy = new DeviceComponentProxy();
    
    // Both ids stay -1 when the subtype id matches no application protocol; for a plain type the
    // app protocol id stays -1, unlike the 0 that formToPEP stores.
    int protocolTypeId = -1;
    int appProtocolId = -1;
    // retrieve the ProtocolTypeId
    String typeId = spForm.getProtocolTypeId();

    // If subtype marker not found, it is a regular type
    if (typeId.startsWith(SUBTYPE_PREFIX)) {
      // the subtype prefix is present...
      // ...so get the actual id from the specially formatted field
      ApplicationProtocol subtype = location.getContext().getDataCenter().findApplicationProtocol(Integer.parseInt(
          typeId.substring(SUBTYPE_PREFIX.length()) ));
      if (subtype != null) {
        protocolTypeId = subtype.getTypeId();
        appProtocolId = subtype.getId();
      }
    }
    else {
      // this is a regular type so...
      // ...set the value directly
      protocolTypeId = (new Integer(typeId)).intValue();
    }
    
    try {
      // Locale "-1" is passed as null, and the request id returned by the proxy is posted in the
      // success message on the Location.
      Integer requestId = deviceProxy.createServiceAccessPoint(
              system.getId(),
              spForm.getName(),
              protocolTypeId,
              appProtocolId,
              spForm.isAuthentication(),
              spForm.getPort(),
              spForm.getDomain(),
              spForm.getContext(),
              spForm.getOtherTypeDescription(),
              null,
              spForm.isHost(),
              "-1".equals(spForm.getLocale()) ? null : spForm.getLocale());
      Object[] messageObjectArray = { requestId.toString() };
      location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE162ISuccessfullInteraction", messageObjectArray));
    } catch (DcmInteractionException e) {
      // Interaction failures are wrapped as an unexpected UI error and logged, so insert still
      // forwards back.
      UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e); 
      log(location.getRequest(), uiEx); 
    }

  }
}
