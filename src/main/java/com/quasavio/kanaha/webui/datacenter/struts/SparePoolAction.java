package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SparePool;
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
 * This class handles inserting/updating/deleting a Spare Pool as well as displaying details of a particular Spare Pool
 */
public class SparePoolAction extends BaseDispatchAction {


	private static TIOLogger log = TIOLogger.getLogger(SparePoolAction.class.getName());

   /**
    * Invokes the action for creating a new Spare Pool 
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm used for Insert, Update instances
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return the input page of the mapping
    */
   public ActionForward add(ActionMapping mapping, 
                            ActionForm form,
                            HttpServletRequest request, 
                            HttpServletResponse response)
         throws IOException, ServletException {
      // Setting the action id to "insert" makes the input page submit to insert() rather than
      // update().
      SparePoolForm sparePoolForm = (SparePoolForm)form;
      sparePoolForm.setLocales(loadLocales(request));
      sparePoolForm.setActionId("insert");
      return  mapping.getInputForward();
   }
   
   /**
    * Invokes the action for editing an existing Spare Pool 
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm containg attributes of Spare Pool
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return the input page of the mapping
    */
   public ActionForward edit(ActionMapping mapping, 
                            ActionForm form,
                            HttpServletRequest request, 
                            HttpServletResponse response)
         throws IOException, ServletException {
      SparePoolForm sparePoolForm = (SparePoolForm)form;
      // The pool to edit comes from the current location, not from a request parameter.
      SparePool pool = (SparePool) BaseDispatchAction.getLocation( request ).getObject();
      sparePoolForm.setId(pool.getId());
      sparePoolForm.setName(pool.getName());
      sparePoolForm.setVlanId(pool.getVlanId());
      sparePoolForm.setLocales(loadLocales(request));
		sparePoolForm.setActionId("update");
		// "-1" stands for "no locale" on the form, and insert and update map it back to none.
		if (pool.getLocale() != null) {
			sparePoolForm.setLocale(pool.getLocale());
		} else {
			sparePoolForm.setLocale("-1");
		}
		return  mapping.getInputForward();
   }
   
   /**
    * Invokes the action for saving the details of new Spare Pool 
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm used for Insert, Update instances
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return forward back to the previous page
    */
   public ActionForward insert(ActionMapping mapping, 
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
         throws IOException, ServletException {

      Location location = Location.get(request);
      SparePoolForm sparePoolForm = (SparePoolForm)form;
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

      try {
      	// The id given here is not kept. The one returned by createSparePool is written to the
      	// form.
      	SparePool pool = new SparePool( -1, DcmObjectType.SPARE_POOL, null, sparePoolForm.getName(),
                                       sparePoolForm.getVlanId() );
      	// A null or "-1" locale leaves the pool without a locale.
      	if ( sparePoolForm.getLocale() != null && !sparePoolForm.getLocale().equals("-1") ) { //check to see is a locale is selected
      		pool.setLocale( sparePoolForm.getLocale() );
      	}
        int id = uiUC.createSparePool(pool);
        sparePoolForm.setId(id);
        return forwardBack( request );
      }
      catch( Exception e ) {
			// On failure the error is posted and the user still returns to the previous page.
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true );
			return forwardBack( request );
      }
   }
   
   /**
    * Invokes the action for saving the updated details of Spare Pool 
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm used for Insert, Update instances
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return forward back to the previous page
    */
   public ActionForward update(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
         throws IOException, ServletException {

      Location location = Location.get(request);
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      SparePoolForm sparePoolForm = (SparePoolForm)form;
      // This lookup is outside the try block, so a failure here is not posted to the location.
      SparePool pool              = uiUC.findSparePool(sparePoolForm.getId());
            
      try {
         pool.setName(sparePoolForm.getName());
         pool.setVlanId(sparePoolForm.getVlanId());
         // The "-1" choice clears any locale already stored on the pool.
         if	( sparePoolForm.getLocale().equals("-1")) {
				pool.setLocale(null);
			} else {
				pool.setLocale( sparePoolForm.getLocale() );
			}
         uiUC.updateSparePool(pool);
        return forwardBack( request );
      }
      catch( Exception e ) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true );
			return forwardBack( request );
      }
         
   }

   /**
    * Invokes the action for deleting a pre-existing Spare Pool 
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm used for Insert, Update instances
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return forward back to the previous page
    */
   public ActionForward delete(ActionMapping mapping, 
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
         throws IOException, ServletException {

      Location location = Location.get(request);
      SparePool pool = (SparePool)location.getObject();
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      int id = pool.getId();
      Collection col=uiUC.findServersByPoolId(id);//servers still in the pool block the deletion
      // Data center fragments that reference the pool id also block deletion. Both lookups run
      // before the try block.
      Collection colection=uiUC.findDataCenterFragmentsByDcmId(id);
      try {
			// Servers are checked first. The pool is deleted only when it has no servers and no
			// fragments.
			if( col.size() > 0) {
				// The pool id is passed as the message parameter so the error names the pool.
				String[] params = new String[] { new Integer( pool.getId() ).toString() };
				location.postErrorMessage(Bundles.getString( "com.quasavio.kanaha.util.exception.LocalStrings", request, "COPJEE262ECannotDeletePool", params ));
                log.errorMessage("COPJEE262ECannotDeletePool", params);
			}else if (colection!=null && colection.size()>0){
				Iterator iter=colection.iterator();
				// The fragments are joined, each preceded by a space, for the error text. For
				// example, two fragments give " a b".
				String tempString="";
				while (iter.hasNext()){
					tempString=tempString+" "+iter.next().toString();
				}
				location.postErrorMessage(Bundles.getString( "com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE281ECannotDeleteSparePoolDCFAssoc",new String[] { new Integer( id ).toString(),tempString }));
                log.errorMessage("COPJEE281ECannotDeleteSparePoolDCFAssoc");
				return forwardBack( request );

			}else {
          uiUC.deleteSparePool(pool.getId());
			}
            return forwardBack( request );
		}
		catch( DataCenterException e ) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true );
         return forwardBack( request );
      }
   }
   
}
