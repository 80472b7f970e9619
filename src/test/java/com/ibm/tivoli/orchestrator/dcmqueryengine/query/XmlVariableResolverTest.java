package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;
import org.junit.Test;

public class XmlVariableResolverTest {

    /** Each entity reference in a variable's value is decoded once: an escaped "&" stays literal. */
    @Test
    public void aVariableValueIsDecodedOnce() throws Exception {
        Map variables = new HashMap();
        variables.put("text", "a &amp;lt; b &amp;amp; c &gt; d");
        Element server = new Element("server").setAttribute("name", "$text");
        new XmlVariableResolver(variables).travers(server);
        assertEquals("a &lt; b &amp; c > d", server.getAttributeValue("name"));
    }
}
