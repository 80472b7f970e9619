/*
 * Struts dispatch handlers that add, edit, create, update and delete a terminal server. The add
 * and edit handlers load the locale choices into the form and set the actionId to insert or
 * update, and edit also copies the stored name and locale. The saving handlers read the form, call
 * a UserInterfaceUC and forward back on every path, posting any error to the request's location.
 * In the form, the locale "-1" stands for no locale.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TerminalServerAction extends BaseDispatchAction {

	/**
	 * Logger passed to postException when errors are posted to the location.
	 */
	private static TIOLogger log = TIOLogger.getLogger(TerminalServerAction.class.getName());

	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		TerminalServerForm terminalForm = (TerminalServerForm) form;
        terminalForm.setLocales(loadLocales(request));
        terminalForm.setActionId("insert");
        return mapping.getInputForward();
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		TerminalServerForm terminalForm = (TerminalServerForm) form;
        TerminalServer terminal = (TerminalServer) getLocation(request).getObject();
        terminalForm.setId(terminal.getId());
        terminalForm.setName(terminal.getName());
        terminalForm.setLocales(loadLocales(request));
        terminalForm.setActionId("update");
        // A stored null locale is shown as -1, the value that update and insert turn back into no
        // locale.
        if (terminal.getLocale() != null)
        	terminalForm.setLocale(terminal.getLocale());
        else
        	terminalForm.setLocale("-1");
        return mapping.getInputForward();
	}

	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        TerminalServerForm terminalForm = (TerminalServerForm) form;
        // The server is looked up by the form id, which edit copied from the stored object.
        TerminalServer terminalServer = uiUC.findTerminalServer(terminalForm.getId());

        try {
            terminalServer.setName(terminalForm.getName());
            // the form uses "-1" to mean no locale
            if (terminalForm.getLocale().equals("-1"))
            	terminalServer.setLocale(null);
            else
            	terminalServer.setLocale(terminalForm.getLocale());
            uiUC.updateTerminalServer(terminalServer);
            
        } catch (Exception e) {
            // Every exception, not only data center ones, is posted with the data center error
            // code before forwarding back.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }

        return forwardBack(request);
	}

	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        TerminalServerForm terminalForm = (TerminalServerForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        try {
            // The id -1 marks a new object; createTerminalServer returns the stored id, which is
            // copied into the form.
            TerminalServer terminalServer = new TerminalServer(
                    -1, // id
                    DcmObjectType.TERMINALSERVER, // type id
                    null, // type
                    terminalForm.getName()); // name
    
            // the form uses "-1" to mean no locale
            if (terminalForm.getLocale() != null && !terminalForm.getLocale().equals("-1"))
            	terminalServer.setLocale(terminalForm.getLocale());
            
            int terminalServerId = uiUC.createTerminalServer(terminalServer);
            terminalForm.setId(terminalServerId);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Location location = Location.get(request);
        DcmObject obj = (DcmObject) location.getObject();      
        // Here the use case comes from the location's context rather than from UCFactory.
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        
        try {
        	
	        // Deletion is refused while the server has protocol endpoints or NICs, and each case
	        // posts its own localized message. For example, one NIC and no endpoints posts the NIC
	        // conflict and deletes nothing.
	        Collection saps = uiUC.findProtocolEndPointsByDevice(obj.getId());
	        if (saps != null && saps.size() > 0) {
	            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE178ETerminalServerSAPsConflict"));
	
	        } else {
	        	
	        	Collection nics = uiUC.findNicsBySystemId(obj.getId());
	        	if (nics != null && nics.size() > 0)
	        	{
	 	            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE179ETerminalServerNICConflict"));
	        	} else {
	            	// Reached only when both lookups return null or an empty collection.
	            	uiUC.deleteTerminalServer(obj.getId());	        		
	        	}
	        }
        	
        	
        } catch (DataCenterException e) {
            // The data center error is wrapped in a UIException with the unexpected UI error code,
            // keeping its message and cause.
            UIException uiEx = new UIException(
                    ErrorCode.COPJEE101EuiUnexpectedUIError,
                    e.getMessage(),
                    e);
            location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, uiEx, true);
            return forwardBack(request);
        }        
        return forwardBack(request);
	}
	
}
