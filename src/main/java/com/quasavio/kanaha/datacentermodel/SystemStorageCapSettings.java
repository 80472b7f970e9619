package com.quasavio.kanaha.datacentermodel;

import java.util.Collection;
import java.util.Hashtable;

/**
 * This is SystemStorageCapSettings Java class definition
 * 
 */
public class SystemStorageCapSettings {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * UNKNOWN maps to redundancy 0.0 in both directions. An unrecognized level name therefore
     * reads back as UNKNOWN.
     */
    public static final String DEFAULT_RAID_LEVEL = "UNKNOWN";
    public static final Double DEFAULT_REDUNDANCY_MIN = new Double(0.0);
    public static final Double DEFAULT_REDUNDANCY_MAX = new Double(0.0);

    /**
     * Each level gets its own negative value, the same for min and max, so the reverse tables
     * below invert one-to-one.
     */
    public static final String RAID1_NAME = "RAID1";
    public static final int RAID1_REDUNDANCY_MIN = -1;
    public static final int RAID1_REDUNDANCY_MAX = -1;
    public static final String RAID5_NAME = "RAID5";
    public static final int RAID5_REDUNDANCY_MIN = -2;
    public static final int RAID5_REDUNDANCY_MAX = -2;
    public static final String RAID10_NAME = "RAID10";
    public static final int RAID10_REDUNDANCY_MIN = -3;
    public static final int RAID10_REDUNDANCY_MAX = -3;
    public static final String RAID01_NAME = "RAID01";
    public static final int RAID01_REDUNDANCY_MIN = -4;
    public static final int RAID01_REDUNDANCY_MAX = -4;
    public static final String RAID0_NAME = "RAID0";
    public static final int RAID0_REDUNDANCY_MIN = -5;
    public static final int RAID0_REDUNDANCY_MAX = -5;
    public static final String RAID3_NAME = "RAID3";
    public static final int RAID3_REDUNDANCY_MIN = -6;
    public static final int RAID3_REDUNDANCY_MAX = -6;
    
    /**
     * These tables are filled once by the static block and shared by all instances. Reverse-table
     * keys are Doubles, so a stored value must match exactly: -2.0 finds RAID5, but -2.0000001
     * finds nothing.
     */
    private static Hashtable RAID_TO_REDUNDANCY_MIN = new Hashtable();
    private static Hashtable RAID_TO_REDUNDANCY_MAX = new Hashtable();
    private static Hashtable REDUNDANCY_MIN_TO_RAID = new Hashtable();
    private static Hashtable REDUNDANCY_MAX_TO_RAID = new Hashtable();
    
