// Stand-in for AigeStudio's DownloadLibrary (not on Maven Central): plain HttpURLConnection download on a background thread.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DLManager {

    private static final String TAG = "DLManager";
    private static DLManager instance;

    /** State a test can read: arguments of the last dlStart call. */
    public static volatile String lastUrl;
    public static volatile String lastDirPath;

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    /**
     * Downloads url into dirPath (created if missing) under the URL's last path segment. The
     * listener is ignored (every caller passes null). Failures are only logged.
     */
    public void dlStart(final String url, final String dirPath, Object listener) {
        lastUrl = url;
        lastDirPath = dirPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, dirPath);
            }
        }, "DLManager").start();
    }

    private static void download(String url, String dirPath) {
        HttpURLConnection conn = null;
        File tmp = null;
        try {
            String name = Uri.parse(url).getLastPathSegment();
            if (name == null || name.length() == 0) {
                Log.w(TAG, "no file name in " + url);
                return;
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create " + dirPath);
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + code + " for " + url);
                return;
            }
            File target = new File(dir, name);
            tmp = new File(dir, name + ".tmp");
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (target.exists()) {
                target.delete();
            }
            if (tmp.renameTo(target)) {
                tmp = null;
            } else {
                Log.w(TAG, "cannot move download to " + target);
            }
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + url, e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
