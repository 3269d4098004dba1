/*
 * Declares an abstract subtype of BaseComponent that adds no members of its own.
 */
package com.lorretec;

public abstract class AbstractComponent extends BaseComponent {

}
