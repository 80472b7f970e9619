/*
 * Orders OAInstance objects so that entries whose type id is not 2 come before those with type id
 * 2, and type-2 entries follow in order of the calendar day of their start datetime. The
 * comparator uses a raw type, so compare takes Object and casts both arguments to OAInstance,
 * throwing ClassCastException for anything else. setupNLS can build a message helper for a locale
 * that compare does not use.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Locale;

/**
 * Used for ordering OAInstance lists by start date
 *
 */
class ResourceProvisioningSortStart  implements Comparator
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
	Logger.getLogger(ResourceProvisioningSortStart.class.getPackage().getName(),rbName);

    String locale = "en_US";
    ResourceProvisioningNLSHelper rpnh = null;
    Locale excLocale = null;
    private static String thisName = "RPSortStart";


    public int compare(Object o1, Object o2)
    {
    final String method = "compare";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortStart.class, method,
		"CTJZI1602I", "entering");
	}
      OAInstance oai1 = (OAInstance)o1;
      OAInstance oai2 = (OAInstance)o2;

      int typeId1 = oai1.getOaTypeId();
      int typeId2 = oai2.getOaTypeId();
      // Take care of comparing different objects; type 2 is the create plan type
      if (typeId1 != 2) {
         // Two entries that are not type 2 always tie, and such an entry sorts before a type-2
         // entry.
         return (typeId2 != 2) ? 0 : (-1);
      } else if (typeId2 != 2) {
                return(1);
      }
      Timestamp t1 = oai1.getStartDatetime();
      // Rebuilds the timestamp with hour, minute, second and nanos set to zero, so only year,
      // month and day count; a null start datetime throws NullPointerException here.
      Timestamp ts1 = new Timestamp(t1.getYear(), t1.getMonth(), t1.getDate(),
                0, 0, 0, 0);
      final Timestamp t2 = oai2.getStartDatetime();
      Timestamp ts2 = new Timestamp(t2.getYear(),t2.getMonth(),t2.getDate(),
		0,0,0,0);

	if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningSortStart.class, method,
		"CTJZI1602I", "exiting");
	}

      // Example: type-2 entries starting at 09:00 and 17:30 on the same day compare as 0, while
      // one starting the day before sorts first.
      return(ts1.compareTo(ts2));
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
	    logger.trace( TraceType.ENTER, ResourceProvisioningSortStart.class, method,
		"CTJZI1602I", "entering");
	}

      // Setup for NLS
      if (locale == null) {
        // A null locale returns early, leaving rpnh and excLocale null and skipping exit tracing.
        return;
      } else {
        excLocale = locale;
        rpnh = new ResourceProvisioningNLSHelper(bundle, locale);
      }

      if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningSortStart.class, method,
		"CTJZI1602I", "exiting");
	}
    }
}
