/*
 * Looks up an ImageValidator by hypervisor type string through one eagerly built singleton.
 * Callers use the static getValidator, which delegates to the private map lookup.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.validation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageValidatorFactory {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final ImageValidatorFactory INSTANCE = new ImageValidatorFactory();

	private Map<String, ImageValidator> validators;

	private ImageValidatorFactory() {
		// Only one type key is registered, so any other type, or a null type, yields null and
		// callers must handle that.
		validators = Collections.synchronizedMap(new HashMap<String, ImageValidator>());
		// This one validator instance is handed to every caller that asks for this type.
		validators.put("PowerHMC", new VMControlValidator());
	}

	public static ImageValidator getValidator(String hypervisorType) {
		return INSTANCE.get(hypervisorType);
	}

	private ImageValidator get(String hypervisorType) {
		return validators.get(hypervisorType);
	}
}
