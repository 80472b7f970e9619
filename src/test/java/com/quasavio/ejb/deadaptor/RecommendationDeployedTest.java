package com.quasavio.ejb.deadaptor;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.recommendations.Recommendations;
import com.quasavio.ejb.recommendations.RecommendationsBean;
import com.quasavio.ejb.recommendations.RecommendationsHome;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * The DE adaptor marks a recommendation's deployment requests finished as their results come; once
 * all have, the Recommendations bean (through its proxy) records the outcome: a recommendation
 * with a failed request failed. On the DCM tables in H2; each statement commits, as the one
 * container transaction the adaptor and the bean share would.
 */
public class RecommendationDeployedTest {

    private static int status(Statement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery("SELECT status_id FROM recommendation WHERE recommendation_id = 5");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void aRecommendationWithAFailedRequestFailsOnceAllRequestsFinished() throws Exception {
        TestDcmDatabase.open();
        JdbcDataSource database = new JdbcDataSource();
        database.setURL("jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1");
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", database);
        TestContainer.deployBean(RecommendationsHome.class, Recommendations.class, RecommendationsBean.class);
        TestContainer.install();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        conn.setAutoCommit(true);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("INSERT INTO recommendation (recommendation_id, cluster_id, status_id, recommendation_type_id, number_of_servers) VALUES (5, 1, "
                    + RecommendationStatus.BEING_DEPLOYED + ", 0, 2)");
            stmt.execute("INSERT INTO recommendation_request (request_id, recommendation_id, cluster_id) VALUES (10, 5, 1), (11, 5, 1)");
            DEAdaptorImpl adaptor = new DEAdaptorImpl(new DAOFactory());

            adaptor.deploymentRequestFinished(conn, 10, true, null, null);
            assertEquals(RecommendationStatus.BEING_DEPLOYED, status(stmt));

            adaptor.deploymentRequestFinished(conn, 11, false, null, null);
            assertEquals(RecommendationStatus.FAILURE, status(stmt));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
