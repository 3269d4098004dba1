package com.lorretec;

/**
 * Text node rendered as a CDATA section between <![CDATA[ and ]]>.
 */
public final class CDataText extends TextNode2 {
    public CDataText(String str) {
        this.text = str;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("<![CDATA[");
        return sb.append(this.text).append("]]>").toString();
    }
}
