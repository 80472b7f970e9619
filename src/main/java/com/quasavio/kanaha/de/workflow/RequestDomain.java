package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommandCommon;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A request type (logical operation): a command of type 3 (table REQUEST_DOMAIN) that workflows
 * declare they implement (triggeredByRequestDomainId). A request for it is handed to the EJB
 * interaction proxy class and method named here; the work itself is done by the workflow a DCM
 * object assigns to the request type (DcmObjectWorkflow), so a request domain has no driver type.
 */
public class RequestDomain extends SimpleCommandCommon {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

//  Primary key attribute, the same value as the command id
    private String  requestDomainId = null;

//  Class and method called to hand a request of this type over
    private String  ejbInteractionMethod = null;
    private String  ejbInteractionProxy = null;

//  Column and attribute names of the persistent attributes
    public static final String  FLD_REQUEST_DOMAIN_ID = "REQUEST_DOMAIN_ID";
    public static final String  ATTR_requestDomainId = "requestDomainId";
    public static final String  FLD_EJB_INTERACTION_METHOD = "EJB_INTERACTION_METHOD";
    public static final String  ATTR_ejbInteractionMethod = "ejbInteractionMethod";
    public static final String  FLD_EJB_INTERACTION_PROXY = "EJB_INTERACTION_PROXY";
    public static final String  ATTR_ejbInteractionProxy = "ejbInteractionProxy";

// Role attributes
    private Vector  workflows = null;

//  Accessor methods for persistent attributes

	public String getRequestDomainId( )
		{ return requestDomainId; }

	public String getEjbInteractionMethod( )
		{ return ejbInteractionMethod; }

	public String getEjbInteractionProxy( )
		{ return ejbInteractionProxy; }

	/**
	 * Primary key setter. Unlike the other setters, it does not mark the object dirty.
	 */
	public void setRequestDomainId( String value )
		{ this.requestDomainId = value; }

	public void setEjbInteractionMethod( String value ) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.RequestDomain"))
		{
	 		setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestDomain",ejbInteractionMethod == null && value != null  || ejbInteractionMethod != null && value == null || ejbInteractionMethod != null && value != null  && !ejbInteractionMethod.equals(value));
		}
		ejbInteractionMethod = value;
	}

	public void setEjbInteractionProxy( String value ) {
		if (!isDirtyForMap("com.quasavio.kanaha.de.workflow.RequestDomain"))
		{
	 		setDirtyForMap( "com.quasavio.kanaha.de.workflow.RequestDomain",ejbInteractionProxy == null && value != null  || ejbInteractionProxy != null && value == null || ejbInteractionProxy != null && value != null  && !ejbInteractionProxy.equals(value));
		}
		ejbInteractionProxy = value;
	}

//  Accessor methods for role properties for one-to-many relationship
    public Vector getWorkflows( )
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        workflows = (Vector) getRole("workflows", true);
        return workflows;
    }

    public Vector getWorkflows( JDBSession aSession )
    	throws SQLException, RollbackException, ObjectAccessException
    {
        if (aSession == null) throw new UnexpectedValueRuntimeException("A session must be specified");
        workflows = (Vector) getRole("workflows", aSession, null, null, true);
        return workflows;
    }

    public void setWorkflows( Vector value )
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        workflows = value;
        setRole("workflows", value);
    }

    /**
     * Adds the workflow to this domain's workflows once, by key, as the other add methods of the
     * model do. A transient domain starts an empty list; a persistent one reads its list first.
     */
    public void addToWorkflows( Workflow aWorkflow )
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        if (aWorkflow == null) {
            throw new UnexpectedValueRuntimeException("Cannot add null element to workflows");
        }
        if (this.workflows == null) {
            if (isPersistent()) {
                getWorkflows(); // do a refresh
            }
            else {
                this.workflows = new Vector();
            }
        }
        if (this.workflows != null && JDBPersistentObject.collectionAsUniquePK(this.workflows).contains(aWorkflow.uniqueSignaturePK()) == false) {
            this.workflows.addElement(aWorkflow);
            setWorkflows(this.workflows);
        }
    }

    /**
     * A request domain is carried out by the workflow a DCM object assigns to it, not by a driver,
     * so its map has no driver type role and this gives none.
     */
    public DriverType getDriverType()
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        return null;
    }

//  subTypeDiscriminator for subclasses

	public static Object subTypeDiscriminatorValue() {
		// Set in the constructor so every new instance carries this subtype's discriminator in its
		// command type id.
		return new Integer(3);
	}

//	static factory methods
    public static JDBPersistentObject findByPrimaryKey(String requestDomainId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	Hashtable keyDict = new Hashtable(1);
    	if (requestDomainId != null) {
    		keyDict.put(ATTR_requestDomainId,requestDomainId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.RequestDomain",keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    public static JDBPersistentObject findByPrimaryKey(JDBSession session, String requestDomainId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	Hashtable keyDict = new Hashtable(1);
    	if (requestDomainId != null) {
    		keyDict.put(ATTR_requestDomainId,requestDomainId);
    		JDBPersistentObject obj = JDBPersistentObject.retrieve("com.quasavio.kanaha.de.workflow.RequestDomain", session, keyDict);
    		return obj;
    	} else throw new ObjectAccessException("Cannot retrieve based on null primary key values");
    }

    public static JDBPersistentObject retrieve(String requestDomainId)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
    	return findByPrimaryKey(requestDomainId);
    }

    public static Vector retrieveAll()
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.RequestDomain");
	    return collection;
    }

    public static Vector retrieveAll(String customWhereClause)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
	    Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.RequestDomain", customWhereClause);
	    return collection;
    }

    /**
     * The first request domain with this name, or null when there is none or the name is null.
     */
    public static RequestDomain retrieveByName(String name)
    	throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException
    {
        if (name == null) return null;
        Hashtable where = new Hashtable(1);
        where.put(ATTR_name, name);
        Vector domains = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.RequestDomain", where);
        if (domains.size() == 0) return null;
        return (RequestDomain) domains.firstElement();
    }

/**
 * Creates a request domain and sets its subtype discriminator value.
 */
	public RequestDomain( ) {
        setCommandTypeId((Integer)subTypeDiscriminatorValue());
	}

	public String toString() {
		return "RequestDomain: id=" + getId() + ", name=" + getName();
	}
}
