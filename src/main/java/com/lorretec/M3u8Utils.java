/*
 * Removes segments that look like inserted ads from an HLS playlist. filterAdSegments fetches the
 * playlist and rewrites every segment and tag URI as an absolute address through resolveUrl and
 * replaceUriInTag. It follows one nested playlist when the last line points at one. It then groups
 * segment URLs by shared prefix, takes a reference segment from the largest group, and drops
 * segments whose prefix with it is too short, together with the line before each.
 * totalDurationFromExtinf compares kept and dropped durations to decide whether to invert that
 * choice, and several checks return the playlist without filtering.
 */
package com.lorretec;

import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * M3U8 播放列表处理工具：
 * 读取 m3u8 地址（支持跟进一层嵌套的 m3u8），
 * 过滤疑似广告切片（基于 URL 公共前缀分组的启发式），
 * 将相对地址解析为绝对地址，并重建并返回最终 m3u8 文本。
 */
public abstract class M3u8Utils {

    // 计算两个字符串的公共前缀长度
    public static int commonPrefixLength(String s1, String s2) {
        // Counts matching leading characters until the first mismatch or the end of the shorter
        // string. Example: "seg01.ts" and "seg02.ts" give 4; strings that differ at the first
        // character give 0.
        int i = 0;
        while (i < s1.length() && i < s2.length() && s1.charAt(i) == s2.charAt(i)) {
            i++;
        }
        return i;
    }

    // 从 ExtInf 行提取时长并求和，按秒返回 int（使用四舍五入）
    // 期望行格式："#EXTINF:<duration>,<optional title>" 或 "#EXTINF:<duration>"
    public static int totalDurationFromExtinf(ArrayList<String> extInfLines) {
        // Lines that don't start with #EXTINF:, or whose duration the pattern can't read (such as
        // a negative value), add 0. Example: "#EXTINF:10.0," plus "#EXTINF:5.5,title" sums to
        // 15.5, which rounds to 16.
        double total = 0.0;
    
        for (String s : extInfLines) {
            double val = 0;
            if (s != null && s.startsWith("#EXTINF:")) {
                // 我们只需要 duration 令牌，冒号后、逗号前
                Pattern p = Pattern.compile("#EXTINF:([0-9]+\\.?[0-9]*),?");
                Matcher m = p.matcher(s);
                if (m.find()) {
                    try {
                        val = Double.parseDouble(m.group(1));
                    } catch (NumberFormatException e) {
                        val = 0;
                    }
                }
            }
            total += val;
        }
        // 返回四舍五入的秒数（例如 40.159 -> 40）
        return (int) Math.round(total);
    }

    /**
     * 过滤 m3u8 地址中疑似广告的切片并且返回替换前缀的的处理过的 m3u8 文件内容
     * 内容不是 m3u8 则返回原内容
     *
     * @param m3u8_url    m3u8 连接 有可能返回的不是 m3u8  内容 或者 返回的内容无 #EXTM3U 字符 可忽略处理
     * @param httpHeaders 用于发起网络请求的请求头
     * @return 处理后的 m3u8 播放列表文本
     */

