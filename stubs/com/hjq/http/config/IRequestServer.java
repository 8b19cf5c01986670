// Stand-in for EasyHttp's server description: a request that implements it is sent to this host
// instead of the one set in EasyConfig.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
