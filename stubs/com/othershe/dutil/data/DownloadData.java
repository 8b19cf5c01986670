// Stand-in for DUtil's DownloadData: which url to download to which folder and file name.
package com.othershe.dutil.data;

public class DownloadData {
    private final String url;
    private final String path;
    private final String name;

    public DownloadData(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
