/*
 * Provides a lazily created, process-wide holder that owns one file-backed object cache.
 * getInstance and getCacheHelper each build their object once under a lock. The cache folder is
 * "objects" inside the application cache directory, which getCacheHelper reads from
 * MallApplication, so MallApplication.onCreate must have run first. CacheHelper turns each key
 * into a file: writeCache serializes the value with Java object streams, readCache deserializes
 * it, and put and getAsObject simply forward to them.
 */
package com.obledor.mall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds the app-wide object cache.
 */
public class SampleApplicationLike {

    private static SampleApplicationLike instance;
    private CacheHelper cacheHelper;

    public static synchronized SampleApplicationLike getInstance() {
        if (instance == null) {
            instance = new SampleApplicationLike();
        }
        return instance;
    }

    /**
     * Created on first use, in the "objects" folder of the app's cache dir.
     */
    public synchronized CacheHelper getCacheHelper() {
        if (cacheHelper == null) {
            cacheHelper = new CacheHelper(new File(MallApplication.getInstance().getCacheDir(), "objects"));
        }
        return cacheHelper;
    }

    /**
     * Keeps each Serializable object in its own file, named after its key. Clearing the cache dir
     * clears it too.
     */
    public static class CacheHelper {
        private final File dir;

        public CacheHelper(File dir) {
            this.dir = dir;
        }

        /**
         * Replaces what the key held. A failed write leaves no file, so the key then reads null.
         */
        public void writeCache(String key, Serializable value) {
            // mkdirs runs on every write, so a folder removed along with the cache dir is
            // recreated; its return value is ignored, and a folder that still cannot be made
            // surfaces as an IOException from the stream below.
            dir.mkdirs();
            File file = new File(dir, key);
            ObjectOutputStream out = null;
            boolean written = false;
            try {
                out = new ObjectOutputStream(new FileOutputStream(file));
                out.writeObject(value);
                out.flush();
                // Reached only when writeObject and flush both succeed; a value holding a field
                // that is not serializable throws NotSerializableException, an IOException, and
                // leaves written false.
                written = true;
            } catch (IOException e) {
            } finally {
                close(out);
                if (!written) {
                    file.delete();
                }
            }
        }

        /**
         * The object stored under key, or null when there is none or it cannot be read back.
         */
        public Object readCache(String key) {
            File file = new File(dir, key);
            if (!file.exists()) {
                return null;
            }
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(file));
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // A truncated file, a class that changed shape since the write, or a class that
                // cannot be found all end here as null; the file stays on disk and the next write
                // to the key overwrites it.
                return null;
            } finally {
                close(in);
            }
        }

        public void put(String key, Serializable value) {
            writeCache(key, value);
        }

        public Object getAsObject(String key) {
            return readCache(key);
        }

        private static void close(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
