/*
 * Builds contact UI pieces: an avatar that draws a photo bitmap or falls back to initials, a gate
 * that shows its content only while both contacts permissions are held, and an empty-state dialog.
 * Each UI function reads and stores remembered values through the composer it is given. On exit it
 * attaches a block holding its arguments to the restart group returned by composer.r(). Alongside
 * sit plain helpers for formatting contact dates, checking permissions and starting activities
 * without throwing, plus the type codes and display labels offered for each contact field kind.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.format.DateFormat;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import com.raldevex.contactctrl.R;

import java.lang.invoke.VarHandle;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ContactUiKt {

    /**
     * Pattern matching runs of whitespace, used to break the label into words for the initials;
     * several spaces or a tab count as one separator.
     */
    public static final Regex whitespaceRegex = new Regex("\\s+");

    /**
     * Draws a rounded, bordered box of side size (44 by default). It shows image when one is
     * available, otherwise initials taken from label. image comes from produceState, seeded with the
     * bitmap already in AvatarCacheKt.bitmaps for photo and given photo, contactId and the
     * remembered AvatarLoader.
     */
    public static final void ContactAvatar(String label, String photo, float size, Modifier modifier, int contactId, ComposerImpl composer, int $dirty, int $default) {
        label.getClass();
        composer.W(1377942720);
        // Flags for each parameter sit in their own bit group: label gets 4 or 2, photo 32 or 16,
        // size 256 or 128, contactId 16384 or 8192. A group other than label's is probed only when
        // the caller left it at zero in $dirty.
        int $dirty2 = (composer.f(label) ? 4 : 2) | $dirty;
        if (($dirty & 48) == 0) {
            $dirty2 |= composer.f(photo) ? 32 : 16;
        }
        // A defaulted size has its group set to 384 outright, so composer.c never sees the 44f
        // that replaces it below.
        if (($default & 4) != 0) {
            $dirty2 |= 384;
        } else if (($dirty & 384) == 0) {
            $dirty2 |= composer.c(size) ? 256 : 128;
        }
        // The group at 1024/2048 is always filled with 3072, so modifier is never probed.
        int $dirty3 = $dirty2 | 3072;
        if (($default & 16) != 0) {
            $dirty3 |= 27648;
        } else if (($dirty & 24576) == 0) {
            $dirty3 |= composer.d(contactId) ? 16384 : 8192;
        }
        // The second argument is false only when label, photo, size and contactId each carry their
        // lower flag and bit 1 is clear. For example, 2|16|128|3072|8192 = 11410, and 11410 & 9363
        // = 9362. In that case composer.Q() runs instead of the body.
        if (composer.N($dirty3 & 1, ($dirty3 & 9363) != 9362)) {
            if (($default & 4) != 0) {
                size = 44.0f;
            }
            if (($default & 16) != 0) {
                contactId = 0;
            }
            // Repacks the photo and contactId groups for the loader: >>3 moves 16/32 down to 2/4,
            // and >>9 moves 8192/16384 down to 16/32. For example, photo 32 with contactId 8192
            // gives 4|16 = 20.
            int $changed = $dirty3 >> 3 & 14 | $dirty3 >> 9 & 112;
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.LocalContext);
            Bitmap bitmap = photo != null ? (Bitmap) AvatarCacheKt.bitmaps.get(photo) : null;
            Integer boxedId = contactId;
            // The loader is rebuilt when photo's packed group is 4, or exceeds the xor threshold
            // and composer.f(photo) holds. The same test applies to contactId with 32 and
            // composer.d, and it is also rebuilt when composer.h(context) holds. The
            // non-short-circuit | makes all three probes run every time.
            boolean invalid = ((($changed & 14 ^ 6) > 4 && composer.f(photo)) || ($changed & 6) == 4)
                    | ((($changed & 112 ^ 48) > 32 && composer.d(contactId)) || ($changed & 48) == 32)
                    | composer.h(context);
            Object it$iv = composer.K();
            // The remembered AvatarLoader is reused unless invalid is set or the slot still holds
            // the Composer.Empty marker. In either of those cases a new one is created and stored back with
            // e0.
            if (invalid || it$iv == Composer.Companion.getEmpty()) {
                it$iv = new AvatarLoader(photo, contactId, context, null);
                composer.e0(it$iv);
            }
            // Shifting back up by 3 lines the packed flags up with produceState's parameters; for
            // example, 20 becomes 160, which survives the 1008 mask.
            Bitmap image = (Bitmap) SnapshotStateKt.produceState(bitmap, photo, boxedId, (Function2) it$iv, composer, $changed << 3 & 1008).getValue();
            // The corner value scales with the avatar: for the default 44 it is 14.08.
            RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(0.32f * size);
            Modifier.Companion companion = Modifier.Companion;
            // Size is applied before clipping to the shape, then the background and a 1-wide
            // border follow, with colors read from ColorSchemeKt.LocalColorScheme through the composer.
            Modifier modifier2 = ClipKt.clip(SizeKt.size(companion, size), shape);
            CompositionLocal colorsLocal = ColorSchemeKt.LocalColorScheme;
            Modifier withBackground = Helpers.background(modifier2, ((ColorScheme) composer.j(colorsLocal)).f, RectangleShapeKt.RectangleShape);
            Modifier withBorder = BorderKt.border(withBackground, 1.0f, ((ColorScheme) composer.j(colorsLocal)).g, shape);
            // The box content below is placed with the aligns policy built from Alignment.Center. It ends at
            // composer.p(true) after both branches.
            MeasurePolicy aligns = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false);
            int compoundHash = Long.hashCode(composer.T);
            CompositionLocalMap localMap = composer.l();
            Modifier next = ComposedModifierKt.materialize(composer, withBorder);
            ComposeUiNode.Companion.getClass();
            composer.Y();
            // composer.S selects between k() and h0() to start the node. The four Updater.set calls then
            // store aligns, localMap, the hash and next through the ComposeUiNode setters.
            if (composer.S) {
                composer.k();
            } else {
                composer.h0();
            }
            Updater.set(ComposeUiNode.SetMeasurePolicy, composer, aligns);
            Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap);
            Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(compoundHash));
            Updater.reconcile(composer);
            Updater.set(ComposeUiNode.SetModifier, composer, next);
            // The photo branch and the initials branch each open a group with their own number
            // through V and close it with p(false).
            if (image != null) {
                composer.V(732990475);
                ImageKt.Image(new ImageBitmap(image), SizeKt.size(companion, size), composer);
                composer.p(false);
            } else {
                composer.V(733126007);
                // Only words starting with a letter or digit are kept. For example, "Anna (work)
                // Lee" splits into Anna, (work) and Lee, and "(work)" is dropped.
                Iterable split = whitespaceRegex.split(StringsKt.trim(label).toString(), 0);
                Collection destination$iv$iv = new ArrayList();
                for (Object element$iv$iv : split) {
                    String it = (String) element$iv$iv;
                    boolean valid = false;
                    if (it.length() > 0) {
                        valid = Character.isLetterOrDigit(it.charAt(0));
                    }
                    if (valid) {
                        destination$iv$iv.add(element$iv$iv);
                    }
                }
                List letterCandidates = (List) destination$iv$iv;
                // Initials from the first and last word; "#" when the label has nothing to show
                String initials;
                if (letterCandidates.isEmpty()) {
                    // With no kept word, the label text itself passes through StringsKt.take with 1 and is
                    // uppercased, and "#" replaces an empty result.
                    initials = StringsKt.take(StringsKt.trim(label).toString(), 1).toUpperCase(Locale.ROOT);
                    if (initials.length() == 0) {
                        initials = "#";
                    }
                } else if (letterCandidates.size() == 1) {
                    initials = StringsKt.take((String) letterCandidates.get(0), 1).toUpperCase(Locale.ROOT);
                } else {
                    // For "Anna Lee" the first and last kept words give "AL". Locale.ROOT keeps
                    // the uppercasing the same on every device language, such as Turkish dotted i.
                    initials = StringsKt.take((String) CollectionsKt.first(letterCandidates), 1).concat(StringsKt.take((String) CollectionsKt.last(letterCandidates), 1)).toUpperCase(Locale.ROOT);
                }
                // The initials font scales at 38% of size, 16.72 for the default 44.
                TextStyle style = TextStyle.copy(((Typography) composer.j(TypographyKt.LocalTypography)).titleMedium, 0L, TextUnitKt.TextUnit(0.38f * size, 4294967296L), FontWeight.SemiBold, null, 0L, 0L, null, 16777209);
                TextKt.Text(initials, null, ((ColorScheme) composer.j(ColorSchemeKt.LocalColorScheme)).j,
                        0L, 0L, null, 0L, 0,
                        false, 0,
                        0, style, composer,
                        0, 0, 131066);
                composer.p(false);
            }
            composer.p(true);
            modifier = companion;
        } else {
            composer.Q();
        }
        // Whether or not the body ran, r() ends the group. When it returns a restart group, a
        // ContactAvatarBlock with the final arguments and the caller's raw flags is attached as
        // its d.
        RecomposeScopeImpl endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            ContactAvatarBlock block = new ContactAvatarBlock();
            block.name = label;
            block.photoUri = photo;
            block.size = size;
            block.modifier = modifier;
            block.contactId = contactId;
            // Narrowing is lossless for the flags read here: the highest $dirty bit tested is
            // 16384, which fits a short, and the highest $default bit is 16, which fits a byte.
            block.changed = (short) $dirty;
            block.defaults = (byte) $default;
            // The store-store fence keeps the block's field writes ahead of its publication in
            // endRestartGroup.d, so a thread that sees the block also sees its fields.
            VarHandle.storeStoreFence();
            endRestartGroup.d = block;
        }
    }

    /**
     * Shows onGranted only while READ_CONTACTS and WRITE_CONTACTS are both granted. granted is
     * first filled from hasPermission. It is then handed, along with log, context and scope, to
     * the GroupSource that builds the launcher. While not granted, an AlertDialog offers either to
     * allow the permissions or to open the settings. The SettingsDialogBlock, holding the launcher
     * and permissions, serves as its confirm handler.
     */
    public static final void RequestContactsPermission(Function0 scope, ComposableLambdaImpl onGranted, ComposerImpl composer, int $changed) {
        scope.getClass();
        composer.W(-1696678035);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            // Only scope gets flag bits; onGranted is never probed.
            $dirty |= composer.h(scope) ? 4 : 2;
        }
        // The test is false only when bits 16 and 2 are set and bit 1 is clear. For example,
        // $changed 16 with composer.h(scope) false gives 18.
        if (composer.N($dirty & 1, ($dirty & 19) != 18)) {
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.LocalContext);
            String[] permissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
            Object it$iv = composer.K();
            Object empty = Composer.Companion.getEmpty();
            if (it$iv == empty) {
                // The system is asked only while the slot holds the Composer.Empty marker; later passes
                // reuse the remembered value. The loop stops at the first missing permission.
                boolean granted = true;
                for (String it : permissions) {
                    if (!hasPermission(context, it)) {
                        granted = false;
                        break;
                    }
                }
                it$iv = SnapshotStateKt.mutableStateOf(granted, SnapshotStateKt.structuralEqualityPolicy());
                composer.e0(it$iv);
            }
            State granted$delegate = (MutableState) it$iv;
            Object it$iv2 = composer.K();
            if (it$iv2 == empty) {
                it$iv2 = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.e0(it$iv2);
            }
            MutableIntState log = (MutableIntState) it$iv2;
            ActivityResultContract callback = new ActivityResultContract((byte) 3);
            // The GroupSource is rebuilt when composer.h holds for permissions or context, or when
            // scope's flag group is exactly 4.
            boolean invalid = (!(composer.h(permissions) | composer.h(context)) && ($dirty & 14) != 4) ? false : true;
            Object it$iv3 = composer.K();
            if (invalid || it$iv3 == empty) {
                GroupSource groupSource = new GroupSource((byte) 4);
                groupSource.permissions = permissions;
                groupSource.scope = scope;
                groupSource.log = log;
                groupSource.context = context;
                groupSource.granted = granted$delegate;
                it$iv3 = groupSource;
                VarHandle.storeStoreFence();
                composer.e0(it$iv3);
            }
            ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(callback, (Function1) it$iv3, composer);
            // On the granted path, onGranted runs in its own group. The restart group is closed
            // and a PermissionBlock of kind 0 is attached here, and the early return keeps the
            // dialog path from running in this pass.
            if ((Boolean) granted$delegate.getValue()) {
                composer.V(1735382221);
                onGranted.f(composer, 6);
                composer.p(false);
                RecomposeScopeImpl grantedRestartGroup = composer.r();
                if (grantedRestartGroup != null) {
                    PermissionBlock block = new PermissionBlock((byte) 0);
                    block.scope = scope;
                    block.slot = onGranted;
                    block.flags = (byte) $changed;
                    VarHandle.storeStoreFence();
                    grantedRestartGroup.d = block;
                }
                return;
            }
            composer.V(1735420661);
            composer.p(false);
            // Only an Activity can answer shouldShowRequestPermissionRationale, so any other
            // context never gets the settings wording.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // Asked before, no rationale offered and still denied: only the app settings can grant it
            boolean showSettings = false;
            if (!(log.getIntValue() <= 0 || activity == null)) {
                boolean anyRequestRationale = false;
                int index$iv = 0;
                while (true) {
                    // The bound 2 is the length of permissions. If any one permission still has a
                    // rationale, for example WRITE while READ does not, anyRequestRationale is set
                    // and the allow wording stays.
                    if (index$iv < 2) {
                        if (activity.shouldShowRequestPermissionRationale(permissions[index$iv])) {
                            anyRequestRationale = true;
                            break;
                        }
                        index$iv++;
                    } else {
                        break;
                    }
                }
                if (!anyRequestRationale && !(Boolean) granted$delegate.getValue()) {
                    showSettings = true;
                }
            }
            ImageVector icon = Icons.contacts();
            String title = StringResources_androidKt.stringResource(R.string.perm_title, composer);
            // The title is fixed; the body and confirm texts switch together with showSettings.
            String body = StringResources_androidKt.stringResource(showSettings ? R.string.perm_body_settings : R.string.perm_body, composer);
            String confirm = StringResources_androidKt.stringResource(showSettings ? R.string.perm_open_settings : R.string.perm_allow, composer);
            // The confirm handler is rebuilt when showSettings changes or when composer.h holds
            // for context, launcher or permissions.
            boolean invalid2 = composer.g(showSettings) | composer.h(context) | composer.h(launcher) | composer.h(permissions);
            Object it$iv4 = composer.K();
            if (invalid2 || it$iv4 == empty) {
                SettingsDialogBlock dialogBlock = new SettingsDialogBlock();
                dialogBlock.showSettings = showSettings;
                dialogBlock.context = context;
                dialogBlock.launcher = launcher;
                dialogBlock.permissions = permissions;
                it$iv4 = dialogBlock;
                VarHandle.storeStoreFence();
                composer.e0(it$iv4);
            }
            // null fills the fourth slot, which EmptyState uses for its modifier.
            DialogKt.AlertDialog(icon, title, body, null, confirm, (Function0) it$iv4, composer, 0, 8);
        } else {
            composer.Q();
        }
        RecomposeScopeImpl endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            PermissionBlock block = new PermissionBlock((byte) 1);
            block.scope = scope;
            block.slot = onGranted;
            block.flags = (byte) $changed;
            VarHandle.storeStoreFence();
            endRestartGroup.d = block;
        }
    }

    /**
     * Shows the empty-list title and body through AlertDialog, with modifier in the fourth slot
     * and no confirm text or handler. ($dirty << 9) & 7168 moves modifier's 2/4 flags to
     * 1024/2048; for example, 4 << 9 = 2048.
     */
    public static final void EmptyState(Modifier modifier, ComposerImpl composer, int $changed) {
        composer.W(-856105712);
        int $dirty = $changed | (composer.f(modifier) ? 4 : 2);
        if (composer.N($dirty & 1, ($dirty & 3) != 2)) {
            DialogKt.AlertDialog(Icons.contacts(), StringResources_androidKt.stringResource(R.string.empty_title, composer), StringResources_androidKt.stringResource(R.string.empty_body, composer), modifier, null, null, composer, ($dirty << 9) & 7168, 48);
        } else {
            composer.Q();
        }
        RecomposeScopeImpl endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            EmptyStateBlock block = new EmptyStateBlock((byte) 0);
            block.modifier = modifier;
            VarHandle.storeStoreFence();
            endRestartGroup.d = block;
        }
    }

    /**
     * Formats a stored contact date for display in the default locale. A year-less value goes
     * through MonthDay.parse, which takes the "--MM-dd" form, and is printed with the locale's
     * best "dMMMM" pattern; for example, "--03-14" becomes "14 March" or "March 14". Any other
     * value goes through LocalDate.parse, which takes ISO yyyy-MM-dd, and is printed in LONG
     * style.
     */
    public static final String formatSpecialDate(String str) {
        str.getClass();
        try {
            Locale locale = Locale.getDefault();
            // "--MM-dd" is a date without a year
            if (str.startsWith("--")) {
                MonthDay md = MonthDay.parse(StringsKt.take(str, 7));
                return md.format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "dMMMM"), locale));
            }
            LocalDate date = LocalDate.parse(StringsKt.take(str, 10));
            return date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale));
        } catch (Throwable th) {
            return str;
        }
    }

    public static final boolean hasPermission(Context context, String permission) {
        context.getClass();
        permission.getClass();
        // A result of 0 counts as granted, the same value as PackageManager.PERMISSION_GRANTED.
        return Helpers.checkPermission(context, permission) == 0;
    }

    /**
     * Returns false instead of throwing when no activity handles the intent or starting it raises
     * SecurityException; other exceptions still propagate.
     */
    public static final boolean startActivitySafely(Context context, Intent intent) {
        try {
            Tracing.trace();
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Gives the type codes a picker offers for each field kind, in display order. It switches on
     * the enum ordinal with the same numbering as typeLabel, so each code listed here is one
     * typeLabel can turn into text.
     */
    public static final List typeOptions(ContactFieldType contactFieldType) {
        switch (contactFieldType.ordinal()) {
            case 0:
                return CollectionsKt.listOf(new Integer[]{2, 1, 3, 12, 4, 5, 6, 7, 0});
            case 1:
                return CollectionsKt.listOf(new Integer[]{1, 2, 4, 3, 0});
            case 2:
                return CollectionsKt.listOf(new Integer[]{1, 2, 3, 0});
            case 3:
                return CollectionsKt.listOf(new Integer[]{1, 5, 2, 4, 7});
            case 4:
                return CollectionsKt.listOf(new Integer[]{3, 1, 2, 0});
            case 5:
                // The fifteen codes for ordinal 5 are placed slot by slot and wrapped by CollectionsKt.listOf like
                // the shorter lists.
                Integer[] $this$createListBuilder$iv = new Integer[15];
                $this$createListBuilder$iv[0] = 14;
                $this$createListBuilder$iv[1] = 10;
                $this$createListBuilder$iv[2] = 4;
                $this$createListBuilder$iv[3] = 3;
                $this$createListBuilder$iv[4] = 8;
                $this$createListBuilder$iv[5] = 5;
                $this$createListBuilder$iv[6] = 9;
                $this$createListBuilder$iv[7] = 13;
                $this$createListBuilder$iv[8] = 2;
                $this$createListBuilder$iv[9] = 12;
                $this$createListBuilder$iv[10] = 6;
                $this$createListBuilder$iv[11] = 7;
                $this$createListBuilder$iv[12] = 1;
                $this$createListBuilder$iv[13] = 11;
                $this$createListBuilder$iv[14] = 0;
                return CollectionsKt.listOf($this$createListBuilder$iv);
            case 6:
                Collection $this$indices$iv$iv = IMProtocols.labels;
                $this$indices$iv$iv.getClass();
                // Options for ordinal 6 follow the size of IMProtocols.labels: the range runs from
                // 0 to size-1 with step 1, so 5 labels give 0 to 4.
                return CollectionsKt.plus(CollectionsKt.drop(new IntRange(0, $this$indices$iv$iv.size() - 1), 1), 0);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Turns a field kind, type code i and custom label str into display text. Ordinals 0, 1, 2 and
     * 5 use the ContactsContract getTypeLabel helpers for Phone, Email, StructuredPostal and
     * Relation. Those show the given label for the custom type. Ordinals 3, 4 and 6 map codes to
     * app strings and use str only when StringsKt.isBlank is false for it.
     */
    public static final String typeLabel(Context context, ContactFieldType contactFieldType, int i, String str) {
        context.getClass();
        contactFieldType.getClass();
        switch (contactFieldType.ordinal()) {
            case 0:
                return ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), i, str).toString();
            case 1:
                return ContactsContract.CommonDataKinds.Email.getTypeLabel(context.getResources(), i, str).toString();
            case 2:
                return ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(context.getResources(), i, str).toString();
            case 3:
                // Code 0 uses a usable str, else web_other; codes 1, 2, 4 and 5 have their own
                // strings; code 3 and any unlisted code fall to web_other.
                switch (i) {
                    case 0:
                        String str2 = null;
                        if (str != null) {
                            if (!StringsKt.isBlank(str)) {
                                str2 = str;
                            }
                            String it = str2;
                            if (it != null) {
                                return it;
                            }
                        }
                        String string = context.getString(R.string.web_other);
                        string.getClass();
                        return string;
                    case 1:
                        String string2 = context.getString(R.string.web_homepage);
                        string2.getClass();
                        return string2;
                    case 2:
                        String string3 = context.getString(R.string.web_blog);
                        string3.getClass();
                        return string3;
                    case 3:
                    default:
                        String string4 = context.getString(R.string.web_other);
                        string4.getClass();
                        return string4;
                    case 4:
                        String string5 = context.getString(R.string.web_home);
                        string5.getClass();
                        return string5;
                    case 5:
                        String string6 = context.getString(R.string.web_work);
                        string6.getClass();
                        return string6;
                }
            case 4:
                // Code 0 with a usable str shows str; every other case takes its string resource
                // from Event.getTypeResource.
                if (i == 0 && str != null && !StringsKt.isBlank(str)) {
                    return str;
                }
                String string7 = context.getString(ContactsContract.CommonDataKinds.Event.getTypeResource(Integer.valueOf(i)));
                string7.getClass();
                return string7;
            case 5:
                return ContactsContract.CommonDataKinds.Relation.getTypeLabel(context.getResources(), i, str).toString();
            case 6:
                // Codes 1 through size-1 index IMProtocols.labels directly. Code 0, negative codes
                // and codes past the end fall back to a usable str, then to im_other. For example,
                // with 5 labels, i = 5 gives str or im_other.
                if (1 <= i ? i < IMProtocols.labels.size() : false) {
                    return (String) IMProtocols.labels.get(i);
                }
                String str3 = null;
                if (str != null) {
                    if (!StringsKt.isBlank(str)) {
                        str3 = str;
                    }
                    String it2 = str3;
                    if (it2 != null) {
                        return it2;
                    }
                }
                String string8 = context.getString(R.string.im_other);
                string8.getClass();
                return string8;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
