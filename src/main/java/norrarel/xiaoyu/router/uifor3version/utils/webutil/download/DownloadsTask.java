/*
 * Downloads each URL of a task list in order on one pool thread. Files are cached in the Params
 * directory under a hash of the URL. When all tasks are done, a map from task key to file path and
 * the failure count are posted to the Params handler. The stream and connection fields are shared
 * between downfile and closeStream, so one instance must not run on two threads at once.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;

class DownloadsTask implements Runnable {
    /**
     * The Input stream.
     */
    InputStream inputStream = null;
    /**
     * The File output stream.
     */
    FileOutputStream fileOutputStream = null;
    /**
     * The Url connection.
     */
    HttpURLConnection urlConnection = null;
    private List<Task> urls;
    private final Params mParams;
    private final TasksResult tasksResult;

    public DownloadsTask(List<Task> urls, Params params, TasksResult tasksResult) {
        this.urls = urls;
        this.mParams = params;
        this.tasksResult = tasksResult;
    }

    @Override
    public void run() {
        final Map<String, String> maps = new HashMap<>();
        // Iterating a copy keeps later changes to the caller's list out of this loop.
        List<Task> temp = new ArrayList<>(urls);
        int failNum = 0;
        for (Task task : temp) {
            String url = task.getUrl();
            String d = downfile(url);
            if (d == null) {
                // With retry set to 1, as startSingle does, each URL is tried at most twice.
                for (int i = 0; i < mParams.getRetry(); i++) {
                    d = downfile(url);
                    if (d != null) {
                        break;
                    }
                }
            }
            if (d == null) {
                failNum++;
            }
            // A failed task is still put in the map, with a null path. With a duplicate key the
            // later task's result overwrites the earlier one, but both failures are counted.
            maps.put(task.getKey(), d);
        }
        final int finalFailNum = failNum;
        // The callback runs on the handler's thread and only when both a handler and a result
        // listener exist; otherwise the results are dropped.
        if (mParams.handler != null && tasksResult!=null) {
            mParams.handler.post(new Runnable() {
                @Override
                public void run() {
                    tasksResult.onResult(maps, finalFailNum);
                }
            });
        }
    }

    /**
     * 下载文件
     *
     * @param url the url
     * @return the string
     */
    private String downfile(final String url) {
        // The cached file name is the URL's hash, so an existing file is returned without any
        // network access or freshness check.
        String key = HashUtils.hash(url);
        final File downloadedFile = new File(mParams.downloadDir, key);
        if (downloadedFile.exists()) {
            return downloadedFile.getPath();
        }
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();

            // Only status 200 is saved; any other code falls through and returns null.
            if (urlConnection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();
                // Bytes go to a "_cache" sibling file first, so the final name appears only after
                // the whole body has been copied and renamed. A partial file left behind is
                // overwritten on the next attempt.
                File tmp = new File(downloadedFile.getPath() + "_cache");
                fileOutputStream = new FileOutputStream(tmp);
                byte[] buffer = new byte[1024];
                int offset;
                while ((offset = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, offset);
                }
                // If the rename fails, the method returns null even though the data was read.
                if (tmp.renameTo(downloadedFile)) {
                    closeStream();
                    return downloadedFile.getPath();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeStream();
        return null;
    }

    /**
     * Closes whatever the latest downfile call opened, ignoring close errors so that the
     * connection is still disconnected.
     */
    private void closeStream() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

}
