/*
 * Struts dispatch action for SAN admin domains, each paired with one zone set looked up by the
 * domain id. edit copies the domain fields and the name of the zone set found by
 * getActiveZoneSetForSanFabric into the form. insert creates the domain and then a zone set marked
 * active under the returned id. update saves the domain and then renames that zone set. Data-layer
 * exceptions are logged and each write returns through forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SanAdminDomainAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
	  "Licensed Materials - Property of IBM" + 
	  "\n5724-F75" +  
	  "\n(C) Copyright IBM Corp.  2003, 2004" + 
	  "\nAll Rights Reserved" + 
	  "\nUS Government Users Restricted Rights -Use, duplication or " + 
	  "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ActionForward add(ActionMapping mapping, ActionForm form, 
							 HttpServletRequest request, 
							 HttpServletResponse response)
	throws IOException, ServletException {
		// Shows the input page with no prefill.
		return new ActionForward(mapping.getInput());
	}
    
	public ActionForward edit(ActionMapping mapping, ActionForm form, 
							  HttpServletRequest request, 
							  HttpServletResponse response)
	throws IOException, ServletException {

		SanAdminDomainForm sadForm = (SanAdminDomainForm)form;
		// The domain to edit comes from the Location object.
		SanAdminDomain sad = (SanAdminDomain) getLocation(request).getObject();
		
    	sadForm.setId(sad.getId());
    	sadForm.setName(sad.getName());
    	sadForm.setSanId(sad.getSanId());
    	sadForm.setWwn(sad.getWwn());
    	
    	ZoneSet zoneSet = getActiveZoneSetForSanFabric(sad.getId());
    	// With no zone set for the domain, zoneSetName keeps whatever value the form already had.
    	if (zoneSet != null) {
    		sadForm.setZoneSetName(zoneSet.getName());
    	}
    	

        return new ActionForward(mapping.getInput());
	}

	public ActionForward insert(ActionMapping mapping, ActionForm form,
												  HttpServletRequest request, 
												  HttpServletResponse response)
	throws IOException, ServletException {

    	SanAdminDomain sanAdminDomain = new SanAdminDomain();
    	sanAdminDomain.setObjectType(DcmObjectType.SAN_ADMIN_DOMAIN);
    	SanAdminDomainForm sadForm = (SanAdminDomainForm) form;
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        formToObject((SanAdminDomainForm)form, sanAdminDomain);
        
        try {
            // The domain is created first because the zone set needs its new id. If zone set
            // creation then throws, the domain stays created and the error is only logged.
            int sanFabricId = uiUC.createSanAdminDomain(sanAdminDomain);
            createZoneSetForSanFabric(sanFabricId, sadForm.getZoneSetName());
        } catch (DataCenterException dce) {
		    log(request, dce);
        } catch (KanahaSystemException kse) {
			log(request, kse);
        }

		return forwardBack(request);	
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, 
												   HttpServletRequest request, 
												   HttpServletResponse response)
	throws IOException, ServletException {

    	SanAdminDomainForm sadForm = (SanAdminDomainForm)form;
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    	// The domain is reloaded by the form id, so fields not copied by formToObject keep their
    	// stored values.
    	SanAdminDomain sanAdminDomain = uiUC.findSanAdminDomain(sadForm.getId());
        
        formToObject(sadForm, sanAdminDomain);
        
        try {
            UCFactory.newUserInterfaceUC().updateSanAdminDomain(sanAdminDomain);
            // This only renames an existing zone set; a domain with none gets no new zone set
            // here.
            updateZoneSetForSanFabric(sanAdminDomain.getId(), sadForm.getZoneSetName());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        
        return forwardBack(request);
	}
    
	/**
	 * The name is copied only when non-blank, while the SAN id and WWN are always overwritten with
	 * the form values, even empty ones.
	 */
	protected void formToObject(SanAdminDomainForm sadForm, SanAdminDomain sad) {
       
    	if (sadForm.getName() != null && sadForm.getName().trim().length() > 0) {
    		sad.setName(sadForm.getName());
    	}
    	
        sad.setSanId(sadForm.getSanId());
        sad.setWwn(sadForm.getWwn());
    }	
	
	public ActionForward delete(ActionMapping mapping, ActionForm form, 
												  HttpServletRequest request, 
												  HttpServletResponse response)
		  throws IOException, ServletException {
    
		// The target comes from the Location object; a delete failure is only logged.
		SanAdminDomain sad = (SanAdminDomain)getLocation(request).getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
			uiUC.deleteSanAdminDomain(sad.getId());
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		} 
        
		return forwardBack(request);
	}
	
	/**
	 * Stores a new zone set under the given domain id, marked active, with the name passed as-is,
	 * which may be null.
	 */
	private void createZoneSetForSanFabric(int sanFabricId, String zoneSetName) throws DataCenterException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		ZoneSet zoneSet = new ZoneSet();
		zoneSet.setName(zoneSetName);
		zoneSet.setSanAdminDomainId(sanFabricId);
		zoneSet.setActive(true);
		uiUC.createZoneSet(zoneSet);
	}
	
	/**
	 * Loads the zone set, changes only its name and saves it with updateZoneSet; nothing happens
	 * when the domain has none.
	 */
	private void updateZoneSetForSanFabric(int sanFabricId, String zoneSetName) throws DataCenterException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		ZoneSet zoneSet = getActiveZoneSetForSanFabric(sanFabricId);
		if (zoneSet != null) {
			zoneSet.setName(zoneSetName);
			uiUC.updateZoneSet(zoneSet);
		}
	}
	
	/**
	 * Returns null when the domain has no zone sets. The setActive(true) call marks the returned
	 * object, which updateZoneSetForSanFabric then saves.
	 */
	private ZoneSet getActiveZoneSetForSanFabric(int sanFabricId) {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		Iterator zoneSetsIter = uiUC.findZoneSetsBySanFabricId(sanFabricId).iterator();
		if (zoneSetsIter.hasNext()) {
			// the first zone set of the fabric is taken as the active one
			ZoneSet zoneSet = (ZoneSet) zoneSetsIter.next();
			zoneSet.setActive(true);
			return zoneSet;
		}
		return null;
	}
}
