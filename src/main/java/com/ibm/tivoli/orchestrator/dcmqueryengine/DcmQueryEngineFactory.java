package com.ibm.tivoli.orchestrator.dcmqueryengine;

/**
 * Gives the DCM query engine; one engine serves all callers, since it keeps no state between
 * calls.
 */
public class DcmQueryEngineFactory {

    private static final DcmQueryEngine engine = new DcmQueryEngineImpl();

    private DcmQueryEngineFactory() {
    }

    public static DcmQueryEngine getInstance() {
        return engine;
    }
}
