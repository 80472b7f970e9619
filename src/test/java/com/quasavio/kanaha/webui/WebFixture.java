package com.quasavio.kanaha.webui;

import com.quasavio.users.User;
import com.quasavio.users.UserFactory;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import java.util.Enumeration;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.impl.ModuleConfigImpl;

/**
 * What a servlet container and Struts give the UI's actions and tags: a session, requests of the
 * context path /tc, the UI configuration of ui-config.xml (the DCM data source, the pages of the
 * tests' object types) and a mapping whose input page is /input.jsp.
 */
public class WebFixture {

    public static final String REFERER = "/tc/back.jsp";

    private static UIConfig config;

    /** A session that tells bound listeners, as a container does. */
    public static HttpSession session(String id) {
        Map attributes = new HashMap();
        HttpSession[] self = new HttpSession[1];
        self[0] = (HttpSession) Proxy.newProxyInstance(WebFixture.class.getClassLoader(), new Class[] { HttpSession.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "getId": return id;
                    case "getAttribute": return attributes.get(a[0]);
                    case "setAttribute":
                        attributes.put(a[0], a[1]);
                        if (a[1] instanceof HttpSessionBindingListener) {
                            ((HttpSessionBindingListener) a[1]).valueBound(new HttpSessionBindingEvent(self[0], (String) a[0]));
                        }
                        return null;
                    case "invalidate":
                        for (Object v : attributes.values().toArray()) {
                            if (v instanceof HttpSessionBindingListener) {
                                ((HttpSessionBindingListener) v).valueUnbound(new HttpSessionBindingEvent(self[0], null));
                            }
                        }
                        attributes.clear();
                        return null;
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == a[0];
                    default: return null;
                    }
                });
        return self[0];
    }

    /** A request of the session with the parameters given as name, value, name, value... */
    public static HttpServletRequest request(HttpSession session, String... params) {
        Map attributes = new HashMap();
        Map parameters = new HashMap();
        for (int i = 0; i < params.length; i += 2) {
            parameters.put(params[i], params[i + 1]);
        }
        return (HttpServletRequest) Proxy.newProxyInstance(WebFixture.class.getClassLoader(), new Class[] { HttpServletRequest.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "getParameter": return parameters.get(a[0]);
                    case "getParameterValues": return parameters.get(a[0]) == null ? null : new String[] { (String) parameters.get(a[0]) };
                    case "getAttribute": return attributes.get(a[0]);
                    case "setAttribute": attributes.put(a[0], a[1]); return null;
                    case "removeAttribute": attributes.remove(a[0]); return null;
                    case "getSession": return session;
                    case "getContextPath": return "/tc";
                    case "getRequestURI": return "/tc/page.do";
                    case "getHeader": return "referer".equalsIgnoreCase((String) a[0]) ? REFERER : null;
                    case "getLocale": return Locale.ENGLISH;
                    case "getLocales": return Collections.enumeration(Collections.singletonList(Locale.ENGLISH));
                    default: return null;
                    }
                });
    }

    public static HttpServletResponse response() {
        return (HttpServletResponse) Proxy.newProxyInstance(WebFixture.class.getClassLoader(), new Class[] { HttpServletResponse.class },
                (proxy, m, a) -> null);
    }

    /** The UI configuration of ui-config.xml, read as the web application's. */
    public static synchronized UIConfig config() {
        if (config == null) {
            ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(WebFixture.class.getClassLoader(),
                    new Class[] { ServletContext.class }, (proxy, m, a) -> {
                        switch (m.getName()) {
                        case "getInitParameter": return UIConfig.CONFIG_PARAM.equals(a[0]) ? "ui-config.xml" : null;
                        case "getResourceAsStream": return WebFixture.class.getResourceAsStream((String) a[0]);
                        default: return null;
                        }
                    });
            config = new UIConfig(servletContext);
        }
        return config;
    }

    /** The context of the user signed in to the session, as the sign-in filter makes it. */
    public static TCContext signIn(HttpSession session, User user, UserFactory factory) {
        return new TCContext(user, config(), factory, session, request(session));
    }

    /** The location of the request, pointing at the object given as a page's node does. */
    public static void at(HttpServletRequest request, Object object) {
        Location.get(request).currentObject = object;
    }

    /** A mapping whose input is /input.jsp and whose forward "form" is /form.jsp. */
    public static ActionMapping mapping(String parameter) {
        ActionMapping mapping = new ActionMapping();
        mapping.setModuleConfig(new ModuleConfigImpl(""));
        mapping.setPath("/action");
        mapping.setInput("/input.jsp");
        mapping.setParameter(parameter);
        mapping.addForwardConfig(new ActionForward("form", "/form.jsp", false));
        return mapping;
    }

    /** The error messages posted to the session's next page. */
    public static String errors(HttpSession session) {
        return (String) session.getAttribute(Location.ERROR_MESSAGE);
    }

    /** The page context of a JSP of the request, writing its output into out. */
    public static PageContext page(HttpServletRequest request, StringBuilder out) {
        JspWriter writer = new JspWriter(0, false) {
            public void write(char[] b, int off, int len) { out.append(b, off, len); }
            public void print(String s) { out.append(s); }
            public void print(Object o) { out.append(o); }
            public void print(char[] s) { out.append(s); }
            public void print(boolean b) { out.append(b); }
            public void print(char c) { out.append(c); }
            public void print(int i) { out.append(i); }
            public void print(long l) { out.append(l); }
            public void print(float f) { out.append(f); }
            public void print(double d) { out.append(d); }
            public void newLine() { out.append('\n'); }
            public void println() { newLine(); }
            public void println(String s) { print(s); newLine(); }
            public void println(Object o) { print(o); newLine(); }
            public void println(char[] s) { print(s); newLine(); }
            public void println(boolean b) { print(b); newLine(); }
            public void println(char c) { print(c); newLine(); }
            public void println(int i) { print(i); newLine(); }
            public void println(long l) { print(l); newLine(); }
            public void println(float f) { print(f); newLine(); }
            public void println(double d) { print(d); newLine(); }
            public void clear() { out.setLength(0); }
            public void clearBuffer() { out.setLength(0); }
            public void flush() { }
            public void close() { }
            public int getRemaining() { return 0; }
        };
        Map attributes = new HashMap();
        return new PageContext() {
            public void initialize(Servlet s, ServletRequest q, ServletResponse r, String e, boolean b, int i, boolean f) { }
            public void release() { }
            public HttpSession getSession() { return request.getSession(); }
            public Object getPage() { return null; }
            public ServletRequest getRequest() { return request; }
            public ServletResponse getResponse() { return response(); }
            public Exception getException() { return null; }
            public ServletConfig getServletConfig() { return null; }
            public ServletContext getServletContext() { return null; }
            public void forward(String path) { }
            public void include(String path) { out.append("[").append(path).append("]"); }
            public void include(String path, boolean flush) { include(path); }
            public void handlePageException(Exception e) { }
            public void handlePageException(Throwable t) { }
            public void setAttribute(String name, Object value) { attributes.put(name, value); }
            public void setAttribute(String name, Object value, int scope) { attributes.put(name, value); }
            public Object getAttribute(String name) { return attributes.get(name); }
            public Object getAttribute(String name, int scope) { return attributes.get(name); }
            public Object findAttribute(String name) { return attributes.get(name); }
            public void removeAttribute(String name) { attributes.remove(name); }
            public void removeAttribute(String name, int scope) { attributes.remove(name); }
            public int getAttributesScope(String name) { return PAGE_SCOPE; }
            public Enumeration getAttributeNamesInScope(int scope) { return Collections.enumeration(attributes.keySet()); }
            public JspWriter getOut() { return writer; }
            public ExpressionEvaluator getExpressionEvaluator() { return null; }
            public VariableResolver getVariableResolver() { return null; }
            public ELContext getELContext() { return null; }
        };
    }
}
