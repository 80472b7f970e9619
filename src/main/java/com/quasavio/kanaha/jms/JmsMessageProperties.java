package com.quasavio.kanaha.jms;

import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One named property row of a JmsMessage, linked to its parent through the "jmsMessage" role.
 * setMessageId and setPropertyName never mark it dirty.
 */
public class JmsMessageProperties extends JDBPersistentObject {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
														+ "5724-F75\n"
														+ "(C) Copyright Example Vendor Inc.  2003, 2004\n"
														+ "All Rights Reserved\n"
														+ "US Government Users Restricted Rights -"
														+ "Use, duplication or \n"
														+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    private Integer messageId = null;
    private String propertyName = null;
    private boolean headerProperty = false;
    private String propertyType = null;
    private String value = null;

    private JmsMessage jmsMessage = null;

    /**
     * Get the messageId property.
     */
    public Integer getMessageId() {
        return messageId;
    }
   
    /**
     * Get the propertyName property.
     */
    public String getPropertyName() {
        return propertyName;
    }
   
    /**
     * Get the headerProperty property.
     */
    public boolean getHeaderProperty() {
        return headerProperty;
    }
   
    /**
     * Get the headerProperty property.
     */
    public boolean isHeaderProperty() {
        // Same value as getHeaderProperty, under the "is" name used for booleans.
        return getHeaderProperty();
    }
   
    /**
     * Get the propertyType property.
     */
    public String getPropertyType() {
        return propertyType;
    }
   
    /**
     * Get the value property.
     */
    public String getValue() {
        return value;
    }
   
   /**
	* Set the messageId property.
	* @param value Integer
	*/
   public void setMessageId(Integer value) {
      this.messageId = value;
   }

   /**
	* Set the propertyName property.
	* @param value String
	*/
   public void setPropertyName(String value) {
      this.propertyName = value;
   }

   /**
	 * Set the headerProperty property.
	 * @param value boolean
	 */
   public void setHeaderProperty(boolean value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties") ) {
         // Only a real change of the boolean marks a clean object dirty. An already dirty object
         // stays dirty.
         if ( headerProperty != value ) setDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties", true );
      }
      this.headerProperty = value;
   }

   /**
	 * Set the propertyType property.
	 * @param value String
	 */
   public void setPropertyType(String value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties") ) {
         setDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties", ( propertyType == null && value != null) || (propertyType != null && value == null) || ( propertyType != null && value != null && !propertyType.equals(value) ) );
      }
      this.propertyType = value;
   }

   /**
	* Set the value property.
	* @param value String
	*/
   public void setValue(String value) {
      //set dirty status
      if ( !isDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties") ) {
         // The parameter shadows the field, so the stored value must be reached through
         // this.value. Dropping "this." would compare the argument with itself, and the object
         // would never be marked dirty.
         setDirtyForMap("com.quasavio.kanaha.jms.JmsMessageProperties", ( this.value == null && value != null) || (this.value != null && value == null) || ( this.value != null && value != null && !this.value.equals(value) ) );
      }
      this.value = value;
   }

	/**
	 * Get the jmsMessage parent Role.
	 */
	public JmsMessage getJmsMessage() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
   	// The parent is read again through getRole on every call, and the cached field is overwritten.
   	jmsMessage=(JmsMessage)getRole("jmsMessage", true);
   	return jmsMessage;
	}
	
	/**
	 * Set the parent jmsMessage property.
	 * @param value JmsMessage
	 */
	public void setJmsMessage(JmsMessage value) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
		this.jmsMessage = value;
		// The role is set before the parent is told. Passing null clears the link but leaves this
		// row in the old parent's cached collection.
		setRole("jmsMessage", value);
		if ( value != null ) {
			// Keeps both sides of the link in step. The parent skips the add if a child with the
			// same primary key is already in its collection.
			value.addToJmsMessageProperties(this);
		}
	}

   /**
	 * Retrieve a persistent instance of JmsMessageProperties based on parameters
	 * in the passed Hashtable dictionary.
	 * @param keyDict Hashtable
	 */
	public static JmsMessageProperties retrieve( Hashtable keyDict ) throws java.sql.SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		return (JmsMessageProperties)JDBPersistentObject.retrieve("com.quasavio.kanaha.jms.JmsMessageProperties", keyDict);
   }
   
   /**
    * Retrieve a collection of JmsMessageProperties objects.
    */
   public static Vector retrieveAll() throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessageProperties");
   }
            
   /**
    * Retrieve a collection of JmsMessageProperties objects based on a
    * custom SQL WHERE expression.
    */
   public static Vector retrieveAll(String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessageProperties", customWhereClause);
   }
            
   /**
    * Retrieve a collection of JmsMessageProperties objects based on 
    * dictionary of attribute values.
    */
   public static Vector retrieveAll(Hashtable whereDict) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessageProperties", whereDict);
   }

   /**
    * Retrieve a collection of JmsMessageProperties objects based on 
    * dictionary of attribute values and a custom SQL WHERE expression.
    */
   public static Vector retrieveAll(Hashtable whereDict, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessageProperties", whereDict, customWhereClause);
   }

   /**
    * Retrieve a collection of JmsMessageProperties objects based on a
    * dictionary of attribute values and an and orderBy String
    */
   public static Vector retrieveAll (Hashtable whereDict, String orderBy, String customWhereClause) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAll("com.quasavio.kanaha.jms.JmsMessageProperties", whereDict, orderBy, customWhereClause);
   }

   /**
    * Retrieve a collection of JmsMessageProperties objects based
    * on a custom SQL expression supplied as an argument.
    */
   public static Vector retrieveAllUsingSQL(String sqlString) throws java.sql.SQLException, com.objectview.jdb.RollbackException, com.objectview.util.ObjectAccessException, com.objectview.util.ObjectPoolException {
      return JDBPersistentObject.retrieveAllUsingSQL("com.quasavio.kanaha.jms.JmsMessageProperties", sqlString);
   }
   
}
