/*
 * Stand-in for the CMDB GUID factory (com.ibm.cdb.guid.GuidFactory). A factory made with a
 * namespace makes name-based GUIDs: the MD5 digest of the namespace followed by the name's bytes
 * (UTF-8 for a String), with the version (3) and variant bits set as for a name-based UUID. The
 * default factory has no namespace: createGuid(byte[]) takes the 16 bytes as the GUID itself (the
 * binary form read from a GUID column), createGuid(String) digests the name alone.
 */
package com.ibm.cdb.guid;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GuidFactory {

    private static GuidFactory defaultFactory;

    private final byte[] namespace;
    private final MessageDigest digest;

    public GuidFactory(byte[] namespace) throws NoSuchAlgorithmException {
        this.namespace = namespace == null ? null : namespace.clone();
        this.digest = MessageDigest.getInstance("MD5");
    }

    public static synchronized GuidFactory getDefaultGuidFactory() throws NoSuchAlgorithmException {
        if (defaultFactory == null) {
            defaultFactory = new GuidFactory(null);
        }
        return defaultFactory;
    }

    /**
     * With a namespace, the name-based GUID of these bytes; without one, the GUID whose binary
     * form is these 16 bytes.
     */
    public Guid createGuid(byte[] bytes) {
        if (namespace == null) {
            return new Guid(bytes);
        }
        return nameBased(bytes);
    }

    /** The name-based GUID of this name, in this factory's namespace. */
    public Guid createGuid(String name) {
        return nameBased(name.getBytes(StandardCharsets.UTF_8));
    }

    /** The GUID written as 32 hex digits, as Guid.toString() gives it. */
    public Guid createGuidFromHex(String hex) {
        if (hex.length() != 2 * Guid.LENGTH) {
            throw new IllegalArgumentException("Not a GUID: " + hex);
        }
        byte[] bytes = new byte[Guid.LENGTH];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a GUID: " + hex);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return new Guid(bytes);
    }

    private Guid nameBased(byte[] name) {
        byte[] hash;
        synchronized (digest) {
            digest.reset();
            if (namespace != null) {
                digest.update(namespace);
            }
            hash = digest.digest(name);
        }
        hash[6] = (byte) ((hash[6] & 0x0F) | 0x30);
        hash[8] = (byte) ((hash[8] & 0x3F) | 0x80);
        return new Guid(hash);
    }
}
