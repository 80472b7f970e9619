/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): its string helper.
 */
package com.objectview.util;

public class String2 {

    private String2() {
    }

    /**
     * Replaces every occurrence of search in source by replacement. A null source gives null; an
     * empty or null search leaves the source as it is.
     */
    public static String replace(String source, String search, String replacement) {
        if (source == null || search == null || search.length() == 0) {
            return source;
        }
        StringBuilder out = new StringBuilder(source.length());
        String with = replacement == null ? "" : replacement;
        int from = 0;
        int at;
        while ((at = source.indexOf(search, from)) >= 0) {
            out.append(source, from, at).append(with);
            from = at + search.length();
        }
        return out.append(source.substring(from)).toString();
    }
}
