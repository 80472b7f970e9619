/*
 * Retrieves the host's hardware resources of one category by calling the QGYRHRL system program
 * with format RHRL0100, then parses the returned bytes into HardwareResource objects. getResources
 * reruns the call with a larger receiver until the whole list fits. It then reads fixed-offset
 * fields from each entry and links the flat entries into trees by family level. The caller
 * supplies the AS400 object, and this class neither opens nor closes it.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.BinaryConverter;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

import java.util.Vector;

// ------------------------------------------------------------------------------------------------------
public class HardwareResourceList
// ------------------------------------------------------------------------------------------------------
{
    private AS400 system_;

    /**
     * Category codes are passed unchanged as the fourth program parameter; GetI5OSInfo uses
     * CATEGORY_CMN.
     */
    public static final int CATEGORY_ALL = 0x0001;
    public static final int CATEGORY_CMN = 0x0002;
    public static final int CATEGORY_LWS = 0x0003;
    public static final int CATEGORY_PRC = 0x0004;
    public static final int CATEGORY_STG = 0x0005;
    public static final int CATEGORY_CSA = 0x0006;
    public static final int CATEGORY_LAN = 0x0007;
    public static final int CATEGORY_CRP = 0x0008;
    public static final int CATEGORY_TAP_AND_OPT = 0x0009;
    public static final int CATEGORY_TAP = 0x000A;
    public static final int CATEGORY_OPT = 0x000B;

    // ------------------------------------------------------------------------------------------------------
    public HardwareResourceList(AS400 system)
    // ------------------------------------------------------------------------------------------------------
    {
        system_ = system;
    }

    // ------------------------------------------------------------------------------------------------------
    public HardwareResource[] getResources(int category) throws Exception
    // ------------------------------------------------------------------------------------------------------
    {
		
        ProgramParameter[] parms = new ProgramParameter[5];

        //Construct reasonable parms
        int ccsid = system_.getCcsid();
        // Converter for the host's CCSID, used both to encode the format name and to decode each
        // entry's text fields.
        CharConverter conv = new CharConverter(ccsid);
		
        int len = 2000;
        // The output-only receiver and its length. The first attempt uses 2000 bytes, and larger
        // lists are handled by the resize loop.
        parms[0] = new ProgramParameter(len);
        parms[1] = new ProgramParameter(BinaryConverter.intToByteArray(len));
        parms[2] = new ProgramParameter(conv.stringToByteArray("RHRL0100"));
        parms[3] = new ProgramParameter(BinaryConverter.intToByteArray(category));
        // Four zero bytes form an error-code structure with zero bytes provided, so the program
        // reports errors as messages. run() then returns false, and those messages are thrown as
        // an AS400Exception.
        parms[4] = new ProgramParameter(new byte[4]);

        //Call the QGYRHRL program
        ProgramCall pc = new ProgramCall(system_, "/QSYS.LIB/QGYRHRL.PGM", parms);
        if (!pc.run())
        {
            AS400Message[] msgs = pc.getMessageList();
            throw new AS400Exception(msgs);
        }

		
        byte[] data = parms[0].getOutputData();

        int bytesReturned = BinaryConverter.byteArrayToInt(data, 0);
        int bytesAvailable = BinaryConverter.byteArrayToInt(data, 4);

        //Re-do if too small
        while (bytesAvailable > bytesReturned)
        {
            // The first two header words are bytes returned and bytes available. While the list
            // does not fit, the receiver is resized to bytes available plus 8 and the program is
            // rerun. Example: 2000 returned with 5200 available gives a 5208-byte second call.
            len = bytesAvailable + 8;
            parms[0].setOutputDataLength(len);
            parms[1].setInputData(BinaryConverter.intToByteArray(len));

            if (!pc.run())
            {
                AS400Message[] msgs = pc.getMessageList();
                throw new AS400Exception(msgs);
            }

            data = parms[0].getOutputData();

            bytesReturned = BinaryConverter.byteArrayToInt(data, 0);
            bytesAvailable = BinaryConverter.byteArrayToInt(data, 4);
        }

        //Retrieve number of returned records
        int numReturned = BinaryConverter.byteArrayToInt(data, 8);
        // The entry count at offset 8 and the entry length at offset 12 follow. Entries start at
        // 16 and are stepped by entryLength, so parsing does not assume a fixed entry size.
        int entryLength = BinaryConverter.byteArrayToInt(data, 12);

        //Build the flat (no parents/children) list of all resources
        HardwareResource[] resources = new HardwareResource[numReturned];
        int offset = 16;
        for (int i = 0; i < numReturned; i++)
        {
            // Each entry holds category, family level and line type as 4-byte ints, then text
            // fields: name (10), type (4), model (3), status (1), connected system (8), adapter
            // address (12) and description (50). Then come 24 kind bytes at offset 100. Only name,
            // system and description are trimmed.
            int resourceCategory = BinaryConverter.byteArrayToInt(data, offset + 0);
            int familyLevel = BinaryConverter.byteArrayToInt(data, offset + 4);
            int lineType = BinaryConverter.byteArrayToInt(data, offset + 8);
            String resourceName =
                conv.byteArrayToString(data, offset + 12, 10).trim();
            String typeNumber = conv.byteArrayToString(data, offset + 22, 4);
            String modelNumber = conv.byteArrayToString(data, offset + 26, 3);
            String status = conv.byteArrayToString(data, offset + 29, 1);
            String connectedToSystem =
                conv.byteArrayToString(data, offset + 30, 8).trim();
            String adapterAddress = conv.byteArrayToString(data, offset + 38, 12);

            String description = conv.byteArrayToString(data, offset + 50, 50).trim();
            byte[] resourceKind = new byte[24];
            System.arraycopy(data, offset + 100, resourceKind, 0, 24);

            resources[i] =
                new HardwareResource(
                    resourceCategory,
                    familyLevel,
                    lineType,
                    resourceName,
                    typeNumber,
                    modelNumber,
                    status,
                    connectedToSystem,
                    adapterAddress,
                    description,
                    resourceKind);

            offset += entryLength;
        }

        //Transform the flat list into a hierarchical list
        Vector topLevel = new Vector();
        for (int i = 0; i < numReturned; i++)
        {
            // Entries arrive in tree order: level 1 starts a new top-level resource, and level n
            // attaches under the latest one at depth n-2. Example: levels 1, 2, 3, 2 for A, B, C,
            // D make B and D children of A and C a child of B. The first entry must be level 1, or
            // elementAt(-1) fails.
            int familyLevel = resources[i].getFamilyLevel();

            switch (familyLevel)
            {
                case 1 :
                    topLevel.addElement(resources[i]);
                    break;
                default :
                    HardwareResource hr =
                        (HardwareResource) topLevel.elementAt(topLevel.size() - 1);
                    hr.addChild(resources[i], familyLevel - 2);
            }
        }

        // Only top-level resources are returned; their descendants are reached through
        // getChildren.
        resources = new HardwareResource[topLevel.size()];
        for (int i = 0; i < resources.length; i++)
            resources[i] = (HardwareResource) topLevel.elementAt(i);

        return resources;
    }
}
