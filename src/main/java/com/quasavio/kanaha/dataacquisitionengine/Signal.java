package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Represents a signal.
 */
public final class Signal
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    /**
     * Average aggregation mode
     */
    public static final int AGGREGATION_AVERAGE = 1;
    
    /**
     * Summary aggregation mode
     */
    public static final int AGGREGATION_SUMMARY = 2;
    
    // reference to the original metric, playing as a
    // delegate for the XML representation
    MetricFilter metric;
    
    // index of this signal in the sample data
    int index;
    
    private DataAcquisitionEngine dae;

	// context
	private MetricContext context;
	
    /**
     * Creates a signal to retrieve value of the requested signal
     */
    public Signal(DataAcquisitionEngine dae, MetricContext context, 
            MetricFilter metric, int index)
    {
        this.dae    = dae;
		this.context = context;
        this.metric = metric;
        this.index  = index;
    }

    /**
     * Returns the value from a sample
     */
    public double value(Sample sample) {
        // A null sample, a sample from another engine instance (compared by reference) or an index
        // outside the data array all throw. With 3 values, index 3 throws.
        if ((sample==null) || (dae!=sample.dae) 
            || (index<0) || (sample.data.length<=index))
        {
            throw new UnsupportedOperationException();
        }
        return sample.data[index];
    }
    
    /**
     * Returns the availability of data in a sample
     */
    public boolean available(Sample sample) {
        if ((sample==null) || (dae!=sample.dae))
        {
            throw new UnsupportedOperationException();
        }
        // Unlike value(), an out-of-range index gives false here; only a null or foreign sample
        // throws.
        return ((index>=0) && (sample.data.length>index)) &&
               (sample.available[index]);
    }

	/**
	 * Returns the metric context associated with this signal configuration
	 */
	public MetricContext getContext()
	{
		return context;
	}
        
    public String getXmlString() {
        return metric.getXmlString();
    }
    
    public String getXmlString(Sample sample) {
        // Both value() and available() are called, so this throws for every sample that value()
        // rejects.
        String out = "<signal value='"+value(sample)+"'"+
                " available='"+available(sample)+"'>";
        out += metric.getXmlString();
        out += "</signal>";
        return out;
    }
}
