package com.quasavio.kanaha.webui;

/**
 * Escapes text written into the pages: into a JavaScript string literal, or into HTML text and
 * attribute values.
 */
public class JavaScriptHelper {

    /**
     * Escapes backslashes, quotes, line breaks and "</" so the text can stand inside a JavaScript
     * string literal in single or double quotes, within a script block. Null gives "".
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '/':
                    sb.append(i > 0 && text.charAt(i - 1) == '<' ? "\\/" : "/");
                    break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the characters with a meaning in HTML (&lt; &gt; &amp; and both quotes) with their
     * entities. Null gives "".
     */
    public static String htmlEscape(String text) {
        return text == null ? "" : Location.escapeHTML(text);
    }
}
