/*
 * Resolves a host name to its textual IP address and turns any lookup failure into a
 * DeploymentException carrying the host name and the failure's class name.
 */
package com.quasavio.kanaha.de.javaplugin;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.net.InetAddress;

public class Helper {
	
	public static String getIpAddressByName(String hostName) throws DeploymentException {
		String ipAddress = null;
		try {
			// A null or empty name resolves to the loopback address rather than failing, and a
			// literal IP is returned without a lookup.
			InetAddress machine = InetAddress.getByName(hostName);
			ipAddress = machine.getHostAddress();
		} catch (Exception e) {
			String[] info = new String[]{hostName, e.getClass().getName()};
			DeploymentException ex = new DeploymentException(ErrorCode.COPJEE039EdeInvalidArgument, info, e);
			throw ex;
		}

		return ipAddress;
	}
}