    public static String filterAdSegments(String m3u8_url, HashMap<String, String> httpHeaders) {
        // base_url keeps the address first requested. m3u8_url is replaced by the nested
        // playlist's address and serves as the base for all later resolving.
        String base_url = m3u8_url;
        String m3u8_data = HttpUtils.fetchText(base_url, httpHeaders);
        // 有可能返回的不是 m3u8  内容 或者 返回的内容无 #EXTM3U 字符 可忽略处理
        if (!m3u8_data.contains("#EXTM3U")) {
            return m3u8_data;
        } else {
            // 标签行的 URI 与其余行解析为绝对地址，空行丢弃。
            String[] firstLines = m3u8_data.trim().split("\n");
            StringBuilder m3u8_code_builder = new StringBuilder();
            for (String line : firstLines) {
                // Tag lines pass through replaceUriInTag and are always kept; non-tag lines are
                // resolved, and blank ones are dropped.
                if (line.startsWith("#")) {
                    m3u8_code_builder.append(replaceUriInTag(line, m3u8_url)).append("\n");
                } else if (!line.trim().isEmpty()) {
                    String full_url = resolveUrl(m3u8_url, line);
                    m3u8_code_builder.append(full_url).append("\n");
                }
            }
            m3u8_data = m3u8_code_builder.toString().replace("\\n\\n", "\n");
            // 如果最后一行是下一层 m3u8 的地址，则跟进并重新加载内层播放列表以在其上执行过滤逻辑
            String[] nestedLines = m3u8_data.split("\n");
            String last_url = nestedLines[nestedLines.length - 1];
            // A last line shorter than 5 characters is treated as leftover, and the line before it
            // is checked for a nested playlist instead.
            if (last_url.length() < 5) {
                last_url = nestedLines[nestedLines.length - 2];
            }
            // Only one level is followed, and only when the candidate contains .m3u8 and differs
            // from the current address; the inner text then replaces the outer playlist entirely.
            if (last_url.contains(".m3u8") && !last_url.equals(m3u8_url)) {
                m3u8_url = resolveUrl(m3u8_url, last_url);
                System.out.println("嵌套的m3u8_url:" + m3u8_url);
                m3u8_data = HttpUtils.fetchText(m3u8_url, httpHeaders);
                if (!m3u8_data.contains("#EXTM3U")) {
                    return m3u8_data;
                }
                // 内层的地址同样解析为绝对地址（相对于内层 m3u8）。
                StringBuilder nested_code_builder = new StringBuilder();
                for (String line : m3u8_data.trim().split("\n")) {
                    if (!line.trim().isEmpty()) {
                        nested_code_builder.append(line.startsWith("#") ? replaceUriInTag(line, m3u8_url) : resolveUrl(m3u8_url, line)).append("\n");
                    }
                }
                m3u8_data = nested_code_builder.toString();
            }

            // Remove empty lines from m3u8_data
            StringBuilder nonEmptyLinesBuilder = new StringBuilder();
            // segments is split from this text, so positions recorded later refer to lines of this
            // cleaned playlist.
            for (String line : m3u8_data.trim().split("\n")) {
                if (!line.isEmpty()) {
                    nonEmptyLinesBuilder.append(line).append("\n");
                }
            }
            String nonEmptyData = nonEmptyLinesBuilder.toString();

            //#region 获取 首条视频 地址 长度
            String firstVideoUrl = "";
            String[] segments = nonEmptyData.split("\n");
            for (String segment : segments) {
                if (!segment.startsWith("#") ) {
                    firstVideoUrl = segment;
                    break;
                }
            }
            int segmentLength = firstVideoUrl.length();
            System.out.println("首条视频 地址：" + firstVideoUrl);
            System.out.println("首条视频 长度：" + segmentLength);
            //#endregion

            //#region 启发式广告切片检测逻辑
            // 1. 从 m3u8 数据中提取所有切片 URL。
            ArrayList<String> segmentUrls = new ArrayList<String>();
            // Every non-tag line counts as a segment, in playlist order.
            for (String segment : segments) {
                if (!segment.startsWith("#")) {
                    segmentUrls.add(segment);
                }
            }
            // 2. 按切片 URL 与其他切片首个非零的公共前缀长度对其进行分组。
            HashMap<Integer, List<String>> prefixGroups = new HashMap<Integer, List<String>>();
            // A URL's key is its prefix length with the first other URL that shares at least one
            // leading character, not the longest such match; URLs that share none get key 0.
            // Example: "x/s1.ts", "x/s2.ts" and "y/ad.ts" get keys 3, 3 and 0.
            for (int i = 0; i < segmentUrls.size(); i++) {
                String url = segmentUrls.get(i);
                int maxLength = 0;
                for (int j = 0; j < segmentUrls.size(); j++) {
                    if (i != j) {
                        int prefixLength = commonPrefixLength(url, segmentUrls.get(j));
                        if (prefixLength > 0) {
                            maxLength = prefixLength;
                            break;
                        }
                    }
                }

                List<String> group = prefixGroups.containsKey(maxLength)
                        ? prefixGroups.get(maxLength)
                        : new ArrayList<String>();
                group.add(url);
                prefixGroups.put(maxLength, group);
            }

            // 3. 找到最长的组，假设它不是广告。
            List<String> largestGroup = new ArrayList<>();
            int maxGroupSize = 0;
            // Strictly greater keeps the first largest group met in HashMap iteration order, so
            // ties depend on key hashing rather than playlist order.
            for (Map.Entry<Integer, List<String>> entry : prefixGroups.entrySet()) {
                if (entry.getValue().size() > maxGroupSize) {
                    largestGroup = entry.getValue();
                    maxGroupSize = entry.getValue().size();
                }
            }

            // 没有切片时按原内容播放。
            if (largestGroup.isEmpty()) {
                // Happens only when the playlist has no segment lines, since any segment makes a
                // group of at least one.
                return m3u8_data;
            }
            // 4. 从最大的非广告分组中标识第一个和最后一个段 URL。
            String[] notAdUrl = largestGroup.toArray(new String[0]);
            // Members were added in playlist order, so these are the group's earliest and latest
            // segments.
            String firstNotAdUrl = notAdUrl[0];
            String lastNotAdUrl = notAdUrl[notAdUrl.length - 1];
            System.out.println("not AD 视频地址：" + notAdUrl[0]);
            System.out.println("not AD-2 视频地址：" + notAdUrl[notAdUrl.length - 1]);
            // m3u8 文件中的总段数。
            int urlCount = 0;
            for (String segment : segments) {
                if (!segment.startsWith("#")) {
                    urlCount++;
                }
            }
            System.out.println("切片总条数 ： " + urlCount);

            // 查找第一个和最后一个非广告段之间最大的公共前缀长度。
            int maxCommonPrefixLength = commonPrefixLength(firstNotAdUrl, lastNotAdUrl);
            System.out.println("最大相同字符数: " + maxCommonPrefixLength);

            // 5. 从末尾查找与首个非广告段具有相同最大公共前缀的切片（最多检查 10 条之后停止）。
            String matchingUrl = null;
            int count = 0;
            for (int i = segments.length - 1; i >= 0; i--) {
                String url = segments[i];
                if (!url.startsWith("#")) {
                    int prefixLength = commonPrefixLength(firstNotAdUrl, url);
                    count++;
                    if (prefixLength == maxCommonPrefixLength || count > 10) {
                        matchingUrl = url;
                        break;
                    }
                }
            }

            // 6. 输出最后一个非广告切片的 URL。
            if (matchingUrl != null) {
                System.out.println("最后一条非广告切片: " + matchingUrl);
            } else {
                System.out.println("No matching address found.");
            }
            //#endregion

            //#region 处理 m3u8 地址，排除广告相关的 m3u8 段
            // newLines: 存储处理后的 m3u8 行。
            // skippedInfTimes: 存储跳过的 #EXTINF 行。
            // skippedLines: 存储被跳过的行及其行号。
            ArrayList<String> newLines = new ArrayList<>();
            LinkedHashMap<String, String> skippedLines = new LinkedHashMap<String, String>();
            ArrayList<String> skippedInfTimes = new ArrayList<String>();
            //尝试最多3次的前缀调整
            for (int tryCount = 0; tryCount < 3; tryCount++) {
                // All three collections are cleared on each pass, so each retry rebuilds them with
                // the lowered threshold.
                newLines.clear();
                skippedLines.clear();
                skippedInfTimes.clear();
                // 遍历原始 m3u8 文件中的每一行。
                for (int i = 0; i < segments.length; i++) {
                    String line = segments[i];
                    if (!line.startsWith("#")) {
                        // 如果该行与第一个非广告段没有足够的公共前缀，则
                        // 将其标记为跳过，并把前一行（通常是 #EXTINF）移入跳过记录。
                        if (commonPrefixLength(firstNotAdUrl, line) < maxCommonPrefixLength) {
                            // Keys are 1-based positions in segments, such as "7行"; the inversion
                            // below reads only the values.
                            skippedLines.put((i + 1) + "行", line);
                            // Guards against a skipped line that has nothing before it in
                            // newLines.
                            if (!newLines.isEmpty()) {
                                String lastLine = newLines.get(newLines.size() - 1);
                                skippedInfTimes.add(lastLine);
                                newLines.remove(newLines.size() - 1);
                            }
                        } else {
                            // 如果该行不被跳过，则将其相对路径解析为绝对 URL。
                            String absoluteUrl = resolveUrl(m3u8_url, line);
                            newLines.add(absoluteUrl);
                        }
                    } else {
                        // 将 '#' 标签行的任何资源 URI 解析为绝对 URL，然后添加它们。
                        String processedLine = replaceUriInTag(line, m3u8_url);
                        newLines.add(processedLine);
                    }
                }

                // Fewer than 50 skipped segments end the retries; otherwise the threshold drops by
                // one, for at most three passes. Example: threshold 40 skipping 60 segments
                // retries at 39, then 38.
                if (skippedLines.size() < 50) {
                    break;
                }
                // 跳过的切片过多则缩小公共前缀长度后重试
                maxCommonPrefixLength--;
            }
            // Only #EXTINF lines contribute, so each side's total is the playing time of its
            // segments in whole seconds.
            int skippedInfTotal = totalDurationFromExtinf(skippedInfTimes);
            int newLinesInfTotal = totalDurationFromExtinf(newLines);

            // Without EXT-X-ENDLIST, which HLS uses to mark a complete playlist, the resolved
            // playlist is returned unfiltered.
            if (!m3u8_data.contains("EXT-X-ENDLIST")) {
                return m3u8_data;
            }
            //跳过的切片超过 50 条时按原内容播放
            if(skippedLines.size() > 50){
                // A final count of exactly 50 is not over this limit, so that playlist is still
                // filtered.
                ToastUtil.show("欧:该视频可能没广告，播放原内容");
                return m3u8_data;
            }

            // 跳过的时长多于保留的时长时反转：保留之前被跳过的切片，跳过其余切片
            if (skippedInfTotal > newLinesInfTotal ) {
                // The copy keeps the previous pass's skipped URLs before the lists are cleared.
                // Segments whose exact text is among them are now kept, and all others are
                // skipped. Example: 30 s kept against 120 s skipped flips the choice, so the 120 s
                // run plays.
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(skippedLines);
                newLines.clear();
                skippedInfTimes.clear();
                skippedLines.clear();
                for (int i = 0; i < segments.length; i++) {
                    String line = segments[i];
                    if (!line.startsWith("#")) {
                        if (!hashMap.containsValue(line)) {
                            skippedLines.put((i + 1) + "行", line);
                            if (!newLines.isEmpty()) {
                                String lastLine = newLines.get(newLines.size() - 1);
                                skippedInfTimes.add(lastLine);
                                newLines.remove(newLines.size() - 1);
                            }
                        } else {
                            String absoluteUrl = resolveUrl(m3u8_url, line);
                            newLines.add(absoluteUrl);
                        }
                    } else {
                        String processedLine = replaceUriInTag(line, m3u8_url);
                        newLines.add(processedLine);
                    }
                }
                // Only the skipped total is recomputed, because only it feeds the toast.
                skippedInfTotal = totalDurationFromExtinf(skippedInfTimes);
            }
            System.out.println("处理的 m3u8 地址: " + m3u8_url);
            System.out.println("移除的 # 记录：\n" + skippedInfTimes);

            // The toast reports skipped seconds and segment count, and only when something was
            // dropped.
            if (!skippedLines.isEmpty()) {
                ToastUtil.show(String.format("欧:跳过 %s秒 广告(%s条)", skippedInfTotal, skippedLines.size()));
            }
            //#endregion
            String[] newLinesArray = newLines.toArray(new String[0]);
            // Lines are joined with \n, without a trailing newline.
            String newM3u8Code = new StringBuilder(TextUtils.join("\n", newLinesArray)).toString();
            return newM3u8Code;
        }
    }

