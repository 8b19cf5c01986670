// Stand-in for okhttputils' PostFormBuilder: the parameters are sent as a form, or as a multipart
// form together with the added files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Keyed by name, so a repeated name replaces the earlier file, where okhttputils keeps
        // both.
        files.put(name, file);
        fileNames.put(name, filename);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            body = form.build();
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(form::addFormDataPart);
            // Typed application/octet-stream, while okhttputils guesses the type from the file
            // name.
            files.forEach((name, file) -> form.addFormDataPart(name, fileNames.get(name),
                    RequestBody.create(file, MediaType.parse("application/octet-stream"))));
            body = form.build();
        }
        return new RequestCall(new Request.Builder().url(url).headers(headers()), body);
    }
}
