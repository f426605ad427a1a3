/*
 * Main screen. Each incoming intent becomes one pending action in the container's settingsStore
 * flow, which the UI built by MainContent then reads. An intent from ImportActivity is recognised
 * by matching its first clip URI against the stored sharedUri and becomes an ImportAction. Other
 * intents go through ContactIntentParser. onNewIntent repeats this for later intents.
 */
package com.raldevex.contactctrl;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.invoke.VarHandle;

import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.AppRuntime;
import unnamed.AppSupport;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeHost;
import unnamed.IntentAction;
import unnamed.ContactIntentParser;
import unnamed.ImportFileAction;
import unnamed.MainContent;
import unnamed.Outcome;

public final class MainActivity extends Outcome {
    /**
     * Only the first clip item's URI is checked; a missing intent, missing clip data, an empty
     * clip or a null item all leave item as null.
     */
    public final void handleIntent(Intent intent) {
        Uri item;
        Uri sharedUri = AppRuntime.container(this).sharedUri;
        if (intent != null) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                if (clipData.getItemCount() <= 0) {
                    clipData = null;
                }
                if (clipData != null) {
                    ClipData.Item itemAt = clipData.getItemAt(0);
                    if (itemAt != null) {
                        item = itemAt.getUri();
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
        } else {
            item = null;
        }
        if (sharedUri != null && AppRuntime.sameUri(item, sharedUri)) {
            AppRuntime.container(this).sharedUri = null;
            MutableStateFlow<IntentAction> pending = AppRuntime.container(this).pendingAction;
            ImportFileAction importAction = new ImportFileAction();
            importAction.uri = sharedUri;
            VarHandle.storeStoreFence();
            pending.setValue(importAction);
            return;
        }
        // Any other intent is parsed into a contact action; if parsing gives null, nothing is
        // posted.
        IntentAction action = ContactIntentParser.resolveAction(intent);
        if (action != null) {
            MutableStateFlow<IntentAction> pending = AppRuntime.container(this).pendingAction;
            pending.setValue(action);
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSupport.setupWindow(this);
        // A non-null bundle means the activity was recreated, so the intent was already handled
        // and is not posted again.
        if (bundle == null) {
            handleIntent(getIntent());
        }
        AppSupport.setupTheme(this);
        MainContent mainContent = new MainContent((byte) 22);
        mainContent.activity = this;
        VarHandle.storeStoreFence();
        ComposeHost.setContent(this, new ComposableLambdaImpl(-614199963, true, mainContent));
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }
}
