/*
 * Stand-in for the cloud services' constants (com.ibm.hipods.cloud.common.logging.CloudConstants):
 * the names of the image-registration properties of a software stack.
 */
package com.ibm.hipods.cloud.common.logging;

public final class CloudConstants {

    private CloudConstants() {
    }

    public enum StackProperties {
        PMRDPREGIMG_ADMINPWD,
        PMRDPREGIMG_DEL_TARGET_FOLDPATH,
        PMRDPREGIMG_HV,
        PMRDPREGIMG_PRODUCT_KEY,
        PMRDPREGIMG_ROOTPWD,
        PMRDPREGIMG_SEARCHKEY,
        PMRDPREGIMG_USERNAME
    }
}
