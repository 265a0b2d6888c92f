package com.bumptech.glide.load;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class f implements Key {
    private final SimpleArrayMap<e<?>, Object> b = new CachedHashCodeArrayMap<>();

    private static <T> void a(e<T> option, Object obj, MessageDigest messageDigest) {
        option.a((T) obj, messageDigest);
    }

    /**
     * Entries from the other options overwrite entries here that have equal keys.
     */
    public void a(f options) {
        this.b.putAll(options.b);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof f) {
            return this.b.equals(((f) obj).b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.b + "}";
    }

    public <T> f a(e<T> option, T t) {
        this.b.put(option, t);
        return this;
    }

    /**
     * Uses the default only when no entry exists, so a stored null comes back as null.
     */
    public <T> T a(e<T> option) {
        return this.b.containsKey(option) ? (T) this.b.get(option) : option.a();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds every stored option to the digest, in map index order.
        for (int i = 0; i < this.b.size(); i++) {
            a(this.b.keyAt(i), this.b.valueAt(i), messageDigest);
        }
    }
}
