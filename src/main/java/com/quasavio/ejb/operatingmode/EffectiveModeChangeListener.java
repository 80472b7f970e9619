package com.quasavio.ejb.operatingmode;

/**
 * Notice of a changed effective operating mode of a DCM object, sent over JMS through the
 * invocation factory with the object's type id and id and the old and new mode names.
 */
public interface EffectiveModeChangeListener {

    public static final Class ENCODER = EffectiveModeChangeEncoder.class;

    public static final Class DECODER = EffectiveModeChangeDecoder.class;

    public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode);
}
