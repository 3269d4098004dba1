package com.lorretec;

/** How a request uses the response cache (keyed by its cacheKey, by default its URL). */
public enum CacheMode {
    /** Follows HTTP: sends the cached ETag/Last-Modified and uses the cache on a 304. */
    DEFAULT,
    /** Never reads nor writes the cache. */
    NO_CACHE,
    /** Requests; when the request fails, delivers the cache if there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** Delivers the cache if there is an unexpired one, else requests. */
    IF_NONE_CACHE_REQUEST,
    /** Delivers the cache first if there is one, then requests. */
    FIRST_CACHE_THEN_REQUEST
}
