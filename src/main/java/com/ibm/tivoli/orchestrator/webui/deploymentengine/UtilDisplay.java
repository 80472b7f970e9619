/*
 * Maps a deployment request's status to the image path the web UI shows for it. The status is
 * compared with four known constants, and anything else falls back to the in-progress image.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.quasavio.kanaha.util.logging.TIOLogger;

public class UtilDisplay{
 public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static TIOLogger log = TIOLogger.getLogger(UtilDisplay.class.getName());

   private static final String ICON_SUCCESS     = "/images/base/icon_ok.gif";
   private static final String ICON_IN_PROGRESS = "/images/base/icon_refresh.gif";
   private static final String ICON_CANCELLED   = "/images/base/icon_back.gif";
   /**
    * Created requests reuse the in-progress image, so they look the same as running ones.
    */
   private static final String ICON_CREATED     = ICON_IN_PROGRESS;
   private static final String ICON_FAILED      = "/images/base/icon_mustdie.gif";
   
   
   // Returns a status Icon based on the state of the DeploymentRequest's Status attribute
   public static String getStatusIconFromDeploymentRequest(DeploymentRequest dr) {
      // The checks run in order and the first match returns. A status equal to none of the four
      // constants ends at the default return below.
      if (dr.getStatus().equals(DeploymentRequest.STATUS_CANCELLED))
         return ICON_CANCELLED;
      else if (dr.getStatus().equals(DeploymentRequest.STATUS_IN_PROGRESS))
         return ICON_IN_PROGRESS;
      else if (dr.getStatus().equals(DeploymentRequest.STATUS_SUCCESS))
         return ICON_SUCCESS;
      else if (dr.getStatus().equals(DeploymentRequest.STATUS_FAILED))
         return ICON_FAILED;
      // This covers both the created status and any status value not checked above.
      return ICON_CREATED; // Created is default value
   }
}
