package com.quasavio.kanaha.util.exception;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A MessageFormat for the message texts, which are written with plain apostrophes ("can't"): a
 * single apostrophe is kept as text instead of starting a quoted section that would swallow the
 * {0}... placeholders after it. A doubled apostrophe still gives one.
 */
public class FixMessageFormat extends MessageFormat {

    public FixMessageFormat(String pattern, Locale locale) {
        super(fixApostrophes(pattern), locale);
    }

    private static String fixApostrophes(String pattern) {
        StringBuffer fixed = new StringBuffer(pattern.length() + 8);
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
                    i++;
                }
                fixed.append("''");
            } else {
                fixed.append(c);
            }
        }
        return fixed.toString();
    }
}
