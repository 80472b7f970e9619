/*
 * A worker thread that, for one host platform id and one time window, asks a shared
 * ResourceProvisioningHelper for server properties and writes the returned object into slot indx
 * of an array the caller supplies. Each instance writes only its own slot, so several threads can
 * fill one array. The constructor stores its arguments and then calls setUp, which builds a
 * message helper for the JVM default locale; setupNLS can later swap in another bundle and locale.
 * getConn, commit and tearDown wrap a connection obtained from ConnectionManager. Any failure in
 * run is caught and logged, leaving the array slot as it was.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Locale;

public class ResourceProvisioningHostPlatformHelper extends Thread {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
	    + "5724-W78\n" + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Bundle name handed to the logger; it is the same value ResourceProvisioningNLSHelper uses as
     * its default.
     */
    public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    /**
     * The logger is named after the package of ResourceProvisioningHelper, which is this class's
     * own package.
     */
    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
	    rbName);
    String locale = "en_US";
    /**
     * Set by setUp during construction, so run's error path can call it; setupNLS replaces it only
     * for a non-null locale.
     */
    ResourceProvisioningNLSHelper rpnh = null;
    Locale excLocale = null;

    private static String thisName = "RPHelper";

    /**
     * Opened lazily by getConn and reused on later calls; run hands this field to tearDown.
     */
    Connection conn = null;

    ResourceProvisioningServer rps;
    /**
     * Results array shared with the caller; run writes to rpsA[indx] only, and only on success.
     */
    ResourceProvisioningServer rpsA[];
    int indx;
    int hpId;
    String hpName;
    Timestamp start;
    Timestamp end;

    /**
     * Passed unchanged to getServerPropertiesFromPool.
     */
    Hashtable reservedResources;
    ResourceProvisioningHelper helper;

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Construction
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public ResourceProvisioningHostPlatformHelper(int hpId, Timestamp start, Timestamp end, int indx,
	    ResourceProvisioningServer[] rpsA, Hashtable reservedResources,
	    ResourceProvisioningHelper helper) {
    String method = "ResourceProvisioningHostPlatformHelper";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHostPlatformHelper.class, method, "CTJZI1602I", "entering");

	    try {
		// All fields are assigned before setUp runs, so nothing setUp touches depends on
		// constructor order.
		this.hpId = hpId;
		this.rpsA = rpsA;
		this.indx = indx;
		this.start = start;
		this.end = end;
		this.reservedResources = reservedResources;
		this.helper = helper;

		setUp();
	    } finally {
		if (logger.isEnabled(TraceType.EXIT))
		    logger.trace(TraceType.EXIT, ResourceProvisioningHostPlatformHelper.class, method, "CTJZI1602I",
			    "exiting");
	    }
    }

    public void setupNLS(String bundle, Locale locale) {
    String method = "setupNLS";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");

	    // A null locale leaves the current helper and excLocale untouched.
	    if (locale == null)
		return;

	    excLocale = locale;
	    // If bundle is null, the NLS helper keeps its own default bundle name.
	    rpnh = new ResourceProvisioningNLSHelper(bundle, locale);
    
	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    @Override
    public void run() {
	final String method = "run()";

	try {
	    // Arguments go through in the order hpId, true, start, end, false, reservedResources,
	    // null.
	    ResourceProvisioningServer rps = helper.getServerPropertiesFromPool(hpId, true, start, end, false,
		    reservedResources, null);
	    // Runs only when the lookup returns normally; on an exception the slot keeps its previous
	    // value.
	    rpsA[indx] = rps;
	    tearDown(conn);
	} catch (Throwable ex) {
	    {
		// Catching Throwable keeps any error or exception from escaping the thread; its message is
		// logged at ERROR level.
		rpnh.getText("CTJZI1600E", ex.getMessage());
		logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", ex.getMessage());
	    }
	} finally {

	    if (logger.isEnabled(TraceType.EXIT))
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
	}
    }

    protected void setUp() {
    String method = "setUp";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");

	    // The JVM default locale is captured once, at construction time.
	    excLocale = Locale.getDefault();
	    rpnh = new ResourceProvisioningNLSHelper(excLocale);
    
	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    }

    protected Connection getConn() {
    String method = "getConn";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");

	    // The first call opens the connection; later calls return that same object without opening
	    // another.
	    if (conn == null) {
		conn = ConnectionManager.getConnection();
	    }
    
	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");

	    return conn;
    }

    protected void commit(Connection conn) throws SQLException {
    String method = "commit";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
	    try {
		conn.commit();
	    } catch (SQLException sqe) {
		logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", sqe.getMessage());
		// The exception is rethrown after logging, so the caller still sees the failed commit.
		throw sqe;

	    } finally {
		if (logger.isEnabled(TraceType.EXIT))
		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
	    }
    }

    protected void tearDown(Connection conn) {
    String method = "tearDown";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");

	    // The finally block still writes the exit trace when closeConnection throws.
	    try {
		ConnectionManager.closeConnection(conn);
	    } finally {
		conn = null;

		if (logger.isEnabled(TraceType.EXIT))
		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
	    }
    }
}
