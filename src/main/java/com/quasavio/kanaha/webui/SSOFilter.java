/*
 * Builds a per-session TCContext, after the rest of the filter chain has run, for a request that
 * carries an LTPA single sign-on cookie. doFilter decodes the cookie, logs in through the JAAS
 * LoginContext named WSLogin, and reads an access id from the resulting subject's credentials. It
 * then takes the cn= value from that id's distinguished name and looks the user up in the
 * UserFactory. The UIConfig and UserFactory that init creates are shared by every request, so init
 * must run before doFilter, and a context is only built when the session has none yet.
 */
package com.quasavio.kanaha.webui;

import com.ibm.websphere.security.auth.CredentialDestroyedException;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.ibm.websphere.security.cred.WSCredential;
import com.quasavio.users.User;
import com.quasavio.users.UserFactory;
import com.quasavio.users.UserFactoryConstants;
import com.quasavio.users.UserFactoryException;

import java.io.IOException;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
 * This filter is used to support an SSO scenario with WebSphere.
 * The implementation is WAS-specific currently.
 */
public class SSOFilter implements Filter {
    public static final String IBM_COPYRIGHT= "Licensed Materials - Property of IBM\n5724-F75\n"+
"(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -"+
"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Stays null when init catches a UserFactoryException; doFilter then finds no user and builds
     * no context.
     */
    private UserFactory userFactory = null;
    private UIConfig uiConfig = null;
    private FilterConfig filterConfig = null;
    private static Logger log = Logger.getLogger(SSOFilter.class); 
    
    public FilterConfig getFilterConfig() {
        return this.filterConfig;
    }

    /**
     * init runs before the config is stored, so the shared UIConfig and UserFactory are rebuilt
     * from the new config.
     */
    public void setFilterConfig(FilterConfig filterConfig) {
        init(filterConfig);
        this.filterConfig = filterConfig;
    }

    public void destroy() {}

