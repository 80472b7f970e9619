package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.software.model.Capability;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareResourceTemplate;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackEntry;
import com.ibm.tivoli.tpm.software.model.TemplateParam;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Reads provisioning data from the data center model for pools, software modules and reservations.
 * Public lookups that read the model get a connection from getConn and release it with tearDown in
 * a finally block.
 */
public class ResourceProvisioningHelper {
    /**
     * The second argument names the message bundle for the CTJZI message keys logged by this
     * class.
     */
    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
            "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

    /**
     * Returns the list of software deployables in a pool.
     *
     * @param poolId
     * @return Vector of software deployables
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Vector<ResourceProvisioningSW> getSWFromPool(int poolId)
            throws SQLException {
        // Stack entries come first, in stack order and with their stack positions. Then come
        // modules flagged exposetotivsam=1 that the stack does not already hold, numbered after
        // them. Modules that cannot be found are skipped without telling the caller.
        String method = "getSWFromPool";
        if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // This connection stays open through both loops. Each getSWInfo call below opens and
        // releases a second connection of its own.
        Connection conn = getConn();
        try {
            Vector<ResourceProvisioningSW> v = new Vector<ResourceProvisioningSW>();
            // results[0] is a Boolean saying whether a stack was found. results[1] is the Integer
            // passed to getSoftwareStackEntries as the stack id. Unboxing either one throws
            // NullPointerException if it is null.
            Object[] results = findSWStackForPool( poolId );

            boolean foundStack = (Boolean) results[0];
            if (!foundStack) {
                logger.log(Level.ERROR, getClass(), method, "CTJZI1557E",
                        Integer.toString(poolId));
                throw new ResourceProvisioningException("CTJZI1557E", Integer
                        .toString(poolId));
            }

            int swmId = (Integer) results[1];
            // Holds every module id taken from the stack so the second loop does not add it again.
            // Key and value are both the id as a string, and only the key's presence is checked.
            Hashtable<String, String> ht1 = new Hashtable<String, String>();

            for (Iterator<SoftwareStackEntry> iter = SoftwareStack
                    .getSoftwareStackEntries(conn, swmId).iterator(); iter
                    .hasNext();) {
                SoftwareStackEntry ste = iter.next();
                int pos = ste.getPosition();
                int mId = ste.getModuleId();

                // This check runs before getSWInfo, which throws for a missing module. A dangling
                // stack entry is dropped here without logging instead of aborting the whole list.
                SoftwareModule m = SoftwareModule.findById(conn, mId);
                if (m == null) {
                    continue; // quietly ignore invalid software entries
                }
                ResourceProvisioningSW rs = this.getSWInfo( mId );
                if (rs == null) {
                    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1599I",
                    		"RPHelper.getSWFromPool", Integer.toString( mId ) );
                    continue;
                }
                // Stack positions are kept as stored, so entries skipped above leave gaps in the
                // numbering.
                rs.setPosition(Integer.toString(pos));
                v.addElement(rs);
                ht1.put(Integer.toString(mId), Integer.toString(mId));
            }

            // add software modules flagged with exposetotivsam=1 that are not in the stack
            for (Iterator<SoftwareModule> iter1 = SoftwareModule
                    .findAll(conn).iterator(); iter1.hasNext();) {
                SoftwareModule sm = iter1.next();
                // A module counts as exposed only if an exposetotivsam property parses to 1. The
                // scan stops at the first such property. A non-numeric value throws
                // NumberFormatException and aborts the whole call.
                boolean exposetotivsam = false;
                Collection<DcmObjectProperty> c = sm.getProperties(conn);
                if (c != null) {
                    Iterator<DcmObjectProperty> iter11 = c.iterator();
                    while (iter11.hasNext()) {
                        DcmObjectProperty prop = iter11.next();
                        String key = prop.getKey();
                        String val = prop.getValue();
                        if (key.equals("exposetotivsam")) {
                            int xposetotivsam = Integer.parseInt(val);
                            if (1 == xposetotivsam) {
                                exposetotivsam = true;
                                break;
                            }
                        }
                    }
                }
                // The position comes from the list size, not from the highest stack position. It
                // is read before the add, so each appended module takes the next number. Example:
                // with 3 stack modules in v, the first exposed module gets position "4" and the
                // next one "5".
                int pos = v.size() + 1;
                int mId = sm.getId();

                // The ht1 check keeps a module that is both in the stack and flagged exposed from
                // appearing twice.
                if (exposetotivsam
                        && (ht1.get(Integer.toString(mId)) == null)) {

                    ResourceProvisioningSW rs = getSWInfo(mId);
                    if (rs == null) {
                        logger
                                .log(Level.ERROR,
                                        ResourceProvisioningHelper.class,
                                        "getSWFromPool", "CTJZI1599I",
                                        "RPHelper.getSWFromPool", Integer
                                                .toString(mId));
                        continue;
                    }
                    rs.setPosition(Integer.toString(pos));
                    v.addElement(rs);
                }
            }

            // An empty vector means the stack had no usable entries and no module outside it is
            // exposed.
            return v;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns parameters to be used in executing a deployment action based on a
     * software deployable.
     *
     * @param swmId
     * @return A ResourceProvisioningSW with all the details of the
     *         software deployable
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public ResourceProvisioningSW getSWInfo(int swmId) {
    	// Builds the full description of one software module. An unknown id throws
    	// ResourceProvisioningException, so a returned value is never null.
    	String method = "getSWInfo";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        ResourceProvisioningSW rs = null;

        Connection conn = this.getConn();
        try {
            SoftwareModule swm = SoftwareModule.findById(conn, swmId);
            if (swm == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), "getSWInfo",
                        "CTJZI1562E", Integer.toString(swmId));
                throw new ResourceProvisioningException("CTJZI1562E",
                        Integer.toString(swmId));
            }
            String ver = swm.getVersion();
            String desc = swm.getDescription();
            String vendor = swm.getVendor();
            String name = swm.getName();
            int id = swm.getId();

            // instantiate object
            rs = new ResourceProvisioningSW(name, ver, Integer.toString(id),
                    desc, vendor);

            Collection<DcmObjectProperty> c = swm.getProperties(conn);
            if (c != null) {
                for (Iterator<DcmObjectProperty> iter = c.iterator(); iter
                        .hasNext();) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    // Every property is copied. swType is also stored as the type.
                    rs.addHashedProperty(key, val);
                    if ( key.equals("swType")){
                    	rs.setType(val);
                    }
                }
            }
            // The OS family the module requires is added under "capability:os.family", after the
            // module's own properties.
            Capability cap = swm.getCapabilityByRequirementName(conn, "OS",
                    "os.family");
            if (cap != null) {
                rs.addHashedProperty("capability:os.family", cap.getValue());
            }

            // get resource config parameters if installation method is unset, CA or SI
            String installMethod = this.getUserDefinedProperty( conn, 99, swmId, "install_method" );
            if ( (installMethod == null)
            	 || installMethod.equals("CA")
            	 || installMethod.equals("SI") ) {
    	        Hashtable<String, String> ht = getSRTParams(conn, swmId);
                // A null table means no template or no template params were found, and config
                // parms are left unset.
                if ( ht != null )
                    rs.setConfigParms( ht);
                else
                	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                			method, "null config parms from getSRTParams for SWM ID: " + swmId );
            } // end processing config parms

        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return rs;
    }

    /**
     * Collects the name/value params of the first software resource template of a module. It uses
     * the caller's connection and does not close it. It returns null unless the first template
     * yields a param collection, and an empty table if every param is skipped.
     */
    Hashtable<String, String> getSRTParams(Connection conn, int swmId) {
    	String method = "getSRTParams";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

    	Hashtable<String, String> ht = null;
    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
    			method, " processing SRTs for SWMID: " + swmId);
    	try {
            Collection<SoftwareResourceTemplate> c =
            	SoftwareResourceTemplate.findBySoftwareModule(conn,	swmId);
            if ( c != null ){
            	Iterator<SoftwareResourceTemplate> iter = c.iterator();
            	// Only the first template is read. Any further templates for the module are
            	// ignored.
            	if ( iter.hasNext() ){
            		SoftwareResourceTemplate srt = iter.next();
            		int srtId = srt.getId();
            		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
            				method, " processing SRT ID: " + srtId);
                    Collection<TemplateParam> c2 =
                        	TemplateParam.findByTemplate(conn, srtId);
                    if ( c2 != null ){
                    	ht = new Hashtable<String, String>();
                    	Iterator<TemplateParam> iter2 = c2.iterator();
                    	while ( iter2.hasNext() ){
                    		TemplateParam tp = iter2.next();
                    		String tpName = tp.getName();
                    		String tpVal = tp.getValue();
                    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                    				method, " TemplateParam: " + tpName + "=" + tpVal);
                    		if ( tpVal == null)
                    			logger.log(Level.WARNING, getClass(), method,
                    					"WARNING_NULL_TEMPLATE",
                    					tpName, Integer.toString(swmId));
                    		// Hashtable rejects null keys and values, so this check keeps put from
                    		// throwing. Null values get the warning above; null names are dropped
                    		// without one.
                    		if ( (tpName != null) && (tpVal != null) )
                    			ht.put( tpName, tpVal );
                    	}
                    }else
                    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                    			method, " NULL TemplateParams for SRT id " + srtId );
            	}
            }else
            	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
            			method, " NULL SRT for SWM id " + swmId );
    	}finally{
    		if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
    	}
    	return ht;
    }

    /**
     * Returns the list of OS deployables in a pool.
     *
     * @param poolId
     * @return Vector of ResourceProvisioningOS
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Vector<ResourceProvisioningOS> getOSFromPool(int poolId) {
    	// Lists the OS modules on the pool's first server template. It throws if the pool owns no
    	// server template, and returns an empty vector if that template has no OS modules.
    	String method = "getOSFromPool";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Vector<ResourceProvisioningOS> v = new Vector<ResourceProvisioningOS>();

        Connection conn = this.getConn();
        try {
            ServerTemplate pt = null;
            for (Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(
                    conn, poolId).iterator(); iter.hasNext();) {
                pt = iter.next();
                // Which template counts as first depends on the order findByOwner returns.
                break; // we are interested in the first value, and exit
            }
            if (pt == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), method,
                        "CTJZI1561E", Integer.toString(poolId));
                throw new ResourceProvisioningException("CTJZI1561E",
                        Integer.toString(poolId));
            }

            for (Iterator<ServerTemplateSWModule> iter1 = ServerTemplateSWModule
                    .findByServerTemplateId(conn, pt.getId()).iterator(); iter1
                    .hasNext();) {
                ServerTemplateSWModule stswm = iter1.next();
                int swmId = stswm.getSoftwareModuleId();
                SoftwareModule swm = SoftwareModule.findById(conn, swmId);
                if (swm == null)
                    continue; // skip invalid entries
                if (!swm.isOS(conn))
                    continue; // skip non-OS modules
                String ver = swm.getVersion();
                String desc = swm.getDescription();
                String vendor = swm.getVendor();
                String name = swm.getName();
                int id = swm.getId();

                // instantiate object
                ResourceProvisioningOS ro = new ResourceProvisioningOS(name,
                        ver, Integer.toString(id), desc, vendor);
                v.addElement(ro);
            }

        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return v;
    }

    /**
     * Returns parameters to be used in executing a deployment action based on
     * an OS deployable.
     *
     * @param swmId
     * @return A ResourceProvisioningOS with all the details of the OS
     *         deployable
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public ResourceProvisioningOS getOSInfo(int swmId) {
    	// Unlike getSWInfo, this copies properties only: no type, OS capability or config parms
    	// are set. An unknown id throws, so a returned value is never null.
    	String method = "getOSInfo";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        ResourceProvisioningOS ro = null;

        Connection conn = this.getConn();
        try {
            SoftwareModule swm = SoftwareModule.findById(conn, swmId);
            if (swm == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(), "getOSInfo",
                        "CTJZI1562E", Integer.toString(swmId));
                throw new ResourceProvisioningException("CTJZI1562E",
                        Integer.toString(swmId));
            }
            String ver = swm.getVersion();
            String desc = swm.getDescription();
            String vendor = swm.getVendor();
            String name = swm.getName();
            int id = swm.getId();

            // instantiate object
            ro = new ResourceProvisioningOS(name, ver, Integer.toString(id),
                    desc, vendor);

            Collection<DcmObjectProperty> c = swm.getProperties(conn);
            if (c != null) {
                for (Iterator<DcmObjectProperty> iter = c.iterator(); iter
                        .hasNext();) {
                    DcmObjectProperty prop = iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    ro.addHashedProperty(key, val);
                }
            }
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }

        return ro;
    }

    /**
     * Returns a collection of all reservation/allocation for a project
     *
     * @param appId
     * @return A collection of OAInstance objects
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public Collection<OAInstance> getAllReservations(int appId) {
    	String method = "getAllReservations";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Collection<OAInstance> c = null;

        Connection conn = this.getConn();
        try {
            // Returns what Application.getOAInstances gives for the application, which may be
            // null.
            c = Application.getOAInstances(conn, appId);
            return c;
        } catch (DataCenterSystemException dse) {
            // throw exception to be handled by calling method
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method,
                    "CTJZI1600E", dse.getMessage());
            // The data center exception is logged and passed on unchanged. tearDown still runs in
            // the finally block.
            throw dse;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all reservation/allocations ids for a project
     *
     * @param appId
     * @return A list of reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getAllReservationIds(int appId) {
    	String method = "getAllReservationIds";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // Never returns null. An application with no reservations, or a null collection, gives an
        // empty list.
        List<Integer> v = new ArrayList<Integer>();

        try {
            // getAllReservations gets and releases its own connection, so none is held here.
            Collection<OAInstance> c = getAllReservations(appId);
            if (c != null) {
                for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext();) {
                    OAInstance resReq = iter.next();
                    int id = resReq.getId();
                    v.add(Integer.valueOf(id));
                }
            }
            return v;
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all reservation/allocations ids for a project as
     * an array of ints
     *
     * @param appId
     * @return An array of reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int[] getAllReservationIdsAsInts(int appId) {
    	String method = "getAllReservationIdsAsInts";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        // With no reservations the result is the one-element array {0}, not an empty array.
        // Reservation ids below 1 are rejected by the lookups in this class, so a lone 0 means
        // none.
        int[] outA = new int[1];
        // default return value when there are no reservations
        outA[0] = 0;

        try {
            Collection<OAInstance> c = getAllReservations(appId);

            if (c == null)
                return outA;
            int count = c.size();
            if (count <= 0)
                return outA;

            // Example: three reservations with ids 7, 9 and 12 give {7, 9, 12}, in the
            // collection's iteration order.
            outA = new int[count];

            int indx = 0;
            for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext(); indx++) {
                OAInstance resReq = iter.next();
                int id = resReq.getId();
                outA[indx] = id;
            }
            return outA;
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a collection of all server reservation/allocations ids for a
     * project
     *
     * @param appId
     * @return A collection of server reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getServerReservationsIds(int appId) {

        // Filters the list in place. Each id costs one isServerReservation lookup with its own
        // connection, and an unknown id throws and aborts the whole call.
        List<Integer> allRes = this.getAllReservationIds(appId);
        if (allRes != null) {
            for (Iterator<Integer> iter = allRes.iterator(); iter.hasNext();) {
                Integer id = iter.next();
                if (!isServerReservation(id.intValue()))
                    iter.remove();
            }
        }

        return allRes;
    }

    /**
     * Returns a collection of all project reservation/allocations ids for a
     * project
     *
     * @param appId
     * @return A collection of project reservation ids (OAInstance.id)
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public List<Integer> getProjectReservationsIds(int appId) {

        // Keeps only ids whose OA type id is 1, checking each with isReservationOfGivenType. An
        // unknown id throws and aborts the whole call.
        List<Integer> allRes = this.getAllReservationIds(appId);
        if (allRes != null) {
            for (Iterator<Integer> iter = allRes.iterator(); iter.hasNext();) {
                Integer id = iter.next();
                if (!isReservationOfGivenType(id.intValue(), 1))
                    iter.remove();
            }
        }

        return allRes;
    }

    /**
     * Returns true/false depending on whether the reservation is of type server
     *
     * @param resId
     * @return true or false
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public boolean isServerReservation(int resId) {
    	// A reservation counts as a server reservation when its OA type id is 2. Ids below 1 and
    	// unknown ids throw ResourceProvisioningException instead of returning false.
    	String method = "isServerReservation";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        boolean isSvrRes = false;
        Connection conn = this.getConn();

        if (resId <= 0) {
            // throw exception
            logger.log(Level.ERROR, getClass(), "isServerReservation",
                    "CTJZI1563E", Integer.toString(resId));
            throw new ResourceProvisioningException("CTJZI1563E", Integer
                    .toString(resId));
        }

        try {
            OAInstance resReq = OAInstance.findById(conn, resId);
            if (resReq == null) {
                logger.log(Level.ERROR, getClass(), "isServerReservation",
                        "CTJZI1563E", Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            int typeId = resReq.getOaTypeId();

            if (typeId == 2)
                isSvrRes = true;
            else
                isSvrRes = false;

            return isSvrRes;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Same lookup as isServerReservation but for any type id: isServerReservation(id) gives the
     * same answer as isReservationOfGivenType(id, 2). Ids below 1 and unknown ids throw.
     */
    public boolean isReservationOfGivenType(int resId, int type) {
    	String method = "isReservationOfGivenType";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        Connection conn = this.getConn();

        if (resId <= 0) {
            // throw exception
            logger.log(Level.ERROR, getClass(), "isReservationOfGivenType",
                    "CTJZI1563E", Integer.toString(resId));
            throw new ResourceProvisioningException("CTJZI1563E", Integer
                    .toString(resId));
        }

        try {
            OAInstance resReq = OAInstance.findById(conn, resId);
            if (resReq == null) {
                logger.log(Level.ERROR, getClass(), "isReservationOfGivenType",
                        "CTJZI1563E", Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            int typeId = resReq.getOaTypeId();

            return typeId == type ? true : false;
        } finally {
            this.tearDown(conn);
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns an int representing the cluster ID associated with the server
     * reservation
     *
     * @param resId
     * @return int representing the ID of the cluster
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int getServerReservationClusterId(int resId) {
    	// The cluster id is stored as a string in the server reservation info. A bad reservation
    	// id and missing info both throw with CTJZI1563E, and a missing cluster id throws with
    	// CTJZI1566E.
    	String method = "getServerReservationClusterId";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        try {
            if (resId <= 0) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1563E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            ResourceProvisioningServerResInfo rpsri = getServerReservationInfo(resId);
            if (rpsri == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1563E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            String clusterId = rpsri.getClusterId();
            if (clusterId == null) {
                // throw exception
                logger.log(Level.ERROR, getClass(),
                        "getServerReservationClusterId", "CTJZI1566E",
                        Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1566E", Integer
                        .toString(resId));
            }
            // A non-numeric cluster id throws NumberFormatException, which reaches the caller
            // unwrapped.
            return Integer.parseInt(clusterId);
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }

    /**
     * Returns an int representing the number of servers being requested.
     *
     * @param resId
     * @return int representing the number of servers
     * @exception Throws an exception if a null value is encountered, or any SQL
     *                exception is encountered.
     */
    public int getServerReservationCount(int resId) {
    	// The server count is stored as a string in the server reservation info. A bad reservation
    	// id and missing info both throw with CTJZI1563E, and a missing count throws with
    	// CTJZI1568E.
    	String method = "getServerReservationCount";
    	if ( logger.isEnabled( TraceType.ENTER ) )
            logger.trace( TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering"); //$NON-NLS-1$

        try {
            if (resId <= 0) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
					"getServerReservationCount", "CTJZI1563E",
						Integer.toString(resId));
                throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }

            ResourceProvisioningServerResInfo rpsri = getServerReservationInfo(resId);
            if (rpsri == null) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
						"getServerReservationCount", "CTJZI1563E",
							Integer.toString(resId));
            	throw new ResourceProvisioningException("CTJZI1563E", Integer
                        .toString(resId));
            }
            String count = rpsri.getNumServers();
            if (count == null) {
                // throw exception
            	logger.log(Level.ERROR, getClass(),
						"getServerReservationCount", "CTJZI1568E",
							Integer.toString(resId));
            	throw new ResourceProvisioningException("CTJZI1568E", Integer
                        .toString(resId));
            }
            // A non-numeric count throws NumberFormatException, which reaches the caller
            // unwrapped.
            return Integer.parseInt(count);
        } finally {
            if ( logger.isEnabled( TraceType.EXIT ) )
                logger.trace( TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting"); //$NON-NLS-1$
        }
    }


}
