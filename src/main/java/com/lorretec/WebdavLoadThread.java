/*
 * The work runs on this thread. A Sardine client is built once and kept in model.client, pathStr
 * becomes a folder URL under the configured base, and the folder is listed. Every entry except the
 * folder itself becomes a DriveFolderFile child of model.currentFolder. The children are sorted
 * through the model, a parent entry is put first, and the list replaces the folder's children
 * before the drive is told to refresh. Any exception, from a missing "url" to a failed listing,
 * ends in drive.showError.
 */
package com.lorretec;

import com.github.sardine.DavResource;
import com.github.tvbox.osc.bean.DriveFolderFile;
import com.google.gson.JsonObject;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one folder of a WebDAV drive (config "url", optional "username"/"password") in the
 * background: its children become the current folder's children (files with their play URL), led
 * by the parent entry, and the drive screen is told; a failure shows a message instead.
 */
public final class WebdavLoadThread extends Thread {
    public final DriveFolderLoader model;
    public final DriveTaskHandler drive;
    public final JsonObject config;
    public final String pathStr;

    public WebdavLoadThread(DriveFolderLoader model, DriveTaskHandler drive, JsonObject config, String pathStr) {
        this.model = model;
        this.drive = drive;
        this.config = config;
        this.pathStr = pathStr;
    }

    @Override
    public void run() {
        try {
            // The client is created only while model.client is null, so credentials set here stay
            // in use for every later load through that model.
            if (model.client == null) {
                model.client = new OkHttpSardine();
                if (config.has("username")) {
                    // A username without a password logs in with an empty password.
                    model.client.setCredentials(config.get("username").getAsString(), config.has("password") ? config.get("password").getAsString() : "");
                }
            }
            String base = config.get("url").getAsString();
            // The trailing slash makes resolve treat the base as a folder; without it, a base
            // ending in "/dav" would have "dav" replaced by the path.
            if (!base.endsWith("/")) base = base + "/";
            URI root = URI.create(base);
            // The multi-argument URI constructor percent-encodes characters such as spaces, and
            // the leading slash is dropped so the path resolves under the base rather than at the
            // host root. Example: base ".../dav/" and path "/Movies/A B" give
            // ".../dav/Movies/A%20B".
            String folderUrl = root.resolve(new URI(null, null, pathStr.startsWith("/") ? pathStr.substring(1) : pathStr, null).getRawPath()).toString();
            if (!folderUrl.endsWith("/")) folderUrl = folderUrl + "/";
            // folderPath is compared with each entry's path, with or without a trailing slash, to
            // skip the folder's own entry.
            String folderPath = URI.create(folderUrl).getPath();
            DriveFolderFile folder = model.currentFolder;
            List<DriveFolderFile> list = new ArrayList<>();
            for (DavResource res : model.client.list(folderUrl)) {
                // The listing holds the folder itself too.
                if (res.getPath().equals(folderPath) || (res.getPath() + "/").equals(folderPath)) continue;
                String name = res.getName();
                boolean isFile = !res.isDirectory();
                // The type is the text after the last dot; a name with no dot gives the whole
                // name, since lastIndexOf returns -1.
                String type = isFile ? name.substring(name.lastIndexOf('.') + 1) : null;
                // Epoch milliseconds, or null when the server gave no modification time.
                Long modified = res.getModified() == null ? null : res.getModified().getTime();
                DriveFolderFile file = new DriveFolderFile(folder, name, isFile, type, modified);
                // Only files get a fileUrl, resolved from the entry's href against the base root.
                if (isFile) file.fileUrl = root.resolve(res.getHref().getRawPath()).toString();
                list.add(file);
            }
            model.sortData(list);
            // The parent entry has no name and is its own parentFolder; it is added after sorting,
            // so it always stays first.
            DriveFolderFile parentItem = new DriveFolderFile(null, null, false, null, null);
            parentItem.parentFolder = parentItem;
            list.add(0, parentItem);
            folder.setChildren(list);
            // The children are replaced before the refresh is posted, so the refresh sees the new
            // list.
            drive.postRefresh(false);
        } catch (Exception e) {
            e.printStackTrace();
            drive.showError("当前网盘内容不支持|或清除缓存后重试");
        }
    }
}
