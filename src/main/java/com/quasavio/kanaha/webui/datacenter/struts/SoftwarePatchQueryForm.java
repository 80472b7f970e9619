package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * SoftwarePatchQueryForm
 */
public class SoftwarePatchQueryForm extends BaseForm {

    /**
     * The copyright notice.
     */
    public static final String         IBM_COPYRIGHT          = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Name constant for this form. Code that looks the form up by this string must use the same
     * value.
     */
    public static final String         SOFTWARE_PATCH_QUERY_FORM  = "softwarePatchQueryForm";
        
    /**
     * These ID arrays hold multiselect values: an element of -1 means All. The action adds no
     * condition for a null or All array.
     */
    private int[]          productID;

    private int[]          customerID;

    private int[]          statusID;

    private int[]          osID;

    private int[]          clusterID;

    /**
     * In the query action, pool IDs are compared against server.owner_id.
     */
    private int[]          poolID;

    private int[]          stackID;
    
    /**
     * appID and customerID also decide which extra tables the query action joins.
     */
    private int[]          appID;
    
    private int[]          patchID;
    
    /**
     * Starts at -1 until a value is set.
     */
    private int            chosenID               = -1;

    /**
     * Holds the SQL built by the query action. The query path reads it back from here before
     * running it.
     */
    private String            sqlString;


    /**
     * Accessor method to read the field productID.
     * 
     * @return the value of the field productID
     */
    public int[] getProductID() {
        // Returns the array itself, not a copy, so changes to it show up in the form.
        return this.productID;
    }

    /**
     * Setter method to set a new value to the field productID.
     * 
     * @param newProductID,
     *            the new value of productID
     */
    public void setProductID(int[] newProductID) {
        // Stores the caller's array reference as given.
        this.productID = newProductID;
    }

    /**
     * Accessor method to read the field customerID.
     * 
     * @return the value of the field customerID
     */
    public int[] getCustomerID() {
        return this.customerID;
    }

    /**
     * Setter method to set a new value to the field customerID.
     * 
     * @param newCustomerID,
     *            the new value of customerID
     */
    public void setCustomerID(int[] newCustomerID) {
        this.customerID = newCustomerID;
    }

    /**
     * Accessor method to read the field statusID.
     * 
     * @return the value of the field statusID
     */
    public int[] getStatusID() {
        return this.statusID;
    }

    /**
     * Setter method to set a new value to the field statusID.
     * 
     * @param newStatusID,
     *            the new value of statusID
     */
    public void setStatusID(int[] newStatusID) {
        this.statusID = newStatusID;
    }

    /**
     * Accessor method to read the field osID.
     * 
     * @return the value of the field osID
     */
    public int[] getOsID() {
        return this.osID;
    }

    /**
     * Setter method to set a new value to the field osID.
     * 
     * @param newOsID,
     *            the new value of the field osID
     */
    public void setOsID(int[] newOsID) {
        this.osID = newOsID;
    }

    /**
     * Accessor method to read the field poolID.
     * 
     * @return the value of the field poolID
     */
    public int[] getPoolID() {
        return this.poolID;
    }

    /**
     * Setter method to set a new value to the field poolID.
     * 
     * @param newPoolID,
     *            the new value of the field poolID
     */
    public void setPoolID(int[] newPoolID) {
        this.poolID = newPoolID;
    }

    /**
     * Accessor method to read the field clusterID.
     * 
     * @return the value of the field clusterID
     */
    public int[] getClusterID() {
        return this.clusterID;
    }

    /**
     * Setter method to set a new value to the field clusterID.
     * 
     * @param newClusterID,
     *            the new value of the field clusterID
     */
    public void setClusterID(int[] newClusterID) {
        this.clusterID = newClusterID;
    }

    /**
     * Setter method to set a new value to the field stackID.
     * 
     * @param newStackID,
     *            the new value of the field stackID
     */
    public void setStackID(int[] newStackID) {
        this.stackID = newStackID;
    }

    /**
     * Accessor method to read the field stackID.
     * 
     * @return the value of the field stackID
     */
    public int[] getStackID() {
        return this.stackID;
    }
    
    /**
     * Accessor method to read the field appID.
     * 
     * @return the value of the field appID
     */
    public int[] getAppID() {
        return this.appID;
    }

    /**
     * Setter method to set a new value to the field appID.
     * 
     * @param newAppID,
     *            the new value of the field appID
     */
    public void setAppID(int[] newAppID) {
        this.appID = newAppID;
    }
    
    /**
     * Accessor method to read the field patchID.
     * 
     * @return the value of the field patchID
     */
    public int[] getPatchID() {
        return this.patchID;
    }

    /**
     * Setter method to set a new value to the field patchID.
     * 
     * @param newPatchID,
     *            the new value of the field patchID
     */
    public void setPatchID(int[] newPatchID) {
        this.patchID = newPatchID;
    }
    
    /**
     * Accessor method to read the field chosenID.
     * 
     * @return the value of the field chosenID
     */
    public int getChosenID() {
        return this.chosenID;
    }

    /**
     * Setter method to set a new value to the field chosenID.
     * 
     * @param newChosenID,
     *            the new value of the field chosenID
     */
    public void setChosenID(int newChosenID) {
        this.chosenID = newChosenID;
    }
    
    /**
     * Accessor method to read the field sqlString.
     * 
     * @return the value of the field sqlString
     */
    public String getSqlString() {
        return this.sqlString;
    }

    /**
     * Setter method to set a new value to the field sqlString.
     * 
     * @param newSqlString,
     *            the new value of the field sqlString
     */
    public void setSqlString(String newSqlString) {
        this.sqlString = newSqlString;
    }

}
