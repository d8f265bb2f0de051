// Stand-in for RxHttp's form POST: a path under the base URL, form fields, the shared OkHttp client.
package k.f.i;

import java.util.LinkedHashMap;
import java.util.Map;

import k.e_2;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class p extends r {
    private final String path;
    private final Map<String, String> fields = new LinkedHashMap<>();

    private p(String path) {
        this.path = path;
    }

    public static p n(String path) {
        return new p(path);
    }

    public p d(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public static void m(OkHttpClient okClient) {
        client = okClient;
    }

    public static void p(boolean debugLog, boolean logBody) {
        debug = debugLog;
        debugBody = logBody;
    }

    private HttpUrl url() {
        return HttpUrl.get(baseUrl).resolve(path);
    }

    @Override
    Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return new Request.Builder().url(url()).post(form.build()).build();
    }

    @Override
    String cacheKey() {
        return e_2.key("POST " + url(), fields);
    }
}
