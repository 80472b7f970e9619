package com.quasavio.kanaha.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * IPAddressHelper is a class that provides help with various tasks
 * and any code which is related to IP Addresses.
 *
 */
public class IPAddressHelper
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Logger used to print messages to the debug log. */
    private static Logger log = Logger.getLogger( IPAddressHelper.class );

    /** Prevent unnecessary instantiation */
    private IPAddressHelper()
    {
        // There is no state for this class and therefore no need to
        // instantiate it.
    }

    /**
    * Convert the IP address from a String to a long
    * value
    * <p>
    * @param ipAddress   the IP address to be converted
    * @return a long representation of the IP address
    * @exception NumberFormatException if <tt>ipAddress</tt> is null or
    *            does not contain four parsable parts.
    */
    public static long encodeAddress(final String ipAddress)
    {
        // Null is rejected with the same exception type as malformed input, so callers need to
        // handle only one exception.
        if ( ipAddress == null )
            throw new NumberFormatException("ipAddress=null cannot be converted to long");
        
        long addressAsLong = 0;
        StringTokenizer st = new StringTokenizer(ipAddress, ".");

        try {
            for (int i = 0; i < 4; i++) {
                addressAsLong = (addressAsLong * 256) +
                                Integer.parseInt(st.nextToken());
            }
        }
        catch (NoSuchElementException exc)
        {
            // This is reached when there are fewer than four dot-separated parts. Any parts after
            // the fourth are ignored, and non-numeric parts throw from parseInt.
            throw new NumberFormatException();
        }

        return addressAsLong;
    }
    
    /** Convert the IP address from a long to a String
     * @param   ipAddress   the IP address to be converted
     * @return a String representation of the IP address
     */
    
    public static String decodeAddress(final long ipAddress)
    {
        return new StringBuffer().append(((ipAddress >>> 24) & 0xFFL))
            .append(".")
            .append(((ipAddress >>> 16) & 0xFFL))
            .append(".")
            .append(((ipAddress >>> 8) & 0xFFL))            
            .append(".")
            .append(((ipAddress >>> 0) & 0xFFL))            
            .toString();
    }
    
    /** Returns the last IP address available within the specified range.
     * @param startIPAddress The IP address to start at.
     * @param mask The mask representing the range.
     * @return Last address within that range.
     */
    public static long getLastAddressInRange(final String startIPAddress, final
            String mask)
    {
        return encodeAddress(startIPAddress) | (0xFFFFFFFFL ^ encodeAddress(mask));                     
    }

    /** Returns flag representing whether or not an IP address is within the 
     * specified range
     * @param ipAddressToCheck IP Address to test for with the range.
     * @param startIPAddress The IP address to start at.
     * @param mask         The mask representing the range.
     * @return <code>true</code> if <code>ipAddress</code> is within the range,
     * <code>false</code> otherwise.
     */
    public static boolean isAddressInRange(final String ipAddressToCheck, final String startIPAddress, 
        final String mask)
    {
        final long thisAddress = encodeAddress(ipAddressToCheck);
        final long lastIPAddress = getLastAddressInRange(startIPAddress, mask);
        // Both ends are inclusive. The start address is compared as given and is not masked first.
        return ((encodeAddress(startIPAddress) <= thisAddress) && (thisAddress <= lastIPAddress));           
    }

    /** Calculates the network mask bits using a very simple algorithm which
     * uses the bits to the right of the slash (n in a.b.c.d/n) to decide how
     * to shift the whole address.
     * @param subnet The subnet.
     * @return The network mask as an int, or -1 (255.255.255.255) if the
     * subnet has no parsable mask length.
     */
    private static final int getNetworkMaskBits(final String subnet)
    {
        // The default is all ones, which is used when there is no slash or the length after it
        // cannot be parsed.
        int mask = -1 ; //255.255.255.255

        //- Note: index is one-based to allow using it as integer-valued-boolean.
        int slashAt = subnet.indexOf('/') + 1;

        if (slashAt > 0)
        {
            try
            {
                //NOTE: the minus one accommodates a non-one-based shift 
                int maskLength = Integer.parseInt(subnet.substring(slashAt));
                mask = (maskLength == 0) ? 0 : Integer.MIN_VALUE >> (maskLength - 1);
            }
            catch (NumberFormatException exc)
            {
                log.info("cannot parse network mask", exc);
            }
        }

        return mask;
    }

    /** Determines the network mask for a subnet in the form "a.b.c.d/n"
     * @param subnet The subnet in the form "[IP Address]/[number of bits in
     * mask]".
     * @return The network mask of the subnet, in the form "a.b.c.d".
     */
    public static final String getNetworkMask(final String subnet)
    {
        return decodeAddress(getNetworkMaskBits(subnet));
    }

    /** Determines the network address for a subnet in the form "a.b.c.d/n"
     * @param subnet The subnet in the form "[IP Address]/[number of bits in
     * mask]".
     * @return The IP address port of the subnet, descriped in the form
     * "[IP Address]"
     */
    public static final String getNetworkAddress(String subnet)
    {
        int mask = getNetworkMaskBits(subnet);

        int slashAt = subnet.indexOf('/');
        if (slashAt >= 0)
        {
            // The "/n" suffix must be removed first. Otherwise the fourth token would be "d/n",
            // and parseInt would reject it.
            subnet = subnet.substring(0, slashAt);
        }

        long address = encodeAddress(subnet);
        return decodeAddress(address & mask);
    }
    
    /**
     * Calculates the broadcast IP Address for a subnet.
     * 
     * @param subnetIPAddress
     *            e.g. 192.168.12.254
     * @param subnetMask
     *            e.g. 255.255.255.0
     * @return the broadcast IP address, e.g. 192.168.12.255
     */
    public static String getBroadcastIP(final String subnetIPAddress,
    		final String subnetMask )
    {
    	String result = "";
    	StringTokenizer tokenizerSubnetIPAddress = new StringTokenizer(subnetIPAddress, ".");
    	StringTokenizer tokenizerSubnetMask = new StringTokenizer(subnetMask, ".");
		
    	int subnetIPAddressPart;
    	int subnetMaskPart;
    	while (tokenizerSubnetIPAddress.hasMoreTokens()){
			subnetIPAddressPart = Integer.parseInt( tokenizerSubnetIPAddress.nextToken() );
			subnetMaskPart = Integer.parseInt( tokenizerSubnetMask.nextToken() );			
			// Each address part is ORed with the inverse of its mask part. For example, 254 |
			// (255-255) and 12 | (255-255) stay the same, while 254 | (255-0) gives 255. The mask
			// must have at least as many parts as the address, or nextToken throws
			// NoSuchElementException.
			result += ( subnetIPAddressPart | (255-subnetMaskPart) ) + ".";
		}
    	// This removes the trailing dot added after the last part.
    	return result.substring( 0, result.length()-1 );
    }

}
