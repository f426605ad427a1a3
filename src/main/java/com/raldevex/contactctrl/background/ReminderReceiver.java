/*
 * Handles a reminder broadcast by passing the intent, context and async result to a
 * ScopeLaunchBlock through d61.v.
 */
package com.raldevex.contactctrl.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScopeLaunchBlock;
import unnamed.a60;
import unnamed.co;
import unnamed.d61;
import unnamed.g30;
import unnamed.x20;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so the result handed on must
        // be finished later.
        PendingResult result = goAsync();
        g30 dispatcher = a60.a;
        d61.v(co.b(x20.f), null, new ScopeLaunchBlock(intent, context, result, null), 3);
    }
}
