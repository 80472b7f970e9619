/*
 * Orders SoftwareStackEntry objects by ascending position, so a sorted list follows stack order.
 * compare reads only getPosition on each entry. setupNLS can build a message helper for a locale,
 * but compare does not use it.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;

import java.util.Comparator;
import java.util.Locale;

/**
 * Used for ordering SoftwareStackEntry lists by position
 *
 */
class ResourceProvisioningSortStack implements Comparator<SoftwareStackEntry>
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
	    "5724-W78\n" +
	    "(C) Copyright Sample Vendor 2011\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    " disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    public static final String rbName =
	    "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    public static final Logger logger = Logger.getLogger(ResourceProvisioningSortStack.class.getPackage()
	    .getName(), rbName);

    String locale = "en_US";
    ResourceProvisioningNLSHelper rpnh = null;
    Locale excLocale = null;

    public int compare(SoftwareStackEntry o1, SoftwareStackEntry o2)
    {
	final String method = "compare";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortStack.class, method,
		"CTJZI1602I", "entering");
	}

        final SoftwareStackEntry ste1 = o1;
        final SoftwareStackEntry ste2 = o2;
	// Exit is traced before the positions are compared, so the trace comes before the result is
	// worked out rather than at the return.
	if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningSortStack.class, method,
		"CTJZI1602I", "exiting");
	}
        // Example: positions 3 and 1 return 1, which puts the position-1 entry first; equal
        // positions return 0 and keep their order under a stable sort such as Collections.sort.
        if (ste1.getPosition() > ste2.getPosition()) return(1);
        else if (ste1.getPosition() < ste2.getPosition()) return(-1);
           else return(0);
    }

    @Override
    public boolean equals(Object o1)
    {
      // Never reports equality with any object, itself included.
      return(false);
    }

    public void setupNLS(String bundle, Locale locale)
    {
	final String method = "setupNLS";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortStack.class, method,
		"CTJZI1602I", "entering");
	}

      // With a null locale, rpnh and excLocale stay null and the method returns without exit
      // tracing.
      if (locale == null) {
        return;
      } else {
        excLocale = locale;
        rpnh = new ResourceProvisioningNLSHelper(bundle, locale);
      }
      if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningSortStack.class, method,
		"CTJZI1602I", "exiting");
	 }
    }
}
