package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;

import java.sql.Timestamp;

/**
 * Persistent object for ResourceRequestLockKey
 */

public class ResourceRequestLockKey extends JDBPersistentObject {
    /**
     * Fully qualified name passed to every JDBPersistentObject retrieve call below. It must stay
     * equal to this class's name, and the setters repeat the same string as a literal for the
     * dirty flag.
     */
    private static final String className = "com.quasavio.kanaha.de.workflow.ResourceRequestLockKey";
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
											   "5724-F75\n" +
											   "(C) Copyright Example Corp.  2003, 2004\n" +
											   "All Rights Reserved\n" +
											   "US Government Users Restricted Rights -" + 
											   "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " + 
											   "Contract with Example Corp.";
		
	// Attribute instance fields
	  
	private Integer	 			dcmObjectId = null;
	/**
	 * Together with dcmObjectId this forms the primary key, since findByPrimaryKey refuses to run
	 * without both.
	 */
	private Integer	 			requestId = null;
	private Timestamp 			acquireDatetime = null;
	private Long 	 			lockKey = null;
   
	// Attribute field definition string constants
	public static final String FLD_DCM_OBJECT_ID = "DCM_OBJECT_ID";
	/**
	 * The ATTR_ names are the keys findByPrimaryKey puts into keyDict, for example "dcmObjectId".
	 */
	public static final String ATTR_dcmObjectId = "dcmObjectId";
	public static final String FLD_REQUEST_ID = "REQUEST_ID";
	public static final String ATTR_requestId = "requestId";
	public static final String FLD_ACQUIRE_DATETIME = "ACQUIRE_DATETIME";
	public static final String ATTR_acquireDatetime = "acquireDatetime";
	public static final String FLD_LOCK_KEY = "LOCK_KEY";
	public static final String ATTR_lockKey = "lockKey";

	// getters for attributes
	  
	public Integer getDcmObjectId( ) {
	  return dcmObjectId;
	}
	public Integer getRequestId( ) {
	  return requestId;
	}
	public Timestamp getAcquireDatetime( ) {
	  return acquireDatetime;
	}
	public Long getLockKey( ) {
	  return lockKey;
	}


   
	// setters for attributes
	  
	public void setDcmObjectId( Integer value ) {
			// Primary key setters assign directly and never touch the dirty flag, unlike
			// setAcquireDatetime and setLockKey.
			dcmObjectId = value; }
	public void setRequestId( Integer value ) {
			requestId = value; }
	public void setAcquireDatetime( Timestamp value ) {
			// Computed only while the object is still clean, so once dirty it stays dirty. The
			// flag turns on only for a real change: null to 10:00, 10:00 to null, or 10:00 to
			// 11:00. Setting 10:00 over 10:00 leaves it clean.
			if ( !isDirtyForMap("com.quasavio.kanaha.de.workflow.ResourceRequestLockKey") )  {
		  	    setDirtyForMap("com.quasavio.kanaha.de.workflow.ResourceRequestLockKey",
				(( ( acquireDatetime == null) && (value != null))
				|| ((acquireDatetime != null)
				&& (( (value == null) || (acquireDatetime.equals(value) == false)))))); 
				 }
			// Assigned after the comparison, because the comparison needs the old value.
			acquireDatetime = value; }
	public void setLockKey( Long value ) {
			if ( !isDirtyForMap("com.quasavio.kanaha.de.workflow.ResourceRequestLockKey") )  {
		  	    // Same change test as setAcquireDatetime: setting 5 over 5 leaves the object
		  	    // clean, while 5 to null marks it dirty.
		  	    setDirtyForMap("com.quasavio.kanaha.de.workflow.ResourceRequestLockKey",
				(( ( lockKey == null) && (value != null))
				|| ((lockKey != null)
				&& (( (value == null) || (lockKey.equals(value) == false)))))); 
				 }
			lockKey = value; }


	// Role setter and getters 
	
	// the request role link
	private Request request = null;
	
	/**
	 	 *	Returns the request role for this object, if any.
	 	 *	@return the request.
	 	 */
	
	public Request getRequest()  throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{ 
		// Overwrites the cached request field on every call, so the field holds whatever getRole
		// last returned.
		request = (Request)getRole("request",false); return request;
	}
	
	/**
	 	 *	Returns the request role for this object, if any.
	 	 *	@return the request.
	 	 */
	
