package com.quasavio.kanaha.util.heartbeat;

import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.TimerTask;

/**
 * Logs the given message each time its timer runs it, to show in the log that the component that
 * scheduled it is alive.
 */
public class HeartBeatTimerTask extends TimerTask {

    private static final TIOLogger log = TIOLogger.getTIOLogger(HeartBeatTimerTask.class);

    private final String messageKey;

    /**
     * @param messageKey the key of the message in the message repository
     */
    public HeartBeatTimerTask(String messageKey) {
        this.messageKey = messageKey;
    }

    public void run() {
        log.infoMessage(messageKey);
    }
}
