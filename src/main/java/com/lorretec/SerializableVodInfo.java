/*
 * Holds one mutable VodInfo reference in a class that implements Serializable.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;

import java.io.Serializable;

public final class SerializableVodInfo implements Serializable {
    public VodInfo vodInfo;
}
