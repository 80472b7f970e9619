/*
 * Describes one signal template: a name, an output index, cluster and server aggregation strings,
 * a signal type and a processor id. The constructor assigns the id and the processor id directly
 * and routes the other values through the setters. This way a signal type given as a string is
 * resolved through SignalType's name lookup.
 */
package com.quasavio.kanaha.datacentermodel;

public class SignalTemplate {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                                + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                                + "US Government Users Restricted Rights -Use, duplication or \n"
                                                + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    private int id;

    private int outputIdx;

    private String name;

    /**
     * Free-form text; no value is checked against a fixed set.
     */
    private String clusterAggregation;

    private String serverAggregation;

    private SignalType signalType;

    private int processorId;


    public SignalTemplate() {
    }

    /**
     * The signal type arrives as a name, so the stored SignalType depends on that name being
     * present in SignalType's dictionary.
     */
    public SignalTemplate(int newId, String newName, int newOutputIndex, String newClusterAggregation,
                          String newServerAggregation, String strSignalType, int newProcessorId) {
        this.id = newId;
        setName(newName);
        setOutputIdx(newOutputIndex);
        setClusterAggregation(newClusterAggregation);
        setServerAggregation(newServerAggregation);
        setSignalType(strSignalType);
        this.processorId = newProcessorId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String newName) {
        name = newName;
    }

    public String getName() {
        return name;
    }

    public void setOutputIdx(int outputIndex) {
        this.outputIdx = outputIndex;
    }

    public int getOutputIdx() {
        return outputIdx;
    }


    public void setClusterAggregation(String aggregation) {
        clusterAggregation = aggregation;
    }

    public String getClusterAggregation() {
        return clusterAggregation;
    }

    public void setServerAggregation(String aggregation) {
        serverAggregation = aggregation;
    }

    public String getServerAggregation() {
        return serverAggregation;
    }

    /**
     * A bare null argument is ambiguous between this overload and the String one, so callers must
     * cast it.
     */
    public void setSignalType(SignalType newSignalType) {
        signalType = newSignalType;
    }

    public SignalType getSignalType() {
        return signalType;
    }

    /**
     * Looks the name up in the dictionary, e.g. "cpu-utilization" resolves to CPU_UTILIZATION; a
     * name that is not found gives null, which is stored as the type.
     */
    public void setSignalType(String type) {
        setSignalType(SignalType.getSignalType(type));
    }


    public int getProcessorId() {
        return processorId;
    }

    public void setProcessorId(int processorId) {
        this.processorId = processorId;
    }



}
