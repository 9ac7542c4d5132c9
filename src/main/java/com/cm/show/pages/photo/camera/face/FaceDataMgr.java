/*
 * Singleton supplying the face sticker list and its files. init unzips the bundled face_image.zip
 * asset into the images directory, reads the bundled and cached face_config lists, then requests a
 * fresh list from the server. getFaceBeans returns the bundled items followed by the server list,
 * or by the cached list plus a new request while no server list is held. A response with code 0 is
 * filtered, inherits unread flags and needs every cover downloaded before it is saved as the
 * cache, dropped items' files are deleted in the background, and the merged list is posted on the
 * EventBus.
 */
package com.cm.show.pages.photo.camera.face;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.io.FileUtils;
import com.cm.common.run.BackgroundThreadPool;
import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.photo.camera.utils.CZipUtil;
import com.cm.show.pages.photo.camera.utils.UnzipCallBack;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;
import com.cmcm.shine.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import de.greenrobot.event.EventBus;

public class FaceDataMgr {
    private static FaceDataMgr instance = new FaceDataMgr();
    /**
     * Bundled items from the face_config asset; null when that asset is missing, unreadable or
     * empty.
     */
    private ArrayList<FaceBean> assetFaces;
    /**
     * requestFaceList returns at once while this is false.
     */
    private boolean canRequest = true;
    /**
     * Keyed by MD5 of the file path; weak references let unused bitmaps be collected, so a hit
     * must still be checked.
     */
    private HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * 是否已经加载数据
     */
    private boolean loaded = false;
    /**
     * Cached list read from the face_config file by init, replaced by the saved server list after
     * old files are cleaned up.
     */
    ArrayList<FaceBean> localFaces;
    /**
     * Null until a response with code 0 and all covers downloaded; null makes getFaceBeans fall
     * back to localFaces and request again.
     */
    ArrayList<FaceBean> remoteFaces;
    /**
     * True from sending a list request until its listener reports status, error or completion, so
     * calls in between send no second request.
     */
    boolean requesting = false;
    /**
     * Called after a new list's covers are downloaded and the list is saved.
     */
    public FaceDataMgr$IDownloadCoverListener coverListener;

    private FaceDataMgr() {
    }

