package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.BusinessSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * This class contains the SoftwareHostingChain.
 */
public class SoftwareHostingChain extends Stack {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Return the hardware requirements for all the ApplicationModules.
	 * 
	 * @return Requirements[] containing all hardware requirements for this
	 *         hosting stack.
	 */
	public Requirement[] getHardwareRequirements() {
		List hwdReqs = new ArrayList();

		// Index 0 is the bottom of the stack, so requirements come bottom to top.
		for (int i = 0; i < size(); i++) {
			ApplicationModule appModule = (ApplicationModule) get(i);
			hwdReqs.addAll(Arrays.asList(appModule.getHardwareRequirements()));
		}

		return (Requirement[]) hwdReqs.toArray(new Requirement[hwdReqs.size()]);
	}

	/**
	 * Return the BusinessSoftwareModule at the top of the stack.
	 * 
	 * @return BusinessSoftwareModule
	 */
	public BusinessSoftwareModule getBusinessSoftwareModule() {
		// Throws EmptyStackException on an empty chain and ClassCastException if the last pushed
		// module is not a BusinessSoftwareModule.
		return (BusinessSoftwareModule) peek();
	}

	/**
	 * Return an array of ApplicationModules that make up this hosting chain.
	 * 
	 * @return ApplicationModules[] array
	 */
	public ApplicationModule[] getModules() {
		// Bottom to top, the order the modules were pushed.
		return (ApplicationModule[]) toArray(new ApplicationModule[size()]);
	}

	/**
	 * Return the Title of the hosting chain. This title includes the names of
	 * the ApplicationModules from the top of the stack down, leaving out the
	 * BusinessSoftwareModule.
	 * 
	 * @return String title of the hosting chain.
	 */
	public String getTitle() {
		StringBuffer sb = new StringBuffer();

		// Walks from the top down and skips every BusinessSoftwareModule, wherever it sits.
		// Pushing "OS", "App Server" and then a business module gives "App Server > OS". An empty
		// chain gives an empty string.
		for (int i = size() - 1; i >= 0; i--) {
			ApplicationModule module = (ApplicationModule) get(i);
			if (!(module instanceof BusinessSoftwareModule)) {
				// The separator goes only between names, never before the first.
				if (sb.length() > 0)
					sb.append(" > "); //$NON-NLS-1$

				sb.append(module.getName());
			}
		}

		return sb.toString();
	}

	/**
	 * Return the array of property objects for all the ApplicationModules in
	 * the hosting chain
	 * 
	 * @return Property[] array
	 */
	public Property[] getProperties() {
		List allProps = new ArrayList();

		// Bottom to top, with no duplicates removed.
		for (int i = 0; i < size(); i++) {
			ApplicationModule applicationModule = (ApplicationModule) get(i);
			allProps.addAll(Arrays
					.asList(applicationModule.getProperties()));
		}
		return (Property[]) allProps.toArray(new Property[allProps.size()]);
	}

}