    public void doFilter(ServletRequest req, ServletResponse resp,
            FilterChain chain) throws ServletException, IOException {
        final HttpServletRequest request = (HttpServletRequest) req;
                
        // proceed with the filter chain first
        chain.doFilter(req, resp);
        
        /**
         * Logic:
         * If the response is not yet committed, look for the LTPA cookie,
         * log in with its token and take the user name from the credential's access id.
         * If the user exists and the session has no TC context yet, initialize one.
         * */
        if (resp.isCommitted()) return;
        // Stopping earlier on a committed response keeps this call from creating a session after
        // the response has already gone out.
        HttpSession session = request.getSession(true);
        
        if (session == null) {
        	return;
        }
        
        // try to locate the ltpa cookie
        Cookie[] cookies = request.getCookies();
        int size = cookies == null ? 0 : cookies.length;
        Cookie theCookie = null;

        // Every cookie is checked, so if several match "LtpaToken" regardless of case, the last
        // one wins.
        for (int i = 0; i < size; i++) {
	        Cookie cookie = cookies[i];
	        String cookieName = cookie.getName();

	        if (cookieName.equalsIgnoreCase("LtpaToken")) {
		        theCookie = cookie;
	        }
        }
        
        // This means that the user has been logged in
        if (theCookie != null) {
	        String ltpaValue = theCookie.getValue();
	        // decode to byte size
	        Base64.Decoder decoder = Base64.getMimeDecoder();
	        byte[] ltpaToken;
	        try {
		        // The MIME decoder ignores characters outside the Base64 alphabet such as line
		        // breaks; other malformed input throws, and the filter gives up after logging.
		        ltpaToken = decoder.decode(ltpaValue);
	        } catch (IllegalArgumentException iae) {
		        log.error(iae.getMessage(), iae);
		        return;
	        }

	        LoginContext loginContext = null;
	        try {
		        // 	create login context for ltpa login module
		        loginContext = new LoginContext("WSLogin", new WSCallbackHandlerImpl(ltpaToken));
		        // A failed login throws LoginException, which the outer catch only logs, so the
		        // request simply gets no context.
		        loginContext.login();

		        Set privateCredsSet = null;
		        Set publicCredsSet = null;
		
		        if (loginContext != null) {
			        Subject authenticationSubject = loginContext.getSubject();
			
			        privateCredsSet = authenticationSubject.getPrivateCredentials();
			        publicCredsSet = authenticationSubject.getPublicCredentials();
		        }

		        String accessId = null;
		        // Only the first credential of each set is read; a destroyed credential resets
		        // accessId to null so the public set is tried next.
		        if (privateCredsSet != null && privateCredsSet.size() > 0) {
			        try {
			        	accessId = ((WSCredential) privateCredsSet.iterator().next()).getAccessId();
			            if (accessId != null) {
			            	log.debug("Credential was found in private credentials set, " + accessId);
			            }
			        } catch (CredentialDestroyedException cde) {
			        	log.error(cde.getMessage(), cde);
						accessId = null;
			        }
		        }
		        if (accessId == null && publicCredsSet != null && publicCredsSet.size() > 0) {
			        try {
			        	log.debug("No credential was found in the private credentials set, trying public credentials set.");	
			        	
						accessId = ((WSCredential) publicCredsSet.iterator().next()).getAccessId();
						
			            if (accessId != null) {
			                log.debug("Credential was found in public credentials set, " + accessId);
			            } else {
			            	log.debug("No credential was found in public credentials set.");
			            }			        	
			        }
			        catch ( CredentialDestroyedException cde ) {
			        	log.error(cde.getMessage(), cde);
			        	accessId = null;
			        }
		        }
		        
		        if( accessId != null ) {
		        	// Everything after the first '/' is taken as the distinguished name; with no
		        	// '/', the whole access id is used.
		        	final int dnStartIndex = accessId.indexOf("/") + 1;
		            if ( dnStartIndex >= 0 ) {
		                String distinguishedName = accessId.substring(dnStartIndex);
		                String dc = "cn=";
		                String comma = ",";
		                // Example: for "user:realm/cn=alice,o=org" the name is "cn=alice,o=org",
		                // the start is 0+3=3, the first comma after it is at 8, and the user name
		                // is "alice"; the match on "cn=" is case-sensitive.
		                int dcStartIndex = distinguishedName.indexOf(dc) < 0 ? -1 : distinguishedName.indexOf(dc) + dc.length();
		                int dcEndIndex = distinguishedName.indexOf(comma, dcStartIndex);
		                String userName = null;
		                if (dcStartIndex > 0) {
		                    // With no comma after the cn value, the rest of the name up to the end
		                    // is used.
		                    if (dcEndIndex < 0) {
		                        userName = distinguishedName.substring(dcStartIndex);
		                    } else {
		                        userName = distinguishedName.substring(dcStartIndex, dcEndIndex);
		                    }
		                    
		                    User user = (userFactory == null) ? null : userFactory.findUser(userName);
		                    if (user != null) {
			                    // user exists
		                    	// check whether TCContext is null before creating one
			                    TCContext tcContext = (TCContext) session.getAttribute(TCContext.TCCONTEXT);
			                    // An existing context in the session is never replaced, so only
			                    // the first matching request in a session builds one; the new
			                    // object is not kept in a variable here.
			                    if (tcContext == null) {
			                    	new TCContext(user, uiConfig, userFactory, session, request);
			                    	log.debug("TC context initialized for user=" + user.getName() + " session=" +
			                              session.getId());		
			                    }
		                    }		                    		
		                }                
		            }
		        }
	        }catch ( LoginException le ) {
				log.error(le.getMessage(), le);
			}	        
        }
    }

    /**
     * UIConfig is built before the factory is fetched, so it can be set even when the factory
     * lookup fails and only the error is logged.
     */
    public void init(FilterConfig config) {
        try {            
            this.uiConfig = new UIConfig(config.getServletContext());
            this.userFactory = UserFactoryConstants.getUserFactory();
        } catch (UserFactoryException re) {
        	log.error(re.getMessage(), re);
        }
    }
}
