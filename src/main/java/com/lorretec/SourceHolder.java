package com.lorretec;

public final class SourceHolder {
	public final Incomplete source;

	/**
	 * Holds one Incomplete, set once.
	 */
	public SourceHolder(final Incomplete source) {
		this.source = source;
	}
}
