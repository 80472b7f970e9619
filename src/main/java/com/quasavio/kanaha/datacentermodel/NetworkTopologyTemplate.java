package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * NetworkTopologyTemplate
 *
 */
public class NetworkTopologyTemplate extends DcmObject implements Serializable {
    
    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    private String xml;
    
    /*
     *  No-arg constructor.
     */
    public NetworkTopologyTemplate() {
        // Sets the type, so the no-arg path matches the other two constructors.
        setObjectType(DcmObjectType.NETWORK_TOPOLOGY_TEMPLATE);
    }

    public NetworkTopologyTemplate(int id, String xml) {
        // Passes null for both lockedUntil and name.
        super(id, DcmObjectType.NETWORK_TOPOLOGY_TEMPLATE, null, null);
        this.xml = xml;
    }

    public NetworkTopologyTemplate(int id, String name, String xml) {
        super(id, DcmObjectType.NETWORK_TOPOLOGY_TEMPLATE, null, name);
        this.xml = xml;
    }
    
    /**
     * @return
     */
    public String getXml() {
        return xml;
    }
    
    /**
     * @param xml
     */
    public void setXml(String xml) {
        this.xml = xml;
    }
    
    /**
     * @return the formatted NetworkTopologyTemplate object as a String
     */
    public String toString() {
        // Example output: com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate [id =
        // 5, name = net1, xml = <t/>]. A null name or xml prints as "null", and the whole xml text
        // is included.
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate ["); //$NON-NLS-1$
        buffer.append("id = "); //$NON-NLS-1$
        buffer.append(getId());
        buffer.append(", name = "); //$NON-NLS-1$
        buffer.append(getName());
        buffer.append(", xml = "); //$NON-NLS-1$
        buffer.append(getXml());
        buffer.append("]"); //$NON-NLS-1$
        return buffer.toString();
    }
    
}
