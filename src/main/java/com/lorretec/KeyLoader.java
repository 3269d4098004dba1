/*
 * Keeps string and byte-array values by key in a HashMap that mirrors one file. load parses and
 * checks that file, and every put or remove updates the map and then rewrites the whole file
 * through flush, under the same lock. Callers first pass awaitLoad, which blocks on keys until
 * loaded is true, and only then synchronize on the store. keyBuffer holds the exact bytes last
 * read or written, and dataLength holds their length.
 */
package com.lorretec;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * A key-value store kept in one file. It loads in the background when made (KeyLoaderRunnable mode
 * 0); reads wait until the load has begun and then for the store's lock, which the load holds.
 * Each change is written to the file before the call returns.
 * File: a 12-byte header (data length, CRC32 of the data), then per entry its key, type and value.
 */
public final class KeyLoader {
    public static final int BUFFER_SIZE = 4096;
    public static final byte[] EMPTY_BYTES = new byte[0];
    static final int HEADER = 12;
    private static final byte TYPE_BYTES = 0;
    private static final byte TYPE_STRING = 1;

    public final File file;
    public final HashMap<String, Object> keys = new HashMap<>();
    /**
     * Read without a lock on awaitLoad's fast path, which is why it is volatile.
     */
    public volatile boolean loaded;
    /** 0 while the file is usable; 1 once it could not be written. */
    public int state;
    public KeyBuffer keyBuffer;
    /**
     * The length field from the file's header, which counts the header itself. An empty store has
     * the value HEADER.
     */
    public int dataLength;
    /** Changes not yet in the file. */
    public int pendingFlags;

    public KeyLoader(String dir, String name) {
        this.file = new File(dir, name + ".kv");
        new Thread(new KeyLoaderRunnable(this, 0), "KeyLoader").start();
    }

    /**
     * False after a missing or bad file until refresh runs. flush writes through keyBuffer, so it
     * needs the buffer to be set.
     */
    public boolean isReady() {
        return keyBuffer != null;
    }

