package com.sun.eras.common.translator.cml;

import com.sun.eras.common.translator.TranslationException;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Turns check markup into plain text: the tags go, the entities become their characters.
 */
public class CmlTranslator {

    public String translate(String cml) throws TranslationException {
        StringBuffer text = new StringBuffer();
        int i = 0;
        while (i < cml.length()) {
            char c = cml.charAt(i);
            if (c == '<') {
                int end = cml.indexOf('>', i);
                if (end == -1) {
                    throw new TranslationException("Unclosed tag at " + i + ": " + cml);
                }
                i = end + 1;
            } else {
                text.append(c);
                i++;
            }
        }
        String plain = text.toString();
        plain = plain.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        plain = plain.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
        return plain;
    }
}
