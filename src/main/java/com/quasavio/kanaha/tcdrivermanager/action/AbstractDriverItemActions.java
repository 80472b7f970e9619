package com.quasavio.kanaha.tcdrivermanager.action;

import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * base class for all the classes that install/uninstall driver items
 */
public abstract class AbstractDriverItemActions implements DriverItemActions {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
        						+ "5724-F75\n" + "(C) Copyright ExampleCo Corp.  2003, 2004\n"
        						+ "All Rights Reserved\n" + "US Government Users Restricted Rights -"
        						+ "Use, duplication or \n"
        						+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

    private static final String CR = System.getProperty("line.separator");

    /*
     * overwrite existing files if true
     */
    protected static boolean overwrite = false;

    protected static boolean force = false;

    /**
     * set of option
     */
    public void setOptions(Map options) {
        String key = "overwrite";
        options = toLowerCase(options);
        String option = (String) options.get(key);
        Set keys = options.keySet();
        if ("true".equalsIgnoreCase(option))
            overwrite = true;
        else if ("false".equalsIgnoreCase(option)) overwrite = false;
        key = "force";
        option = (String) options.get(key);
        keys = options.keySet();
        if ("true".equalsIgnoreCase(option))
            force = true;
        else if ("false".equalsIgnoreCase(option)) force = false;
    }

    /**
     * convert a Map to a Map with all the keys in lower case
     * 
     * @param options input Map
     * @return Map with all the keys in lower case
     */
    private Map toLowerCase(Map options) {
        Map result = new HashMap();
        Set keys = options.keySet();
        String key;
        // Convert keys to lower case
        for (Iterator keysIter = keys.iterator(); keysIter.hasNext();) {
            key = (String) keysIter.next();
            result.put(key.toLowerCase(), options.get(key));
        }
        return result;
    }

    /**
     * Convert an InputStream to String
     * 
     * @param in InputStream
     * @return String represents content of the InputStream
     */
    public static String inputStreamToString(InputStream in) throws TCDriverManagerException {
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(in));

            String line = reader.readLine();
            while (line != null) {
                buffer.append(line);
                line = reader.readLine();
                buffer.append(CR);
            }
        } catch (IOException e) {
            // Treat a read failure as an unexpected error.
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e
                    .getMessage(), e);
        }
        return buffer.toString();
    }

}
