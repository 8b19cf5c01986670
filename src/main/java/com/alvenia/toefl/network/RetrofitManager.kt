/*
 * Builds one shared Retrofit client whose ApiService proxies parse JSON with Gson and return
 * RxJava2 types. When the object is first used, the property initializers run and then the init
 * block. That block sets up Gson with the String adapter, takes the base URL from
 * Constant.getUrl() and attaches the OkHttp client from genericOkClient. Each request then passes
 * through the header interceptor, which rewrites the URL and adds auth and device headers, and
 * after that through the body logger.
 */
package com.alvenia.toefl.network

import android.os.Handler
import android.os.Looper
import com.alvenia.toefl.App
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    private lateinit var retrofit: Retrofit
    @Volatile
    private var retrofitManager: RetrofitManager? = null

    /**
     * This adapter is registered for String only. A JSON null decodes to "" instead of null, and a
     * null value is written as "". JsonReader.nextString also accepts number tokens, so a numeric
     * field such as 12 reads into a String field as "12".
     */
    private val STRING = object : TypeAdapter<Any?>() {
        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, o: Any?) {
            if (o == null) {
                jsonWriter.value("")
                return
            } else {
                jsonWriter.value(o.toString())
            }
        }


        @Throws(IOException::class)
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            return reader.nextString()
        }


    };

    private val INTEGER = object : TypeAdapter<Any?>() {
        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, o: Any?) {
            if (o == null) {
                jsonWriter.value(0.toLong())
                return
            } else {
                jsonWriter.value(o.toString().toInt())
            }
        }


        @Throws(IOException::class)
        override fun read(reader: JsonReader): Int {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return 0
            }
            return reader.nextInt()
        }


    }

    private val BIGDECIMAL = object : TypeAdapter<Any?>() {
        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, o: Any?) {
            if (o == null) {
                jsonWriter.value(BigDecimal("0"))
                return
            } else {
                jsonWriter.value(BigDecimal(o.toString()));
            }
        }


        @Throws(IOException::class)
        override fun read(reader: JsonReader): BigDecimal {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return BigDecimal("0")
            }
            return BigDecimal(reader.nextString());
        }


    }


    fun getInstance(): RetrofitManager {
        var instance = retrofitManager
        if (instance == null) {
            synchronized(this) {
                instance = retrofitManager
                if (instance == null) {
                    instance = RetrofitManager
                    retrofitManager = instance
                }
            }
        }
        return instance!!
    }

    /**
     * This block runs after the property initializers above it, so STRING is already assigned
     * here. Moving the block above that declaration would make it read STRING before assignment.
     */
    init {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(String::class.java, STRING);

        retrofit = Retrofit.Builder().baseUrl(Constant.getUrl())
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Callbacks of enqueued calls run on the main thread, as Retrofit delivers them on a phone.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .client(genericOkClient()).build()
    }

    /**
     * Each call returns a new ApiService proxy backed by the single retrofit instance, so every
     * proxy shares its client, converter and base URL.
     */
    fun create(): ApiService {
        return retrofit.create(ApiService::class.java)
    }


    private fun genericOkClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor { message -> Logger.jsonPrint(message) }
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // With BODY level, full headers and bodies are printed through Logger.jsonPrint, but the
        // Authorization value is masked.
        loggingInterceptor.redactHeader("Authorization")


        // Application interceptors run in the order they are added. This one runs before the
        // logger, so the logged request already has the rewritten URL and these headers.
        val headerInterceptor = Interceptor { chain ->
            val original: Request? = chain.request()
            val builder: Request.Builder = original!!.newBuilder()
            //如果有重复的header,会添加多个
            builder.method(original.method, original.body)
            // The outgoing URL is whatever Constant.host returns for the original URL string.
            builder.url(Constant.host(original.url.toString()))
            // The token is read on every request, so a token stored later in MyCacheUtil applies
            // to the next call without rebuilding the client.
            builder.addHeader("Authorization", MyCacheUtil.token)
            builder.addHeader("equipmentNo", App.instance.mOaid)
            builder.addHeader("version", "1.4.8")
            builder.addHeader("versionCode", "50")
            builder.addHeader("deviceType", "phone")
            builder.addHeader("platformType", "android")
            builder.addHeader("model", App.MCHANNEL)
            chain.proceed(builder.build())
        }


        // A connection attempt fails after 10 seconds, and a read or write that stalls for 30
        // seconds fails the call.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)

        return httpClient.build()
    }


}
