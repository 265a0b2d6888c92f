package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class OptionsTest {

    @Test
    public void optionsAreEqualByKeyAlone() {
        assertEquals(e.a("size", 1), e.a("size", 2, (key, value, digest) -> digest.update(key)));
        assertEquals(e.a("size", 1).hashCode(), e.a("size").hashCode());
        assertNotEquals(e.a("size", 1), e.a("width", 1));
    }

    @Test
    public void storedValuesDefaultsAndMerging() {
        e<Integer> size = e.a("size", 5);
        f options = new f();
        assertEquals(Integer.valueOf(5), options.a(size));
        options.a(size, null);
        assertNull("a stored null is not the default", options.a(size));

        f other = new f().a(size, 7);
        options.a(other);
        assertEquals(Integer.valueOf(7), options.a(size));
        assertEquals(other, options);
        assertEquals(other.hashCode(), options.hashCode());
    }

    @Test
    public void diskCacheKeyIsFedEveryOption() throws Exception {
        e.b<String> updater = (key, value, digest) -> {
            digest.update(key);
            digest.update(value.getBytes(StandardCharsets.UTF_8));
        };
        f options = new f().a(e.a("a", "x", updater), "1").a(e.a("b", "y", updater), "2")
                .a(e.a("silent", "z"), "3");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("a1b2".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected.digest(), digest.digest());
    }
}
