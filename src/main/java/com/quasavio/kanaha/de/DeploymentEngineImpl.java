package com.quasavio.kanaha.de;

/**
 * Declares no fields or methods; being package-private, it is reachable only from this package.
 */
class DeploymentEngineImpl 
    {
    
}//end of class
