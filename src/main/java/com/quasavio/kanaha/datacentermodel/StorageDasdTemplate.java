/*
 * Data center model object for a DASD template, adding only a dasdName string.
 */
package com.quasavio.kanaha.datacentermodel;

 public class StorageDasdTemplate extends DcmObject {

    public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String dasdName;

    public StorageDasdTemplate() {
      // Gives an instance built without arguments id -1 instead of the int default 0.
      this.setId( -1 );
    }

    public StorageDasdTemplate(int id, String name) {
      // Fixes the type to STORAGE_DASD_TEMPLATE with a null third argument; dasdName stays null
      // until set.
      super(id, DcmObjectType.STORAGE_DASD_TEMPLATE, null, name);
    }

    public String getDasdName() {
      return dasdName;
    }

    public void setDasdName(String dasdName) {
      this.dasdName = dasdName;
    }

}
