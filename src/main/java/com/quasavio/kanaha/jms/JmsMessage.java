package com.quasavio.kanaha.jms;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.RollbackException;
import com.objectview.jdb.UnexpectedValueRuntimeException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Persistent record of one JMS message. Each mutating setter marks it dirty under the class-map
 * name "com.quasavio.kanaha.jms.JmsMessage". The message's property rows hang off it through
 * the "jmsMessageProperties" role.
 */
public class JmsMessage extends JDBPersistentObject {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
														+ "5724-F75\n"
														+ "(C) Copyright Example Vendor Inc.  2003, 2004\n"
														+ "All Rights Reserved\n"
														+ "US Government Users Restricted Rights -"
														+ "Use, duplication or \n"
														+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * The FLD_ constants name the mapped columns and the ATTR_ constants the matching field names.
     * The key dictionaries in findByPrimaryKey and retrieve use the literal "messageId", so a
     * rename must change both places.
     */
    private Integer messageId = null;
    private byte[] body = null;
    private java.sql.Timestamp datetime = null;
    private String destination = null;
    private int destinationType = 0;
    private int messageType = 0;

    /**
     * The constant FLD_MESSAGE_ID.
     */    
    public final static String FLD_MESSAGE_ID = "MESSAGE_ID";
   
    /**
     * The constant ATTR_messageId.
     */    
    public final static String ATTR_messageId = "messageId";

    /**
     * The constant FLD_BODY.
     */
    public final static String FLD_BODY = "BODY";
   
    /**
     * The constant ATTR_body.
     */    
    public final static String ATTR_body = "body";

    /**
     * The constant FLD_DATETIME.
     */
    public final static String FLD_DATETIME = "DATETIME";
   
    /**
     * The constant ATTR_datetime.
     */    
    public final static String ATTR_datetime = "datetime";

    /**
     * The constant FLD_DESTINATION.
     */
    public final static String FLD_DESTINATION = "DESTINATION";
   
    /**
     * The constant ATTR_destination.
     */    
    public final static String ATTR_destination = "destination";

    /**
     * The constant FLD_DESTINATION_TYPE.
     */
    public final static String FLD_DESTINATION_TYPE = "DESTINATION_TYPE";
   
    /**
     * The constant ATTR_destinationType.
     */    
    public final static String ATTR_destinationType = "destinationType";

    /**
     * The constant FLD_MESSAGE_TYPE.
     */
    public final static String FLD_MESSAGE_TYPE = "MESSAGE_TYPE";
   
    /**
     * The constant ATTR_messageType.
     */    
    public final static String ATTR_messageType = "messageType";

    /**
     * Cache of the child role. Null means it has not been fetched yet on a persistent object, and
     * addToJmsMessageProperties relies on that.
     */
    private Vector jmsMessageProperties = null;

    /**
     * Get the messageId property.
     */
    public Integer getMessageId() {
        return messageId;
    }
   
    /**
     * Get the body property.
     */
    public byte[] getBody() {
        return body;
    }
   
    /**
     * Get the datetime property.
     */
    public java.sql.Timestamp getDatetime() {
        return datetime;
    }
   
    /**
     * Get the destination property.
     */
    public String getDestination() {
        return destination;
    }
   
    /**
     * Get the destinationType property.
     */
    public int getDestinationType() {
        return destinationType;
    }
   
    /**
     * Get the messageType property.
     */
    public int getMessageType() {
        return messageType;
    }
   
   /**
	* Set the messageId property.
	* @param value Integer
	*/
   public void setMessageId(Integer value) {
      // Unlike the other setters, this one never marks the object dirty.
      this.messageId = value;
   }

