/*
 * A composable content block that renders one of two sheets, chosen by variant: variant 0 shows a
 * contact's label, ringtone, read-only and separate rows, and any other variant shows a titled
 * filter list. The creator fills the untyped fields before the block runs, and each variant casts
 * them to different types, so one field holds different values per variant. Derived values and
 * click handlers are cached in the composer through K and e0 and are rebuilt only when their
 * inputs change. Every conditional branch opens and closes its own group with V and p so the call
 * structure stays balanced.
 */
package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.raldevex.contactctrl.R;
import com.raldevex.contactctrl.data.duplicates.MergeRecord;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import unnamed.ui.ColumnScope;

public final class MergeDetailsContent implements Function3 {
    /**
     * Shared slots whose meaning depends on variant. In variant 0 they hold the details, label and
     * record states, the ringtone launcher, the scope and the host. In the filter variant,
     * labelCache holds the counts map, records holds the dismiss callback and labels holds the
     * account filters.
     */
    public Object labelCache;
    public Object onMergeChange;
    public Object onRingtoneChange;
    public Object records;
    public Context context;
    public Object labels;
    public Object callbacks;
    public Object state;
    /**
     * 0 selects the contact-details rows; every other value selects the filter list.
     */
    public final byte variant;

    public MergeDetailsContent(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object changedObject) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        switch (variant) {
            case 0:
                {
                    ContactDetails details = (ContactDetails) this.state;
                    Iterable memberships = details.groupMemberships;
                    Context context = this.context;
                    ManagedActivityResultLauncher ringtoneLauncher = (ManagedActivityResultLauncher) this.callbacks;
                    CoroutineScope coroutineScope = (CoroutineScope) this.onRingtoneChange;
                    AppContainer host = (AppContainer) this.onMergeChange;
                    State labelsState = (MutableState) this.labels;
                    MutableState dialogState = (MutableState) this.labelCache;
                    State recordsState = (MutableState) this.records;
                    ColumnScope scope = (ColumnScope) receiver;
                    ComposerImpl composer = (ComposerImpl) composerObject;
                    int changed = (Integer) changedObject;
                    scope.getClass();
                    // If the caller left the receiver's change bits (mask 6) unset, the composer
                    // is asked about scope, and the code stores 4 when f reports true and 2
                    // otherwise. This result is read again when the ringtone click is keyed.
                    if ((changed & 6) == 0) {
                        changed |= composer.f(scope) ? 4 : 2;
                    }
                    // The second argument is false only when changed & 0x13 equals 18, which lets
                    // the composer skip the whole body and fall through to Q in the else branch.
                    if (composer.N(changed & 1, (changed & 0x13) != 18)) {
                        Iterable rawContacts = details.rawContacts;
                        List labels = (List) labelsState.getValue();
                        boolean labelsChanged = composer.f(memberships) | composer.f(labels);
                        Object labelNames = composer.K();
                        Object match = null;
                        // Label names are recomputed only when the memberships or the label list
                        // changed, or on first composition when nothing is cached yet.
                        if (labelsChanged || labelNames == empty) {
                            ArrayList names = new ArrayList<>();
                            // Each membership is matched by a linear search for the GroupQuery
                            // whose id equals its groupId. Memberships with no matching group or a
                            // null title are dropped, so memberships for groups 3 and 7, where
                            // only group 3 exists with title "Family", yield ["Family"].
                            for (GroupMembership membership : (Iterable<GroupMembership>) memberships) {
                                Iterator iterator = ((List) labelsState.getValue()).iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (((GroupQuery) candidate).id != membership.groupId);
                                GroupQuery groupQuery = (GroupQuery) candidate;
                                String title = groupQuery != null ? groupQuery.name : null;
                                if (title != null) {
                                    names.add(title);
                                }
                            }
                            labelNames = CollectionsKt.distinct(names);
                            composer.e0(labelNames);
                        }
                        List list = (List) labelNames;
                        String labelsTitle = StringResources_androidKt.stringResource(R.string.labels_title, composer);
                        String labelsSummary;
                        // An empty name list shows the "none" string; otherwise the names are
                        // joined with ", ", so ["Family", "Work"] becomes "Family, Work". Both
                        // branches pair V with p(false).
                        if (list.isEmpty()) {
                            composer.V(121636003);
                            labelsSummary = StringResources_androidKt.stringResource(R.string.labels_none, composer);
                            composer.p(false);
                        } else {
                            composer.V(121637617);
                            composer.p(false);
                            labelsSummary = CollectionsKt.joinToString(list, ", ", "", "", -1, "...", null);
                        }
                        ImageVector labelIcon = Icons.label();
                        Object labelClick = composer.K();
                        // The labels click handler is created only once, when nothing is cached,
                        // and keeps the dialogState captured at that time; no key causes it to be
                        // rebuilt later.
                        if (labelClick == empty) {
                            SingleRefLambda toggle = new SingleRefLambda((byte) 10);
                            labelClick = toggle;
                            toggle.ref = dialogState;
                            VarHandle.storeStoreFence();
                            composer.e0(labelClick);
                        }
                        InfoRowKt.InfoRow(labelsTitle, labelsSummary, labelIcon, 0L, 0L, true, null, (Function0) labelClick, null, composer, 12779520, 344);
                        String ringtoneTitle = StringResources_androidKt.stringResource(R.string.ringtone, composer);
                        String ringtoneUri = details.ringtone;
                        String ringtoneName;
                        // A null ringtone maps to the default label and an empty string maps to
                        // the silent label. Any other value is treated as a URI whose title is
                        // looked up.
                        if (ringtoneUri == null) {
                            ringtoneName = context.getString(R.string.ringtone_default);
                            ringtoneName.getClass();
                        } else if (ringtoneUri.length() == 0) {
                            ringtoneName = context.getString(R.string.ringtone_silent);
                            ringtoneName.getClass();
                        } else {
                            Object title;
                            try {
                                // getRingtone can return null, which also leads to the custom
                                // label. An exception during lookup is wrapped as a failed Result,
                                // and the Failure check below turns that result into null.
                                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringtoneUri));
                                if (ringtone != null) {
                                    title = ringtone.getTitle(context);
                                } else {
                                    title = null;
                                }
                            } catch (Throwable throwable) {
                                title = ResultUtils.failure(throwable);
                            }
                            // A failed lookup falls back to the generic "custom" label
                            ringtoneName = (String) (title instanceof Failure ? null : title);
                            if (ringtoneName == null) {
                                ringtoneName = context.getString(R.string.ringtone_custom);
                                ringtoneName.getClass();
                            }
                        }
                        // The icon is built once on first use and stored in the static IconCache.libraryMusic, so
                        // later compositions reuse the same vector instead of replaying the path
                        // commands.
                        ImageVector musicIcon = IconCache.libraryMusic;
                        if (musicIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.LibraryMusic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = VectorKt.DefaultFillType;
                            SolidColor fill = new SolidColor(Color.Black);
                            PathBuilder path = new PathBuilder();
                            path.i(20.0f, 2.0f);
                            path.g(8.0f, 2.0f);
                            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                            path.n(12.0f);
                            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                            path.f(12.0f);
                            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            path.g(22.0f, 4.0f);
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            path.b();
                            path.i(20.0f, 16.0f);
                            path.g(8.0f, 16.0f);
                            path.g(8.0f, 4.0f);
                            path.f(12.0f);
                            path.n(12.0f);
                            path.b();
                            path.i(12.5f, 15.0f);
                            path.d(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f);
                            path.g(15.0f, 7.0f);
                            path.f(3.0f);
                            path.g(18.0f, 5.0f);
                            path.f(-4.0f);
                            path.n(5.51f);
                            path.d(-0.42f, -0.32f, -0.93f, -0.51f, -1.5f, -0.51f);
                            path.d(-1.38f, 0.0f, -2.5f, 1.12f, -2.5f, 2.5f);
                            path.l(1.12f, 2.5f, 2.5f, 2.5f);
                            path.b();
                            path.i(4.0f, 6.0f);
                            path.g(2.0f, 6.0f);
                            path.n(14.0f);
                            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                            path.f(14.0f);
                            path.n(-2.0f);
                            path.g(4.0f, 20.0f);
                            path.g(4.0f, 6.0f);
                            path.b();
                            ImageVectorBuilder.addPath(builder, path.a, fill);
                            musicIcon = builder.d();
                            IconCache.libraryMusic = musicIcon;
                        }
                        // (changed & 0xe) == 4 holds when scope was flagged as changed at the top,
                        // so the ringtone handler is rebuilt when the details, the scope or the
                        // launcher changes. PairLambda variant 15 captures the details and the
                        // launcher.
                        boolean ringtoneChanged = composer.h(details) | (changed & 0xe) == 4 | composer.h(ringtoneLauncher);
                        Object ringtoneClick = composer.K();
                        if (ringtoneChanged || ringtoneClick == empty) {
                            PairLambda pick = new PairLambda((byte) 15);
                            ringtoneClick = pick;
                            pick.first = details;
                            pick.second = ringtoneLauncher;
                            VarHandle.storeStoreFence();
                            composer.e0(ringtoneClick);
                        }
                        InfoRowKt.InfoRow(ringtoneTitle, ringtoneName, musicIcon, 0L, 0L, true, null, (Function0) ringtoneClick, null, composer, 196608, 344);
                        // Contacts that are not editable get an extra read-only row with no click
                        // handler. The editable branch still opens a group, so the p(false) below
                        // closes either branch.
                        if (!details.isEditable()) {
                            composer.V(121684080);
                            InfoRowKt.InfoRow(StringResources_androidKt.stringResource(R.string.read_only, composer), StringResources_androidKt.stringResource(R.string.read_only_body, composer), Icons.readOnly(), 0L, 0L,
                                    false, null, null, null, composer, 0, 504);
                        } else {
                            composer.V(-522652221);
                        }
                        composer.p(false);
                        List records = (List) recordsState.getValue();
                        // The separable record is recomputed only when the raw contacts or the
                        // record list change. A null result is cached too, and it means no
                        // separate row is shown.
                        boolean recordsChanged = composer.f(rawContacts) | composer.f(records);
                        Object separable = composer.K();
                        if (recordsChanged || separable == empty) {
                            // Finds a merge record that links at least two of this contact's raw contacts
                            Iterator iterator = ((List) recordsState.getValue()).iterator();
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                MergeRecord mergeRecord = (MergeRecord) next;
                                // The id list is rebuilt from rawContacts for every record, then
                                // turned into a set for membership tests.
                                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawContacts, 10));
                                for (RawContactInfo rawContact : (Iterable<RawContactInfo>) rawContacts) {
                                    ids.add(Long.valueOf(rawContact.id));
                                }
                                mergeRecord.getClass();
                                Set idSet = CollectionsKt.toSet(ids);
                                List groups = mergeRecord.getGroups();
                                int hits;
                                // hits counts the groups of this record that contain at least one
                                // of the contact's ids, and the inner loop breaks on the first hit
                                // so each group counts once. With ids {10, 11}, groups [[10], [11,
                                // 12], [13]] give 2 and match, while [[10, 11], [13]] give 1 and
                                // do not match.
                                if (groups != null && groups.isEmpty()) {
                                    hits = 0;
                                } else {
                                    Iterator groupIterator = groups.iterator();
                                    hits = 0;
                                    while (groupIterator.hasNext()) {
                                        List group = (List) groupIterator.next();
                                        // Empty groups are skipped without adding to hits.
                                        if (group != null && group.isEmpty()) {
                                            continue;
                                        }
                                        Iterator idIterator = group.iterator();
                                        while (idIterator.hasNext()) {
                                            if (idSet.contains(((Number) idIterator.next()).longValue())) {
                                                if (++hits < 0) {
                                                    CollectionsKt.throwCountOverflow();
                                                    throw null;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (hits >= 2) {
                                    match = next;
                                    break;
                                }
                            }
                            separable = (MergeRecord) match;
                            composer.e0(separable);
                        }
                        MergeRecord separateRecord = (MergeRecord) separable;
                        // The separate row appears only when a matching record exists. Its summary
                        // uses the plural resource with the number of groups as both the count and
                        // the format argument, so a record with 3 groups picks the plural form for
                        // 3 and shows 3.
                        if (separateRecord != null) {
                            Object[] args = new Object[1];
                            List contactIdGroups = separateRecord.getGroups();
                            composer.V(-522350374);
                            String separateTitle = StringResources_androidKt.stringResource(R.string.separate, composer);
                            int size = contactIdGroups.size();
                            args[0] = contactIdGroups.size();
                            String separateSummary = StringResources_androidKt.pluralStringResource(R.plurals.separate_sub, size, args, composer);
                            // Built once and cached in the static IconCache.callSplit, like the music icon; the
                            // true argument matches the AutoMirrored name.
                            ImageVector splitIcon = IconCache.callSplit;
                            if (splitIcon == null) {
                                ImageVectorBuilder splitBuilder = new ImageVectorBuilder("AutoMirrored.Outlined.CallSplit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                        true, 96);
                                int splitFillType = VectorKt.DefaultFillType;
                                SolidColor splitFill = new SolidColor(Color.Black);
                                PathBuilder splitPath = new PathBuilder();
                                splitPath.i(14.0f, 4.0f);
                                splitPath.h(2.29f, 2.29f);
                                splitPath.h(-2.88f, 2.88f);
                                splitPath.h(1.42f, 1.42f);
                                splitPath.h(2.88f, -2.88f);
                                splitPath.g(20.0f, 10.0f);
                                splitPath.g(20.0f, 4.0f);
                                splitPath.f(-6.0f);
                                splitPath.b();
                                splitPath.i(10.0f, 4.0f);
                                splitPath.g(4.0f, 4.0f);
                                splitPath.n(6.0f);
                                splitPath.h(2.29f, -2.29f);
                                splitPath.h(4.71f, 4.7f);
                                splitPath.g(11.0f, 20.0f);
                                splitPath.f(2.0f);
                                splitPath.n(-8.41f);
                                splitPath.h(-5.29f, -5.3f);
                                splitPath.g(10.0f, 4.0f);
                                splitPath.b();
                                ImageVectorBuilder.addPath(splitBuilder, splitPath.a, splitFill);
                                splitIcon = splitBuilder.d();
                                IconCache.callSplit = splitIcon;
                            }
                            // The separate click handler is rebuilt when the coroutine scope,
                            // host, record or context changes. ActionDispatcher kind 1 captures all
                            // four.
                            boolean separateChanged = composer.h(coroutineScope) | composer.h(host) | composer.h(separateRecord) | composer.h(context);
                            Object separateClick = composer.K();
                            if (separateChanged || separateClick == empty) {
                                ActionDispatcher action = new ActionDispatcher((byte) 1);
                                separateClick = action;
                                action.scope = coroutineScope;
                                action.target = host;
                                action.state = separateRecord;
                                action.context = context;
                                VarHandle.storeStoreFence();
                                composer.e0(separateClick);
                            }
                            InfoRowKt.InfoRow(separateTitle, separateSummary, splitIcon, 0L, 0L, false, null, (Function0) separateClick, null, composer, 0, 376);
                            composer.p(false);
                        } else {
                            composer.V(-521603677);
                            composer.p(false);
                        }
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            default:
                {
                    // The filter variant reads the current filter, the selection callback, the
                    // filter lists, the counts and the dismiss callback from the shared slots.
                    String currentFilter = (String) this.state;
                    Function1 onFilterSelected = (Function1) this.callbacks;
                    List filters = (List) this.onRingtoneChange;
                    Context context = this.context;
                    List groupFilters = (List) this.onMergeChange;
                    List accountFilters = (List) this.labels;
                    HashMap counts = (HashMap) this.labelCache;
                    Function0 onDismiss = (Function0) this.records;
                    ColumnScope scope = (ColumnScope) receiver;
                    ComposerImpl composer = (ComposerImpl) composerObject;
                    int changed = (Integer) changedObject;
                    scope.getClass();
                    // Unlike variant 0, no receiver change bits are computed here; the body can be
                    // skipped only when changed & 0x11 equals 16.
                    if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                        String filterTitle = StringResources_androidKt.stringResource(R.string.filter_title, composer);
                        TextStyle titleStyle = ((Typography) composer.j(TypographyKt.LocalTypography)).titleLarge;
                        Modifier.Companion modifier = Modifier.Companion;
                        TextKt.Text(filterTitle, PaddingKt.padding(modifier, 24.0F, 8.0F), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131068);
                        Modifier fillWidth = SizeKt.fillMaxWidth(modifier);
                        PaddingValues contentPadding = PaddingKt.PaddingValues(0.0F, 0.0F, 0.0F, 16.0F, 7);
                        // The list content is rebuilt when any of its eight inputs changes. On a
                        // fresh build, every input is copied into a FilterListContent of variant
                        // 1.
                        boolean filtersChanged = composer.f(currentFilter) | composer.f(onFilterSelected) | composer.h(filters) | composer.h(context)
                                | composer.h(groupFilters) | composer.h(accountFilters) | composer.h(counts) | composer.f(onDismiss);
                        Object listContent = composer.K();
                        if (filtersChanged || listContent == empty) {
                            FilterListContent content = new FilterListContent((byte) 1);
                            listContent = content;
                            content.filters = filters;
                            content.accountFilters = accountFilters;
                            content.currentFilter = currentFilter;
                            content.onFilterSelected = onFilterSelected;
                            content.context = context;
                            content.groupFilters = groupFilters;
                            content.counts = counts;
                            content.onDismiss = onDismiss;
                            VarHandle.storeStoreFence();
                            composer.e0(listContent);
                        }
                        // The cached content lambda is passed to LazyDslKt.LazyColumn along with the full-width
                        // modifier and the padding built above.
                        LazyDslKt.LazyColumn(fillWidth, null, contentPadding, null, null, null, false, null, (Function1) listContent, composer, 384, 506);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
        }
    }
}
