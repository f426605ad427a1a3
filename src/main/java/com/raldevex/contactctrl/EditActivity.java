/*
 * Edit-contact entry point: it turns the launching intent into a ContactAction and, only for
 * open-edit, add-to or URI actions, shows the edit UI built around that action and any saved
 * state. finishWithResult returns the edited contact's URI to the caller, or cancels.
 */
package com.raldevex.contactctrl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.invoke.VarHandle;

import unnamed.AddToContactAction;
import unnamed.AppSupport;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeHost;
import unnamed.ContactIntentParser;
import unnamed.EditContactAction;
import unnamed.EditContent;
import unnamed.InsertContactAction;
import unnamed.IntentAction;
import unnamed.Outcome;

public final class EditActivity extends Outcome {
    /**
     * A non-null URI returns RESULT_OK (-1) with that URI as data and flag 1, which grants the
     * caller read permission on it. A null URI returns RESULT_CANCELED (0).
     */
    public final void finishWithResult(Uri uri) {
        if (uri != null) {
            setResult(-1, new Intent().setData(uri).addFlags(1));
        } else {
            setResult(0);
        }
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSupport.setupWindow(this);
        Intent intent = getIntent();
        IntentAction action = ContactIntentParser.resolveAction(intent);
        // Any other action type, or an intent that does not parse, closes the activity right away
        // without showing any UI.
        if (action != null && (action instanceof InsertContactAction || action instanceof AddToContactAction || action instanceof EditContactAction)) {
            AppSupport.setupTheme(this);
            EditContent editContent = new EditContent((byte) 1);
            editContent.activity = this;
            editContent.action = action;
            // The saved bundle is handed to the content so that it can restore its state after the
            // activity is recreated.
            editContent.savedState = bundle;
            VarHandle.storeStoreFence();
            ComposeHost.setContent(this, new ComposableLambdaImpl(614590851, true, editContent));
            return;
        }
        finish();
    }
}
