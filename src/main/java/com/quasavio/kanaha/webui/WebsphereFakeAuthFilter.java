package com.quasavio.kanaha.webui;

import com.quasavio.users.User;
import com.quasavio.users.UserFactory;
import com.quasavio.users.UserFactoryConstants;
import com.quasavio.users.UserFactoryException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * A servlet filter that handles authentication when running on
 * Websphere.  This filter intercepts authentication
 * requests.

 * <p>After the user is looked up and checked against the permitted roles,
 * an instance of TCContext is created for the session.</p>
 * 
 * @see com.quasavio.kanaha.webui.TCContext
 */
public class WebsphereFakeAuthFilter implements Filter {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Fabrikam\n"
            + "5724-F75\n"
            + "(C) Copyright Fabrikam Ltd.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP "
            + "Schedule Contract with Fabrikam Ltd.";

    /**
     * The attribute name used to store the TCContext object.
     */
    public static final String TCCONTEXT = "TCContext";

    public static final String SUBJECT_ATTRIBUTE = "tc_subject";

    /**
     * The form action used by the container for authentication
     */
    public static final String       AUTH_FORM_ACTION = "j_security_check";
    // The real form, however, posts to this one:
    public static final String       FAKED_AUTH_FORM_ACTION = "f_security_check";
    /**
     * The form field name to hold the username
     */
    public static final String AUTH_FORM_USERNAME = "j_username";
    /**
     * The form field name to hold the password
     */
    public static final String AUTH_FORM_PASSWORD = "j_password";

    /**
     * Persisted cookie that holds the login name
     */
    public static final String LOGIN_NAME_COOKIE = 
        "ThinkControl_login_name";

    /**
     * Number of seconds per day, used for cookie expiration
     */
    public static final int    SECONDS_PER_DAY = 86400;

    /**
     * Number of days before cookie expires
     */
    public static final int    DAYS_TO_EXPIRE = 60;

    public static final long LAST_MODIFIED_DEFAULT = -1;      // a default value for configLastModified

    protected FilterConfig           filterConfig = null;
    protected UIConfig uiConfig = null;
    protected long configLastModified = LAST_MODIFIED_DEFAULT;
    protected UserFactory userFactory = null;

    // The following fields are read from the auth configuration; only the first security constraint is used.
    protected ArrayList       resources = null;            // paths to protected resources
    protected ArrayList roles           = null;       // roles permitted to access resources
    protected String          loginPage = null;            // filename of the login page
    protected String          errorPage = null;            // filename of the error page


    private static Logger log = Logger.getLogger(WebsphereFakeAuthFilter.class);


    /**
     * Get the filter configuration object for this filter.
     */
    public FilterConfig getFilterConfig() {
        return (this.filterConfig);
    }

    /**
     * Set the filter configuration object for this filter.
     *
     * @param filterConfig The filter configuration object
     */
    public void setFilterConfig(FilterConfig filterConfig) {
        init(filterConfig);
        this.filterConfig = filterConfig;
    }

    /**
     * Initialization processing.
     */
    public void init(FilterConfig filterConfig)  {
        this.uiConfig = new UIConfig(filterConfig.getServletContext());
        resources = new ArrayList(5);
        roles = new ArrayList();
        init();
    }

    protected void init()  {
        try {
            userFactory = UserFactoryConstants.getUserFactory();
        } catch (UserFactoryException err) {
            err.printStackTrace();
        }
        configLastModified = uiConfig.getLastModified();
        Element authConfig = uiConfig.getAuthConfig();
        if (authConfig == null) return;
        Element securityConstraint = authConfig.getChild("security-constraint");
        if (securityConstraint == null) return;
        Element constraintPart = securityConstraint.getChild("web-resource-collection");
        if (constraintPart != null) {
            String        _resource;
            for (Iterator _i = constraintPart.getChildren("url-pattern").iterator(); _i.hasNext();) {
                _resource = ((Element)_i.next()).getText();
                resources.add(_resource);
            } 
        }
        // Read in roles
        constraintPart = securityConstraint.getChild("auth-constraint");
        if (constraintPart != null) {
            for (Iterator _i = constraintPart.getChildren("role-name").iterator(); _i.hasNext(); ) {
                roles.add(((Element)_i.next()).getText());
            }
        }

        authConfig = authConfig.getChild("login-config");
        if ("FORM".equals(authConfig.getChildText("auth-method"))) {
            authConfig = authConfig.getChild("form-login-config");
            loginPage = authConfig.getChildText("form-login-page");
            errorPage = authConfig.getChildText("form-error-page");
        }
    }



