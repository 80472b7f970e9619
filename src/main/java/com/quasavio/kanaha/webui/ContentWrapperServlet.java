/*
 * Serves each request by including a configured wrapper page and handing it a configured
 * page-class value as a request attribute. init reads both values from the servlet's init
 * parameters, and service uses them on every call.
 */
package com.quasavio.kanaha.webui;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * ContentWrapperServlet includes a configured wrapper page and passes it the
 * configured page class as a request attribute.
 * </p>
 */
public class ContentWrapperServlet extends HttpServlet {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String PAGE_CLASS = "page-class";
    public static final String WRAPPER_PAGE = "wrapper-page";

    protected String pageClass = null;
    protected String wrapperPage = null;
    
    public void init(ServletConfig config) throws ServletException {
    	this.pageClass = config.getInitParameter(PAGE_CLASS);
        this.wrapperPage = config.getInitParameter(WRAPPER_PAGE);
    }

    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException,
            IOException {
        // Set before the include, because an included resource cannot set response headers.
        res.setContentType("text/html;charset=UTF-8");
        // Stored under the same name as the init parameter; it is null if that parameter was not
        // configured.
        req.setAttribute(PAGE_CLASS, this.pageClass);
        RequestDispatcher disp = req.getRequestDispatcher(this.wrapperPage);
        disp.include(req, res);
    }
}
