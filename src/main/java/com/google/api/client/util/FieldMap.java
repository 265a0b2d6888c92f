/*
 * Presents the fields of one object as a live String-to-Object map, finding each name through
 * ClassInfo and reading or writing it through FieldInfo. A field counts as an entry only while its
 * value is non-null, so lookups, size, isEmpty and the iterator skip null fields, and remove or
 * clear take a key out by writing null. Keys come only from the object's declared fields.
 */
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
final class FieldMap
  extends AbstractMap<String, Object>
{
  final Object object;
  final ClassInfo classInfo;

  FieldMap(Object object, boolean ignoreCase)
  {
    this.object = object;
    this.classInfo = ClassInfo.of(object.getClass(), ignoreCase);
  }

  @Override
  public Object put(String key, Object value)
  {
    // Unknown keys and null values both fail checkNotNull, so put can neither add names nor clear
    // a field; the old value is read first so it can be returned.
    FieldInfo fieldInfo = this.classInfo.getFieldInfo(key);
    Preconditions.checkNotNull(fieldInfo, "no field of key " + key);
    Object oldValue = fieldInfo.getValue(this.object);
    fieldInfo.setValue(this.object, Preconditions.checkNotNull(value));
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
    // Non-String keys and names with no field return null rather than throwing.
    if (!(key instanceof String))
      return null;
    FieldInfo fieldInfo = this.classInfo.getFieldInfo((String) key);
    if (fieldInfo == null)
      return null;
    return fieldInfo.getValue(this.object);
  }

  @Override
  public EntrySet entrySet()
  {
    return new EntrySet();
  }

  final class Entry
    implements Map.Entry<String, Object>
  {
    private final FieldInfo fieldInfo;
    /**
     * Snapshot taken when the iterator produced this entry; later writes to the field elsewhere do
     * not update it.
     */
    private Object fieldValue;

    Entry(FieldInfo field, Object value)
    {
      this.fieldInfo = field;
      this.fieldValue = Preconditions.checkNotNull(value);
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
      String name = this.fieldInfo.getName();
      // With ignoreCase the name is lowercased in the US locale, so userId yields key userid.
      return classInfo.getIgnoreCase() ? name.toLowerCase(Locale.US) : name;
    }

    @Override
    public Object getValue()
    {
      return this.fieldValue;
    }

    @Override
    public int hashCode()
    {
      // XOR of key and value hashes follows the Map.Entry contract, so equal pairs hash alike
      // across map types.
      return getKey().hashCode() ^ getValue().hashCode();
    }

    @Override
    public Object setValue(Object value)
    {
      Object oldValue = this.fieldValue;
      // The null check runs before the write, so a null value throws and leaves both snapshot and
      // field unchanged.
      this.fieldValue = Preconditions.checkNotNull(value);
      this.fieldInfo.setValue(object, value);
      return oldValue;
    }
  }

  /**
   * nextKeyIndex starts at -1. isComputed marks a finished look-ahead with the pending value in
   * nextFieldValue, so repeated hasNext calls do not skip fields.
   */
  final class EntryIterator
    implements Iterator<Map.Entry<String, Object>>
  {
    private FieldInfo nextFieldInfo;
    private Object nextFieldValue;
    private boolean isRemoved;
    private boolean isComputed;
    private FieldInfo currentFieldInfo;
    private int nextKeyIndex = -1;

    @Override
    public boolean hasNext()
    {
      // advance to the next field that holds a non-null value
      if (!this.isComputed)
      {
        this.isComputed = true;
        this.nextFieldValue = null;
        // Pre-increment moves from -1 to 0 on the first call; e.g. with names a, b, c where b is
        // null, the entries returned are a then c, then hasNext gives false.
        while (this.nextFieldValue == null && ++this.nextKeyIndex < classInfo.names.size())
        {
          this.nextFieldInfo = classInfo.getFieldInfo(classInfo.names.get(this.nextKeyIndex));
          this.nextFieldValue = this.nextFieldInfo.getValue(object);
        }
      }
      return this.nextFieldValue != null;
    }

    @Override
    public Map.Entry<String, Object> next()
    {
      if (!hasNext())
        throw new NoSuchElementException();
      // The returned field is remembered in currentFieldInfo so that remove can clear it.
      // Resetting isRemoved allows one remove per next.
      this.currentFieldInfo = this.nextFieldInfo;
      Object value = this.nextFieldValue;
      this.nextFieldInfo = null;
      this.nextFieldValue = null;
      this.isComputed = false;
      this.isRemoved = false;
      return new Entry(this.currentFieldInfo, value);
    }

    @Override
    public void remove()
    {
      // Fails before the first next or on a second remove for the same entry; writing null drops
      // the field from the map.
      Preconditions.checkState(this.currentFieldInfo != null && !this.isRemoved);
      this.isRemoved = true;
      this.currentFieldInfo.setValue(object, null);
    }
  }

  final class EntrySet extends AbstractSet<Map.Entry<String, Object>>
  {
    @Override
    public void clear()
    {
      // Nulls every field, including those already null, so isEmpty is true afterwards.
      for (String name : classInfo.names)
        classInfo.getFieldInfo(name).setValue(object, null);
    }

    @Override
    public boolean isEmpty()
    {
      for (String name : classInfo.names)
        if (classInfo.getFieldInfo(name).getValue(object) != null)
          return false;
      return true;
    }

    @Override
    public EntryIterator iterator()
    {
      return new EntryIterator();
    }

    @Override
    public int size()
    {
      // Scans all names on each call, so the cost grows with the field count.
      int count = 0;
      for (String name : classInfo.names)
        if (classInfo.getFieldInfo(name).getValue(object) != null)
          count++;
      return count;
    }
  }
}