    /**
     * Destroy processing.
     */
    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (configLastModified < uiConfig.getLastModified()) init();    // Resource changed.  Re-read.

        HttpServletRequest  req = (HttpServletRequest)request;
        HttpServletResponse res = (HttpServletResponse)response;
        HttpSession         session = req.getSession(false);
        String              requestURI = req.getRequestURI();
        String              pathInContext, s, servletPath = req.getServletPath(), contextPath = req.getContextPath();

        boolean alreadyAuthorized = ((session != null) && (session.getAttribute(TCContext.TCCONTEXT) != null)),
            doFilter = alreadyAuthorized || servletPath.equals(loginPage) || requestURI.endsWith(errorPage);

        if (!doFilter) {                          // Not already authorized
            if (requestURI.endsWith(FAKED_AUTH_FORM_ACTION)) {    // Is someone trying to login?
                session = req.getSession();
                String username = request.getParameter(AUTH_FORM_USERNAME);
                request.getParameter(AUTH_FORM_PASSWORD);
                User user = (userFactory == null) ? null : userFactory.findUser(username);
                if (user != null) {
                    boolean authOK = (roles.size() == 0);
                    if (!authOK) {
                        for (int _r = roles.size() - 1; _r >= 0; _r--) {
                            authOK = user.isInRole((String)roles.get(_r));
                            if (authOK) break;
                        }
                    }
                    if (!authOK) {
                        user = null;
                    }
                }
                if (user == null) {                  // authentication failed
                    res.sendRedirect(contextPath + errorPage);
                }  else {
                    new TCContext(user, uiConfig, userFactory, session, req);
                    // set cookie:
                    Cookie cookie = new Cookie(LOGIN_NAME_COOKIE, user.getName());
                    cookie.setMaxAge(SECONDS_PER_DAY * DAYS_TO_EXPIRE);
                    res.addCookie(cookie);

                    s = (String)session.getAttribute(getClass().getName());
                    if (s == null) {
                        res.getWriter().println("<HTML><BODY ONLOAD=\"window.top.location='/tcWebUI'\"></BODY></HTML>");
                        return;
                    }  else {
                        session.removeAttribute(getClass().getName());
                        res.sendRedirect(s);
                    }
                }
            }  else {                                 // Not logging in, but not authorized yet.
                doFilter = true;                            // assume this is a static resource that does not need authorization
                pathInContext = contextPath.length() == 0 ? requestURI : requestURI.substring(contextPath.length());
                for (int _i = resources.size() - 1; _i >= 0; _i--) {
                    s = (String)resources.get(_i);
                    int _l = s.length() - 1;
                    if (s.charAt(0) == '*') {
                        doFilter = !pathInContext.endsWith(s.substring(1));
                    }  else if (s.charAt(_l) == '*') {
                        doFilter = !pathInContext.startsWith(s.substring(0, _l));
                    }  else {
                        doFilter = !pathInContext.equals(s);
                    }
                    if (!doFilter) break;             // Found a security constraint to this resource
                }
                if (!doFilter) {                      // not authorized yet. Redirect to login page.
                    s=req.getQueryString();
                    if (s!=null) {                    // session's URL contains query string, remember it when authorized.
                        requestURI=(new StringBuffer(requestURI)).append("?").append(s).toString();
                    }
                    req.getSession().setAttribute(getClass().getName(), requestURI);
                    res.sendRedirect(contextPath + loginPage);
                }
            }
        }
        if (doFilter) {
            chain.doFilter(request, response);
        }

    }

}
