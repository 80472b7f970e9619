/*
 * Loads a ResourceBundle once and formats its messages with MessageFormat. The constructors apply
 * the bundle name and locale through setters that ignore null, then call setup. Because setup runs
 * only from the constructors, a later setter call does not reload the bundle. If the bundle cannot
 * be found, every getText returns defaultMessage. The fixed-arity getText overloads pack their
 * strings into an array and delegate to the Object[] form.
 */
package com.quasavio.kanaha.datacentermodel;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is used to extract appropriate error message for failures from
 * the ResourceProvisioning resource bundle.
 *
 */
public class ResourceProvisioningNLSHelper {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-W78\n" +
    "(C) Copyright IBM Corp. 2011\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Default locale, kept whenever a null locale is passed in.
     */
    Locale locale = new Locale( "en", "us" );
    String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    String defaultMessage = "Unknown Exception";
    /**
     * Stays null when getBundle fails; getText uses that as its signal to fall back.
     */
    ResourceBundle rb = null;
    
    public ResourceProvisioningNLSHelper() {
        setup();
    }
    
    public ResourceProvisioningNLSHelper( Locale locale ) {
        setLocale(locale);
        setup();
    }
    
    public ResourceProvisioningNLSHelper( String rbName, Locale locale ) {
        // The setters must run before setup, because setup reads rbName and locale.
        setBundleName(rbName);
        setLocale(locale);
        setup();
    }
    public void setLocale( Locale locale ) {
        if( locale == null ) return;
        this.locale = locale;
    }
    public void setBundleName( String rbName ) {
        if( rbName == null ) return;
        this.rbName = rbName;
    }
    public void setDefaultMessage( String defaultMessage ) {
        if( defaultMessage == null ) return;
        this.defaultMessage = defaultMessage;
    }
    private void setup() {
            try {
                // getBundle throws MissingResourceException when no bundle matches the name, for
                // this locale or through its fallbacks.
                rb = ResourceBundle.getBundle(rbName, locale);
            } catch (MissingResourceException mre) {
                // no bundle: getText falls back to the default message
            }
    }
   /**
    * An empty array formats a pattern with no arguments; any placeholders in it stay unfilled.
    */
   public String getText( String key ) {	 
	Object vals[] = {};
	return getText(key,vals);
    }
   public String getText( String key, String val ) {
	Object vals[] = {val};
	return getText(key,vals);
    }
   public String getText( String key, String val1, String val2) {
	Object vals[] = {val1, val2};
	return getText(key,vals);
    }
   public String getText( String key, String val1, String val2, String val3 ) {
	Object vals[] = {val1, val2, val3};
	return getText(key,vals);
    }
   public String getText( String key, String val1, String val2, String val3, String val4 ) {
	Object vals[] = {val1, val2, val3, val4};
	return getText(key,vals);
    }
    public String getText( String key, String val1, String val2, String val3, String val4, String val5 ) {
	Object vals[] = {val1, val2, val3, val4, val5};
	return getText(key,vals);
    }
    public String getText( String key, Object vals[] ) {
        // Any key gets the same fallback text when no bundle was loaded.
        if( rb == null ) return defaultMessage;
        
        // rb.getString throws MissingResourceException for an unknown key. For example, a pattern
        // "Pool {0} full" with vals {"A"} gives "Pool A full".
        return MessageFormat.format( rb.getString( key ), vals);
    }
}
