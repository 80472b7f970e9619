package com.quasavio.ejb.licensemanagement;

/**
 * Interface that license brokers implement. Its methods are invoked by name
 * through reflection.
 */
public interface LicenseBrokerInterface {

	// ---------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Brokers are called by these names through reflection, not through this interface, so a
	 * rename is not caught at compile time. Both constants must stay equal to the method names
	 * declared below.
	 */
	public static final String ALLOCATE_METHOD_NAME = "allocate";

	/**
	 * Deallocation takes no broker id or count, so the broker has to identify what to release from
	 * the product and host alone.
	 */
	public static final String DEALLOCATE_METHOD_NAME = "deallocate";

	// ---------------------------------------------------------------------------
	// Interface Methods
	// ---------------------------------------------------------------------------

	/**
	 * Allocates licenses for this piece of software on this managed system.
	 * 
	 * @param numberOfLicenses
	 *            Number of licenses required
	 * @param licenseBrokerId
	 *            ID of broker used
	 * @param softwareProductId
	 *            ID of product to install
	 * @param hostSystemId
	 *            ID of host system to install to
	 * @param forInstall
	 *            true if event originates from install
	 * @throws LicenseManagementException
	 */

	public void allocate(int numberOfLicenses, Integer licenseBrokerId,
			Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException;

	/**
	 * Deallocates the licenses of this piece of software on this managed system.
	 * 
	 * @param softwareProductId
	 *            ID of product to uninstall
	 * @param hostSystemId
	 *            ID of host system to uninstall from
	 * @param forUninstall
	 *            true if event originates from uninstall
	 * @throws LicenseManagementException
	 */
	public void deallocate(Integer softwareProductId,
			Integer hostSystemId, boolean forUninstall)
			throws LicenseManagementException;
}
