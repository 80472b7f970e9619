package com.quasavio.kanaha.datacentermodel;

/**
 * Links an interface id to a vip id, with the port, protocol, weight and connection limit to use
 * for that pair.
 */
public class RealIp extends DcmObject {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int     ifaceId;
    private int     port;
    private double  weight;
    private int     maxcon;
    private int     vipId;
    private String     protocol;

	/**
	 * Sets only the object type. The other fields keep their defaults (0, 0.0 or null) until
	 * setters run.
	 */
	public RealIp(){
        setObjectType(DcmObjectType.REAL_IP);
	}



    public RealIp(int id, int vipId, int ifaceId, int port, String protocol,
            double weight, int maxConnections) {
        // The object type is fixed to REAL_IP, the same as in the no-arg constructor. The two
        // trailing arguments are always null here.
        super(id, DcmObjectType.REAL_IP, null, null);
        this.vipId = vipId;
        this.ifaceId = ifaceId;
        this.port = port;
        this.protocol = protocol;
        this.weight = weight;
        // The maxConnections argument is kept in the field named maxcon, which getMaxcon and
        // setMaxcon read and write.
        this.maxcon = maxConnections;
    }

    /**
     * @return Returns the ifaceId.
     */
    public int getIfaceId() {
        return ifaceId;
    }

    /**
     * @return Returns the maxcon.
     */
    public int getMaxcon() {
        return maxcon;
    }

    /**
     * @return Returns the port.
     */
    public int getPort() {
        return port;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @return Returns the vipId.
     */
    public int getVipId() {
        return vipId;
    }

    /**
     * @return Returns the weight.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @param ifaceId The ifaceId to set.
     */
    public void setIfaceId(int ifaceId) {
        this.ifaceId = ifaceId;
    }

    /**
     * @param maxcon The maxcon to set.
     */
    public void setMaxcon(int maxcon) {
        this.maxcon = maxcon;
    }

    /**
     * @param port The port to set.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @param protocol The protocol to set.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @param vipId
     *            The vipId to set.
     */
    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    /**
     * @param weight The weight to set.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

}
