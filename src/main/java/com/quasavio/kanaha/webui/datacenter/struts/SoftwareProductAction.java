/*
 * Handles the add, edit, insert, update and delete steps for a software product. add and edit fill
 * the form's software-type and locale lists, and edit also copies an existing product into the
 * form; both set actionId to "insert" or "update". insert and update copy the form into a
 * SoftwareProduct and pass it to a UserInterfaceUC from UCFactory. delete first checks that the
 * product has no software associations and no stack entries. In insert, update and delete,
 * exceptions are posted to the request's Location instead of being rethrown, and the method still
 * forwards back. The form uses "-1" for no locale and -1 for no software type, and both become
 * null in the model.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * SoftwareProductAction
 */
public class SoftwareProductAction extends BaseDispatchAction {

    /**
     * The copyright notice.
     */
    public static final String        IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared by every request; it is passed to Location.postException whenever an insert, update
	 * or delete fails.
	 */
	private static TIOLogger       log           = TIOLogger
			.getLogger(SoftwareProductAction.class.getName());
    
	/**
	 * Fills only the two dropdown lists and the action id; the other fields keep whatever the form
	 * bean already holds.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        SoftwareProductForm sForm = (SoftwareProductForm) form;
        sForm.setSoftwareTypes(SoftwareType.getAll(request.getLocale()));
        sForm.setLocales(loadLocales(request));

        sForm.setActionId("insert");

        return mapping.getInputForward();
    }

    /**
     * Takes the product from the Location's current object rather than looking it up by an id from
     * the form.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        SoftwareProductForm sForm = (SoftwareProductForm) form;
        SoftwareProduct sProduct = (SoftwareProduct) location.getObject();

        sForm.setSoftwareTypes(SoftwareType.getAll(request.getLocale()));
        sForm.setId(sProduct.getId());
        sForm.setName(sProduct.getName());
        sForm.setVersion(sProduct.getVersion());
        sForm.setDescription(sProduct.getDescription());
        sForm.setPackagePath(sProduct.getPackagePath());
        sForm.setService(sProduct.isService());
        sForm.setCategoryId(sProduct.getCategoryId());
        // A missing type id becomes -1 in the form, the same value insert and update turn back
        // into null.
        if (sProduct.getTypeId() != null)
        	sForm.setSoftwareTypeId(sProduct.getTypeId().intValue());
        else
        	sForm.setSoftwareTypeId(-1);
        // The image host is not a field of the product; it is read as a per-product property
        // scoped to the deployment engine component.
        sForm.setImageHost(uiUC.getProperty(sProduct.getId(),KanahaComponent.DEPLOYMENT_ENGINE.getId(), SoftwareProduct.SOFTWARE_REPOSITORY_HOST));
        sForm.setLocales(loadLocales(request));
        
        sForm.setActionId("update");
        
        // A null locale becomes "-1", which update later turns back into null.
        if (sProduct.getLocale() != null)
        	sForm.setLocale(sProduct.getLocale());
        else
        	sForm.setLocale("-1");

        return mapping.getInputForward();
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        SoftwareProductForm sForm = (SoftwareProductForm) form;

        // The id passed in is -1 with null for several fields; the id created by the store is
        // written back into the form only after createSoftwareProduct succeeds.
        SoftwareProduct product = new SoftwareProduct(-1, null, sForm.getName(),
                sForm.getDescription(), sForm.getCategoryId(),
                sForm.getVersion(), sForm.getPackagePath(), null, null, null,
                sForm.isService(), 0);

        // Both null and "-1" leave the locale unset on the new product.
        if (sForm.getLocale() != null && !sForm.getLocale().equals("-1"))
        	product.setLocale(sForm.getLocale());
        // For example, a form type id of 3 becomes Integer 3, while -1 becomes null, which means
        // no type.
        Integer typeId = (sForm.getSoftwareTypeId() == -1) ? null : new Integer(sForm.getSoftwareTypeId());
        product.setTypeId(typeId);
        try {           
            int id = uiUC.createSoftwareProduct(product);
            sForm.setId(id);
        } catch (Exception e) {
            // The failure is reported through the Location, and execution continues to the normal
            // forward back.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError,
                    e, true);
        }
        return forwardBack(request);
    }

    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        SoftwareProductForm sForm = (SoftwareProductForm) form;
        // Reloads the product by the id kept in the form, so that id must survive the round trip
        // from the edit page.
        SoftwareProduct sProduct = uiUC.findSoftwareProduct(sForm.getId());

        sProduct.setName(sForm.getName());
        sProduct.setVersion(sForm.getVersion());
        sProduct.setDescription(sForm.getDescription());
        sProduct.setPackagePath(sForm.getPackagePath());
        sProduct.setService(sForm.isService());
        sProduct.setCategoryId(sForm.getCategoryId());
        Integer typeId = (sForm.getSoftwareTypeId() == -1) ? null : new Integer(sForm.getSoftwareTypeId());
        sProduct.setTypeId(typeId);
        // "-1" clears any stored locale; any other value replaces it.
        if (sForm.getLocale().equals("-1"))
        	sProduct.setLocale(null);
        else
        	sProduct.setLocale(sForm.getLocale());

        try {
            uiUC.updateSoftwareProduct(sProduct);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError,
                    e, true);
        }

        return forwardBack(request);

    }

    public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            SoftwareProduct product = (SoftwareProduct) location.getObject();
            Collection products;
            Iterator prodIter;
            // The two usage checks run only when the Location holds a product.
            if (product != null) {
                // Need to check for any installed software
                products= uiUC.findSoftwareAssocByProductId(product.getId());
                if (products != null) {
                    prodIter = products.iterator();
                    // A single association is enough to block the delete; the message is posted
                    // and the throw skips deleteSoftwareProduct, landing in the catch below.
                    if (prodIter.hasNext()) {
                        location.postErrorMessage(ErrorCode.COPJEE098EuiSoftwareProductInstalled.toString());
                        throw (new DataCenterException(
                                ErrorCode.COPJEE098EuiSoftwareProductInstalled));
                    }
                }
                // Need to check the Stack entries to see if this Product is in
                // use
                Collection entries = uiUC.findStackEntriesByProductId(product
                        .getId());
                // Any stack entry that refers to the product blocks the delete in the same way.
                if (entries.size() > 0) {
                    location.postErrorMessage(ErrorCode.COPJEE097EuiSoftwareProductInStack.toString());
                    throw (new DataCenterException(
                            ErrorCode.COPJEE097EuiSoftwareProductInStack));
                }
            }
            // Reached only when neither check found the product in use.
            uiUC.deleteSoftwareProduct(product.getId());
        } catch (Exception e) {
            // Catches both the usage exceptions thrown above and any failure from the store, then
            // still forwards back.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError,
                    e, true);
        }

        return forwardBack(request);

    }

}
