/*
 * Describes a SAN frame as a managed system with failed and maintenance flags and an optional ANSI
 * T10 identifier. When that identifier is set, getCmdbName builds a storage-subsystem name from it
 * through encodeT10ID; otherwise naming falls back to the superclass with the given id.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * JavaBean for the <code>datacentermodel.san_frames</code> table in the DCM database.
 * <p>
 * It contains information describing a SAN frame.
 */
public class SanFrame extends ManagedSystem 
    implements Maintainable, Failable {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    private boolean failed;
    private boolean inMaintenance;
    private String ansiT10Id;

    public SanFrame() {
        super();
        // The no-arg path marks the frame with id -1; the two-argument constructor passes its id
        // to the superclass instead.
        setId(-1);
    }

    /**
     * Fully represent a single SAN Frame.
     *
     * @param id
     *            Object identifier.
     * @param name
     *            Name of the SAN Frame.
     */
    public SanFrame(int id, String name) {
        super(id, DcmObjectType.SAN_FRAME, null, name);
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isInMaintenance() {
        return inMaintenance;
    }

    public void setInMaintenance(boolean inMaintenance) {
        this.inMaintenance = inMaintenance;
    }

    public String getAnsiT10Id() {
        return ansiT10Id;
    }

    public void setAnsiT10Id(String id) {
        this.ansiT10Id = id;
    }

    public String getCmdbName(int newId) {
        // Only a non-null T10 id switches to the storage-subsystem form, and newId is then
        // ignored.
        if (ansiT10Id != null) {
            return new StringBuffer()
                .append("///CDM-StorageSubsystem/")
                .append(encodeT10ID(ansiT10Id))
                .toString();
        }
        return super.getCmdbName(newId);
    }

    private String encodeT10ID(String id) {
        id.getBytes();
        String type = "VPD83Vendor";

        try {
            // Drops the first four characters and URL-encodes the rest as UTF-8, so "ABCDxy z"
            // gives "VPD83Vendor=xy+z"; an id shorter than four characters makes substring throw.
            return new StringBuffer()
                .append(type).append("=")
                .append(URLEncoder.encode(id.substring(4), "UTF-8"))
                .toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw id is not
            // expected to run.
            return id;
        }
    }
}
