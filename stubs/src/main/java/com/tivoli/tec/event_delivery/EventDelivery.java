/*
 * Stand-in for the event server's event-delivery client (com.tivoli.tec.event_delivery): hands an
 * event, one line of text, to the event server over TCP at the configured host and port. No event
 * server is here. When the server cannot be reached, the event is appended to the buffer file if
 * one is configured and counts as buffered; without a buffer file the delivery fails.
 */
package com.tivoli.tec.event_delivery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class EventDelivery {

    /** Host name or address of the event server. */
    private static final String SERVER = "server";
    /** Its port; DEFAULT_PORT when not set. */
    private static final String PORT = "port";
    /** File that keeps the events the server did not take; none when not set. */
    private static final String BUFFER_FILE = "buffer-file";

    private static final int DEFAULT_PORT = 5529;

    private static final int CONNECT_TIMEOUT = 10000;

    private final String server;
    private final int port;
    private final File buffer;

    public EventDelivery(Properties config) throws EDException {
        String s = config.getProperty(SERVER);
        if (s == null || s.trim().length() == 0) {
            throw new EDException("no event server: " + SERVER + " is not set");
        }
        server = s.trim();
        try {
            port = Integer.parseInt(config.getProperty(PORT, String.valueOf(DEFAULT_PORT)).trim());
        } catch (NumberFormatException e) {
            throw new EDException("invalid event server port: " + config.getProperty(PORT), e);
        }
        String b = config.getProperty(BUFFER_FILE);
        buffer = (b == null || b.trim().length() == 0) ? null : new File(b.trim());
    }

    /**
     * Returns true when the server took the event, false when it was buffered.
     */
    public boolean send(String event) throws EDException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server, port), CONNECT_TIMEOUT);
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            out.write(event);
            out.write('\n');
            out.flush();
            return true;
        } catch (IOException e) {
            if (buffer == null) {
                throw new EDException("event server " + server + ":" + port + " not reached", e);
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(buffer, true), StandardCharsets.UTF_8)) {
                out.write(event);
                out.write('\n');
            } catch (IOException be) {
                throw new EDException("event not buffered in " + buffer, be);
            }
            return false;
        }
    }
}
