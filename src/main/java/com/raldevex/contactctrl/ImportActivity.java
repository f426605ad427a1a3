/*
 * Trampoline for opening a shared content URI. It saves the URI in the container's sharedUri,
 * starts MainActivity with the same URI as clip data so the two can be matched, and always
 * finishes itself.
 */
package com.raldevex.contactctrl;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.text.StringsKt;

import unnamed.AppRuntime;
import unnamed.ResultUtils;

public final class ImportActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        Uri uri;
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        // Only content-scheme URIs are accepted; anything else just finishes.
        if (uri != null && StringsKt.equals(uri.getScheme(), "content", true)) {
            AppRuntime.container(this).sharedUri = uri;
            // Flag 1 grants MainActivity read access to the URI, and the clip data carries that
            // same URI so MainActivity.handleIntent can compare it with sharedUri.
            Intent launchMainIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")
                    .setClass(this, MainActivity.class).addFlags(1);
            launchMainIntent.setClipData(ClipData.newRawUri("", uri));
            try {
                startActivity(launchMainIntent);
            } catch (Throwable th) {
                // If the launch fails, the error is wrapped by ResultUtils.failure and dropped;
                // the activity still finishes.
                ResultUtils.failure(th);
            }
        }
        finish();
    }
}
