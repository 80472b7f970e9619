/*
 * Concrete DcmObject that DcmObjectDAO instantiates when it maps rows. It offers an empty
 * constructor for filling through setters, and one that passes id, type, lock time and name to the
 * DcmObject constructor.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;

import java.util.Date;

public class DcmObjectImpl extends DcmObject {

    /**
     * Fixed notice text held as a public constant.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
            + "5724-F75\n" + "(C) Copyright Examplesoft  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Default no-arg constructor.
     */
    public DcmObjectImpl() {
        // Nothing to do.
    }

    public DcmObjectImpl(final int id, final DcmObjectType type,
            final Date lockedUntil, final String name) {
        super(id, type, lockedUntil, name);
    }

}
