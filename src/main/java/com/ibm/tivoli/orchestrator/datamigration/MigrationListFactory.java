/*
 * Picks one of three migration list kinds from a mode string and builds it with the other four
 * arguments passed through unchanged. Modes are matched case-insensitively, so
 * "PREMIGRATIONCOMMAND" selects the pre-migration list just as "preMigrationCommand" does.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import com.ibm.tivoli.orchestrator.datamigration.model.DataMigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.MigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.PostMigrationList;
import com.ibm.tivoli.orchestrator.datamigration.model.PreMigrationList;

/**
 * Factory class that create virtually one of MigrationList.
 */
public class MigrationListFactory {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static MigrationList getInstance(String name, String type, String dbtype, String toVersion, String mode) {
        if (mode.equalsIgnoreCase("preMigrationCommand")) {
            return new PreMigrationList(name, type, dbtype, toVersion);
        } else if (mode.equalsIgnoreCase("dataMigrationCommand")) {
            return new DataMigrationList(name, type, dbtype, toVersion);

        }   else if (mode.equalsIgnoreCase("postMigrationCommand")) {
            return new PostMigrationList(name, type, dbtype, toVersion);
            
        } else {
            // Any other mode yields null rather than an exception, so callers must check the
            // result. A null mode throws NullPointerException at the first comparison.
            return null;
        }
    }
}
