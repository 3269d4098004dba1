/*
 * Serialized form of an immutable map. On rebuild it supplies an ImmutableMapBuilder created with
 * the int that makeBuilder receives.
 */
package com.lorretec;

public final class SerializedImmutableMap extends ImmutableMapSerializedForm {
	private static final long serialVersionUID = 0L;
    public SerializedImmutableMap(final ImmutableMapBase spec) {
        super(spec);
    }
    @Override
   	public ImmutableMapBuilder makeBuilder(final int i) {
      return new ImmutableMapBuilder(i);
    }
}
