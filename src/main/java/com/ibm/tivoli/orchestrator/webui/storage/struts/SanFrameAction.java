/*
 * Handles create, edit, save and delete requests for SAN storage frames, moving values between a
 * SanFrameForm and a SanFrame model object. add and edit prepare the form and return the mapping's
 * input page. insert and update copy the form onto a SanFrame through formToObject and save it
 * through a UserInterfaceUC, and delete removes the frame held by the request's current location.
 * DataCenterException and KanahaSystemException from the model layer are logged against the
 * request, not rethrown, so each handler returns forwardBack whether or not the change was saved.
 * On the form, the locale string "-1" stands for no locale.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SanFrame;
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

public class SanFrameAction extends BaseDispatchAction
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SanFrameAction()
    {
        super();
    }

    /**
     * Enter the form to create a new storage frame
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
    	// Fills the locale list the page offers and sets action id "insert", which matches the
    	// insert handler below, before the input page is shown.
    	SanFrameForm sanFrameForm = (SanFrameForm)form;
    	sanFrameForm.setLocales(loadLocales(request));
        sanFrameForm.setActionId("insert");
        return (new ActionForward(mapping.getInput()));
    }

    /**
     * Enter the form to edit a storage frame
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        SanFrameForm sanFrameForm = (SanFrameForm)form;
        // The frame being edited is the object held by the request's current location, not one
        // looked up by the form's id.
        SanFrame sanFrame = (SanFrame)BaseDispatchAction.getLocation(request).getObject();
        sanFrameForm.setId(sanFrame.getId());
        sanFrameForm.setName(sanFrame.getName());
        sanFrameForm.setAnsiT10Id(sanFrame.getAnsiT10Id());
        sanFrameForm.setLocales(loadLocales(request));
        // A frame without a locale shows as "-1" on the form, and formToObject treats "-1" as no
        // choice, so saving unchanged leaves the frame without a locale.
        if (sanFrame.getLocale() != null)
            sanFrameForm.setLocale(sanFrame.getLocale());
        else
            sanFrameForm.setLocale("-1");
        return (new ActionForward(mapping.getInput()));
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        SanFrame sanFrame = new SanFrame();
        // The object type is set before saving so the new record is typed as a SAN frame.
        sanFrame.setObjectType(DcmObjectType.SAN_FRAME);
        formToObject((SanFrameForm)form, sanFrame);
        try
        {
            // A failure here is only logged; the method still returns forwardBack, so the user
            // lands on the same page either way.
            UCFactory.newUserInterfaceUC().createSanFrame(sanFrame);
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        SanFrameForm sanFrameForm = (SanFrameForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The stored frame is reloaded by the form's id and the form is laid over it, so any field
        // formToObject skips keeps its stored value.
        SanFrame sanFrame = uiUC.findSanFrame(sanFrameForm.getId());
        formToObject(sanFrameForm, sanFrame);
        try
        {
            UCFactory.newUserInterfaceUC().updateSanFrame(sanFrame);
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }

    /**
     * Copies form fields onto the frame with two guards: a null or blank name (for example "   ",
     * whose trimmed length is 0) leaves the frame's name as it was, and a null or "-1" locale
     * leaves its locale unchanged, so clearing the choice never removes an existing locale. The
     * ANSI T10 id is copied as is, null included.
     */
    protected void formToObject(SanFrameForm sanFrameForm, SanFrame sanFrame)
    {
        if (sanFrameForm.getName() != null && sanFrameForm.getName().trim().length() > 0)
            sanFrame.setName(sanFrameForm.getName());
        if (sanFrameForm.getLocale() != null && !sanFrameForm.getLocale().equals("-1"))
        	sanFrame.setLocale(sanFrameForm.getLocale());
        sanFrame.setAnsiT10Id(sanFrameForm.getAnsiT10Id());
    }


    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Deletes by the id of the frame at the request's current location; the form's fields are
        // not read.
        SanFrame sanFrame = (SanFrame)BaseDispatchAction.getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try
        {
            uiUC.deleteSanFrame(sanFrame.getId());
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }

}
