/*
 * Handles a Struts request for one user record, taken from the request's Location together with
 * the context's UserFactory. When a "save" parameter is present, Cancel redirects at once;
 * otherwise the user ID is validated, form fields are copied onto a new or existing User, and the
 * user is updated or created. Without "save", an actionId of "delete" or "stop" ends the user's
 * sessions and, for delete, removes the user. Redirects go to the referring page or "/", while a
 * failed validation, a failed create or a first display goes to the "form" forward.
 */
package com.quasavio.kanaha.webui.users.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.users.User;
import com.quasavio.users.UserFactory;
import com.quasavio.users.UserFactoryException;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The action for the user object.
 */
public class UserAction extends Action {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5724-F75" + "\n"
            + "(C) Copyright IBM Corp.  2003, 2004" + "\n" + "All Rights Reserved"
            + "\n" + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    // ----------------------------------------------------------------------------
    // ** Operations

    /**
     * Perform the action.
     * 
     * @param mapping
     *            the mapping
     * @param form
     *            the form
     * @param request
     *            the request
     * @param response
     *            the response
     * @throws IOException
     *             on error
     * @throws ServletException
     *             on error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserFactory userFactory = location.getContext().getUserFactory();
        UserForm userForm = (UserForm) form;
        // A forward already held by the form takes precedence, so the Referer header is read only
        // when the form has none.
        if (userForm.getForward() == null) {
            userForm.setForward(request.getHeader("referer"));
        }
        // Null for a new user, in which case formToObject builds a fresh User from the form name.
        User user = (User) location.getObject();
        
        // without a referring page the user returns to the start page
        ActionForward fwd = new ActionForward(userForm.getForward() != null ? userForm.getForward() : "/", true);
        
        // Any non-null value other than Cancel, compared without case, counts as a save.
        String saveAction = request.getParameter("save");
        // if the user pressed the Cancel button, return to the referring page:
        if (saveAction != null && saveAction.equalsIgnoreCase("Cancel")) {
            return fwd;
        }
        if (saveAction != null) {
//          make sure that the user ID does not start with a special character, such as dot, quote, 
//          and so forth:
            if (userForm.getName() != null) {
                // The whole name must be one letter followed by letters or decimal digits only, so
                // "jsmith2" passes while "2jsmith", "j.smith" and an empty name fail.
                Pattern p = Pattern.compile("^([\\p{L}]{1})([\\p{L}\\p{Nd}]*)", 
                                            Pattern.UNICODE_CASE);
                Matcher m = p.matcher(userForm.getName());
                boolean validUserID = m.matches();
                if (!validUserID) {
                    location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms",
                            request, "invalid-user-id"));
                    // Redisplays the form with the message and saves nothing.
                    return mapping.findForward("form");
                }
            }
            // An absent parameter leaves the form's roles unchanged; when roles are applied, the
            // user's roles are replaced by exactly the form's collection.
            String[] roles = request.getParameterValues("role");
            // possible that all roles have been removed
            if (roles != null) {
                for (int i = roles.length - 1; i >= 0; i--) {
                    userForm.getRoles().add(roles[i]);
                }
            }
            // Only an acting user with the admin or DCM operator role may change roles, and for
            // anyone else formToObject keeps the user's current roles.
            boolean userAdmin = (location.getContext().getUser().isInRole(UserFactory.ROLE_TC_ADMIN) || location
                    .getContext().getUser().isInRole(UserFactory.ROLE_TC_DCM_OPERATOR));
            user = formToObject(user, userForm, userAdmin);
            if (!userForm.isNew()) {
                try {
                	//clear first login flag
                	user.setFirstLogin(false);
                    // store the updated user:
                	userFactory.updateUser(user);
                	
                	
                	// Compares full names to detect that the acting user edited their own record,
                	// and also clears the flag on the session's User object.
                	if( location.getContext().getUser().getFullName().equals(user.getFullName()) ) {
                		 location.getContext().getUser().setFirstLogin(false);                		
                	}
                			
                	            
                	
                } catch (UserFactoryException uiException) {
                    // An update failure is only posted, and the flow still redirects to the
                    // forward below.
                    location.postException(log, uiException);
                }
                
                // make sure return referer points to the correct place:
                // route index.jsp to k/
                if ( userForm.getForward() != null && userForm.getForward().endsWith("index.jsp") )
                {
                    String forwardPath = userForm.getForward();
                    int requestIndex = forwardPath.indexOf("index.jsp");
                    
                    fwd.setPath(forwardPath.substring(0,requestIndex) + "k/");
                }
                 
                
                
                return fwd;
            } // new user
            try {
            
            	//set first login flag 
            	user.setFirstLogin(true);
                // create the new user:
                userFactory.createUser(user);
                // Marks the context's tree as changed after a successful create, as delete does
                // below.
                location.getContext().setTreeUpdated(true);
                return fwd;
            } catch (UserFactoryException uiException) {
                // A create failure falls through to redisplay the form with the posted error.
                location.postException(log, uiException);
            }
        } else {// maybe it is delete/stop action
            if ("delete".equals(request.getParameter("actionId"))) {
                if (user != null) {
                    try {
                        // A null context id invalidates every session of the user before the user
                        // is deleted.
                        killUser(user, null);
                        userFactory.deleteUser(user.getName());
                        location.getContext().setTreeUpdated(true);
                    } catch (UserFactoryException uiException) {
                        location.postException(log, uiException);
                    }
                    return fwd;
                }
            } else if ("stop".equals(request.getParameter("actionId"))) {
                if (user != null) {
                    // Only the session whose id equals the "context" parameter is invalidated, and
                    // if that parameter is missing it is null, so all sessions end.
                    killUser(user, request.getParameter("context"));
                    return fwd;
                }
            }
        }
        // populate the form from the existing user if it is not filled in yet:
        if (userForm.getName() == null && user != null) {
            userForm.setId(1);
            // Filled only when the form has no name yet, so a redisplay after a failed save keeps
            // what was typed.
            objectToForm(user, userForm);
        }
        return mapping.findForward("form");
    }

    /**
     * Walks the user's sessions from the last to the first, invalidating each one whose id matches
     * contextId, or every one when contextId is null, and does nothing if the user has no session
     * list.
     */
    private void killUser(User user, String contextId) {
        // invalidate the user's sessions, or only the given one if a context id is passed
        List sessions = TCContext.getUserSessions(user);
        if (sessions != null) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
                TCContext tcc = (TCContext) sessions.get(i);
                if (contextId == null || contextId.equals(tcc.getId())) {
                    tcc.invalidate();
                }
            }
        }
    }

    /**
     * Copies the display fields but not the password, and adds the user's roles to whatever roles
     * the form already holds.
     */
    protected void objectToForm(User user, UserForm userForm) {
        userForm.setName(user.getName());
        userForm.setFirstName(user.getFirstName());
        userForm.setLastName(user.getLastName());
        userForm.setHomePhone(user.getHomePhone());
        userForm.setBusinessPhone(user.getBusinessPhone());
        userForm.setMobilePhone(user.getMobilePhone());
        userForm.setEmail(user.getEmail());
        userForm.setAddress(user.getAddress());
        userForm.setCustomerId(user.getCustomerId());
        userForm.getRoles().addAll(user.getRoles());
    }

    /**
     * The form name is used only when building a new User, so an existing user is never renamed,
     * while every other field, including the password, is copied from the form as is.
     */
    protected User formToObject(User user, UserForm userForm, boolean updateRoles) {
        if (user == null) {
            // make a new user instance:
            user = new User(userForm.getName());
        }
        user.setFirstName(userForm.getFirstName());
        user.setLastName(userForm.getLastName());
        user.setHomePhone(userForm.getHomePhone());
        user.setBusinessPhone(userForm.getBusinessPhone());
        user.setMobilePhone(userForm.getMobilePhone());
        user.setEmail(userForm.getEmail());
        user.setAddress(userForm.getAddress());
        user.setPassword(userForm.getPassword());
        user.setCustomerId(userForm.getCustomerId());

        if (updateRoles) {
            // Clearing first makes the result a replacement, not a merge with the stored roles.
            user.getRoles().clear();
            user.getRoles().addAll(userForm.getRoles());
        }
        return user;
    }

    // ----------------------------------------------------------------------------
    // ** Members

    private static TIOLogger log = TIOLogger.getLogger(UserAction.class.getName());
}
