package com.quasavio.kanaha.de.jms;

/**
 * Public class that declares no fields or methods.
 */
public class JMSMessageSender {

} // END OF CLASS JMSMessageSender
