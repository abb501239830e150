// Stand-in for RxPermissions' headless fragment: asks the system for permissions and hands back the answers.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    /**
     * Answers go to callbacks in asking order and are lost if the fragment is recreated, whereas
     * the library retains its fragment and keys results by permission name.
     */
    private final List<Callback> pending = new ArrayList<>();

    interface Callback {
        void onResult(List<Permission> permissions);
    }

    void request(String[] permissions, Callback callback) {
        pending.add(callback);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending.isEmpty()) return;
        List<Permission> answers = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        pending.remove(0).onResult(answers);
    }
}
