/*
 * Reads the release level of a remote system. An OS400Access helper logs the parameters to the
 * given file and builds an AS400 object, which is asked for its packed VRM value; that value is
 * then formatted as a V/R/M string. Failures are returned as an "Error message: ..." string
 * instead of being thrown, and services are disconnected in finally.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import java.io.IOException;

/** 
 * Reads the i5/OS release (VRM) of a remote system and returns it as a
 * string of the form <code>VvRrMm</code>.
 */
public class GetI5OSInfo {

	public static final String COPYRIGHT_CONST = Copyright.COPYRIGHT;

	public static String getVRM(String systemName, String username, String password, String logFilePath)
	{
		OS400Access os400common = null;
		AS400 targetiSeries = null;
		int vrm = 0;
		StringBuffer buf;
		String releaseStr;

		try
		{
			// The class is passed so startUp can log the location of the code it was loaded from.
			os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.GetI5OSInfo"));
			os400common.startUp(logFilePath);
			os400common.log("Method: getVRM()");
			os400common.log("Parms:");
			os400common.log("  System name: " + systemName);
			os400common.log("  User name:   " + username);
			os400common.log("  Log path:    " + logFilePath);

			targetiSeries = os400common.prepareConnection(systemName, username, password);

			// Use the AS400 object's "getVRM" method, and check the results

			try {
				os400common.log("Getting i5OS VRM...");
				vrm = targetiSeries.getVRM();
			}
			catch(AS400SecurityException e) {
				os400common.logError("**** Error calling GetI5OSInfo.getVRM(): " + e.getMessage(), e);
				throw e;
			}
			catch(IOException e) {
				os400common.log("Error calling getVRM(): " + e.getMessage());
				throw e;
			}
			
			buf = new StringBuffer(6);
			// Each field is masked from the packed int, e.g. vrm 0x00050400 gives 5, 4 and 0, so
			// "V5R4M0".
			buf.append('V'); buf.append( (0xFFFF & (vrm>>16)) );
			buf.append('R'); buf.append( (0xFF & (vrm>> 8)) );
			buf.append('M'); buf.append( (0xFF &  vrm) );
			
			releaseStr = buf.toString();
			os400common.log("i5OS release : " + releaseStr);
			return releaseStr;
		}
		catch(Throwable e)
		{
			// Exceptions rethrown by the inner catches end up here too.
			return "Error message: " + e.getMessage();
		}
		finally
		{
			if (targetiSeries != null) {
				try {
					targetiSeries.disconnectAllServices();
				}
				catch(Exception e) {
					// A logging failure is swallowed so nothing escapes the finally block.
					try { os400common.logError("Could not disconnect from OS/400 service! ", e); } catch(Exception loge) {}
				}
			}
		}
	}
}