    // 将相对 URL 解析为绝对 URL
    public static String resolveUrl(String baseUrl, String relativeUrl) {
        // Null inputs become "". Any parse failure is printed and yields the relative URL as given.
        try {
            // 避免 URI 构造函数的 NullPointerException：
            if (baseUrl == null) baseUrl = "";
            if (relativeUrl == null) relativeUrl = "";

            // 修剪也以避免无效的解析异常。
            URI base = new URI(baseUrl.trim());
            // Trimming means surrounding spaces, or a trailing \r from CRLF playlists, don't make
            // the URI parser reject the value.
            String rel = relativeUrl.trim();
            URI relative = new URI(rel);
            // 如果它是一个完整的URL，则直接返回。
            if (rel.startsWith("http://") || rel.startsWith("https://")) {
                // Absolute http(s) values are returned as written, ignoring the base.
                return relative.toString();
            } else if (rel.startsWith("://")) {
                // 继承基础 URL 的 Scheme
                return new URI(base.getScheme() + rel).toString();
            } else if (rel.startsWith("//")) {
                // 继承基础 URL 的 Scheme
                return new URI(base.getScheme() + ":" + rel).toString();
            }
            // 其他情况按 URI 规则相对解析
            return base.resolve(rel).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relativeUrl;
    }

    // 将标签行中的 URI="..." 值解析为绝对 URL（如有必要）
    public static String replaceUriInTag(String line, String baseUrl) {
        // Only the first URI="..." attribute is rewritten; the lazy group ends at the first
        // closing quote, and lines without one are returned as is. Example: base "/v/index.m3u8"
        // turns URI="key.bin" into URI="/v/key.bin".
        Pattern pattern = Pattern.compile("URI=\"(.*?)\"");
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            String uri = matcher.group(1);
            String resolved = resolveUrl(baseUrl, uri);
            // quoteReplacement keeps $ and \ in the address as they are.
            return matcher.replaceFirst(Matcher.quoteReplacement("URI=\"" + resolved + "\""));
        }
        return line;
    }
}
