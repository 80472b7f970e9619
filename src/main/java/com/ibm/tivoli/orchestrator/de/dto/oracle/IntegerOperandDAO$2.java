package com.ibm.tivoli.orchestrator.de.dto.oracle;
