package com.quasavio.kanaha.webui;

import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL
 * 
 */
public class URL {

    private static TIOLogger log = TIOLogger.getLogger(Location.class.getName());
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Parameter name used by addTimestamp.
     */
    public static final String TIMESTAMP = "time5tamp";
    
    /**
     * The sb field on the URL object.
     */
    protected StringBuffer sb;
    
    /**
     * The separator field on the URL object.
     */
    protected char separator = '?';
    
    /**
     * Constructor
     * 
     */
    public URL(String url) {
        // A null url leaves sb null. Every add then does nothing and toString returns null.
        if (url!=null){
            sb = new StringBuffer(url);
            // Uses '&' only when a '?' appears after the first character.
            separator = url.indexOf('?')>0 ? '&' : '?';
        }
    }

    /**
     * Constructor
     * 
     */
    public URL(URL url) {
        // Copying a URL that has no buffer gives another URL without one.
        this(url.toString());
    }

    /**
     * add the time stamp to the URL
     * @return the URL with the timestamp
     */
    public URL addTimestamp() {
        // The current time in milliseconds makes each call produce a distinct URL.
        return add(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * add the string value of the name and value to the URL
     * @param name that should be added to the URL
     * @param value that should be added to the URL
     * @return the URL
     */
    public URL add(String name, int value) {
        return add(name, String.valueOf(value));
    }

    /**
     * add the name and value to the URL
     * @param name that should be added to the URL
     * @param value that should be added to the URL
     * @return the URL
     */
    public URL add(String name, String value) {
    	
        // A null name or value is skipped silently and the same URL is returned for chaining.
        if (sb!=null && name!=null && value!=null) {
            try {
                // Form encoding in UTF-8, e.g. add("a b","1") on "/p" gives "/p?a+b=1".
                sb.append(separator)
                    .append(URLEncoder.encode(name, "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
                // After the first parameter, the separator is always '&'.
                separator = '&';
            }
            catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                log.error(e, e);
            }
        }
        return this;
    }
    
    /**
     * add the parameter string to the URL as is
     * @param s parameter string that should be added to the URL
     * @return the URL
     */
    public URL add(String s) {
        // Appended without encoding, so the caller must pass an already encoded string.
        if (sb!=null && s!=null) {
            sb.append(separator).append(s);
            separator = '&';
        }
        return this;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return sb==null ? null : sb.toString();
    }
}
