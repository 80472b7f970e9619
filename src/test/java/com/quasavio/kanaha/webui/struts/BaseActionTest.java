package com.quasavio.kanaha.webui.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.kanaha.webui.datacenter.struts.DeviceAction;
import com.quasavio.users.User;

import java.lang.reflect.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An object's action (the device models') run as Struts runs it on the model's page: add, show,
 * save, delete.
 */
public class BaseActionTest {

    private static final String PAGE = "device-model-properties";

    @BeforeClass
    public static void openDcm() throws Exception {
        TestDcmDatabase.open();
    }

    @Test
    public void addOpensTheNewObjectSaveGoesOnAndDeleteGoesBack() throws Exception {
        HttpSession session = WebFixture.session("s1");
        TCContext context = WebFixture.signIn(session, new User("admin"), null);
        DeviceAction action = new DeviceAction();

        ActionForward forward = action.execute(WebFixture.mapping(null), new BaseForm(),
                WebFixture.request(session, "pageId", PAGE, "actionId", "add"), WebFixture.response());
        // the edit page of the new model, relative to the context path as Struts redirects
        Matcher m = Pattern.compile("/datacenter/deviceModel\\.do\\?.*nodeId=deviceModel_(\\d+)_.*").matcher(forward.getPath());
        assertTrue(forward.getPath(), m.matches());
        assertTrue(forward.getPath().contains("actionId=edit"));
        assertTrue(forward.getRedirect());
        assertTrue(context.isTreeUpdated());
        int id = Integer.parseInt(m.group(1));
        assertEquals("[new device model]", UCFactory.newUserInterfaceUC().findDeviceModel(id).getName());
        String node = "deviceModel_" + id + "_";

        BaseForm form = new BaseForm();
        forward = action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "pageId", PAGE, "nodeId", node), WebFixture.response());
        assertEquals("/input.jsp", forward.getPath());
        assertEquals(node, form.getNodeId());

        form.setForward("/tc/datacenter/list.do");
        forward = action.execute(WebFixture.mapping(null), form,
                WebFixture.request(session, "pageId", PAGE, "nodeId", node, "save", "Save"), WebFixture.response());
        assertEquals("/datacenter/list.do", forward.getPath());
        assertNull(WebFixture.errors(session));

        forward = action.execute(WebFixture.mapping(null), new BaseForm(),
                WebFixture.request(session, "pageId", PAGE, "nodeId", node, "actionId", "delete"), WebFixture.response());
        assertEquals(WebFixture.REFERER, forward.getPath());
        assertNull(UCFactory.newUserInterfaceUC().findDeviceModel(id));
    }

    @Test
    public void deleteFromARequestWithoutRefererGoesHome() throws Exception {
        HttpSession session = WebFixture.session("s2");
        WebFixture.signIn(session, new User("admin"), null);
        int id = UCFactory.newUserInterfaceUC().createDeviceModel(new DeviceModel(-1, "model to delete", 0));
        HttpServletRequest request = WebFixture.request(session, "pageId", PAGE, "nodeId", "deviceModel_" + id + "_", "actionId", "delete");
        // the same request, but the browser sent no referer
        HttpServletRequest noReferer = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (proxy, m, a) -> "getHeader".equals(m.getName()) ? null : m.invoke(request, a));

        ActionForward forward = new DeviceAction().execute(WebFixture.mapping(null), new BaseForm(), noReferer,
                WebFixture.response());
        assertEquals("/", forward.getPath());
        assertTrue(forward.getRedirect());
        assertNull(UCFactory.newUserInterfaceUC().findDeviceModel(id));
    }
}
