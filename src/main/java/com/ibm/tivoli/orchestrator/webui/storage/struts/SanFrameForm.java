/*
 * Form bean for the SAN frame page that adds only an ANSI T10 id string; the id, name, locale,
 * locale list and action id accessors SanFrameAction calls are inherited from BaseForm.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class SanFrameForm extends BaseForm
{	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String STORAGE_ALLOCATION_POOL_FORM = "sanFrameForm";
    
    public static final int NULL_ID = -1;

    private String ansiT10Id;

    public SanFrameForm()
    {
        super();
    }

    public String getAnsiT10Id()
    {
        return this.ansiT10Id;
    }

    public void setAnsiT10Id(String ansiT10Id)
    {
        this.ansiT10Id = ansiT10Id;
    }

}
