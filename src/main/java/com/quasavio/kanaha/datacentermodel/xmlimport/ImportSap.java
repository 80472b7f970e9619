/*
 * Imports, updates and deletes service access points (protocol endpoints) and their credentials in
 * the data center model from JDOM elements, writing through DAOs on the connection passed to the
 * base class. importSap works out where an endpoint may live and delegates to importSapElement.
 * That method inserts the endpoint row first, then, keyed on the new id, its default-operation
 * links, credentials, properties, workflow uses and device model. Credentials come in password,
 * RSA and SNMP kinds, and one of them may be marked as the endpoint's default. Update methods load
 * the row, handle some attributes explicitly, hand the element to setDataDynamically and write the
 * row back; delete methods first remove default references that point at the row being removed.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.ProtocolType;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ImportSap extends ImportBase {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Helpers built in the constructor on the same DAO factory and connection, so their writes
     * share this class's connection.
     */
    private final ImportProperties properties;
    private final ImportDeviceModel deviceModel;
    private final ImportCommon common;

    ImportSap(DAOFactory daos, Connection conn) {
        super(daos, conn);
        properties = new ImportProperties(daos, conn);
        deviceModel = new ImportDeviceModel(daos, conn);
        common = new ImportCommon(daos, conn);
    }

    /**
     * A missing or non-numeric port attribute makes Integer.parseInt throw NumberFormatException
     * here, not one of the import exceptions.
     */
    public int getPort(Element data) {
        return Integer.parseInt(data.getAttributeValue("port"));
    }

    public String getProtocolType(Element data) {
        return data.getAttributeValue("protocol-type");
    }

    public String getApplicationProtocol(Element data) {
        return data.getAttributeValue("app-protocol");
    }

    public boolean isAuthCompulsory(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("auth-compulsory"));
    }

    public String getOperationTypeDefault(Element data) {
        return data.getAttributeValue("operation-type");
    }

    /**
     * For each default-sap child, inserts a link naming sapId as the device's default endpoint for
     * that child's operation type. Children whose operation-type is the literal unknown are
     * skipped, and a null collection inserts nothing.
     */
    private void importDefaultOperationType(int deviceId, int sapId, Collection defaultOps) throws SQLException {
        if (defaultOps == null) {
            return;
        }
        Iterator iterDefOps = defaultOps.iterator();
        while (iterDefOps.hasNext()) {
            Element defOp = (Element) iterDefOps.next();
            // The operation type is read twice, once for the unknown test and once for the
            // DeviceOperationType lookup, and both reads return the same attribute value.
            if (!getOperationTypeDefault(defOp).equals("unknown")) {
                DefaultProtocolEndPoint dpep = new DefaultProtocolEndPoint(deviceId, DeviceOperationType
                        .getDeviceOperationType(getOperationTypeDefault(defOp)).getId(), sapId);
                daos.getDefaultProtocolEndPointDAO().insert(conn, dpep);
            }

        }
    }

    /**
     * Marks an existing endpoint, named by the sapId attribute, as the device's default for the
     * element's operation type, and returns that endpoint's id. A missing sapId throws
     * AttributeNotFoundException and a non-numeric one throws IncorrectAttributeValueException.
     * The endpoint must exist and belong to deviceId.
     */
    public int importDefaultSap(int deviceId, Element xmlData) throws SQLException, ObjectNotFoundException,
            AttributeNotFoundException, IncorrectAttributeValueException {
        ProtocolEndPoint pep = null;
        String sapIdValue = xmlData.getAttributeValue("sapId");

        if (sapIdValue != null) {
            int sapId = -1;
            try {
                sapId = Integer.parseInt(sapIdValue);
            } catch (NumberFormatException e) {
                String[] params = { "sapId", sapIdValue };
                throw new IncorrectAttributeValueException(params);
            }

            pep = daos.getProtocolEndPointDAO().findById(conn, sapId);

            if (pep == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, sapIdValue);
            }

            // Ownership check: sapId 12 owned by managed system 7 fails for deviceId 5 with
            // IncorrectAttributeValueException, even though the endpoint exists.
            if (pep.getManagedSystemId().intValue() != deviceId) {
                String[] params = { "sapId", sapIdValue };
                throw new IncorrectAttributeValueException(params);
            }

            // An operation type of unknown skips the insert, but the endpoint id is still
            // returned.
            if (!getOperationTypeDefault(xmlData).equals("unknown")) {
                DefaultProtocolEndPoint dpep = new DefaultProtocolEndPoint(deviceId, DeviceOperationType
                        .getDeviceOperationType(getOperationTypeDefault(xmlData)).getId(), pep.getId());
                daos.getDefaultProtocolEndPointDAO().insert(conn, dpep);
            }
            return pep.getId();
        } else {
            throw new AttributeNotFoundException("sapId");
        }
    }

    /**
     * Repoints or removes the device's default endpoint for the element's operation type. The
     * default row must already exist; otherwise ObjectNotFoundException names the device id before
     * sapId is even read.
     */
    public void updateDefaultSap(int deviceId, Element xmlData) throws SQLException, ObjectNotFoundException,
            AttributeNotFoundException, IncorrectAttributeValueException {
        int operationType = DeviceOperationType.getDeviceOperationType(getOperationTypeDefault(xmlData)).getId();

        DefaultProtocolEndPoint dpep = daos.getDefaultProtocolEndPointDAO().findBySystemOperation(conn, deviceId,
                operationType);
        if (dpep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM246EdcmDefaultProtocolEndPoint_NotFound, Integer
                    .toString(deviceId));
        }
        // if sapId set to some valid ONLY  sapId of deviceId (managed system id) can be set
        // if empty - the default is deleted
        // if null returning exception
        String sapId = xmlData.getAttributeValue("sapId");
        if (sapId != null) {
            // Whitespace counts as empty. A sapId of three spaces trims to length 0, so the
            // default row is deleted by its managed system and operation type.
            if (sapId.trim().length() != 0) {
                int sapIdInt = -1;
                try {
                    sapIdInt = Integer.parseInt(sapId);
                } catch (NumberFormatException e) {
                    String[] params = { "sapId", sapId };
                    throw new IncorrectAttributeValueException(params);
                }

                // A non-empty sapId gets the same checks as in importDefaultSap: it must parse,
                // the endpoint must exist, and that endpoint must belong to deviceId.
                ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, sapIdInt);
                if (pep == null) {
                    throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, sapId);
                }

                if (pep.getManagedSystemId().intValue() != deviceId) {
                    String[] params = { "sapId", sapId };
                    throw new IncorrectAttributeValueException(params);
                }

                // Only the endpoint reference changes; the device and operation type that key the
                // row stay as found.
                dpep.setDefaultEndPointId(pep.getId());
                daos.getDefaultProtocolEndPointDAO().update(conn, dpep);
            } else {
                daos.getDefaultProtocolEndPointDAO().delete(conn, dpep.getManagedSystemId(), dpep.getOperationTypeId());
            }

        } else {
            throw new AttributeNotFoundException("sapId");
        }
    }

    // Importing Sap from device level
    public int importSap(int deviceId, Element data) throws SQLException, DcmAccessException {
        // We need to check device type
        InsertHelper insertHelper = InsertHelper.getInstance();
        // When the id is not of a kind that can hold endpoints, it is tried again as an interface
        // card port id. InvalidParentException is thrown only if neither applies, so deviceId may
        // name a port.
        if (!insertHelper.canHaveSAP(deviceId, conn)) {
            InterfaceCardPort interfaceCardPort = daos.getInterfaceCardPortDAO().findByPortId(conn, deviceId);
            if (interfaceCardPort == null) {
                // Cannot import sap into this device anyway
                throw new InvalidParentException(Integer.toString(deviceId));
            }
        }

        // Without icPortId, the endpoint is stored with no physical interface. With it, the value
        // must parse as an int; icPortId abc fails with IncorrectAttributeValueException naming
        // the attribute.
        String icPortIdValue = data.getAttributeValue("icPortId");

        if (icPortIdValue == null) {
            // Sap with no phisical interface
            return importSapElement(deviceId, null, data);
        } else {
            int icPortId = -1;
            try {
                icPortId = Integer.parseInt(icPortIdValue);
            } catch (NumberFormatException e) {
                String[] params = { "icPortId", icPortIdValue };
                throw new IncorrectAttributeValueException(params);
            }

            return importSapElement(deviceId, new Integer(icPortId), data);
        }
    }

    // Importing Sap from physical interface level
    public void importSap(int deviceId, Integer interfaceCardPortId, Element data) throws SQLException,
            DcmAccessException {
        // Imports each sap child under the given device and port, in document order, and ignores
        // the ids returned. If one child throws, the loop stops and the earlier children have
        // already been passed to insert.
        Collection saps = data.getChildren("sap");
        Iterator iterSap = saps.iterator();
        while (iterSap.hasNext()) {
            Element sapElement = (Element) iterSap.next();

            importSapElement(deviceId, interfaceCardPortId, sapElement);
        }
    }

    public int importSapElement(int deviceId, Integer interfaceCardPortId, Element sapElement) throws SQLException,
            DcmAccessException {
        // The protocol-type name is resolved through ProtocolType. An app-protocol name, when
        // given, must match a stored application protocol, or IncorrectAttributeValueException is
        // thrown. When it is absent, the endpoint gets ProtocolEndPoint.DEFAULT_PROTOCOL_ID.
        int protocolTypeId = ProtocolType.getProtocolType(getProtocolType(sapElement)).getId();
        ApplicationProtocol appProtocolType = null;
        String appProtocol = getApplicationProtocol(sapElement);
        if (appProtocol != null) {
            appProtocolType = daos.getApplicationProtocolDAO().findByName(conn, appProtocol);
        }
        if (appProtocol != null && appProtocolType == null) {
            String[] params = { "app-protocol", appProtocol };
            throw new IncorrectAttributeValueException(params);
        }

        // host is true only when the attribute reads true, ignoring case; a missing host attribute
        // gives false, since Boolean.valueOf of null is false.
        ProtocolEndPoint pep = new ProtocolEndPoint(getId(sapElement), null, getName(sapElement), protocolTypeId,
                (appProtocolType != null) ? appProtocolType.getId() : ProtocolEndPoint.DEFAULT_PROTOCOL_ID,
                isAuthCompulsory(sapElement), getPort(sapElement),
                null, sapElement.getAttributeValue("domain"), sapElement.getAttributeValue("context"), sapElement
                        .getAttributeValue("other-type-description"), null, Boolean.valueOf(
                        sapElement.getAttributeValue("host")).booleanValue());
        // The port id may be null for an endpoint with no physical interface, while the owning
        // managed system is always deviceId.
        pep.setIcPortId(interfaceCardPortId);
        pep.setManagedSystemId(new Integer(deviceId));

        String locale = sapElement.getAttributeValue("locale");
        pep.setLocale(locale);

        // Insert SAP into database

        int id = daos.getProtocolEndPointDAO().insert(conn, pep);

        // All child imports run after the insert because they are keyed on the generated id.
        // importCredentials in particular looks the endpoint up by that id and throws if the row
        // is absent.
        importDefaultOperationType(deviceId, id, sapElement.getChildren("default-sap"));
        importCredentials(id, sapElement);
        properties.importElements(id, sapElement.getChildren("property"));
        common.importUsedWorkflows(id, sapElement.getChildren("use-workflow"));
        deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(sapElement));
        return id;
    }

    // Credentials
    public boolean isDefaultCredentials(Element data) {
        return Utils.parseBoolean(data.getAttributeValue("is-default"));
    }

    /**
     * Checks that the endpoint exists, then imports each credentials child in document order.
     * importCredentialsElement repeats the existence check for every child.
     */
    public void importCredentials(int pepId, Element data) throws SQLException, DcmAccessException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, pepId);
        if (pep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                    .toString(pepId));
        }

        Collection credentials = data.getChildren("credentials");
        Iterator iterCredentials = credentials.iterator();
        while (iterCredentials.hasNext()) {
            Element userCredentials = (Element) iterCredentials.next();

            importCredentialsElement(pepId, userCredentials);

        }
    }

    public int importCredentialsElement(int pepId, Element data) throws SQLException, DcmAccessException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, pepId);
        if (pep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                    .toString(pepId));
        }

        // The credential id starts as the element's own id and is replaced by the id returned from
        // the matching insert. Only the first child element decides the kind, by its name. If that
        // name matches none of the three kinds, nothing is inserted and the element's id is kept.
        // An element with no children makes the iterator throw NoSuchElementException.
        int credentialsId = getId(data);
        String searchKey = data.getAttributeValue("search-key");
        Element childData = (Element) data.getChildren().iterator().next();
        if (childData.getName().equals("password-credentials")) {
            credentialsId = importPasswordCredentials(credentialsId, pepId, searchKey, childData);
        } else if (childData.getName().equals("rsa-credentials")) {
            credentialsId = importRsaCredentials(credentialsId, pepId, searchKey, childData);
        } else if (childData.getName().equals("snmp-credentials")) {
            credentialsId = importSNMPCredentials(credentialsId, pepId, searchKey, childData);
        }

        // With is-default set, the endpoint is read again after the credential insert and its
        // default credentials id is set to the returned id, replacing any earlier default. When
        // several children are marked default, the last one imported wins.
        if (isDefaultCredentials(data)) {
            pep = daos.getProtocolEndPointDAO().findById(conn, pepId);
            if (pep == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                        .toString(pepId));
            }
            pep.setDefaultCredentialsId(new Integer(credentialsId));
            daos.getProtocolEndPointDAO().update(conn, pep);
        }
        return credentialsId;
    }

    // returns credentials id
    public int importPasswordCredentials(int credentialsId, int pepId, String searchKey, Element data)
            throws SQLException, DcmAccessException {
        // The username, password, enable-password and fingerprint attributes feed the matching
        // fields; JDOM returns null for any absent attribute, so that field is set to null. The
        // insert's return value becomes the credential id.
        PasswordCredentials passCred = new PasswordCredentials(credentialsId, searchKey, data
                .getAttributeValue("username"), pepId);
        passCred.setPassword(data.getAttributeValue("password"));
        passCred.setEnablePassword(data.getAttributeValue("enable-password"));
        passCred.setKeyFingerPrint(data.getAttributeValue("fingerprint"));
        passCred.setProtocolEndPointId(pepId);

        return daos.getPasswordCredentialsDAO().insert(conn, passCred);
    }

    // returns credentials id
    public int importRsaCredentials(int credentialsId, int pepId, String searchKey, Element data) throws SQLException,
            DcmAccessException {
        // Key material comes from the public-key, private-key and pass-phrase attributes, each
        // null when absent; the insert's return value is the credential id.
        RsaCredentials rsaCred = new RsaCredentials(credentialsId, searchKey, data.getAttributeValue("username"),
                pepId);
        rsaCred.setPublicKey(data.getAttributeValue("public-key"));
        rsaCred.setPrivateKey(data.getAttributeValue("private-key"));
        rsaCred.setPassPhrase(data.getAttributeValue("pass-phrase"));
        rsaCred.setProtocolEndPointId(pepId);

        return daos.getRsaCredentialsDAO().insert(conn, rsaCred);
    }

    // returns credentials id
    public int importSNMPCredentials(int credentialsId, int pepId, String searchKey, Element data) throws SQLException,
            DcmAccessException {
        // Besides the id and search key passed in, only the community attribute is read from the
        // element.
        SNMPCredentials snmpCred = new SNMPCredentials(credentialsId, searchKey, data.getAttributeValue("community"),
                pepId);
        snmpCred.setProtocolEndPointId(pepId);

        return daos.getSNMPCredentialsDAO().insert(conn, snmpCred);
    }

    // UPDATE OBJECTS
    public void updatePasswordCredentials(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update pattern shared by the credential and SAP updates: load the row, apply the element
        // through setDataDynamically, then write the whole object back. An unknown id throws
        // before anything changes.
        PasswordCredentials passwordCredentials = daos.getPasswordCredentialsDAO().findById(conn, objectId);
        if (passwordCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM163EdcmPasswordCredentials_NotFound, Integer
                    .toString(objectId));
        }

        updatePasswordCredentialsData(passwordCredentials, xmlData);

        daos.getPasswordCredentialsDAO().update(conn, passwordCredentials);
    }

    private void updatePasswordCredentialsData(PasswordCredentials passwordCredentials, Element xmlData)
            throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        // The list handed to setDataDynamically stays empty here, unlike the SAP update, which
        // fills it with the attributes it handles itself.
        ArrayList attribsNotSetDynamically = new ArrayList();

        setDataDynamically(passwordCredentials, attribsNotSetDynamically, xmlData);
    }

    public void updateRSACredentials(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Same load, apply and write-back sequence as the password update, for RSA rows.
        RsaCredentials rsaCredentials = daos.getRsaCredentialsDAO().findById(conn, objectId);
        if (rsaCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM164EdcmRsaCredentials_NotFound, Integer
                    .toString(objectId));
        }

        updateRSACredentialsData(rsaCredentials, xmlData);

        daos.getRsaCredentialsDAO().update(conn, rsaCredentials);
    }

    private void updateRSACredentialsData(RsaCredentials rsaCredentials, Element xmlData)
            throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();

        setDataDynamically(rsaCredentials, attribsNotSetDynamically, xmlData);
    }

    public void updateSNMPCredentials(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Same load, apply and write-back sequence for SNMP rows; an unknown id throws
        // ObjectNotFoundException.
        SNMPCredentials snmpCredentials = daos.getSNMPCredentialsDAO().findById(conn, objectId);
        if (snmpCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM165EdcmSNMPCredentials_NotFound, Integer
                    .toString(objectId));
        }

        updateSNMPCredentialsData(snmpCredentials, xmlData);

        daos.getSNMPCredentialsDAO().update(conn, snmpCredentials);
    }

    private void updateSNMPCredentialsData(SNMPCredentials snmpCredentials, Element xmlData)
            throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();

        setDataDynamically(snmpCredentials, attribsNotSetDynamically, xmlData);
    }

    public void updateSap(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // The endpoint must exist; its row is written back only after every attribute check in
        // updateSapData has passed.
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, objectId);
        if (pep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                    .toString(objectId));
        }

        updateSapData(pep, xmlData);

        daos.getProtocolEndPointDAO().update(conn, pep);
    }

    private void updateSapData(ProtocolEndPoint pep, Element xmlData) throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();

        // is-device-model is passed on even when absent, so updateDcmObjectDeviceModel receives
        // null for a missing attribute.
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(pep, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");

        ApplicationProtocol appProtocol = null;
        // A missing app-protocol keeps the stored id. A name given but not found throws before any
        // later attribute is looked at.
        String appProtocolS = getApplicationProtocol(xmlData);
        if (appProtocolS != null) {
            appProtocol = daos.getApplicationProtocolDAO().findByName(conn, appProtocolS);
            if (appProtocol == null) {
                String[] params = { "app-protocol", appProtocolS };
                throw new IncorrectAttributeValueException(params);
            }
            pep.setAppProtocolId(appProtocol.getId());
        }
        attribsNotSetDynamically.add("app-protocol");

        // if icPortId is set it must name an existing interface card port
        // if empty - seting to null
        // if null - left unchanged
        String icPortId = xmlData.getAttributeValue("icPortId");
        // icPortId 7 must name an existing interface card port or ObjectNotFoundException is
        // thrown. An empty or blank value detaches the endpoint from any port.
        if (icPortId != null) {

            if (icPortId.trim().length() != 0) {
                int icPortIdInt = -1;
                try {
                    icPortIdInt = Integer.parseInt(icPortId);
                } catch (NumberFormatException e) {
                    String[] params = { "icPortId", icPortId };
                    throw new IncorrectAttributeValueException(params);
                }

                InterfaceCardPort interfaceCardPort = daos.getInterfaceCardPortDAO().findByPortId(conn, icPortIdInt);
                if (interfaceCardPort == null) {
                    throw new ObjectNotFoundException(ErrorCode.COPCOM068EdcmInterfaceCardPort_NotFound, icPortId);
                }

                pep.setIcPortId(new Integer(icPortId));
            } else {
                pep.setIcPortId(null);
            }
        }
        attribsNotSetDynamically.add("icPortId");

        // A missing protocol-type keeps the stored type id.
        String protocolTypeS = xmlData.getAttributeValue("protocol-type");
        if (protocolTypeS != null) {
            int protocolTypeId = ProtocolType.getProtocolType(protocolTypeS).getId();
            pep.setProtocolTypeId(protocolTypeId);
        }
        attribsNotSetDynamically.add("protocol-type");

        // set authentication flag for sap
        if (xmlData.getAttributeValue("auth-compulsory") != null) {
            // This is reached only when the attribute is present, so a missing auth-compulsory
            // keeps the stored flag.
            pep.setAuthentication(isAuthCompulsory(xmlData));
        }
        attribsNotSetDynamically.add("auth-compulsory");

        // Every attribute handled above is on the list whether or not it was present, before the
        // list and element go to setDataDynamically.
        setDataDynamically(pep, attribsNotSetDynamically, xmlData);
    }

    // DELETE OBJECTS

    public void deleteRSACredentials(int objectId) throws SQLException, DcmAccessException {
        // The endpoint's default reference is cleared before the credential row is deleted, so the
        // endpoint does not keep pointing at a removed credential. An unknown id throws first.
        RsaCredentials rsaCredentials = daos.getRsaCredentialsDAO().findById(conn, objectId);
        if (rsaCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM164EdcmRsaCredentials_NotFound, Integer
                    .toString(objectId));
        }
        deleteDefaultCredential(objectId, rsaCredentials.getProtocolEndPointId());

        daos.getRsaCredentialsDAO().delete(conn, objectId);

    }

    public void deletePasswordCredentials(int objectId) throws SQLException, DcmAccessException {
        // Same order as the RSA delete: clear a matching default reference, then delete the
        // password credential row.
        PasswordCredentials passwordCredentials = daos.getPasswordCredentialsDAO().findById(conn, objectId);
        if (passwordCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM163EdcmPasswordCredentials_NotFound, Integer
                    .toString(objectId));
        }
        deleteDefaultCredential(objectId, passwordCredentials.getProtocolEndPointId());

        daos.getPasswordCredentialsDAO().delete(conn, objectId);

    }

    public void deleteSNMPCredentials(int objectId) throws SQLException, DcmAccessException {
        // Same order for SNMP credentials: the default reference is cleared first, then the row is
        // deleted.
        SNMPCredentials snmpCredentials = daos.getSNMPCredentialsDAO().findById(conn, objectId);
        if (snmpCredentials == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM165EdcmSNMPCredentials_NotFound, Integer
                    .toString(objectId));
        }
        deleteDefaultCredential(objectId, snmpCredentials.getProtocolEndPointId());

        daos.getSNMPCredentialsDAO().delete(conn, objectId);

    }

    public void deleteSap(int objectId) throws SQLException, DcmAccessException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, objectId);
        if (pep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                    .toString(objectId));
        }

        // if referenced then delete default referense
        Collection dpeps = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(conn, objectId);
        // Each default row that names this endpoint, for any device and operation type, is deleted
        // by its key before the endpoint row itself.
        Iterator iter = dpeps.iterator();
        while (iter.hasNext()) {
            DefaultProtocolEndPoint dpep = (DefaultProtocolEndPoint) iter.next();
            daos.getDefaultProtocolEndPointDAO().delete(conn, dpep.getManagedSystemId(), dpep.getOperationTypeId());
        }

        daos.getProtocolEndPointDAO().delete(conn, objectId);
    }

    /**
     * Clears the endpoint's default credentials id only when it equals objectId. A default of 40
     * with objectId 41 leaves the endpoint untouched and issues no update, and a null default is
     * never changed. The endpoint must exist, or ObjectNotFoundException is thrown.
     */
    public void deleteDefaultCredential(int objectId, int protocolEndPointId) throws SQLException, DcmAccessException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, protocolEndPointId);
        if (pep == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM166EdcmProtocolEndPoint_NotFound, Integer
                    .toString(protocolEndPointId));
        }

        if (pep.getDefaultCredentialsId() != null
                && (pep.getDefaultCredentialsId().intValue() == objectId)) {
            pep.setDefaultCredentialsId(null);
            daos.getProtocolEndPointDAO().update(conn, pep);
        }
    }
}
