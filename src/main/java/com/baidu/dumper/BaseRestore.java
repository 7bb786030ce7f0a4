package com.baidu.dumper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Byte values by key, kept in memory and written to one file on flush. The file holds the entry
 * count, then each key with its length-prefixed bytes.
 */
public class BaseRestore {
    private final File mFile;
    /**
     * LinkedHashMap keeps keys in first-put order, which keys() and the file follow; replacing a
     * value keeps its place.
     */
    private final Map<String, byte[]> mEntries = new LinkedHashMap<String, byte[]>();
    /** The entries as they were at the last load or flush, which unflush goes back to. */
    private final Map<String, byte[]> mFlushed = new LinkedHashMap<String, byte[]>();

    /**
     * Reads the file when it exists. A file that can't be read as a store throws
     * IllegalArgumentException.
     */
    protected BaseRestore(String fileName) {
        mFile = new File(fileName);
        if (mFile.exists()) {
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(mFile));
                try {
                    // Layout example: one entry "a" holding {1, 2} is int 1, UTF "a" (2-byte
                    // length, then 1 byte), int 2, then bytes 1 and 2, which is 13 bytes.
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) {
                        String key = in.readUTF();
                        byte[] value = new byte[in.readInt()];
                        in.readFully(value);
                        mEntries.put(key, value);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // Any IOException, including a file that ends early, becomes
                // IllegalArgumentException, and no instance is made.
                throw new IllegalArgumentException("not a store: " + fileName, e);
            }
            // Reached only after a full read, so unflush returns to the file's contents; with no
            // file, both maps start empty.
            mFlushed.putAll(mEntries);
        }
    }

    public synchronized boolean put(String key, byte[] value) {
        // A null key or value is refused with false, and any existing entry stays as it was.
        if (key == null || value == null) {
            return false;
        }
        // Values are copied in and out, so stored arrays are never changed in place. This lets
        // mFlushed share them with mEntries.
        mEntries.put(key, value.clone());
        return true;
    }

    public synchronized byte[] get(String key) {
        byte[] value = mEntries.get(key);
        return value == null ? null : value.clone();
    }

    public synchronized String[] keys() {
        return mEntries.keySet().toArray(new String[0]);
    }

    public synchronized boolean remove(String key) {
        return mEntries.remove(key) != null;
    }

    public synchronized boolean isEmpty() {
        return mEntries.isEmpty();
    }

    public synchronized int size() {
        return mEntries.size();
    }

    public synchronized void clear() {
        mEntries.clear();
    }

    /**
     * Writes every entry to the file, replacing what it held.
     */
    public synchronized boolean flush() {
        try {
            // FileOutputStream truncates the file before writing. A failure partway returns false,
            // and mFlushed keeps the previous snapshot.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(mFile));
            try {
                out.writeInt(mEntries.size());
                for (Map.Entry<String, byte[]> entry : mEntries.entrySet()) {
                    out.writeUTF(entry.getKey());
                    out.writeInt(entry.getValue().length);
                    out.write(entry.getValue());
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
        // The snapshot moves only after the whole write succeeds.
        mFlushed.clear();
        mFlushed.putAll(mEntries);
        return true;
    }

    /**
     * Drops the changes made since the last flush.
     */
    public synchronized boolean unflush() {
        mEntries.clear();
        mEntries.putAll(mFlushed);
        return true;
    }
}
