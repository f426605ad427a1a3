/*
 * Callback whose kind byte picks one of ten actions. The four Object fields are cast to different
 * types in each kind, so callers must fill them to match, or a ClassCastException follows. Most
 * kinds reset a state holder and then launch a coroutine in a scope held in a field through BuildersKt.launch.
 * Others extend a field list, update a TransitionAnimationState, set SheetState fields, or start sheet coroutines. Every kind
 * returns Unit except kind 3 when no type qualifies.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.DialogProperties;

import com.raldevex.contactctrl.data.duplicates.MergeRecord;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ActionDispatcher implements Function0 {
    public Object scope;
    public Object target;
    public Object state;
    public Object context;
    public final byte kind;

    public ActionDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        EmptySet emptySet = EmptySet.INSTANCE;
        boolean z = true;
        Unit unit2 = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ((DialogWrapper) this.scope).i((Function0) this.target, (DialogProperties) this.state, (LayoutDirection) this.context);
                return unit2;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                AppContainer app = (AppContainer) this.target;
                MergeRecord record = (MergeRecord) this.state;
                Context context = (Context) this.context;
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactLookupBlock(app, record,  context,  null,  (byte) 14));
                return unit2;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                MutableState visibleState = (MutableState) this.target;
                Context context = (Context) this.state;
                ContactDetails contactDetails = (ContactDetails) this.context;
                // The visible flag is cleared before launch, so it reads false even before the
                // coroutine starts.
                visibleState.setValue(false);
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactCoroutine(context, contactDetails, null, (byte) 21));
                return unit2;
            }
            // Kind 3 builds a new empty ContactField for the first nonzero, allowed type from
            // typeOptions of state. It passes fields plus that entry to spec, and for EVENT fields
            // stores fields.size() into context.
            case 3: {
                Function1 spec = (Function1) this.scope;
                List fields = (List) this.target;
                List types = ContactUiKt.typeOptions((ContactFieldType) this.state);
                outer:
                for (Number number : (List<Number>) types) {
                    int type = number.intValue();
                    if (type != 0) {
                        // Only one event field of type 3 may exist; skip this type if already present
                        if ((ContactFieldType) this.state == ContactFieldType.EVENT && type == 3 && (fields == null || !fields.isEmpty())) {
                            Iterator iterator = fields.iterator();
                            while (iterator.hasNext()) {
                                if (((ContactField) iterator.next()).type == 3) {
                                    continue outer;
                                }
                            }
                        }
                        // For example, options 0, 3 and 5 with an EVENT field of type 3 already
                        // present skip 0 and 3, so a field of type 5 is added.
                        int i = number.intValue();
                        spec.invoke(CollectionsKt.plus(fields, new ContactField((ContactFieldType) this.state, "", i, null, false,  120)));
                        if ((ContactFieldType) this.state == ContactFieldType.EVENT) {
                            ((MutableState) this.context).setValue(Integer.valueOf(fields.size()));
                        }
                        return unit2;
                    }
                }
                // This is reached when every option is 0 or excluded.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            case 4: {
                Float f = (Float) this.scope;
                TransitionAnimationState uiState = (TransitionAnimationState) this.target;
                Float value = (Float) this.state;
                AnimationSpec owner = (AnimationSpec) this.context;
                // Float.equals compares bits, so NaN matches NaN while 0.0 and -0.0 count as
                // different. Equal values leave every uiState field untouched.
                if (!f.equals(uiState.d) || !value.equals(uiState.e)) {
                    uiState.d = f;
                    uiState.e = value;
                    uiState.h = new TargetBasedAnimation(owner,  uiState.f,  f,  value,  null);
                    uiState.l.b.setValue(true);
                    uiState.i = false;
                    uiState.j = true;
                }
                return unit2;
            }
            case 5: {
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                State entriesState = (MutableState) this.target;
                MutableState selectionState = (MutableState) this.state;
                AppContainer app = (AppContainer) this.context;
                // Keeps the entries whose id is in the selection set, re-reading selectionState
                // for each entry.
                List entries = (List) entriesState.getValue();
                Collection destination = new ArrayList();
                for (Object entry : entries) {
                    if (((Set) selectionState.getValue()).contains(((ContactEntry) entry).id)) {
                        destination.add(entry);
                    }
                }
                List list = (List) destination;
                // true when at least one selected entry is not yet flagged
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            z = false;
                            break;
                        }
                        if (!((ContactEntry) it.next()).favorite) {
                            break;
                        }
                    }
                } else {
                    z = false;
                }
                // For example, selected favorite flags true and false give z true, while all-true
                // flags or an empty selection give false. The selection resets to EmptySet after the
                // list is handed to the coroutine.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactSelectionCoroutine(list, app,  z,  null));
                selectionState.setValue(emptySet);
                return unit2;
            }
            case 6: {
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                State entriesState = (MutableState) this.target;
                MutableState selectionState = (MutableState) this.state;
                Context context = (Context) this.context;
                List entries = (List) entriesState.getValue();
                Collection destination2 = new ArrayList();
                for (Object entry : entries) {
                    if (((Set) selectionState.getValue()).contains(((ContactEntry) entry).id)) {
                        destination2.add(entry);
                    }
                }
                List list2 = (List) destination2;
                // Kind 6 filters the selection the same way as kind 5, launches a kind-27
                // ContactCoroutine with that list, then clears the selection.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactCoroutine(context, list2, null, (byte) 27));
                selectionState.setValue(emptySet);
                return unit2;
            }
            case 7: {
                SheetState sheetState = (SheetState) this.scope;
                FiniteAnimationSpec keyHolder = (FiniteAnimationSpec) this.target;
                FiniteAnimationSpec keyHolder2 = (FiniteAnimationSpec) this.state;
                FiniteAnimationSpec keyHolder3 = (FiniteAnimationSpec) this.context;
                // Stores the three e72 holders into the SheetState fields d, e and b, with no other
                // effect.
                sheetState.d = keyHolder;
                sheetState.e = keyHolder2;
                sheetState.b = keyHolder3;
                return unit2;
            }
            case 8: {
                SheetState sheetState = (SheetState) this.scope;
                CoroutineScope coroutineScope = (CoroutineScope) this.state;
                Animatable animatable = (Animatable) this.context;
                Function0 onHidden = (Function0) this.target;
                j42 sheetValue = (j42) sheetState.c.g.getValue();
                j42 sheetValue2 = j42.Expanded;
                // z2 holds only when the current value is Expanded and the anchor map from c.d()
                // contains PartiallyExpanded.
                boolean z2 = sheetValue == sheetValue2;
                if (sheetValue != sheetValue2 || !sheetState.c.d().a.containsKey(j42.PartiallyExpanded)) {
                    z2 = false;
                }
                // In that case two coroutines run, a ContactSheetHide and a kind-0
                // SheetDragCoroutine. Otherwise only a kind-1 SheetDragCoroutine runs, and
                // onHidden is registered on its job through a CompletionHandler passed to r.
                if (z2) {
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactSheetHide(animatable, null, (byte) 7));
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetDragCoroutine(sheetState, null, (byte) 0));
                } else {
                    Job job = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetDragCoroutine(sheetState, null, (byte) 1));
                    CompletionHandler handler = new CompletionHandler((byte) 0);
                    handler.callback = onHidden;
                    VarHandle.storeStoreFence();
                    job.invokeOnCompletion(handler);
                }
                return unit2;
            }
            default: {
                AppContainer app = (AppContainer) this.scope;
                MutableState pendingState = (MutableState) this.target;
                Context context = (Context) this.state;
                ContactStateHolder stateHolder = (ContactStateHolder) this.context;
                // The pending value is cleared to null, then the coroutine is launched with
                // app.appScope as its scope.
                pendingState.setValue(null);
                BuildersKt.launch(app.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactStateCoroutine(app, context, stateHolder,  null));
                return unit2;
            }
        }
    }
}
