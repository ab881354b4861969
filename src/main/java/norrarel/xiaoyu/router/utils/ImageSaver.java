/*
 * Downloads an image over HTTP on a new thread and writes it into the app's pictures directory,
 * reporting the file path or failure through Callback. The callback runs on that worker thread, so
 * callers must switch to the main thread before touching views.
 */
package norrarel.xiaoyu.router.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把网络图片下载保存到图片目录，结果在后台线程回调
 */
public class ImageSaver {

    public interface Callback {
        void onSaved(boolean success, String path);
    }

    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    public void saveImage(String fileName, String url, Callback callback, String[] extra) {
        new Thread(() -> {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // When external storage is unavailable, getExternalFilesDir returns null and the file
            // goes to internal storage instead.
            File file = new File(dir == null ? activity.getFilesDir() : dir, fileName);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx response or a missing body reports failure without creating the file.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onSaved(false, null);
                    return;
                }
                // Creates any missing parent directories. If this fails, the FileOutputStream
                // below throws and the catch reports failure.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read signals the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                callback.onSaved(true, file.getAbsolutePath());
            } catch (Exception e) {
                // Any exception, such as a malformed URL or a write error, reports failure with a
                // null path.
                callback.onSaved(false, null);
            }
        }).start();
    }
}
