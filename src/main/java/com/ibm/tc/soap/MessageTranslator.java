/*
 * Turns a workflow's request parameters into a Properties set and passes it, with the request type
 * and workflow ids, to a message translator proxy, returning the Integer the proxy gives back. The
 * parameters may be an XML document or a comma-delimited name=value list. createDeploymentRequest
 * tries the XML reader first and calls the delimiter reader only when that one returns null. The
 * XML reader throws IllegalArgumentException for text that carries the declaration but cannot be
 * read, so such text never reaches the delimiter reader.
 */
package com.ibm.tc.soap;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This web service method will pass a deployment request to the messaging
 * system that was configured to accept these.
 * 
 */

public class MessageTranslator {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                                    "5724-F75\n" +
                                                    "(C) Copyright IBM Corp.  2003, 2004\n" +
                                                    "All Rights Reserved\n" +
                                                    "US Government Users Restricted Rights -" +
                                                    "Use, duplication or \n" +
                                                    "disclosure restricted by GSA ADP Schedule " +
                                                    "Contract with IBM Corp.";

    /**
     * Each MessageTranslator builds its own proxy when it is created, and every request from this
     * instance goes through it.
     */
    IMessageTranslatorProxy messageTranProxy = new MessageTranslatorProxy();

    /**
     * Element name searched for anywhere below the XML root; each such element gives one property,
     * keyed by its name attribute and valued by its value attribute.
     */
    private static String PARAM_TAG = "param";

    private static String PARAM_NAME_TAG = "name";

    private static String PARAM_VALUE_TAG = "value";

    public Integer createDeploymentRequest(String requestTypeId,
                                           String workflowId,
                                           String requestParameters)
            throws DeploymentException {

        Properties requestProps = null;
        requestProps = getRequestPropertiesFromXML(requestParameters);

        // The XML parser returns null for text without the declaration and for a document with
        // no param elements. Each of these falls through to delimiter parsing.
        if (requestProps == null) {
            // not XML, fall back to comma-delimited parameters

            requestProps = getRequestPropertiesFromDelimiter(requestParameters);

        }

        // If both readers return null, as for null, blank or malformed delimited text, the proxy
        // receives a null Properties.
        return messageTranProxy.createDeploymentRequest(requestTypeId,
                                                        workflowId,
                                                        requestProps);
    }

    /**
     * Splits on commas, then splits each token at its first equals sign, so "a=1,b=x=y" gives a=1
     * and b=x=y. Keys and values are not trimmed, so " b=2" stores the key " b". A repeated key
     * keeps its last value.
     */
    private Properties getRequestPropertiesFromDelimiter(String paramList) {

        // string should be of the form
        // <param-name1>=<param-value1>,<param-name2>=<param-value2>,...

        if (!((paramList != null) && !(paramList.trim().equals(""))))
            return null;

        Properties commands = new Properties();

        // StringTokenizer skips empty tokens, so "a=1,,b=2" yields two parameters rather than an
        // error.
        StringTokenizer strtoken = new StringTokenizer(paramList, ",");

        while (strtoken.hasMoreElements()) {
            String aparam = (String) strtoken.nextElement();
            // now break down into key and value;
            int pos = aparam.indexOf("=");

            // One token without an equals sign, such as "b" in "a=1,b", rejects the whole list
            // rather than dropping only that token.
            if (pos == -1)
                return null;

            String key = aparam.substring(0, pos);
            String value = aparam.substring(pos + 1);

            if (key == null || value == null) {
                return null;
            }

            commands.setProperty(key, value);

        }

        if (commands.isEmpty())
            return null;
        return commands;

    }

    private Properties getRequestPropertiesFromXML(String paramsXML) {

        if (!((paramsXML != null) && !(paramsXML.trim().equals(""))))
            return null;

        // is it XML ?
        if (paramsXML
                .indexOf("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") == -1) {
            // Only the exact declaration text, with double quotes and UTF-8 in upper case, counts
            // as XML. A declaration written with single quotes or another encoding name sends the
            // text to the delimiter reader.
            return null;
        }

        try {
            // The string is encoded as UTF-8 to match the declaration the text was required to
            // carry, so the parser decodes the bytes with the same charset.
            InputStream in = new ByteArrayInputStream(paramsXML.getBytes("utf-8"));

            // stream the input in
            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(new InputSource(in));

            Document doc = parser.getDocument();

            if (doc == null) {
                return null;
            }

            Element root = doc.getDocumentElement();

            if (root == null) {
                return null;
            }

            Properties commands = new Properties();

            // getElementsByTagName returns matching descendants at any depth in document order, so
            // a later param with the same name overwrites an earlier one.
            NodeList paramNodes = root.getElementsByTagName(PARAM_TAG);

            for (int i = 0; i < paramNodes.getLength(); i++) {
                NamedNodeMap attributes = paramNodes.item(i).getAttributes();
                Node paramName = attributes.getNamedItem(PARAM_NAME_TAG);
                Node paramValue = attributes.getNamedItem(PARAM_VALUE_TAG);
                // If either attribute is missing, the resulting exception is caught below. The
                // whole document is then rejected.
                String key = paramName.getNodeValue();
                String value = paramValue.getNodeValue();

                commands.setProperty(key, value);
            }

            if (commands.isEmpty())
                return null;
            return commands;

        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid request parameters XML: " + e.getMessage());
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid request parameters XML: " + e.getMessage());
        } catch (SAXException e) {
            throw new IllegalArgumentException("Invalid request parameters XML: " + e.getMessage());
        } catch (Exception e) {
            // This general catch also takes the NullPointerException raised for a missing
            // attribute, so every read failure reaches the caller as IllegalArgumentException
            // rather than as a DeploymentException.
            throw new IllegalArgumentException("Invalid request parameters XML: " + e.getMessage());
        }

    }
}
