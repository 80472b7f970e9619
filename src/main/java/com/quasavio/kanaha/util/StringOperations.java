package com.quasavio.kanaha.util;

import java.util.StringTokenizer;

/**
 * Static helpers; most return null for a null target, but toDecimal and parseUnitValue dereference
 * it directly.
 */
public class StringOperations {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static String[] asLineArray(String str) {
		String tmpArray[] = null;
		if (str != null && str.length() != 0) {

			// Consecutive newlines yield no empty token, so blank lines are dropped: "a\r\n\nb"
			// gives {"a", "b"}.
			StringTokenizer st = new StringTokenizer(str, "\n");
			int nbrOfLines = st.countTokens();
			tmpArray = new String[nbrOfLines];
			for (int i = 0; i < nbrOfLines; i++) {
				String line = st.nextToken();
				// Strips only the first carriage return in each line, which covers CRLF line
				// endings.
				line = replace(line, "\r", "");
				tmpArray[i] = line;
			}
		} else { //target == null or empty
			// Null or empty input gives an empty array, never null.
			tmpArray = new String[0];
		}
		return tmpArray;
	}

	public static String centerString(String s, int len, char padChar1, char padChar2) {
		if (s != null) {
			if (s.length() < len) {
				// Odd padding goes to the right: "abc" centered to 8 gets 2 left and 3 right pad
				// characters.
				int lenPadd1 = (len - s.length()) / 2;
				int lenPadd2 = len - s.length() - lenPadd1;
				StringBuffer sb = new StringBuffer(len);
				while (lenPadd1-- > 0)
					sb.append(padChar1);
				sb.append(s);
				while (lenPadd2-- > 0)
					sb.append(padChar2);
				return sb.toString();
			}
		}
		// A null string, or one already at least len long, is returned unchanged and never
		// truncated.
		return s;
	}

	public static String justifyLeft(String target, int len) {
		return justifyLeft(target, len, ' ');
	}

	/**
	 * Truncates to len or pads on the right: "abcdef" at 3 gives "abc", and "ab" at 4 gives "ab"
	 * plus two pads.
	 */
	public static String justifyLeft(String target, int len, char padChar) {
		if (target == null) {
			return null;
		}
		if (len <= 0) {
			return "";
		}
		char charArray[] = target.toCharArray();
		char newCharArray[] = new char[len];
		for (int i = 0; i < len && i < target.length(); i++) {
			newCharArray[i] = charArray[i];
		}
		if (len > target.length()) {
			for (int i = target.length(); i < len; i++) {
				newCharArray[i] = padChar;
			}
		}
		return String.valueOf(newCharArray);
	}

	public static String justifyRight(String target, int len) {
		return justifyRight(target, len, ' ');
	}

	/**
	 * Keeps the rightmost len characters and pads on the left: "12345" at 3 gives "345".
	 */
	public static String justifyRight(String target, int len, char padChar) {
		if (target == null) {
			return null;
		}
		if (len <= 0) {
			return "";
		}
		char charArray[] = target.toCharArray();
		char newCharArray[] = new char[len];
		int k = len - 1;
		for (int i = charArray.length - 1; i >= 0 && k >= 0; i--) {
			newCharArray[k--] = charArray[i];
		}
		// k is the last unfilled slot, or -1 when the target filled the whole width.
		for (int i = k; i >= 0; i--) {
			newCharArray[i] = padChar;
		}
		return String.valueOf(newCharArray);
	}

	/**
	 *  Method to replace a substring
	 */
	public static String replace(String target, String what, String with) {
		String prefix;
		String suffix;
		int index;

		//null checks
		if (target == null) {
			return null;
		}
		if (with == null) {
			// if there is nothing "with", i.e. a nothing substitute
			// then return immediately
			return target;
		}
		if (what == null) {
			// nothing to replace
			// then return immediately
			return target;
		}

		// Only the first match is replaced. An empty what matches at 0, so with is prepended.
		index = target.indexOf(what);
		if (index == -1) {
			// nothing to replace
			// then return immediately
			return target;
		}

		prefix = target.substring(0, index);
		suffix = target.substring(index + what.length(), target.length());

		return new StringBuffer().append(prefix).append(with).append(suffix).toString();
	}

	/**
	 *  Method to replace all substrings
	 */
	public static String replaceAll(String target, String what, String with) {
		//null checks
		if (target == null) {
			return null;
		}
		if (with == null) {
			// if there is nothing "with", i.e. a nothing substitute
			// then return immediately
			return target;
		}
		if (what == null) {
			// nothing to replace
			// then return immediately
			return target;
		}

		String prefix;
		String suffix;
		int index;
		int whatSize = what.length();

		// indexOf of an empty string is always 0, so the loop below would never advance.
		if (whatSize == 0) {
			// what is empty. Huumm. Nothing to replace
			return target;
		}

		String rest = target;
		// This is only a capacity hint; the buffer grows if the replacements need more.
		StringBuffer result = new StringBuffer(target.length() + 1000);
		while ((index = rest.indexOf(what)) >= 0) {
			prefix = rest.substring(0, index);
			suffix = rest.substring(index + whatSize, rest.length());
			result.append(prefix).append(with);
			// Searching resumes after the match, so replaced text is never rescanned: replacing
			// "aa" with "a" in "aaaa" gives "aa".
			rest = suffix;
		}
		result.append(rest);

		return result.toString();
	}

