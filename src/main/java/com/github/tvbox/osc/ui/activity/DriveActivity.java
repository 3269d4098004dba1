/*
 * Browses saved drives and their folders and hands a chosen file to the player. While viewModel is
 * null the list shows the drives from the database; opening one creates a view model for its type,
 * and load asks it for the current folder, passing driveHandler so the model reports back, after
 * which refreshList shows the folder's children. Every local listing starts with a ".." entry
 * whose parentFolder is itself, which open treats as going up; goUp and Back step to the parent
 * folder or back to the drive list. A file's URL is resolved and wrapped by playIntent into a
 * one-episode VodInfo for PlayActivity.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.StorageDrive;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorretec.AbstractDriveViewModel;
import com.lorretec.AlistDriveViewModel;
import com.lorretec.AppDatabase;
import com.lorretec.DriveFolderLoader;
import com.lorretec.DriveListAdapter;
import com.lorretec.DriveSettingsDialog;
import com.lorretec.DriveTaskHandler;
import com.lorretec.DriveType;
import com.lorretec.LocalFolderChooserResult;
import com.lorretec.PlayUrlCallback;
import com.lorretec.RefreshEvent;
import com.lorretec.ToastUtil;
import com.obsez.android.lib.filechooser.ChooserDialog;

import okhttp3.Credentials;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drives screen: the saved drives (folders); a drive opens to its folder (local, WebDAV or
 * AList), a folder to its entries, ".." goes up, and a file plays in PlayActivity. Adds a local
 * folder (file chooser) or a server (settings dialog); refresh event 16 reloads the drives.
 */
