/*
 * Builds engine instances that all share one static model-access object and config handler. Each
 * new engine is registered with the InvocationFactory as a listener for two listener interfaces;
 * both are loaded by name on first use and cached in static fields.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;

public class DataAcquisitionEngineFactory {

    private static DataAcquisitionEngineUC dcm = UCFactory.newDataAcquisitionEngineUC();
    private static MetricConfigHandler defaultConfig = null;
    
    static Class clusterChangeListenerClass = null;
    static Class effectiveModeChangeListenerClass = null;

    public static DataAcquisitionEngine newDataAcquisitionEngine () {
    	DataAcquisitionEngineImpl result = new DataAcquisitionEngineImpl(dcm, getDefaultConfig());
    	// The assignment inside the conditional caches the loaded class, so the lookup by name
    	// runs only while the field is null.
    	InvocationFactory.getInstance ().addListener (result, clusterChangeListenerClass == null ? (clusterChangeListenerClass = loadClass ("com.quasavio.ejb.resource.ClusterChangeListener")) : clusterChangeListenerClass);
    	InvocationFactory.getInstance ().addListener (result, effectiveModeChangeListenerClass == null ? (effectiveModeChangeListenerClass = loadClass ("com.quasavio.ejb.operatingmode.EffectiveModeChangeListener")) : effectiveModeChangeListenerClass);
        return result;
    }

    /**
     * Affects only engines created afterwards; null returns to the default handler.
     */
    public static void setDefaultConfig(MetricConfigHandler config) {
        defaultConfig = config;
    }

    private static MetricConfigHandler getDefaultConfig() {
        // Without a set config, each call builds a new DefaultConfigHandler.
        return defaultConfig != null ? defaultConfig : new DefaultConfigHandler(dcm); 
    }
    
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as NoClassDefFoundError makes the failure unchecked, so it propagates out
            // of newDataAcquisitionEngine.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
