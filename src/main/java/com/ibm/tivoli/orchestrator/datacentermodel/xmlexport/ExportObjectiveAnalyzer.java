package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * This class exports objective-analyzer element
 * 
 */
public class ExportObjectiveAnalyzer extends ExportBase {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * constructor
	 * @param daos the DAOFactory instance
	 * @param conn the DB connection
	 */
	ExportObjectiveAnalyzer(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports the given application's objetive analyzer instances (given
	 * it's unique ID)
	 * 
	 * @param element the parent element to which the instances should be added
	 * @param applicationId The unique ID of the associated application object
	 * @return the element representing the instance configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	public Element export(Element element, int applicationId) 
			throws SQLException, DcmExportException {
		
		// A null parent returns null before any query runs, so callers must check the result
		// rather than expect an exception.
		if (element == null) {
			return null;
		}
		
		// Instances are fetched by application id. Each one found becomes one objective-analyzer
		// child, in the collection's iteration order.
		Collection oaInstances = daos.getOAInstanceDAO().findByApplicationId(conn, applicationId);
		
		return exportObjectiveAnalyzer(element, oaInstances);
	}
	
	
	/**
	 * Adds objectiveAnalyzer element to the given element.
	 * 
	 * @param element the parent element to which the instances should be added
	 * @param oaInstances The collection of OA instance DCM objects associated with the application
	 * @return the element representing the instance configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	protected Element exportObjectiveAnalyzer(Element element, Collection oaInstances) 
			throws SQLException, DcmExportException {
		
		// A null collection adds nothing and hands the parent back unchanged.
		if (oaInstances == null) {
			return element;
		}
		
		OAInstance oaInstance = null;
		for (Iterator iterOaInstances = oaInstances.iterator(); iterOaInstances.hasNext();) {
			
			oaInstance = (OAInstance) iterOaInstances.next();
			
			Element oaiElement = new Element("objective-analyzer");
		
			int oaInstanceId = oaInstance.getId();
			
			int oaTypeId = oaInstance.getOaTypeId();
			// The type is looked up once per instance. An unknown type id throws
			// DcmExportException, and instances already appended to the parent stay there.
			String oaTypeName = getOaTypeName(oaTypeId);
			
			Timestamp startTime = oaInstance.getStartDatetime();
			Timestamp endTime = oaInstance.getEndDatetime();
			
			oaiElement.setAttribute("type-name", oaTypeName);
			// Both time attributes are optional and omitted when null. Timestamp.toString writes
			// the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff.
			if (startTime != null) {
				oaiElement.setAttribute("start-time", startTime.toString());
			}
			if (endTime != null) {
				oaiElement.setAttribute("end-time", endTime.toString());
			}
			
			// export OA parameters
			oaiElement = exportParameter(oaiElement, oaInstanceId);

			// Parameters are attached before the instance joins the parent, so the parent only
			// ever receives complete instance elements.
			element.addContent(oaiElement);
		}
		
		return element;
	}
	
	/**
	 * Given the id of an OAType, return its name
	 * 
	 * @param oaTypeId The id of the OAType
	 * @return The name of the OAType
	 * @throws DcmExportException Thrown if the OAType does not exist in the database
	 * @throws SQLException Thrown if there is an error reading the OAType or a SQL error occurs
	 */
	private String getOaTypeName(int oaTypeId) throws SQLException, DcmExportException {

		// The connection is not used to cache anything, so N instances cost N type queries.
		OAType oaType = daos.getOATypeDAO().findByPrimaryKey(conn, oaTypeId);
		if (oaType == null) {
			throw new DcmExportException(
					ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
							OAType.class.getName(), String.valueOf(oaTypeId) });
		}
		
		return oaType.getName();
	}
	
	
	/**
	 * Adds parameter element(s) to the given element.
	 * 
	 * @param element the parent element to which the instances should be added
	 * @param oaInstanceId The unique ID of the associated OA instance
	 * @return the element representing the instance configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	private Element exportParameter(Element element, int oaInstanceId) 
			throws SQLException, DcmExportException {
		
		// The parameter definitions are listed first, and each value is then fetched for this
		// instance by parameter name.
		Collection parameters = daos.getOAParameterDAO().findByOaInstanceId(conn, oaInstanceId);
		
		OAParameter oaParameter = null;
		for (Iterator iterParameters = parameters.iterator(); iterParameters.hasNext();) {
			
			oaParameter = (OAParameter) iterParameters.next();
			
			String paraName = oaParameter.getName();
			// A definition whose value row is missing throws, unlike a null name or value, which
			// is skipped below.
			OAParameterValue oaParameterValue = daos.getOAParameterValueDAO().findByOAInstanceIdAndParameterName(conn, oaInstanceId, paraName);
			if (oaParameterValue == null) {
				throw new DcmExportException(
						ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] {
								OAParameterValue.class.getName(), paraName });
			}
			String paraValue = oaParameterValue.getValue();
			
			// A null name or value drops just that parameter silently, and the rest of the loop
			// continues.
			if (paraName == null || paraValue == null) {
				continue;
			}
		
			Element paraElement = new Element("parameter");
			paraElement.setAttribute("name", paraName);
			paraElement.setAttribute("value", paraValue);
			
			element.addContent(paraElement);
		}
		
		return element;
	}
}
