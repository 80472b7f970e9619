/*
 * Searches the NICs of one system, given by the int under "HOST ID", for one whose name matches
 * the string under "NIC Name", and writes that NIC's id under "NIC ID". When no NIC matches,
 * nothing is written and the stack keeps its previous value for that key.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

public class FindNicByNameAndHost extends BaseDcmDriver {
    public    static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    public static final String HOST_ID_PROPNAME= "HOST ID";
    public static final String NIC_NAME_PROPNAME = "NIC Name";
    public static final String NIC_ID_PROPNAME= "NIC ID";

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int hostId = stringToInt( runtimeParameters.getVariableNewValue(HOST_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        Collection nicsOnHost= dcm.findNicsBySystemId(hostId);
        Iterator iter=nicsOnHost.iterator();  
        // The first NIC whose trimmed name equals the requested name wins
        while (iter.hasNext()) {
            Nic realNic = (Nic)iter.next();
            // NICs with a null name are skipped. A null requested name skips every NIC, so nothing
            // is written.
            if((realNic.getName()!=null)&&
               (runtimeParameters.getVariableNewValue(NIC_NAME_PROPNAME)) != null)
            {
            // Only the stored name is trimmed: stored " eth0 " matches requested "eth0", but
            // requested "eth0 " never matches.
            if((realNic.getName().trim()).equals(runtimeParameters.getVariableNewValue(NIC_NAME_PROPNAME)))
            {  
              runtimeParameters.setVariableNewValue(NIC_ID_PROPNAME,integerIdToStringId(realNic.getId()));
              return;
            }
            }
              
        }
          
    }

}
