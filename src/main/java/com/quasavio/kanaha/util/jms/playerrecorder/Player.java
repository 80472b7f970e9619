package com.quasavio.kanaha.util.jms.playerrecorder;

import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.jms.JmsDestinationType;
import com.quasavio.kanaha.jms.JmsMessage;
import com.quasavio.kanaha.jms.JmsMessageProperties;
import com.quasavio.kanaha.jms.JmsMessageType;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.jms.JMSConnectionBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jms.Message;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
This class reads messages from a file. Each message is sent to the JMS
destination from the "destination" node.

To test run: commandline> java -cp . com.quasavio.kanaha.util.jms.playerrecorder.Player -file=TriggerCommand.xml

Input Format:
The input file must be a properly formatted XML file with a root element
containing one "jms-message" element per message.

Uses log4j to log messages.
*/

public class Player
{
	public static final String IBM_COPYRIGHT =    
        "Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or "
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";    
        
    private static Logger log = Logger.getLogger(Player.class.getName());
    private static final String NEW_LINE = "";


    /**
     * Send messages to JMS destination based on the content of XML file.
     *
     * @param xmlFileName - The XML file name to use.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    public void playFromFile(String xmlFileName)
        throws PlayerException
    {

        // This check has to come first. getRootElement returns null for an empty name, and
        // getChildren would then fail.
        if (xmlFileName==null||xmlFileName.length()==0)
        {
            throw new PlayerException(ErrorCode.COPCOM110EinvalidFileName, "");
        }
        // Get file and root element
        Element rootElement = getRootElement(xmlFileName);

        // Now loop through all the "jms-message" elements in the file and send them to JMS
        List xmlMessageElements = rootElement.getChildren();
        // Every child of the root is treated as a message, whatever its name. Processing stops at
        // the first failure, and messages already sent stay sent.
        for (Iterator iterMessage = xmlMessageElements.iterator(); iterMessage.hasNext();)
        {
            Element messageElement = (Element) iterMessage.next();
            sendMessage(messageElement);
        } // for - each message

        return;
    } // playFromFile


    /**
     * Converts a JMSMessage to an XML element.
     *
     * @param jmsMessage - The JmsMessage to be converted.
     *
     * @return Element object.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    private Element jmsMessageToXMLElement(JmsMessage jmsMessage)
        throws PlayerException
    {
        // The element names written here are the ones the replay side reads back. sendMessage
        // requires "destination", and getJMSMessageFromXMLElement requires "type" and
        // "properties". Renaming any of them breaks playback of extracted files.
        Element result = new Element("jms-message");
        Element tempElement;
        // Message ID
        tempElement = new Element("message-id");
        tempElement.setText(""+jmsMessage.getMessageId());
        result.addContent(tempElement);

        // Message Type
        tempElement = new Element("type");
        // Writes the type's name rather than its number, because getJMSMessageFromXMLElement
        // resolves it with getJmsMessageType(String).
        tempElement.setText(JmsMessageType.getJmsMessageType(jmsMessage.getMessageType()).getName());
        result.addContent(tempElement);

        // Message Destination
        tempElement = new Element("destination");
        // On replay this text is looked up with JMSDestination.getByJNDIName, so it must hold a
        // JNDI name.
        tempElement.setText(jmsMessage.getDestination());
        result.addContent(tempElement);

        // Message Destination Type
        tempElement = new Element("destination-type");
        tempElement.setText(
				JmsDestinationType.getJmsDestinationType(
					jmsMessage.getDestinationType()).getName());
        result.addContent(tempElement);

        // Message Body
        byte[] bodyAsBytes = jmsMessage.getBody();
        // A null or empty body produces no "body" element.
        if (bodyAsBytes!=null && bodyAsBytes.length!=0)
        {
            tempElement = new Element("body");
			tempElement.setText(new String(bodyAsBytes));
            result.addContent(tempElement);
        }

        // Message Properties
        result.addContent(jmsMessagePropertiesToXMLElement(jmsMessage));

		return result;
	}


    /**
     * Converts all the properties of a JmsMessage to an XML element.
     *
     * @param jmsMessage - The JmsMessage to be converted.
     *
     * @return Element object.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    private Element jmsMessagePropertiesToXMLElement(JmsMessage jmsMessage)
        throws PlayerException
    {
        Element result = new Element("properties");

        // Loop through all the properties for the JmsMessage
		// and add them to the XML element list.
        try
        {
            // Catching Throwable turns any failure, including a null property collection, into
            // COPCOM141.
            Collection messageProps = jmsMessage.getJmsMessageProperties();
            for (Iterator iterProperty = messageProps.iterator(); iterProperty.hasNext();)
            {
                JmsMessageProperties jmsProperty = (JmsMessageProperties) iterProperty.next();
                Element propElement = new Element("property");
                propElement.setAttribute("name", jmsProperty.getPropertyName());
                Element tempElement;

                tempElement = new Element("type");
                tempElement.setText(jmsProperty.getPropertyType());
                propElement.addContent(tempElement);

                tempElement = new Element("value");
                tempElement.setText(jmsProperty.getValue());
                propElement.addContent(tempElement);

                tempElement = new Element("is-header-property");
                // Produces "true" or "false". setMessageProperty treats only "true", in any case,
                // as a header property.
                tempElement.setText(""+jmsProperty.isHeaderProperty());
                propElement.addContent(tempElement);

                result.addContent(propElement);

			} // for - each property

			return result;
		}
		catch (Throwable ex)
		{
			throw new PlayerException(ErrorCode.COPCOM141EunexpectedPlayerError, 
									  ex.getMessage(),
									  ex);
		} // try
    } // jmsMessagePropertiesToXMLElement


    /**
     * Extract messages from the Database to a file so they can be played back later.
     *
     * @param sqlWhereClause Text used as the where clause in the SQL call to get the entities
     *
     * @param outputFileName Name of the file to write out
     * 
     * @return Number of messages extracted
     *
     * @exception PlayerException Thrown on error trying to process. The nested exception
     * will indicate the detail of the problem.
     */
    public int extractToFile(String sqlWhereClause, String outputFileName)
		throws PlayerException
	{
        Collection jmsMessages = null;
        int messageCount = 0;

        try
        {
	        jmsMessages = JmsMessage.retrieveAll(sqlWhereClause);
			if (jmsMessages!=null)
			{
				messageCount = jmsMessages.size();
			}
			log.info("Player.extractToFile called with SQLWhere='"+sqlWhereClause+"'. " +
					"Selected: "+messageCount+" message(s).");
			// Returning before the file is opened means nothing is created or overwritten when no
			// message matches. A null collection counts as zero.
			if (messageCount==0)
			{
				return 0;
			}
		}
        catch (Throwable ex)
        {
            throw new PlayerException(ErrorCode.COPCOM107EerrorLoadingJMSMessage,
									  ex.getMessage(),
									  ex);
        } // try


        // Open the file for writing
        File outFile = new File(outputFileName);
		Writer outFileWriter = null;
		try
		{
            // FileOutputStream truncates any existing file of this name.
            outFileWriter = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8);
            String newLine = "\n";

			//format the layout of the exported xml file
			XMLOutputter outputter = new XMLOutputter();
			outputter.setNewlines(true);
			// The XML declaration is written by hand just below, once for the whole file, and each
			// message is then output as a separate element.
			outputter.setOmitEncoding(true);
			outputter.setIndent(true);
			outputter.setIndent("\t");
            outFileWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + newLine);


