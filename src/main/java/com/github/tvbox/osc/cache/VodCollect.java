/*
 * Room row of the vodCollect table for one collected title; Room assigns the int id itself when a
 * row is inserted with id 0.
 */
package com.github.tvbox.osc.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A title the user collected. */
@Entity(tableName = "vodCollect")
public class VodCollect {
    @PrimaryKey(autoGenerate = true)
    private int id;
    public String vodId;
    public long updateTime;
    public String sourceKey;
    public String name;
    public String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