    public static FaceDataMgr getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public final void init() {
        // A second init call does nothing, so the asset copy, unzip and first request run only
        // once.
        if (loaded) {
            return;
        }

        ArrayList<FaceBean> faceBeans = loadAssetFaces();
        // 配置文件中添加程序自带的标签
        if (faceBeans != null && !faceBeans.isEmpty()) {
            Resources res = ShowApplication.getContext().getResources();
            for (FaceBean faceBean : faceBeans) {
                // Only these three bundled ids get a localized tag; every other bundled item keeps
                // the tag from the asset JSON.
                if ("1".equals(faceBean.id)) {
                    faceBean.tag = res.getString(R.string.tag_cat);
                } else if ("112".equals(faceBean.id)) {
                    faceBean.tag = res.getString(R.string.tag_realcat);
                } else if ("124".equals(faceBean.id)) {
                    faceBean.tag = res.getString(R.string.tag_magazine);
                }
            }
        } else {
            // An empty asset list is turned into null so the unzip step below is skipped and
            // assetFaces reads as missing.
            faceBeans = null;
        }
        // 解压资源
        if (faceBeans != null) {
            AssetManager assetManager = ShowApplication.getContext().getAssets();
            if (assetManager != null) {
                try {
                    // The zip is always deleted and copied again from the assets, so a partial
                    // file from an earlier run is never unzipped.
                    File unzipFile = new File(getZipDir() + "face_image.zip");
                    File parentFile = unzipFile.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (unzipFile.exists()) {
                        unzipFile.delete();
                    }
                    unzipFile.createNewFile();
                    InputStream is = assetManager.open("face_image.zip");
                    FileOutputStream fos = new FileOutputStream(unzipFile);
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    fos.write(buffer);
                    fos.close();
                    // Both callbacks are empty, so unzip success or failure is not reported, and
                    // any exception in this block is only printed while init continues.
                    CZipUtil.unzipLibrary(unzipFile.getAbsolutePath(), FaceDataMgr.getImagesDir(), new UnzipCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Bundled items are never shown as unread.
            for (FaceBean faceBean : faceBeans) {
                faceBean.isNew = false;
            }
        }
        assetFaces = faceBeans;
        // 先列出已有的换脸项目
        Object cacheObj = FileUtils.readObject(new File(ShowApplication.getInstance().getFaceDir() + "face_config"));
        // A missing file or any object that is not an ArrayList leaves localFaces null.
        localFaces = (cacheObj != null && cacheObj instanceof ArrayList) ? (ArrayList) cacheObj : null;
        // Drops cached entries with a null bean or an id that is empty or resolves outside the
        // images directory, so later path joins stay inside it.
        removeFacesOutsideImagesDir(localFaces);
        // Set before the request so a reentrant init cannot repeat the asset work.
        loaded = true;
        // 请求更新列表
        requestFaceList();
    }

    /**
     * Builds a new list on each call, bundled items first; e.g. 3 bundled, no server list and 5
     * cached items give 8 items plus a request attempt.
     */
    public final ArrayList<FaceBean> getFaceBeans() {
        ArrayList<FaceBean> list = new ArrayList<>();
        if (assetFaces != null) {
            list.addAll(assetFaces);
        }
        if (remoteFaces != null) {
            list.addAll(remoteFaces);
        } else {
            if (localFaces != null) {
                list.addAll(localFaces);
            }
            requestFaceList();
        }
        return list;
    }

    /**
     * Clears unread flags only on the list getFaceBeans would show and writes that list back to
     * face_config; bundled items are already read.
     */
    public final void markAllRead() {
        if (remoteFaces != null) {
            for (FaceBean faceBean : remoteFaces) {
                faceBean.isNew = false;
            }
            saveFaceConfig(remoteFaces);
        } else if (localFaces != null) {
            for (FaceBean faceBean : localFaces) {
                faceBean.isNew = false;
            }
            saveFaceConfig(localFaces);
        }
    }

    /**
     * Parses images/<facePkgPath>/layout as a JSON array of LayoutItem; a missing or malformed
     * file returns null, and the reader is closed either way.
     */
    public final ArrayList<LayoutItem> loadLayout(String facePkgPath) {
        ArrayList<LayoutItem> item = null;
        final String layoutFilePath = getImagesDir() + facePkgPath + File.separator + "layout";
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LayoutItem>>() {
        }.getType();
        FileReader reader = null;
        try {
            reader = new FileReader(new File(layoutFilePath));
            item = gson.fromJson(reader, type);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(reader);
        }
        return item;
    }

    /**
     * Builds images/<facePkgPath>/<item>/<frameIndex>.png, e.g. package 12, item eye, frame 3
     * gives images/12/eye/3.png, then decodes it through the cache.
     */
    public final Bitmap loadFrameImage(String facePkgPath, String item, int frameIndex) {
        String path = getImagesDir() + facePkgPath + File.separator + item + File.separator + frameIndex + ".png";
        return decodeBitmap(path);
    }

    /**
     * Returns the cached bitmap when it is still referenced and not recycled, else decodes the
     * file at full size and caches it; returns null when decoding fails.
     */
    public final Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        String key = Md5Util.md5OfString(path);
        WeakReference<Bitmap> bitmapRef = bitmapCache.get(key);
        if (bitmapRef != null) {
            bitmap = bitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                bitmapCache.put(key, new WeakReference<>(bitmap));
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Reads the face_config asset as a FaceResult and returns its data list; any exception returns
     * null.
     */
    private static ArrayList<FaceBean> loadAssetFaces() {
        ArrayList<FaceBean> beans = null;
        InputStreamReader reader = null;
        try {
            AssetManager assetManager = ShowApplication.getInstance().getAssets();
            Gson gson = new Gson();
            reader = new InputStreamReader(assetManager.open("face_config"));
            FaceResult assetFaceResult = gson.fromJson(new BufferedReader(reader), FaceResult.class);
            beans = assetFaceResult.data;
        } catch (Exception e) {
        } finally {
            FileUtils.close(reader);
        }
        return beans;
    }

    /**
     * Writes to the same face_config file that init reads back with readObject.
     */
    private static void saveFaceConfig(ArrayList<FaceBean> faces) {
        FileUtils.writeObject(faces, new File(ShowApplication.getInstance().getFaceDir() + "face_config"));
    }

    /**
     * Compares canonical paths against the images directory plus a trailing separator; e.g. id
     * "../x" resolves to a sibling of images and fails, and "." resolves to the directory itself
     * without the separator and also fails.
     */
    private static boolean isInsideImagesDir(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            String base = new File(getImagesDir()).getCanonicalPath() + File.separator;
            return new File(base, id).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes entries in place through the iterator, so callers see the filtered list in the same
     * object.
     */
    private static void removeFacesOutsideImagesDir(ArrayList<FaceBean> faces) {
        if (faces == null) {
            return;
        }
        Iterator<FaceBean> it = faces.iterator();
        while (it.hasNext()) {
            FaceBean face = it.next();
            if (face == null || !isInsideImagesDir(face.id)) {
                it.remove();
            }
        }
    }

    /**
     * 强制刷新获取新数据
     */
    public final void refresh() {
        // Clearing the server list lets requestFaceList send again; until a reply arrives
        // getFaceBeans shows the cached list.
        if (remoteFaces != null) {
            remoteFaces = null;
        }
        requestFaceList();
    }

    /**
     * Synchronized so the check and the set of requesting happen together for concurrent callers.
     */
    private synchronized void requestFaceList() {
        if (!canRequest) {
            return;
        }
        if (remoteFaces == null && !requesting) {
            requesting = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("stoken", ShineLoginUserInfo.getToken());
            params.put("st", String.valueOf(System.currentTimeMillis() / 1000));
            params.putAll(AppUtil.getAppInfo());
            // The signature is added last so it covers every other parameter, including the
            // timestamp in seconds.
            params.put("sg", SignatureGen.sortedMd5(params));

            HttpMsg msg = new HttpMsg();
            msg.method = HttpMsg.Method.POST;
            msg.url = "http://api.example/sticker/index";
            // The query string built from all parameters is placed in responseText and the message
            // is sent as POST.
            msg.responseText = SignatureGen.buildQuery(params);
            msg.listener = new HttpMsg.AbstractHttpMsgListener() {
                @Override
                public void onStatus(int status, String text) {
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            FaceResult faceResult = new Gson().fromJson(text, FaceResult.class);
                            // Any code other than 0 leaves all lists unchanged and posts no event.
                            if (faceResult.code == 0) {
                                remoteFaces = faceResult.data;
                                removeFacesOutsideImagesDir(remoteFaces);
                                if (remoteFaces != null && localFaces != null) {
                                    for (FaceBean newRemoteFace : remoteFaces) {
                                        for (FaceBean oldLocalFace : localFaces) {
                                            // Ids are non-empty here because
                                            // removeFacesOutsideImagesDir has run, so an item
                                            // already seen keeps its cached unread flag and new
                                            // ids keep the default true.
                                            if (newRemoteFace.id.equals(oldLocalFace.id)) {
                                                newRemoteFace.isNew = oldLocalFace.isNew;
                                            }
                                        }
                                    }
                                }
                                if (remoteFaces != null) {
                                    // Covers are downloaded synchronously on this callback thread
                                    // before the list is accepted.
                                    boolean downloadFailed = downloadCovers(remoteFaces);
                                    if (downloadFailed) {
                                        // On any cover failure the list is dropped and not saved,
                                        // so the next getFaceBeans call asks again.
                                        remoteFaces = null;
                                    } else {
                                        saveFaceConfig(remoteFaces);
                                        final ArrayList<FaceBean> savedFaces = remoteFaces;
                                        // 下载结束，清理无用的项目
                                        BackgroundThreadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 清除已不在新列表中的项目资源
                                                if (savedFaces != null && localFaces != null) {
                                                    ArrayList<FaceBean> newFaces = savedFaces;
                                                    ArrayList<FaceBean> oldFaces = localFaces;
                                                    if (newFaces != null && oldFaces != null) {
                                                        for (FaceBean oldBean : oldFaces) {
                                                            // found stays true only when no new entry has the
                                                            // same non-empty id, which marks the old item as
                                                            // dropped from the list.
                                                            boolean found = true;
                                                            for (FaceBean newBean : newFaces) {
                                                                if (!TextUtils.isEmpty(oldBean.id) && oldBean.id.equals(newBean.id)) {
                                                                    found = false;
                                                                    break;
                                                                }
                                                            }
                                                            // The id is checked against the images directory
                                                            // again before deleting, so only folders inside it
                                                            // are removed.
                                                            if (found && isInsideImagesDir(oldBean.id)) {
                                                                FileUtils.deleteFile(new File(getImagesDir() + oldBean.id));
                                                                try {
                                                                    // Cover files are named by MD5 of imageUrl, matching
                                                                    // downloadCovers.
                                                                    String deleteCoverPath = getCoverDir() + Md5Util.md5OfString(oldBean.imageUrl);
                                                                    new File(deleteCoverPath).delete();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Runs after cleanup, so the old list is what the
                                                // loop compares against; getFaceBeans prefers
                                                // remoteFaces meanwhile.
                                                localFaces = savedFaces;
                                            }
                                        });
                                        if (coverListener != null) {
                                            coverListener.onCoverReady();
                                        }
                                    }
                                }
                                // Posted on every response with code 0, even after a cover
                                // failure; then getFaceBeans omits server items and its request
                                // call finds requesting still true and sends nothing.
                                EventBus.getDefault().post(new FaceBeanUpdateEvent(getFaceBeans()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reset on every outcome so a later call can request again.
                    requesting = false;
                }

                @Override
                public void onError(HttpException e) {
                    requesting = false;
                }

                @Override
                public void onComplete() {
                    requesting = false;
                }
            };
            BackgroundThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The message is only queued here; the listener above runs when the response
                    // arrives.
                    HttpManager.getInstance().enqueue(msg);
                }
            });
        }
    }

    /**
     * 同步下载封面数据
     *
     * @param faces 人脸信息
     * @return 是否有下载失败
     */
    private boolean downloadCovers(ArrayList<FaceBean> faces) {
        // A one-element array so the anonymous listener can set the flag.
        final boolean failed[] = {false};
        if (faces != null && faces.size() > 0) {
            for (FaceBean face : faces) {
                final String coverName = Md5Util.md5OfString(face.imageUrl);
                final File coverFile = new File(FaceDataMgr.getCoverDir() + coverName);
                // Covers already on disk are skipped, so repeat calls download only missing ones.
                if (!coverFile.exists()) {
                    HttpMsg msg = new HttpMsg(face.imageUrl);
                    msg.responseType = HttpMsg.ResponseType.STREAM;
                    msg.listener = new HttpMsg.AbstractHttpMsgListener() {
                        @Override
                        public void onStream(InputStream stream) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(coverFile);
                                // Copies the stream in 8192-byte chunks; a failed copy deletes the
                                // partial file so the next call retries it.
                                byte buffer[] = new byte[8192];
                                int n;
                                while ((n = stream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, n);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failed[0] = true;
                                coverFile.delete();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(HttpException e) {
                            failed[0] = true;
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                    try {
                        // After the first failure the remaining missing covers are not requested,
                        // though the loop still runs.
                        if (!failed[0]) {
                            // sync
                            HttpManager.getInstance().sendWithRetry(msg);
                        }
                    } catch (HttpException e) {
                        failed[0] = true;
                        e.printStackTrace();
                    }
                }
            }
        }
        return failed[0];
    }

    /**
     * 判断换脸项目是否已下载
     *
     * @param faceBean faceBean
     * @return 是否已下载
     */
    public static boolean isDownloaded(FaceBean faceBean) {
        boolean isDownloaded = false;
        if (faceBean != null) {
            // True only when images/<id> exists as a directory; a null bean gives false.
            String path = getImagesDir() + faceBean.id;
            File file = new File(path);
            isDownloaded = file.exists() && file.isDirectory();
        }
        return isDownloaded;
    }

    /**
     * Ensures the directory exists, replacing a plain file of the same name, and returns it with a
     * trailing separator so callers can append file names.
     */
    public static String getZipDir() {
        String path = ShowApplication.getInstance().getFaceDir() + "zip";
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        return path + File.separator;
    }

    /**
     * Same scheme as getZipDir for the images directory that holds unzipped packages.
     */
    public static String getImagesDir() {
        String path = ShowApplication.getInstance().getFaceDir() + "images";
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        return path + File.separator;
    }

    /**
     * Same scheme as getZipDir for the directory of cover files named by MD5 of their URL.
     */
    public static String getCoverDir() {
        String path = ShowApplication.getInstance().getFaceDir() + "cover";
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        return path + File.separator;
    }
}
