package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents collection of DpServers forming a Pool.
 * A pool without DCM pool id is a new one.
 */
public class DpPool {
	public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
    
    private Integer dcmPoolId;
	private String name;
	private int minSize;
    private String id;
    
	private List servers = new ArrayList();
	private DpServerTemplate serverTemplate;

	public Integer getDcmPoolId() {
		return dcmPoolId;
	}
	
	/**
	 * A null dcmPoolId marks the pool as new (see isNew). The id takes the form "pool-5".
	 */
	public DpPool(Integer dcmPoolId) {
		this.dcmPoolId = dcmPoolId;
        this.id = createPoolId();
    }
    
    private String createPoolId() {
        return new StringBuffer()
            .append("pool-")
            .append(IdGeneratorEmulator.getNextId())
            .toString();
    }
	
	public void setDcmPoolId(Integer dcmPoolId) {
		this.dcmPoolId = dcmPoolId;
	}
	
	public boolean isNew() {
		return dcmPoolId == null;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public void addServers(List dpServers) {
		servers.addAll(dpServers);
	}

	/**
	 * Returns the live list, so changes made through it affect canBeCreated.
	 */
	public List getServers() {
		return servers;
	}
	
	public int getMinSize() {
		return minSize;
	}
	
	/**
	 * Pool can be created only if number of members
	 * is exactly same as minimal pool size
	 * @return true if this pool can be created
	 */
	public boolean canBeCreated() {
		// Only an exact match counts: with minSize 3, both two and four servers give false.
		// minSize defaults to 0, so an empty pool whose minimum was never set counts as creatable.
		return servers.size() == minSize;
	}
	
	public void setServerTemplate(DpServerTemplate serverTemplate) {
		this.serverTemplate = serverTemplate;
	}

	public DpServerTemplate getServerTemplate() {
		return serverTemplate;
	}

    public String getId() {
        return id;
    }
}
