package com.quasavio.ejb.operatingmode;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * Makes the call an EffectiveModeChangeEncoder sent on the subscribed listener.
 */
public class EffectiveModeChangeDecoder implements MessageListener {
    private static Logger log = Logger.getLogger(EffectiveModeChangeDecoder.class);

    private EffectiveModeChangeListener listener;

    public EffectiveModeChangeDecoder(EffectiveModeChangeListener listener) {
        this.listener = listener;
    }

    public void onMessage(Message message) {
        try {
            MapMessage msg = (MapMessage) message;
            listener.effectiveModeChanged(msg.getInt(EffectiveModeChangeEncoder.TYPE_ID),
                msg.getInt(EffectiveModeChangeEncoder.OBJECT_ID),
                msg.getString(EffectiveModeChangeEncoder.OLD_MODE),
                msg.getString(EffectiveModeChangeEncoder.NEW_MODE));
        } catch (JMSException e) {
            log.error(e.getMessage(), e);
        }
    }
}
