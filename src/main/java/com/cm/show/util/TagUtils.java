/*
 * Splits text into tag words, either bare or with a leading "#"; both methods use the same split
 * pattern and filter.
 */
package com.cm.show.util;

import java.util.ArrayList;
import java.util.List;

public class TagUtils {

    public static List<String> getTags(String str) {
        List<String> tagList = new ArrayList<>();

        // Cuts at "#" runs and at each word that starts the text or follows spaces, so the pieces
        // left are words after a "#"; e.g. "hello #tag world" gives "tag".
        String[] data = str.split("(#((\\w*#)+\\w*)?)|( +|^)\\w*");
        for (int i = 0; i < data.length; i++) {
            String tmp = data[i];
            // Skips pieces made only of digits and underscores, like "123".
            if (tmp.matches("^[0-9_]+$")) {
                continue;
            }

            // Keeps only pieces made entirely of word characters, so a piece like "tag!" is
            // dropped.
            if (tmp.matches("^(\\w+)$")) {
                if(!tmp.equals("")) {
                    tagList.add(tmp);
                }
            }
        }

        return tagList;
    }

    public static List<String> getHashTags(String str) {
        List<String> tagList = new ArrayList<>();

        // Same split and filter as getTags, except that "#" is put before each kept word.
        String[] data = str.split("(#((\\w*#)+\\w*)?)|( +|^)\\w*");
        for (int i = 0; i < data.length; i++) {
            String tmp = data[i];
            if (tmp.matches("^[0-9_]+$")) {
                continue;
            }

            if (tmp.matches("^(\\w+)$")) {
                if(!tmp.equals("")) {
                    tagList.add("#"+tmp);
                }
            }
        }

        return tagList;
    }

}
