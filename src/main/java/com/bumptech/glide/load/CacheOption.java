/*
 * Names one typed option by a string key, carrying a default value and an updater that folds the
 * option's value into a MessageDigest. The memory factories give an updater that does nothing, so
 * their values leave a digest unchanged, while disk takes an updater from the caller. Equality and
 * hash use only the key, so two options with the same key match in a map whatever their defaults
 * or updaters.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class CacheOption<T> {
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };

    private final CacheKeyUpdater<T> cacheKeyUpdater;
    private volatile byte[] keyBytes;
    private final String key;

    private final T defaultValue;

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    private CacheOption(String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        Preconditions.checkNotNull(key);
        this.key = key;
        this.defaultValue = defaultValue;
        Preconditions.checkNotNull(cacheKeyUpdater);
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    public static <T> CacheOption<T> memory(String key) {
        return new CacheOption<>(key, null, emptyUpdater());
    }

    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    /**
     * Encodes the key on first use and keeps the bytes; two threads calling at once may each
     * encode, but the volatile field makes the stored array visible to other threads.
     */
    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheOption) {
            return this.key.equals(((CacheOption) obj).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }

    public static <T> CacheOption<T> memory(String key, T defaultValue) {
        return new CacheOption<>(key, defaultValue, emptyUpdater());
    }

    public static <T> CacheOption<T> disk(String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        return new CacheOption<>(key, defaultValue, cacheKeyUpdater);
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Hands the encoded key, the value and the digest to the updater, so a memory option adds
     * nothing to the digest.
     */
    public void update(T value, MessageDigest messageDigest) {
        this.cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
    }
}
