package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftList;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

public class UserInterfaceUCImpl extends CommonUCImpl implements
        UserInterfaceUC {

    public ArrayList findAllConfigDriftObjectsByStatus(
            String status, Timestamp start,
            Timestamp end) {
        Collection cList = null;
        // The status is either "ALL" in any letter case or a numeric drift action id. Anything
        // else makes new Integer throw NumberFormatException, and a null status throws at this
        // call.
        if (status.equalsIgnoreCase("ALL")) { // get all drift actions for this
                                              // period
            cList = findAllChangeDiscovery();
        } else { // get a subset of drift actions for this time period
            cList = findConfigDriftByDriftAction(new Integer(status));
        }

        // From each list in cList get the list of distinct Managed Systems and
        // create a list and consolidate
        ArrayList dcmList = new ArrayList();
        ArrayList retList = new ArrayList();
        Date latestDate = null;

        // Starts at -1 so the first new group lands at index 0. While it is still -1, no device is
        // in dcmList, so the else branch cannot read retList.get(i).
        int i = -1;
        if (cList != null) {
            Iterator cIter = cList.iterator();
            while (cIter.hasNext()) {

                ConfigDriftList cdList = new ConfigDriftList();
                ArrayList attrList = new ArrayList();

                // Iterate through ChangeDiscoveryList
                ConfigDrift cd = (ConfigDrift) cIter
                        .next();
                DcmObject dcmo = findManagedSystem(
                        cd.getDeviceId());
                // Copied into a Timestamp so the comparisons with start and end use the Timestamp
                // overloads of after and before.
                Timestamp created = new Timestamp(cd.getCreated().getTime());
                // Check if DCM object is in dcmList. If not, add it
                if (!dcmList.contains(dcmo)) {
                    // check if this lies between the dates
                    if (created
                            .after(start)
                            && created.before(end)) {// this drift occurred
                                                        // between these dates
                        i++;
                        dcmList.add(dcmo);
                        // set the latestDriftLogged to the created date of
                        // this action
                        latestDate = cd.getCreated();
                        cdList.setLatestDrift(latestDate);
                        cdList.setDcmObject(dcmo);
                        attrList.add(cd);
                        cdList.setConfigList(attrList);
                        // Here i always equals retList.size(), because i and retList grow
                        // together. This insert therefore appends, and i stays the index of the
                        // group just added.
                        retList.add(i, cdList);
                    }
                } else {
                    // This branch adds the drift to the group at index i, the group created most
                    // recently. It also moves that group's latest date forward only when the drift
                    // is newer than latestDate, and latestDate is reset each time a new group
                    // starts.
                    if (created
                            .after(start)
                            && created.before(end)) {// this drift occurred
                                                        // between these dates
                        // updating the dcmList
                        // get the most recently added ConfigDriftList
                        ConfigDriftList driftList = (ConfigDriftList) retList
                                .get(i);
                        ArrayList drifts = driftList
                                .getConfigList();
                        drifts.add(cd);
                        driftList.setConfigList(drifts);
                        Date newDate = cd.getCreated();
                        // check to see if this is the latest drift logged for
                        // this list
                        if (newDate.after(latestDate)) {
                            latestDate = newDate;
                            driftList.setLatestDrift(latestDate);
                        }
                        // reset the value in the list
                        retList.set(i, driftList);
                    }
                }
            }
            return retList;
        }
        return retList;
    }

    // get the most recent drift logged first
    public ArrayList findAllConfigDriftObjectsByLatestDrift(String status,
            Timestamp start, Timestamp end) {
        ArrayList retList = findAllConfigDriftObjectsByStatus(status, start, end);
        // Sorts in place by the reverse of ConfigDriftList's natural ordering. That ordering must
        // be defined on ConfigDriftList, or the sort throws ClassCastException.
        Collections.sort(retList, Collections.reverseOrder());
        return retList;
    }

    /**
     * Returns a different kind of object depending on the device type. It is null for unknown
     * types, for a null lookup result, for a server without both owner id and owner type, and for
     * owners that are neither a cluster nor a spare pool.
     */
    public Object getAdditionalDiscoveryInformation(int dcmId) {
        Object o = null;
        DcmObject dcmo = (DcmObject) findSystemObject(dcmId);

        // find which type it is
        if (dcmo instanceof Server) {
            Server myServer = (Server) dcmo;
            if (myServer.getOwnerId() != null
                    && myServer.getOwnerTypeId() != null) {
                if (myServer.getOwnerTypeId().intValue() == DcmObjectType.CLUSTER
                        .getId()) {
                    o = findCluster(myServer.getOwnerId().intValue());
                } else if (myServer.getOwnerTypeId().intValue() == DcmObjectType.SPARE_POOL
                        .getId()) {
                    o = findSparePool(myServer.getOwnerId().intValue());
                }
            }
        } else if (dcmo instanceof LoadBalancer) {
            LoadBalancer myLoadBalancer = (LoadBalancer) dcmo;
            o = findLoadBalancerType(myLoadBalancer
                    .getLoadBalancerTypeId());
        } else if (dcmo instanceof Router) {
            Switch myRouter = (Switch) dcmo;
            o = findSwitchFabric(myRouter.getSwitchFabricId());
        } else if (dcmo instanceof Subnetwork) {
            Subnetwork mySubnetwork = (Subnetwork) dcmo;
            // For a subnetwork the address itself is returned; there is no second lookup.
            o = mySubnetwork.getIpaddress();
        } else if (dcmo instanceof Switch) {
            Switch mySwitch = (Switch) dcmo;
            o = findSwitchFabric(mySwitch.getSwitchFabricId());
        }
        return o;
    }

    public Collection findOATypeById(int typeId)
            throws DataCenterException {

        // Seeds the default parameters when the OA type lookup returns nothing, then looks up the
        // requested type.
        if (findAllPolicyMetaclass().isEmpty()) {
            // If no policy metaclasses exist. Create the default ones.
            createDefaultReservationPolicyPlugins();
        }
        return findPolicyMetaclassesByType_(typeId);
    }

    public Collection findAllPolicyMetaclass() {
        try {
            // The anonymous template runs transaction() and returns whatever it stored in value.
            // Any throwable is passed to rethrow$, and what that returns is thrown. The same
            // pattern is used in every DAO call below.
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOATypeDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public int createOAType(final OAType oaType)
            throws DataCenterException {
        try {
            // update() is used for writes, select() for reads. The boxed Integer is the key
            // returned by the insert.
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOATypeDAO().insert(conn,
                            oaType));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public int createOAParameter(final OAParameter oaParameter)
            throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOAParameterDAO().insert(conn,
                            oaParameter));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Creates the default reservation policy parameters.
    private void createDefaultReservationPolicyPlugins()
            throws DataCenterException {
        OAParameter pmp1 = new OAParameter();
        pmp1.setOaTypeId(1);
        pmp1.setName("appRequestPriorityNum");
        pmp1.setDescription("Priority of application request");
        pmp1.setDefaultValueOrDomain("5");
        createOAParameter(pmp1);

        OAParameter pmp3 = new OAParameter();
        pmp3.setOaTypeId(2);
        pmp3.setName("serverRequestPriorityNum");
        pmp3.setDescription("Priority of server request");
        pmp3.setDefaultValueOrDomain("5");
        createOAParameter(pmp3);

        OAParameter pmp4 = new OAParameter();
        pmp4.setOaTypeId(2);
        pmp4.setName("cluster-id");
        pmp4.setDescription("ClusterId");
        pmp4.setDefaultValueOrDomain("1");
        createOAParameter(pmp4);

        OAParameter pmp5 = new OAParameter();
        pmp5.setOaTypeId(2);
        pmp5.setName("number-of-servers");
        pmp5.setDescription("Number of servers required");
        pmp5.setDefaultValueOrDomain("1");
        createOAParameter(pmp5);

    }

    private Collection findPolicyMetaclassesByType_(final int typeId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOATypeDAO().findByPrimaryKey(conn,
                            typeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public int createOAInstance(final OAInstance reservationRequest)
            throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOAInstanceDAO().insert(
                            conn, reservationRequest));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void createOAParameters(final int oaInstanceId,
            final int oaTypeID, final int numOfServerRequired,
            final int clusterId) throws DataCenterException {
        try {
            // The value rows are inserted through the template's connection, so they commit or
            // fail together.
            new TransactionTemplate() {
                protected void transaction() throws SQLException,
                        DataCenterException {
                    createOAParameterValues(conn, oaInstanceId, oaTypeID,
                            numOfServerRequired, clusterId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void createOAParameters(final int oaInstanceId,
            final int oaTypeID, final Properties prop)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException,
                        DataCenterException {
                    createOAParameterValues(conn, oaInstanceId, oaTypeID, prop);
                }
            }.update();

        } catch (Throwable e) {
            throw rethrow$(e);
        }

    }

    /**
     * Inserts one value row for each parameter defined for the type, all on the caller's
     * connection, so they share the transaction opened by createOAParameters. A type with no
     * parameters inserts nothing.
     */
    private void createOAParameterValues(Connection conn,
            int oaInstanceId, int oaTypeID, int numOfServerRequired,
            int clusterId) throws SQLException, DataCenterException {
        Collection oaParameters = daos.getOAParameterDAO()
                .findByOaTypeId(conn, oaTypeID);
        Iterator iter = oaParameters.iterator();
        while (iter.hasNext()) {
            OAParameter oap = (OAParameter) iter.next();
            OAParameterValue oaParameterValue = new OAParameterValue();
            oaParameterValue.setOaInstanceId(oaInstanceId);
            oaParameterValue.setOaParameterId(oap.getId());
            // Parameter names are matched ignoring case. Every other parameter takes its default
            // value or domain.
            if (oap.getName().equalsIgnoreCase("number-of-servers")) {
                oaParameterValue.setValue(Integer
                        .toString(numOfServerRequired));
            } else if (oap.getName().equalsIgnoreCase("cluster-id")) {
                oaParameterValue.setValue(Integer.toString(clusterId));
            } else {
                oaParameterValue.setValue(oap.getDefaultValueOrDomain());
            }

            daos.getOAParameterValueDAO().insert(conn, oaParameterValue);
        }
    }

    private void createOAParameterValues(Connection conn,
            int oaInstanceId, int oaTypeID, Properties prop)
            throws SQLException, DataCenterException {
        Collection oaParameters = daos.getOAParameterDAO()
                .findByOaTypeId(conn, oaTypeID);
        Iterator iter = oaParameters.iterator();
        while (iter.hasNext()) {
            OAParameter oap = (OAParameter) iter.next();
            OAParameterValue oaParameterValue = new OAParameterValue();
            oaParameterValue.setOaInstanceId(oaInstanceId);
            oaParameterValue.setOaParameterId(oap.getId());
            // Property keys are looked up with the exact parameter name, which is case sensitive.
            // A missing key falls back to the parameter's default.
            oaParameterValue
                    .setValue(prop.getProperty(oap.getName(), oap
                            .getDefaultValueOrDomain()));

            daos.getOAParameterValueDAO().insert(conn, oaParameterValue);
        }
    }
    
    public Collection findOAInstancesByCustApplClusStatDate(
            final int customerID, final int applicationID,
            final int clusterID, final int statusID, final Date startDate,
            final Date endDate) throws DataCenterException {
        try {

            // Seeds the default parameters on first use, before the query. The same check appears
            // in findOATypeById.
            if (findAllPolicyMetaclass().isEmpty()) {
                // If no policy metaclasses exist. Create the default ones.
                createDefaultReservationPolicyPlugins();
            }

            // a statusID of 0 means no filtering on status
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // check for top level ids
                    if (clusterID != 0) {
                        // just get ids referencing this cluster
                        Collection oas = null;
                        if (statusID == 0) {
                            // don't check for status
                            oas = daos.getOAInstanceDAO()
                                    .findByParameternamePeriod(conn,
                                            "cluster-id", startDate, endDate);
                        } else {
                            oas = daos.getOAInstanceDAO()
                                    .findByParameternameStatusPeriod(conn,
                                            "cluster-id", statusID,
                                            startDate, endDate);
                        }

                        // Check that the right cluster is on these oas
                        Iterator iter = oas.iterator();
                        // The DAO query only narrows to instances that have a "cluster-id"
                        // parameter in the period. The real cluster match is done here by parsing
                        // each stored value, so a non-numeric value throws NumberFormatException.
                        ArrayList c = new ArrayList();
                        while (iter.hasNext()) {
                            OAInstance oa = (OAInstance) iter.next();
                            int oaClusterId = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                    oa.getId(), "cluster-id").getValue());
                            if (clusterID == oaClusterId) {
                                c.add(oa);
                            }
                        }
                        value = c;
                        return;
                    }
                    if (applicationID != 0) {
                        if (statusID == 0) {
                            value = daos.getOAInstanceDAO()
                                    .findByApplicationIdPeriod(conn,
                                            applicationID, startDate,
                                            endDate);
                        } else {
                            value = daos
                                    .getOAInstanceDAO()
                                    .findByApplicationIdStatusPeriod(conn,
                                            applicationID, statusID,
                                            startDate, endDate);
                        }
                    } else {
                        // check for application ids related to the customer
                        if (customerID != 0) {
                            // Results from every application of the customer are put together in
                            // one list, in the order the applications are returned. A customer
                            // with no applications yields an empty list.
                            Collection apps = daos
                                    .getApplicationDao().findByCustomerId(
                                            conn, customerID);
                            Iterator iter = apps.iterator();
                            ArrayList c = new ArrayList();
                            while (iter.hasNext()) {
                                Application app = (Application) iter.next();
                                if (statusID == 0) {
                                    c
                                            .addAll(daos
                                                    .getOAInstanceDAO()
                                                    .findByApplicationIdPeriod(
                                                            conn,
                                                            app.getId(),
                                                            startDate,
                                                            endDate));
                                } else {
                                    c
                                            .addAll(daos
                                                    .getOAInstanceDAO()
                                                    .findByApplicationIdStatusPeriod(
                                                            conn,
                                                            app.getId(),
                                                            statusID,
                                                            startDate,
                                                            endDate));
                                }
                            }
                            value = c;
                            return;
                        }
                        // not filtering on anything above
                        if (statusID == 0) {
                            // This branch runs only when statusID is 0, so 0 is what findByPeriod
                            // receives.
                            value = daos.getOAInstanceDAO()
                                    .findByPeriod(conn, statusID,
                                            startDate, endDate);
                        } else {
                            value = daos.getOAInstanceDAO()
                                    .findByStatusPeriod(conn, statusID,
                                            startDate, endDate);

                        }
                    }

                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public OAParameterValue findOAParameterValueByOAInstanceIdParamName(
            final int oaInstanceId, final String paramName) {
        try {
            return (OAParameterValue) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByOAInstanceIdAndParameterName(conn,
                                    oaInstanceId, paramName);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }

    }

    public OAInstance findOAInstance(final int oaInstanceId) {
        try {
            return (OAInstance) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAInstanceDAO().findByPrimaryKey(conn,
                            oaInstanceId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findOAInstancesByApplicationID(
            final int applicationID) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAInstanceDAO().findByApplicationId(
                            conn, applicationID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }

    }
    
    public Collection findOAParameterValuesByOAInstanceId(
            final int oaInstanceId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByOAInstanceId(conn, oaInstanceId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }

    }

    public OAParameter findOAParameterByID(final int oaParameterID) {
        try {
            return (OAParameter) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterDAO().findByPrimaryKey(
                            conn, oaParameterID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public OAParameterValue findOAParameterValue(
            final int reservationPolicyParameterID) {
        try {
            return (OAParameterValue) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByPrimaryKey(conn,
                                    reservationPolicyParameterID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateOAParameterValue(final OAParameterValue oaParameterValue)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getOAParameterValueDAO().update(conn,
                            oaParameterValue);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateOAInstance(final OAInstance oaInstance)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getOAInstanceDAO().update(conn, oaInstance);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    /**
     * Given an OA Instance, returns the current OA Status. The checks are
     * mostly dependent on time so the status is validated whenever it is
     * requested.
     */

    public String validateOAStatus(OAInstance oaInstance) {
        return validateOAStatus(oaInstance, Locale.getDefault());
    }

    /**
     * The status is recomputed on each call and is not written back, so the stored status id can
     * differ from the returned description. Null is never returned as long as OAStatus resolves
     * the stored id.
     */
    public String validateOAStatus(OAInstance oaInstance, Locale locale) {

        String statusString = null;

        // Parse out the OAInstance object.
        int oaInstanceId = oaInstance.getId();
        int statusid = oaInstance.getOaStatusId();
        statusString = OAStatus.getOAStatus(statusid, locale).getDescription();
        Timestamp startDatetime = oaInstance.getStartDatetime();
        Timestamp endDatetime = oaInstance.getEndDatetime();
        int oaTypeId = oaInstance.getOaTypeId();

        // cannot check for OVERBOOKING or do anything related
        // if there is no end date. So just ignore it and keep the
        // status as is. Return.
        if (endDatetime == null) {
            return statusString;
        }

        // here are all checks for the time dependent statuses.
        // either an application reservation OR a server reservation
        // if it has an end date.
        if (oaInstance.getOaTypeId() != 3) {

            if (statusid == OAStatus.NEW.getId() || statusid == OAStatus.APPROVED.getId()) {
                // Only reservations that are new or approved and have not yet ended are checked
                // for overbooking. Others keep the stored description.
                if (endDatetime.after(new Date())) {

                    // Check for overbooking of the reserved servers during
                    // this time period.
                    
                    if (oaTypeId == 2) {
                        // server reservation go get the nessarrary values
                        int numServer = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                oaInstanceId, "number-of-servers").getValue());
                        int clusterId = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                oaInstanceId, "cluster-id").getValue());

                        // Check for overbooking
                        if (isClusterOverbooked(oaInstanceId, clusterId,
                                numServer, startDatetime, endDatetime)) {
                            statusid = OAStatus.OVERBOOKED.getId();
                        }

                    } else if (oaTypeId == 1) {
                        // Application Reservation.
                        // Check each cluster of the application for
                        // overbooking with its minimum number of servers.
                        
                        Collection tempclusters = findClustersByApplicationId(oaInstance
                                .getApplicationId());
                        Iterator iter2 = tempclusters.iterator();
                        // One overbooked cluster is enough to mark the whole application
                        // reservation OVERBOOKED. Later clusters cannot undo it.
                        while (iter2.hasNext()) {
                            Cluster tempcluster = (Cluster) iter2.next();
                            int tempclusterId = tempcluster.getId();

                            if (isClusterOverbooked(oaInstanceId,
                                    tempclusterId, tempcluster
                                            .getMinServers(), startDatetime,
                                    endDatetime)) {
                                statusid = OAStatus.OVERBOOKED.getId();
                            }
                        }
                    }

                    // set the return string from the (possibly changed)
                    // status
                    statusString = OAStatus.getOAStatus(statusid, locale).getDescription();
                }

            } else if (statusid == OAStatus.DEPLOYED.getId() || 
                    statusid == OAStatus.DEPLOYINPROGRESS.getId()) {
                // Get the Recommendation List for the Cluster
                // or for the application.
               
                Collection recommendations = null;
                if (oaTypeId == 2) {
                    int clusterId = Integer
                            .parseInt(findOAParameterValueByOAInstanceIdParamName(
                                    oaInstanceId, "cluster-id")
                                    .getValue());
                    
                    recommendations = findRecommendationsByClusterId(clusterId);
                    statusString = RecommendationStatus.getRecommendationStatus(0, locale).getDescription();
                    
                } else if (oaTypeId == 1) {
                    recommendations = findRecommendationsByApplicationId(oaInstance.getApplicationId());
                    // For application reservations the description comes from the recommendations
                    // for the application, not from the stored status.
                    statusString = validateRecommendationStatus(recommendations, oaInstanceId, locale);
                }
            }
        }
        return statusString;
    }

}
