/*
 * Writes a driver item's content stream to a local file on install and deletes that file on
 * uninstall, with the target path taken from the "dest.path" parameter. Install creates missing
 * parent directories and refuses to replace an existing file unless the static overwrite flag, set
 * through setOptions, is on. It then copies the stream in 4096-byte blocks and can run chmod with
 * the "chmod" parameter. I/O failures are held until the output stream is closed and then rethrown
 * as one TCDriverManagerException.
 */
package com.quasavio.kanaha.tcdrivermanager.action;

import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.ShellCommandException;
import com.quasavio.kanaha.util.ShellCommandHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.TimeOutException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 *  Class to manage Copy File actions
 */
public class CopyFileActions extends AbstractDriverItemActions {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
												+ "5724-F75\n"
												+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
												+ "All Rights Reserved\n"
												+ "US Government Users Restricted Rights -"
												+ "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";
												

	private static Logger log = Logger.getLogger(CopyFileActions.class.getName());

	/**
	 * return type
	 */
	public String getType() {
		return DriverItemActions.COPY_FILE;
	}

	/**
	 * Implements install for Copy File
	 */
	public String install(
		DatabaseHelper dbHelper,
		InputStream itemDefinition,
		Properties parameters,
		TCDriver tcdriver)
		throws TCDriverManagerException {
		String destPath = parameters.getProperty("dest.path");
		// The destination is mandatory; the error names both the missing parameter and this
		// handler.
		if (destPath == null) {
			throw new TCDriverManagerException(
				ErrorCode.COPTDM153EtdmMissingDriverItemParameter,
				new String[] { "dest.path" , "CopyFileActions"});
		}

		Exception exceptionCaught = null;
		FileOutputStream outputStream = null;
		try {
			File dest = new File(destPath);
			File parent = dest.getParentFile();
			// A bare file name has no parent, so the null check skips directory creation in that
			// case.
			if (parent != null && !parent.exists()) {
				log.info("creating directory '" + parent.getPath() + "'.");
				parent.mkdirs();
			}
			if (!dest.exists()) {
				log.info("creating file '" + destPath + "'.");
				dest.createNewFile();
			} else {
				// overwrite is static in the base class, so its value comes from the latest
				// setOptions call on any handler, not only on this instance.
				if (!overwrite) {
					log.error("Overwriting file '" + destPath + "'.");
					throw new TCDriverManagerException(
						ErrorCode.COPTDM184EOverwriteFilesNotAllowed,
						destPath);
				} else {
					log.warn("Overwriting file '" + destPath + "'.");
				}
			}
			// FileOutputStream truncates the file, so an allowed overwrite replaces the old
			// content entirely.
			outputStream = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int read;
			log.info("copying data to file '" + destPath + "'.");
			// read returns the count of bytes filled, which can be under 4096 on the last block,
			// so only that many are written; -1 ends the copy at end of stream.
			while ((read = itemDefinition.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}

			// Apply CHMOD to the file
			String chmodProperty = parameters.getProperty("chmod");
			// A TimeOutException or ShellCommandException from chmod is only logged; the copied
			// file stays and install still returns normally.
			if (chmodProperty != null) {
			    try {
	                String command = "chmod " + chmodProperty + " " + PathHelper.onlyForwardSlash(destPath);
	    
	                ShellCommandHelper shellCommand = new ShellCommandHelper(command, 120 * 1000);
	                shellCommand.execute();
			    } catch (TimeOutException toe) {
			        log.error(toe.getLogString());
			    } catch (ShellCommandException sce) {
			        log.error(sce.getLogString());
			    }
			}
		} catch (FileNotFoundException e) {
			// Held rather than thrown so the finally block closes the stream first; the wrap
			// happens after it.
			exceptionCaught = e;
		} catch (IOException e) {
			exceptionCaught = e;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					// ignore
					log.debug("Ignored exception:" + e);
				}
			}
		}

		if (exceptionCaught != null) {
			throw new TCDriverManagerException(
				ErrorCode.COPCOM140EunexpectedKanahaException,
				exceptionCaught.getMessage(),
				exceptionCaught);
		}
        
        // return value: no information to return
        return null;
	}

	/**
	 * Implements uninstall action for copy file 
	 */
	public void uninstall(
		DatabaseHelper dbHelper,
		InputStream itemDefinition,
		Properties parameters)
		throws TCDriverManagerException {
		String destPath = parameters.getProperty("dest.path");
		if (destPath == null) {
			throw new TCDriverManagerException(
				ErrorCode.COPTDM153EtdmMissingDriverItemParameter,
				new String[] { "dest.path" , "CopyFileActions"});
		}
		File dest = new File(destPath);
		// File.delete returns false for a missing file as well as for a failed delete, and either
		// case is only logged, so uninstall raises no error here.
		if (dest.delete()) {
			log.info("Successfully deleted file '" + destPath + "'.");
		} else {
			log.info("Unable to delete file '" + destPath + "'.");
		}
	}

}
