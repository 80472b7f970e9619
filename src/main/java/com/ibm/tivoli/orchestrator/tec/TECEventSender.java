package com.ibm.tivoli.orchestrator.tec;

import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.MessageCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.tivoli.tec.event_delivery.EDException;
import com.tivoli.tec.event_delivery.EventDelivery;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Sends events of one event class to the event server. The server is named in tec.properties in
 * the configuration directory (kanaha.config), read on each send. An event is its class name and
 * its slots, "CLASS;slot=value;...;END"; values are sent as given, so callers quote text values.
 */
public class TECEventSender {

    public static final String CONFIG_FILE = "tec.properties";

    private static TIOLogger log = TIOLogger.getTIOLogger(TECEventSender.class);

    private String className;

    public TECEventSender(String className) {
        this.className = className;
    }

    /**
     * Returns true when the event server took the event, false when the event was buffered to be
     * sent later.
     */
    public boolean sendEvent(Map slots) throws FileNotFoundException, MalformedURLException,
            IOException, EDException, InvalidTecClassNameException {
        String event = formatEvent(slots);
        EventDelivery delivery = new EventDelivery(readConfig());
        if (delivery.send(event)) {
            return true;
        }
        log.warn(MessageCode.COPCOM262WBufferedTheTECEvent.getMessage());
        return false;
    }

    String formatEvent(Map slots) throws InvalidTecClassNameException {
        if (className == null || className.trim().length() == 0) {
            throw new InvalidTecClassNameException(ErrorCode.COPCOM264ENoTecClassName, className);
        }
        // an event class is a name: a letter or underscore, then letters, digits and underscores
        if (!className.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new InvalidTecClassNameException(ErrorCode.COPCOM263EInvalidTecClassName, className);
        }
        StringBuffer event = new StringBuffer(className);
        for (Iterator it = new TreeMap(slots).entrySet().iterator(); it.hasNext();) {
            Map.Entry slot = (Map.Entry) it.next();
            event.append(';').append(slot.getKey()).append('=').append(slot.getValue());
        }
        return event.append(";END").toString();
    }

    private Properties readConfig() throws MalformedURLException, FileNotFoundException, IOException {
        URL url = new URL(XmlSetting.getConfigPrefix() + CONFIG_FILE);
        Properties config = new Properties();
        InputStream in = url.openStream();
        try {
            config.load(in);
        } finally {
            in.close();
        }
        return config;
    }
}
