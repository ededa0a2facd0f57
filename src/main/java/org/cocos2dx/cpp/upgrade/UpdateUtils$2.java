package org.cocos2dx.cpp.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.util.List;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.exit.Constant;

/**
 * Runnable that shows the update dialog on the current activity. isQuick with a non-null file
 * means an already-downloaded package can be installed directly.
 */
class UpdateUtils$2 implements Runnable {
    private final List list;
    private final boolean isQuick;
    private final File file;

    UpdateUtils$2(List list, boolean isQuick, File file) {
        this.list = list;
        this.isQuick = isQuick;
        this.file = file;
    }

    @Override
    public void run() {
        new UpdateDialog(this.list, Constant.currentActivity) {
            public void cancelClick() {
                boolean wifi = UpdateUtils.isOpenWifi();
                // Declining a non-quick update on Wi-Fi still starts a background download, with
                // UPDATED_STYLE marking the Wi-Fi path.
                if (!isQuick && wifi) {
                    DataUpdate.UPDATED_STYLE = true;
                    UpdateUtils.downLoadNewVesionSev();
                }
            }

            public void okClick() {
                // If isQuick is true but file is null, this falls through to the download path.
                if (isQuick && file != null) {

                    Intent intent = UpdateUtils.getInstallIntent(file);
                    Constant.currentActivity.startActivity(intent);
                    SharedPreferences sharedPreferences = MyApplication.getInstance()
                            .getSharedPreferences(DataUpdate.UPDATECODE,
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // SAVECODE is reset to 0 after launching the installer.
                    editor.putInt(DataUpdate.SAVECODE, 0);
                    editor.commit();
                } else {
                    // 判断当前是否在下载更新包
                    if (!DataUpdate.UPDATEING) {
                        // The flag is set before starting the download so a repeated tap does not
                        // start a second one; nothing here clears it.
                        DataUpdate.UPDATEING = true;
                        UpdateUtils.downLoadNewVesionSev();
                    }
                }
            }
        }.show();
    }
}
