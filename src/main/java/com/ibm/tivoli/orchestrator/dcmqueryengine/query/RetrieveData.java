package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import java.sql.Connection;
import java.util.Collection;

/**
 * A way of reading the values a DCM query selects: from the mapped tables, or, for special
 * fields, by other means.
 */
public interface RetrieveData {

    /**
     * @param conn the connection to read through; null makes the strategy use one of its own
     */
    public Collection selectData(QueryDataModel queryDataModel, Connection conn)
            throws XmlMappingException, QueryBuildingException, QueryExecutionException;
}
