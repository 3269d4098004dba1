/*
 * Renders its text between CDATA start and end markers, appending the text unchanged.
 */
package com.lorretec;

public final class CDataText extends RawTextNode {
    public CDataText(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("<![CDATA[");
        return sb.append(this.text).append("]]>").toString();
    }
}
