// Stand-in for okhttputils' GetBuilder: the parameters go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach((name, value) -> query.addQueryParameter(name, value));
        return new RequestCall(new Request.Builder().url(query.build()).headers(headers()), null);
    }
}
