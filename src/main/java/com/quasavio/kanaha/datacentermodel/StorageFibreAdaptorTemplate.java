/*
 * Data center model object for a fibre adaptor template that keeps one extra string, faName.
 */
package com.quasavio.kanaha.datacentermodel;

 public class StorageFibreAdaptorTemplate extends DcmObject {

    public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String faName;

    public StorageFibreAdaptorTemplate() {
      // An instance made without arguments carries id -1 rather than the int default 0.
      this.setId( -1 );
    }

    public StorageFibreAdaptorTemplate(int id, String name) {
      // Type is always STORAGE_FIBRE_ADAPTOR_TEMPLATE and the third argument is null; faName is
      // left null.
      super(id, DcmObjectType.STORAGE_FIBRE_ADAPTOR_TEMPLATE, null, name);
    }

    public String getFaName() {
      return faName;
    }

    public void setFaName(String faName) {
      this.faName = faName;
    }

}
