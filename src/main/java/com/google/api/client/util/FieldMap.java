package com.google.api.client.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Provides access to attributes as name/value map entries for a data POJO. This map is backed by
 * this data POJO instance, so changes to one are reflected in the other.
 */
final class b
  extends AbstractMap<String, Object>
{
  final Object b;
  final ClassInfo c;

  /**
   * A map view backed by the object's fields, so writes go straight into the object. Fields
   * holding null count as absent.
   */
  b(Object object, boolean ignoreCase)
  {
    this.b = object;
    this.c = ClassInfo.of(object.getClass(), ignoreCase);
  }

  @Override
  public Object put(String key, Object value)
  {
    FieldInfo fieldInfo = this.c.getFieldInfo(key);
    Preconditions.checkNotNull(fieldInfo, "no field of key " + key);
    Object oldValue = fieldInfo.getValue(this.b);
    fieldInfo.setValue(this.b, Preconditions.checkNotNull(value));
    return oldValue;
  }

  @Override
  public boolean containsKey(Object key)
  {
    return get(key) != null;
  }

  @Override
  public Object get(Object key)
  {
    if (!(key instanceof String))
      return null;
    FieldInfo fieldInfo = this.c.getFieldInfo((String) key);
    if (fieldInfo == null)
      return null;
    return fieldInfo.getValue(this.b);
  }

  @Override
  public c entrySet()
  {
    return new c();
  }

  /**
   * An entry keeps a snapshot of the value. setValue writes through to the object and refreshes
   * the snapshot.
   */
  final class a
    implements Map.Entry<String, Object>
  {
    private final FieldInfo c;
    private Object b;

    a(FieldInfo field, Object value)
    {
      this.c = field;
      this.b = Preconditions.checkNotNull(value);
    }

    @Override
    public boolean equals(Object other)
    {
      if (this == other)
        return true;
      if (!(other instanceof Map.Entry))
        return false;
      Map.Entry entry = (Map.Entry) other;
      return getKey().equals(entry.getKey()) && getValue().equals(entry.getValue());
    }

    @Override
    public String getKey()
    {
      String name = this.c.getName();
      // Locale.US keeps lowercasing independent of the device locale, so it matches how ClassInfo
      // looks up keys when case is ignored.
      return b.this.c.getIgnoreCase() ? name.toLowerCase(Locale.US) : name;
    }

    @Override
    public Object getValue()
    {
      return this.b;
    }

    @Override
    public int hashCode()
    {
      // This follows the Map.Entry contract, which is key hash XOR value hash. The value is never
      // null.
      return getKey().hashCode() ^ getValue().hashCode();
    }

    @Override
    public Object setValue(Object value)
    {
      Object oldValue = this.b;
      this.b = Preconditions.checkNotNull(value);
      this.c.setValue(b.this.b, value);
      return oldValue;
    }
  }

  /**
   * Index b starts at -1. Flag f marks a finished look-ahead with the pending value in d, so
   * repeated hasNext calls do not skip fields.
   */
  final class b_2
    implements Iterator<Map.Entry<String, Object>>
  {
    private FieldInfo c;
    private Object d;
    private boolean e;
    private boolean f;
    private FieldInfo g;
    private int b = -1;

    @Override
    public boolean hasNext()
    {
      // advance to the next field that holds a non-null value
      if (!this.f)
      {
        this.f = true;
        this.d = null;
        while (this.d == null && ++this.b < b.this.c.names.size())
        {
          ClassInfo classInfo = b.this.c;
          this.c = classInfo.getFieldInfo(classInfo.names.get(this.b));
          this.d = this.c.getValue(b.this.b);
        }
      }
      return this.d != null;
    }

    @Override
    public Map.Entry<String, Object> next()
    {
      if (!hasNext())
        throw new NoSuchElementException();
      // The returned field is remembered in g so that remove can clear it. Resetting e allows one
      // remove per next.
      this.g = this.c;
      Object value = this.d;
      this.c = null;
      this.d = null;
      this.f = false;
      this.e = false;
      return new a(this.g, value);
    }

    @Override
    public void remove()
    {
      Preconditions.checkState(this.g != null && !this.e);
      this.e = true;
      // Writing null is the removal, because null fields are skipped by the iterator and by size.
      this.g.setValue(b.this.b, null);
    }
  }

  final class c extends AbstractSet<Map.Entry<String, Object>>
  {
    @Override
    public void clear()
    {
      for (String name : b.this.c.names)
        b.this.c.getFieldInfo(name).setValue(b.this.b, null);
    }

    @Override
    public boolean isEmpty()
    {
      for (String name : b.this.c.names)
        if (b.this.c.getFieldInfo(name).getValue(b.this.b) != null)
          return false;
      return true;
    }

    @Override
    public b_2 iterator()
    {
      return new b_2();
    }

    @Override
    public int size()
    {
      int count = 0;
      for (String name : b.this.c.names)
        if (b.this.c.getFieldInfo(name).getValue(b.this.b) != null)
          count++;
      return count;
    }
  }
}
