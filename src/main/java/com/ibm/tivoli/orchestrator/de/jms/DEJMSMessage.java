/*
 * Collects a message's properties as strings, together with its destination and its send-attempt
 * counters. toJMSMessage copies every stored property onto a JMS Message as a string property.
 * JMSMessageSender adds one to sendAttempts after each send. When a send fails and toBeResent
 * still allows another attempt, it keeps the message for a later retry.
 */
package com.ibm.tivoli.orchestrator.de.jms;

import com.quasavio.kanaha.jms.JMSDestination;

import java.util.Enumeration;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * A Deployment Engine JMS message to be sent.
 */
class DEJMSMessage {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004, 2005\n" + "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

     /**
      * Every value is stored as text. The typed setters turn numbers and booleans into strings
      * first, so 42 becomes "42" and true becomes "true".
      */
     private Properties messageProperties = null;
     private JMSDestination jmsDestination = null;
     /**
      * By default only one attempt is allowed, so a failed send is not retried unless this is
      * raised or unlimited attempts are turned on.
      */
     private int maxSendAttempts = 1;
     private int sendAttempts = 0;
     private boolean unlimitedSendAttempts = false;

     public DEJMSMessage(JMSDestination jmsDestination) {
          this.messageProperties = new Properties();
          this.jmsDestination = jmsDestination;
     }

     /**
      * A null value is ignored, so any earlier value stored under the same name stays in place.
      * Properties rejects a null name with NullPointerException.
      */
     public void setProperty(String name, String value) {
          if (value != null)
               messageProperties.setProperty(name, value);
     }

     /**
      * A null Integer is skipped in the same way. Any other value goes through the int overload.
      */
     public void setProperty(String name, Integer value) {
          if (value != null)
               setProperty(name, value.intValue());
     }

     public void setProperty(String name, int value) {
          messageProperties.setProperty(name, "" + value);
     }

     public void setProperty(String name, long value) {
          messageProperties.setProperty(name, "" + value);
     }

     public void setProperty(String name, boolean value) {
          messageProperties.setProperty(name, "" + value);
     }

     /**
      * propertyNames also lists names that come from the source's defaults, so inherited values
      * are copied too. Copying goes through setProperty, which overwrites any existing value under
      * the same name.
      */
     public void addProperties(Properties properties) {
          if (properties == null)
               return;
          Enumeration propNames = properties.propertyNames();
          String propName, propValue;
          while (propNames.hasMoreElements()) {
               propName = (String) propNames.nextElement();
               propValue = properties.getProperty(propName);
               if (propValue != null)
                    setProperty(propName, propValue);
          }
     }

     public JMSDestination getJMSDestination() {
          return jmsDestination;
     }

     /**
      * Only string properties are set on the message; the message body is left as the caller
      * created it.
      */
     public void toJMSMessage(Message jmsMessage) throws JMSException {
          addPropertiesToMessage(messageProperties, jmsMessage);
     }

     private void addPropertiesToMessage(Properties properties, Message message) throws JMSException {
          if (properties == null)
               return;
          Enumeration propNames = properties.propertyNames();
          String propName, propValue;
          while (propNames.hasMoreElements()) {
               propName = (String) propNames.nextElement();
               propValue = properties.getProperty(propName);
               if (propValue != null)
                    message.setStringProperty(propName, propValue);
          }
     }

     public int getMaxSendAttempts() {
          return maxSendAttempts;
     }

     public void setMaxSendAttempts(int maxSendAttempts) {
          this.maxSendAttempts = maxSendAttempts;
     }

     public int getSendAttempts() {
          return sendAttempts;
     }

     public void setSendAttempts(int sendAttempts) {
          this.sendAttempts = sendAttempts;
     }

     public boolean isUnlimitedSendAttempts() {
          return unlimitedSendAttempts;
     }

     public void setUnlimitedSendAttempts(boolean unlimitedSendAttempts) {
          this.unlimitedSendAttempts = unlimitedSendAttempts;
     }

     /**
      * With maxSendAttempts 1, one failed attempt brings sendAttempts to 1, and 1 > 1 is false, so
      * the message is not resent. Unlimited mode returns true whatever the count.
      */
     public boolean toBeResent() {
          return isUnlimitedSendAttempts() || getMaxSendAttempts() > getSendAttempts();
     }
}
