/*
 * Customer is a DcmObject with no state of its own. Both constructors pass straight through to
 * DcmObject, the second with an id, object type, last-modification-lock date and name.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class Customer extends DcmObject {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    public Customer() {
        super();
    }

    public Customer(int id, DcmObjectType objectType, Date lastModificationLock, String name) {
        super(id, objectType, lastModificationLock, name);
    }
}
