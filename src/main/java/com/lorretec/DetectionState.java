/*
 * State with exactly three constants: DETECTING, FOUND_IT and NOT_ME.
 */
package com.lorretec;

public enum DetectionState {
    DETECTING,
    FOUND_IT,
    NOT_ME
}
