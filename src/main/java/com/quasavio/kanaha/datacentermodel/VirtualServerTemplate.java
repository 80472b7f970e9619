/*
 * A DcmObject with no fields of its own. The two-argument constructor tags it with type
 * VIRTUAL_SERVER_TEMPLATE and passes null as the third superclass argument, so only the given id
 * and name are set here.
 */
package com.quasavio.kanaha.datacentermodel;

public class VirtualServerTemplate 
                extends DcmObject {

    /**
     * Unlike the two-argument form, this passes no VIRTUAL_SERVER_TEMPLATE type, id or name to the
     * superclass.
     */
    public VirtualServerTemplate() {
    }
    
    public VirtualServerTemplate(int id, String name) {
        super(id, DcmObjectType.VIRTUAL_SERVER_TEMPLATE, null, name);
    }
    
    public static final String IBM_COPYRIGHT =         "Licensed Materials - Property of Northwind Labs\n" +
                                                       "5724-F75\n" +
                                                       "(C) Copyright Northwind Labs  2003, 2004\n" +
                                                       "All Rights Reserved\n" +
                                                       "US Government Users Restricted Rights -Use, duplication or \n" +
                                                       "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

}
