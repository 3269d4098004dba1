/*
 * One class plays many unrelated roles, picked by the int mode field, and keeps its collaborator
 * in the untyped target field. Each constructor sets mode and target, and each interface method
 * casts target to the type its role needs: AlistDriveViewModel, DriveActivity, FloatVodController,
 * ArrayPool, Resources, SparseArray, LivePlayActivity or a permission host. An instance therefore
 * works only through the methods that match how it was built; calling any other method fails with
 * a ClassCastException. Static helpers send Alist "api/fs/get" requests, build Glide modules by
 * reflection and decode base64 image data URLs.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.util.pool.FactoryPools;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.undcover.freedom.pyramid.PythonLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.function.IntPredicate;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriveTaskHandler implements FactoryPools.Factory<Object>, Encoder<Object>, MessageHandler, ItemClickListener, ResourceTranscoder, FragmentLabel, PermissionCallback, PermissionInterceptor, WallpaperSource, IntPredicate, KeyedRegistry, FieldAccessor, ResourceHolder, ByteArrayLoader.Converter<Object>, DataUrlLoader.DataDecoder<Object> {
    /**
     * Role selector read by toString, convert, getDataClass and the permission callbacks; the
     * values seen here are 3, 4, 5, 6, 8, 9, 10, 13, 17, 20, 23, 25 and 29.
     */
    public int mode;
    /**
     * Collaborator for the current role; its real type depends on mode and is recovered by casts
     * at each use.
     */
    public Object target;

    public DriveTaskHandler() {
        // Mode 6 holds a DelegateHolder that wraps this instance.
        mode = 6;
        target = new DelegateHolder(this);
    }

    /**
     * Any mode other than 23 gets an empty SparseArray for cacheByKey. Mode 23 instead loads the
     * wallpaper drawable into target.
     */
    public DriveTaskHandler(int mode) {
        this.mode = mode;
        if (mode != 23) {
            target = new SparseArray<>();
            return;
        }
        try {
            int version = android.os.Build.VERSION.SDK_INT;
            // The wallpaper is the file "wp" in the app's files directory.
            String wallpaperPath = StoragePaths.getPath(CollectionHelper.getApplication().getFilesDir()) + "/wp";
            File file = new File(wallpaperPath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating the bitmap,
                // so the scale can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                float height = options.outHeight;
                float widthScale = options.outWidth / 1080.0F;
                float heightScale = height / 720.0F;
                // sample size from the larger of the two ratios to a 1080x720 frame, 2 otherwise
                float sampleSize;
                // Example: a 2160x2160 image gives widthScale 2.0 and heightScale 3.0, so
                // sampleSize is 3.0. A 3240x2160 image gives 3.0 and 3.0; neither is strictly
                // smaller, so it falls through to 2.0.
                if (widthScale >= 1.0F && widthScale < heightScale) {
                    sampleSize = heightScale;
                } else if (heightScale >= 1.0F && heightScale < widthScale) {
                    sampleSize = widthScale;
                } else {
                    sampleSize = 2.0F;
                }
                options.inJustDecodeBounds = false;
                // The float is truncated to an int. BitmapFactory also rounds inSampleSize down to
                // a power of two, so 3 decodes at half size.
                options.inSampleSize = (int) sampleSize;
                Resources resources = CollectionHelper.getApplication().getResources();
                Bitmap wallpaper = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                target = new BitmapDrawable(resources, wallpaper);
            } else {
                // With no wallpaper file, or with any exception during decoding, target becomes
                // the blurred default poster.
                target = defaultPoster();
            }
        } catch (Exception e) {
            target = defaultPoster();
        }
    }

    public DriveTaskHandler(Resources resources) {
        mode = 8;
        target = resources;
    }

    public DriveTaskHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public DriveTaskHandler(Field field) {
        // Mode 25 stores a reflective Field, made accessible so private fields can be read or
        // written.
        mode = 25;
        target = field;
        field.setAccessible(true);
    }

    public DriveTaskHandler(Field field, int mode) {
        this(field);
    }

    /**
     * Handles an Alist folder-listing response; drive.target must be an AlistDriveViewModel and
     * callback.target a DriveActivity. A code other than 200 does nothing, so neither refresh nor
     * error is posted. A JSON null "content" shows the empty-directory message. Any exception
     * while reading entries shows the unsupported-content message instead.
     */
    public static final void onFolderListResponse(DriveTaskHandler drive, CallResult result, DriveTaskHandler callback) {
        JsonObject asJsonObject = JsonParser.parseString((result != null ? (String) result.data : null)).getAsJsonObject();
        if (asJsonObject.get("code").getAsInt() == 200) {
            ArrayList<DriveFolderFile> responseList = new ArrayList<>();
            // The pattern has no zone, so times are read in the device's default zone.
            // parse(String) stops after the seconds field, so any trailing fraction or offset is
            // ignored.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                JsonElement contentElement = asJsonObject.getAsJsonObject("data").get("content");
                if (contentElement.isJsonNull()) {
                    callback.showError("当前目录是空");
                    return;
                }
                JsonArray dataArray = contentElement.getAsJsonArray();
                int i = 0;
                int length = dataArray.size();
                while (i < length) {
                    JsonObject asJsonObject2 = dataArray.get(i).getAsJsonObject();
                    String fileName = asJsonObject2.get("name").getAsString();
                    // The numeric "type" is kept as a string, so the comparison with "2" below
                    // works on text.
                    String fileTypeStr = String.valueOf(asJsonObject2.get("type").getAsInt());
                    boolean isFolder = asJsonObject2.get("is_dir").getAsBoolean();
                    String modifiedTime = asJsonObject2.get("modified").getAsString();
                    ArgumentChecks.checkNotNull(fileName);
                    int fileExtIndex = fileName.lastIndexOf(".");
                    DriveFolderFile folderFile = ((AlistDriveViewModel) drive.target).currentFolder;
                    // The DriveFolderFile flag is true for files, so it is the inverse of
                    // "is_dir".
                    boolean fileType = !isFolder;
                    // For type "2" the stored type becomes the extension: "movie.mkv" gives "mkv".
                    // A name with no dot gives lastIndexOf -1, so substring(0) keeps the whole
                    // name.
                    if (ArgumentChecks.areEqual(fileTypeStr, "2")) {
                        fileTypeStr = fileName.substring(fileExtIndex + 1);
                        ArgumentChecks.checkNotNullExpressionValue(fileTypeStr, "substring(...)");
                    }
                    Long timestamp = Long.valueOf(dateFormat.parse(modifiedTime).getTime());
                    responseList.add(new DriveFolderFile(folderFile, fileName, fileType, fileTypeStr, timestamp));
                    i = i + 1;
                }
                ((AlistDriveViewModel) drive.target).sortData(responseList);
                // The placeholder has a null name and uses itself as its parent folder, and it
                // becomes the first child of every loaded listing.
                DriveFolderFile parentItem = new DriveFolderFile(null, null, false, null, null);
                parentItem.parentFolder = parentItem;
                responseList.add(0, parentItem);
                ((AlistDriveViewModel) drive.target).currentFolder.setChildren(responseList);
                ((AlistDriveViewModel) drive.target).currentFolder.getChildren();
                // False is passed here, while DriveFolderLoader passes true when it reuses cached
                // children.
                callback.postRefresh(false);
            } catch (Exception e) {
                callback.showError("当前网盘内容不支持|或清除缓存后重试");
            }
        }
    }

    /**
     * Loads a Glide module from a class name through its no-argument constructor. A missing class
     * raises IllegalArgumentException. Each reflective failure goes through throwGlideModuleError.
     * An object that is not an OkHttpGlideModule is rejected with RuntimeException.
     */
    public static OkHttpGlideModule createGlideModule(String className) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module = null;
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwGlideModuleError(moduleClass, e);
        } catch (IllegalAccessException e) {
            throwGlideModuleError(moduleClass, e);
        } catch (NoSuchMethodException e) {
            throwGlideModuleError(moduleClass, e);
        } catch (InvocationTargetException e) {
            throwGlideModuleError(moduleClass, e);
        }
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    /**
     * Always throws, so a catch branch that calls it never continues to the instanceof check.
     */
    public static void throwGlideModuleError(Class<?> glideModuleClass, ReflectiveOperationException exception) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + glideModuleClass, exception);
    }

    /**
     * Shared mode-23 instance, built on first use by getInstance.
     */
    public static DriveTaskHandler sInstance;

    @Override
    public final Object create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException providersNotFoundException) {
            throw new RuntimeException(providersNotFoundException);
        }
    }

    /**
     * Static form of resolveFileUrl for a saved VodInfo. Its id is the path, driveUrl is the base
     * URL, and the password is always empty. The response goes to PlayUrlResponseCallback in
     * variant 1.
     */
    public static void requestDriveList(VodInfo vodInfo, PlayUrlCallback callback) {
        String pathStr = vodInfo != null ? vodInfo.id : null;
        String driveUrl = vodInfo != null ? vodInfo.driveUrl : null;
        // "api/fs/get" is appended directly, so driveUrl must already end with a slash.
        JsonPostRequest request = new JsonPostRequest(driveUrl + "api/fs/get");
        HttpRequest taggedRequest = request.tag("drive");
        ArgumentChecks.checkNotNullExpressionValue(taggedRequest, "tag(...)");
        JsonPostRequest AList2 = (JsonPostRequest) taggedRequest;
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("password", "");
            jsonParams.put("page_num", 1);
            jsonParams.put("page_size", 30);
            jsonParams.put("path", pathStr);
            // Responses are cached for 600000 ms (ten minutes).
            JsonPostRequest cachedRequest = (JsonPostRequest) AList2.cacheTime(600000L);
            JsonPostRequest cachedRequest2 = (JsonPostRequest) cachedRequest.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
            // The cache key is the request URL plus the path, so each path is cached separately
            // and the password has no effect on the key.
            cachedRequest2.cacheKey(AList2.getUrl() + jsonParams.get("path"));
            AList2.upJson(jsonParams);
            AList2.execute(new PlayUrlResponseCallback(callback, 1));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Any failure while building or sending the request reaches the callback as a
                // failure message instead of propagating.
                callback.onFailed("不能获取该视频地址");
            }
        }
    }

    /**
     * Turns a base64 image data URL into a stream of its bytes. The text must start with
     * "data:image". The part before the first comma (char 44) must end with ";base64". Only the
     * text after that comma is decoded.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = dataUrl.indexOf(44);
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        String metadata = dataUrl.substring(0, commaIndex);
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        int dataStart = commaIndex + 1;
        String base64Data = dataUrl.substring(dataStart);
        // Android's Base64.decode throws IllegalArgumentException on malformed input, the same
        // exception type as the checks above.
        byte[] decodedData = Base64.decode(base64Data, Base64.DEFAULT);
        return new ByteArrayInputStream(decodedData);
    }

    /**
     * target must be a DriveActivity. The loading indicator is hidden on the calling thread, and
     * the message is shown through a HomeRequest of type 4 posted to the UI handler.
     */
    public final void showError(String message) {
        BaseActivity activity = (DriveActivity) target;
        activity.hideLoading();
        ((DriveActivity) target).uiHandler.post(new HomeRequest(this, message, 4));
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                ((FloatVodController) this.target).progressRoot.setVisibility(View.VISIBLE);
                return;
            case 1001:
                ((FloatVodController) this.target).progressRoot.setVisibility(View.GONE);
                return;
            case 1002:
                ((FloatVodController) this.target).bottomRoot.setVisibility(View.VISIBLE);
                ((FloatVodController) this.target).topRoot.setVisibility(View.VISIBLE);
                FloatVodController.setControlsVisible((FloatVodController) this.target, true);
                ((FloatVodController) this.target).titleBar.setVisibility(View.VISIBLE);
                ((FloatVodController) this.target).actionPanel.setVisibility(View.VISIBLE);
                ((FloatVodController) this.target).lockButton.setVisibility(View.VISIBLE);
                // After the controls are shown, TaskRunnable mode 6 runs 20 ms later on a Handler
                // bound to the calling thread's looper.
                new Handler().postDelayed(new TaskRunnable(this, 6), 20L);
                FloatVodController.refreshControls((FloatVodController) target);
                return;
            case 1003:
                ((FloatVodController) this.target).bottomRoot.setVisibility(View.GONE);
                ((FloatVodController) this.target).topRoot.setVisibility(View.GONE);
                FloatVodController.setControlsVisible((FloatVodController) target, false);
                ((FloatVodController) target).lockButton.setVisibility(View.INVISIBLE);
                return;
            case 1004:
                // The saved "sp" speed is applied only once the player is in a playback state.
                // Until then, message 1004 is re-sent every 100 ms, which polls until playback
                // starts.
                if (((FloatVodController) target).isInPlaybackState()) {
                    try {
                        ((FloatVodController) target).controlWrapper.setSpeed(((float) ((FloatVodController) target).playerConfig.getDouble("sp")));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                } else {
                    ((FloatVodController) target).handler.sendEmptyMessageDelayed(1004, 100L);
                }
                return;
            default:
        }
    }

    /**
     * Mode 20 binds the handler to an Alist drive view model, the target that onFolderListResponse
     * and resolveFileUrl cast to.
     */
    public DriveTaskHandler(AlistDriveViewModel driveViewModel) {
        this.mode = 20;
        ArgumentChecks.checkNotNullParameter(driveViewModel, "alistDriveViewModel");
        this.target = driveViewModel;
    }

    /**
     * Posts a FlagRunnable of type 2 carrying the flag to the DriveActivity UI handler, so the
     * list refresh runs on the main thread.
     */
    public final void postRefresh(boolean isEmpty) {
        ((DriveActivity) this.target).uiHandler.post(new FlagRunnable(2, this, isEmpty));
    }

    /**
     * Fallback background: the vod_thum2 drawable converted to a bitmap and passed through
     * KotlinUtils.blurBitmap with the argument 20.
     */
    public static BitmapDrawable defaultPoster() {
        return new BitmapDrawable(CollectionHelper.getApplication().getResources(), KotlinUtils.blurBitmap(KotlinUtils.drawableToBitmap(ContextCompat.getDrawable(CollectionHelper.getApplication(), R.drawable.vod_thum2)), 20));
    }

    @Override
    public final void dispatchGranted(Activity activity, ArrayList permissionList, ArrayList grantedList, boolean allGranted, PermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsGranted(grantedList, allGranted);
        }
    }

    @Override
    public final void onPermissionsRequested(Activity activity, ArrayList permissionList, ArrayList deniedList, boolean neverAsk, PermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsDenied(deniedList, neverAsk);
        }
    }

    /**
     * Resolves a playable URL for a file in the current Alist drive. A non-empty cached fileUrl is
     * returned at once without a request. Otherwise the file's full path is posted to the
     * configured "url" plus "api/fs/get", using the drive's password, and the reply goes to
     * PlayUrlResponseCallback in variant 0.
     */
    public final void resolveFileUrl(DriveFolderFile targetFile, PlayUrlCallback callback) {
        JsonObject config;
        String pathStr;
        JsonPostRequest request;
        HttpRequest taggedRequest;
        JsonPostRequest AList2;
        JsonPostRequest cachedRequest;
        JsonPostRequest cachedRequest2;
        ArgumentChecks.checkNotNullParameter(targetFile, "targetFile");
        CharSequence fileUrl = targetFile.fileUrl;
        if (fileUrl != null) {
            ArgumentChecks.checkNotNullExpressionValue(fileUrl, "fileUrl");
            if (fileUrl.length() > 0) {
                if (callback != null) {
                    callback.onUrlResolved(targetFile.fileUrl);
                }
                return;
            }
        }
        // Config is read outside the try, so a missing "url" key throws to the caller. A missing
        // "password" key fails inside the try and reaches onFailed.
        config = ((AlistDriveViewModel) target).currentDrive.getConfig();
        ArgumentChecks.checkNotNullExpressionValue(config, "getConfig(...)");
        pathStr = targetFile.getAccessingPathStr() + targetFile.name;
        request = new JsonPostRequest(config.get("url").getAsString() + "api/fs/get");
        taggedRequest = request.tag("drive");
        ArgumentChecks.checkNotNullExpressionValue(taggedRequest, "tag(...)");
        AList2 = (JsonPostRequest) taggedRequest;
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("password", ((AlistDriveViewModel) target).currentDrive.getConfig().get("password").getAsString());
            jsonParams.put("page_num", 1);
            jsonParams.put("page_size", 30);
            jsonParams.put("path", pathStr);
            cachedRequest = (JsonPostRequest) AList2.cacheTime(600000L);
            cachedRequest2 = (JsonPostRequest) cachedRequest.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
            cachedRequest2.cacheKey(AList2.getUrl() + jsonParams.get("path"));
            AList2.upJson(jsonParams);
            AList2.execute(new PlayUrlResponseCallback(callback, 0));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed("不能获取该视频地址");
            }
        }
    }

    /**
     * target must be the SparseArray made by the int constructor. Only the first entry for a key
     * is stored; later entries with the same key are ignored.
     */
    public final void cacheByKey(KeyedEntry employee) {
        int i = employee.getKey();
        if (((SparseArray) target).get(i) == null) {
            ((SparseArray) target).put(i, employee);
        }
    }

    @Override
    public final RecyclableResource transcode(Resource src, Options vals) {
        Resources resources = (Resources) this.target;
        if (src != null) {
            return new ResourceWrapper(resources, src);
        } else {
            return null;
        }
    }

    @Override
    public final boolean encode(Object inputStream, File outputFile, Options options) {
        InputStream inputStream2;
        OutputStream outputStream;
        boolean success;
        success = false;
        inputStream2 = (InputStream) inputStream;
        outputStream = null;
        // The pool may return an array of 65536 bytes or more, and each read fills up to the
        // array's full length.
        byte[] buffer = (byte[]) ((ArrayPool) this.target).get(65536, byte[].class);
        try {
            outputStream = new FileOutputStream(outputFile);
            while (true) {
                int bytesRead = inputStream2.read(buffer);
                if (bytesRead != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                } else {
                    break;
                }
            }
            outputStream.close();
            success = true;
        } catch (IOException exception) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", exception);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) target).put(buffer);
        }
        return success;
    }

    @Override
    public final boolean test(int permission) {
        return false;
    }

    @Override
    public final void onItemClick(AdapterBase adapter, View view, int position) {
        LivePlayActivity host = (LivePlayActivity) target;
        host.childAdapter.data.clear();
        host.childAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshEvent(5, host.groupAdapter.data.get(position)));
    }

    @Override
    public final void onPermissionsDenied(ArrayList permissionList, boolean neverAsk) {
        switch (this.mode) {
            case 13:
                if (neverAsk) {
                    ToastUtil.show("获取存储权限失败,请在系统设置中开启");
                    Activity activity = ActivityStack.getForegroundActivity();
                    activity.startActivityForResult(ArgumentChecks.getPermissionIntent(activity, permissionList), 1025);
                } else {
                    ToastUtil.show("获取存储权限失败");
                }
                return;
            case 17:
                if (neverAsk) {
                    Toast.makeText(((StoragePermissionHost) target).view.getContext(), "获取存储权限失败,请在系统设置中开启", 0).show();
                    Activity activity2 = (Activity) ((StoragePermissionHost) target).view.getContext();
                    activity2.startActivityForResult(ArgumentChecks.getPermissionIntent(activity2, permissionList), 1025);
                } else {
                    Toast.makeText(((StoragePermissionHost) target).view.getContext(), "获取存储权限失败", 0).show();
                }
                return;
            default:
                if (neverAsk) {
                    Toast.makeText(((BackupPermissionHost) target).dialog.getContext(), "获取存储权限失败,请在系统设置中开启", 0).show();
                    Context context = ((BackupPermissionHost) target).dialog.getContext();
                    Handler handler = PermissionUtils.handler;
                    Context currentContext = context;
                    Activity activity;
                    // walk the wrapper chain to find the hosting activity
                    while (true) {
                        if (currentContext instanceof Activity) {
                            activity = (Activity) currentContext;
                            break;
                        }
                        if (currentContext instanceof ContextWrapper) {
                            currentContext = ((ContextWrapper) currentContext).getBaseContext();
                            if (currentContext != null) {
                                continue;
                            }
                        }
                        // If a context is neither an Activity nor a wrapper, or a base context is
                        // null, the search ends with no Activity.
                        activity = null;
                        break;
                    }
                    if (activity != null) {
                        activity.startActivityForResult(ArgumentChecks.getPermissionIntent(activity, permissionList), 1025);
                        return;
                    }
                    // Without a hosting Activity the settings intent is started straight from the
                    // dialog's context, so no result comes back under 1025.
                    Intent permissionIntent = ArgumentChecks.getPermissionIntent(context, permissionList);
                    if (!(context instanceof Activity)) {
                        permissionIntent.addFlags(268435456);
                    }
                    context.startActivity(permissionIntent);
                    return;
                }
                Toast.makeText(((BackupPermissionHost) target).dialog.getContext(), "获取存储权限失败", 0).show();
                return;
        }
    }

    @Override
    public final void requestPermissions(Activity activity, PermissionCallback callback, ArrayList permissionList) {
        // The list is copied, so the fragment does not share the caller's list.
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissionList), this, callback);
    }

    public static DriveTaskHandler getInstance() {
        // Created in mode 23 on the first call, so the wallpaper file is read only on that call.
        if (sInstance == null) {
            sInstance = new DriveTaskHandler(23);
        }
        return sInstance;
    }

    @Override
    public final String toString() {
        String msg;
        switch (this.mode) {
            case 9:
                msg = super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.target) + "}";
                return msg;
            case 10:
                msg = super.toString() + "{fragment=" + ((RequestManagerFragment) this.target) + "}";
                return msg;
            case 29:
                msg = (String) this.target;
                return msg;
            default:
        }
        return super.toString();
    }

    @Override
    public final void onPermissionsGranted(ArrayList permissionList, boolean allGranted) {
        switch (this.mode) {
            case 13:
                if (allGranted) {
                    ToastUtil.show("已获得存储权限");
                }
                PythonLoader loader = PythonLoader.getInstance();
                App app = App.instance;
                loader.setApplication(ActivityHelper.getApp());
                ActivityHelper.getApp().pythonLoaded = true;
                Activity currentActivity = ActivityStack.getForegroundActivity();
                try {
                    HomeNavigator.restartHome(currentActivity, true, false);
                } catch (Exception e) {
                }
                return;
            case 17:
                if (allGranted) {
                    Toast.makeText(((StoragePermissionHost) target).view.getContext(), "已获得存储权限", 0).show();
                }
                return;
            default:
                if (allGranted) {
                    ((BackupPermissionHost) target).dialog.adapter.setNewData(BackupFiles.list());
                    Toast.makeText(((BackupPermissionHost) target).dialog.getContext(), "已获得存储权限", 0).show();
                }
                return;
        }
    }

    /**
     * Mode 3 wraps the bytes in a ByteBuffer, mode 4 in an InputStream (LoaderFactoryProvider's byte[]
     * loaders of types 0 and 1).
     */
    @Override
    public final Object convert(byte[] model) {
        if (this.mode == 3) {
            return ByteBuffer.wrap(model);
        }
        return new ByteArrayInputStream(model);
    }

    /**
     * Mode 5 is DecoderFactory's data URL decoder.
     */
    @Override
    public final Object decode(String url) {
        return decodeDataUrl(url);
    }

    @Override
    public final void close(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public final Class getDataClass() {
        return this.mode == 3 ? ByteBuffer.class : InputStream.class;
    }
}
