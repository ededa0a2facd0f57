package org.cocos2dx.cpp.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.exit.Constant;

/**
 * In-app update: reads the version file, shows the update prompt on Constant.currentActivity and
 * downloads the package into the app's files.
 */
public class UpdateUtils {
    private static final String TAG = "UpdateUtils";

    /**
     * Fills UPVersion from the version file at url and shows the prompt when its versionCode is
     * above the installed one, unless "no more tips" was chosen for that versionCode. Blocks, so
     * it runs off the main thread.
     */
    public static void checkVersion(String url) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            fetch(url, body);
            JsonObject json = JsonHelper.fromJson(body.toString("UTF-8"), JsonObject.class);
            // Every field is required: one that is absent gives null here and throws, so no prompt
            // shows.
            UPVersion.versionCode = json.get("versionCode").getAsInt();
            UPVersion.versionName = json.get("versionName").getAsString();
            UPVersion.apkName = json.get("apkName").getAsString();
            UPVersion.apkUrl = json.get("apkUrl").getAsString();
            UPVersion.force = json.get("force").getAsString();
            // A new list each check, so a prompt already built keeps the notes it was given.
            UPVersion.infolis = new ArrayList<String>();
            for (JsonElement info : json.getAsJsonArray("infolis")) {
                UPVersion.infolis.add(info.getAsString());
            }
            Context context = MyApplication.getInstance();
            int installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            // Rewritten on every parsed check; installed code 1 with file code 2 gives true, and 1
            // or lower gives false.
            DataUpdate.HAS_NEW_VERSION = UPVersion.versionCode > installed;
            // Only an exact match silences the prompt: "no more tips" for 2 still prompts for 3.
            if (DataUpdate.HAS_NEW_VERSION
                    && getPreferences().getInt(DataUpdate.VERSIONCODE, 0) != UPVersion.versionCode) {
                showUpdateDialog();
            }
        } catch (Exception e) {
            // 服务器连不上，或返回的不是版本信息（json 为 null 或缺字段）：不提示
            Log.e(TAG, "version check failed: " + url, e);
        }
    }

    /**
     * False with no active network; only a connected Wi-Fi network counts.
     */
    public static boolean isOpenWifi() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /**
     * The new-task flag lets this intent start from any Context, not only an activity.
     */
    public static Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Downloads UPVersion.apkUrl off the main thread to UPVersion.apkName, records SAVECODE and
     * clears UPDATEING; unless this is the Wi-Fi background download (UPDATED_STYLE), it then opens
     * the installer on the file. A failed download records nothing.
     */
    public static void downLoadNewVesionSev() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getApkFile();
                try {
                    // fetch closes the file stream whether the copy succeeds or fails.
                    fetch(UPVersion.apkUrl, new FileOutputStream(file));
                    // SAVECODE is written only after the whole body is copied, so isQuick never
                    // points at a part file.
                    SharedPreferences.Editor editor = getPreferences().edit();
                    editor.putInt(DataUpdate.SAVECODE, UPVersion.versionCode);
                    editor.commit();
                    if (!DataUpdate.UPDATED_STYLE) {
                        Constant.currentActivity.startActivity(getInstallIntent(file));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + UPVersion.apkUrl, e);
                } finally {
                    // Cleared after success and failure alike, so a later tap can start a new
                    // download.
                    DataUpdate.UPDATEING = false;
                }
            }
        }).start();
    }

    /**
     * Needs UPVersion filled first; reads state on the calling thread and builds the dialog on the
     * main thread.
     */
    static void showUpdateDialog() {
        final List list = UPVersion.infolis;
        // isQuick needs both the recorded SAVECODE and the file: a code recorded with the file
        // gone downloads again.
        final File file = getApkFile();
        // 本版本的更新包已经下载好了
        final boolean isQuick = getPreferences().getInt(DataUpdate.SAVECODE, 0) == UPVersion.versionCode
                && file.exists();
        /*
         * Runnable that shows the update dialog on the current activity. isQuick with a non-null file
         * means an already-downloaded package can be installed directly.
         */
        Constant.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new UpdateDialog(list, Constant.currentActivity) {
                    public void cancelClick() {
                        // Declining a non-quick update on Wi-Fi still starts a background download, with
                        // UPDATED_STYLE marking the Wi-Fi path.
                        if (!isQuick && UpdateUtils.isOpenWifi()) {
                            DataUpdate.UPDATED_STYLE = true;
                            UpdateUtils.downLoadNewVesionSev();
                        }
                    }

                    public void okClick() {
                        // If isQuick is true but file is null, this falls through to the download path.
                        if (isQuick && file != null) {

                            Constant.currentActivity.startActivity(UpdateUtils.getInstallIntent(file));
                            // With SAVECODE at 0, the next prompt for this version is not quick
                            // and fetches the package again.
                            SharedPreferences.Editor editor = getPreferences().edit();
                            // SAVECODE is reset to 0 after launching the installer.
                            editor.putInt(DataUpdate.SAVECODE, 0);
                            editor.commit();
                        } else {
                            // 判断当前是否在下载更新包
                            if (!DataUpdate.UPDATEING) {
                                // The flag is set before starting the download so a repeated tap does not
                                // start a second one; the download clears it when it ends.
                                DataUpdate.UPDATEING = true;
                                UpdateUtils.downLoadNewVesionSev();
                            }
                        }
                    }
                }.show();
            }
        });
    }

    /**
     * All update state is kept in the one preferences file named by DataUpdate.UPDATECODE.
     */
    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(DataUpdate.UPDATECODE, Context.MODE_PRIVATE);
    }

    /**
     * Same apkName means the same path, so a new download overwrites the old file.
     */
    private static File getApkFile() {
        return new File(MyApplication.getInstance().getFilesDir(), UPVersion.apkName);
    }

    /**
     * Copies the whole body into out and always closes out. An HTTP error status such as 404 makes
     * getInputStream throw IOException.
     */
    private static void fetch(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
        } finally {
            out.close();
            connection.disconnect();
        }
    }
}
