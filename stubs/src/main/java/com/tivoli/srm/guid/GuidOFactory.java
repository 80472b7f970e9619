/*
 * Stand-in for the storage resource manager's GUID factory (com.tivoli.srm.guid.GuidOFactory):
 * random (version 4) GUIDs from a SecureRandom, whose start-up failure is reported as a
 * GuidStatusException.
 */
package com.tivoli.srm.guid;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class GuidOFactory {

    /** Status of a factory whose random source could not be set up. */
    private static final int STATUS_NO_RANDOM_SOURCE = 1;

    private final SecureRandom random;

    public GuidOFactory() throws GuidStatusException {
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            throw new GuidStatusException(STATUS_NO_RANDOM_SOURCE, e);
        }
    }

    public GuidO generateGuid() throws GuidStatusException {
        byte[] bytes = new byte[16];
        synchronized (random) {
            random.nextBytes(bytes);
        }
        bytes[6] = (byte) ((bytes[6] & 0x0F) | 0x40);
        bytes[8] = (byte) ((bytes[8] & 0x3F) | 0x80);
        return new GuidO(bytes);
    }
}
