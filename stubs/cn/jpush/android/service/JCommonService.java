// Stand-in for JPush's service base (cn.jpush.android.service), a push service not rebuilt here:
// a plain Service that binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
