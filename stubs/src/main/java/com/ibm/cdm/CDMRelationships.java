/*
 * Stand-in for the common data model's relationship type identifiers (com.ibm.cdm.CDMRelationships): the 16-byte
 * GUID of each relationship type that the callers write into the CMDB tables. Each is the MD5 digest of
 * "CDMRelationships." and the constant's name, so every constant has its own value.
 */
package com.ibm.cdm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CDMRelationships {

    public static final byte[] assignedTo = guid("assignedTo");
    public static final byte[] connectsTo = guid("connectsTo");
    public static final byte[] dependsOn = guid("dependsOn");
    public static final byte[] networked = guid("networked");
    public static final byte[] owns = guid("owns");
    public static final byte[] virtualizes = guid("virtualizes");

    private CDMRelationships() {
    }

    private static byte[] guid(String name) {
        try {
            return MessageDigest.getInstance("MD5").digest(("CDMRelationships." + name).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
