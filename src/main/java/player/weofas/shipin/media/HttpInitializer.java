/*
 * Sets up the app-wide HTTP layer at startup: an OkHttp client with a file-backed cookie jar and
 * timeouts is handed to p.m, then a disk cache is configured through e_2.
 */
package player.weofas.shipin.media;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import k.e_2;
import k.f.i.p;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    public HttpInitializer() {
    }

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        //全局cookie
        File cookieCache = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Cookie and cache files both live under the external cache directory; connect, read and
        // write each time out after 10 seconds.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .cookieJar(new k.f.e.a(cookieCache))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        p.m(okClient);
        p.setBaseUrl(System.getProperty("shipin.baseUrl", player.weofas.shipin.entity.ApiConfig.baseUrl));
        p.p(true, true);
        //全局是否开启Cache模式
        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000, k.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");


    }
}