	/**
	 *  Method to convert a byte to a 2-digits String, coded in hexadecimal notation
	 */
	public static String toHexString(byte value) {
		/* "value"       is a byte *signed* value (in java, all types are signed)
		 *
		 * "workingVal"  is initially just a 2 steps manipulation of "value",
		 *               and finally it is made to describe a hexadecimal notation 
		 */
		int workingVal = value; // all primitive types are signed in Java
		// Maps -128..-1 onto 128..255 so the result is always two digits: -1 gives "FF".
		if (workingVal < 0) { // adjustment for negative value (nb: negative byte are 0x80 to 0xFF)
			workingVal += 256;
		}
		return toHexString(workingVal, 2, '0');
	}
	/**
	 *  Method to convert a 'int' to a String containing a hexadecimal notation
	 */
	public static String toHexString(int value, int len, char padChar) {
		// Pads on the left to len but never truncates. A negative value yields all eight
		// two's-complement digits.
		StringBuffer buffer = new StringBuffer(len); //result
		String hexStr = Integer.toHexString(value); // delivered in lowercase
		hexStr = hexStr.toUpperCase(); // must be replaced in uppercase
		int paddNr = len - hexStr.length();
		while (paddNr-- > 0)
			buffer.append(padChar);
		buffer.append(hexStr);
		return buffer.toString();
	}

	/**
	 * Method to convert a String into an uppercase String
	 */
	public static String toUpperCase(String target) {
		if (target == null) {
			return null;
		}
		return target.toUpperCase();
	}

	public static String replaceFirst(String target, String what, String with) {
		return replace(target, what, with);
	}

	public static String replaceLast(String target, String what, String with) {
		String prefix;
		String suffix;
		int index;

		//null checks
		if (target == null) {
			return null;
		}
		if (with == null) {
			// if there is nothing "with", i.e. a nothing substitute
			// then return immediately
			return target;
		}
		if (what == null) {
			// nothing to replace
			// then return immediately
			return target;
		}

		// lastIndexOf picks the final match. An empty what matches at the end, so with is
		// appended.
		index = target.lastIndexOf(what);
		if (index == -1) {
			// nothing to replace
			// then return immediately
			return target;
		}

		prefix = target.substring(0, index);
		suffix = target.substring(index + what.length(), target.length());

		return new StringBuffer().append(prefix).append(with).append(suffix).toString();
	}
	
    /**
     * @param number, a numeric string, either begins with "0x" which indicate it 
     * will be a hex value, or just decimal value.
     * @return int.
     */
    public static int toDecimal(String number) {
        // A null number throws NullPointerException; surrounding blanks are ignored.
        number = number.trim();
        // Only a lowercase "0x" prefix selects base 16. "0X1F" falls through to base 10 and throws
        // NumberFormatException.
        if ((number.length() >= 2) && (number.substring(0, 2).equals("0x"))) {
            String hexNumber = number.substring(2, number.length());
            return Integer.parseInt(hexNumber, 16);
        } else {
            return Integer.parseInt(number, 10);
        }
    }

    /**
     * @param number, a numeric string as accepted by toDecimal
     * @return Integer, or null for a null or blank string.
     */
    public static Integer toIntegerDecimal(String number) {
        if (number == null || number.trim().equals("")) { 
            return null; 
        }
        return new Integer(toDecimal(number));
    }


    /**
     * @return hex value for int, begin with "0x"
     */
    public static String toHexString(int decimal) {
        // Lowercase digits with "0x", so 255 gives "0xff". toDecimal reads this back only for
        // non-negative values, because negatives give eight digits beyond parseInt's int range.
        String hexString = Integer.toHexString(decimal);
        hexString = "0x" + hexString;
        return hexString;
    }
    
    /**
     * @return hex value for Integer, begin with "0x"
     */
    public static String toHexString(Integer decimal) {
        if (decimal == null) { 
            return null; 
        }
        return toHexString(decimal.intValue());
    }

    
    // used for displaying long values: give the user a better feeling of it...
    
    public static final long KILO_VALUE = 1024L;
    public static final long MEGA_VALUE = 1024L * 1024L;
    public static final long GIGA_VALUE = 1024L * 1024L * 1024L;
    public static final long TERA_VALUE = 1024L * 1024L * 1024L * 1024L;
    
