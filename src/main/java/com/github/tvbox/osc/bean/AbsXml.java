/*
 * Holds one source response: the page of titles in movie.
 */
package com.github.tvbox.osc.bean;

import java.io.Serializable;

/** A source's answer to a list or search call. */
public class AbsXml implements Serializable {
    public Movie movie;
}
