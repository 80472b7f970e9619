package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.webui.JavaScriptHelper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <p>
 * Prints a localized message from the Forms bundle, formatted with the
 * given arguments and escaped according to the escaping mode.
 * </p>
 */
public class TextTag extends BaseTag {

	// Private
	private Object[] args = null;

	// Public
	public static final String ESCAPING_HTML = "html";
	public static final String ESCAPING_JAVASCRIPT = "javascript";
	public static final String ESCAPING_NONE = "none";
	private String escaping = ESCAPING_HTML;

	/**
	 * <p>Constructor </p>
	 * 
	 */
	public TextTag() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			//	get the string from the resources
			String text = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), id, args);
			if (ESCAPING_HTML.equals(escaping)) {
				text = JavaScriptHelper.htmlEscape(text);
			} else if (ESCAPING_JAVASCRIPT.equals(escaping)) {
				text = JavaScriptHelper.escape(text);
			}
			//	print the result out
			pageContext.getOut().print(text);
			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.getMessage());
		}
	}

	// ---------------------------------------------------------- Parameters
	// handling

	private void setArg(int i, Object value) {
		if (args == null || args.length <= i) {
			Object old[] = args;
			args = new Object[i + 1];
			if (old != null) {
				System.arraycopy(old, 0, args, 0, old.length);
			}
		}
		args[i] = value;
	}

	public void setArg0(Object o) {
		setArg(0, o);
	}

	public void setArg1(Object o) {
		setArg(1, o);
	}

	public void setArg2(Object o) {
		setArg(2, o);
	}

	public void setArg3(Object o) {
		setArg(3, o);
	}

	public void setArgs(Object[] values) {
		args = values;
	}

	public void setEscaping(String escaping) {
		this.escaping = escaping;
	}

}
