/*
 * Lists one folder of an AList server for the drive browser. A folder whose children are already
 * loaded is only re-sorted and refreshed. Otherwise its path and the drive's password are POSTed
 * as JSON to the server's api/fs/list, and the reply goes to
 * DriveTaskHandler.onFolderListResponse. The returned path is ready at once, before any reply
 * arrives.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import okhttp3.Response;

/** An AList drive: folders are listed through its api/fs/list. */
public final class AlistDriveViewModel extends AbstractDriveViewModel {

    @Override
    public String loadFolder(DriveTaskHandler drive) {
        JsonObject config = currentDrive.getConfig();
        if (currentFolder == null) {
            // With no folder open yet, the root is a folder named after the config's initPath, or
            // given the empty name when none is set.
            currentFolder = new DriveFolderFile(null, config.has("initPath") ? config.get("initPath").getAsString() : "", false, null, null);
        }
        String pathStr = currentFolder.getAccessingPathStr() + currentFolder.name;
        // Children that are already loaded are reused, so going back to a folder sends no request.
        if (currentFolder.getChildren() != null) {
            sortData(currentFolder.getChildren());
            drive.postRefresh(true);
            return pathStr;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("path", pathStr);
            params.put("password", config.has("password") ? config.get("password").getAsString() : "");
            // The url is joined as it stands, so a url ending in "/" gets "api/fs/list" right
            // after the slash. A missing url key fails here and ends in the catch below.
            JsonPostRequest request = (JsonPostRequest) new JsonPostRequest(config.get("url").getAsString() + "api/fs/list").tag("drive");
            request.upJson(params);
            // Kept in a local because inside the listener, this refers to the listener and not to
            // the model.
            AlistDriveViewModel model = this;
            request.execute(new LifecycleListener() {

                @Override
                public void onSuccess(CallResult result) {
                    DriveTaskHandler.onFolderListResponse(new DriveTaskHandler(model), result, drive);
                }

                @Override
                public void onError(CallResult result) {
                    drive.showError("当前网盘内容不支持|或清除缓存后重试");
                }

                @Override
                public void onEvent(CallResult result) {
                    // Events are handled the same way as a successful reply.
                    onSuccess(result);
                }

                @Override
                public void onStop() {
                }
            });
        } catch (Exception e) {
            drive.showError("当前网盘内容不支持|或清除缓存后重试");
        }
        return pathStr;
    }
}
