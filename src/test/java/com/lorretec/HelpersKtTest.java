/*
 * Checks static helpers under Robolectric: formatting of durations and byte counts, turning links
 * into local proxy addresses, placement of native library files, and AES text decryption. The link
 * test also reads the playLastUrlP2P that ActivityHelper keeps for the last task. The library test
 * sets the application on CollectionHelper before calling getSoFile, because the files are
 * resolved against that application's directories.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.p2p.P2PClass;

import java.io.File;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersKtTest {

    @Test
    public void durationAndByteSizeAreFormatted() {
        // The locale is forced so that the expected strings do not depend on the machine's default
        // locale. The finally block restores it so that other tests keep their own default.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // Durations are given in milliseconds and truncated to whole seconds, so 999 gives
            // 00:00 and 65000 gives 01:05. Up to 3599999 only minutes and seconds are shown. From
            // one hour on, an hours field is added, so 3723000 gives 1:02:03.
            assertEquals("00:00", CollectionUtils.formatDuration(999));
            assertEquals("01:05", CollectionUtils.formatDuration(65_000));
            assertEquals("59:59", CollectionUtils.formatDuration(3_599_999));
            assertEquals("1:02:03", CollectionUtils.formatDuration(3_723_000));
            // Sizes step by 1024 and keep one decimal. 1536 / 1024 gives 1.5KB, 5 x 512 MiB gives
            // 2.5GB, and a value below 1024 stays in B. A negative size throws instead of being
            // formatted.
            assertEquals("512.0B", CollectionUtils.formatByteSize(512));
            assertEquals("1.0KB", CollectionUtils.formatByteSize(1024));
            assertEquals("1.5KB", CollectionUtils.formatByteSize(1536));
            assertEquals("5.0MB", CollectionUtils.formatByteSize(5L * 1024 * 1024));
            assertEquals("2.5GB", CollectionUtils.formatByteSize(5L * 512 * 1024 * 1024));
            assertThrows(IllegalArgumentException.class, () -> CollectionUtils.formatByteSize(-1));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void p2pLinksMapToTheLocalProxy() {
        ActivityHelper app = ActivityHelper.getInstance();
        // The proxy address is built from the P2P host and P2PClass.port, and every converted link
        // becomes a file name under it.
        String base = "http://" + app.getP2p().getHost() + ":" + P2PClass.port + "/";
        // xg:// becomes an ftp task; the "|name" tail is dropped; the file name is GBK-encoded.
        assertEquals(base + "movie.mkv", CollectionHelper.buildProxyUrl("xg://example.com/dir/movie.mkv|Movie"));
        // The recorded task URL takes the ftp scheme and drops the name tail, while the path is
        // kept as it was.
        assertEquals("ftp://example.com/dir/movie.mkv", app.playLastUrlP2P);
        // An encoded link is decoded first; the same task again keeps its URL.
        assertEquals(base + "movie.mkv", CollectionHelper.buildProxyUrl("xg%3A%2F%2Fexample.com%2Fdir%2Fmovie.mkv"));
        // A non-ASCII name is percent-encoded in the proxy URL, with its space becoming '+'. The
        // recorded task URL keeps the raw name.
        assertEquals(base + "%B5%E7%D3%B0+1.mp4", CollectionHelper.buildProxyUrl("xgplay://example.com/电影 1.mp4"));
        assertEquals("ftp://example.com/电影 1.mp4", app.playLastUrlP2P);
        // clearProxyUrl resets the recorded task to the empty string.
        CollectionHelper.clearProxyUrl();
        assertEquals("", app.playLastUrlP2P);
    }

    @Test
    public void soFilesLiveUnderFilesDirSo() {
        Application context = RuntimeEnvironment.getApplication();
        CollectionHelper.setApplication(context);
        File soDir = new File(context.getFilesDir(), "so");
        // A bare name is wrapped as lib<name>.so under files/so, and a URL is reduced to its last
        // path segment. "mitv" is placed in the cache directory instead. By the end, the so
        // directory exists.
        assertEquals(new File(soDir, "libfoo.so"), CollectionHelper.getSoFile("foo"));
        assertEquals(new File(soDir, "libbar.so"), CollectionHelper.getSoFile("https://example.com/so/libbar.so"));
        assertEquals(new File(context.getCacheDir(), "libmitv.so"), CollectionHelper.getSoFile("mitv"));
        assertEquals(true, soDir.isDirectory());
    }

    @Test
    public void aesTextDecryptsWithItsKeyAndIvAndFailsQuietlyOtherwise() throws Exception {
        String key = "0123456789abcdef";
        // The text is sealed with AES-CBC and PKCS5 padding under the key and a fixed IV.
        // decryptAesBase64 takes only the key, so the IV it uses must equal this one for the round
        // trip to succeed.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec("12645678ab345678".getBytes("UTF-8")));
        String sealed = Base64.getEncoder().encodeToString(cipher.doFinal("影视 config".getBytes("UTF-8")));
        // The decrypted bytes are read as UTF-8, so non-ASCII text survives.
        assertEquals("影视 config", CollectionUtils.decryptAesBase64(sealed, key));
        // a key of another length, another key or no text give ""
        assertEquals("", CollectionUtils.decryptAesBase64(sealed, "short"));
        // None of these failures throws; each comes back as the empty string.
        assertEquals("", CollectionUtils.decryptAesBase64(sealed, "fedcba9876543210"));
        assertEquals("", CollectionUtils.decryptAesBase64("", key));
    }
}
