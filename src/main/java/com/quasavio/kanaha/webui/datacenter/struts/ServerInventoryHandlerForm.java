package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class ServerInventoryHandlerForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
   /** 
    * The struts form name
    */
   public static final String SERVER_INVENTORY_HANDLER_FORM =
           "ServerInventoryHandlerForm";

   /**
    * Search filters; -1 means no filter.
    */
   private int clusterID = -1;
   private int poolID = -1;
   private Collection servers = null;
   
   /*
    * Sets the pool ID filter
    */ 
   public void setPoolID(int newPoolID){
    this.poolID=newPoolID;
   }
   
   /*
    * Returns the pool ID filter
    */
   public int getPoolID(){
    return(this.poolID);
   }
   
   /*
    * Sets the cluster ID filter
    */ 
   public void setClusterID(int newClusterID){
    this.clusterID=newClusterID;
   }
   
   /*
    * Returns the cluster ID filter
    */
   public int getClusterID(){
    return(this.clusterID);
   }
   
   public void setServers(Collection c) {
       servers = c;
   }

   public Collection getServers() {
       return servers;
   }
}
