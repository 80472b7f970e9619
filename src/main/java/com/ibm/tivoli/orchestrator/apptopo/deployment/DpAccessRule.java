package com.ibm.tivoli.orchestrator.apptopo.deployment;

/**
 * A rule between a source and a destination subnet, with a protocol and a port range on each side.
 * Ports stay 0 and the protocol null until set; nothing here checks that a first port is at most
 * its last.
 */
public class DpAccessRule {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String protocol;
    
    private DpSubnet source;
    private DpSubnet destination;

    private int sourceFirstPort;
    private int sourceLastPort;

    private int destFirstPort;
    private int destLastPort;
    

    /**
     * Source and destination are fixed here; there are no setters for them.
     */
    public DpAccessRule(DpSubnet source, DpSubnet destination) {
        super();
        this.source = source;
        this.destination = destination;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }
    /**
     * @param protocol The protocol to set.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    

    /**
     * @return Returns the sourceFirstPort.
     */
    public int getSourceFirstPort() {
        return sourceFirstPort;
    }
    /**
     * @param sourceFirstPort The sourceFirstPort to set.
     */
    public void setSourceFirstPort(int sourceFirstPort) {
        this.sourceFirstPort = sourceFirstPort;
    }

    /**
     * @return Returns the sourceLastPort.
     */
    public int getSourceLastPort() {
        return sourceLastPort;
    }
    /**
     * @param sourceLastPort The sourceLastPort to set.
     */
    public void setSourceLastPort(int sourceLastPort) {
        this.sourceLastPort = sourceLastPort;
    }


    /**
     * @return Returns the destFirstPort.
     */
    public int getDestFirstPort() {
        return destFirstPort;
    }
    /**
     * @param destFirstPort The destFirstPort to set.
     */
    public void setDestFirstPort(int destFirstPort) {
        this.destFirstPort = destFirstPort;
    }

    /**
     * @return Returns the destLastPort.
     */
    public int getDestLastPort() {
        return destLastPort;
    }
    /**
     * @param destLastPort The destLastPort to set.
     */
    public void setDestLastPort(int destLastPort) {
        this.destLastPort = destLastPort;
    }
    
    /**
     * @return Returns the source.
     */
    public DpSubnet getSource() {
        return source;
    }

    /**
     * @return Returns the destination.
     */
    public DpSubnet getDestination() {
        return destination;
    }
}
