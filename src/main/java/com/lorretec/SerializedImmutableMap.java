package com.lorretec;

public final class SerializedImmutableMap extends ImmutableMapBase2 {
	private static final long serialVersionUID = 0L;
    public SerializedImmutableMap(final ImmutableMapBase3 spec) {
        super(spec);
    }
    @Override
   	public ImmutableMapBuilder makeBuilder(final int i) {
      return new ImmutableMapBuilder(i);
    }
}
