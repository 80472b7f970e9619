package com.ibm.tivoli.orchestrator.de.migration;

/**
 * Turns legacy workflow, command and variable names, which may hold blanks and punctuation, into
 * names of the workflow language: a letter or underscore, then letters, digits and underscores.
 * Every other character becomes an underscore and a leading digit gets one in front, so
 * "Allocate IP-Address" gives "Allocate_IP_Address" and "3Com Add" gives "_3Com_Add". A name that
 * is already valid comes back unchanged, so converting twice gives the same name; null stays null.
 */
final class NameConverter {

    private NameConverter() {
    }

    static String convertWorkflowName(String name) {
        return convert(name);
    }

    static String convertParameterName(String name) {
        return convert(name);
    }

    private static String convert(String name) {
        if (name == null) {
            return null;
        }
        StringBuffer result = new StringBuffer(name.length() + 1);
        if (name.length() == 0 || isDigit(name.charAt(0))) {
            result.append('_');
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            result.append(isLetter(c) || isDigit(c) || c == '_' ? c : '_');
        }
        return result.toString();
    }

    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
