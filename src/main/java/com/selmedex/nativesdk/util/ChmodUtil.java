/*
 * Makes a file executable by running the external chmod command with mode 755 on the given path.
 */
package com.selmedex.nativesdk.util;

import java.io.IOException;

public class ChmodUtil {
    //将文件设置为可执行文件
    public static void chmod(String path){
        String[] command = {"chmod", "755", path};
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec only starts the process and neither waits for it nor checks its exit code.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
