/*
 * Entries are stored by position, so changing their order changes what saved indexes mean.
 */
package com.lorretec;

import java.util.Arrays;
import java.util.List;

/** The DNS-over-HTTPS choices by name; "doh_url" stores an index into PROVIDERS, 0 for none. */
public final class DohProviders {
    public static final List<String> PROVIDERS = Arrays.asList("关闭", "腾讯", "阿里", "360", "Google", "AdGuard", "Quad9");
}
