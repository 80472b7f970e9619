/*
 * Struts dispatch actions for the create, edit and delete screens of a discovery record. add and
 * edit fill the shared DiscoveryForm and return to the mapping's input page. They set actionId to
 * "insert" or "update" so that the next submit reaches the matching method. insert and update copy
 * the form into a Discovery through formToObject and save it through a new UserInterfaceUC, and
 * delete removes the discovery held by the current location. Data-layer failures are logged
 * against the request, and each write method then returns through forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DiscoveryAction extends BaseDispatchAction {

public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    // Gets objects from the request and state
    DiscoveryForm discoveryForm = (DiscoveryForm) form;
    
    // Only the locale list is loaded for a new record, so the selector has choices; every other
    // field is left as submitted.
    discoveryForm.setLocales(loadLocales(request));
    
    // Sets up the view
    discoveryForm.setActionId("insert");

    return new ActionForward(mapping.getInput());
}

public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    DiscoveryForm discoveryForm = (DiscoveryForm) form;
    
    // The discovery being edited comes from the current location, not from a request parameter.
    Discovery discovery = (Discovery) getLocation(request).getObject();

    discoveryForm.setId(discovery.getDiscoveryId());
    discoveryForm.setName(discovery.getName());
    discoveryForm.setDescription(discovery.getDescription());
    
    discoveryForm.setActionId("update");
    discoveryForm.setLocales(loadLocales(request));

    // A discovery with no locale is shown with the "-1" entry, which is the value formToObject
    // turns back into a null locale.
    if (discovery.getLocale() != null) {
        discoveryForm.setLocale(discovery.getLocale());
    } else {
    	discoveryForm.setLocale("-1");
    }

    return new ActionForward(mapping.getInput());
}

public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    Discovery discovery = new Discovery();
    discovery.setObjectType(DcmObjectType.DISCOVERY);

    formToObject((DiscoveryForm)form, discovery);

    try {
        UCFactory.newUserInterfaceUC().createDiscovery(discovery);
    } catch (DataCenterException dce) {
        log(request, dce);
    } catch (KanahaSystemException kse) {
        log(request, kse);
    }

    return forwardBack(request);
}

public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    DiscoveryForm discoveryForm = (DiscoveryForm) form;
    
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    
    // The stored discovery is loaded first, so a field that formToObject skips, such as a blank
    // name, keeps its saved value.
    Discovery discovery = uiUC.findDiscovery(discoveryForm.getId());

    formToObject(discoveryForm, discovery); 

    try {
        UCFactory.newUserInterfaceUC().updateDiscovery(discovery);
    } catch (DataCenterException dce) {
        log(request, dce);
    } catch (KanahaSystemException kse) {
        log(request, kse);
    }

    return forwardBack(request);
}

protected void formToObject(DiscoveryForm discoveryForm, Discovery discovery) {

    // A null or whitespace-only name is ignored: update keeps the stored name, and insert never
    // sets one.
    if (discoveryForm.getName() != null && discoveryForm.getName().trim().length() > 0) {
        discovery.setName(discoveryForm.getName());
    }

    // Description is always written, unlike name: blank input such as "   " is stored as an empty
    // string.
    if (discoveryForm.getDescription() != null && discoveryForm.getDescription().trim().length() > 0) {
        discovery.setDescription(discoveryForm.getDescription());
    } else {
        discovery.setDescription("");
    }
    
    // "-1" marks no locale and is stored as null, and any other value is stored as given;
    // getLocale must not return null here.
    if(discoveryForm.getLocale().equals("-1")) {
        discovery.setLocale(null);
    } else {
        discovery.setLocale(discoveryForm.getLocale());
    }
}

public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    Discovery discovery = (Discovery) getLocation(request).getObject();
	
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
	
    try {
        // The delete goes by the object's id from getId, while edit reads getDiscoveryId.
        uiUC.deleteDiscovery(discovery.getId());
    } catch (DataCenterException dce) {
        log(request, dce);
    } catch (KanahaSystemException kse) {
        log(request, kse);
    }
    return forwardBack(request);
}
}
