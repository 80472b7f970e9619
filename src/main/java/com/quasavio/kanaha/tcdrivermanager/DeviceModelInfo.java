package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;

import java.util.ArrayList;

/**
 * <p>
 * Contains the extracted information from the manifest file
 * </p>
 *
 */
public class DeviceModelInfo {

    public static final String IBM_COPYRIGHT =
              "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String name = null;
    private String category = null;
    private ArrayList workflowNames = null;
    private ArrayList dcmProperties = null;
    /**
     * Null unless the id constructor was used.
     */
    private Integer deviceModelId = null;

    /**
     * constructor used when populating fields from parsing manifest file
     * @param name
     * @param category
     */
    public DeviceModelInfo(String name, String category) {
        // deviceModelId stays null with this constructor.
        this.name = name;
        this.category = category;
        this.workflowNames = new ArrayList();
        this.dcmProperties = new ArrayList();
    }

    /**
     * @param name
     * @param id
     */
    public DeviceModelInfo(String name, int id) {
        // category stays null with this constructor.
        this.name = name;
        this.deviceModelId = new Integer(id);
        this.workflowNames = new ArrayList();
        this.dcmProperties = new ArrayList();
    }

    /**
     * @param workflowName
     */
    public void addWorkflowName(String workflowName){
        // Duplicate names are kept, in insertion order.
        workflowNames.add(workflowName);
    }

    /**
     * @return String[] - names of workflow
     */
    public String[] getWorkflowNames() {
        String[] names = new String[0];
        // The zero-length argument only fixes the element type. A new array is returned, empty
        // when no names were added, so changes to it do not reach the list.
        names = (String[])workflowNames.toArray(names);
        return names;
    }

    /**
     * Add a DcmObjectProperty to the list.
     * (that will be associated with this device model)
     * @param dcmProperty
     */
    public void addDcmProperty( DcmObjectProperty dcmProperty ) {
        dcmProperties.add( dcmProperty );
    }

    /**
     * Returns the device model properties
     * @return DcmObjectProperty[] of device model properties
     */
    public DcmObjectProperty[] getDcmProperties() {
        DcmObjectProperty[] props = new DcmObjectProperty[0];
        // As with the workflow names, a new array is returned each time, empty when no properties
        // were added.
        props = (DcmObjectProperty[]) dcmProperties.toArray(props);
        return props;
    }

    /**
     * @return String - the category of the device
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return String - the name of the device
     */
    public String getName() {
        return name;
    }

    /**
     * @return Integer - the device model id. Null if one not set.
     */
    public Integer getDeviceModelId() {
        return deviceModelId;
    }

}
