package com.lorretec;

/** Turns a response into the result a callback gets (ResponseParser's string or file converter). */
public interface Converter {
}