    static {
        RAID_TO_REDUNDANCY_MIN.put(RAID1_NAME, new Double(RAID1_REDUNDANCY_MIN));        
        RAID_TO_REDUNDANCY_MIN.put(RAID5_NAME, new Double(RAID5_REDUNDANCY_MIN));
        RAID_TO_REDUNDANCY_MIN.put(RAID10_NAME, new Double(RAID10_REDUNDANCY_MIN));
        RAID_TO_REDUNDANCY_MIN.put(RAID01_NAME, new Double(RAID01_REDUNDANCY_MIN));
        RAID_TO_REDUNDANCY_MIN.put(RAID0_NAME, new Double(RAID0_REDUNDANCY_MIN));
        RAID_TO_REDUNDANCY_MIN.put(RAID3_NAME, new Double(RAID3_REDUNDANCY_MIN));
        RAID_TO_REDUNDANCY_MIN.put(DEFAULT_RAID_LEVEL, DEFAULT_REDUNDANCY_MIN);
        
        RAID_TO_REDUNDANCY_MAX.put(RAID1_NAME, new Double(RAID1_REDUNDANCY_MAX));        
        RAID_TO_REDUNDANCY_MAX.put(RAID5_NAME, new Double(RAID5_REDUNDANCY_MAX));
        RAID_TO_REDUNDANCY_MAX.put(RAID10_NAME, new Double(RAID10_REDUNDANCY_MAX));
        RAID_TO_REDUNDANCY_MAX.put(RAID01_NAME, new Double(RAID01_REDUNDANCY_MAX));
        RAID_TO_REDUNDANCY_MAX.put(RAID0_NAME, new Double(RAID0_REDUNDANCY_MAX));
        RAID_TO_REDUNDANCY_MAX.put(RAID3_NAME, new Double(RAID3_REDUNDANCY_MAX));
        RAID_TO_REDUNDANCY_MAX.put(DEFAULT_RAID_LEVEL, DEFAULT_REDUNDANCY_MAX);
        
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID1_REDUNDANCY_MIN), RAID1_NAME);
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID5_REDUNDANCY_MIN), RAID5_NAME);
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID10_REDUNDANCY_MIN), RAID10_NAME);        
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID01_REDUNDANCY_MIN), RAID01_NAME);
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID0_REDUNDANCY_MIN), RAID0_NAME);
        REDUNDANCY_MIN_TO_RAID.put(new Double(RAID3_REDUNDANCY_MIN), RAID3_NAME);
        REDUNDANCY_MIN_TO_RAID.put(DEFAULT_REDUNDANCY_MIN,DEFAULT_RAID_LEVEL);

        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID1_REDUNDANCY_MAX), RAID1_NAME);
        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID5_REDUNDANCY_MAX), RAID5_NAME);
        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID10_REDUNDANCY_MAX), RAID10_NAME);        
        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID01_REDUNDANCY_MAX), RAID01_NAME);
        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID0_REDUNDANCY_MAX), RAID0_NAME);
        REDUNDANCY_MAX_TO_RAID.put(new Double(RAID3_REDUNDANCY_MAX), RAID3_NAME);
        REDUNDANCY_MAX_TO_RAID.put(DEFAULT_REDUNDANCY_MAX,DEFAULT_RAID_LEVEL);
    }
    
	private int id;	
	private long consumableSizeMin;
	private double dataRedundancyMax;
	private double dataRedundancyMin;
	private int functionTypeId;


	
	/*---------------------------------------------------------------
	 * Constructors
	 *---------------------------------------------------------------*/

    /**
     * Constructor for SystemStorageCapSettings class.  
     */    
	public SystemStorageCapSettings()
	{
		// The values -1 and -1.1 match no level in the tables, so getRaidLevel on a default-built
		// object returns UNKNOWN.
		setId(-1);
    	setConsumableSizeMin(-1L);
    	setDataRedundancyMax(-1.1);
    	setDataRedundancyMin(-1.1);
        setFunctionTypeId(-1);
	}

    /**
     * Constructor for SystemStorageCapSettings class with parameter.  
     * @param id - the id for this "settings" object
     * @param consumableSizeMin - the min consumable size
     * @param dataRedundancyMax - the max data redundancy
     * @param dataRedundancyMin - the min data redundancy
     * @param funcTypeId - the storage function type id
     */    
	public SystemStorageCapSettings(int id, long consumableSizeMin, double dataRedundancyMax, double dataRedundancyMin, int funcTypeId)
	{
		setId(id);
    	setConsumableSizeMin(consumableSizeMin);
    	setDataRedundancyMax(dataRedundancyMax);
    	setDataRedundancyMin(dataRedundancyMin);
        setFunctionTypeId(funcTypeId);
	}

	/*---------------------------------------------------------------
	 * Operations - Standard
	 *---------------------------------------------------------------*/
    	
	public boolean equals(Object obj)
    {
		// Equality rests on id alone. Two default-built objects both have id -1 and compare equal
		// whatever their other settings. contentEquals compares the other fields.
		if(obj instanceof SystemStorageCapSettings)
		{
			return((SystemStorageCapSettings) obj).getId() == getId();
		}
		return(false);
    }

	public int hashCode()
	{
		return getId();
	}
	
	/*---------------------------------------------------------------
	 * Accessors
	 *---------------------------------------------------------------*/

	/**
	 * Returns the id of the SystemStorageCapSettings.
	 * @return int
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * Sets the id attribute.
	 * @param id The id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}


	/**
	 * Returns the consumableSizeMin of the SystemStorageCapSettings.
	 * @return long
	 */
	public long getConsumableSizeMin()
	{
		return consumableSizeMin;
	}

	/**
	 * Sets the consumableSizeMin attribute.
	 * @param consumableSizeMin The consumableSizeMin to set
	 */
	public void setConsumableSizeMin(long consumableSizeMin)
	{
		this.consumableSizeMin = consumableSizeMin;
	}

	/**
	 * Returns the dataRedundancyMax of the SystemStorageCapSettings.
	 * @return double
	 */
	public double getDataRedundancyMax()
	{
		return dataRedundancyMax;
	}

	/**
	 * Sets the dataRedundancyMax attribute.
	 * @param dataRedundancyMax The dataRedundancyMax to set
	 */
	public void setDataRedundancyMax(double dataRedundancyMax)
	{
		this.dataRedundancyMax = dataRedundancyMax;
	}

	/**
	 * Returns the dataRedundancyMin of the SystemStorageCapSettings.
	 * @return double
	 */
	public double getDataRedundancyMin()
	{
		return dataRedundancyMin;
	}

	/**
	 * Sets the dataRedundancyMin attribute.
	 * @param dataRedundancyMin The dataRedundancyMin to set
	 */
	public void setDataRedundancyMin(double dataRedundancyMin)
	{
		this.dataRedundancyMin = dataRedundancyMin;
	}
    
    /**
     * Returns the storage function type id of the SystemStorageCapSettings.
     * @return int
     */
    public int getFunctionTypeId()
    {
        return functionTypeId;
    }

    /**
     * Sets the function type id attribute.
     * @param id The type id to set
     */
    public void setFunctionTypeId(int id)
    {
        functionTypeId = id;
    }
	
    /**
     * A level name is returned only when min and max both map to the same level. For example, min
     * -2.0 and max -2.0 give RAID5. Min -2.0 and max -1.0 give UNKNOWN, as does any value not in
     * the table.
     */
    public String getRaidLevel() {
        String min = (String)REDUNDANCY_MIN_TO_RAID.get(new Double(this.dataRedundancyMin));
        String max = (String)REDUNDANCY_MIN_TO_RAID.get(new Double(this.dataRedundancyMax));
        return ((min == null || max == null || !min.equals(max)) ? DEFAULT_RAID_LEVEL : min);
    }
    
    /**
     * The lookup ignores case, so "raid5" sets both bounds to -2.0. A name not in the table sets
     * both bounds to 0.0, which reads back as UNKNOWN. A null name throws NullPointerException at
     * toUpperCase.
     */
    public void setRaidLevel(String raidLevel) {
        Double dataRedundancyMin = (Double)RAID_TO_REDUNDANCY_MIN.get(raidLevel.toUpperCase());
        Double dataRedundancyMax = (Double)RAID_TO_REDUNDANCY_MAX.get(raidLevel.toUpperCase());
        
        if (dataRedundancyMin == null) {
            dataRedundancyMin = DEFAULT_REDUNDANCY_MIN;
        }
        
        if (dataRedundancyMax == null) {
            dataRedundancyMax = DEFAULT_REDUNDANCY_MAX;
        }
        
        setDataRedundancyMin(dataRedundancyMin.doubleValue());        
        setDataRedundancyMax(dataRedundancyMax.doubleValue());
        
    }
    
    /**
     * Returns a live view of the shared static table's entries. There are seven, including
     * UNKNOWN, and each maps a level name to its max value.
     */
    public static Collection getAllRaidLevel() {
        return RAID_TO_REDUNDANCY_MAX.entrySet();
    }
    
    /*
    * Returns true if the content of two objects are equal, else false. This compares the
    * target object with all attributes except id.
    * 
    * @param target object to compare to
    * @return boolean indicating equality
    */
    public boolean contentEquals(Object obj) {
        if (obj == null || !(obj instanceof SystemStorageCapSettings)) {
            return false;
        }
        SystemStorageCapSettings ssc = (SystemStorageCapSettings)obj;
        // The doubles are compared with ==, so NaN never matches and 0.0 equals -0.0. The id is
        // left out on purpose here, unlike in equals.
        return (this.getDataRedundancyMax() == ssc.getDataRedundancyMax() &&
            this.getDataRedundancyMin() == ssc.getDataRedundancyMin() &&
            this.getConsumableSizeMin() == ssc.getConsumableSizeMin() &&
            this.getFunctionTypeId() == ssc.getFunctionTypeId());

    }
    

    /**
     * Returns the shared static table itself. A put or remove made through it changes setRaidLevel
     * and getAllRaidLevel for every instance.
     */
    public static Hashtable getAllRaidLevelHashtable() {
        return RAID_TO_REDUNDANCY_MAX;
    }
}
