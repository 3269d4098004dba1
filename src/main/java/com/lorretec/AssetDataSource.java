/*
 * Serves random-access reads of an asset's byte range to the IJK player. It uses one file channel,
 * opened on the first read and closed together with the descriptor.
 */
package com.lorretec;

import android.content.res.AssetFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** The bytes of an asset file descriptor (an android.resource URI opened for IJK), read at any position. */
public final class AssetDataSource implements IMediaDataSource {
    public final AssetFileDescriptor descriptor;
    private FileChannel channel;

    public AssetDataSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        long length = getSize();
        // Reads at or past the end return -1, meaning end of stream. An unknown (negative) length
        // skips this check.
        if (length >= 0 && position >= length) {
            return -1;
        }
        if (channel == null) {
            channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
        }
        // The read is clamped to the bytes left. For example, length 100, position 90 and size 32
        // read 10 bytes.
        int count = length >= 0 ? (int) Math.min(size, length - position) : size;
        // Positions are relative to the asset, so the descriptor's start offset inside the
        // underlying file is added. A positional read leaves the channel's own position unchanged.
        return channel.read(ByteBuffer.wrap(buffer, offset, count), descriptor.getStartOffset() + position);
    }

    @Override
    public long getSize() {
        return descriptor.getLength();
    }

    @Override
    public void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
        descriptor.close();
    }
}
