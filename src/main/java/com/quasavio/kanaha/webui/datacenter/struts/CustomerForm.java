/*
 * Customer form whose name property reads the name field inherited from BaseForm and writes it
 * through BaseForm's setter; USER_FORM holds the string "customerForm".
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class CustomerForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    public static final String USER_FORM = "customerForm";

    public String getName() {
        return name;
    }

    /**
     * Delegates to BaseForm's setter rather than assigning the field directly.
     */
    public void setName(String newName) {
        super.setName(newName);
    }

}