            // Start the root of the XML document
            outFileWriter.write("<jms-messages>" + newLine);
			outFileWriter.flush();

			//iterate through the the collection of JmsMessage entities and add them to the xml file.
			for (Iterator iterJmsMessage = jmsMessages.iterator(); iterJmsMessage.hasNext();)
			{
				JmsMessage jmsMessage = (JmsMessage) iterJmsMessage.next();

				//Create an XML element and add it to the outputter.
				Element messageElement = this.jmsMessageToXMLElement(jmsMessage);
				outputter.output(messageElement, outFileWriter);
                outputter.output(new Text(newLine), outFileWriter);
				// Flushing after each message leaves every fully written message on disk if a
				// later one fails. The closing root tag is then missing.
				outFileWriter.flush();

			} // for - each message

			//close the tag for the xml file.
            outFileWriter.write("</jms-messages>");
			outFileWriter.flush();
        }
        catch (PlayerException ex)
        {
            throw ex;
        }
		catch (Throwable ex)
		{
			throw new PlayerException(ErrorCode.COPCOM141EunexpectedPlayerError, 
									  ex.getMessage(),
									  ex);
		}
		finally
		{
			// A close failure is only logged. It neither hides an exception already thrown nor
			// changes the returned count.
			if (outFileWriter!=null)
			{
				try
				{
					outFileWriter.close();
				}
				catch (Throwable ignored)
				{
					log.debug("Error trying to close file '"+outputFileName+"':"+
						ignored.getMessage(), ignored);
				}
			}
		}

        return messageCount;
	}


    /**
     * Extract JMS messages from the database and play them back to the recorded
     * destination.
     *
     * @param sqlWhereClause - WHERE clause of a SQL statement used when the
     *                         jms_message table is queried.
     * 
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    public void playFromDatabase(String sqlWhereClause)
        throws PlayerException
    {
		
        //extract messages to a file
        // Create a unique file name
		File outFile = null;
		String outFileName = null;
		try
		{
			try
			{
				// createTempFile creates an empty file with a unique name in the working
				// directory. The finally block below removes it on every path, including the
				// zero-message return.
				outFile = File.createTempFile("jms_messages_", ".xml",
										new File(System.getProperty("user.dir")));
				outFileName = outFile.getPath();
			}
			catch (IOException ex)
			{
				throw new PlayerException(ErrorCode.COPCOM002EcannotCreateFile, 
										  ex.getMessage(),
										  ex);
			} // try	

			// Extract stuff to the file
			int messageCount = extractToFile(sqlWhereClause, outFileName);
			if (messageCount==0)
			{
				return;
			}
			// Replaying from the written file sends database messages through the same parsing and
			// sending path as playFromFile.
			playFromFile(outFileName);
		}
		finally
		{
			// Delete the file we created
			if (outFile!=null)
			{
				try
				{
					outFile.delete();
				}
				catch (Throwable ignored)
				{
					log.debug("Error trying to delete file '"+outFileName+"':"+
							ignored.getMessage(), ignored);
				}
			}
		} // try
	} // playFromDatabase


    /**
     * Gets the root element from the XML file.
     *
     * @param xmlFileName - The name of the XML file to be read.
     * 
     * @return Element object, or null if no file name is given.
     *
     * @exception PlayerException
     *      Thrown on error trying to process the file. The nested exception
     *      will indicate the detail of the problem.
     */
    protected static Element getRootElement(String xmlFileName)
        throws PlayerException
    {
        Element root = null;
        
        if (xmlFileName==null||xmlFileName.length()==0)
        {
            return null;
        }

        try
        {
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities from the input file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build( new File( xmlFileName ) );
			root = document.getRootElement();
		}
		catch (JDOMException | IOException ex)
		{
			throw new PlayerException(ErrorCode.COPCOM113EinvalidXMLFile, 
								   xmlFileName, ex);
        } // try

        return root;
    } // getRootElement
    
    
    /**
     * Creates a JMS message and sets the message properties.
     *
     * @param messageElement - An XML message element from the input file.
     * @param jmsBundle - JMSConnectionBundle object.
     *
     * @return Message - JMS message to be sent.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    private Message getJMSMessageFromXMLElement(Element messageElement,
                                                JMSConnectionBundle jmsBundle)
        throws PlayerException
    {
        Message message = null;

        // All messages have a type - just make sure it is there
        Element tempElement = messageElement.getChild("type");
        if (tempElement==null)
        {
            throw new PlayerException(ErrorCode.COPCOM114EmissingXMLElement, "type");
        }
        String messageType = tempElement.getText();

        // With the type of the messsage get the right type of message from the connection bundle
        try
        {
            // Any failure resolving the type name or creating the message is reported as
            // COPCOM005.
            message = jmsBundle.createMessage(JmsMessageType.getJmsMessageType(messageType));
        }
        catch (Throwable ex)
        {
            throw new PlayerException(ErrorCode.COPCOM005EcannotCreateJMSMessage, ex);
        } // try

        // Set all the message properties - they should all be there, so error if we
        // can't find the section in the XML file
        tempElement = messageElement.getChild("properties");
        // The element is required but may be empty, which sends a message with no properties.
        if (tempElement==null)
        {
            throw new PlayerException(ErrorCode.COPCOM114EmissingXMLElement, "properties");
        }

        // Now set each property. Property type is assumed to always be a String.
        List propertyList = tempElement.getChildren();
        // Every child is treated as a property regardless of its element name, and its "type"
        // child is not read. A repeated name ends with the later value.
        for (Iterator iterProperty = propertyList.iterator(); iterProperty.hasNext();)
        {
            Element propertyElement = (Element) iterProperty.next();
            setMessageProperty( message, propertyElement );
        } // for - each property

        return message;
    } // getJMSMessageFromXMLElement

    
    /**
     * Takes the name, value and type of message property and sets the message for that property.
     * 
     * @param message A JMS message to send to a JMS destination. 
     * @param propertyElement JDOM xml element which represents a message.
     */
    private void setMessageProperty( Message message, Element propertyElement )
		throws PlayerException
    {
		// Property name
		String propertyName = XmlSetting.getAttrStringValue(propertyElement, "name");
		if (propertyName==null||propertyName.length()==0)
		{
			throw new PlayerException(ErrorCode.COPCOM033EccMissingXMLeleme_doesnothaveaname);
		} // if

		// Property value
		String propertyValue = null;
		Element tempElement = propertyElement.getChild("value");
		// Without a "value" element the property is set with a null value.
		if (tempElement!=null)
		{
            propertyValue = tempElement.getText();
        } // if
        
        //find the header property tag which tells us if this is a header property
        tempElement = propertyElement.getChild("is-header-property");
        boolean bIsHeaderProperty = false;
        if ( tempElement != null )
        {
			String value = tempElement.getText();
			if ( "true".equalsIgnoreCase( value ) )
			{
				bIsHeaderProperty = true;
			}
        }

		// Set the property
		try
		{
            if( bIsHeaderProperty )
            {
                //JMS Header properties can only be set through specific API calls.
                //this method will attempt to map the property name to a header setter method.

                if ( "JMSCorrelationID".equalsIgnoreCase( propertyName ) )
                {
                    message.setJMSCorrelationID( propertyValue );
                }
                else if ( "JMSReplyTo".equalsIgnoreCase( propertyName ) )
                {
                    //TODO: can't send this value as we don't know its destination type;
                }
                else if ( "JMSType".equalsIgnoreCase( propertyName ) )
                {
                    message.setJMSType( propertyValue );
                }
            }
            else
            {
                 message.setStringProperty(propertyName, propertyValue);
			}
		}
		catch (Throwable ex)
		{
			// The value may be null here. Both name and value go into the error text.
			String[] errorMessageParams = new String[] { propertyName, propertyValue };
			throw new PlayerException(ErrorCode.COPCOM019EcannotSetMessageProperty, 
									  errorMessageParams, ex);
		} // try
		
    } // setMessageProperty
        
    /**
     * Sends a single JMS message with given properties to the JMS destination as
     * defined in the XML file.
     *
     * @param messageElement - A JMS message XML Element.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */
    private void sendMessage(Element messageElement)
        throws PlayerException
    {
        // Find out what destination to use. Always needed so error if it is not there.
        Element tempElement = messageElement.getChild("destination");
        if (tempElement==null)
        {
            throw new PlayerException(ErrorCode.COPCOM114EmissingXMLElement, "destination");
        }
        String destinationPurpose = tempElement.getText();

        // Get the destination from the database
        JMSDestination jmsDestination = null;
        try
        {
            // Any lookup failure, including a missing destination, is reported as COPCOM024 with
            // the name from the file.
            jmsDestination = JMSDestination.getByJNDIName(destinationPurpose);
        }
        catch (Throwable ex)
        {            
			throw new PlayerException(ErrorCode.COPCOM024EcannotUseJMSDestination, 
									  destinationPurpose,
									  ex);
        } // try

        // Now send the message
        try
        {
            // A PlayerException from the inner send passes through unchanged. Only other errors
            // are wrapped as COPCOM024.
            sendMessage(messageElement, jmsDestination);
        }
		catch (PlayerException ex)
		{
			// throw it down the line
			throw ex;
		}
        catch (Throwable ex)
        {
			throw new PlayerException(ErrorCode.COPCOM024EcannotUseJMSDestination, 
									  destinationPurpose,
									  ex);
        } // try

        return;
    } // sendMessage        
    
    
    /**
     * Sends a single JMS message with given properties to the specified JMS
     * destination.
     *
     * @param messageElement - A JMS message XML Element.
     * @param jmsDestination - Indicating the JMS Destination to which to send
     *                         the message.
     *
     * @exception PlayerException
     *      Thrown on error trying to process. The nested exception
     *      will indicate the detail of the problem.
     */    
    private void sendMessage(Element messageElement, JMSDestination jmsDestination)
        throws PlayerException
    {
        JMSConnectionBundle jmsBundle = null;

        try
        {
            // Setup the connection bundle used to make the connections.
            jmsBundle = new JMSConnectionBundle(jmsDestination);

            // Create a blank message and set all the properties, even if it is
            // the header properties.
            Message message = getJMSMessageFromXMLElement(messageElement, jmsBundle);          

            jmsBundle.sendMessage(message);
        }
        catch (Throwable ex)
        {        
			// Everything is wrapped as COPCOM017, including PlayerExceptions from building the
			// message. The original stays available as the nested exception.
			throw new PlayerException(ErrorCode.COPCOM017EcannotSendMessage,
									  jmsDestination.getNameJNDI(),
									  ex);
        }
        finally
        {
			try
			{
				if (jmsBundle!=null)
				{
					jmsBundle.disconnect();
				}
			}
			catch (Throwable ignored)
			{
				// Disconnect errors are only logged so they cannot replace the send error.
				log.debug(ignored);
			}
		} // try

        return;
    } // sendMessage
   
    
    /**
     * Takes a name=value or -name=value style command line argument and returns
     * the value.
     * 
     * @param name - Name of the argument being searched for - should start with a "-".
     * @param arguments - Array of the arguments to search through.
     *
     * @return Value of the specified command line name, or null if not found in
     *         the array.
     */
    private static String getArgument(String name, String[] arguments)
    {
        if (arguments==null||arguments.length==0)
        {
            return null;
        }
        
        for (int iArgument = 0; iArgument<arguments.length; iArgument++)
        {
            String argument = arguments[iArgument];
            if (argument.startsWith(name))
            {
				// A bare flag takes the next argument as its value, so {"-file", "a.xml"} gives
				// "a.xml". If the flag is last, "" is returned, and playFromFile then rejects it
				// with COPCOM110.
				if (argument.length()==name.length())
				{
					if (arguments.length>(iArgument+1))
					{
						return arguments[iArgument+1];
					}
					return "";
				}
				else
				{
					// Guards against names that only share a prefix: "-filename=x" has 'n' after
					// "-file", so it is skipped and the search goes on. "-file=a.xml" gives
					// "a.xml". The first matching argument wins.
					if (argument.charAt(name.length())=='=')
					{
					    // Return the part after the =
					    return argument.substring(name.length()+1);
					}
				} // if
            } // if
        } // for - each argument
        
        return null;
    } // getArgument    

    private static void displayUsage()
    {
        System.out.println("Usage:");
        System.out.println("Player -file=<source file name>");
        return;
    }

    /**
     * Command line entry point.
     * @param args Arguments indicate which XML file to play.
     */
    public static void main(String[] args)
    {
        try
        {
			if (args==null||args.length==0)
			{
				// Print help
				displayUsage();
				// System.exit does not return, so later steps never see missing arguments.
				System.exit(1);
			}
			
			String sourceFileName = getArgument("-file", args);
			// Only a missing flag gets here. An empty value is passed on and rejected by
			// playFromFile.
			if (sourceFileName==null)
			{
				// Print help
				displayUsage();
				System.exit(1);
			} // if
			Player player = new Player();
			player.playFromFile(sourceFileName);
           
		}
		catch (Exception ex)
		{	
			// KanahaExceptions are reported by their log string on stdout, stderr and the log.
			// Other exceptions also get a stack trace.
			if (ex instanceof KanahaException)
			{
				KanahaException kEx = (KanahaException) ex;
				System.out.println(kEx.getLogString());
				System.err.println(kEx.getLogString());
				log.error(kEx.getLogString());
			}
			else
			{
                ex.printStackTrace();
				System.out.println(ex.getMessage());
				System.err.println(ex.getMessage());
				log.error(ex);
			} // if
			// Any failure exits with status 1. A normal return from main exits with 0.
			System.exit(1);
		} // try
        return;
    } // main
} // Player
