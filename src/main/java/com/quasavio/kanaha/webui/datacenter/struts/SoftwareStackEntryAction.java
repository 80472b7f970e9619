/*
 * Manages the entries of a software stack through the create, update, delete and object-to-form
 * hooks of BaseChildAction. An entry sits at a position in a parent stack and holds either a
 * software product with an expected state or a nested child stack. It may also hold a license
 * broker created from a chosen license pool. createObject checks for duplicate products and stacks
 * before creating anything. It creates an inherited stack first when the DCM object on the
 * Location has none. perform adds a redirect back to the referring page after a delete.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SoftwareStackEntryAction extends BaseChildAction
{
    static final public String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log = TIOLogger.getLogger(SoftwareStackEntryAction.class.getName());

    /**
     * Runs the normal dispatch first. When the request carries a "delete" parameter and the
     * Referer passes isSameServerUrl, it redirects to the Referer instead of using the forward
     * from super.
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
    {
      ActionForward fwd = super.perform(mapping, form, request, response);
      String referer = request.getHeader("referer");
      if (request.getParameter("delete") != null && isSameServerUrl(request, referer))
        return new ActionForward(referer, true);
      else
        return fwd;
    }

    private static boolean isSameServerUrl(HttpServletRequest request, String url)
    {
      // Any backslash is rejected before parsing, as is a null Referer header.
      if (url == null || url.indexOf('\\') >= 0)
        return false;
      try {
        URI uri = new URI(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // With no scheme and no authority, the URL is a relative reference, and only paths
        // starting with "/" pass. "//host/x" has an authority, so it goes on to the host check
        // instead.
        if (scheme == null && uri.getRawAuthority() == null)
          return url.startsWith("/");
        return host != null && host.equalsIgnoreCase(request.getServerName())
          && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
      } catch (URISyntaxException e) {
        // An unparseable URL is treated as not from this server, so no redirect happens.
        return false;
      }
    }

    protected void createObject(Location location,
                                BaseForm baseForm) throws DataCenterException
    {
        UserInterfaceUC uiUC = location.getContext().getDataCenter();

        // get the form object from request
        SoftwareStackEntryForm form = (SoftwareStackEntryForm) baseForm;
        Integer productId = null;
        Integer childStackId = null;
        Integer brokerId = null;
        Integer expectedState = new Integer(form.getExpectedStateId());
        int stackId = form.getStackId();        
        
        productId = new Integer(form.getSoftwareProductId());
        // The id in the software product field may name a software stack rather than a product, so
        // its DCM object type is looked up.
        DcmObject obj = uiUC.findDcmObject(form.getSoftwareProductId());
        // For a stack, the entry becomes a child-stack entry: productId and expectedState are
        // cleared, so each entry sets either a product or a child stack.
        if (obj.getObjectTypeId()==DcmObjectType.SOFTWARE_STACK.getId()) {
            childStackId = obj.getIntegerId();
            productId = null;
            expectedState = null;
        }
        
        // if the stack is a DCM object create a pseudo stack for it
        if (stackId == -1) {
	    // A stackId of -1 means the Location's DCM object has no stack yet. An INHERITED stack is
	    // created, for example named "Stack42" for object 42, and linked to the object, and the
	    // entry then goes into it.
	    String name = "Stack"+((DcmObject) location.getObject()).getId();
            SoftwareStack myStack = new SoftwareStack(-1, name, SoftwareStackType.INHERITED.getId(), false);
            stackId = uiUC.createSoftwareStack(myStack);
            DcmObjectSoftwareStack dcmStack = new DcmObjectSoftwareStack(-1, stackId, ((DcmObject) location.getObject()).getId());
            uiUC.createDcmObjectSoftwareStack(dcmStack);
        }
        
        // do not allow the same product for multiple times
        if (productId != null && isProductInstalled(stackId, productId.intValue(), uiUC)) {
            // The same product may not appear twice in the stack. The localized COPJEE176E message
            // is posted and logged, and the method returns without creating an entry.
            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", 
              location.getRequest(), "COPJEE176EProductAlreadyAdded"));
            log.errorMessage("COPJEE176EProductAlreadyAdded");
            return ;
        }
        
        // do not allow to repeat a stack on another stack, if
        // a) the new stack is already linked to any stack
        // b) if any product of the new stack already exists on
        //    the current stack
        if (childStackId != null) {
            // Rejects a child stack already linked under this parent with COPJEE177E. It then
            // rejects the child stack if any of its products is already on this stack, with
            // COPJEE114E taking the product's name as its argument.
            Collection stacks = uiUC.findChildStacksByParentStackId(stackId, false);
            for (Iterator stackIter=stacks.iterator(); stackIter.hasNext();) {
                SoftwareStack stack = (SoftwareStack) stackIter.next();
                if (stack.getId() == childStackId.intValue()) {
                    location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", 
                      location.getRequest(), "COPJEE177EStackAlreadyAdded"));
                    log.errorMessage("COPJEE177EStackAlreadyAdded");
                    return ;
                }
            }
            Collection products = uiUC.findAllProductsByParentStackId(childStackId.intValue(),false);
            for (Iterator productIter=products.iterator(); productIter.hasNext();) {
                SoftwareProduct tempProd = (SoftwareProduct) productIter.next();
                if (isProductInstalled(stackId, tempProd.getId(), uiUC)) {
                    Object[] messageObjectArray = new Object[1];
                    messageObjectArray[0] = tempProd.getName();
                    location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                      location.getRequest(), "COPJEE114EProductOnStack", messageObjectArray)); 
                    log.errorMessage("COPJEE114EProductOnStack", messageObjectArray);
                    return ;
                }
            }
        }
        
        // Get the last position for that particular software stack entry. 
        Collection list = uiUC.findStackEntriesByParentStackId(stackId);
        // The parent stack's existing entries are wrapped so that getLastPosition can supply the
        // new entry's position.
        SoftwareStackEntryList entryList = new SoftwareStackEntryListImpl(list);
        int position = entryList.getLastPosition();
        
        // create entry
        SoftwareStackEntry softwareStackEntry = new SoftwareStackEntry(
            -1, // entryId 
            stackId,
            position, 
            productId,
            expectedState,
            childStackId
        );
        
        // associate license pool
        if (form.getEntryLicensePoolId() != -1) {
            // -1 means no license pool. Otherwise a new broker is created for this entry and
            // linked by its id.
            brokerId = createLicenseBroker(form.getEntryLicensePoolId(), uiUC);
            softwareStackEntry.setBrokerId(brokerId);
        }
        
        // Stores the entry through the context's data center, the same source as uiUC.
        location.getContext().getDataCenter().createSoftwareStackEntry(softwareStackEntry);
    }
    
    protected void updateObject(Location location,
                                BaseForm baseForm) throws DataCenterException
    {
        // get the form object from request
        SoftwareStackEntryForm form = (SoftwareStackEntryForm) baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        // Builds the entry from form fields only instead of loading the stored one, so every field
        // sent to updateSoftwareStackEntry comes from the form.
        SoftwareStackEntry entry= new SoftwareStackEntry();

        if (entry == null) {
            return ;
        } else {
            entry.setChildStackId(new Integer(form.getChildStackId()));
            entry.setEntryId(form.getId());
            entry.setExpectedState(new Integer(form.getExpectedStateId()));
            entry.setParentStackId(form.getStackId());
            entry.setPosition(form.getPosition());
            // The install choice selects the product id. "software" uses the product field and
            // "patch" uses the patch field, either compared ignoring case. Any other value leaves
            // no product.
            if (form.getInstall().equalsIgnoreCase("software")) {
                entry.setProductId(new Integer(form.getSoftwareProductId()));
            } else if (form.getInstall().equalsIgnoreCase("patch")) {
                entry.setProductId(new Integer(form.getSoftwarePatchId()));
            } else {
                entry.setProductId(null);
            }

            // Either creates a fresh broker for the chosen pool or clears the broker when the pool
            // is -1.
            associateLicensePool(entry, form, uiUC);

            uiUC.updateSoftwareStackEntry(entry);
        }
    }

    protected void deleteObject(Location location,
                                BaseForm form)
                  throws DataCenterException
    {
        // Deletes by the entry id held in the form.
        location.getContext().getDataCenter().deleteSoftwareStackEntry(form.getId());
    }

    protected void objectToForm(Location location,
                                BaseForm baseForm)
                 throws DataCenterException
    {
        // get the form object from request
        SoftwareStackEntryForm form = (SoftwareStackEntryForm) baseForm;
        SoftwareStackEntry entry= new SoftwareStackEntry();

        form.setChildStackId(entry.getChildStackId());
        form.setId(entry.getEntryId());
        form.setExpectedStateId(entry.getExpectedState());
        form.setStackId(entry.getParentStackId());
        form.setPosition(entry.getPosition());
        form.setSoftwareProductId(entry.getProductId());

        // The install choice maps the form's product or patch id onto the entry object, the same
        // way updateObject does.
        if (form.getInstall().equalsIgnoreCase("software")) {
            entry.setProductId(new Integer(form.getSoftwareProductId()));
        } else if (form.getInstall().equalsIgnoreCase("patch")) {
            entry.setProductId(new Integer(form.getSoftwarePatchId()));
	} else {
	    entry.setProductId(null);
	}
      
        // Load license pools
        int licensePoolId = -1;
        if (entry.getBrokerId() != null) {
            LicenseBroker licenseBroker = 
                location.getContext().getDataCenter().findLicenseBroker(entry.getBrokerId());
            
            if (licenseBroker.getLicensePoolId() != null)
                licensePoolId = ((Integer) licenseBroker.getLicensePoolId()).intValue();
        }
        form.setEntryLicensePoolId(licensePoolId);
    }

    protected String getActionName()
    {
        // The fixed action name this child action reports to BaseChildAction.
        return "edit-software-stacks";
    }

    /**
     * Scans the products that findAllProductsByParentStackId returns for the stack and compares
     * ids. It returns true on the first match and false when none match or the collection is
     * empty.
     */
    private boolean isProductInstalled(int stackId, int productId, UserInterfaceUC uiUC) {
        Collection products = uiUC.findAllProductsByParentStackId(stackId,false);
        for (Iterator productIter=products.iterator(); productIter.hasNext();) {
            SoftwareProduct product = (SoftwareProduct) productIter.next();
            if (product.getId()==productId) {
                return true;
            }
        }
        return false;
    }
    
    private Integer createLicenseBroker(int licensePoolId, UserInterfaceUC uiUC) throws DataCenterException {
        
        // Builds a broker for the dedicated-pool proxy class bound to the pool and returns the id
        // the data center assigns. A pool of -1 yields null and creates nothing.
        if (licensePoolId != -1) {
            LicenseBroker licenseBroker = 
                new LicenseBroker("com.quasavio.ejb.licensemanagement.DedicatedPoolLicenseBrokerProxy");
            licenseBroker.setLicensePoolId(new Integer(licensePoolId));
            
            return new Integer(uiUC.createLicenseBroker(licenseBroker));
        } else {
            return null;
        }
    }
    
    /**
     * Shared by updateObject: a chosen pool always gets a newly created broker, and -1 clears the
     * entry's broker.
     */
    private void associateLicensePool(SoftwareStackEntry entry, SoftwareStackEntryForm form, UserInterfaceUC uiUC) throws DataCenterException {
        // associate license pool
        int licensePoolId = form.getEntryLicensePoolId();
        if (licensePoolId != -1) {
            Integer brokerId = createLicenseBroker(licensePoolId, uiUC);
            entry.setBrokerId(brokerId);
        } else {
            entry.setBrokerId(null);
        }
    }
}
