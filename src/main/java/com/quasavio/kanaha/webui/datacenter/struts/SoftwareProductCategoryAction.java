/*
 * Creates, edits, updates and deletes software product categories, which can sit under a parent
 * category. add and update copy name and description between the shared BaseForm and a
 * SoftwareProductCategory, and edit fills the form from the category held by the request's
 * Location. delete refuses while the category still has child categories or products. Caught
 * exceptions are handed to log, and each change still forwards back.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * SoftwareProductCategoryAction: action class to deal with SoftwareProductCategory objects
 */
public class SoftwareProductCategoryAction extends BaseDispatchAction {  
    /**
     * The copyright notice.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  " +
                                               "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * The form's id is read as the parent category id. For example, id 5 files the new category
     * under category 5, while -1 leaves it without a parent.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            BaseForm baseForm = (BaseForm)form;
            SoftwareProductCategory spc = new SoftwareProductCategory(-1, baseForm.getName(), baseForm.getDescription());
            if(baseForm.getId() >= 0) {
                spc.setParentCategoryId(new Integer(baseForm.getId()));
            }
         
            UCFactory.newUserInterfaceUC().createSoftwareProductCategory(spc);
        } catch(DataCenterException dce) {
            // Only DataCenterException is caught here; any other exception leaves the method.
            log(request, dce);
        }
        
        return forwardBack(request);
    }
    
    /**
     * Works on the category held by the Location, not on an id from the form.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            Location location = BaseDispatchAction.getLocation(request);
            SoftwareProductCategory spc = (SoftwareProductCategory)location.getObject();
            int id = spc.getId();
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            Collection c = uiUC.findSoftwareProductCategoriesByParentId(id);
            // Any child category blocks the delete, and the category name goes into the message.
            if(c.size() > 0) {
                throw new UIException(ErrorCode.COPJEE074EuiCantDeleteCategoryChildrenExist, spc.getName());
            }
            c = uiUC.findSoftwareProductsByCategoryId(id);
            // Any product still in the category blocks the delete too; throwing skips
            // deleteSoftwareProduct.
            if(c.size() > 0) {
                throw new UIException(ErrorCode.COPJEE075EuiCantDeleteCategoryModelsExist, spc.getName());
            }
            
            // Runs only when both lookups returned empty collections.
            uiUC.deleteSoftwareProductCategory(id);
        } catch(DataCenterException dce) {
            log(request, dce);
        } catch(UIException uie) {
            log(request, uie);
        }
        
        return forwardBack(request);
    }
    
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        Location location = BaseDispatchAction.getLocation(request);
        SoftwareProductCategory spc = (SoftwareProductCategory)location.getObject();
        BaseForm baseForm = (BaseForm)form;
        baseForm.setName(spc.getName());
        baseForm.setDescription(spc.getDescription());
        // Returns to the mapping's input page instead of forwarding back, so the user lands on the
        // form that edit just filled.
        return new ActionForward(mapping.getInput());
    }
    
    /**
     * Changes the Location's category object in place, then stores it; the id and parent are left
     * as they were.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        try {
            Location location = BaseDispatchAction.getLocation(request);
            SoftwareProductCategory spc = (SoftwareProductCategory)location.getObject();
            BaseForm baseForm = (BaseForm)form;
            spc.setName(baseForm.getName());
            spc.setDescription(baseForm.getDescription());
            
            UCFactory.newUserInterfaceUC().updateSoftwareProductCategory(spc);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            // A KanahaSystemException from the store is logged like a DataCenterException, and the
            // method still forwards back.
            log(request, kse);
        }
        
        return forwardBack(request);
    }
}
