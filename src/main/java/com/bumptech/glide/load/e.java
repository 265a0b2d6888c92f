package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * Options are equal and hash by their key string alone. The default value and the updater are not
 * compared.
 */
public final class e<T> {
    /**
     * This updater writes nothing, so options created without an updater never change the disk
     * cache key.
     */
    private static final b<Object> e = new b<Object>() {
        @Override
        public void a(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };

    private final b<T> b;
    /**
     * Encoded lazily. Racing threads may each encode, but they only repeat the same work.
     */
    private volatile byte[] d;
    private final String c_3;

    private final T a;

    public interface b<T> {
        void a(byte[] bArr, T t, MessageDigest messageDigest);
    }

    private e(String str, T t, b<T> cacheKeyUpdater) {
        Preconditions.checkNotNull(str);
        this.c_3 = str;
        this.a = t;
        Preconditions.checkNotNull(cacheKeyUpdater);
        this.b = cacheKeyUpdater;
    }

    public static <T> e<T> a(String str) {
        return new e<>(str, null, b());
    }

    /**
     * The cast holds because the no-op updater never reads its value.
     */
    private static <T> b<T> b() {
        return (b<T>) e;
    }

    private byte[] c() {
        if (this.d == null) {
            this.d = this.c_3.getBytes(Key.CHARSET);
        }
        return this.d;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof e) {
            return this.c_3.equals(((e) obj).c_3);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.c_3.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.c_3 + "'}";
    }

    public static <T> e<T> a(String str, T t) {
        return new e<>(str, t, b());
    }

    public static <T> e<T> a(String str, T t, b<T> cacheKeyUpdater) {
        return new e<>(str, t, cacheKeyUpdater);
    }

    public T a() {
        return this.a;
    }

    public void a(T t, MessageDigest messageDigest) {
        this.b.a(c(), t, messageDigest);
    }
}
