package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Maps an ACL onto a network interface. The type says how the ACL applies to the interface (the
 * import and export keep it as a number; the switch drivers treat 2 as outbound) and enabled whether
 * the mapping is active.
 */
public class AclNetworkInterface implements Serializable {

	private int aclId;
	private int networkInterfaceId;
	private int type;
	private boolean enabled;

	public AclNetworkInterface() {
	}

	public AclNetworkInterface(int aclId, int networkInterfaceId, int type, boolean enabled) {
		this.aclId = aclId;
		this.networkInterfaceId = networkInterfaceId;
		this.type = type;
		this.enabled = enabled;
	}

	public int getAclId() {
		return aclId;
	}

	public void setAclId(int aclId) {
		this.aclId = aclId;
	}

	public int getNetworkInterfaceId() {
		return networkInterfaceId;
	}

	public void setNetworkInterfaceId(int networkInterfaceId) {
		this.networkInterfaceId = networkInterfaceId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
