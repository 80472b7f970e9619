/*
 * Form cast by TerminalServerAction; it adds one public name constant to BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class TerminalServerForm extends BaseForm {

    public static final String TERMINAL_SERVER_FORM = "terminalServerForm";

}
