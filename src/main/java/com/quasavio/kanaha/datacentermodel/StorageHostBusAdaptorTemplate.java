/*
 * Data center model object for a host bus adaptor template, adding one hbaName string to what
 * DcmObject holds.
 */
package com.quasavio.kanaha.datacentermodel;

 public class StorageHostBusAdaptorTemplate extends DcmObject {

    public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String hbaName;

    public StorageHostBusAdaptorTemplate() {
      // Sets id -1 so an argument-free instance differs from the int default 0.
      this.setId( -1 );
    }

    public StorageHostBusAdaptorTemplate(int id, String name) {
      // Fixes the type to STORAGE_HOST_BUS_ADAPTOR_TEMPLATE with a null third argument; hbaName
      // remains null until set.
      super(id, DcmObjectType.STORAGE_HOST_BUS_ADAPTOR_TEMPLATE, null, name);
    }

    public String getHbaName() {
      return hbaName;
    }

    public void setHbaName(String hbaName) {
      this.hbaName = hbaName;
    }

}
