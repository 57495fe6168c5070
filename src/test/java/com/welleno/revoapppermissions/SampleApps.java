package com.welleno.revoapppermissions;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's part: installs apps in Robolectric's package manager, each with an icon and asking
 * for permissions that it is granted or not.
 */
public final class SampleApps {

    private SampleApps() {
    }

    /**
     * granted are asked and granted, denied are asked and not granted.
     */
    public static void install(String packageName, String label, boolean system, String[] granted, String... denied) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = new String[granted.length + denied.length];
        info.requestedPermissionsFlags = new int[granted.length + denied.length];
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            info.requestedPermissions[i] = i < granted.length ? granted[i] : denied[i - granted.length];
            info.requestedPermissionsFlags[i] = i < granted.length ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GRAY));
    }

    /**
     * A few apps, one for each risk page: a camera app (high), a step counter (medium), a notes
     * app (low) and a calculator that asks for nothing (no risk).
     */
    public static void installSamples() {
        install("com.example.camera", "Camera Snap", false,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET}, Manifest.permission.RECORD_AUDIO);
        install("com.example.steps", "Step Counter", false,
                new String[]{Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION});
        install("com.example.notes", "Notes", true, new String[]{Manifest.permission.VIBRATE});
        install("com.example.calculator", "Calculator", false, new String[0]);
    }
}
