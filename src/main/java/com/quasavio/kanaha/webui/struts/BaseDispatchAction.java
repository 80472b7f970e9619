package com.quasavio.kanaha.webui.struts;

import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.URL;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Base of the UI's dispatch actions: the request's actionId (Location.ACTION_ID, or the parameter
 * the mapping names) picks the handler method; helpers give the request's Location, the way back
 * to the page the user came from, the locales and error posting.
 */
public abstract class BaseDispatchAction extends DispatchAction {

    protected static TIOLogger log = TIOLogger.getLogger(BaseDispatchAction.class.getName());

    /**
     * Calls the method the actionId names, or unspecified when there is none.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String parameter = mapping.getParameter();
        String name = RequestHelper.getRequestAttributeOrParam(parameter == null ? Location.ACTION_ID : parameter, request);
        if (name == null || name.length() == 0) {
            return unspecified(mapping, form, request, response);
        }
        return dispatchMethod(mapping, form, request, response, name);
    }

    /**
     * The Location of the request.
     */
    public static Location getLocation(HttpServletRequest request) {
        return Location.get(request);
    }

    /**
     * A redirect to the page the action was started from: the view of the parent node's object,
     * else of the current object, else the referring page.
     */
    protected ActionForward forwardBack(HttpServletRequest request) {
        Location location = getLocation(request);
        URL url = null;
        if (location.getContext() != null) {
            Object back = location.getParentObject();
            if (back == null) {
                back = location.getObject();
            }
            if (back != null) {
                url = location.getViewURL(back);
            }
        }
        if (url != null) {
            return forwardTo(url.toString(), location);
        }
        return forwardToReferer(location);
    }

    /**
     * A redirect to the URL; a URL under the context path is made context-relative, as Struts adds
     * the context path to a redirect itself.
     */
    public static ActionForward forwardTo(String url, Location location) {
        String contextPath = location.getRequest().getContextPath();
        if (url != null && contextPath.length() > 0 && url.startsWith(contextPath + "/")) {
            url = url.substring(contextPath.length());
        }
        return new ActionForward(url, true);
    }

    /**
     * A redirect back to the referring page; a request without a referer header goes to the start page.
     */
    public static ActionForward forwardToReferer(Location location) {
        String referer = location.getRequest().getHeader("referer");
        return referer != null ? new ActionForward(referer, true) : forwardTo("/", location);
    }

    /**
     * Logs the error and posts it to the user's next page.
     */
    protected void log(HttpServletRequest request, Throwable throwable) {
        getLocation(request).postException(log, throwable);
    }

    /**
     * The locales of the data-centre model, for a form's locale list.
     */
    protected Collection loadLocales(HttpServletRequest request) {
        return getLocation(request).getContext().getDataCenter().findAllLocaleTypes();
    }
}
