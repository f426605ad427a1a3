/*
 * Contact picker entry point. It works out what kind of item to pick from the intent's MIME type,
 * or from the data URI's type when none is given. It then chooses PHONE, EMAIL, POSTAL or CONTACT
 * and shows the picker UI for that kind.
 */
package com.raldevex.contactctrl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.lang.invoke.VarHandle;
import java.util.Locale;

import kotlin.Result;

import unnamed.AccountSelection;
import unnamed.AppSupport;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeHost;
import unnamed.Outcome;
import unnamed.PickerContent;
import unnamed.ResultUtils;

public final class PickerActivity extends Outcome {
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSupport.setupWindow(this);
        Intent intent = getIntent();
        String type = intent.getType();
        String uriText = null;
        String str = "";
        // With no explicit type, the type is looked up from the content resolver using the data
        // URI. A lookup failure or a missing URI leaves the type as an empty string, so later
        // checks can rely on the data URI alone.
        if (type == null) {
            Uri data = intent.getData();
            if (data != null) {
                Object result;
                try {
                    result = getContentResolver().getType(data);
                } catch (Throwable th) {
                    result = ResultUtils.failure(th);
                }
                type = (String) (result instanceof Result.Failure ? null : result);
            } else {
                type = null;
            }
            if (type == null) {
                type = "";
            }
        }
        // Locale.ROOT keeps the lowercasing the same on every device, because locale-specific
        // rules can change some letters and break the endsWith checks.
        String lowerCase = type.toLowerCase(Locale.ROOT);
        Uri data2 = intent.getData();
        if (data2 != null) {
            uriText = data2.toString();
        }
        // str holds the data URI as text, or an empty string when there is none; an empty string
        // never matches the startsWith checks below.
        if (uriText != null) {
            str = uriText;
        }
        AccountSelection accountSelection;
        // Phone is checked first, then email, then postal. Each kind matches either on the MIME
        // type suffix or on the data URI starting with that kind's ContactsContract content URI.
        // For example, vnd.android.cursor.dir/phone_v2 gives PHONE, and .../email_v2 gives EMAIL.
        // Anything that matches none of them falls back to CONTACT.
        if (!lowerCase.endsWith("/phone_v2") && !lowerCase.endsWith("/phone")) {
            String phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString();
            if (!str.startsWith(phoneUri)) {
                if (!lowerCase.endsWith("/email_v2")) {
                    String emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString();
                    if (!str.startsWith(emailUri)) {
                        if (!lowerCase.endsWith("/postal-address_v2")) {
                            String postalUri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI.toString();
                            if (!str.startsWith(postalUri)) {
                                accountSelection = AccountSelection.CONTACT;
                            } else {
                                accountSelection = AccountSelection.POSTAL;
                            }
                        } else {
                            accountSelection = AccountSelection.POSTAL;
                        }
                    } else {
                        accountSelection = AccountSelection.EMAIL;
                    }
                } else {
                    accountSelection = AccountSelection.EMAIL;
                }
            } else {
                accountSelection = AccountSelection.PHONE;
            }
        } else {
            accountSelection = AccountSelection.PHONE;
        }
        AppSupport.setupTheme(this);
        PickerContent pickerContent = new PickerContent((byte) 1);
        pickerContent.activity = this;
        // The chosen kind is the only input the picker content gets besides the activity itself.
        pickerContent.kind = accountSelection;
        VarHandle.storeStoreFence();
        ComposeHost.setContent(this, new ComposableLambdaImpl(-649206149, true, pickerContent));
    }
}
