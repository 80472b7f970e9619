package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.util.XMLHelper;
import com.quasavio.kanaha.util.SAXEntityResolver;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;

/**
 * Entity resolver and DTD declaration handler that rebuilds the import DTD
 * as a string and serves it in place of the referenced DTD.
 */
class CompileTimeImportXmlEntityResolver implements EntityResolver, DeclHandler {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM" +
    "\n5724-F75" +
    "\n(C) Copyright IBM Corp.  2003, 2004, 2005" +
    "\nAll Rights Reserved" +
    "\nUS Government Users Restricted Rights -" +
    "Use, duplication or " +
    "\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.";
    private static final String NEWLINE = "\n";
    private static final String INDENT = "    ";

    /**
     * Keep the quotes: this is spliced as-is into the DOCTYPE of the dummy document.
     */
    private String dtdSystemId = "\"http://www.quasavio.com/dtd/xmlimport.dtd\"";
    private StringBuffer newDTDBuffer = new StringBuffer();
    private String newDTDContent = null;
    /**
     * Element whose <!ATTLIST is still open, or null. Each later attribute of the same element is
     * appended to it, and any other declaration closes it with ">".
     */
    private String inAttributeListForElement = null;

    /**
     * @see org.xml.sax.ext.DeclHandler#elementDecl(String, String)
     */
    public void elementDecl(String name, String model) throws SAXException {
        if (inAttributeListForElement != null) {
            inAttributeListForElement = null;
            newDTDBuffer.append(">").append(NEWLINE);
        }
        // note that XML entities in the elementDecl should already have been expanded/resolved by JDOM
        newDTDBuffer.append("<!ELEMENT ").append(XMLHelper.encode(name))
            .append(" ").append(XMLHelper.encode(model)).append(">");
        newDTDBuffer.append(NEWLINE);
    }

    /**
     * @see org.xml.sax.ext.DeclHandler#attributeDecl(String, String, String, String, String)
     */
    public void attributeDecl(String eName, String aName, String type, String mode, String value) throws SAXException {
        // An attribute of a different element closes the open list first. Attributes a, b of x
        // followed by c of y give "<!ATTLIST x", then a and b on indented lines, then ">", then
        // "<!ATTLIST y" and c.
        if (inAttributeListForElement != null && !inAttributeListForElement.equals(eName))
            newDTDBuffer.append(">").append(NEWLINE);
        if (inAttributeListForElement == null || (!inAttributeListForElement.equals(eName))) {
            inAttributeListForElement = eName;
            newDTDBuffer.append("<!ATTLIST ").append(XMLHelper.encode(eName));
        }
        newDTDBuffer.append(NEWLINE);
        newDTDBuffer.append(INDENT).append(XMLHelper.encode(aName)).append(" ");
        // enumerated attribute types are written as CDATA
        if (type != null && type.length() > 0 && type.charAt(0) == '(') {
            newDTDBuffer.append("CDATA");
        } else {
            newDTDBuffer.append(XMLHelper.encode(type));
        }
        if (mode != null)
            newDTDBuffer.append(" ").append(XMLHelper.encode(mode));
        if (value != null)
            newDTDBuffer.append(" \"").append(XMLHelper.encode(value)).append("\"");
    }

    /**
     * @see org.xml.sax.ext.DeclHandler#internalEntityDecl(String, String)
     */
    public void internalEntityDecl(String name, String value) throws SAXException {
        if (inAttributeListForElement != null) {
            inAttributeListForElement = null;
            newDTDBuffer.append(">").append(NEWLINE);
        }
        // normalized parameter entity name by adding a space after the '%'
        if (name.length() > 0 && name.charAt(0) == '%') {
            name = "% " + name.substring(1).trim();
        }
        newDTDBuffer.append("<!ENTITY ").append(XMLHelper.encode(name)).append(" '").append(XMLHelper.encode(value)).append("'>");
        newDTDBuffer.append(NEWLINE);
    }

    /**
     * @see org.xml.sax.ext.DeclHandler#externalEntityDecl(String, String, String)
     */
    public void externalEntityDecl(String name, String publicId, String systemId)
        throws SAXException {
        // External entities are not written out; they only close an open attribute list.
        if (inAttributeListForElement != null) {
            inAttributeListForElement = null;
            newDTDBuffer.append(">").append(NEWLINE);
        }
    }
    
    /**
     * @see org.xml.sax.EntityResolver#resolveEntity(String, String)
     */
    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        // Every entity, whatever its ids, resolves to the rebuilt DTD. resolveEntity may only
        // throw SAXException or IOException, so JDOMException is wrapped.
        try {
            // intercept the DTD by returning our own string content
            return new InputSource(new StringReader(getNewDTDContent()));
        } catch (JDOMException ex) {
            throw new SAXException(ex);
        }
    }
    
    /**
     * Set the DTD system ID for the current processing.
     * @param newDTDSystemId the quoted DTD system ID to use
     */
    void setDtdSystemId(String newDTDSystemId) {
        // A new system id drops the cached DTD, so the next request rebuilds it.
        this.dtdSystemId = newDTDSystemId;
        reset();
    }

    /**
     * Clears any previous state
     */
    private void reset() {
        this.newDTDBuffer = new StringBuffer();
        this.newDTDContent = null;
        this.inAttributeListForElement = null;
    }
    
    /**
     * Obtain the new DTD content by emulating an XML parsing of the expected DATACENTER
     * root element.
     * @return the new DTD contents
     * @throws JDOMException if a parsing problem occurs
     * @throws IOException if a non-parsing problem occurs
     */
    String getNewDTDContent() throws JDOMException, IOException {
        // Built once and cached until reset.
        if (newDTDContent == null) {
            reset();
            SAXBuilder builder = new SAXBuilder();
            // change a couple of settings for our builder
            builder.setExpandEntities(true);
            builder.setValidation(true);
            // A separate resolver is used. With this one, loading the DTD during the build would
            // call back into this method before the cache is set.
            builder.setEntityResolver(new SAXEntityResolver());
            builder.setProperty("http://xml.org/sax/properties/declaration-handler", this);
            // build the dummy string for JDOM to process
            String dummyXML = "<!DOCTYPE datacenter PUBLIC \"-//Think Dynamics//DTD XML Import//EN\" " +
                dtdSystemId + ">" + "<datacenter/>";
            // go through the XML processing
            builder.build(new StringReader(dummyXML));
            // cleanup the last element declaration
            if (inAttributeListForElement != null) {
                inAttributeListForElement = null;
                // The last list gets no trailing newline.
                newDTDBuffer.append(">");
            }
            newDTDContent = newDTDBuffer.toString();
        }
        return newDTDContent;
    }
    
}