public class DriveActivity extends BaseActivity {
    /** How the folder list is shown (list or grid). */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The entries of the drive list; the adapter gets a copy, so later changes to this list don't
     * change what is shown.
     */
    public final List<DriveFolderFile> folders = new ArrayList<>();
    /** How many times the current folder's list was refreshed. */
    public int refreshCount;
    public TextView pathView;
    public RecyclerView listView;
    public DriveListAdapter adapter;
    /** The drive being browsed; null while the drive list is shown. */
    public AbstractDriveViewModel viewModel;
    /** Tells this screen a folder's loading ended (DriveTaskHandler's postRefresh/showError). */
    public final DriveTaskHandler driveHandler = new DriveTaskHandler(this, 21);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        pathView = findViewById(R.id.tvPath);
        listView = findViewById(R.id.mDriveList);
        adapter = new DriveListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> open((DriveFolderFile) adapter.getItem(position)));
        findViewById(R.id.btnAddLocal).setOnClickListener(v -> {
            // withFilter(true, false) offers folders only, starting at external storage; the
            // chosen folder goes to LocalFolderChooserResult.
            new ChooserDialog(this).withFilter(true, false).withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .withChosenListener(new LocalFolderChooserResult(this)).build().show();
        });
        findViewById(R.id.btnAddWebdav).setOnClickListener(v -> addServer(DriveType.WEBDAV));
        findViewById(R.id.btnAddAlist).setOnClickListener(v -> addServer(DriveType.ALISTWEB));
        EventBus.getDefault().register(this);
        loadDrives();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event.type == 16) loadDrives();
    }

    private void addServer(DriveType type) {
        StorageDrive drive = new StorageDrive();
        // The dialog gets an unsaved drive carrying only its type, stored as the enum's ordinal,
        // so the order of DriveType's constants matters.
        drive.type = type.ordinal();
        new DriveSettingsDialog(drive).show(getSupportFragmentManager(), "");
    }

    /** Shows the saved drives. */
    public void loadDrives() {
        // Clearing viewModel puts open back into drive mode, so the next click opens a drive.
        viewModel = null;
        folders.clear();
        for (StorageDrive drive : AppDatabase.getInstance().getStorageDriveDao().getAll()) {
            folders.add(new DriveFolderFile(drive));
        }
        pathView.setText(R.string.drive_title);
        adapter.setNewData(new ArrayList<>(folders));
    }

    /** A click on an entry: a drive or folder opens, ".." goes up, a file plays. */
    public void open(DriveFolderFile file) {
        // No view model means the list shows drives, so the clicked entry is a drive.
        if (viewModel == null) {
            DriveType type = file.getDriveType();
            // LOCAL gets the local model, WEBDAV gets DriveFolderLoader, and any other type,
            // ALISTWEB included, gets the AList model.
            viewModel = type == DriveType.LOCAL ? new LocalDriveViewModel() : type == DriveType.WEBDAV ? new DriveFolderLoader() : new AlistDriveViewModel();
            viewModel.currentDrive = file.getDriveData();
            load();
        } else if (file.parentFolder == file) {
            goUp();
        } else if (!file.isFile) {
            viewModel.currentFolder = file;
            load();
        } else {
            // AList files are resolved by a handler built on the AList model; other drives use
            // driveHandler.
            DriveTaskHandler resolver = viewModel instanceof AlistDriveViewModel ? new DriveTaskHandler((AlistDriveViewModel) viewModel) : driveHandler;
            resolver.resolveFileUrl(file, new PlayUrlCallback() {
                @Override
                public void onUrlResolved(String url) {
                    // Only a DriveFolderLoader (WebDAV) drive passes its config, so only WebDAV
                    // files can get the login header.
                    startActivity(playIntent(DriveActivity.this, file.name, url, viewModel instanceof DriveFolderLoader ? viewModel.currentDrive.getConfig() : null));
                }

                @Override
                public void onFailed(String message) {
                    ToastUtil.show(message);
                }
            });
        }
    }

    private void goUp() {
        // At the drive's root folder the parent is null, so going up returns to the drive list.
        DriveFolderFile parent = viewModel.currentFolder.parentFolder;
        if (parent == null) {
            loadDrives();
        } else {
            viewModel.currentFolder = parent;
            load();
        }
    }

    private void load() {
        // Marks a load in progress; refreshList calls hideLoading once the children arrive.
        loading = true;
        // loadFolder returns the path text to show at once; the listing itself is reported back
        // through driveHandler.
        pathView.setText(viewModel.loadFolder(driveHandler));
    }

    /** The current folder's children are ready (fromCache: the kept ones): end loading and show them. */
    public void refreshList(boolean fromCache) {
        hideLoading();
        refreshCount++;
        // With no view model or no children yet, the list keeps what it already showed.
        if (viewModel != null && viewModel.currentFolder.getChildren() != null) {
            adapter.setNewData(new ArrayList<>(viewModel.currentFolder.getChildren()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks up folder by folder, and only leaves the screen from the drive list.
        if (viewModel != null) {
            goUp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens a file (its name and play URL) in the player: one episode, played from the start. A
     * WebDAV drive's login (its config, else null) goes with the file's request: the address takes
     * the drive route (tvbox-drive://), which plays it with the headers of playerCfg.
     */
    public static Intent playIntent(Context context, String name, String url, JsonObject webdavConfig) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.name = name;
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = name;
        series.url = url;
        // Only a config with a username gets a header; a missing password counts as "".
        // Credentials.basic gives "Basic " plus the Base64 of "username:password".
        if (webdavConfig != null && webdavConfig.has("username")) {
            series.url = "tvbox-drive://" + url;
            JsonObject header = new JsonObject();
            header.addProperty("name", "Authorization");
            header.addProperty("value", Credentials.basic(webdavConfig.get("username").getAsString(), webdavConfig.has("password") ? webdavConfig.get("password").getAsString() : ""));
            JsonObject playerCfg = new JsonObject();
            playerCfg.add("headers", new JsonArray());
            playerCfg.getAsJsonArray("headers").add(header);
            vodInfo.playerCfg = playerCfg.toString();
        }
        // One flag, "drive", holding a single episode at index 0.
        vodInfo.playFlag = "drive";
        // Wrapped in an ArrayList so the episode list can be changed later, which the singleton
        // list would not allow.
        vodInfo.seriesMap.put(vodInfo.playFlag, new ArrayList<>(Collections.singletonList(series)));
        vodInfo.playIndex = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("VodInfo", vodInfo);
        bundle.putString("sourceKey", "drive");
        // The file's address is played as it is, with no loader.
        bundle.putBoolean("direct", true);
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtras(bundle);
        // A context that isn't an Activity has no task to start the screen in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** A local folder drive (its name is the folder's path): entries read from the file system. */
    public static final class LocalDriveViewModel extends AbstractDriveViewModel {
        @Override
        public String loadFolder(DriveTaskHandler drive) {
            if (currentFolder == null) {
                // The first load makes a root folder named after the drive, whose name holds the
                // folder's path.
                currentFolder = new DriveFolderFile(null, currentDrive.name, false, null, null);
            }
            String pathStr = currentFolder.getAccessingPathStr() + currentFolder.name;
            File[] files = new File(pathStr).listFiles();
            // listFiles returns null for a folder that can't be read or doesn't exist; the error
            // is reported and no children are set.
            if (files == null) {
                drive.showError("当前目录无法读取");
                return pathStr;
            }
            List<DriveFolderFile> list = new ArrayList<>();
            for (File f : files) {
                String name = f.getName();
                // The extension is the text after the last dot: "movie.mkv" gives "mkv", and
                // "README" gives the whole name, since lastIndexOf returns -1 and substring(0)
                // keeps everything. Folders get null.
                DriveFolderFile item = new DriveFolderFile(currentFolder, name, f.isFile(), f.isFile() ? name.substring(name.lastIndexOf('.') + 1) : null, f.lastModified());
                if (f.isFile()) item.fileUrl = Uri.fromFile(f).toString();
                list.add(item);
            }
            // Sorted before the ".." entry is added, so that entry always stays first.
            sortData(list);
            DriveFolderFile parentItem = new DriveFolderFile(null, null, false, null, null);
            // Pointing parentFolder at itself is the mark open uses for going up.
            parentItem.parentFolder = parentItem;
            list.add(0, parentItem);
            currentFolder.setChildren(list);
            // The fresh listing (fromCache false) is reported through the handler, which leads to
            // refreshList.
            drive.postRefresh(false);
            return pathStr;
        }
    }
}
