package com.quasavio.kanaha.webui;

import com.quasavio.users.User;
import com.quasavio.users.UserFactory;
import com.quasavio.users.UserFactoryConstants;
import com.quasavio.users.UserFactoryException;

import java.io.IOException;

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

/**
 * <p>
 * ContextFilter is responsible for setting the TC context, which is stored in the
 * user session and persists throughout the length of the session.
 * </p>
 */
public class ContextFilter implements Filter {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String TCCONTEXT = "TCContext";

	public static final String SUBJECT_ATTRIBUTE = "tc_subject";

	public static final String AUTH_FORM_USERNAME = "j_username";

	public static final String AUTH_FORM_PASSWORD = "j_password";

	public static final String AUTH_FORM_ACTION = "j_security_check";

	public static final String LOGIN_NAME_COOKIE = "ThinkControl_login_name";

	public static final int SECONDS_PER_DAY = 24*60*60;

	public static final int DAYS_TO_EXPIRE = 60;

	private static Logger log = Logger.getLogger(ContextFilter.class);

	protected FilterConfig filterConfig = null;

	protected UIConfig uiConfig = null;

	protected UserFactory userFactory = null;

	public ContextFilter() {
		super();
	}

	public FilterConfig getFilterConfig() {
		return this.filterConfig;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.init(filterConfig);
		this.filterConfig = filterConfig;
	}

	public void init(FilterConfig filterConfig) {
		this.uiConfig = new UIConfig(filterConfig.getServletContext());
		this.init();
	}

	protected void init() {
		try {
			this.userFactory = UserFactoryConstants.getUserFactory();
		} catch (UserFactoryException e) {
			log.error(e.getLogString());
		}
	}

	public void destroy() {
		// do nothing
	}

	/**
	 * Saves the submitted login name in a cookie, passes the request on along
	 * the filter chain and, after a login form submission, creates the TC
	 * context for the logged-in user.
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response, final FilterChain chain)
	throws IOException, ServletException {
		
		HttpServletRequest req = (HttpServletRequest)request;
		HttpServletResponse res = (HttpServletResponse)response;

		// Save the login name as a cookie, which will be used as a default
		// the next time the user logs in.
		String username = request.getParameter(AUTH_FORM_USERNAME);
		String password = request.getParameter(AUTH_FORM_PASSWORD);
		if (username != null) {
			Cookie cookie = new Cookie(LOGIN_NAME_COOKIE, username);
			cookie.setMaxAge(DAYS_TO_EXPIRE*SECONDS_PER_DAY);
			res.addCookie(cookie);
		}

		// Reenter filter chain so that container can handle authentication
		chain.doFilter(request, response);

		HttpSession session = req.getSession(false);

		// Set the TC context, storing it in the session
		String requestURI = req.getRequestURI();
		if (requestURI.endsWith(AUTH_FORM_ACTION)) {
			
			if (this.userFactory == null) {
				this.init();
			}
			User user = (this.userFactory == null) ? null : this.userFactory.findUser(username);
			
			if (user != null) {
				user.setPassword(password);
				new TCContext(user, this.uiConfig, this.userFactory, session, request);
				log.debug("TC context initialized");
			}
		}
		
	}

}
