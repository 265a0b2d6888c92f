/*
 * Checks cache options: an option is identified by its key alone, a set of options answers an
 * option's default until a value is stored, sets can be merged and compared, and only disk options
 * feed a disk cache key.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CacheOptionsTest {

    @Test
    public void optionsAreEqualByKeyAlone() {
        // Same key with different defaults and different kinds still compares equal, so neither
        // the default nor the updater plays a part in equality.
        assertEquals(CacheOption.memory("size", 1), CacheOption.disk("size", 2, (key, value, digest) -> digest.update(key)));
        assertEquals(CacheOption.memory("size", 1).hashCode(), CacheOption.memory("size").hashCode());
        assertNotEquals(CacheOption.memory("size", 1), CacheOption.memory("width", 1));
    }

    @Test
    public void storedValuesDefaultsAndMerging() {
        CacheOption<Integer> size = CacheOption.memory("size", 5);
        CacheOptions options = new CacheOptions();
        assertEquals(Integer.valueOf(5), options.get(size));
        options.set(size, null);
        // Once a value is set, even null, the stored value is returned instead of the default 5.
        assertNull("a stored null is not the default", options.get(size));

        CacheOptions other = new CacheOptions().set(size, 7);
        options.putAll(other);
        assertEquals(Integer.valueOf(7), options.get(size));
        // After putAll the two sets hold the same value for the same key, so they must be equal
        // and have equal hashes.
        assertEquals(other, options);
        assertEquals(other.hashCode(), options.hashCode());
    }

    @Test
    public void diskCacheKeyIsFedEveryOption() throws Exception {
        CacheOption.CacheKeyUpdater<String> updater = (key, value, digest) -> {
            digest.update(key);
            digest.update(value.getBytes(StandardCharsets.UTF_8));
        };
        CacheOptions options = new CacheOptions().set(CacheOption.disk("a", "x", updater), "1").set(CacheOption.disk("b", "y", updater), "2")
                .set(CacheOption.memory("silent", "z"), "3");
        // The updater writes the key bytes and then the value bytes, and the memory option adds
        // nothing, so the digest must match one taken over "a1b2".
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("a1b2".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected.digest(), digest.digest());
    }
}
