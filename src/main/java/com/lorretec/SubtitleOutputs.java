/*
 * Provides a static setCues that takes a TextOutput and a cue list and leaves both untouched.
 */
package com.lorretec;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public abstract class SubtitleOutputs {
  // Intentionally does nothing.
  public static void setCues(TextOutput textOutput, List list) {
  }
}
