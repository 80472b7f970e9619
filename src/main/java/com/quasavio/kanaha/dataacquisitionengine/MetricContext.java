/*
 * Identifies what a metric relates to: a type code (application, cluster or server), a numeric id
 * and, optionally, the data center model object. It is built either from explicit values or from a
 * model object, whose class decides the type and id. Two contexts are equal only when type, id and
 * model object all match. The hash uses the id alone, so equal contexts always share a hash.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Context of metric (i.e. what a metric relates to; 
 * Application/Cluster/Server).
 */
public class MetricContext {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    public static final int APPLICATION = 1;
    public static final int CLUSTER     = 2;
    public static final int SERVER      = 3;
    
    /**
     * Indexed by the type codes, with index 0 as the unknown label; a type outside 0 to 3 makes
     * toString and getTypeName throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] names = { "Unknown", "Application", "Cluster", "Server" };
    
	int type;
	int id;
	DcmObject dcmObject;

	public MetricContext(int type, int id, DcmObject dcmObject) {
		this.type = type;
		this.id = id;
		this.dcmObject = dcmObject;
	}
	
	public MetricContext(DcmObject context) throws SubscriptionException {
	    dcmObject = context;
	    
	    // The checks run server, then cluster, then application, so the first matching class
	    // decides the type.
	    if (context instanceof Server) {
	        type = SERVER;
	        id = ((Server) context).getId();
	    } else if (context instanceof Cluster) {
	        type = CLUSTER;
	        id = ((Cluster) context).getId();
	    } else if (context instanceof Application) {
	        type = APPLICATION;
	        id = ((Application) context).getId();
	    } else {
	    	// Any other object kind is rejected with its object id as the parameter; a null
	    	// context fails here with NullPointerException.
	    	String[] params = {context.getObjectId().toString()};
            throw new SubscriptionException(ErrorCode.COPPEZ053EdaeUnsupportedContext, params);
	    }
	}
	
	public boolean isApplication() {
		return type == APPLICATION;
	}
	
	public boolean isCluster() {
		return type == CLUSTER;
	}

	public boolean isServer() {
		return type == SERVER;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public DcmObject getDcmObject() {
		return dcmObject;
	}
	
	public void setDcmObject(DcmObject dcmObject) {
		this.dcmObject = dcmObject;
	}

	public int hashCode() {
		// Contexts of different types that share an id get the same hash but stay unequal.
		return id;
	}
	
	public boolean equals(Object other) {
		return other != null && other instanceof MetricContext &&
		       this.type == ((MetricContext) other).type &&
			   this.id   == ((MetricContext) other).id &&
			   (this.dcmObject == null ? 
             ((MetricContext) other).dcmObject == null :
		     this.dcmObject.equals(((MetricContext) other).dcmObject));
	}
 
	public String toString() {
	    StringBuffer str = new StringBuffer(10);
	    // Example: type CLUSTER with id 7 and no model object gives "Cluster:7"; with a model
	    // object, "/" and its object id are appended.
	    str.append(names[type]).append(':').append(id);
	    if (dcmObject != null) {
	    	str.append('/').append(dcmObject.getObjectId().toString());
	    }
	    return str.toString();
	}
    
    public static String getTypeName(int type) {
        return names[type];
    }
}
