/*
 * Writes a software-license-pool element for each license pool of a software product. Each element
 * is filled from the pool row, the license-type code table, the count of license keys and the
 * pool's properties. export fetches the pools by product id, and exportSoftwareLicensePool builds
 * each element using ExportBase helpers for the id, name, locale, device-model and boolean
 * attributes. The pool id returned by exportIdAttribute is reused to count keys, write
 * device-model data and export properties, so that call must come before them. An unknown license
 * type stops the export with a DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.LicenseType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export license pool
 */
public class ExportSoftwareLicensePool extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    	


    ExportSoftwareLicensePool(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * A null parent gives null; otherwise the same parent comes back with one child per pool.
     */
    public Element export(Element element, int productId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        Collection licensePools = daos.getLicensePoolDao().findByProductId(conn, new Integer(productId));
        return exportSoftwareLicensePool(element, licensePools);
    }

    protected Element exportSoftwareLicensePool(Element element, Collection licensePools)
        throws SQLException, DcmExportException {
        
        if (licensePools == null) {
            return element;
        }
        
        LicensePool pool = null;
        Iterator iterLicensePools = licensePools.iterator();
        while ( iterLicensePools.hasNext() ) {
            pool = (LicensePool) iterLicensePools.next();
            Element poolElement = new Element("software-license-pool");

            // The id attribute is written first, and the id it returns is the key for the later
            // lookups in this iteration.
            int poolId = exportIdAttribute(poolElement, pool);
            
            Timestamp startTime = pool.getFromDate();
            Timestamp endTime = pool.getToDate();
            boolean isUnlimited = pool.isUnlimited();

            int licenseTypeId = pool.getLicenseType();
            LicenseType licenseType = LicenseType.getLicenseType(licenseTypeId);
            // This check runs before poolElement is attached to element. A failure therefore
            // leaves no partial pool in the parent, though pools from earlier iterations remain.
            if (licenseType == null) {
                String [] params = new String[2];
                params[0] = LicenseType.class.getName();
                params[1] = String.valueOf(licenseTypeId);
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
            }
            String licenseTypeName = licenseType.getName();
            
            boolean isAtStart = pool.isLicenseAtStart();
            boolean isAtInstall = pool.isLicenseAtInstall();

            String owner = pool.getOwner();

            // A null key collection counts as zero keys. Only the number of keys is exported, not
            // the keys themselves; for example, three keys give nbr-of-keys="3".
            int numberOfKeys = 0;
            Collection keys = daos.getLicenseKeyDao().findByLicensePoolId(conn, new Integer(poolId));
            if (keys != null) {
                numberOfKeys = keys.size();
            }

            // Attributes are added in the order of these calls: id, then name, locale and device
            // model, then the pool fields.
            exportNameAttribute(poolElement, pool);
              exportLocaleAttribute(poolElement, pool);
              exportDeviceModelAttribute(poolElement, poolId);
              
            // Dates are written with Timestamp.toString, in the form yyyy-mm-dd
            // hh:mm:ss.fffffffff, and are left out when null.
            if (startTime != null) {
                poolElement.setAttribute("starttime", startTime.toString());
            }
            if (endTime != null) {
                poolElement.setAttribute("endtime", endTime.toString());   
            }
            // The three boolean flags are always written, unlike the optional owner and date
            // attributes.
            exportBooleanAttribute(poolElement, "unlimited", isUnlimited);
            poolElement.setAttribute("license-type", licenseTypeName);
            exportBooleanAttribute(poolElement, "license-at-start", isAtStart);
            exportBooleanAttribute(poolElement, "license-at-install", isAtInstall);
            if (owner != null &&
                 owner.trim().length() > 0) {
                poolElement.setAttribute("owner", owner);
            }
            poolElement.setAttribute("nbr-of-keys", String.valueOf(numberOfKeys));

            // Properties are looked up by the pool id and added as children of poolElement before
            // it is appended to the parent.
            ExportProperty property = new ExportProperty(daos, conn);
            poolElement = property.export(poolElement, poolId);

            element.addContent(poolElement);
        }
        return element;
    }

}
