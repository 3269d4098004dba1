/*
 * Serializes a map through Externalizable in a fixed format: a flag byte that must be 0, an int
 * entry count, then each key followed by its value. On reading, the entries are rebuilt through
 * HashMapBase. readResolve then returns the inner map, so deserialization yields the map itself,
 * not this wrapper.
 */
package com.lorretec;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class SerializableImmutableMap implements Externalizable {
 public static final SerializableImmutableMapCompanion Companion = new SerializableImmutableMapCompanion();
 private static final long serialVersionUID = 0;
 private Map<?, ?> map;

 /**
  * Externalizable requires a public no-argument constructor. readExternal then replaces this empty
  * map.
  */
 public SerializableImmutableMap() {
  this(MapsKt.emptyMap());
 }

 public SerializableImmutableMap(Map<?, ?> map) {
  ArgumentChecks.checkNotNull(map, "map");
  this.map = map;
 }

 private final Object readResolve() {
  return this.map;
 }

 @Override
 public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
  ArgumentChecks.checkNotNull(objectInput, "input");
  byte flags = objectInput.readByte();
  // Any nonzero flag byte is rejected, matching the 0 that writeExternal writes.
  if (flags != 0) {
   throw new InvalidObjectException("Unsupported flags value: " + flags);
  }
  int size = objectInput.readInt();
  // A negative count is rejected before it is used to size the builder.
  if (size < 0) {
   throw new InvalidObjectException("Illegal size value: " + size + '.');
  }
  HashMapBase builder = new HashMapBase(size);
  for (int i = 0; i < size; i++) {
   // The key is read before its value, the same order in which writeExternal writes them.
   Object key = objectInput.readObject();
   builder.put(key, objectInput.readObject());
  }
  this.map = builder.build();
 }

 @Override
 public void writeExternal(ObjectOutput objectOutput) throws IOException {
  ArgumentChecks.checkNotNull(objectOutput, "output");
  objectOutput.writeByte(0);
  objectOutput.writeInt(this.map.size());
  for (Map.Entry<?, ?> entry : this.map.entrySet()) {
   objectOutput.writeObject(entry.getKey());
   objectOutput.writeObject(entry.getValue());
  }
 }
}
