package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import java.sql.Connection;
import java.util.Collection;

/**
 * Reads the values of one query data model with the strategy set on it.
 */
public class DataRetrieval {

    private final QueryDataModel queryDataModel;

    private RetrieveData strategy;

    public DataRetrieval(QueryDataModel queryDataModel) {
        this.queryDataModel = queryDataModel;
    }

    public void setRetrieveDataStrategy(RetrieveData strategy) {
        this.strategy = strategy;
    }

    public Collection retrieveData(Connection conn)
            throws XmlMappingException, QueryBuildingException, QueryExecutionException {
        return strategy.selectData(queryDataModel, conn);
    }
}
