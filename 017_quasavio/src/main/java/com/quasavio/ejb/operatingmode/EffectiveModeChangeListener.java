package com.quasavio.ejb.operatingmode;

/**
 * Notice of a changed effective operating mode of a DCM object, sent over JMS through the
 * invocation factory with the object's type id and id and the old and new mode names.
 */
public interface EffectiveModeChangeListener {

    public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode);
}
