package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.ASTTraverser;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.DcmQuery;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.Parser;

import java.util.Map;

/**
 * Tells the type of the objects a DCM query selects: the last object of its path, for example
 * Server for <tt>/Cluster[@name="web"]/Server[@name="s1"]</tt>.
 */
public class DcmObjectTypeResolver {

    private final Map variableMap;

    public DcmObjectTypeResolver(String anchor, Map variableMap) {
        this.variableMap = variableMap;
    }

    public String getObjectType(String anchor) throws DcmQueryEngineException {
        Parser parser = new Parser(new DcmQuery(anchor + "\n"), variableMap);
        ASTTraverser traverser = new ASTTraverser();
        traverser.generate(parser.parseDcmQuery());
        return traverser.getQuerydataModel().getLastElement();
    }
}
