package com.baidu.dumper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the crash-dump library's service (not to be had): it binds nothing.
 */
public class DumperService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
