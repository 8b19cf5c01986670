// Stand-in for EasyHttp's global setup: the OkHttp client and the host that requests without
// their own IRequestServer go to (set by the app at start).
package com.hjq.http;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    static OkHttpClient client = new OkHttpClient();
    static String server;
    private final OkHttpClient pendingClient;
    private String pendingServer;

    private EasyConfig(OkHttpClient client) {
        this.pendingClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setServer(String host) {
        this.pendingServer = host;
        return this;
    }

    public void into() {
        client = pendingClient;
        server = pendingServer;
    }
}
