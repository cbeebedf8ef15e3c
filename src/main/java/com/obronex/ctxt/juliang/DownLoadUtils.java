/*
 * All the work starts in the constructor. One new thread copies the URL's stream into a file, and
 * it hands a FileProvider URI for that file to the installer only if every read and write
 * succeeded.
 */
package com.obronex.ctxt.juliang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载apk: downloads the update into the app's own files, off the UI thread, then opens the
 * package installer on it. A failed download is logged and installs nothing.
 */
public class DownLoadUtils {
    private static final String TAG = "DownLoadUtils";

    public DownLoadUtils(final Context context, final String downLoadUrl, final String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name comes from the version, so a later download of the same version
                // overwrites the earlier file. For example, version 1.1 gives update_1.1.apk.
                File apk = new File(context.getFilesDir(), "update_" + version + ".apk");
                // try-with-resources closes both streams before the install step, so all written
                // bytes are flushed to the file before the installer is started.
                try (InputStream in = new URL(downLoadUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + downLoadUrl, e);
                    // Returning here skips the install intent for this download.
                    return;
                }
                // getUriForFile throws IllegalArgumentException unless a provider with this
                // authority is declared with a path that covers filesDir.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the context need not be an activity.
                // READ_URI_PERMISSION lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        }).start();
    }
}
