/*
 * Lets the user pick a software product or software stack that is not yet registered, then
 * registers it. init loads unregistered products into a ChooseSoftwareForm. chooseType reloads
 * that list according to the form's type string. insert passes the chosen id and type to
 * ApplicationRegistry and returns via forwardBack. A new AppTopoUC is created for each lookup, and
 * no state is kept between calls.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChooseSoftwareAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static Logger log = Logger.getLogger(ChooseSoftwareAction.class.getName());

    public ChooseSoftwareAction() {
        super();
    }

    public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        
        ChooseSoftwareForm cf = (ChooseSoftwareForm) form;
        // Products are always loaded first, whatever the form's type holds.
        cf.setAvailableSoftwares(new AppTopoUC().findUnregisteredSoftwareProducts());
        return new ActionForward(mapping.getInput());
    }
    
    public ActionForward chooseType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {

        ChooseSoftwareForm cf = (ChooseSoftwareForm) form;
        String type = cf.getType();
        // Case is ignored, so "Software-Stack" also matches; any other value keeps the current
        // list. A null type throws NullPointerException here.
        if (type.equalsIgnoreCase("software-product")) {
            cf.setAvailableSoftwares(new AppTopoUC().findUnregisteredSoftwareProducts());
        } else if (type.equalsIgnoreCase("software-stack")) {
            cf.setAvailableSoftwares(new AppTopoUC().findUnregisteredSoftwareStacks());
        }
        
        return new ActionForward(mapping.getInput());
    }
    
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {

        ChooseSoftwareForm cf = (ChooseSoftwareForm) form;
        String type = cf.getType();
        // Stays -1 if the page never submitted an id; it is passed on to the registry as is.
        int softwareId = cf.getSoftwareId();

        try {
            // The type string goes to the registry exactly as the form holds it.
            ApplicationRegistry.registerSoftwareModule(softwareId, type);
        } catch (SoftwareRegistryException e){
            // The failure is logged and posted to the page the user is sent back to.
            log(request, e);
        }
        return forwardBack(request);
    }

}
