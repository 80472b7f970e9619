package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;

/**
 * Base of the engine's data access beans: gives them the table-level DAOs of the database flavour.
 */
public abstract class BaseDAO {

	protected DTOFactory dtos = new DTOFactoryImpl();
}
