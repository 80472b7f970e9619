/*
 * Orders reservation records for sorting: non-server entries without an end date come first,
 * server reservations follow in timestamp order, and non-server entries marked as end dates come
 * last. compare casts both arguments to ResourceProvisioningRes and reads their
 * isServerReservation, isEndDate and ts fields directly. setupNLS can prepare a message helper for
 * a locale, but compare does not use it.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

import java.util.Comparator;
import java.util.Locale;

/**
 * Used for ordering server reservations.
 *
 */
class ResourceProvisioningSortRes implements Comparator<Object>
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
        "5724-W78\n" +
        "(C) Copyright Sample Vendor 2011\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        " disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    public static final String rbName =
	    "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    public static final Logger logger =
	Logger.getLogger(ResourceProvisioningSortRes.class.getPackage().getName(),rbName);

    String locale = "en_US";
    ResourceProvisioningNLSHelper rpnh = null;
    Locale excLocale = null;
    private static String thisName = "RPSortRes";


    public int compare(Object o1, Object o2)
    {
    final String method = "compare";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortRes.class, method,
		"CTJZI1602I", "entering");
	}
      // Any argument that is not a ResourceProvisioningRes throws ClassCastException.
      ResourceProvisioningRes rd1 = (ResourceProvisioningRes)o1;
      ResourceProvisioningRes rd2 = (ResourceProvisioningRes)o2;
      // Take care of comparing different objects
      if (! rd1.isServerReservation && ! rd2.isServerReservation) {
           // Two non-server entries tie when both or neither are end dates; otherwise the end-date
           // entry sorts after the other.
           if ( rd1.isEndDate == rd2.isEndDate) return 0;
           return rd1.isEndDate ? 1 : -1;
      }
      // For a mixed pair, a non-server end-date entry sorts after the server reservation and any
      // other non-server entry sorts before it, whatever its ts.
      if (! rd1.isServerReservation) {
           if ( rd1.isEndDate) return 1;
             else return -1;
      } else if (! rd2.isServerReservation) {
          if ( rd2.isEndDate) {
             return -1;
          } else return 1;
      }
       // Exit tracing is reached only when both entries are server reservations.
       if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningSortRes.class, method,
		"CTJZI1602I", "exiting");
	}

      // Example: ts values of 10:00 and 09:00 give a positive result, so the 09:00 reservation
      // sorts first.
      return(rd1.ts.compareTo(rd2.ts));
    }

    @Override
    public boolean equals(Object o1)
    {


      // Reports no object as equal, itself included.
      return(false);

    }

    public void setupNLS(String bundle, Locale locale)
    {

	final String method = "setupNLS";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortRes.class, method,
		"CTJZI1602I", "entering");
	}

      // Setup for NLS
      if (locale == null) {
        // A null locale leaves rpnh and excLocale null and returns without exit tracing.
        return;
      } else {
        excLocale = locale;
        rpnh = new ResourceProvisioningNLSHelper(bundle, locale);
      }

      if ( logger.isEnabled(TraceType.EXIT) ) {
	   logger.trace( TraceType.EXIT, ResourceProvisioningSortRes.class, method,
		"CTJZI1602I", "exiting");
	  }

    }

}
