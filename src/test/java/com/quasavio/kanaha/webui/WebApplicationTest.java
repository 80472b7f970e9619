package com.quasavio.kanaha.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.datacenter.struts.CustomerForm;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.sql.Connection;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.struts.action.ActionServlet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application folder at work without a container: the sign-in filter of web.xml with the UI
 * configuration's auth-config against the directory of config/users.ldif, and a signed-in request
 * through Struts' own processing of the Struts configuration.
 */
public class WebApplicationTest {

    private static InMemoryDirectoryServer directory;
    private static ServletContext webapp;
    private static final Map attributes = new HashMap();
    private static String forwarded;

    @BeforeClass
    public static void start() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/de.sql'");
        conn.commit();
        ConnectionManager.closeConnection(conn);
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setSchema(null);
        config.addAdditionalBindCredentials("cn=admin", "admin");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        directory = new InMemoryDirectoryServer(config);
        directory.importFromLDIF(true, "config/users.ldif");
        directory.startListening();
        File dir = new File(new URI(System.getProperty("kanaha.config")));
        String users = new String(Files.readAllBytes(new File("config/user-factory.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "user-factory.xml").toPath(),
                users.replaceFirst("<ldap-port>\\d+", "<ldap-port>" + directory.getListenPort()).getBytes("UTF-8"));
        Files.copy(new File("config/ui.xml").toPath(), new File(dir, "ui.xml").toPath());

        webapp = (ServletContext) Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { ServletContext.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "getInitParameter": return UIConfig.CONFIG_PARAM.equals(a[0]) ? "/WEB-INF/thinkcontrol-ui-config.xml" : null;
                    case "getResourceAsStream": return new File("webapp" + a[0]).exists() ? new FileInputStream("webapp" + a[0]) : null;
                    case "getResource": return new File("webapp" + a[0]).exists() ? new File("webapp" + a[0]).toURI().toURL() : null;
                    case "getAttribute": return attributes.get(a[0]);
                    case "setAttribute": attributes.put(a[0], a[1]); return null;
                    case "removeAttribute": attributes.remove(a[0]); return null;
                    case "getAttributeNames": return Collections.enumeration(attributes.keySet());
                    case "getRequestDispatcher":
                        return Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { RequestDispatcher.class },
                                (p, dm, da) -> { forwarded = (String) a[0]; return null; });
                    default: return null;
                    }
                });
    }

    @AfterClass
    public static void stop() {
        directory.shutDown(true);
    }

    /** A request of the context /tcWebUI for the path, with parameters given as name, value, ... */
    private static HttpServletRequest request(HttpSession session, String path, String... params) {
        Map requestAttributes = new HashMap();
        Map parameters = new HashMap();
        for (int i = 0; i < params.length; i += 2) {
            parameters.put(params[i], new String[] { params[i + 1] });
        }
        return (HttpServletRequest) Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "getParameter": return parameters.containsKey(a[0]) ? ((String[]) parameters.get(a[0]))[0] : null;
                    case "getParameterValues": return parameters.get(a[0]);
                    case "getParameterNames": return Collections.enumeration(parameters.keySet());
                    case "getParameterMap": return parameters;
                    case "getAttribute": return requestAttributes.get(a[0]);
                    case "setAttribute": requestAttributes.put(a[0], a[1]); return null;
                    case "removeAttribute": requestAttributes.remove(a[0]); return null;
                    case "getSession": return session;
                    case "getContextPath": return "/tcWebUI";
                    case "getServletPath": return path;
                    case "getRequestURI": return "/tcWebUI" + path;
                    case "getMethod": return "POST";
                    case "getLocale": return Locale.ENGLISH;
                    default: return null;
                    }
                });
    }

    /** A response whose redirect goes into redirect[0]. */
    private static HttpServletResponse response(String[] redirect) {
        PrintWriter writer = new PrintWriter(new StringWriter());
        return (HttpServletResponse) Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { HttpServletResponse.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "sendRedirect": redirect[0] = (String) a[0]; return null;
                    case "encodeRedirectURL": return a[0];
                    case "getWriter": return writer;
                    default: return null;
                    }
                });
    }

    /** The sign-in filter as web.xml names it, given the login form of a user. */
    private static String signIn(HttpSession session, String user) throws Exception {
        WebsphereFakeAuthFilter filter = new WebsphereFakeAuthFilter();
        filter.init((FilterConfig) Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { FilterConfig.class },
                (proxy, m, a) -> "getServletContext".equals(m.getName()) ? webapp : null));
        String[] redirect = new String[1];
        filter.doFilter(request(session, "/f_security_check", "j_username", user, "j_password", user), response(redirect), null);
        return redirect[0];
    }

    /** Struts' action servlet as web.xml configures it. */
    private static ActionServlet struts() throws Exception {
        ActionServlet servlet = new ActionServlet();
        String strutsConfig = XPathFactory.newInstance().newXPath().evaluate("//servlet[servlet-name='action']/init-param[param-name='config']/param-value",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("webapp/WEB-INF/web.xml")));
        servlet.init((ServletConfig) Proxy.newProxyInstance(WebApplicationTest.class.getClassLoader(), new Class[] { ServletConfig.class },
                (proxy, m, a) -> {
                    switch (m.getName()) {
                    case "getServletName": return "action";
                    case "getServletContext": return webapp;
                    case "getInitParameter": return "config".equals(a[0]) ? strutsConfig : null;
                    case "getInitParameterNames": return Collections.enumeration(Collections.singleton("config"));
                    default: return null;
                    }
                }));
        return servlet;
    }

    @Test
    public void anUnknownUserAndOneWithoutARoleGetTheErrorPage() throws Exception {
        HttpSession session = WebFixture.session("refused");
        assertEquals("/tcWebUI/login-error.jsp", signIn(session, "nobody"));
        assertEquals("/tcWebUI/login-error.jsp", signIn(session, "guest"));
        assertNull(session.getAttribute(TCContext.TCCONTEXT));
    }

    @Test
    public void aSignedInUserOpensTheEditPageOfACustomerReadFromTheDcm() throws Exception {
        int id = UCFactory.newUserInterfaceUC().createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "Acme"));
        HttpSession session = WebFixture.session("signed-in");
        assertNull(signIn(session, "tioadmin"));

        HttpServletRequest request = request(session, "/datacenter/customer.do", "actionId", "edit", "nodeId", "customer_" + id + "_");
        struts().doPost(request, response(new String[1]));

        assertEquals("/kontent/datacenter/customer.jsp", forwarded);
        assertEquals("Acme", ((CustomerForm) request.getAttribute("customerForm")).getName());
    }

    @Test
    public void aLocaleAddedUnderACustomerIsStoredAndTheUserGoesBackToTheCustomer() throws Exception {
        int id = UCFactory.newUserInterfaceUC().createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "Initech"));
        HttpSession session = WebFixture.session("locale");
        assertNull(signIn(session, "tioadmin"));

        String[] redirect = new String[1];
        struts().doPost(request(session, "/datacenter/locale.do", "actionId", "insert", "name", "fr_CA", "description", "French",
                "parentNodeId", "customer_" + id + "_"), response(redirect));

        assertEquals("/tcWebUI/k/common/object?pageId=object-view&actionId=view&nodeId=customer_" + id + "_", redirect[0]);
        assertEquals(1, UCFactory.newUserInterfaceUC().findAllLocaleTypes().stream()
                .filter(l -> "fr_CA".equals(((LocaleType) l).getName())).count());
    }

    @Test
    public void theComposerCompilesAWorkflowSavesItsTextAndShowsItAgain() throws Exception {
        HttpSession session = WebFixture.session("composer");
        assertNull(signIn(session, "tioadmin"));
        String[] redirect = new String[1];
        struts().doPost(request(session, "/deploymentengine/workflow-composer.do", "actionId", "compileWorkflow", "nodeId", "workflow2_",
                "workflow", "<workflow-file><workflow name=\"Views_Hello\" locale-sensitive=\"false\"><parameter kind=\"in\" name=\"Greeting\"/><scope>"
                        + "<log level=\"info\"><expression language=\"Variable\" text=\"Greeting\"></expression></log></scope></workflow></workflow-file>"),
                response(redirect));

        assertEquals((String) session.getAttribute(Location.ERROR_MESSAGE),
                "/tcWebUI/deploymentengine/workflow-composer.do?pageId=workflow-composer&nodeId=workflow2_Views%5EHello_", redirect[0]);
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            assertTrue(new DTOFactoryImpl().getWorkflowDto().findByName(conn, "Views_Hello").getSourceCode().contains("log info Greeting"));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
