/*
 * Checked exception for cache lookups, built by two factories whose messages name the cache key.
 * One covers a 304 response with no usable cache, the other a missing or expired entry.
 */
package com.lorretec;

public final class CacheException extends Exception {
	private static final long serialVersionUID = 845628123701073013L;

	public CacheException(final String message) {
		super(message);
	}
	
	public static CacheException NON_AND_304(final String cacheKey) {
		return new CacheException("the http response code is 304, but the cache with cacheKey = " + cacheKey + " is null or expired!");
	}
	
	public static CacheException NON_OR_EXPIRE(final String cacheKey) {
		return new CacheException("cacheKey = " + cacheKey + " ,can't find cache by cacheKey, or cache has expired!");
	}
}
