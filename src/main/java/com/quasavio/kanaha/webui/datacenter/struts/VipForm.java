/*
 * Holds the VIP page fields that VipAction reads and writes: the values for a new virtual IP, the
 * selected server ids, the load balancer and destination VIP ids, and the cluster and pool filters
 * for the server list. Id fields start at NULL_ID (-1), which VipAction treats as not given, and
 * ports start at 0. The constants supply the protocol, weight and connection limit that VipAction
 * passes when it adds servers and real IPs.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * ActionForm for VIP. 
 */
public class VipForm extends BaseForm {

	/** Copyright */
	public static final String IBM_COPYRIGHT =  "Licensed Materials - Property of IBM\n" +
												"5724-F75\n" +
												"(C) Copyright IBM Corp.  2003, 2004\n" +
												"All Rights Reserved\n" +
												"US Government Users Restricted Rights -" + 
												"Use, duplication or \n" +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected String vip = null;
	/**
	 * Ids of the selected servers as strings; VipAction parses each with new Integer.
	 */
	protected String[] checkbox = null;
	protected int[] servers;
	/**
	 * At -1, filterServers applies no cluster filter.
	 */
	private int filterClusterId = -1;
	/**
	 * At -1, filterServers applies no pool filter; otherwise only non-dedicated servers in this
	 * pool pass.
	 */
	private int poolID = -1;
	/**
	 * VipAction.perform overwrites this with its resolved id on every request.
	 */
	private int loadBalancerId = -1;
    private int vipId = -1;
	private String vipName = "";
	private String virtualIpAddress = null;
	/**
	 * At -1, the new virtual IP is created with a null cluster.
	 */
	private int clusterId = -1;
	private int defaultOutputTcpPort = 0;
	private int inTcpPortFirst = 0;
	private int inTcpPortLast = 0;
	/**
	 * At -1, addRealIPToVirtualIP submits nothing.
	 */
	private int destinationVIPId = -1;
	private String balancingAlgorithm = null;

	/**
	 * Sentinel for "no id" that VipAction compares against throughout.
	 */
	public static final int NULL_ID = -1;
	public static final String PROTOCOL = "TCP";
	/**
	 * Evaluates to 1.0.
	 */
	public static final double WEIGHT = new Integer(1).doubleValue();
	/**
	 * Connection limit passed for each server or real IP that is added.
	 */
	public static final int MAX_CONNECTIONS = 1000;
	
		/**
		 * @param s
		 */
		public void setVip(String s) {
			vip = s;
		}
	
		/**
		 * @return string
		 */
		public String getVip() {
			return vip;
		}
	
		/**
		 * @param s
		 */
		public void setCheckbox(String[] s) {
			// Stores the array reference as given.
			checkbox = s;
		}
	
		/**
		 * @return string[]
		 */
		public String[] getCheckbox() {
			return checkbox;
		}

		/**
		 * Set the Pool ID
		 * @param newPoolID The Pool to set
		 */
		public void setPoolID(int newPoolID) {
			// The value is compared against a server's pool id in filterServers.
			poolID = newPoolID;
		}

		/**
		 * Get the Pool ID
		 * @return The Pool
		 */
		public int getPoolID() {
			return poolID;
		}		
		
		public void setVipName(String string) {
            vipName = string;
        }
		public String getVipName() {
            return vipName;
        }

		public int getVipId() {
            return vipId;
        }
        public void setVipId(int value) {
            vipId = value;
        }
        
        public int getLoadBalancerId() {
            return loadBalancerId;
        }
        public void setLoadBalancerId(int value) {
            // Set by VipAction before any branch reads it back.
            loadBalancerId = value;
        }
        
        public int getDefaultOutputTcpPort() {
            return defaultOutputTcpPort;
        }
        public void setDefaultOutputTcpPort(int value) {
            defaultOutputTcpPort = value;
        }
        
        public int getInTcpPortFirst() {
            return inTcpPortFirst;
        }
        public void setInTcpPortFirst(int value) {
            inTcpPortFirst = value;
        }
        
        public int getInTcpPortLast() {
            return inTcpPortLast;
        }
        public void setInTcpPortLast(int value) {
            inTcpPortLast = value;
        }
		
        public String getVirtualIpAddress() {
            return virtualIpAddress;
        }
        public void setVirtualIpAddress(String value) {
            virtualIpAddress = value;
        }
        
        public int getClusterId() {
            return clusterId;
        }
        public void setClusterId(int value) {
            clusterId =  value;
        }
		
		public String getBalancingAlgorithm() {
            return balancingAlgorithm;
        }
        public void setBalancingAlgorithm(String value) {
            balancingAlgorithm =  value;
        }
		
		//  serverClusterId filter field.
		public int getFilterClusterId() {
			return filterClusterId;
		}
		public void setFilterClusterId( int value ) {
			// The value is compared against a server's cluster id in filterServers.
			filterClusterId = value;
		}
		
        /**
         * @return Returns the destinationVIPId.
         */
        public int getDestinationVIPId() {
            return destinationVIPId;
        }
        /**
         * @param value The destinationVIPId to set.
         */
        public void setDestinationVIPId(int value) {
            // Read by the addRealIPToVirtualIP branch of VipAction.
            this.destinationVIPId = value;
        }
}
