/*
 * Advances a PIN entry flow stored in shared Compose state, one step per call. Nothing happens
 * while isLoading is true or elapsedClock is positive. At step 0, a PIN of at least six characters
 * is handed to a PinSetupFinish coroutine. At step 1, such a PIN is checked for strength and then
 * moved into confirmPinState, and the flow goes to step 2. At any later step, the new entry is
 * compared with confirmPinState: a match launches PinSetupCoroutine, and a mismatch sends the flow
 * back to step 1 with an error.
 */
package unnamed;

import android.content.Context;

import com.raldevex.contactctrl.R;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Arity-0 function object whose invoke performs one "next" action; every piece of state it reads
 * or writes arrives through the constructor and is shared with the caller and the coroutines it
 * launches.
 */
public final class PinSetupNext extends FunctionReferenceImpl implements Function0 {
    public final CoroutineScope scope;
    public final Context context;
    /**
     * While this holds true, invoke returns at once; it is set to true immediately before either
     * coroutine is launched.
     */
    public final MutableState isLoading;
    /**
     * Any value above zero makes invoke do nothing; the same state is also passed on to
     * PinSetupFinish.
     */
    public final MutableLongState elapsedClock;
    /**
     * Step 0 submits the PIN to PinSetupFinish, step 1 checks a new PIN's strength, and any other
     * value compares the entry against confirmPinState.
     */
    public final MutableIntState stepState;
    public final MutableState pinState;
    public final boolean isSetup;
    public final LockPrefs vault;
    public final MutableState errorState;
    public final Function2 onDone;
    public final HapticFeedback haptic;
    public final Animatable shakeAnimatable;
    /**
     * Holds the PIN accepted at step 1 until the later step compares the second entry with it.
     */
    public final MutableState confirmPinState;

    public PinSetupNext(CoroutineScope scope, Context context,
                        MutableState isLoading,
                        MutableLongState elapsedClock,
                        MutableIntState stepState,
                        MutableState pinState,
                        boolean isSetup, LockPrefs vault,
                        MutableState errorState,
                        Function2 onDone,
                        HapticFeedback haptic,
                        Animatable shakeAnimatable,
                        MutableState confirmPinState) {
        // Hands arity 0 and the owner class, name and JVM signature of the referenced function to
        // FunctionReferenceImpl; no behaviour depends on them here.
        super(0, PinSetupScreen.class, "next", "PinSetupScreen$next(Lkotlinx/coroutines/CoroutineScope;Landroid/content/Context;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;ZLcom/example/contactctrl/data/lock/LockVault;Landroidx/compose/runtime/MutableState;Lkotlin/jvm/functions/Function2;Landroidx/compose/ui/hapticfeedback/HapticFeedback;Landroidx/compose/animation/core/Animatable;Landroidx/compose/runtime/MutableState;)V", 0);
        this.scope = scope;
        this.context = context;
        this.isLoading = isLoading;
        this.elapsedClock = elapsedClock;
        this.stepState = stepState;
        this.pinState = pinState;
        this.isSetup = isSetup;
        this.vault = vault;
        this.errorState = errorState;
        this.onDone = onDone;
        this.haptic = haptic;
        this.shakeAnimatable = shakeAnimatable;
        this.confirmPinState = confirmPinState;
    }

    @Override
    public final Object invoke() {
        MutableState isLoading = this.isLoading;
        if (!((Boolean) isLoading.getValue()).booleanValue()) {
            MutableLongState elapsedClock = this.elapsedClock;
            if (elapsedClock.getLongValue() <= 0L) {
                MutableIntState stepState = this.stepState;
                int step = stepState.getIntValue();
                CoroutineScope scope = this.scope;
                Context context = this.context;
                MutableState pinState = this.pinState;
                MutableState errorState = this.errorState;
                Function2 onDone = this.onDone;
                HapticFeedback haptic = this.haptic;
                Animatable shakeAnimatable = this.shakeAnimatable;
                if (step != 0) {
                    MutableState confirmPinState = this.confirmPinState;
                    if (step != 1) {
                        // On mismatch the saved PIN is discarded and the step returns to 1, so the
                        // user must enter a new PIN and pass the strength check again.
                        if (!Intrinsics.areEqual((String) pinState.getValue(), (String) confirmPinState.getValue())) {
                            confirmPinState.setValue("");
                            stepState.setIntValue(1);
                            String string = context.getString(R.string.lock_pin_mismatch);
                            DispatchSupport.showError(haptic, scope, errorState, pinState, shakeAnimatable, string);
                        } else {
                            String value = (String) pinState.getValue();
                            // Set before launching so that any call made while the coroutine runs
                            // stops at the first check.
                            isLoading.setValue(Boolean.TRUE);
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinSetupCoroutine(onDone, value, context, isLoading, haptic, scope, errorState, pinState, shakeAnimatable, null));
                        }
                    } else if (((String) pinState.getValue()).length() >= 6) {
                        String value = (String) pinState.getValue();
                        int length = value.length();
                        Set set;
                        // Collects the distinct characters of the PIN, with dedicated branches for
                        // empty and one-character strings.
                        if (length != 0) {
                            if (length != 1) {
                                int length1;
                                // Initial capacity follows the string length but is capped at 128;
                                // duplicates collapse, so "112233" yields a set of three.
                                set = new LinkedHashSet(MapsKt.mapCapacity((length1 = value.length()) > 128 ? 128 : length1));
                                for (int i = 0; i < value.length(); i++) {
                                    set.add(value.charAt(i));
                                }
                            } else {
                                set = Collections.singleton(value.charAt(0));
                            }
                        } else {
                            set = EmptySet.INSTANCE;
                        }
                        // Accepts only a PIN with more than one distinct character that neither
                        // digit run contains: "111111" fails the first test, "345678" lies in the
                        // ascending run, "654321" lies in the descending run, and "135790" passes.
                        if (set.size() != 1 && !StringsKt.contains("0123456789012", (String) pinState.getValue(), false) && !StringsKt.contains("9876543210987", (String) pinState.getValue(), false)) {
                            // Moves the accepted PIN into confirmPinState and empties pinState, so
                            // the same input collects the confirmation at step 2.
                            confirmPinState.setValue((String) pinState.getValue());
                            pinState.setValue("");
                            errorState.setValue(null);
                            stepState.setIntValue(2);
                        } else {
                            String string = context.getString(R.string.lock_pin_too_easy);
                            DispatchSupport.showError(haptic, scope, errorState, pinState, shakeAnimatable, string);
                        }
                    }
                } else if (((String) pinState.getValue()).length() >= 6) {
                    String value = (String) pinState.getValue();
                    isLoading.setValue(Boolean.TRUE);
                    CoroutineScope launchScope;
                    // PinSetupFinish receives stepState and elapsedClock together with vault and
                    // isSetup, so both values are exposed to that coroutine.
                    BuildersKt.launch(launchScope = scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinSetupFinish(isSetup, value, vault, context, isLoading, pinState, errorState, launchScope, onDone, haptic, shakeAnimatable, stepState, elapsedClock, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
