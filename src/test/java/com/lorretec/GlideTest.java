/*
 * Checks the app's own Glide parts. Most tests build a part directly and call it, without Glide
 * being initialised: cache key digests, downsampling scale, header reading, picking a fetcher for
 * content Uris, and stream decoding. Only the last test goes through Glide.get, loading a whole
 * image through the app's registry. It tears Glide down afterwards so the singleton does not
 * outlive that test.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.SampleSizeRounding;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {

    @Test
    public void safeKeyIsStableForEqualKeysAndDiffersOtherwise() {
        // digestCached and digest must agree with each other and with Glide's SafeKeyGenerator, so
        // the app's keys name the same disk cache entries Glide would; 64 characters is a SHA-256
        // digest in hex.
        DigestHelper helper = new DigestHelper();
        String a = helper.digestCached(new ObjectKey("poster-a"));
        assertEquals(64, a.length());
        assertEquals(a, helper.digestCached(new ObjectKey("poster-a")));
        assertEquals(a, new DigestHelper().digest(new ObjectKey("poster-a")));
        assertEquals(new SafeKeyGenerator().getSafeKey(new ObjectKey("poster-a")), a);
        assertNotEquals(a, helper.digestCached(new ObjectKey("poster-b")));
    }

    @Test
    public void downsampleScaleForSizes() {
        // center outside: the larger ratio covers both sides
        assertEquals(0.4f, new SampleStrategy(3).getScaleFactor(1000, 500, 200, 200), 1e-6);
        // center inside: fits, and never upscales
        assertEquals(0.2f, new SampleStrategy(2).getScaleFactor(1000, 500, 200, 200), 1e-6);
        assertEquals(1f, new SampleStrategy(2).getScaleFactor(100, 100, 200, 200), 1e-6);
        assertEquals(SampleSizeRounding.QUALITY, new SampleStrategy(2).getSampleSizeRounding(100, 100, 200, 200));
        // fit center scales exactly on this API level
        assertEquals(0.3f, new SampleStrategy(4).getScaleFactor(1000, 800, 300, 300), 1e-6);
        assertEquals(SampleSizeRounding.QUALITY, new SampleStrategy(4).getSampleSizeRounding(1000, 800, 300, 300));
    }

    @Test
    public void headerReaderReadsPngAndJpegHeaders() throws IOException {
        // readInt reads two bytes with the first as the high byte, so 0x89 then 'P' give 0x8950.
        // skip and read report how many bytes were actually consumed, so after 6 bytes an 8-byte
        // read gets only the 2 that are left.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        InputStreamDataReader pngReader = new InputStreamDataReader(new ByteArrayInputStream(png));
        assertEquals(0x8950, pngReader.readInt());
        assertEquals(0x4E47, pngReader.readInt());
        assertEquals(2, pngReader.skip(2));
        byte[] rest = new byte[8];
        assertEquals(2, pngReader.read(rest, 8));
        assertEquals(0x1a, rest[0]);

        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0x00, 0x10};
        InputStreamDataReader jpegReader = new InputStreamDataReader(new ByteArrayInputStream(jpeg));
        // readShort returns a single unsigned byte (0xFF, not -1). skip(10) can only skip the 2
        // bytes that are left, and a read at the end throws EndOfStreamException instead of
        // returning a value.
        assertEquals(0xFFD8, jpegReader.readInt());
        assertEquals(0xFF, jpegReader.readShort());
        assertEquals(0xE0, jpegReader.readShort());
        assertEquals(2, jpegReader.skip(10));
        try {
            jpegReader.readShort();
            fail("read past the end");
        } catch (EndOfStreamException expected) {
        }
    }

    @Test
    public void uriLoaderPicksFetcherForContentUri() {
        Context context = RuntimeEnvironment.getApplication();
        Uri image = Uri.parse("content://media/external/images/media/7");
        Uri video = Uri.parse("content://media/external/video/media/8");
        Uri other = Uri.parse("content://com.example.files/poster.jpg");
        Options options = new Options();

        // The int argument sets the loader's mode. Mode 0 accepts the media store image Uri but
        // not another provider's, and loads it through StreamFetcher with the Uri itself as the
        // source key.
        UriModelLoader files = new UriModelLoader(context, 0);
        assertTrue(files.handles(image));
        assertFalse(files.handles(other));
        LoadData data = files.buildLoadData(image, 100, 100, options);
        assertEquals(new ObjectKey(image), data.sourceKey);
        assertTrue(data.fetcher instanceof StreamFetcher);

        // Mode 1 handles image Uris but not video ones, and builds a ThumbFetcher for them.
        UriModelLoader imageThumbs = new UriModelLoader(context, 1);
        assertTrue(imageThumbs.handles(image));
        assertFalse(imageThumbs.handles(video));
        assertTrue(imageThumbs.buildLoadData(image, 512, 384, options).fetcher instanceof ThumbFetcher);
        // Thumbnails are only built up to 512x384; at one pixel wider, buildLoadData returns null.
        assertNull(imageThumbs.buildLoadData(image, 513, 384, options));

        UriModelLoader videoThumbs = new UriModelLoader(context, 2);
        assertTrue(videoThumbs.handles(video));
        assertTrue(videoThumbs.buildLoadData(video, 200, 200, options).fetcher instanceof ThumbFetcher);
        // Asking for a particular video frame through TARGET_FRAME also makes the thumbnail loader
        // return null.
        Options frame = new Options().set(VideoDecoder.TARGET_FRAME, 5000L);
        assertNull(videoThumbs.buildLoadData(video, 200, 200, frame));

        ContentResolver resolver = context.getContentResolver();
        // ResolverFactory's int chooses the fetcher type for the same Uri: 2 builds a
        // StreamLocalUriFetcher and 0 an AssetFileDescriptorLocalUriFetcher.
        assertTrue(new ResolverFactory(resolver, 2).build(other) instanceof StreamLocalUriFetcher);
        assertTrue(new ResolverFactory(resolver, 0).build(other) instanceof AssetFileDescriptorLocalUriFetcher);
    }

    @Test
    public void streamDecoderDownsamplesAndFailsOnReadErrors() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 400x200 PNG so the decoder has valid bytes to read.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool arrays = new LruArrayPool();
        // BitmapPoolAdapter keeps no bitmaps for reuse, and the same array pool is handed to both
        // the downsampler and MultiDecoder.
        Downsampler downsampler = new Downsampler(parsers, metrics, new BitmapPoolAdapter(), arrays);
        MultiDecoder streams = new MultiDecoder(downsampler, arrays, 2);

        RecyclableResource bitmap = streams.decode(new ByteArrayInputStream(png.toByteArray()), 100, 100, new Options());
        assertEquals(Bitmap.class, bitmap.getValueType());
        // the default strategy (center outside) covers the 100x100 request: 400x200 becomes 200x100
        assertEquals(200, ((Bitmap) bitmap.get()).getWidth());
        assertEquals(100, ((Bitmap) bitmap.get()).getHeight());

        // Wrapping the stream decoder together with Resources gives a decoder that returns a
        // BitmapDrawable for the same bytes.
        RecyclableResource drawable = new MultiDecoder(context.getResources(), streams)
                .decode(new ByteArrayInputStream(png.toByteArray()), 100, 100, new Options());
        assertTrue(drawable.get() instanceof BitmapDrawable);

        // a read error part-way through fails the load
        InputStream broken = new FilterInputStream(new ByteArrayInputStream(png.toByteArray())) {
            // Lets 120 bytes through and then throws on every read. Each read is capped at what is
            // left, so the failure comes exactly at the limit.
            int left = 120;
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (left <= 0) throw new IOException("connection reset");
                int n = super.read(b, off, Math.min(len, left));
                left -= Math.max(n, 0);
                return n;
            }
        };
        try {
            // The IOException must reach the caller rather than a partial bitmap being returned.
            streams.decode(broken, 100, 100, new Options());
            fail("decoded a broken stream");
        } catch (IOException expected) {
        }
    }
    @Test
    public void imageLoadsThroughTheAppsOwnRegistry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // Glide.get builds the singleton with the app's configuration, so the registry checked
            // here is the app's.
            Glide glide = Glide.get(context);
            // the app's registry puts its OkHttp loader before every URL
            assertTrue(glide.getRegistry().getModelLoaders(new GlideUrl("http://localhost/p.png")).get(0) instanceof OkHttpLoaderFactory);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            // A data URI keeps the load off the network, with the 40x20 PNG inlined as base64.
            String poster = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
            FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(poster).submit();
            // a FutureTarget must be waited on off the main thread
            Bitmap bitmap = Executors.newSingleThreadExecutor().submit(() -> target.get(10, TimeUnit.SECONDS)).get();
            assertEquals(40, bitmap.getWidth());
            assertEquals(20, bitmap.getHeight());
        } finally {
            // Done in finally so that even a failed assert resets the Glide singleton for the
            // tests that follow.
            Glide.tearDown();
        }
    }
}
