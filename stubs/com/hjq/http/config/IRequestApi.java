// Stand-in for EasyHttp's request description: the path of the request; the object's fields are
// its parameters.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
