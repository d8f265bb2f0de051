// Stand-in for RxHttp's cache settings: bodies kept in a size-bounded folder, keyed by request without the ignored fields.
package k;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import k.f.b.b;
import okio.ByteString;

public class e_2 {
    private static File dir;
    private static long maxSize;
    private static b mode;
    private static final Set<String> ignored = new HashSet<>();

    public static void h(File cacheDir, long size, b cacheMode) {
        dir = cacheDir;
        maxSize = size;
        mode = cacheMode;
        dir.mkdirs();
    }

    public static void j(String... keys) {
        ignored.clear();
        ignored.addAll(Arrays.asList(keys));
    }

    public static String key(String request, Map<String, String> fields) {
        StringBuilder key = new StringBuilder(request);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!ignored.contains(field.getKey())) {
                key.append('&').append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return ByteString.encodeUtf8(key.toString()).md5().hex();
    }

    public static synchronized String read(String key) {
        File file = new File(dir, key);
        // Any mode but REQUEST_NETWORK_FAILED_READ_CACHE turns the cache off here. RxHttp's other
        // cache modes, such as reading the cache first, are not imitated.
        if (mode != b.REQUEST_NETWORK_FAILED_READ_CACHE || !file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void write(String key, String body) {
        if (mode != b.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return;
        }
        try {
            Files.write(new File(dir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        File[] files = dir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
