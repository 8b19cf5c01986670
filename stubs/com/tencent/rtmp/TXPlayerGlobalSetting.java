// Stand-in for the Tencent player SDK's global settings: the folder downloads are kept in.
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;

    public static void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static String getCacheFolderPath() {
        return cacheFolderPath;
    }
}
