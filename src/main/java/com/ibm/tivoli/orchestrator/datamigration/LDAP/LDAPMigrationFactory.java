/*
 * Chooses the directory-specific migration from the configured user factory class name. It reads
 * the user-factory element from XmlSetting's user factory configuration and compares it, ignoring
 * case, with two known class names. On a match it returns the MSAD or the IDS migration; any other
 * value yields null, which the caller reports as a failure.
 */
package com.ibm.tivoli.orchestrator.datamigration.LDAP;

import com.ibm.tivoli.orchestrator.datamigration.IDS.IDS_Migration;
import com.ibm.tivoli.orchestrator.datamigration.MSAD.MSAD_Migration;
import com.quasavio.kanaha.util.XmlSetting;

import org.jdom.Element;

public class LDAPMigrationFactory {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Reassigned from the configuration on every getInstance call.
     */
    private static Element root;
    
    private static final String FACTORY = "user-factory";
    private static final String AD_FACTORY = "com.quasavio.users.ADLdapUserFactory";
    private static final String IDS_FACTORY = "com.quasavio.users.IbmDSLdapUserFactory";
    
    public static LDAPMigrationInterface getInstance() {
        
        root = XmlSetting.getUserFactoryConfig();
        
        // If the element is absent, getChildText returns null and the comparison below throws
        // NullPointerException.
        String factoryText = root.getChildText(FACTORY);
        
        if (factoryText.equalsIgnoreCase(AD_FACTORY)) {
            
            return new MSAD_Migration();
            
        } else if (factoryText.equalsIgnoreCase(IDS_FACTORY)) {
            
            return new IDS_Migration();
            
        }
        
        return null;
        
        
    }
    
}
