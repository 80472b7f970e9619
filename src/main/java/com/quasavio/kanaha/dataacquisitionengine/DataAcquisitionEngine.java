/*
 * Subscribes to and unsubscribes from signals of a given SignalType, either for an id alone or
 * together with an object id. It also registers sample listeners and starts and stops polling.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.SignalType;

public interface DataAcquisitionEngine {

    Signal subscribe( int cid,
                      SignalType signalType )
      throws SubscriptionException;

    Signal subscribe( int cid,
                      int objectId,
                      SignalType signalType )
      throws SubscriptionException;

    void unsubscribe( Signal signal );

    // Add/remove listeners for SampleEvents
    void addSampleListener( SampleListener listener );
    void removeSampleListener( SampleListener listener );

    void startPolling();

    void stopPolling();

}
