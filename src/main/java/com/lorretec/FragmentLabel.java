package com.lorretec;

/** Something that describes the request-manager fragment it belongs to in its toString(). */
public interface FragmentLabel {
}
