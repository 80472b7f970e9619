package com.quasavio.kanaha.webui;

import com.quasavio.users.User;
import com.quasavio.users.UserFactory;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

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
}
