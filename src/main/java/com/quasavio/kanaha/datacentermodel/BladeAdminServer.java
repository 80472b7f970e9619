package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Represents a blade chassis admin server. It holds no state beyond its DcmObject fields.
 */
public class BladeAdminServer extends ManagedSystem {

	public BladeAdminServer() {
	}

	/**
	 * The type is always DcmObjectType.BLADE_ADMIN_SERVER.
	 */
	public BladeAdminServer(int id, Date lockedUntil, String name) {
		super(id, DcmObjectType.BLADE_ADMIN_SERVER, lockedUntil, name);
	}
}
