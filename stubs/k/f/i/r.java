// Stand-in for RxHttp's request base: sends on OkHttp's threads, answers from the cache when the network fails, parses with Gson.
package k.f.i;

import android.util.Log;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;

import java.io.IOException;
import java.util.function.BiConsumer;

import k.e_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class r {
    static OkHttpClient client = new OkHttpClient();
    static String baseUrl;
    static boolean debug;
    static boolean debugBody;
    private static final Gson gson = new Gson();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    abstract Request build();

    abstract String cacheKey();

    public <T> f_2<T> b(Class<T> type) {
        return new f_2<>(this, type);
    }

    public <T> Call enqueue(Class<T> type, BiConsumer<T, Throwable> done) {
        Request request = build();
        String key = cacheKey();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cached = e_2.read(key);
                log(request + " failed: " + e + (cached != null ? ", answered from cache" : ""));
                if (cached == null) {
                    done.accept(null, e);
                } else {
                    parse(cached, type, done);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                log(request + " -> " + response.code() + (debugBody ? " " + text : ""));
                e_2.write(key, text);
                parse(text, type, done);
            }
        });
        return call;
    }

    private static <T> void parse(String text, Class<T> type, BiConsumer<T, Throwable> done) {
        T value;
        try {
            value = gson.fromJson(text, type);
        } catch (RuntimeException e) {
            done.accept(null, e);
            return;
        }
        done.accept(value, null);
    }

    private static void log(String message) {
        if (debug) {
            Log.d("RxHttp", message);
        }
    }
}
