package com.ibm.tivoli.orchestrator.webui.taglib;

import com.quasavio.kanaha.webui.JavaScriptHelper;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the tag library's tags: the style class a tag may be given, the Location of the current
 * request and the context path, both set with the page context, and helpers writing attributes and
 * images.
 */
public class BaseTag extends BodyTagSupport {

    /** The CSS class [Default: <code>null</code>]. */
    protected String styleClass = null;

    /** The location of the current request. */
    protected Location location = null;

    /** The context path of the web application. */
    protected String contextPath = "";

    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
        if (pageContext != null) {
            location = Location.get(pageContext.getRequest());
            if (pageContext.getRequest() instanceof HttpServletRequest) {
                contextPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
            }
        }
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    /**
     * Writes <code> NAME="value"</code>, the value HTML-escaped; nothing when the value is null.
     */
    protected void printAttribute(JspWriter out, String name, String value) throws IOException {
        if (value != null) {
            out.print(' ');
            out.print(name);
            out.print("=\"");
            out.print(JavaScriptHelper.htmlEscape(value));
            out.print('"');
        }
    }

    /**
     * Writes the IMG tag of images/&lt;src&gt;.gif under the context path, with its alternate text
     * and, when given, its id.
     */
    protected void printImageTag(JspWriter out, String src, String alt, String id) throws IOException {
        printImageTag(out, src, alt, id, 0);
    }

    /**
     * As above, with hspace pixels of space left and right of the image (none when 0).
     */
    protected void printImageTag(JspWriter out, String src, String alt, String id, int hspace) throws IOException {
        out.print("<IMG SRC=\"");
        out.print(contextPath);
        out.print("/images/");
        out.print(src);
        out.print(".gif\" BORDER=0 ALIGN=TOP");
        if (hspace > 0) {
            out.print(" HSPACE=");
            out.print(hspace);
        }
        printAttribute(out, "ID", id);
        printAttribute(out, "ALT", alt == null ? "" : alt);
        printAttribute(out, "TITLE", alt);
        out.print('>');
    }

    public void release() {
        super.release();
        styleClass = null;
        location = null;
        contextPath = "";
    }
}
