package com.ibm.tivoli.orchestrator.datamigration;

import java.util.Locale;

public class DefaultBindingImpl implements VariableBinding {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Based on given locale, return the supported locale in which the resource
     * files reside.
     * 
     * @param locale the default locale
     * @return the supported locale that matches the default locale
     */
    private String convertToSupportedLocale(Locale locale) {
        // Locale.equals compares language, country and variant, so only bare-language locales are
        // mapped, e.g. "en" to "en_US" and "zh" to "zh_CN". "en_GB" or "fr_CA" are returned
        // unchanged.
        if (locale.equals(Locale.ENGLISH)) {
            return Locale.US.toString();
        } else if (locale.equals(Locale.FRENCH)) {
            return Locale.FRANCE.toString();
        } else if (locale.equals(Locale.GERMAN)) {
            return Locale.GERMANY.toString();
        } else if (locale.equals(Locale.ITALIAN)) {
            return Locale.ITALY.toString();
        } else if (locale.equals(Locale.JAPANESE)) {
            return Locale.JAPAN.toString();
        } else if (locale.equals(Locale.KOREAN)) {
            return Locale.KOREA.toString();
        } else if (locale.equals(Locale.CHINESE)) {
            return Locale.CHINA.toString();
        }
        return locale.toString();
    }

    /**
     * Get the supported locale matching the default locale.
     * 
     * @return the supported locale
     */
    public String getLocale() {
        return convertToSupportedLocale(Locale.getDefault());
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ibm.tivoli.orchestrator.datamigration.VariableBinding#getVariableList()
     */
    public String[] getVariableList() {
        // A new array holding the single variable name is returned on each call.
        return new String[] { "locale" };
    }

}