    public static final String KILO_UNIT = "K";
    public static final String MEGA_UNIT = "M";
    public static final String GIGA_UNIT = "G";
    public static final String TERA_UNIT = "T";
    
    private static String getConvertedUnitValue(long value, int postDecimalDigits, boolean roundDown, double unitValue, String unitName) {
    	// Example: 1536 with 1 digit and unit 1024 gives 1.5, then 15.0, rounded to 15, back to
    	// 1.5, so "1.5K".
    	double kValue = (double)value/unitValue;  
    	double roundValue = kValue * Math.pow(10,postDecimalDigits);
    	// Rounds at the last kept decimal: 1100/1024 = 1.07 with 1 digit gives 1.0 when floored or
    	// 1.1 when ceiled.
    	if (roundDown) {
    	    roundValue = Math.floor(roundValue);	
    	} else {
    	    roundValue = Math.ceil(roundValue);
    	}
    	roundValue =  roundValue / Math.pow(10,postDecimalDigits);
        // Whole results print without ".0", so 2048 gives "2K", not "2.0K".
        if ((Math.floor(roundValue)) == roundValue) {
            return (String.valueOf((long)roundValue) + unitName);
        }
    	return (String.valueOf(roundValue) + unitName);
    }
    
    public static String getConvertedUnitValue(long value, int postDecimalDigits, boolean roundDown) {
    	// Values below 1024, including negatives, get no unit and no rounding.
    	if (value < KILO_VALUE)  {
    		return String.valueOf(value);
    	}
    	if (value < MEGA_VALUE) {
    		return getKiloValue(value, postDecimalDigits, roundDown); 
    	}
    	if (value < GIGA_VALUE) {
    	    return getMegaValue(value, postDecimalDigits, roundDown);
    	}
    	if (value < TERA_VALUE) {
    	    return getGigaValue(value, postDecimalDigits, roundDown);
    	}
    	return getTeraValue(value, postDecimalDigits, roundDown);
 
    }
    
    public static String getKiloValue(long value, int postDecimalDigits, boolean roundDown) {
    	return getConvertedUnitValue(value, postDecimalDigits, roundDown, (double)KILO_VALUE, KILO_UNIT);
    }
    public static String getMegaValue(long value, int postDecimalDigits, boolean roundDown) {
        return getConvertedUnitValue(value, postDecimalDigits, roundDown, (double)MEGA_VALUE, MEGA_UNIT);
    }
    public static String getGigaValue(long value, int postDecimalDigits, boolean roundDown) {
        return getConvertedUnitValue(value, postDecimalDigits, roundDown, (double)GIGA_VALUE, GIGA_UNIT);
    }
    
    public static String getTeraValue(long value, int postDecimalDigits, boolean roundDown) {
    	// Dividing by 1024 first lets the giga divisor yield terabytes. The integer division drops
    	// less than 1024 bytes.
    	value = value/KILO_VALUE;
        return getConvertedUnitValue(value, postDecimalDigits, roundDown, (double)GIGA_VALUE, TERA_UNIT);
    }

    /**
     * Parse a numeric String with an optional unit suffix to a long number.
     * Unit is K=1024, M=K*1024, G=M*1024, and T=G*1024
     * @param unitValue String
     * @return long number 
     */
    public static long parseUnitValue(String unitValue) throws NumberFormatException {
      long unitFactor = 1L; // means no units defined!
      // The suffix match is case-sensitive and only one character long. "1k" or "1KB" reaches
      // parseDouble intact and throws NumberFormatException.
      if (unitValue.endsWith(KILO_UNIT)) {
        unitFactor = KILO_VALUE;
        unitValue = unitValue.substring(0, unitValue.length()-1);
      } else if (unitValue.endsWith(MEGA_UNIT)) {
        unitFactor = MEGA_VALUE;
        unitValue = unitValue.substring(0, unitValue.length()-1);
      } else if (unitValue.endsWith(GIGA_UNIT)) {
        unitFactor = GIGA_VALUE;
        unitValue = unitValue.substring(0, unitValue.length()-1);
      } else if (unitValue.endsWith(TERA_UNIT)) {
        unitFactor = TERA_VALUE;
        unitValue = unitValue.substring(0, unitValue.length()-1);
      }
      double dUnitValue = Double.parseDouble(unitValue);
      // "1.5K" gives 1536. Fractions round to the nearest unit, and overflow saturates at
      // Long.MAX_VALUE.
      return Math.round(unitFactor*dUnitValue);
    }
  
    
    /**
     * Parse an optional numeric String with an optional unit suffix to a Long number.
     * Unit is K=1024, M=K*1024, G=M*1024, and T=G*1024
     * @param unitValue String
     * @return Long number, or null for a null or blank string
     */
    public static Long parseOptionalUnitValue(String unitValue) throws NumberFormatException {
       if (unitValue == null || unitValue.trim().equals("")) { 
         return null; 
       }
       return new Long(parseUnitValue(unitValue));
    }
  

}
