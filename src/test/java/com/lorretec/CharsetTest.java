/*
 * Feeds encoded sample text to charset probers and checks the name each reports. detect encodes a
 * string in a known charset, resets the shared CompositeProber, feeds it all the bytes in one call
 * and canonicalises the reported name. The noise test checks the NOT_ME state and the confidence
 * left after it. The Hebrew test gives WordBoundaryProber two single-byte Hebrew probers and
 * checks that byte order alone decides between the two Hebrew charset names.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.util.Random;
import org.junit.Test;
import org.mozilla.universalchardet.prober.SingleByteCharsetProber;
import org.mozilla.universalchardet.prober.sequence.HebrewModel;

public class CharsetTest {
    static final String ZH_HANS = "中华人民共和国是工人阶级领导的、以工农联盟为基础的人民民主专政的社会主义国家。"
            + "今天天气很好，我们一起去公园散步，看看花草树木，听听鸟儿唱歌。"
            + "这部电影讲述了一个普通家庭在城市中奋斗的故事，演员们的表演非常自然，导演的叙事也很流畅。";
    static final String ZH_HANT = "中華民國的國民教育以發展國民之民族精神、自治精神、國民道德、健全體格、科學及生活智能為目的。"
            + "今天天氣很好，我們一起去公園散步，看看花草樹木，聽聽鳥兒唱歌。"
            + "這部電影講述了一個普通家庭在城市中奮鬥的故事，演員們的表演非常自然，導演的敘事也很流暢。";
    static final String JA = "日本国民は、正当に選挙された国会における代表者を通じて行動し、われらとわれらの子孫のために、"
            + "諸国民との協和による成果と、わが国全土にわたつて自由のもたらす恵沢を確保し、"
            + "今日はとても良い天気なので、友達と一緒に公園へ散歩に行きました。この映画はとても面白かったです。";
    static final String KO = "대한민국은 민주공화국이다. 대한민국의 주권은 국민에게 있고, 모든 권력은 국민으로부터 나온다. "
            + "오늘은 날씨가 아주 좋아서 친구들과 함께 공원에 산책을 갔습니다. "
            + "이 영화는 도시에서 열심히 살아가는 평범한 가족의 이야기를 담고 있으며 배우들의 연기가 매우 자연스럽습니다.";
    static final String HE = "שלום עולם זהו מבחן של טקסט בעברית עם מילים שמסתיימות באותיות סופיות כמו מים ארץ עם לחם כסף ";

    /**
     * Both the expected and the reported name go through Charset.forName(...).name(), so an alias
     * the prober reports still equals the expected canonical name; a name the JDK does not know
     * makes forName throw and the test fail.
     */
    private static String detect(CompositeProber prober, String text, String charset) {
        byte[] bytes = text.getBytes(Charset.forName(charset));
        // The prober is reused across samples, so without this reset the statistics from the
        // previous sample would weigh on the next one.
        prober.reset();
        prober.handleData(bytes.length, bytes);
        return Charset.forName(prober.getCharSetName()).name();
    }

    @Test
    public void groupProberNamesEachMultibyteCharset() {
        CompositeProber prober = new CompositeProber();
        for (String[] sample : new String[][] {
                {ZH_HANS, "GB18030"}, {ZH_HANT, "Big5"}, {JA, "EUC-JP"}, {JA, "Shift_JIS"},
                {KO, "EUC-KR"}, {ZH_HANS + KO, "UTF-8"}}) {
            // The charset name is also the assertion message, so a failure names the sample that
            // went wrong.
            assertEquals(sample[1], Charset.forName(sample[1]).name(), detect(prober, sample[0], sample[1]));
        }
    }

    @Test
    public void groupProberSaysNotMeOnBinaryNoise() {
        byte[] noise = new byte[4096];
        // The fixed seed 7 makes the 4096 noise bytes the same on every run, so the NOT_ME result
        // is repeatable.
        new Random(7).nextBytes(noise);
        CompositeProber prober = new CompositeProber();
        assertEquals(DetectionState.NOT_ME, prober.handleData(noise.length, noise));
        // A zero delta demands exactly 0.01 as the confidence once the group has answered NOT_ME.
        assertEquals(0.01f, prober.getConfidence(), 0f);
    }

    @Test
    public void hebrewProberTellsLogicalFromVisualOrder() {
        WordBoundaryProber prober = new WordBoundaryProber();
        prober.probingA = new ProberAdapter(new SingleByteCharsetProber(new HebrewModel(), false, null)) { };
        // This second Hebrew prober is built with the library's reversed flag set, the first
        // without it, so one scores the bytes as read and one as if read backwards.
        prober.probingB = new ProberAdapter(new SingleByteCharsetProber(new HebrewModel(), true, null)) { };
        byte[] logical = HE.getBytes(Charset.forName("windows-1255"));
        prober.handleData(logical.length, logical);
        assertEquals("WINDOWS-1255", prober.getCharSetName());

        // Reversing the logical-order bytes gives the same text in visual order; the same prober
        // must then report ISO-8859-8 instead of WINDOWS-1255.
        byte[] visual = new byte[logical.length];
        for (int i = 0; i < logical.length; i++) {
            visual[i] = logical[logical.length - 1 - i];
        }
        // The reset clears the counts built up from the logical-order input before the reversed
        // bytes are fed.
        prober.reset();
        prober.handleData(visual.length, visual);
        assertEquals("ISO-8859-8", prober.getCharSetName());
    }
}
