/*
 * Holds the settings for a LowPassFilter, read from a property map whose keys are prefixed with
 * this info's name, and builds filter instances from them. newMetric creates the filter first so
 * it can be passed as the parent when the child info builds the child, then attaches that child.
 * setChildInfo must have been called before newMetric, and the coefficient arrays must be loaded.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Map;

/**
 * Class for managing the state for a LowPassFilter
 */
public class LowPassFilterInfo extends FilterInfo {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    double[] inputCoEffs; // Input Co-efficients 
    double[] outputCoEffs; // Output Co-efficients
    /**
     * A negative value turns the bound off, because LowPassFilter clamps only when min or max is
     * at least 0.0.
     */
    double min = -1.0;; // Minimum measurement value
    double max = -1.0;; // Maximum measurement value
    /**
     * A threshold of 0.0 never zeroes a value, since no magnitude is below zero.
     */
    double threshold = 0.0; // Noise filter threshold
    
    /**
     * Constructor loading the coefficients from the given properties.
     */
    public LowPassFilterInfo(String name, Map filter) throws SubscriptionException {
        // Passes -1 as the context type.
        super(-1, name);
        loadCoefficients(filter);
    }
    
    // Constructor leaving the coefficients unset
    public LowPassFilterInfo() {
        // Leaves the coefficient arrays null; loadCoefficients must run before newMetric, or the
        // LowPassFilter constructor fails reading the array length.
        super(-1, null);
    }
    
    /**
     * Build a new LowPassFilter instance
     */
    MetricFilter newMetric(DataAcquisitionEngineImpl builder, 
                           MetricFilter parent, 
                           MetricContext context)
            throws SubscriptionException {
        Filter filter = new LowPassFilter(context, parent, min, max, threshold, inputCoEffs, outputCoEffs);
        MetricFilter child = childInfo.newMetric(builder, filter, context);
        filter.setChild(child);
        return filter;
    }
    
    /**
     * Load the low pass filter co-efficients from the passed in
     * configuration properties.
     */
    public void loadCoefficients(Map props) throws SubscriptionException {
        
        try {
        
            // Example: with name "lp" and "lp.order" = "2", both arrays get length 3 and need keys
            // lp.input-coefficient.0 to .2 and lp.output-coefficient.0 to .2. A missing order
            // makes parseInt throw NumberFormatException, which is wrapped below.
            String strOrder = (String) props.get(getName() + ".order");
            int order = Integer.parseInt(strOrder);
            
            inputCoEffs = new double[order+1];
            outputCoEffs = new double[order+1];
            
            for (int i=0; i <= order; i++) {
                String strCoefficent = (String) props.get(getName() + ".input-coefficient." + i);
                // A missing key is raised as a NumberFormatException so the same catch turns it
                // into a SubscriptionException.
                if (strCoefficent == null) throw new NumberFormatException("missing input-coefficient." + i);
                inputCoEffs[i] = Double.parseDouble(strCoefficent);
                strCoefficent = (String) props.get(getName() + ".output-coefficient." + i);
                if (strCoefficent == null) throw new NumberFormatException("missing output-coefficient." + i);
                outputCoEffs[i] = Double.parseDouble(strCoefficent);
            }
        
            // min, max and threshold are optional; absent keys keep the defaults declared above.
            if (props.containsKey(getName() + ".min")) {
                min = Double.parseDouble((String) props.get(getName() + ".min"));
            }
            if (props.containsKey(getName() + ".max")) {
                max = Double.parseDouble((String) props.get(getName() + ".max"));
            }
            if (props.containsKey(getName() + ".threshold")) {
                threshold = Double.parseDouble((String) props.get(getName() + ".threshold"));
            }
        } catch (NumberFormatException exc) {
            // Only number-format problems are wrapped; a property value that is not a String fails
            // the cast with ClassCastException instead.
            throw new SubscriptionException(exc);
        }
    }
}
