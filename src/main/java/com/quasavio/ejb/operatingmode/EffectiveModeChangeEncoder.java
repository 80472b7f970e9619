package com.quasavio.ejb.operatingmode;

import com.quasavio.kanaha.jms.invocation.EncoderBase;

import javax.ejb.EJBException;
import javax.jms.JMSException;
import javax.jms.MapMessage;

/**
 * Sends a changed effective mode over the invocation topic as a map message;
 * EffectiveModeChangeDecoder makes the call again on the subscriber.
 */
public class EffectiveModeChangeEncoder extends EncoderBase implements EffectiveModeChangeListener {

    static final String TYPE_ID = "typeId";
    static final String OBJECT_ID = "objectId";
    static final String OLD_MODE = "oldMode";
    static final String NEW_MODE = "newMode";

    public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode) {
        try {
            MapMessage msg = createMapMessage();
            msg.setInt(TYPE_ID, typeId);
            msg.setInt(OBJECT_ID, objectId);
            msg.setString(OLD_MODE, oldMode);
            msg.setString(NEW_MODE, newMode);
            deliver(msg);
        } catch (JMSException e) {
            throw new EJBException(e);
        }
    }
}
