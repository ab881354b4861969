/*
 * Downloads a URL on a new background thread into the public "Camera" directory under the given
 * file name. It reports the outcome to a SDFileHelper.DownLoadImageResult listener and asks the
 * media scanner to index the file. The listener runs on the worker thread, so UI work in back()
 * must be posted to the main thread.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import norrarel.xiaoyu.router.MainApplication;

public class LoadImageUtils {
    /**
     * Returns as soon as the thread is started. The result arrives only through listener.back.
     */
    public static void startThread(final String name, final String iPath, final SDFileHelper.DownLoadImageResult listener){
        try {
            new Thread(){
                @Override
                public void run(){
                    String result = "";
                    try {
                        URL url = new URL(iPath);
                        InputStream inputStream =url.openStream();
                        // When external storage is not mounted, the listener gets false with an
                        // empty path and the method returns before the scan broadcast.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String TEMPPath = Environment.getExternalStoragePublicDirectory("Camera")
                                    .getAbsolutePath();
                            File file = new File(TEMPPath);
                            if (!file.exists()) {
                                // Creates the directory and any missing parents on first use.
                                file.mkdirs();
                            }
                            result = TEMPPath+"/" +name;
                            File fileInfo = new File(result);
                            if (fileInfo.exists()) {
                                // An existing file with the same name is deleted and recreated, so
                                // a repeated download of the same name replaces it.
                                fileInfo.delete();
                            }
                            fileInfo.createNewFile();
                            FileOutputStream fos =new FileOutputStream(fileInfo);
                            int len =-1;
                            // Copies one byte per read call until read returns -1 at end of
                            // stream.
                            while((len=inputStream.read())!=-1){
                                fos.write(len);
                            }
                            fos.close();
                            inputStream.close();
                            listener.back(true,fileInfo.getAbsolutePath());
                        }else{
                            listener.back(false,"");
                            return;
                        }


                    } catch (MalformedURLException e) {
                        // A bad URL or an I/O error while opening, creating or copying reports
                        // false with an empty path. Execution then continues to the scan
                        // broadcast.
                        listener.back(false,"");
                    } catch (IOException e) {
                        listener.back(false,"");
                    }
                    // Reached after a successful write or a caught exception.
                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the file at result
                    // so gallery apps can list it.
                    Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File scanFile =new File(result);
                    Uri uri =Uri.fromFile(scanFile);
                    intent.setData(uri);
                    MainApplication.appInstance.sendBroadcast(intent);
                }
            }.start();
        } catch (Exception e) {
        }
    }

}
