package com.lorretec;

public final class SourceHolder {
	public final DataSource source;

	/**
	 * Holds one DataSource, set once.
	 */
	public SourceHolder(final DataSource source) {
		this.source = source;
	}
}
