package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Helper class to manage properties
 */
public class TCPropertyHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
												+ "5724-F75\n"
												+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
												+ "All Rights Reserved\n"
												+ "US Government Users Restricted Rights -"
												+ "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";
												

	private static final int LOOKING_FOR_DOLLAR_SIGN = 1;
	private static final int LOOKING_FOR_OPENING_BRACE = 2;
	private static final int LOOKING_FOR_CLOSING_BRACE = 3;

	/**
	 * Parse the property elements
	 * 
	 * @param root the root element where to start the property parsing
	 * @param start properties to set as start
	 * @return the updated properties
	 */
	public static Properties parsePropertyElements(Element root, Properties start)
			throws TCDriverManagerException {
		Properties dest = new Properties();
		if (start != null) {
			dest.putAll(start);
		}
		Collection properties = root.getChildren("property");
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			Element property = (Element) iter.next();
			String name = property.getAttributeValue("name");
			String location = property.getAttributeValue("location");
			location = substituteProperties(dest, location);
			if (dest.getProperty(name) == null) {
				dest.setProperty(name, location);
			}
		}
		return dest;
	}

	/**
	 * This routine takes the input string and searches for a pattern ${arg}
	 * where "arg" is a key in the properties provided. When
	 * substitute finds such a pattern, it looks up arg in the properties
	 * given and replaces the text "${arg}" with the value for arg in the
	 * output string, or with an empty string if arg is not defined.
	 * 
	 * @param properties properties to be used
	 * @param input string with substitution patterns
	 * @return string after substitution.
	 */
	public static String substituteProperties(Properties properties, String input)
			throws TCDriverManagerException {
		if (input == null) {
			return null;
		}
		if (properties == null) {
			return new String(input);
		}
		int state = LOOKING_FOR_DOLLAR_SIGN;
		StringTokenizer tok = new StringTokenizer(input, "${}", true);
		StringBuffer buf = new StringBuffer();
		while (tok.hasMoreTokens()) {
			String token = tok.nextToken();
			if (state == LOOKING_FOR_DOLLAR_SIGN) {
				if (token.equals("$")) {
					state = LOOKING_FOR_OPENING_BRACE;
				} else {
					buf.append(token);
				}
			} else if (state == LOOKING_FOR_OPENING_BRACE) {
				if (token.equals("{")) {
					state = LOOKING_FOR_CLOSING_BRACE;
				} else {
					buf.append("$");
					buf.append(token);
					state = LOOKING_FOR_DOLLAR_SIGN;
				}
			} else if (state == LOOKING_FOR_CLOSING_BRACE) {
				if (token.equals("}")) {
					state = LOOKING_FOR_DOLLAR_SIGN;
				} else {
					String key = token;
					if (key != null && !"".equals(key)) {
						buf.append(properties.getProperty(key, ""));
					} else {
						throw new TCDriverManagerException(
								ErrorCode.COPTDM151EtdmInvalidDriverItemFormat, new String[] {
										"property substitution", "Input String='" + input + "'" });
					}
				}
			}
		}
		return buf.toString();
	}

	/**
	 * This method will get properties from a DOM document
	 * 
	 * @param input input stream with the XML to parse
	 * @return Properties parsed from the xml file
	 * @throws TCDriverManagerException if some error occurs
	 */
	public static Properties getPropertiesFromXml(InputStream input) throws TCDriverManagerException {
		return getPropertiesFromXml(input, null);
	}
	
	/**
	 * This method will get properties from a DOM document
	 * 
	 * @param input input stream with the XML to parse
	 * @param prop properties object to add to
	 * @return Properties parsed from the xml file
	 * @throws TCDriverManagerException if some error occurs
	 */
	public static Properties getPropertiesFromXml(InputStream input, Properties prop) throws TCDriverManagerException {
		Element root = null;
		
		try {
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(input);
			root = doc.getRootElement();
		} catch (JDOMException | java.io.IOException e) {
			throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e
					.getMessage(), e);
		}
		
		return parsePropertyElements(root, prop);
	}
}
