// Stand-in for the sign-in SDK's XmlUtil class.
package com.quararex.sdw.woa;

public class XmlUtil {
    public static String getTagValue(String xml, String tag) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        return start < 0 || end < start ? null : xml.substring(start + tag.length() + 2, end);
    }
}
