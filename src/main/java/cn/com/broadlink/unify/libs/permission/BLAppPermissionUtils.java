package cn.com.broadlink.unify.libs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions. Names may be single permissions or permission groups
 * ("android.permission-group.LOCATION"), which stand for the permissions of the group. A request
 * is asked from the activity on top, through a fragment without a view that it hosts, and
 * reported to a FullCallback.
 */
public final class BLAppPermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        /** deniedForever: refused with "don't ask again"; denied: refused this time. */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private static final String FRAGMENT_TAG = "bl_permission_request";
    private static final int REQUEST_CODE = 0x7E01;

    private final List<String> mPermissions;
    private FullCallback mCallback;

    private BLAppPermissionUtils(String... permissions) {
        mPermissions = expand(permissions);
    }

    public static BLAppPermissionUtils permission(String... permissions) {
        return new BLAppPermissionUtils(permissions);
    }

    /** True when every permission (of every group) named is granted. */
    public static boolean isGranted(String... permissions) {
        for (String permission : expand(permissions)) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public BLAppPermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Asks for the permissions not granted yet. When all are granted already, or there is no
     * activity to ask from, the callback is told at once.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mCallback != null) {
                mCallback.onGranted(new ArrayList<>(mPermissions));
            }
            return;
        }
        FragmentActivity activity = topActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(activity, activity == null ? new ArrayList<String>() : missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mRequest = this;
        fragment.mMissing = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Reports the outcome once the system has answered (or at once when nothing was asked). */
    private void deliver(Activity activity, List<String> asked) {
        List<String> granted = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                boolean rationale = activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(permission);
                if (asked.contains(permission) && !rationale) {
                    deniedForever.add(permission);
                }
            }
        }
        if (mCallback == null) {
            return;
        }
        if (denied.isEmpty()) {
            mCallback.onGranted(granted);
        } else {
            mCallback.onDenied(deniedForever, denied);
        }
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(BLAppUtils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity topActivity() {
        List<Activity> activities = BLAppUtils.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    private static List<String> expand(String... names) {
        Set<String> result = new LinkedHashSet<>();
        if (names != null) {
            for (String name : names) {
                result.addAll(Arrays.asList(groupPermissions(name)));
            }
        }
        return new ArrayList<>(result);
    }

    private static String[] groupPermissions(String name) {
        switch (name) {
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[]{name};
        }
    }

    /** Asks the system for the missing permissions and removes itself once answered. */
    public static class RequestFragment extends Fragment {

        BLAppPermissionUtils mRequest;
        String[] mMissing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mRequest == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mMissing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || mRequest == null) {
                return;
            }
            BLAppPermissionUtils request = mRequest;
            mRequest = null;
            FragmentActivity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.deliver(activity, Arrays.asList(mMissing));
        }
    }
}
