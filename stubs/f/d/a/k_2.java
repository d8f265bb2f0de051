// Stand-in for the permission request: asks Android for what is missing through the activity result API, then reports.
package f.d.a;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class k_2 {
    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private e_2 callback;

    private k_2(Context context) {
        activity = (ComponentActivity) context;
    }

    public static k_2 h(Context context) {
        return new k_2(context);
    }

    public k_2 e(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void f(e_2 callback) {
        this.callback = callback;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!p.equals(MANAGE) && !granted(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            askManage();
        } else {
            ask(new ActivityResultContracts.RequestMultiplePermissions(), missing.toArray(new String[0]), this::askManage);
        }
    }

    private void askManage() {
        if (permissions.contains(MANAGE) && !granted(MANAGE)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            ask(new ActivityResultContracts.StartActivityForResult(), intent, this::report);
        } else {
            report();
        }
    }

    private <I, O> void ask(ActivityResultContract<I, O> contract, I input, Runnable next) {
        List<ActivityResultLauncher<I>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register(toString(), contract, result -> {
            launcher.get(0).unregister();
            next.run();
        }));
        launcher.get(0).launch(input);
    }

    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (granted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // a() is called even when nothing was granted, with an empty list. The library calls its
        // granted callback only when at least one permission was granted.
        callback.a(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            callback.b(denied, never);
        }
    }

    private boolean granted(String permission) {
        if (permission.equals(MANAGE)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
