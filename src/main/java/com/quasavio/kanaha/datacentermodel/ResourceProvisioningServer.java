/*
 * Holds the descriptive fields of a server node as strings and keeps a copy of most of them in the
 * inherited ht table under fixed property keys. Each string setter replaces a null argument with a
 * placeholder, updates its field and then writes the same value into ht, so the getters and the
 * props part of toString agree. The IP address and OS id setters build comma-separated lists
 * across calls, while type and location keep only the first value set. toString and getPoolString
 * render selected fields as key="value" pairs.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

/**
 * A ResourceProvisioningServer value object represents all the fields on a server node
 *
 */
public class ResourceProvisioningServer extends ResourceProvisioningValueObject
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
    "5724-W78\n" +
    "(C) Copyright Sample Vendor 2011\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    " disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    public static final String rbName =
	    "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    /**
     * One logger per class, bound to the message bundle named by rbName; every traced setter goes
     * through it.
     */
    public static final Logger logger = Logger.getLogger(ResourceProvisioningServer.class.getPackage().getName(),
	    rbName);

    /**
     * Each string field stays null until its setter runs; after that it is never null, because the
     * setters replace null arguments with " " or "0".
     */
    String brand = null;
    String model = null;
    String cpu = null;
    String speed = null;
    String memory = null;
    String storage = null;
    String available = null;
    String poolName = null;
    String poolId = null;
    String ipAddr = null;
    String osId = null;
    String type = null;
    String location = null;
    /**
     * These flags are set only through setVirtual and setHostPlatform; they are not copied into ht
     * and appear only in getPoolString.
     */
    boolean isVirtual = false;
    boolean isHostPlatform = false;

    public ResourceProvisioningServer() {}

    public ResourceProvisioningServer(String name, String id)
    {
        super(name, id);
    }

    /**
     * A null argument becomes a single space, so getBrand returns " " rather than null once this
     * setter has run.
     */
    public void setBrand(String newBrand)
    {
	final String method = "setBrand";

	// The isEnabled check skips the trace call when entry tracing is off; the same guard brackets
	// every traced method here.
	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newBrand == null) {
           brand = " ";
        } else {
           brand = newBrand;
        }

        // Copies the field into ht under "brandName"; toString prints the same key from the field,
        // so the two stay in step only because of this setter.
        ht.put("brandName",brand);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    public void setModel(String newModel)
    {
	final String method = "setModel";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newModel == null) {
           model = " ";
        } else {
           model = newModel;
        }

        ht.put("model",model);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Numeric-looking values are kept as strings; a null argument becomes "0" rather than a space,
     * as in setSpeed, setMemory and setPoolId.
     */
    public void setCpu(String newCpu)
    {
	final String method = "setCpu";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newCpu == null) {
           cpu = "0";
        } else {
           cpu = newCpu;
        }

        ht.put("numCPU",cpu);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    public void setSpeed(String newSpeed)
    {
	final String method = "setSpeed";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newSpeed == null) {
           speed = "0";
        } else {
           speed = newSpeed;
        }

        ht.put("cpuSpeedMhz",speed);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    public void setMemory(String newMemory)
    {
	final String method = "setMemory";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newMemory == null) {
           memory = "0";
        } else {
           memory = newMemory;
        }

        ht.put("memorySizeMB",memory);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Unlike the other count-like setters, a null argument becomes " " here, not "0".
     */
    public void setAvailable(String newAvailable)
    {
	final String method = "setAvailable";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newAvailable == null) {
           available = " ";
        } else {
           available = newAvailable;
        }

        ht.put("numServersAvailable",available);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    public void setPoolName(String newPoolName)
    {
	final String method = "setPoolName";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newPoolName == null) {
           poolName = " ";
        } else {
           poolName = newPoolName;
        }

        ht.put("tioPoolName",poolName);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    public void setPoolId(String newPoolId)
    {
	final String method = "setPoolId";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newPoolId == null) {
           poolId = "0";
        } else {
           poolId = newPoolId;
        }

        ht.put("tioPoolId",poolId);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Each call adds to the list instead of replacing it, so the field is a comma-separated record
     * of every call since construction.
     */
    public void setIPAddress(String newIp)
    {
	final String method = "setIPAddress";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        // Because the parameter is reassigned, a null call still adds an entry, a single space.
        if (newIp == null) {
           newIp = " ";
        }

        // The first call stores the value alone; later calls add ",value". For calls with "a", "b"
        // and then null, ipAddr ends as "a,b, ".
        if (ipAddr == null) {
        	ipAddr = newIp;
        }
        else {
        	ipAddr = ipAddr.concat(","+newIp);
        }

        ht.put("ipAddress",ipAddr);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Builds its list the same way as setIPAddress, but a null argument adds "0".
     */
    public void setOSId(String newOsId)
    {
	final String method = "setOSId";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newOsId == null) {
           newOsId = "0";
        }

        if (osId == null) {
        	osId = newOsId;
        }
        else {
        	osId = osId.concat(","+newOsId);
        }

        ht.put("softwareStackIdTIO",osId);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Only the first call sets the field; later calls leave it unchanged but still write the same
     * value into ht again.
     */
    public void setType(String newType)
    {
	final String method = "setType";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newType == null) {
           newType = " ";
        }

        // For calls with "x" and then "y", type stays "x".
        if (type == null) {
        	type = newType;
        }

        ht.put("type",type);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }

    /**
     * Keeps only the first value, the same way as setType.
     */
    public void setLocation(String newLocation)
    {
	final String method = "setLocation";

	if ( logger.isEnabled(TraceType.ENTER) ) {
	    logger.trace( TraceType.ENTER, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "entering");
	}

        if (newLocation == null) {
           newLocation = " ";
        }

        if (location == null) {
        	location = newLocation;
        }

        ht.put("location",location);

        if ( logger.isEnabled(TraceType.EXIT) ) {
	    logger.trace( TraceType.EXIT, ResourceProvisioningServer.class, method,
		"CTJZI1602I", "exiting");
	}
    }



    /**
     * The getters return the raw fields, so each one is null until its setter has run.
     */
    public String getBrand()
    {
        return brand;
    }

    public String getModel()
    {
        return model;
    }

    public String getCpu()
    {
        return cpu;
    }

    public String getSpeed()
    {
        return speed;
    }

    public String getMemory()
    {
        return memory;
    }

    public String getAvailable()
    {
        return available;
    }

    public String getPoolName()
    {
        return poolName;
    }

    public String getPoolId()
    {
        return poolId;
    }

    /**
     * Returns the whole comma-separated list built by repeated setIPAddress calls.
     */
    public String getIPAddress()
    {
        return ipAddr;
    }

    public String getOSId()
    {
        return osId;
    }

    public String getType()
    {
        return type;
    }

    public String getLocation()
    {
        return location;
    }

    /**
     * Plain flag setters and getters, with no null handling and no ht write.
     */
    public void setVirtual(boolean value)
    {
       isVirtual = value;
    }

    public boolean isVirtual()
    {
       return isVirtual;
    }

    public void setHostPlatform(boolean value)
    {
       isHostPlatform = value;
    }

    public boolean isHostPlatform()
    {
       return isHostPlatform;
    }

    /**
     * Renders brand, model, CPU, speed, memory, storage and type as key="value" pairs, followed by
     * the ht contents; fields never set print as null.
     */
    @Override
    public String toString()
    {
    StringBuilder sb = new StringBuilder();
    sb.append("brandName");
    sb.append( "=\"");
    sb.append( brand);
    sb.append( "\" ");
    sb.append("model");
    sb.append( "=\"");
    sb.append( model);
    sb.append( "\" ");
    sb.append("numCPU");
    sb.append( "=\"");
    sb.append( cpu);
    sb.append( "\" ");
    sb.append("cpuSpeedMhz");
    sb.append( "=\"");
    sb.append( speed);
    sb.append( "\" ");
    sb.append("memorySizeMB");
    sb.append( "=\"");
    sb.append( memory);
    sb.append( "\" ");
    // storage comes from setStorage, which does not write to ht, so it shows only in this prefix
    // and not in props.
    sb.append("storageSizeGB");
    sb.append( "=\"");
    sb.append( storage);
    sb.append( "\" ");
    sb.append("type");
    sb.append( "=\"");
    sb.append( type);
    sb.append( "\" ");
    // ht also holds the pool, address, OS id and location values, so these reach the string only
    // through this part.
    sb.append( "props: ");
    sb.append(ht.toString());


    return (sb.toString() );
    }

  /**
   * Builds the pool summary: pool id, pool name, available count and both flags, as key="value"
   * pairs.
   */
  public String getPoolString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("tioPoolId");
    sb.append( "=\"");
    sb.append( poolId);
    sb.append( "\" ");
    sb.append("tioPoolName");
    sb.append( "=\"");
    sb.append( poolName);
    sb.append( "\" ");
    sb.append("numServersAvailable");
    sb.append( "=\"");
    sb.append( available);
    sb.append( "\" ");
    sb.append( "virtual =\"");
    sb.append( isVirtual);
    sb.append( "\" ");
    sb.append( "HostPlatform =\"");
    sb.append( isHostPlatform);
    sb.append( "\" ");

    return(sb.toString());
  }
  public String getStorage()
  {
    return(storage);
  }

  /**
   * Stores the argument as given, null included, with no tracing and no ht entry.
   */
  public void setStorage(String newStorage)
  {
    storage = newStorage;
  }

}
