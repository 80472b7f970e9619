/*
 * Creates empty arrays sized for the same three mode strings that MigrationListFactory accepts,
 * with the same case-insensitive matching and the same null result for an unknown mode.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import com.ibm.tivoli.orchestrator.datamigration.model.DataMigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.MigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.PostMigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.PreMigrationList;

/**
 * Factory class for the arrays of MigrationList.
 */
public class MigrationListListFactory {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Every slot starts out null. The array's runtime element type is the mode's subclass, so
     * storing a different MigrationList subtype throws ArrayStoreException. A negative size throws
     * NegativeArraySizeException.
     */
    public static MigrationList[] getInstance(int size, String mode) {
        if (mode.equalsIgnoreCase("preMigrationCommand")) {
            return new PreMigrationList[size];
        } else if (mode.equalsIgnoreCase("dataMigrationCommand")) {
            return new DataMigrationList[size];
        }  else if (mode.equalsIgnoreCase("postMigrationCommand")) {
            return new PostMigrationList[size];

        } else {
            return null;
        }
    }

}