   /**
	 * Set the body property.
	 * @param value byte[]
	 */
   public void setBody(byte[] value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessage") ) {
         // The dirty flag is only ever turned on here, never cleared. Once the object is dirty the
         // comparison is skipped, so a later set back to the old value leaves it dirty.
         setDirtyForMap("com.quasavio.kanaha.jms.JmsMessage", ( body == null && value != null) || (body != null && value == null) || ( body != null && value != null && !body.equals(value) ) );
      }
      this.body = value;
   }

   /**
	 * Set the datetime property.
	 * @param value java.sql.Timestamp
	 */
   public void setDatetime(java.sql.Timestamp value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessage") ) {
         setDirtyForMap("com.quasavio.kanaha.jms.JmsMessage", ( datetime == null && value != null) || (datetime != null && value == null) || ( datetime != null && value != null && !datetime.equals(value) ) );
      }
      this.datetime = value;
   }

   /**
	 * Set the destination property.
	 * @param value String
	 */
   public void setDestination(String value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessage") ) {
         setDirtyForMap("com.quasavio.kanaha.jms.JmsMessage", ( destination == null && value != null) || (destination != null && value == null) || ( destination != null && value != null && !destination.equals(value) ) );
      }
      this.destination = value;
   }

   /**
	 * Set the destinationType property.
	 * @param value int
	 */
   public void setDestinationType(int value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessage") ) {
         // Primitives are compared by value, so setting the same number again keeps a clean object
         // clean.
         if ( destinationType != value ) setDirtyForMap("com.quasavio.kanaha.jms.JmsMessage", true );
      }
      this.destinationType = value;
   }

   /**
	 * Set the messageType property.
	 * @param value int
	 */
   public void setMessageType(int value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessage") ) {
         if ( messageType != value ) setDirtyForMap("com.quasavio.kanaha.jms.JmsMessage", true );
      }
      this.messageType = value;
   }

    /**
     * Get the jmsMessageProperties role.
     * @param String customOrderBy
     * @param String customWhere
     */
    public Vector getJmsMessageProperties( String customOrderBy, String customWhere ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
       // Every call replaces the cached collection with whatever getRole returns, so an earlier
       // reference to the Vector may no longer be the cached one.
       jmsMessageProperties = (Vector)getRole( "jmsMessageProperties", customOrderBy, customWhere, true);
       return jmsMessageProperties;
    }
    /**
     * Get the jmsMessageProperties role.
     * @param String customOrderBy
     */
    public Vector getJmsMessageProperties( String customOrderBy ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
       jmsMessageProperties = (Vector)getRole( "jmsMessageProperties", customOrderBy, null, true);
       return jmsMessageProperties;
    }
    /**
     * Get the jmsMessageProperties role.
     */
    public Vector getJmsMessageProperties() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
       jmsMessageProperties = (Vector)getRole( "jmsMessageProperties", true);
       return jmsMessageProperties;
    }

   /**
	 * Set the jmsMessageProperties property.
	 * @param Vector value 
	 */
	public void setJmsMessageProperties(Vector value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.jmsMessageProperties = value;
		setRole("jmsMessageProperties", value);
	}

   /**
	* Add an object to the jmsMessageProperties property.
	* @param aJmsMessageProperties JmsMessageProperties
	*/
   public void addToJmsMessageProperties( JmsMessageProperties aJmsMessageProperties ) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      // A null child is rejected with an unchecked exception rather than added.
      if ( aJmsMessageProperties == null)
         throw new UnexpectedValueRuntimeException("Cannot add null element to jmsMessageProperties");

      // The role is fetched first so a new child is added on top of the stored children rather
      // than replacing them. A transient parent just starts an empty Vector.
      if (jmsMessageProperties == null) {
         // Need to make sure the original values are fetched first
         if ( isPersistent() ) {                  
             getJmsMessageProperties();
         } else {
              jmsMessageProperties = new Vector();
         }
      }
      // Duplicates are detected by the children's unique primary-key signatures, not by object
      // identity. A second add of the same key is silently ignored.
      if ( jmsMessageProperties != null && !collectionAsUniquePK(jmsMessageProperties).contains(aJmsMessageProperties.uniqueSignaturePK()) ) {
         jmsMessageProperties.addElement( aJmsMessageProperties );
     	   // The whole Vector is set back through setRole so the framework records the changed
     	   // role.
     	   setJmsMessageProperties(jmsMessageProperties);
      }             
   }               
   
   /**
	* Deletes jmsMessageProperties.
	* @param childObject JmsMessageProperties
	*/
   public void deleteJmsMessageProperties(JmsMessageProperties childObject) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {
      // On a transient parent this does nothing, even if the child was added to the in-memory
      // collection.
      if (isPersistent()) {
         Vector objs = getJmsMessageProperties();
         // indexOf matches with equals, so a child not found in the freshly fetched collection is
         // neither removed nor deleted.
         int index = objs.indexOf(childObject);
         if (index != -1) {
            // The child is taken out before the delete. Every failure path puts it back at the
            // same index and rethrows, so the collection still mirrors the stored rows.
            objs.removeElementAt(index);
            try {
              // A child that was never stored is only removed from the collection.
              if (childObject.isPersistent())
                childObject.delete();
            } catch (java.sql.SQLException e) {
               objs.insertElementAt(childObject, index);
               throw e;
            } catch (RollbackException e) {
               objs.insertElementAt(childObject, index);
               throw e;
            } catch (ObjectAccessException e) {
               objs.insertElementAt(childObject, index);
               throw e;
            } catch (ObjectPoolException e) {
               objs.insertElementAt(childObject, index);
               throw e;
            } catch (ConcurrencyException e) {
               objs.insertElementAt(childObject, index);
               throw e;
            }
         }
      }
   }


   /**
	 * Retrieve a persistent instance of JmsMessage based on parameters
	 * in the passed Hashtable dictionary.
	 * @param keyDict Hashtable
	 */
	public static JmsMessage retrieve( Hashtable keyDict ) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
   	// The Hashtable's keys are attribute names such as "messageId", not column names.
   	JmsMessage obj = (JmsMessage)JDBPersistentObject.retrieve("com.quasavio.kanaha.jms.JmsMessage", keyDict);
		return obj;
   }

   /**
	 * Retrieve a persistent instance of JmsMessage based on a 
	 * single primary key value.
	 * @param messageId Integer
	 */
   public static JmsMessage findByPrimaryKey(Integer messageId) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      // This and retrieve(Integer) behave the same. A null key fails with ObjectAccessException
      // before any query runs.
      Hashtable keyDict = new Hashtable(1);
      if (messageId != null) {
         keyDict.put("messageId", messageId);
      } else {
         throw new ObjectAccessException("Cannot retrieve based on null primary key values");
      }
      JmsMessage obj = (JmsMessage)JDBPersistentObject.retrieve("com.quasavio.kanaha.jms.JmsMessage", keyDict);
      return obj;
   }

   /**
	 * Retrieve a persistent instance of JmsMessage based on a 
	 * single primary key value.
	 * @param messageId Integer
	 */
   public static JmsMessage retrieve(Integer messageId) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
      Hashtable keyDict = new Hashtable(1);
      if (messageId != null) {
         keyDict.put("messageId", messageId);
      } else {
         throw new ObjectAccessException("Cannot retrieve based on null primary key values");
      }
      JmsMessage obj = (JmsMessage)JDBPersistentObject.retrieve("com.quasavio.kanaha.jms.JmsMessage", keyDict);
      return obj;
   }

   /**
    * Retrieve a collection of JmsMessage objects.
    */
   public static Vector retrieveAll() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      // All retrieveAll variants return the framework's Vector of JmsMessage instances unchanged.
      Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessage");
      return collection;
   }
            
   /**
    * Retrieve a collection of JmsMessage objects based on a
    * custom SQL WHERE expression.
    */
   public static Vector retrieveAll(String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessage", customWhereClause);
      return collection;
   }
            
   /**
    * Retrieve a collection of JmsMessage objects based on 
    * dictionary of attribute values.
    */
   public static Vector retrieveAll(Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessage", whereDict);
      return collection;
   }

   /**
    * Retrieve a collection of JmsMessage objects based on 
    * dictionary of attribute values and a custom SQL WHERE expression.
    */
   public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessage", whereDict, customWhereClause);
      return collection;
   }

   /**
    * Retrieve a collection of JmsMessage objects based on a
    * dictionary of attribute values and an and orderBy String
    */
   public static Vector retrieveAll (Hashtable whereDict, String orderBy, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      // Note the argument order: orderBy comes before customWhereClause, unlike
      // getJmsMessageProperties.
      Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessage", whereDict, orderBy, customWhereClause);
      return collection;
   }

   /**
    * Retrieve a collection of JmsMessage objects based
    * on a custom SQL expression supplied as an argument.
    */
   public static Vector retrieveAllUsingSQL(String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      Vector collection = JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.jms.JmsMessage", sqlString);
      return collection;
   }
   
	/**
	 * Get new primary ID for persistent class. 
	 * @return Object
	 */
   public static Object getNewObjectId(String javaClassName, com.objectview.jdb.JDBSession session) {
   	// The database sequence used is always the one named "MESSAGE_ID". javaClassName only selects
   	// the class map, and through it the broker and attribute type.
   	return SequenceGenerator.getNewSequencedId(javaClassName, "MESSAGE_ID", session);
   }
   
}
