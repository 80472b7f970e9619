package com.ibm.tivoli.orchestrator.de.util;

/**
 * Helpers for writing XML text by hand.
 */
public final class XMLHelper {

	private XMLHelper() {
	}

	/**
	 * Escapes the characters XML reserves (&amp;, &lt;, &gt;, &quot;, &apos;) so the text can be put
	 * into markup as it is. Null gives null.
	 */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
