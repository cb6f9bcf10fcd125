// Stand-in for OpenInstall (com.fm.openinstall), an install-attribution service not rebuilt here:
// there is no install data, so the adapter hears an empty AppData.
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }
}
