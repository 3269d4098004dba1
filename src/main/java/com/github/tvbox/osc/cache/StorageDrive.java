package com.github.tvbox.osc.cache;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A drive the user added: its name, type and settings as JSON. */
@Entity(tableName = "storageDriver")
public class StorageDrive {
    @PrimaryKey(autoGenerate = true)
    private int id;
    public String name;
    public int type;
    public String configJson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The drive's settings (configJson) as a JSON object. */
    public com.google.gson.JsonObject getConfig() {
        // Parsed again on every call; a configJson that is not a JSON object makes this throw.
        return com.google.gson.JsonParser.parseString(configJson).getAsJsonObject();
    }
}
