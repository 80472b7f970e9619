package com.quasavio.kanaha.util;

import java.io.InputStream;
import java.io.StringReader;

import org.apache.log4j.Logger;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the DTDs named in the program's XML documents (such as
 * "http://www.quasavio.com/dtd/xmlimport.dtd" or "workflow-4.0.dtd") from the class path, by the
 * last name of their system id, so that parsing never goes out to the network. An entity that is
 * not on the class path resolves to an empty document.
 */
public class SAXEntityResolver implements EntityResolver {

    private static final Logger log = Logger.getLogger(SAXEntityResolver.class);

    public InputSource resolveEntity(String publicId, String systemId) {
        if (systemId == null) {
            return null;
        }
        String name = systemId.substring(Math.max(systemId.lastIndexOf('/'), systemId.lastIndexOf('\\')) + 1);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = SAXEntityResolver.class.getClassLoader();
        }
        InputStream in = loader.getResourceAsStream(name);
        InputSource source;
        if (in != null) {
            source = new InputSource(in);
        } else {
            log.warn("Cannot find the entity " + systemId + " (" + publicId + ") on the class path.");
            source = new InputSource(new StringReader(""));
        }
        source.setPublicId(publicId);
        source.setSystemId(systemId);
        return source;
    }
}
