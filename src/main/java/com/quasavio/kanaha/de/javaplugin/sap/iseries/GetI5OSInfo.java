/*
 * Answers four text-returning queries about an IBM i host: the operating-system release level, one
 * system value, the list of operational SCSI communication resources, and the path to an install
 * kernel image. The first three follow one pattern. Each builds an OS400Access logger bound to
 * this class, starts its log at logFilePath, takes an AS400 connection from prepareConnection, and
 * disconnects all services in a finally block, so the connection is dropped on success and on
 * failure. Exceptions come back as prefixed strings instead of being thrown, so callers tell
 * results apart by their leading text. installKernelFromImage opens no connection and only derives
 * a path from its arguments.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.SystemValue;

import java.io.IOException;
import java.util.StringTokenizer;

public class GetI5OSInfo {

	public static final String COPYRIGHT_CONST = "Licensed Materials - Property of Example Corp.\n" +
	"5724-F75\n(C) Copyright Example Corp.  2004\n" +
	"All Rights Reserved\n" + 
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Method to pull the i5OS version-release-modification level from the i5OS settings of the target i5 system.
	 */
	public static String getVRM(String systemName, String username, String password, String logFilePath) {
		//Build i5OS connection object
		OS400Access os400common = null;
		// Stays null until prepareConnection returns, and the finally block checks that before
		// disconnecting. os400common is assigned before it, so whenever a connection exists the
		// logger exists too.
		com.ibm.as400.access.AS400 targetiSeries = null;
		try{
			// Class.forName on this class's own name supplies the Class object the logger is bound
			// to. A failure here reaches the outer Throwable handler and is returned as text.
			os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.GetI5OSInfo"));
			os400common.startUp(logFilePath);
			os400common.log("Method: getVRM()" );
			os400common.log("Parms:");
			os400common.log("  System name: " + systemName);
			os400common.log("  User name:   " + username);
			os400common.log("  Log path:    " + logFilePath);
			targetiSeries = os400common.prepareConnection(systemName, username, password);
			
			//Retrieve system VRM
			int vrm;
			try{
				os400common.log("Getting i5OS VRM...");
				// The host packs version, release and modification into one int. Security and I/O
				// failures are logged and rethrown, so the outer handler turns them into the
				// returned "Error message: ..." text.
				vrm=targetiSeries.getVRM();
			}catch(AS400SecurityException secAccessEx){
				os400common.logError("**** Error calling GetI5OSInfo.getVRM(): " + secAccessEx.getMessage(), secAccessEx);
				throw secAccessEx;
			}catch(IOException ioex){
				os400common.log("Error calling getVRM(): " + ioex.getMessage());
				throw ioex;
			}
			
			//Format the value to return
			StringBuffer buf = new StringBuffer(6);
		   	buf.append('V');
		   	// Bits 16 to 31 hold the version, bits 8 to 15 the release and bits 0 to 7 the
		   	// modification, each appended in decimal. For example, vrm 0x00050400 gives 5, 4 and 0
		   	// and the result "V5R4M0". The buffer grows past its initial capacity of 6 when a part
		   	// has more than one digit.
		   	buf.append((vrm >> 16 ) & 0xffff);
		   	buf.append('R');
		   	buf.append((vrm >> 8 )  & 0xff);
		   	buf.append('M');
		   	buf.append((vrm )       & 0xff);
		   	String releaseStr = buf.toString(); 

			os400common.log("i5OS release : " +releaseStr);
			return releaseStr;
		}catch (Throwable e){
			// Catching Throwable means even failures in logger setup come back as text starting
			// with "Error message: " instead of propagating to the caller.
			return "Error message: " + e.getMessage();
		} finally{
	   		//disconnect from service
	   		if (targetiSeries != null) {
		    	try {
		    		// Runs on every exit once a connection exists, including the successful
		    		// return. A disconnect failure is only logged, and a failure of that logging
		    		// is swallowed, so neither can replace the method's return value.
		    		targetiSeries.disconnectAllServices();
		   		} catch (Exception e){ 
			    	try{
			    	os400common.logError("Could not disconnect from OS/400 service! ", e);
			    	}catch(Exception loge){}
		   		}
		    }
		}
	}
	
	
	/**
	 * This method is used to return the specified System Value.  
	 * @param valKey The string key of the value that you want. See the system value documentation for valid keys.
	 * @return A string formatted as: "0:[value]" on success, otherwise an error message.
	 */
	public static String getSysval(String systemName, String username, String password, String logFilePath, String valKey){
		//Build i5OS connection object
		OS400Access os400common = null;
		com.ibm.as400.access.AS400 i5os = null;
		// Assigned only on the success path. Every failure branch returns its own message, so the
		// return after the finally block always sees a value.
		String retString;
		try{

			os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.GetI5OSInfo"));
			os400common.startUp(logFilePath);
			os400common.log("Method: getSysval()");
			os400common.log("Parms..." +
					          "\r\n                          User:        " + username +
					          "\r\n                          " + "System:      " + systemName +
					          "\r\n                          " + "LogFilePath: " + os400common.logFilePath +
					          "\r\n                          " + "valKey:      " + valKey +
					          "\r\n                          ");
			SystemValue sysvalObj;
			try {
				i5os = os400common.prepareConnection(systemName, username, password);
				// Building the SystemValue shares a try with the connection, so an exception from
				// either step yields "Connection failure: " plus its message.
				sysvalObj = new SystemValue(i5os, valKey);
			} catch(Exception e){
				os400common.logError("Error creating connection: ", e);
				// Returning here still runs the finally block, so a connection made before the
				// SystemValue step failed is still disconnected.
				return "Connection failure: " + e.getMessage();
			}
			
			try{
				// getValue fetches the value from the host, and its toString form is trimmed. A
				// padded value such as "ABC   " therefore returns as "0:ABC".
				String tmpVal = sysvalObj.getValue().toString().trim();
				retString = "0:" + tmpVal;
				os400common.log("  Value = " + tmpVal + 
						        "\r\n                          " +
						        "  Return String = " + retString);
			} catch(Exception e){
				os400common.logError("Error getting the System Value: ", e);
				return "Exception during SystemValue retrieval: " + e.getMessage();
			}
		}catch(Exception e){
			// Reached for failures outside the two inner blocks, such as logger setup.
			return "Failure: " + e.getMessage();
		} finally{
	   		//disconnect from service
	   		if (i5os != null) {
		    	try {
		    		i5os.disconnectAllServices();
		   		} catch (Exception e){ 
			    	try{
			    	os400common.logError("Could not disconnect from OS/400 service! ", e);
			    	}catch(Exception loge){}
		   		}
		    }
		}
		return retString;
	}
	
	/**
	 * Lists the operational SCSI (type 290B) resources. The result starts with "1:" if one of them
	 * is named scsiRes, otherwise with "0:".
	 */
	public static String getResourcesSCSI(String systemName, String username, String password, String logFilePath, String scsiRes, String function){
		//Build i5OS connection object
		OS400Access os400common = null;
		com.ibm.as400.access.AS400 i5os = null;
		// Set when any qualifying resource's name equals scsiRes exactly. It chooses the "1:" or
		// "0:" prefix inserted after the scan.
		boolean match = false;
		
		StringBuffer SCSIList = new StringBuffer("");
		try{

			os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.GetI5OSInfo"));
			os400common.startUp(logFilePath);
			os400common.log("Method: getResourcesSCSI()");
			os400common.log("Parms..." +
					          "\r\n                          User:        " + username +
					          "\r\n                          " + "System:      " + systemName +
					          "\r\n                          " + "LogFilePath: " + os400common.logFilePath +
					          "\r\n                          " + "scsiRes:     " + scsiRes + 
					          "\r\n                          ");
			try {
				i5os = os400common.prepareConnection(systemName, username, password);
			} catch(Exception e){
				os400common.logError("Error creating connection: ", e);
				return "Connection failure: " + e.getMessage();
			}
			
			try{
				HardwareResourceList list = new HardwareResourceList(i5os);
				// Only the top-level communication resources and their direct children are
				// examined; deeper descendants in the tree are not visited.
				HardwareResource[] resources = list.getResources(HardwareResourceList.CATEGORY_CMN);
				// listSep is empty before the first qualifying entry and a comma afterwards, so
				// entries are comma-separated with no leading comma. componentSep likewise puts a
				// colon between the name and adapter parts of one entry.
				String listSep = "",componentSep = "";
				String comma = ",";
				String colon = ":";
				String empty = "";
				
				for (int j = 0; j < resources.length; j++){
					HardwareResource [] children = resources[j].getChildren();
					
					for (int i = 0; i < children.length; i++){
						os400common.log("Child RSC: " + children[i].getName() + ", Type: " + children[i].getTypeNumber() +
		        			", Adapter: " + children[i].getAdapterAddress() + ", Status: " + children[i].getStatus() );
						// The type number is compared untrimmed, so the match needs the exact
						// four-character field "290B". Status goes through getStatus, which maps
						// the host's code to the label.
						if (children[i].getTypeNumber().equals("290B") && children[i].getStatus().equals(HardwareResource.STATUS_OPERATIONAL)){
							SCSIList.append(listSep);
							componentSep = empty;
							// function is searched for substrings, so a value such as
							// "name,adapter" selects both parts. With neither word present, an
							// entry adds nothing but its comma. Example: SC01 and SC02 qualify,
							// function is "name" and scsiRes is "SC02", giving "1:SC01,SC02".
							if ((function.indexOf("name")) >= 0){
								SCSIList.append(children[i].getName());
								componentSep = colon;
							}
							if ((function.indexOf("adapter")) >= 0){
								SCSIList.append(componentSep + children[i].getAdapterAddress());
								componentSep = colon;
							}
							if (children[i].getName().equals(scsiRes)){
								match = true;
							}
							listSep = comma;
						}
					}
				}
				// The prefix is inserted only after the scan; with no qualifying resources the
				// result is just "0:".
				if (match){
					SCSIList.insert(0, "1:");
				} else{
					SCSIList.insert(0, "0:");
				}
				os400common.log("  Return String = " + SCSIList.toString());
			} catch(Exception e){
				os400common.logError("Error getting the System Value: ", e);
				return "Exception during SystemValue retrieval: " + e.getMessage();
			}
		}catch(Exception e){
			return "Failure: " + e.getMessage();
		} finally{
	   		//disconnect from service
	   		if (i5os != null) {
		    	try {
		    		i5os.disconnectAllServices();
		   		} catch (Exception e){ 
			    	try{
			    	os400common.logError("Could not disconnect from OS/400 service! ", e);
			    	}catch(Exception loge){}
		   		}
		    }
		}
		return SCSIList.toString();
	}

	public static String installKernelFromImage(String systemName, String logFilePath, String installSource, String powerArch, String osVer){
		OS400Access os400common = null;
		String systemURL = null;
		// Starts with the "1:" prefix that marks an install host equal to systemName. The mismatch
		// branch replaces it with "0:".
		StringBuffer localPath = new StringBuffer("1:");
		try{
			os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.GetI5OSInfo"));
			os400common.startUp(logFilePath);
			os400common.log("Method: installKernelFromImage()");
			os400common.log("Parms..." +
					          "\r\n                          System:        " + systemName  +
					          "\r\n                          " + "LogFilePath:   " + os400common.logFilePath +
					          "\r\n                          " + "installSource: " + installSource +
					          "\r\n                          " + "powerArch:     " + powerArch +
					          "\r\n                          " + "osVer:         " + osVer +
					          "\r\n                          ");
			
			try{
				StringTokenizer componentsURL = new StringTokenizer(installSource,"/");
				if (componentsURL.hasMoreTokens()){
					componentsURL.nextToken();
				}
				if (componentsURL.hasMoreTokens()){
					systemURL = componentsURL.nextToken();
				}
				while (componentsURL.hasMoreTokens()){
					localPath.append("/" + componentsURL.nextToken());
				}
				// A source with fewer than two tokens leaves systemURL null and is rejected with
				// the format message.
				if (systemURL == null){
					return "SourceRepositoryDir on the Software Stack is malformed. Should be [protocol]://[install-server-ip]/[source-path]";
				}
				// The host comparison is exact and case-sensitive.
				if (!(systemURL.equals(systemName))){
					os400common.log("  systemName " + systemName + " does NOT match URLsystemName: " + systemURL);
					// StringBuffer.replace clamps the end index to the current length, so for a
					// path of up to 1024 characters the whole buffer, prefix included, becomes the
					// fixed directory. osVer is then appended; for example, "V5R4" gives
					// "0:/iseries-pro/installkernels/V5R4".
					localPath.replace(0, 1024, "0:/iseries-pro/installkernels/");
					localPath.append(osVer);
				} else{
					os400common.log("  systemName " + systemName + " matches URLsystemName: " + systemURL);
				}
				// Only the first character of powerArch is checked: a leading '5' appends
				// "/install", anything else appends "/ISERIES64". An empty powerArch throws and
				// returns the exception text. The earlier example with powerArch "5" yields
				// "1:/kernels/v1/install".
				if (powerArch.charAt(0) == '5'){
					localPath.append("/install");
				} else{
					localPath.append("/ISERIES64");
				}
				
				os400common.log("  Return value: " + localPath);
			} catch(Exception e){
				os400common.logError("Error determining installKernel location: ", e);
				return "Exception during installKernelFromImage: " + e.getMessage();
			}
		}catch(Exception e){
			return "Failure: " + e.getMessage();
		}
		return localPath.toString();
	}
}
