/*
 * Converts colour lists to and from a colon-separated string of ARGB integers, the form PieImage
 * reads, and counts the '1' characters of a bit string.
 */
package org.renradex.pina4ms.internal.util.pie;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class PieSerializer {
    private PieSerializer() {
        // static methods only
    }

    private static String colourDelim = ":";

    public static String serializeColourList(List<Color> colorList) {
        String colourString = "";
        String delim = "";
        for (Color c : colorList) {
            // getRGB includes alpha, so opaque red becomes -65536. The minus sign cannot clash
            // with the ':' delimiter.
            colourString += delim + String.valueOf(c.getRGB());
            delim = colourDelim;
        }
        return colourString;
    }

    public static List<Color> deserializeColourList(String colourString) {
        List<Color> colourList = new ArrayList<>();
        // An empty string, the form of an empty list, would split into one empty token
        if (colourString.trim().isEmpty())
            return colourList;
        for (String s : colourString.trim().split(colourDelim)) {
            Color c = new Color(Integer.parseInt(s), true);
            colourList.add(c);
        }
        return colourList;
    }

    public static int nOnes(String bitName) {
        char[] bitCode = bitName.trim().toCharArray();
        int count = 0;
        for (int i = 0; i < bitCode.length; i++) {
            if (bitCode[i] == '1') count++;
        }
        return count;
    }
}
