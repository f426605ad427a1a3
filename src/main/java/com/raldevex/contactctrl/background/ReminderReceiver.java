/*
 * Handles a reminder broadcast by passing the intent, context and async result to a
 * ScopeLaunchBlock through FlowSupport.launch.
 */
package com.raldevex.contactctrl.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.FlowSupport;
import unnamed.ScopeLaunchBlock;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so the result handed on must
        // be finished later.
        PendingResult result = goAsync();
        FlowSupport.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new ScopeLaunchBlock(intent, context, result, null), 3);
    }
}
