/*
 * Holds one column's name, data type, nullability flag and length as read from table metadata, and
 * compares two such records field by field.
 */
package temporary.helper.code;

class ColObject {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public String name;

	public String dataType;

	public int length;

	public String nullable;

	public ColObject(String name, String type, String nullable, int length) {
		this.name = name;
		this.dataType = type;
		this.nullable = nullable;
		this.length = length;
	}

	/**
	 * Text fields match ignoring case and lengths must be equal; co and each text field must be
	 * non-null or a NullPointerException is thrown.
	 */
	public boolean equals(ColObject co) {

		return 	this.name.equalsIgnoreCase(co.name)
			&&  this.dataType.equalsIgnoreCase(co.dataType)
			&&  this.nullable.equalsIgnoreCase(co.nullable)
			&&  this.length == co.length;
	}
}
