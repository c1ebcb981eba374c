// Stand-in for the API client's generic data (ProGuard-renamed): the @ac fields of a class, and keys set
// that no field holds.
package com.a.b.a.f;

import com.a.b.a.d.k;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class x implements Cloneable {
  private HashMap<String, Object> unknownKeys = new HashMap<>();

  public x c() {
    return (x) copyData();
  }

  public x c(String name, Object value) {
    setData(name, value);
    return this;
  }

  @Override
  public Object clone() {
    return copyData();
  }

  public final Object copyData() {
    try {
      x copy = (x) super.clone();
      copy.unknownKeys = new HashMap<>(unknownKeys);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  private Map<String, Field> keyedFields() {
    Map<String, Field> fields = new LinkedHashMap<>();
    for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        ac key = field.getAnnotation(ac.class);
        if (key != null) {
          field.setAccessible(true);
          fields.put(key.a().isEmpty() ? field.getName() : key.a(), field);
        }
      }
    }
    return fields;
  }

  /** Sets the field under the key, converting to its type, or else keeps the key. */
  public final void setData(String name, Object value) {
    Field field = keyedFields().get(name);
    if (field == null) {
      unknownKeys.put(name, value);
      return;
    }
    if (value != null && field.getType() == Long.class)
      value = Long.valueOf(value.toString());
    else if (value != null && field.getType() == String.class)
      value = value.toString();
    try {
      field.set(this, value);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** The keys and values set, nulls left out, @k numbers as strings. */
  public final Map<String, Object> getData() {
    Map<String, Object> data = new LinkedHashMap<>();
    try {
      for (Map.Entry<String, Field> entry : keyedFields().entrySet()) {
        Object value = entry.getValue().get(this);
        if (value != null)
          data.put(entry.getKey(), entry.getValue().isAnnotationPresent(k.class) ? value.toString() : value);
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    for (Map.Entry<String, Object> entry : unknownKeys.entrySet())
      if (entry.getValue() != null)
        data.put(entry.getKey(), entry.getValue());
    return data;
  }
}
