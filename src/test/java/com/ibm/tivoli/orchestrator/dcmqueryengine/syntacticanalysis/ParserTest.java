package com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.ASTTraverser;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryDataModel;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collections;
import org.junit.Test;

public class ParserTest {

    static QueryDataModel model(String query) throws Exception {
        Parser parser = new Parser(new DcmQuery(query + "\n"), Collections.singletonMap("c", "web"));
        ASTTraverser traverser = new ASTTraverser();
        traverser.generate(parser.parseDcmQuery());
        return traverser.getQuerydataModel();
    }

    @Test
    public void readsStepsConditionsVariablesAndFinalAttribute() throws Exception {
        QueryDataModel m = model("/Cluster[@name=$c and @tier != '1']/Server/@name[orderBy @name]");
        assertEquals("[cluster, server]", m.getElements().toString());
        assertEquals("[name = web, __AND__, tier != 1]", m.getConditionList(1).toString());
        assertEquals("name", m.getAttribute());
        assertEquals("name", m.getOrderByAttribute());
        assertEquals("[web]", m.getVariables().toString());
    }

    static void refused(String query, ErrorCode code) throws Exception {
        try {
            model(query);
            fail(query);
        } catch (SyntaxException e) {
            assertEquals(query, code, e.getErrorCode());
        }
    }

    @Test
    public void malformedQueriesAreRefused() throws Exception {
        refused("Server", DEErrorCode.COPDEX018EdcmqeMissingSlash);
        refused("/Server[@name=]", DEErrorCode.COPDEX075EdcmqeValueExpected);
        refused("/Server[@a=1 and @b=2 or @c=3]", DEErrorCode.COPDEX017EdcmqeIncorrectToken);
        refused("/Server[name=1]", DEErrorCode.COPDEX072EdcmqeAttributeExpected);
        refused("/Server/", DEErrorCode.COPDEX073EdcmqeObjectOrAttributeExpected);
        refused("/Server[@name=$missing]", DEErrorCode.COPDEX014EdcmqeCouldNotResolveVariable);
    }
}
