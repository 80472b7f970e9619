/*
 * Renders a message's properties for logging as "[name=value;...]", reading each value through
 * getStringProperty. For example, properties a=1 and b=x give "[a=1;b=x;]". If reading the
 * properties fails, the exception text is placed inside the brackets and the listing stops at that
 * point.
 */
package com.quasavio.kanaha.util.jms;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;

public class JMSUtil {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String toString(Message msg){
        StringBuffer str = new StringBuffer("[");
        try {
            Enumeration e = msg.getPropertyNames();
            while (e.hasMoreElements()) {
                String name = (String) e.nextElement();
                str.append(name).append('=');
                str.append(msg.getStringProperty(name)).append(';');
            }
        } catch (JMSException e) {
            str.append(e);
        }
        str.append("]");
        return str.toString();
    }

}
