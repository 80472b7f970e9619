package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.AppTopoUC;
import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.LogicalApplicationStructure;
import com.ibm.tivoli.orchestrator.apptopo.LogicalDeploymentException;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DeploymentPlan;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.UCFactory;

/**
 * A application deployment template is the template representation of
 * how an application is to be deployed. All the descriptors, as well as
 * the requirements, are all captured its associated LogicalDeploymentTemplate instance.
 * It could be argued that, by association with the LogicalDeploymentTemplate instance,
 * the descriptors and requirements used by this class are the same as those that
 * are associated with its contained sub-parts. However, by directly defining them,
 * we achieve a simpler model and give a more logical home for them.
 */
public class ApplicationDeploymentTemplate
{
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" + 
    "5724-F75\n" + 
    "(C) Copyright IBM Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;
 
    private int id;
    private String name;
    private LogicalDeploymentTemplate ldt;
    private NetworkTopologyTemplate ntt;    
    
    /**
     * Constructor with parameters
     * @param id
     * @param name
     * @param ldt
     * @param ntt
     */
    public ApplicationDeploymentTemplate( int id, String name, 
            LogicalDeploymentTemplate ldt, 
            NetworkTopologyTemplate ntt )
    {
        this.id = id;
        this.name = name;
        this.ldt = ldt;
        this.ntt = ntt;
    }
    
    
    /**
     * Constructor with parameters
     * @param name
     * @param ldt
     * @param ntt
     */
    public ApplicationDeploymentTemplate( String name, LogicalDeploymentTemplate ldt, NetworkTopologyTemplate ntt )
    {
        // This constructor leaves id at 0. createDeploymentPlan stores id as the adtId, so call
        // setId first if the template must be linked to a stored row.
        this.name = name;
        this.ldt = ldt;
        this.ntt = ntt;
    }
    
    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return Returns the ldt.
     */
    public LogicalDeploymentTemplate getLdt()
    {
        return ldt;
    }
    
    /**
     * @return Returns the ntt.
     */
    public NetworkTopologyTemplate getNtt()
    {
        return ntt;
    }
    
    /**
     * @return Returns the id.
     */
    public int getId()
    {
        return id;
    }
    
    /**
     * @param id The id to set.
     */
    public void setId( int id )
    {
        this.id = id;
    }
    
    /**
     * This is the central method. It transitions an application from a logical description
     * to a physically deployed instance. In order to do this, it converts the LogicalApplicationStructure
     * instance to a LogicalDeployment instance, it defines a NetworkTopology and then
     * completes the merge process.
     * @param appId
     * @param logicalApplicationStructure
     * @param dcf
     * @return DeploymentPlan
     * @throws LogicalDeploymentException
     * @throws SoftwareRegistryException
     * @throws DataCenterException
     * @throws ModuleTypeHostingException
     * @throws SubnetlessInterfaceException
     * @throws MissconfiguredInterfaceException
	 * @throws InsufficientResourcesException 
     */
    public DeploymentPlan createDeploymentPlan( int appId,
            LogicalApplicationStructure logicalApplicationStructure,
            DataCentreFragment dcf ) throws LogicalDeploymentException, 
            SoftwareRegistryException, DataCenterException, 
            ModuleTypeHostingException, SubnetlessInterfaceException, 
            MissconfiguredInterfaceException, InsufficientResourcesException
    {
        //Create the application deployment container in the COP database
        ApplicationDeploymentData applicationDeploymentData = 
            new ApplicationDeploymentData();
        applicationDeploymentData.setLasId( 
                logicalApplicationStructure.getId() );
        // Links the record to this template. With the name-only constructor and no setId call,
        // this is 0.
        applicationDeploymentData.setAdtId( id );
        // appId is both the key of the record and the value used below to choose between update
        // and create.
        applicationDeploymentData.setId( appId );
                
        // The steps run in a fixed order: the record is written first, then the logical deployment
        // and the plan are built, and the device model is written last. If either template throws,
        // the device model is not recorded.
        AppTopoUC appTopoUC = new AppTopoUC();
        // The lookup result only decides between update and create. On update, the freshly built
        // object replaces the stored lasId and adtId with this call's values.
        ApplicationDeploymentData foundAD = appTopoUC.findApplicationDeploymentData( appId );
        //if there is an already existing ApplicationDeploymentData then update it
        if (foundAD != null) {
            appTopoUC.updateApplicationDeploymentData( applicationDeploymentData );
        }
        //if this is never deployed earlier then create it
        else {
            appTopoUC.createApplicationDeploymentData( applicationDeploymentData );
        }
                        
        //create the logical deployment instance
        LogicalDeployment logicalDeployment = 
            ldt.createLogicalDeployment( logicalApplicationStructure );
                       
        //create the deployment plan
        DeploymentPlan deploymentPlan = 
            ntt.createDeploymentPlan( logicalDeployment, dcf );
  
        //update the application with device driver model
        appTopoUC.updateApplicationDeviceDriver(appId, ldt.getDeviceModel() );
               
        return deploymentPlan;
    }
    
    
    /**
     * A convienence method wrapping the three-parameter form.
     * @param appId
     * @param lasId
     * @param dcfId
     * @return           the deployment plan
     * @throws LogicalDeploymentException
     * @throws SoftwareRegistryException
     * @throws DataCenterException
     * @throws ModuleTypeHostingException
     * @throws SubnetlessInterfaceException
     * @throws MissconfiguredInterfaceException
	 * @throws InsufficientResourcesException 
     */
    public DeploymentPlan createDeploymentPlan( int appId, int lasId, 
            int dcfId ) throws LogicalDeploymentException,
            SoftwareRegistryException, DataCenterException,
            ModuleTypeHostingException, SubnetlessInterfaceException, 
            MissconfiguredInterfaceException, InsufficientResourcesException
    {
        CommonUC commonUC = UCFactory.newCommonUC();
        AppTopoUC appTopoUC = new AppTopoUC();
        // Each call wraps the data in a new DataCentreFragment. Server availability and pool
        // reservation counts therefore start fresh for every plan built this way.
        DataCentreFragmentData dcfData = commonUC.findDataCenterFragment(dcfId);
        DataCentreFragment dcf = new DataCentreFragment( dcfData );
        LogicalApplicationStructure logicalApplicationStructure = 
            appTopoUC.findLogicalApplicationStructure( lasId );
        
        // Delegates with the loaded objects. No null check is made here on the lookups for lasId
        // or dcfId.
        return createDeploymentPlan( appId, logicalApplicationStructure, dcf );
    }
    
}
