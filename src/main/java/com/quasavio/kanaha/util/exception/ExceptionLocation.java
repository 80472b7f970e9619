/*
 * Records where an exception was created: the local host's IP address and the name of the
 * constructing thread, both read once in the constructor and kept as serializable strings.
 */
package com.quasavio.kanaha.util.exception;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

class ExceptionLocation implements Serializable
{

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    private transient static Logger log =
        Logger.getLogger( ExceptionLocation.class );


    private String ip;
    private String thread;


    public ExceptionLocation() 
    {
        try 
        {
            // If the local host cannot be resolved, ip stays null and the log string shows IP =
            // null.
            ip = InetAddress.getLocalHost().getHostAddress();
        } 
        catch ( UnknownHostException e ) 
        {
            // the IP stays null
            log.debug( "Unkown Host." );
        }
        // This is the thread that builds the exception, not the one that later logs it.
        thread = Thread.currentThread().getName();
    }


    public String getIp() 
    {
        return ip;
    }


    public String getThread() 
    {
        return thread;
    }
    
}
