/*
 * Holds one hardware resource entry read from the host, with links that place it in a resource
 * tree. Instances are created by same-package code through the package-private constructor. They
 * are linked with addChild, which takes a depth relative to this node and attaches along the most
 * recently added branch; getParent and getChildren then expose the tree. Raw host codes are kept
 * as read. getStatus translates the single-character status code into a label, and the three
 * getResourceKind methods decode 8-byte slices of the kind bytes for testing against the KIND1,
 * KIND2 and KIND3 bit masks declared at the end.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.BinaryConverter;

import java.util.Vector;

// ------------------------------------------------------------------------------------------------------
public class HardwareResource
// ------------------------------------------------------------------------------------------------------
{

    /**
     * Labels returned by getStatus; callers compare against these constants, as the SCSI listing
     * does with STATUS_OPERATIONAL.
     */
    public static final String STATUS_OPERATIONAL = "OPERATIONAL";
    public static final String STATUS_INOPERATIVE = "INOPERATIVE";
    public static final String STATUS_NOT_DETECTED = "NOT DETECTED";
    public static final String STATUS_NOT_APPLICABLE = "N/A";

    /**
     * Values for comparison with getLineType, which returns the stored line type number unchanged;
     * LINE_TYPE_NOT_APPLICABLE is -1.
     */
    public static final int LINE_TYPE_TOKEN_RING = 1;
    public static final int LINE_TYPE_FDDI = 2;
    public static final int LINE_TYPE_NOT_APPLICABLE = -1;
	 
    /**
     * level_ is the family level from the host list. Level 1 marks a top-level entry, and
     * HardwareResourceList attaches level n at depth n-2 below the latest top-level entry.
     */
    private int category_, level_, lineType_;
    private String name_, typeNumber_, model_, status_;
    private String system_, address_, description_;
    /**
     * Three consecutive 8-byte values read at offsets 0, 8 and 16 by the getResourceKind methods,
     * so the array must be at least 24 bytes long.
     */
    private byte[] kind_;
    /**
     * Created lazily; null means no children, which getChildren reports as an empty array.
     */
    private Vector children_;
    /**
     * Set by addChild and left null for top-level entries.
     */
    private HardwareResource parent_;

    // ------------------------------------------------------------------------------------------------------
    HardwareResource(int resourceCategory, int familyLevel, int lineType, String name, String typeNumber, String modelNumber, String status, String system, String address, String description, byte[] kind)
    // ------------------------------------------------------------------------------------------------------
    {
        // Stores each argument as given. status is the raw code that getStatus interprets later,
        // and the kind array is kept by reference, not copied.
        category_ = resourceCategory;
        level_ = familyLevel;
        lineType_ = lineType;
        name_ = name;
        typeNumber_ = typeNumber;
        model_ = modelNumber;
        status_ = status;
        system_ = system;
        address_ = address;
        description_ = description;
        kind_ = kind;
    }

    // ------------------------------------------------------------------------------------------------------
    void addChild(HardwareResource hr, int level)
    // ------------------------------------------------------------------------------------------------------
    {
        // Level 0 attaches hr directly under this node, and each higher level descends once more
        // through the current node's last child. Example: level 2 goes to this node's last child,
        // then to that child's last child, and hr becomes the newest child of the latter.
        if (children_ == null) children_ = new Vector();

        HardwareResource parent = this;
        // Every node on the descent must already have a child. An empty list makes elementAt(size
        // - 1) throw, and a node below this one with no list throws on null.
        for (int i = 0; i < level; i++)
            parent = (HardwareResource)parent.children_.elementAt(parent.children_.size() - 1);

        if (parent.children_ == null) parent.children_ = new Vector();
        parent.children_.addElement(hr);
        // The back link lets getParent walk upward from any attached node.
        hr.parent_ = parent;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getName()
    // ------------------------------------------------------------------------------------------------------
    {
        return name_;
    }

    // ------------------------------------------------------------------------------------------------------
    public int getCategory()
    // ------------------------------------------------------------------------------------------------------
    {
        return category_;
    }

    // ------------------------------------------------------------------------------------------------------
    public HardwareResource getParent()
    // ------------------------------------------------------------------------------------------------------
    {
        return parent_;
    }
   
    // ------------------------------------------------------------------------------------------------------
    public HardwareResource[] getChildren()
    // ------------------------------------------------------------------------------------------------------
    {
        // Copies the children into a new array in insertion order on every call, so changing the
        // returned array does not change the tree.
        if (children_ == null) return new HardwareResource[0];

        HardwareResource[] resources = new HardwareResource[children_.size()];
        for (int i = 0; i < resources.length; i++)
            resources[i] = (HardwareResource)children_.elementAt(i);
        return resources;
    }

    // ------------------------------------------------------------------------------------------------------
    int getFamilyLevel()
    // ------------------------------------------------------------------------------------------------------
    {
        return level_;
    }

    // ------------------------------------------------------------------------------------------------------
    public int getLineType()
    // ------------------------------------------------------------------------------------------------------
    {
        return lineType_;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getStatus()
    // ------------------------------------------------------------------------------------------------------
    {
        // Codes are compared as whole strings: "1", "2" and "3" map to the three labels. Anything
        // else, including a blank code, maps to N/A.
        if (status_.equals("1")) return STATUS_OPERATIONAL;
        if (status_.equals("2")) return STATUS_INOPERATIVE;
        if (status_.equals("3")) return STATUS_NOT_DETECTED;
        return STATUS_NOT_APPLICABLE;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getTypeNumber()
    // ------------------------------------------------------------------------------------------------------
    {
        return typeNumber_;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getModelNumber()
    // ------------------------------------------------------------------------------------------------------
    {
        return model_;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getConnectedSystem()
    // ------------------------------------------------------------------------------------------------------
    {
        return system_;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getAdapterAddress()
    // ------------------------------------------------------------------------------------------------------
    {
        return address_;
    }

    // ------------------------------------------------------------------------------------------------------
    public String getDescription()
    // ------------------------------------------------------------------------------------------------------
    {
        return description_;
    }

    // ------------------------------------------------------------------------------------------------------
    public long getResourceKind1()
    // ------------------------------------------------------------------------------------------------------
    {
        // BinaryConverter reads 8 bytes starting at the given offset; this slice, bytes 0 to 7, is
        // compared against the KIND1 values.
        return BinaryConverter.byteArrayToLong(kind_, 0);
    }

    // ------------------------------------------------------------------------------------------------------
    public long getResourceKind2()
    // ------------------------------------------------------------------------------------------------------
    {
        // Bytes 8 to 15 of the kind array, compared against the KIND2 values.
        return BinaryConverter.byteArrayToLong(kind_, 8);
    }

    // ------------------------------------------------------------------------------------------------------
    public long getResourceKind3()
    // ------------------------------------------------------------------------------------------------------
    {
        // Bytes 16 to 23 of the kind array, compared against the KIND3 values.
        return BinaryConverter.byteArrayToLong(kind_, 16);
    }

    public static final long KIND_UNKNOWN = 0L;
    public static final long KIND_NOT_APPLICABLE = 0x4000000000000000L;
    /**
     * KIND_UNKNOWN is zero. KIND_ANY is KIND_NOT_APPLICABLE's bit 62 combined with every bit from
     * 0 to 59.
     */
    public static final long KIND_ANY = 0x4FFFFFFFFFFFFFFFL;

    //Resource Kind 1 Values:
    public static final long KIND1_IOP              = 0x0000000000000001L;
    /**
     * KIND1 values are single-bit flags occupying bits 0 to 11, so a kind1 value can be tested
     * against any of them with a bitwise AND.
     */
    public static final long KIND1_CONTROLLER       = 0x0000000000000002L;
    public static final long KIND1_DEVICE           = 0x0000000000000004L;
    public static final long KIND1_PORT             = 0x0000000000000008L;
    public static final long KIND1_CHANNEL          = 0x0000000000000010L;
    public static final long KIND1_LIBRARY          = 0x0000000000000020L;
    public static final long KIND1_BUS_CONTROLLER   = 0x0000000000000040L;
    public static final long KIND1_IO_NODE          = 0x0000000000000080L;
    public static final long KIND1_BUS              = 0x0000000000000100L;
    public static final long KIND1_BUS_EXTENSION    = 0x0000000000000200L;
    public static final long KIND1_PIU              = 0x0000000000000400L;
    public static final long KIND1_PCK              = 0x0000000000000800L;

    //Resource Kind 2 Values:
    public static final long KIND2_WORKSTATION        = 0x0000000000000001L;
    public static final long KIND2_STORAGE            = 0x0000000000000002L;
    /**
     * KIND2 values below 8 combine the three base flags: 3 is WORKSTATION|STORAGE, 5 is
     * WORKSTATION|COMM, 6 is STORAGE|COMM and 7 is all three.
     */
    public static final long KIND2_WORKSTATION_STORAGE= 0x0000000000000003L;
    public static final long KIND2_COMM               = 0x0000000000000004L;
    public static final long KIND2_WORKSTATION_COMM   = 0x0000000000000005L;
    public static final long KIND2_STORAGE_COMM       = 0x0000000000000006L;
    public static final long KIND2_STORAGE_COMM_WORKSTATION  = 0x0000000000000007L;
    /**
     * SOC and CRYPT are the single bits 3 and 4, outside the combined range.
     */
    public static final long KIND2_SOC                = 0x0000000000000008L;
    public static final long KIND2_CRYPT              = 0x0000000000000010L;

    //Resource Kind 3 Values:
    public static final long KIND3_DISPLAY                      = 0x0000000000000001L;
    public static final long KIND3_PRINTER                      = 0x0000000000000002L;
    public static final long KIND3_DASD                         = 0x0000000000000004L;
    public static final long KIND3_DISKETTE                     = 0x0000000000000008L;
    public static final long KIND3_OPTICAL                      = 0x0000000000000010L;
    public static final long KIND3_TAPE                         = 0x0000000000000020L;
    /**
     * 0x38 is DISKETTE (0x08), OPTICAL (0x10) and TAPE (0x20) together, so an AND with it is
     * nonzero for any of the three.
     */
    public static final long KIND3_REMOVABLE_MEDIA              = 0x0000000000000038L;
    public static final long KIND3_ISDN                         = 0x0000000000000040L;
    public static final long KIND3_X25                          = 0x0000000000000080L;
    public static final long KIND3_TOKEN_RING                   = 0x0000000000000100L;
    public static final long KIND3_SDLC                         = 0x0000000000000200L;
    public static final long KIND3_ETHERNET                     = 0x0000000000000400L;
    public static final long KIND3_FDDI                         = 0x0000000000000800L;
    /**
     * 0x900 is TOKEN_RING (0x100) combined with FDDI (0x800).
     */
    public static final long KIND3_TOKEN_RING_FDDI              = 0x0000000000000900L;
    public static final long KIND3_FRAME_RELAY                  = 0x0000000000001000L;
    /**
     * 0x1200 is FRAME_RELAY (0x1000) combined with SDLC (0x200).
     */
    public static final long KIND3_FRAME_RELAY_SDLC             = 0x0000000000001200L;
    public static final long KIND3_CRYPT                        = 0x0000000000002000L;
    public static final long KIND3_FAX                          = 0x0000000000004000L;
    public static final long KIND3_MEMORY                       = 0x0000000000008000L;
    public static final long KIND3_SERVICE_PROC                 = 0x0000000000010000L;
    public static final long KIND3_MAIN_PROC                    = 0x0000000000020000L;
    public static final long KIND3_BUS_CONTROLLER               = 0x0000000000040000L;
    public static final long KIND3_CEC                          = 0x0000000000080000L;
    public static final long KIND3_CONTROL_PANEL                = 0x0000000000100000L;
    public static final long KIND3_BUS_ADAPTER                  = 0x0000000000200000L;
    public static final long KIND3_SPD_BUS                      = 0x0000000000400000L;
    public static final long KIND3_BUS_EXTENSION                = 0x0000000000800000L;
    public static final long KIND3_SYSTEM_BUS_ADAPTER_PROC      = 0x0000000001000000L;
    public static final long KIND3_TWIN_OPT_BUS_CONTROLLER      = 0x0000000002000000L;
    public static final long KIND3_ASCII                        = 0x0000000004000000L;
    /**
     * The display and printer variants add the DISPLAY (1) or PRINTER (2) bit to the ASCII base
     * bit, and the TWINAX values below follow the same scheme.
     */
    public static final long KIND3_ASCII_DISPLAY                = 0x0000000004000001L;
    public static final long KIND3_ASCII_PRINTER                = 0x0000000004000002L;
    public static final long KIND3_TWINAX                       = 0x0000000008000000L;
    public static final long KIND3_TWINAX_DISPLAY               = 0x0000000008000001L;
    public static final long KIND3_TWINAX_PRINTER               = 0x0000000008000002L;
    public static final long KIND3_APPLE                        = 0x0000000010000000L;
    /**
     * The APPLE combinations add the TOKEN_RING (0x100) or ETHERNET (0x400) bit to the APPLE bit
     * 28.
     */
    public static final long KIND3_APPLE_TOKEN_RING_LAN         = 0x0000000010000100L;
    public static final long KIND3_APPLE_ETHERNET               = 0x0000000010000400L;
    public static final long KIND3_WIRELESS                     = 0x0000000020000000L;
    public static final long KIND3_SOC_HOST                     = 0x0000000040000000L;
    /**
     * Only bit 31 is set here, so the value shares no bits with IPX or any higher KIND3 value.
     */
    public static final long KIND3_SOC_NONHOST                  = 0x0000000080000000L;
    /**
     * From here the flags occupy the upper 32 bits, one bit each, starting with IPX at bit 32.
     */
    public static final long KIND3_IPX                          = 0x0000000100000000L;
    public static final long KIND3_FILE_SERVER                  = 0x0000000200000000L;
    public static final long KIND3_ATM                          = 0x0000000400000000L;
    public static final long KIND3_BACKPLANE                    = 0x0000000800000000L;
    public static final long KIND3_SYSTEM_CLOCK                 = 0x0000001000000000L;
    public static final long KIND3_OPTICAL_LIBRARY              = 0x0000002000000000L;
    public static final long KIND3_PCI_BUS                      = 0x0000004000000000L;
    public static final long KIND3_PHB_BUS_CONTROLLER           = 0x0000008000000000L;
    public static final long KIND3_RIO_BUS_ADAPTER              = 0x0000010000000000L;
    public static final long KIND3_LARGE_READ_CACHE             = 0x0000020000000000L;
    public static final long KIND3_VIRTUAL_SOC_IOP              = 0x0000040000000000L;
    /**
     * Bit 43 is skipped: VIRTUAL_SOC_IOP is bit 42 and PROCESSOR_CAPACITY is bit 44.
     */
    public static final long KIND3_PROCESSOR_CAPACITY           = 0x0000100000000000L;
    public static final long KIND3_INTERACTIVE                  = 0x0000200000000000L;
    /**
     * DEVICE_SERVICES is bit 46, the highest KIND3 flag declared.
     */
    public static final long KIND3_DEVICE_SERVICES              = 0x0000400000000000L;
 }
