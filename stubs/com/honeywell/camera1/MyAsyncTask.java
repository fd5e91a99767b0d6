// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): runs one autofocus cycle of the scan
// camera off the preview thread.
package com.honeywell.camera1;

import android.os.AsyncTask;

@SuppressWarnings("deprecation")
public class MyAsyncTask extends AsyncTask<Void, Void, Void> {
    private final Camera_1_Manager cameraManager;

    public MyAsyncTask(Camera_1_Manager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        cameraManager.autoFocus();
        return null;
    }
}
