/*
 * Holds option-to-value pairs and serves as a cache Key whose equality, hash and digest all follow
 * those pairs. get falls back to the option's default only when no pair is set, so a stored null
 * stays null. updateDiskCacheKey walks the pairs by index, letting each option's updater feed its
 * value into the digest.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class CacheOptions implements Key {
    private final SimpleArrayMap<CacheOption<?>, Object> values = new CachedHashCodeArrayMap<>();

    /**
     * The unchecked cast holds because set only stores a value of the option's own type.
     */
    private static <T> void updateDiskCacheKey(CacheOption<T> option, Object value, MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    public void putAll(CacheOptions options) {
        this.values.putAll(options.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheOptions) {
            return this.values.equals(((CacheOptions) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + "}";
    }

    public <T> CacheOptions set(CacheOption<T> option, T value) {
        this.values.put(option, value);
        return this;
    }

    public <T> T get(CacheOption<T> option) {
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateDiskCacheKey(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }
}
