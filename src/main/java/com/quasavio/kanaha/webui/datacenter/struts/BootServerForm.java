/*
 * Struts form bean for a boot server that declares no fields, so name accessors such as getName
 * come from BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Struts form bean for a Boot Server.
 */
public class BootServerForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * Public form-name constant with the value "bootServerForm".
     */
    public static final String BOOT_SERVER_FORM = "bootServerForm";

}
