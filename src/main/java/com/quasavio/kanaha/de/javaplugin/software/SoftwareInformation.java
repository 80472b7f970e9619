package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * <b>SoftwareInformation</b> is a workflow function utility.
 * It gets information about a product in the DCM UC given a product ID.
 */
public class SoftwareInformation extends CommandDriver {

   /** 
    * Copyright notice.
    */
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" +
   "\n5724-F75" +
   "\n(C) Copyright Example Vendor  2003, 2004" +
   "\nAll Rights Reserved" +
   "\nUS Government Users Restricted Rights -Use, duplication or " +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Definition of constants used for property names */
	public static final String PRODUCT_ID = "Product ID";
	/**
	 * Keys under which the product's data is written back for later workflow steps.
	 */
	public static final String PACKAGE_PATH = "Package Path";
	public static final String INSTALL_PATH = "Install Path";
	public static final String CONFIG_DATA = "Configuration Data";
	public static final String LICENCE_FILE = "Licence File";
	
	static Class softwareInformationClass;
	
	/**
	 * 
	 * Constructor.
	 * @throws DeploymentException
	 *
	 */
	public SoftwareInformation() throws DeploymentException {
	}
	
	/**
	 * doIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 * 
	 * This function recognises the following form properties:
	 *  - Product Id
	 *  
	 * The function sets the following form properties:
	 *  - Package Path
	 *  - Install Path
	 *  - Configuration Data
	 *  - Licence File
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
	
		// Get information about the workflow
		int productId = stringToInt(runtimeParameters.getVariableNewValue(PRODUCT_ID));

		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();		
		
		// A null product is reported as software not found, with the product id as the message
		// argument.
		SoftwareProduct product = dcm.findSoftwareProductByProductId(productId);
		if (product == null) {
			throw new DeploymentException(ErrorCode.COPTDM022EcannotFindSoftware, String.valueOf(productId));
		}
		
		// All four values are set only after the product is found, so on failure none of them
		// changes.
		runtimeParameters.setVariableNewValue(PACKAGE_PATH, product.getPackagePath());
		runtimeParameters.setVariableNewValue(INSTALL_PATH, product.getInstallPath());
		runtimeParameters.setVariableNewValue(CONFIG_DATA, product.getConfigurationData());
		runtimeParameters.setVariableNewValue(LICENCE_FILE, product.getLicenceFile());
				

	}
	
	/**
	 * undoIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		// We don't know how to undo anything

		final String href = (softwareInformationClass == null
                ? (softwareInformationClass = classForName("com.quasavio.kanaha.de.javaplugin.software.SoftwareInformation"))
                : softwareInformationClass)
                .getName();
        // undoIt always throws, so rolling back a workflow that ran this step fails here. The
        // class is resolved on first call and kept in softwareInformationClass.
        throw new UnsupportedOperationException(href + " is not undoable.");		
	}
	
	/**
	 * Resolves a class by name, as used for class literals.
	 */
	static Class classForName(String className) {
		// Turns ClassNotFoundException into an unchecked error.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
