package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class SAXEntityResolverTest {

    private static Document parse(String xml) throws Exception {
        SAXBuilder builder = new SAXBuilder(false);
        builder.setEntityResolver(new SAXEntityResolver());
        return builder.build(new StringReader(xml));
    }

    @Test
    public void theProgramsDtdComesFromTheClassPathAndAnUnknownOneIsNotFetched() throws Exception {
        Document doc = parse("<!DOCTYPE datacenter PUBLIC \"-//Think Dynamics//DTD XML Import//EN\""
            + " \"http://www.quasavio.com/dtd/xmlimport.dtd\"><datacenter><acl name=\"web\"/></datacenter>");
        // the id default of the DTD shows that it was read
        assertEquals("-1", doc.getRootElement().getChild("acl").getAttributeValue("id"));

        doc = parse("<!DOCTYPE page SYSTEM \"http://config.invalid/page.dtd\"><page id=\"p\"/>");
        assertEquals("p", doc.getRootElement().getAttributeValue("id"));
    }
}
