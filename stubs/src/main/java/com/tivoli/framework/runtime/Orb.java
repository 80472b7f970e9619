/*
 * Stand-in for the management framework's ORB (com.tivoli.framework.runtime.Orb): a signed-in
 * connection to a management server, used by the threads given access to it. No management
 * server is here: init checks the sign-in properties and makes a connection to the local
 * stand-in directory (com.tivoli.framework.tas.Dir), whose task libraries hold no tasks.
 */
package com.tivoli.framework.runtime;

import com.tivoli.framework.tas.Dir;

import java.util.Properties;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INITIALIZE;

public class Orb {

    private static boolean multipleConnectionMode;
    private static Orb single;

    static final ThreadLocal<Orb> ACCESS = new ThreadLocal<>();

    private final Dir dir;
    private volatile boolean connected = true;

    private Orb() {
        this.dir = new Dir(this);
    }

    /** Lets one process hold several connections, each used by the threads given access to it. */
    public static synchronized void setMultipleConnectionMode() {
        multipleConnectionMode = true;
    }

    /**
     * Signs in with the TMEHost, TMEUser and TMEPswd properties and gives the calling thread access
     * to the new connection. Without multiple connection mode it replaces the process's one
     * connection.
     */
    public static synchronized Orb init(String[] args, Properties props) {
        String host = props.getProperty("TMEHost");
        String user = props.getProperty("TMEUser");
        if (host == null || host.length() == 0 || user == null || props.getProperty("TMEPswd") == null) {
            throw new INITIALIZE("TMEHost, TMEUser and TMEPswd must be set");
        }
        Orb orb = new Orb();
        if (!multipleConnectionMode) {
            if (single != null) {
                single.disconnect();
            }
            single = orb;
        }
        ACCESS.set(orb);
        return orb;
    }

    /** The connection the calling thread has access to. */
    public static Orb current() {
        Orb orb = ACCESS.get();
        if (orb == null) {
            synchronized (Orb.class) {
                orb = multipleConnectionMode ? null : single;
            }
        }
        if (orb == null || !orb.connected) {
            throw new BAD_INV_ORDER("The thread has no connected ORB");
        }
        return orb;
    }

    /** Gives the calling thread access to this connection. */
    public void addAccess() {
        ACCESS.set(this);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Dir getDir() {
        return dir;
    }
}
