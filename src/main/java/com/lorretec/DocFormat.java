/*
 * Names two document formats, html and xml, as enum constants.
 */
package com.lorretec;

public enum DocFormat {
   html,

   xml;

   private DocFormat() {
   }
}
