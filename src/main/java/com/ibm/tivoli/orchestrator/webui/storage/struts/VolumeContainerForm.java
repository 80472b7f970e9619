/*
 * Carries the volume container page's values between requests: the owning volume manager, a server
 * id, the server chosen for a new access grant and a collection of access servers. The id and name
 * are reached through inherited accessors.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class VolumeContainerForm extends BaseForm {
    public static final String IBM_COPYRIGHT = 
	        "Licensed Materials - Property of IBM\n"
	      + "5724-F75\n"
	      + "(C) Copyright IBM Corp.  2003, 2004\n"
	      + "All Rights Reserved\n"
	      + "US Government Users Restricted Rights -"
	      + "Use, duplication or \n"
	      + "disclosure restricted by GSA ADP Schedule "
	      + "Contract with IBM Corp.";
	

    /**
     * -1, used by VolumeContainerAction.insert as the id of a container that has not yet been
     * created.
     */
    public static final int    NULL_ID = -1;
    public static final String VOLUME_CONTAINER_FORM =
                               "volumeContainerForm";

    private int serverId;
    /**
     * Read by insert to build the container and by formToObject to find the server whose
     * containers are checked for a name clash.
     */
    private int volumeManagerId;
    /**
     * Read by addServerAcces, which acts only when the value is greater than zero.
     */
    private int accessServerId;
    /**
     * A raw Collection, stored and returned by reference with no copy.
     */
    private Collection accessServers;

    public int getVolumeManagerId() {
        return volumeManagerId;
    }
    
    public void setVolumeManagerId(int id) {
        volumeManagerId = id;
    }

    public int getServerId() {
        return serverId;
    }
    
    public void setServerId(int id) {
    	serverId = id;
    }

	public int getAccessServerId() {
		return accessServerId;
	}

	public Collection getAccessServers() {
		return accessServers;
	}

	public void setAccessServerId(int id) {
		accessServerId = id;
	}
    
	public void setAccessServers(Collection servers) {
    	accessServers = servers;
    }

}
