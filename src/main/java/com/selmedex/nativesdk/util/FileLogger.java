/*
 * Appends timestamped error lines to a single text file, log_sdk_log.txt, in a Logs folder under a
 * storage root chosen at init. init must run before any logging; until then logDir is null, and
 * writeLog only reports to logcat and drops the line. The folder is created on demand at each
 * write.
 */
package com.selmedex.nativesdk.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private static String logDir = null;
    private static String TAG = "NativeLogToFile";
    /**
     * The timestamp pattern joins its fields with dashes and puts an underscore between date and
     * time, so the time part contains no spaces.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);

    public static void init(Context context) {
        String storageRootPath = getStorageRoot(context);
        // Only the directory is stored here; writeLog appends the fixed file name.
        logDir = storageRootPath + "/Logs";
    }

    /**
     * 优先返回扩展存储器, 未安装扩展存储器才返回私有存储空间.
     */
    private static String getStorageRoot(Context context) {
        // 判断是否安装了扩展存储器.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // The external root is used when the medium is mounted or is not removable, otherwise
            // the app-private files directory.
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }

    public static void logError(String name, String log) {
        // Tags the line with type letter e: for a name of net and content timeout, the written
        // line is the timestamp followed by e net timeout.
        writeLog('e', name, log);
    }

    /**
     * Each line is the current time, the type letter, fileName and content,
     * space-separated. The file is opened in append mode and closed on every call, and I/O errors
     * are printed, never rethrown.
     */
    private static void writeLog(char type, String fileName, String content) {
        if (logDir == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        String logPath = logDir + "/log_sdk_log" + ".txt";
        String log = timeFormat.format(new Date()) + " " + type + " " + fileName + " " + content + "\n";

        File log_dir = new File(logDir);
        if (!log_dir.exists()) {
            log_dir.mkdirs();
        }

        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(logPath, true)));
            out.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