	public Request getRequest(JDBSession session)  throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		// A null session is rejected with a runtime exception. It does not fall back to the
		// session-less lookup.
		if ( session == null )
			throw new com.objectview.jdb.UnexpectedValueRuntimeException("A session must be specified") ;
		request = (Request)getRole("request", session, null, null, false); return request;
	}
	
	/**
	 	 *	Sets the request role for this object.
	 	 *	@param value the new request role.
	 	 */
	
	public void setRequest( Request value )  throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{ 
		// The cached field is set before setRole, so it already holds the new value if setRole
		// throws.
		request = value;
		setRole("request", value);
	}
	
	// retrieve
	public static ResourceRequestLockKey retrieve( java.util.Hashtable keyDict ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		ResourceRequestLockKey obj = (ResourceRequestLockKey) JDBPersistentObject.retrieve(ResourceRequestLockKey.className,keyDict);
		return obj; 
	}
	
	// high level finder
		
	public static ResourceRequestLockKey findByPrimaryKey( Integer dcmObjectId, Integer requestId ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException

	{
		// Capacity 2, one entry per primary key part.
		java.util.Hashtable keyDict = new java.util.Hashtable(2);
	
		// A null key part throws before retrieve is called, so a partial key is never looked up.
		if ( dcmObjectId != null )
			keyDict.put("dcmObjectId", dcmObjectId);
		else
			throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
		if ( requestId != null )
			keyDict.put("requestId", requestId);
		else
			throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
			
		ResourceRequestLockKey obj = (ResourceRequestLockKey) JDBPersistentObject.retrieve(ResourceRequestLockKey.className,keyDict);
		return obj; 
	}
	
	
	
	// retrieve
	public static ResourceRequestLockKey retrieve(JDBSession session, java.util.Hashtable keyDict ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		ResourceRequestLockKey obj = (ResourceRequestLockKey) JDBPersistentObject.retrieve(ResourceRequestLockKey.className,session, keyDict);
		return obj; 
	}
	
	// high level finder
		
	public static ResourceRequestLockKey findByPrimaryKey( JDBSession session, Integer dcmObjectId, Integer requestId ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException

	{
		java.util.Hashtable keyDict = new java.util.Hashtable(2);
	
		// Same key checks as the session-less finder. Only the retrieve call differs, because it
		// passes the session.
		if ( dcmObjectId != null )
			keyDict.put("dcmObjectId", dcmObjectId);
		else
			throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
		if ( requestId != null )
			keyDict.put("requestId", requestId);
		else
			throw new com.objectview.util.ObjectAccessException("Cannot retrieve based on null primary key values");
			
		ResourceRequestLockKey obj = (ResourceRequestLockKey) JDBPersistentObject.retrieve(ResourceRequestLockKey.className,session,keyDict);
		return obj; 
	}
	
	
	// retrieveAll for all
	public static java.util.Vector retrieveAll( ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className);
		return collection; 
	}
	
	// retrieveAll for all
	public static java.util.Vector retrieveAll(JDBSession session) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,session);
		return collection; 
	}
	
	// retrieveAll with a custom complete SQL where clause
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause>
	public static java.util.Vector retrieveAll(String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		// The clause is handed on exactly as given; nothing here quotes or checks it.
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,customWhereClause);
		return collection; 
	}
	
	// retrieveAll with a custom complete SQL where clause
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause>
	public static java.util.Vector retrieveAll(JDBSession session, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,session,customWhereClause);
		return collection; 
	}
	
	// retrieveAll variant with individual attribute settings
	// e.g.
	// SELECT * FROM <tablename> WHERE aAttribute='Test String'
	
	public static java.util.Vector retrieveAll( java.util.Hashtable whereDict ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,whereDict);
		return collection; 
	}
	// retrieveAll variant with individual attribute settings
	// e.g.
	// SELECT * FROM <tablename> WHERE aAttribute='Test String'
	
	public static java.util.Vector retrieveAll( JDBSession session, java.util.Hashtable whereDict ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,session,whereDict);
		return collection; 
	}
	
	// retrieveAll variant with individual attribute settings and 
	// complete SQL where clause
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause> AND aAttribute='Test String'
	
	public static java.util.Vector retrieveAll( java.util.Hashtable whereDict, String customWhereClause ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,whereDict,customWhereClause);
		return collection; 
	}
	
	// retrieveAll variant with individual attribute settings and 
	// complete SQL where clause
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause> AND aAttribute='Test String'
	
	public static java.util.Vector retrieveAll( JDBSession session,  java.util.Hashtable whereDict, String customWhereClause ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,session,whereDict,customWhereClause);
		return collection; 
	}
	
	// retrieveAll variant with individual attribute settings,
	// complete SQL where clause and ordering
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause> AND aAttribute='Test String' ORDER BY <orderBy>
	
	public static java.util.Vector retrieveAll( java.util.Hashtable whereDict, String orderBy, String customWhereClause ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		// Argument order is whereDict, orderBy, customWhereClause, although the SQL puts the
		// custom clause before ORDER BY.
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,whereDict,orderBy,customWhereClause);
		return collection; 
	}
	
	// retrieveAll variant with individual attribute settings,
	// complete SQL where clause and ordering
	// e.g.
	// SELECT * FROM <tablename> WHERE <customWhereClause> AND aAttribute='Test String' ORDER BY <orderBy>
	
	public static java.util.Vector retrieveAll( JDBSession session,  java.util.Hashtable whereDict, String orderBy, String customWhereClause ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAll(ResourceRequestLockKey.className,session,whereDict,orderBy,customWhereClause);
		return collection; 
	}
	
	// retrieveAll variant with a custom SQL statement
	// e.g.
	// SQL SELECT A_ATTRIBUTE, ANOTHER_ATTRIBUTE from <tablename> 
	
	public static java.util.Vector retrieveAllUsingSQL( String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException
	{
		// sqlString is a complete statement, not just a where clause.
		java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL(ResourceRequestLockKey.className,sqlString);
		return collection; 
	}
	
	// retrieveAll variant with a custom SQL statement
	// e.g.
	// SQL SELECT A_ATTRIBUTE, ANOTHER_ATTRIBUTE from <tablename> 
	
	public static java.util.Vector retrieveAllUsingSQL( JDBSession session,  String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException
	{
		java.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL(ResourceRequestLockKey.className,session,sqlString);
		return collection; 
	}
	
}
