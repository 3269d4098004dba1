/*
 * Picks the folder to show for the current drive and starts loading its listing if needed. On the
 * first call it creates a root folder from the drive config's "initPath", or an empty path if that
 * key is absent. If the folder has no children yet, a WebdavLoadThread fetches them; otherwise the
 * cached children are re-sorted and a refresh is posted. It returns the folder's accessing path
 * followed by its name.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.google.gson.JsonObject;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

public final class DriveFolderLoader extends AbstractDriveViewModel {
    public OkHttpSardine client;

    @Override
    public final String loadFolder( DriveTaskHandler drive) {
        JsonObject configJson = currentDrive.getConfig();
        String initPath;
        if (currentFolder == null) {
            if (configJson.has("initPath")) {
                initPath = configJson.get("initPath").getAsString();
            } else {
                initPath = "";
            }
            DriveFolderFile driveFolderFile = new DriveFolderFile(null,initPath,false,null,null);
            this.currentFolder = driveFolderFile;
        }
        // This same string is handed to the load thread and returned, so the caller sees the path
        // that is being loaded.
        String pathStr = currentFolder.getAccessingPathStr()+currentFolder.name;
        // A null children list means this folder has never been fetched; an empty list counts as
        // already loaded.
        if (currentFolder.getChildren() == null) {
            new WebdavLoadThread(this, drive, configJson, pathStr).start();
        } else {
            sortData(currentFolder.getChildren());
            drive.postRefresh(true);
        }
        return pathStr;
    }
}
