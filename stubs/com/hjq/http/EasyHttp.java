// Stand-in for EasyHttp: sends the api object's fields (null ones left out) as query parameters
// (get) or a form (post) to its host + getApi() with OkHttp, parses the JSON reply with Gson into
// the listener's type argument, and calls the listener on the main thread unless the owner has
// been destroyed meanwhile.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class EasyHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private final LifecycleOwner owner;
    private final boolean post;
    private IRequestApi api;

    private EasyHttp(LifecycleOwner owner, boolean post) {
        this.owner = owner;
        this.post = post;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, false);
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, true);
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public void request(OnHttpListener listener) {
        Type type = resultType(listener);
        String host = api instanceof IRequestServer ? ((IRequestServer) api).getHost() : EasyConfig.server;
        HttpUrl url = host == null ? null : HttpUrl.parse(host + api.getApi());
        deliver(() -> listener.onHttpStart(api));
        if (url == null) {
            fail(listener, new IOException("No server for " + api.getApi()));
            return;
        }
        Request.Builder request = new Request.Builder();
        Map<String, String> params = params(api);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            params.forEach(query::addQueryParameter);
            request.url(query.build());
        }
        EasyConfig.client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    if (!reply.isSuccessful()) throw new IOException("HTTP " + reply.code() + " " + reply.message());
                    String body = reply.body().string();
                    // The reply goes straight to Gson, where the library hands it to the
                    // IRequestHandler set in EasyConfig.
                    Object result = type == String.class ? body : GSON.fromJson(body, type);
                    deliver(() -> listener.onHttpSuccess(result));
                    deliver(() -> listener.onHttpEnd(api));
                } catch (Exception e) {
                    fail(listener, e);
                }
            }
        });
    }

    private void fail(OnHttpListener listener, Throwable error) {
        deliver(() -> listener.onHttpFail(error));
        deliver(() -> listener.onHttpEnd(api));
    }

    private void deliver(Runnable event) {
        MAIN.post(() -> {
            // Unlike the library, which cancels the owner's requests when it is destroyed, the
            // call here runs on and only its events are dropped.
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) event.run();
        });
    }

    private static Map<String, String> params(IRequestApi api) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Field names go out as they stand, and the library's @HttpRename and @HttpIgnore
                // annotations are not honoured.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    Object value = field.get(api);
                    if (value == null) continue;
                    params.put(field.getName(), value instanceof CharSequence || value instanceof Number
                            || value instanceof Boolean ? String.valueOf(value) : GSON.toJson(value));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }

    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            types.add(c.getGenericSuperclass());
            for (Type t : types) {
                if (t instanceof ParameterizedType && (((ParameterizedType) t).getRawType() == OnHttpListener.class
                        || ((ParameterizedType) t).getRawType() == HttpCallbackProxy.class)) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
