package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.ModuleTypeData;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.DataCenterFragmentAssemblerDAO;
import com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Implements CommonUC by running each DAO call inside an anonymous TransactionTemplate. Reads go
 * through select() and writes through update(); the result is handed back through value.
 */
public class CommonUCImpl implements CommonUC, Serviceable
{
    /**
     * Every method reads this factory, so it must be set before any lookup or update is made.
     */
    protected DAOFactory daos;

    public StoragePolicySettings findStoragePolicySettings(final String name)
    {
        return (StoragePolicySettings) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePolicySettingsDAO().findByName(conn, name);
            }
        }.select();
    }

    public Collection findAllStoragePolicySettings()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePolicySettingsDAO().findAll(conn);
            }
        }.select();
    }


    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createStoragePolicySettings(final StoragePolicySettings storagePolicySettings)
            throws DataCenterException
    {
        return ((Integer)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getStoragePolicySettingsDAO().insert(conn, storagePolicySettings));
            }
        }.update()).intValue();
    }

    public void updateStoragePolicySettings(final StoragePolicySettings storagePolicySettings)
            throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getStoragePolicySettingsDAO().update(conn, storagePolicySettings);
            }
        }.update();
    }

    public void deleteStoragePolicySettings(final int id) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getStoragePolicySettingsDAO().delete(conn, id);
            }
        }.update();
    }
    
    /**
     * Returns the first instance whose start time is at or before asOfTime, or null when there is
     * none. The OA type id is fixed at 1.
     */
    public OAInstance findCurrentAppOAInstance(final int applicationId,
            final Date asOfTime)
    {
        Collection reservationList = (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOAInstanceDAO().findByApplicationIdOATypeLeStartTime(conn, applicationId, 1 ,asOfTime);
            }
        }.select();
        // An empty result means no instance has started yet, so null is returned instead of
        // reading from an empty iterator.
        if(reservationList.size() == 0){
            return null;
        }
        return (OAInstance) reservationList.iterator().next();
    }

    /**
     * Same as the current lookup, but only instances starting strictly after asOfTime match.
     * Returns the first one the DAO yields, or null.
     */
    public OAInstance findNextAppOAInstance(final int applicationId, final Date asOfTime)
    {
        Collection reservationList = (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOAInstanceDAO().findByApplicationIdOATypeGtStartTime(conn, applicationId, 1 ,asOfTime);
            }
        }.select();
        if(reservationList.size() == 0){
            return null;
        }
        return (OAInstance) reservationList.iterator().next();
    }

    public OAType findOATypeByID(final int oaTypeId)
    {
        return (OAType) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOATypeDAO().findByPrimaryKey(conn, oaTypeId);
            }
        }.select();
    }

    public Collection findAllRequirementsNames()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getRequirementNameDataDAO().findAll(conn);
            }
        }.select();
    }
    
    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createDataCenterFragment(final DataCentreFragmentData dcf)
            throws DataCenterException
    {
        return ((Integer) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getDataCentreFragmentDAO().insert(conn, dcf));
            }
        }.update()).intValue();
    }
    
    /**
     * Links one DCM object to a fragment. The assembler DAO is created per call rather than taken
     * from daos.
     */
    public void addDcmObjectToDataCenterFragment(final int dcmId, final int dcfId)
            throws DataCenterException {
        
            new TransactionTemplate() {            
                protected void transaction() throws SQLException
                {
                    DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                    dcfAssembler.insertObjectPair(conn, dcmId, dcfId);
                }
            }.update();       
    }
    public void updateDataCenterFragment(final DataCentreFragmentData dcf)
            throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getDataCentreFragmentDAO().update(conn, dcf);
            }
        }.update();
    }

    /**
     * Refuses to delete a fragment that any NTT still references, and leaves the database
     * unchanged in that case.
     */
    public void deleteDataCenterFragment(final int dcfId) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException, DataCenterException
            {
                NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                Collection associations = assocDao.findByDcfId(conn, dcfId);
                
                // The association check must come before the delete. Throwing here ends the
                // transaction before the fragment row is removed.
                if (associations.size() > 0) {
                    throw new DataCenterException(ErrorCode.COPCOM295EuiCannotDeleteDcfAssociatedWithNtt, String.valueOf(dcfId));
                }
                
                daos.getDataCentreFragmentDAO().delete(conn, dcfId);
            }
        }.update();
    }
    
    /**
     * Removes only the single pair of dcmId and dcfId. Other objects in the fragment stay linked.
     */
    public void deleteDcmObjectToDataCenterFragmentAssociation(final int dcmId, final int dcfId)
    throws DataCenterException  {
        new TransactionTemplate() {            
            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                dcfAssembler.deleteObjectPair(conn, dcmId, dcfId);
            }
        }.update();       
    }
    /**
     * Removes every DCM object pair of the fragment. The fragment row itself stays.
     */
    public void deleteAllDcmObjectToDataCenterFragmentAssociations(final int dcfId)
    throws DataCenterException  {
        new TransactionTemplate() {           
            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                dcfAssembler.delete(conn, dcfId);
            }
        }.update();       
    }
    
    public Collection findAllDataCenterFragments()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findAll(conn);
            }
        }.select();
    }
    
    public Collection findDataCenterFragmentsByNttId(final int nttId)
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByNTTId(conn, nttId);
            }
        }.select();
    }

    public DataCentreFragmentData findDataCenterFragment(final int dcfId)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByDCFId(conn, dcfId);
            }
        }.select();
    }
    
    public DataCentreFragmentData findDataCenterFragment(final String dcfName)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByName(conn, dcfName);
            }
        }.select();
    }

    /**
     * Looks up through the assembler the fragment ids that contain the given DCM object.
     */
    public Collection findDataCenterFragmentsByDcmId(final int dcmId)
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.findDcfIdsForDcm(conn, dcmId);
            }
        }.select();
    }
    
    /**
     * Returns the assembler's result for the pair unchanged, as an Integer.
     */
    public Integer findDcmObjectInDcf(final int dcmId, final int dcfId)
    {
        return (Integer) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.findDcmObjectForDCF(conn, dcmId, dcfId);
            }
        }.select();
    }
    /**
     * Returns the fragment with its DCM objects filled in by the assembler.
     */
    public DataCentreFragmentData loadDcmObjectToDataCenterFragment(final int dcfId)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.loadDcmObjectsToDataCentreFragment(conn, dcfId);
            }
        }.select();
    }

    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createModuleTypeData(final ModuleTypeData module) throws DataCenterException
    {
        return ((Integer)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getModuleTypeDataDAO().insert(conn, module));
            }
        }.update()).intValue();
    }

    public void updateModuleTypeData(final ModuleTypeData module) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getModuleTypeDataDAO().update(conn, module);
            }
        }.update();
    }

    public void deleteModuleTypeData(final int id) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getModuleTypeDataDAO().delete(conn, id);
            }
        }.update();
    }

    public ModuleTypeData findModuleTypeData(final int id) 
    {
        return (ModuleTypeData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value =  daos.getModuleTypeDataDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    public ModuleTypeData findModuleTypeDataByModuleType(final String moduleType)
    {
        return (ModuleTypeData)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getModuleTypeDataDAO().findByModuleType(conn, moduleType);
            }
        }.select();
    }

    public Collection findAllModuleTypeData()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value =  daos.getModuleTypeDataDAO().findAll(conn);
            }
        }.select();
    }
    
    /**
     * Deletes every monitoring association of the given group. The lookup does not take conn; only
     * the deletes use the caller's connection.
     */
    private void deleteMonGrpAssocByGroupId(Connection conn, int dcmId) throws SQLException
    {
        Collection c = findAllMonAppConfigGroupAssociationsByGroupID(dcmId);
        System.out.println("");
        for(Iterator iter = c.iterator(); iter.hasNext(); ){
            MonAppConfigGroupAssociation assoc = (MonAppConfigGroupAssociation) iter.next();
            int appId = assoc.getMonitorAppId();
            int grpId = assoc.getGroupDcmObjectId();
            int resTypeId = assoc.getResTypeDcmObjectId();        
            System.out.println("deleting assoc where: ");
            System.out.println(" groupID=" + grpId);
            System.out.println(" appID=" +appId);
            System.out.println(" configID=" +assoc.getMonConfigId() );
            System.out.println(" resTypeId=" +resTypeId );
            // Rows are keyed by application, group and resource type. The config id is printed but
            // plays no part in the delete.
            daos.getMonAppConfigGroupAssociationDAO().delete(conn, appId, grpId , resTypeId );
        }
    }
    
    public StoragePoolTemplate findStoragePoolTemplate(final int id)
    {
        return (StoragePoolTemplate) new TransactionTemplate() {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    public StorageSubsystemTemplate findStorageSubsystemTemplate(final int id)
    {
        return (StorageSubsystemTemplate) new TransactionTemplate() {

            protected void transaction() throws SQLException
            {
                value = daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    
    /**
     * Finds the frames of a SAN in two passes. First it collects the card ports cabled to any
     * switch port in the SAN. Then it keeps every frame that owns one of those ports. A SAN with
     * no switches gives an empty Vector.
     */
    public Collection findSanFramesBySanId(final int sanId)
    {
        Vector samFrames = new Vector();
        Vector connectedPorts = new Vector();
        
        // collect the ports connected to the switch ports of this SAN
        Iterator switchIte = findFcSwitchesBySanId(sanId).iterator();
        while (switchIte.hasNext()) {
            FcSwitch aSwitch = (FcSwitch) switchIte.next();
            Iterator portsIte = findFcPortsBySystemId(aSwitch.getId()).iterator();
            while (portsIte.hasNext()) {
                FcPort port = (FcPort) portsIte.next();
                InterfaceCardPort connectedPort = findPortByConnectedPort(port.getId());
                if (connectedPort != null) {
                    connectedPorts.addElement(connectedPort);
                }
            }
        }
        
        // keep each SAN frame once if one of its ports is among them
        Iterator sanFramsIte = findAllSanFrames().iterator();
        while (sanFramsIte.hasNext()) {
            SanFrame sf = (SanFrame) sanFramsIte.next();
            Iterator sfPortsIte = findFcPortsBySystemId(sf.getId()).iterator();
            while (sfPortsIte.hasNext()) {
                // Ports are matched by getPortId, not by object identity. A frame port and a card
                // port loaded separately still match.
                if (isFcPortInIcPorts((FcPort) sfPortsIte.next(),connectedPorts)) {
                    // A frame with several matching ports would otherwise be added once per port.
                    if (!isSanFrameInSanFrameVector(sf,samFrames)) {
                        samFrames.addElement(sf);
                    }
                }
            }
        }
        
        return samFrames;
    }

    /**
     * Linear scan over the collected card ports. The cost per frame grows with the number of
     * connected ports.
     */
    private boolean isFcPortInIcPorts(FcPort fcPort, Vector icPorts)
    {
        for (int i = 0; i < icPorts.size(); i++) {
            InterfaceCardPort icPort = (InterfaceCardPort) icPorts.elementAt(i);
            if (icPort.getPortId() == fcPort.getPortId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares frames by id, not equals, so two instances of the same frame count as one.
     */
    private boolean isSanFrameInSanFrameVector(SanFrame sf, Vector sfs)
    {
        for (int i = 0; i < sfs.size(); i++) {
            SanFrame aSf= (SanFrame) sfs.elementAt(i);
            if (aSf.getId() == sf.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates the switches of every admin domain in the SAN. No duplicates are removed if a
     * switch belongs to more than one domain.
     */
    public Collection findFcSwitchesBySanId(final int sanId)
    {   
        Vector switchs = new Vector();
        Iterator fabricsIte = findSanAdminDomainsBySanId(sanId).iterator();
        while (fabricsIte.hasNext()) {
            SanAdminDomain fabric = (SanAdminDomain) fabricsIte.next();
            switchs.addAll(findFcSwitchesBySanAdminDomainId(fabric.getId()));
        }
        return switchs;
    }
    
    /**
     * Returns a map of Managed Systems which are connected through fibre interface card ports
	 * to the fibreChannel Ports indicated by allCardPorts.
	 * 
     * @param daos a DAOFactory to use for the lookups as a convenience
     * @param conn a Connection instance to use for lookups
     * @param allCardPorts a Collection of FcPorts (device ports on the SAN) to use to find the related objects
     * @param deviceMap an existing map of devices, keyed by managed system id, that is added to
	 * @param objectType the type of Managed System to include, or DcmObjectType.KANAHA to include any type
     *
     * @return the map of Managed Systems
     */
    private HashMap findTypedDevicesConnectedToFibreChannelPorts(DAOFactory daos, Connection conn, Collection allCardPorts, HashMap deviceMap, DcmObjectType objectType) throws SQLException
    {
        for (Iterator iterFcPorts = allCardPorts.iterator(); iterFcPorts.hasNext();) {
            FcPort switchPort = (FcPort) iterFcPorts.next();
            InterfaceCardPort connectedPort = findPortByConnectedPort(switchPort.getId());
            // Unconnected ports and ports whose connected card port is not of fibre type are
            // skipped.
            if (connectedPort != null && connectedPort.getPortType() == PortType.FIBRE.getId()) {
                InterfaceCard interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, connectedPort.getInterfaceCardId());
                ManagedSystem managedSystem = daos.getManagedSystemDao().findByPrimaryKey(conn, interfaceCard.getSystemId());

				// include only objects of the requested type, or any type when KANAHA is requested
				if((managedSystem.getObjectType() == objectType ||
					objectType == DcmObjectType.KANAHA) && 
					// don't include ones already in the map.
					deviceMap.get(new Integer(managedSystem.getId())) == null) {
					// The first entry for a system id is kept; later ports on the same system do
					// not replace it. The map passed in is changed in place and also returned.
					deviceMap.put(new Integer(managedSystem.getId()), managedSystem);
				}
            }
        }
        return deviceMap;
    }
}
