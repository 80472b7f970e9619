package com.quasavio.kanaha.datacentermodel.xmlimport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

class Utils {
    public static final String IBM_COPYRIGHT  = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    
    static boolean parseBoolean( String value ) {
        return "true".equals( value );
    }

    /**
     * Transforms list of attribute elements to a properties map.
     * @param providedPrefix prefix prepended (with a ".") to every key, or null for none
     * @param data list of elements with name and value attributes. E.g.
     * <div>
     * <code><pre><attribute name="aaa" value="bbb">text</attribute><attribute name="xxx" value="yyy">text</attribute></pre></code>
     * </div>
     * @return transformed properties map.
     */
    static Map parseProperties( String providedPrefix, List data ) {
        Map map = new HashMap();
        String prefix = providedPrefix == null ? "" : new StringBuffer().append( providedPrefix ).append( "." ).toString();
        for( Iterator i = data.iterator(); i.hasNext(); ) {
            Element prop = (Element) i.next();
            map.put( new StringBuffer().append( prefix ).append( prop.getAttributeValue( "name" ) ).toString(), prop.getAttributeValue( "value" ) );
        }
        return map;
    }

}
