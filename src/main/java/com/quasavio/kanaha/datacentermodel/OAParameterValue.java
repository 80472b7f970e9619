package com.quasavio.kanaha.datacentermodel;

/**************************************************************************
 * Value of an Objective Analyzer parameter for an OA instance
 * 
 ***************************************************************************/
public class OAParameterValue {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
                    + "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
                    + "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * The no-argument constructor leaves the id at -1. The four-argument constructor overwrites it
     * with whatever id it is given, including -1.
     */
    private int id = -1;
    private int oaInstanceId;
    private int oaParameterId;
    /**
     * The value is kept as a raw string with no parsing or validation, and null is accepted.
     */
    private String value;

    /**
     * creates OAParameterValue object 
     */
    public OAParameterValue() {
        super();
    }

    /**
     * 
     * @param id
     * @param oaInstanceId
     * @param oaParameterId
     * @param value
     */
    public OAParameterValue(int id, int oaInstanceId, int oaParameterId, String value) {
        // Runs the no-argument constructor first and then assigns every field. The -1 default
        // therefore never survives this path unless -1 is passed.
        this();
        this.id = id;
        this.oaInstanceId = oaInstanceId;
        this.oaParameterId = oaParameterId;
        this.value = value;
    }

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @return oainstanceId
     */
    public int getOaInstanceId() {
        return oaInstanceId;
    }

    /**
     * @return oaparameterId
     */
    public int getOaParameterId() {
        return oaParameterId;
    }

    /**
     * @return values
     */
    public String getValue() {
        return value;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param oaInstanceId
     *            The oaInstanceId to set.
     */
    public void setOaInstanceId(int oaInstanceId) {
        this.oaInstanceId = oaInstanceId;
    }

    /**
     * @param oaParameterId
     *            The oaParameterId to set.
     */
    public void setOaParameterId(int oaParameterId) {
        this.oaParameterId = oaParameterId;
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
