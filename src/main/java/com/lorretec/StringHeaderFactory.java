/*
 * A value object that wraps one string. Two instances are equal exactly when their strings are
 * equal, and the hash code is the string's own. toString renders it as
 * StringHeaderFactory{value='...'}, and a null value makes equals and hashCode throw
 * NullPointerException.
 */
package com.lorretec;

public final class StringHeaderFactory {
  public final String value;

  public StringHeaderFactory(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof StringHeaderFactory) {
      return this.value.equals(((StringHeaderFactory) other).value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("StringHeaderFactory{value='").append(this.value).append("'}").toString();
  }
}
