/*
 * Renders a wizard frame for the WizardForm stored in the session under the bean name: a column of
 * localized step labels, the current step's page included beside it, and a footer with back, next
 * and finish buttons plus a hidden node id. The labels, read until the first missing key, also set
 * the step count that decides which buttons are disabled. The buttons are drawn by driving
 * ButtonBoxTag and FormButtonTag by hand on this tag's page context. If the request isn't HTTP or
 * the attribute isn't a WizardForm, nothing is written; the body is always skipped.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.ibm.tivoli.orchestrator.webui.struts.WizardForm;
import com.quasavio.kanaha.webui.JavaScriptHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class WizardTag extends BaseTag {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Private
	private String bean = null;

	/**
	 * <p>Constructor </p>
	 * 
	 */
	public WizardTag() {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try {
			ServletRequest request = pageContext.getRequest();
			if (request instanceof HttpServletRequest) {
				HttpServletRequest httpRequest = (HttpServletRequest)request;
				// getSession() creates a session if none exists yet.
				Object o = httpRequest.getSession().getAttribute(bean);
				if (o instanceof WizardForm) {
					WizardForm wizardForm = (WizardForm)o;
					int step = wizardForm.getWizardStep();
					JspWriter out = pageContext.getOut();

					out.print("<TABLE CLASS=\"wizardContainer\" CELLSPACING=1>");
					out.print("<TR><TD CLASS=\"wizardBg\">");
						out.print("<TABLE CELLPADDING=0 CELLSPACING=0 WIDTH=\"100%\" BORDER=0>");
						out.print("<TR>");
							out.print("<TD CLASS=\"wizardSteps\">");
							// Declared outside the block because after the loop it holds the
							// number of steps, which the button states below depend on.
							int i;
							{
								// With id setup the keys are wizard.setup.step.0,
								// wizard.setup.step.1 and so on.
								String prefix = (id==null?"wizard":"wizard."+id) + ".step.";
								String label;
								
								for(i=0; (label = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), prefix+i))!=null; i++){
									out.print("<DIV CLASS=\"");
										// With step 1, label 0 is available, label 1 is current
										// and label 2 is not available.
										out.print(i==step?"wizardStepCurrent":i<step?"wizardStepAvailable":"wizardStepNotAvailable");
									out.print("\">");
									out.print(label);
									out.print("</DIV>");
								}
							}
							out.print("</TD>");
							out.print("<TD CLASS=\"wizardBody\">");
								// PageContext.include flushes out first, so the included page's
								// output lands inside this cell.
								pageContext.include(wizardForm.getWizardPath());
							out.print("</TD>");
						out.print("</TR>");
						out.print("</TABLE>");
					out.print("</TD></TR>");
					out.print("<TR>");
						out.print("<TD CLASS=\"wizardFooter\">");
							ButtonBoxTag buttonBox = new ButtonBoxTag();
							buttonBox.setPageContext(pageContext);
							buttonBox.setCount(3);
							// The box's start must come before the buttons and its doEndTag after
							// them; the count of 3 matches the three buttons.
							buttonBox.doStartTag();
							
								FormButtonTag button = new FormButtonTag();
								button.setPageContext(pageContext);
								button.setLabel("back");button.setName("back");button.setDisabled(step==0);
								button.doStartTag();
								
								button = new FormButtonTag();
								button.setPageContext(pageContext);
								button.setLabel("next");button.setName("next");button.setDisabled(step==i-1);
								button.doStartTag();
								
								button = new FormButtonTag();
								button.setPageContext(pageContext);
								// Finish is submitted under the name next and enabled only on the
								// last step; with 3 steps, step 1 enables back and next and
								// disables finish, while step 2 disables next and enables finish.
								button.setLabel("finish");button.setName("next");button.setDisabled(step<i-1);
								button.doStartTag();
								
							buttonBox.doEndTag();
					    	// The hidden field name nodeId is written literally here
					    	out.print("<INPUT TYPE=HIDDEN NAME=\"nodeId\" VALUE=\"");out.print(JavaScriptHelper.htmlEscape(String.valueOf(wizardForm.getNodeId())));out.print("\">");
						out.print("</TD>");
					out.print("</TR></TABLE>");
				}
			}
			return SKIP_BODY;
		} catch (IOException e) {
			// Both exception types are rethrown as JspTagException carrying only the message.
			throw new JspTagException(e.getMessage());
		} catch (ServletException e) {
			throw new JspTagException(e.getMessage());
		}
	}

	/**
	 * @param bean
	 */
	public void setBean(String bean) {
		this.bean = bean;
	}

}
