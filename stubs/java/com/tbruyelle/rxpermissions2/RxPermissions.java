/* Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by Maven Central):
 * asks the Activity for runtime permissions and emits the results. Permissions already granted
 * are answered at once; the others are requested through the Activity's ActivityResultRegistry
 * (androidx ComponentActivity, i.e. AppCompatActivity), whose answer arrives through
 * Activity.onRequestPermissionsResult. An Activity that is not a ComponentActivity gets the
 * current grant state without being asked. Call on the main thread. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions)
                .all(permission -> permission.granted)
                .toObservable();
    }

    /** One Permission per requested permission, in the given order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> ask(permissions, results -> {
            for (Permission permission : results) {
                if (emitter.isDisposed()) return;
                emitter.onNext(permission);
            }
            emitter.onComplete();
        }));
    }

    private interface Answer {
        void onResults(List<Permission> results);
    }

    private void ask(String[] permissions, Answer answer) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) missing.add(permission);
        }
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            answer.onResults(results(permissions, null));
            return;
        }
        String key = "rxpermissions#" + NEXT_KEY.incrementAndGet();
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry()
                .register(key, new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    launcher.get().unregister();
                    answer.onResults(results(permissions, granted));
                }));
        launcher.get().launch(missing.toArray(new String[0]));
    }

    private List<Permission> results(String[] permissions, Map<String, Boolean> answered) {
        List<Permission> results = new ArrayList<>();
        for (String permission : permissions) {
            Boolean answer = answered == null ? null : answered.get(permission);
            boolean granted = answer != null ? answer : isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            results.add(new Permission(permission, granted, rationale));
        }
        return results;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
