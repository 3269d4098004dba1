/*
 * Marks which end of a connection a side plays: CLIENT or SERVER.
 */
package com.lorretec;

public enum ConnectionRole {
	CLIENT,
	SERVER,
}
