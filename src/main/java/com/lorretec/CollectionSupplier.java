/*
 * Supplies a fresh, empty collection or collection builder on each get call, with the kind given
 * to the constructor choosing which one.
 */
package com.lorretec;

import com.google.common.collect.LinkedHashMultiset;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class CollectionSupplier implements Supplier<Object> {
	public final int kind;
	
	public CollectionSupplier(final int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object get() {
		// Kind 0 yields a LinkedHashMap and 1 a LinkedHashMultiset. Any value outside 0 to 7,
		// negatives included, falls through to the default builder.
		switch (kind) {
			case 0: return new LinkedHashMap<>();
			case 1: return LinkedHashMultiset.create();
			case 2: return new ImmutableMapBuilder();
			case 3: return ImmutableListFactory.builder();
			case 4: return ImmutableSortedSetFactory.builder();
			case 5: return ImmutableCollectionBase.builder();
			case 6: return ImmutableSortedMapFactory.builder();
			case 7: return new ImmutableBuilderWithCapacity(4);
			default: return ImmutableCollectionBuilder.builder();
		}
	}
}
