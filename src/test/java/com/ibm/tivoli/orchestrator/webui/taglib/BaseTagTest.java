package com.ibm.tivoli.orchestrator.webui.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

/**
 * Tags printing into a page of the web application /tc.
 */
public class BaseTagTest {

    @Test
    public void anImageIsPrintedUnderTheContextPathWithItsSpacing() throws Exception {
        StringBuilder out = new StringBuilder();
        ImgTag tag = new ImgTag();
        tag.setPageContext(WebFixture.page(WebFixture.request(WebFixture.session("s1")), out));
        tag.setSrc("base/tree_root");
        tag.setAlt("");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());
        assertEquals("<IMG SRC=\"/tc/images/base/tree_root.gif\" BORDER=0 ALIGN=TOP HSPACE=2 ALT=\"\" TITLE=\"\">", out.toString());
    }

    @Test
    public void aTableHandlerTheContainerUsesAgainStillShowsItsRows() throws Exception {
        StringBuilder out = new StringBuilder();
        PageContext page = WebFixture.page(WebFixture.request(WebFixture.session("s3")), out);
        TableTag tag = new TableTag();
        tag.setPageContext(page);
        tag.setBean("row");
        for (int table = 1; table <= 2; table++) {
            out.setLength(0);
            tag.setCollection(new String[] { "a", "b" });
            // as the container runs it: the body goes to the page only when included, a buffered
            // body stays with the tag
            int start = tag.doStartTag();
            if (start != Tag.SKIP_BODY) {
                do {
                    if (start == Tag.EVAL_BODY_INCLUDE) {
                        out.append("<TR>").append(page.getAttribute("row")).append("</TR>");
                    }
                } while (tag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
            }
            tag.doEndTag();
            assertEquals("table " + table, "<TABLE CLASS=\"boxedTable\" CELLSPACING=1><TR>a</TR><TR>b</TR></TABLE>", out.toString());
        }
    }

    @Test
    public void aLinkLeadsToTheObjectsPageOfTheSignedInUsersConfiguration() throws Exception {
        TestDcmDatabase.open();
        int id = UCFactory.newUserInterfaceUC().createDeviceModel(new DeviceModel(-1, "model <1>", 0));
        HttpSession session = WebFixture.session("s2");
        WebFixture.signIn(session, new User("admin"), null);
        HttpServletRequest request = WebFixture.request(session, "pageId", "device-model-properties");
        StringBuilder out = new StringBuilder();
        LinkTag tag = new LinkTag();
        tag.setPageContext(WebFixture.page(request, out));
        tag.setObject(UCFactory.newUserInterfaceUC().findDeviceModel(id));
        tag.doStartTag();
        assertTrue(out.toString(), out.toString().startsWith(
                "<A HREF=\"/tc/datacenter/deviceModel.do?pageId=device-model-properties&actionId=view&nodeId=deviceModel_" + id + "_\""));
        assertTrue(out.toString(), out.toString().endsWith("model &lt;1&gt;</A>"));
    }
}
