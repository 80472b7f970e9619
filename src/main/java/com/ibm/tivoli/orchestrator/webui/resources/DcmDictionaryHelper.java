package com.ibm.tivoli.orchestrator.webui.resources;

import com.ibm.tivoli.orchestrator.resources.BundleBase;

import javax.servlet.ServletRequest;

/**
 * Static methods to help obtain locale sensitive strings in the WebUI.
 */
public class DcmDictionaryHelper
{

  public final static String	IBM_COPYRIGHT	    = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Bundle base names to pass as the bundle argument of getString.
   */
  public final static String	DEREFDATA	      = "com.ibm.tivoli.orchestrator.resource.DE_REFDATA";
  public final static String	DEFAULTVALUES	  = "com.ibm.tivoli.orchestrator.resource.defaultvalues";
  public final static String	DEFINES	        = "com.ibm.tivoli.orchestrator.resource.defines";
  public final static String	TYPES	          = "com.ibm.tivoli.orchestrator.resource.types";
  public final static String	WORKLOADMODEL	  = "com.ibm.tivoli.orchestrator.resource.workloadmodel";
  public final static String	ENUMSDICTIONARY	= "com.ibm.tivoli.orchestrator.resource.enums";

  /**
   * Return the string for the key in the correct bundle.
   * 
   * @param bundle -
   *            String
   * @param request -
   *            ServletRequest
   * @param key -
   *            String
   * @return String
   */
  public static String getString(String bundle, ServletRequest request, String key)
  {
    // Unlike Bundles.getString, there is no page-specific key prefix and no argument formatting.
    // The lookup goes straight to BundleBase with the request locale.
    return BundleBase.getString(bundle, request.getLocale(), key);
  }


}
