/*
 * Runs the server inventory search for a Struts page. When the request asks for a search, the
 * form's name prefix, cluster filter and pool filter are joined into one AND condition. The
 * matching servers are stored back in the form, and control returns to the mapping's input page;
 * with no filter set, every server is listed.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Server Inventory Handler Action for struts.
 */
public class ServerInventoryHandlerAction extends Action {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public ActionForward perform(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ServerInventoryHandlerForm myForm =
            (ServerInventoryHandlerForm) form;

        // A search runs on a save submit or whenever the form already holds a result, so a list
        // already on screen is refreshed with the current filters on each later request.
        if (request.getParameter("save") != null || myForm.getServers() != null) {

            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

            StringBuffer sb = new StringBuffer();
            // Records whether a clause is already in the buffer, so AND goes only between clauses;
            // for name "web", cluster 5 and pool -1 the text is DcmObject.name LIKE 'web%' AND
            // server.cluster_id=5.
            boolean notEmpty = false;
            
            if (myForm.getName() != null) {
                notEmpty = true;
                // Single quotes in the name become question marks so the name cannot end the
                // quoted literal, and the trailing % makes it a prefix match.
                sb.append("DcmObject.name LIKE '")
                    .append(myForm.getName().replace('\'', '?')).append(
                        "%'");
            }
            
            if (myForm.getClusterID() != -1) {
                if (notEmpty)
                    sb.append(" AND ");
                else
                    notEmpty = true;

                sb.append("server.cluster_id=").append(myForm
                    .getClusterID());
            }
            
            if (myForm.getPoolID() != -1) {
                if (notEmpty)
                    sb.append(" AND ");
                else
                    notEmpty = true;

                sb.append("server.owner_id=").append(myForm.getPoolID());
            }
            
            // An empty condition falls back to the unfiltered lookup; otherwise the condition goes
            // to buildServerSQL, with results ordered by DcmObject.name.
            if (notEmpty)
                myForm.setServers(uiUC.findServersUsingSQL(uiUC
                    .buildServerSQL(null, sb.toString(), "DcmObject.name")));
            else
                myForm.setServers(uiUC.findAllServers());
        }
        
        return new ActionForward(mapping.getInput());
    }
    
}