    /** Reads the file into keys; a missing, short or corrupt file leaves the store empty. */
    public synchronized void load() {
        // Starts from nothing, so a missing or failed file leaves an empty map and no buffer.
        keys.clear();
        keyBuffer = null;
        dataLength = 0;
        if (!file.exists()) {
            return;
        }
        try {
            byte[] all = Files.readAllBytes(file.toPath());
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(all));
            // The header holds a 4-byte length and an 8-byte CRC, HEADER bytes in all, and the CRC
            // covers the bytes after them. A length under 12 or past the end of the file makes
            // update throw, and the catch below treats that as a failed load.
            int length = in.readInt();
            long checksum = in.readLong();
            CRC32 crc = new CRC32();
            crc.update(all, HEADER, length - HEADER);
            if (length != all.length || crc.getValue() != checksum) {
                log("data corrupted, file len:" + all.length + ", data len:" + length);
                return;
            }
            // Entries run to the end of the file. Each one is a writeUTF key (2-byte length, then
            // the text), a type byte, a 4-byte value length and the value. Any type other than
            // TYPE_STRING loads as bytes.
            while (in.available() > 0) {
                String key = in.readUTF();
                byte type = in.readByte();
                byte[] value = new byte[in.readInt()];
                in.readFully(value);
                keys.put(key, type == TYPE_STRING ? new String(value, "UTF-8") : value);
            }
            // Keeps the bytes just read, with room for at least BUFFER_SIZE bytes.
            keyBuffer = new KeyBuffer(Math.max(BUFFER_SIZE, all.length));
            keyBuffer.write(all, 0, all.length);
            dataLength = length;
        } catch (IOException | RuntimeException e) {
            // An entry that is cut short throws EOFException partway through the loop. Clearing
            // the map drops the entries already read, and keyBuffer stays null.
            keys.clear();
            log("load failed: " + e);
        }
    }

    /** Loads the file again, dropping what is held in memory. */
    public void refresh() {
        synchronized (this) {
            load();
            // After a missing or bad file, gives the store an empty buffer and the 12-byte length
            // that a file with no entries has, so flush can write again.
            if (keyBuffer == null) {
                keyBuffer = new KeyBuffer(BUFFER_SIZE);
            }
            if (dataLength == 0) {
                dataLength = HEADER;
            }
        }
    }

    public byte[] getBytes(String key, byte[] defValue) {
        awaitLoad();
        synchronized (this) {
            Object value = keys.get(key);
            // A string stored under the key also gives defValue back, just as a missing key does.
            return value instanceof byte[] ? (byte[]) value : defValue;
        }
    }

    public boolean containsCipherKey() {
        awaitLoad();
        synchronized (this) {
            return keys.containsKey("cipher_key");
        }
    }

    public void putBytes(String key, byte[] value) {
        // A null value is stored as empty, not removed. Only remove deletes a key.
        change(key, value == null ? EMPTY_BYTES : value);
    }

    public void putString(String key, String value) {
        change(key, value == null ? "" : value);
    }

    public void remove(String key) {
        change(key, null);
    }

    /** Drops every entry; the next flush leaves an empty file. */
    public void resetData() {
        awaitLoad();
        synchronized (this) {
            keys.clear();
            // Counts the change but does not write it, so the file keeps the old entries until
            // flush runs.
            pendingFlags++;
        }
    }

    /** Writes every entry to the file. */
    public synchronized void flush() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            // Entries are written in HashMap order, so their order in the file can change between
            // flushes. load does not depend on that order.
            for (Map.Entry<String, Object> entry : keys.entrySet()) {
                Object value = entry.getValue();
                byte[] bytes = value instanceof String ? ((String) value).getBytes("UTF-8") : (byte[]) value;
                // writeUTF throws UTFDataFormatException for a key longer than 65535 encoded
                // bytes. The catch then marks the store as unwritable.
                out.writeUTF(entry.getKey());
                out.writeByte(value instanceof String ? TYPE_STRING : TYPE_BYTES);
                out.writeInt(bytes.length);
                out.write(bytes);
            }
            // For example, one entry with key "a" and string value "b" takes 3 key bytes, 1 type
            // byte, 4 length bytes and 1 value byte, 9 bytes in all. The header length is then 21,
            // which equals the file size that load checks against.
            byte[] data = body.toByteArray();
            CRC32 crc = new CRC32();
            crc.update(data);
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(whole);
            header.writeInt(HEADER + data.length);
            header.writeLong(crc.getValue());
            header.write(data);
            // Rebuilds the buffer from the new bytes before the file is written, so dataLength
            // matches what this flush writes.
            keyBuffer.reset();
            keyBuffer.write(whole.toByteArray(), 0, whole.size());
            dataLength = keyBuffer.length;
            // Creates the folder if it is missing. FileOutputStream empties the old file before
            // writing to it.
            file.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(keyBuffer.bytes, 0, keyBuffer.length);
            }
            // Cleared only after the write succeeds. On failure the count stays as it was and
            // state becomes 1.
            pendingFlags = 0;
        } catch (IOException e) {
            state = 1;
            log("flush failed: " + e);
        }
    }

    public void log(String message) {
        Log.i("KeyLoader", file.getName() + " " + message);
    }

    private void change(String key, Object value) {
        awaitLoad();
        synchronized (this) {
            if (value == null) {
                keys.remove(key);
            } else {
                keys.put(key, value);
            }
            // Each change rewrites the file while it still holds the lock, so no other change can
            // run between the update and the write.
            pendingFlags++;
            flush();
        }
    }

    private void awaitLoad() {
        if (loaded) {
            return;
        }
        synchronized (keys) {
            while (!loaded) {
                try {
                    // Waits on the monitor of keys, not of this, because the load holds this lock
                    // while it runs. Only a notify on keys wakes the wait.
                    keys.wait();
                } catch (InterruptedException e) {
                    // On interrupt, restores the thread's interrupt flag and returns early, so the
                    // caller goes on to wait for the store's lock instead.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
