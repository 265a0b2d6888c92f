/*
 * Tests a map view over an object's @Key fields, where each get and put reads or writes the field
 * itself and a field holding null counts as absent. The first test covers lookup, put, explicit
 * key names and the case-folding mode. The second covers changes made through entries, the
 * entry-set iterator and clearing the entry set, all of which show up in the object.
 */
package com.google.api.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Iterator;
import java.util.Map;

public class FieldMapTest {

    /**
     * Views is given an explicit key, so its map key differs from the field name, and the
     * case-folding map exposes it as "views".
     */
    public static class Item {
        @Key
        public String title;
        @Key("Views")
        public Integer views;
        @Key
        public String note;
    }

    @Test
    public void mapWritesThroughToTheObjectAndSkipsNullFields() {
        Item item = new Item();
        item.title = "a";
        // The false argument keeps keys as declared; only title is non-null here, so the size is
        // 1.
        FieldMap map = new FieldMap(item, false);

        assertEquals("a", map.get("title"));
        assertFalse("a null field is absent", map.containsKey("note"));
        assertEquals(1, map.size());

        // put hands back the previous field value, "a", after writing "b" into item.title.
        assertEquals("a", map.put("title", "b"));
        assertEquals("b", item.title);
        map.put("Views", 3);
        assertEquals(Integer.valueOf(3), item.views);
        assertEquals(2, map.entrySet().size());
        // A key that is not a String finds nothing and yields null rather than throwing.
        assertNull(map.get(1));

        // Ignoring case, keys are lower case.
        assertEquals(Integer.valueOf(3), new FieldMap(item, true).get("views"));
    }

    @Test
    public void entriesAndIteratorWriteThrough() {
        Item item = new Item();
        item.title = "a";
        item.note = "n";
        FieldMap map = new FieldMap(item, false);

        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        assertTrue(it.hasNext());
        // hasNext must be idempotent: a second call may not skip the next entry.
        assertTrue("hasNext twice skips nothing", it.hasNext());
        Map.Entry<String, Object> first = it.next();
        // The test does not fix entry order, so the new value depends on which key came first;
        // either way the matching field changes.
        first.setValue(first.getKey().equals("title") ? "t" : "m");
        assertTrue(item.title.equals("t") || item.note.equals("m"));

        Map.Entry<String, Object> second = it.next();
        // Removing through the iterator drops the last-returned entry, leaving only one present
        // field.
        it.remove();
        assertFalse(it.hasNext());
        assertFalse(map.containsKey(second.getKey()));
        assertEquals(1, map.size());

        // Clearing the entry set empties the map and leaves the object's fields null.
        map.entrySet().clear();
        assertTrue(map.isEmpty());
        assertNull(item.title);
    }
}
