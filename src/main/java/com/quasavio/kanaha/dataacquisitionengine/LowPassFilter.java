package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Low pass filter.
 * Parameters are min, max, threshold, input coefficients, output
 * coefficients. The order of the filter is determined by the number
 * of coefficients.
 */
class LowPassFilter extends Filter {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    private double[] inputCoEffs; // Input Co-efficients
    private double[] outputCoEffs; // Output Co-efficients
    private int prev; // Start row of prev measurements
    private double min; // Minimum measurement value
    private double max; // Maximum measurement value
    private double threshold; // Noise filter threshold
    private double[] prevInput;  // Previous inputs for filtering function
    private double[] prevOutput; // Previous outputs for filtering function
    
    /**
     * Constructor
     */
    public LowPassFilter(MetricContext context, MetricFilter parent,
                    double min, double max, double threshold, 
                    double[] inputCoEffs, double[] outputCoEffs) throws SubscriptionException {
        super(context, parent);
        this.min = min;
        this.max = max;
        this.threshold = threshold;
        this.inputCoEffs = inputCoEffs;
        this.outputCoEffs = outputCoEffs;
        // Starts one past the end so the first value() call writes slot length-1.
        this.prev = inputCoEffs.length;
        this.prevInput = new double[inputCoEffs.length];
        // The output history is sized by the input coefficient count, so outputCoEffs must be at
        // least as long as inputCoEffs.
        this.prevOutput = new double[inputCoEffs.length];
    }
    
    public double value() {
        
        double inputTerm = 0.0;
        double outputTerm = 0.0;
        
        int order = inputCoEffs.length;
        // Circular history: the newest sample is at prev and older ones at (prev+j)%order. With
        // order 3, prev runs 2, 1, 0, 2, ...
        prev = (prev == 0 ? order-1 : prev-1);
        prevInput[prev] = child.value();
        // The output loop starts at j=1, so the current output slot is never read before it is
        // written.
        prevOutput[prev] = 0.0;
        
        for (int j = 0; j < inputCoEffs.length; j++)
            inputTerm += inputCoEffs[j]*prevInput[(prev+j)%order];
        
        for (int j = 1; j < inputCoEffs.length; j++)
            outputTerm += outputCoEffs[j]*prevOutput[(prev+j)%order];
        
        // y[n] = (sum b[j]*x[n-j] - sum over j>=1 of a[j]*y[n-j]) / a[0]. With b={0.5,0.5} and
        // a={1,0}, inputs 2 then 4 give 1 then 3.
        prevOutput[prev] = (inputTerm-outputTerm)/outputCoEffs[0];
        
        // History keeps the unclamped output; clamping and threshold only affect the returned
        // value.
        double value = prevOutput[prev];
        
        // A negative min or max turns that bound off, and only one bound applies per call. The
        // threshold is applied after clamping.
        if (min >= 0.0 && min > value) value = min;
        else if (max >= 0.0 && max < value) value = max;
        if (Math.abs(value) < threshold) value = 0.0;
        
        return value;
    }
    
    /**
     * Get the XML representation of this object.
     * @return the XML
     */
    public String getXmlString() {
        String out = "<low-pass-filter context='" + context.toString() + 
            "' min='" + min + "' max='" + max + "' threshold='" + threshold + "'>";
        out += child.getXmlString();
        out += "</low-pass-filter>";
        return out;
    }
}
