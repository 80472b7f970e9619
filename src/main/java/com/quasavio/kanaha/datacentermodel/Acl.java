package com.quasavio.kanaha.datacentermodel;

/**
 * An access control list: a DcmObject holding access rules, applied to network interfaces through
 * AclNetworkInterface.
 */
public class Acl extends DcmObject {

	public Acl() {
	}

	public Acl(int id, String name) {
		super(id, DcmObjectType.ACL, null, name);
	}
}
