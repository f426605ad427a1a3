/*
 * Runs one of several UI blocks from a single callable: invoke switches on the byte id given to
 * the constructor and takes that block's inputs from the four capture fields, whose types depend
 * on the id. Every branch follows one pattern with the composer: an object handed to e0 is built
 * only when a change check is true or K returned the shared marker Composer.Empty, and otherwise the value
 * from K is used as it is. Each V call is matched by a later p call on every path, including the
 * empty V groups on branches that emit nothing. Id 8 delegates to renderPrefetchContent, and ids
 * above 7 other than 8 fall into the default branch.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Choreographer;
import android.view.Display;
import android.view.View;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.platform.WindowInfoImpl;

import com.raldevex.contactctrl.R;

import java.lang.invoke.VarHandle;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.ui.ColumnScope;

/**
 * One instance runs a single branch for its whole life, since $id is final. The constructor leaves
 * the capture fields unset, so whoever creates the instance must fill the fields its branch
 * dereferences before invoke runs. Otherwise the casts succeed on null but the later calls fail.
 */
public final class ComposeBlockLambda implements Function3 {
   /**
    * Selects the branch in invoke: 0 to 7 each have their own case, 8 goes to
    * renderPrefetchContent, and every other value, negative bytes included, runs the default
    * titled list.
    */
   public final byte $id;
   /**
    * Meaning depends on $id. Examples are the prefetch source in branch 0, which may be null, the
    * backup settings in branch 1, the photo launcher in branch 3, and the title string in the
    * default branch.
    */
   public Object capture1;
   public Object capture2;
   public Object capture3;
   public Object capture4;

   public ComposeBlockLambda(byte id) {
      this.$id = id;
   }

   /**
    * Returns a modifier for branch 8. When all four gates pass, it registers a prefetch effect for
    * the configured text range and wraps the receiver with a composed source. Otherwise it returns
    * Modifier.Companion, so the receiver modifier is not passed through in that case.
    */
   private final Object renderPrefetchContent(Object receiver, Object composerArg, Object changed) {
      SolidColor color = (SolidColor)this.capture1;
      FlagHolder flags = (FlagHolder)this.capture2;
      ConfigState config = (ConfigState)this.capture3;
      ImportState importState = (ImportState)this.capture4;
      Modifier modifier = (Modifier)receiver;
      ComposerImpl composer = (ComposerImpl)composerArg;
      ((Integer)changed).getClass();
      composer.V(-84507373);
      boolean reduceMotion = (Boolean)composer.j(ot.y);
      // PrefetchState is rebuilt whenever g reports a change for reduceMotion, or on the first
      // pass, so its field a always matches the current flag. The AtomicReference starts out
      // holding null and c starts at 0.
      boolean motionChanged = composer.g(reduceMotion);
      Object cachedState = composer.K();
      Object empty = Composer.Companion.getEmpty();
      if (motionChanged || cachedState == empty) {
         PrefetchState created = new PrefetchState();
         cachedState = created;
         created.a = reduceMotion;
         created.b = new AtomicReference<>(null);
         created.c = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
         // Keeps the stores to a, b and c from being reordered after the store that hands the
         // object to e0. A reader that gets the reference therefore never sees those fields unset.
         VarHandle.storeStoreFence();
         composer.e0(cachedState);
      }

      PrefetchState state = (PrefetchState)cachedState;
      // 16L marks an unspecified color
      boolean specified;
      if (color.value != 16L) {
         specified = true;
      } else {
         specified = false;
      }

      Modifier result;
      // All four conditions are checked left to right with short-circuit: a() on the j(ot.u)
      // value, flags.b(), Range.d on config.b, and a specified color. Range.a is only called on
      // config.b after Range.d has accepted it.
      if (((WindowInfoImpl)(WindowInfo)composer.j(ot.u)).isWindowFocused() && flags.b() && Range.d(config.b) && specified) {
         composer.V(-707487962);
         AnnotatedString text = config.a;
         Range range = Range.a(config.b);
         // The effect is keyed on state alone. A new PrefetchState, created after the motion flag
         // flips, gives a new effect, while changed text or range values reuse the old effect
         // object.
         boolean stateChanged = composer.h(state);
         Object cachedEffect = composer.K();
         if (stateChanged || cachedEffect == empty) {
            cachedEffect = new PrefetchEffect(state, null, (byte)13);
            composer.e0(cachedEffect);
         }

         EffectsKt.LaunchedEffect(text, range, (Function2)cachedEffect, composer, 0);
         // Single bars make every h and f check run on each pass even after one has already
         // returned true; with || the later checks would be skipped.
         boolean anyChanged = composer.h(state) | composer.h(importState) | composer.f(config) | composer.h(flags) | composer.f(color);
         Object cachedSource = composer.K();
         if (anyChanged || cachedSource == empty) {
            GroupSource source = new GroupSource((byte)11);
            cachedSource = source;
            source.f = state;
            source.g = importState;
            source.h = config;
            source.i = flags;
            source.e = color;
            VarHandle.storeStoreFence();
            composer.e0(cachedSource);
         }

         // The receiver is wrapped with the cached GroupSource, which carries state, importState,
         // config, flags and color. The p(false) after it pairs with V(-707487962).
         result = Modifiers.composed(modifier, (Function1)cachedSource);
         composer.p(false);
      } else {
         composer.V(-705473241);
         composer.p(false);
         // When any gate fails, the result is Modifier.Companion itself and not the receiver, so nothing
         // already on modifier is carried into the return value.
         result = Modifier.Companion;
      }

      // This final p(false) pairs with the V(-84507373) at the start and runs on both paths.
      composer.p(false);
      return result;
   }

   @Override
   public final Object invoke(Object receiver, Object composerArg, Object changed) {
      byte id = this.$id;
      Modifier.Companion companion = Modifier.Companion;
      Object empty = Composer.Companion.getEmpty();
      Unit unit = Unit.INSTANCE;
      switch(id) {
      // Builds the prefetch pipeline in order. A scope and content are created once per
      // composition, a scheduler is picked per platform, and a handler and action are keyed on all
      // four. Finally the modifier and listener are passed to prefetchContent.
      case 0: {
         PrefetchSource prefetchSource = (PrefetchSource)this.capture1;
         Modifier modifier = (Modifier)this.capture2;
         Renderer renderer = (Renderer)this.capture3;
         MutableState itemContent = (MutableState)this.capture4;
         SaveableStateHolder scope = (SaveableStateHolder)receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         ((Integer)changed).getClass();
         Object cachedScope = composer.K();
         // The scope is created only on the first pass and has no change keys. It keeps the
         // receiver scope and itemContent seen on that pass, so later values of either are not
         // picked up.
         if (cachedScope == empty) {
            ScopeHolder holder = new ScopeHolder((byte)1);
            holder.e = itemContent;
            VarHandle.storeStoreFence();
            PrefetchScope created = new PrefetchScope();
            cachedScope = created;
            created.a = scope;
            created.b = holder;
            long[] emptyData = CoroutineUtilsDefaults.DATA;
            created.c = new PrefetchQueue();
            VarHandle.storeStoreFence();
            composer.e0(cachedScope);
         }

         PrefetchScope prefetchScope = (PrefetchScope)cachedScope;
         Object cachedContent = composer.K();
         // Content is also built only once. It wraps defaults tied to this scope and holds a fresh
         // PrefetchRenderer.
         if (cachedContent == empty) {
            PrefetchDefaults defaults = new PrefetchDefaults((byte)20);
            defaults.e = prefetchScope;
            PrefetchRenderer defaultRenderer = PrefetchRendererDefaults.DEFAULT;
            defaults.f = new PrefetchRenderer();
            VarHandle.storeStoreFence();
            cachedContent = new PrefetchContent(defaults);
            composer.e0(cachedContent);
         }

         PrefetchContent content = (PrefetchContent)cachedContent;
         // Scheduler, handler and action are set up only for a non-null prefetchSource. Otherwise
         // the empty V(1744076749) group is emitted, so both paths keep the group calls balanced.
         if (prefetchSource != null) {
            composer.V(1743490539);
            composer.V(887527095);
            String fingerprint = Build.FINGERPRINT;
            PrefetchScheduler scheduler;
            // When Build.FINGERPRINT equals "robolectric", a RobolectricScheduler created once is
            // used. This path never touches the view, its tag or Choreographer.
            if (fingerprint != null && fingerprint.equals("robolectric")) {
               composer.V(1345548711);
               Object cachedScheduler = composer.K();
               if (cachedScheduler == empty) {
                  cachedScheduler = new RobolectricScheduler();
                  composer.e0(cachedScheduler);
               }

               scheduler = (RobolectricScheduler)cachedScheduler;
               composer.p(false);
            } else {
               composer.V(1345729441);
               View view = (View)composer.j(AndroidLocals.LocalView);
               boolean viewChanged = composer.f(view);
               Object cachedScheduler = composer.K();
               // Runs on the first pass or when f reports a different view. If the tag holds
               // anything other than a PrefetchScheduler, a new scheduler is built and overwrites
               // that tag value.
               if (viewChanged || cachedScheduler == empty) {
                  // one scheduler is shared per view through its tag
                  Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                  PrefetchScheduler existing;
                  if (tag instanceof PrefetchScheduler) {
                     existing = (PrefetchScheduler)tag;
                  } else {
                     existing = null;
                  }

                  if (existing == null) {
                     ViewPrefetchScheduler created = new ViewPrefetchScheduler();
                     cachedScheduler = created;
                     created.d = view;
                     FrameComparator comparator = new FrameComparator((byte)0);
                     // Pending work waits in a priority queue ordered by FrameComparator; 11 is
                     // only the initial capacity.
                     created.e = new PriorityQueue<>(11, comparator);
                     created.g = Choreographer.getInstance();
                     created.h = new FrameTimer();
                     // frameIntervalNs is static and is computed only while it is still 0. The
                     // first view to build a scheduler fixes the interval for all later
                     // schedulers, even on a display with another rate.
                     if (ViewPrefetchScheduler.frameIntervalNs == 0L) {
                        Display display = view.getDisplay();
                        float refreshRate;
                        // fall back to 60 Hz without a usable display rate
                        if (view.isInEditMode() || display == null
                              || !((refreshRate = display.getRefreshRate()) >= 30.0F)) {
                           refreshRate = 60.0F;
                        }

                        // Converts the rate to nanoseconds per frame: 60 Hz gives 1e9/60, about
                        // 16,666,667 ns, and 120 Hz gives about 8,333,333 ns. The >= 30 test also
                        // rejects NaN, so the divisor is at least 30 and the interval at most
                        // about 33,333,333 ns.
                        ViewPrefetchScheduler.frameIntervalNs = (long)(1.0E9F / refreshRate);
                     }

                     // A listener added to a view that is already attached gets no attach callback
                     // for the current attachment. That is why i is set by hand when
                     // isAttachedToWindow is already true.
                     view.addOnAttachStateChangeListener(created);
                     if (view.isAttachedToWindow()) {
                        created.i = true;
                     }

                     VarHandle.storeStoreFence();
                     // Writing the tag last lets the next pass, or another caller on this view,
                     // find the finished scheduler instead of registering a second listener.
                     view.setTag(R.id.compose_prefetch_scheduler, cachedScheduler);
                  } else {
                     cachedScheduler = existing;
                  }

                  composer.e0(cachedScheduler);
               }

               scheduler = (PrefetchScheduler)cachedScheduler;
               composer.p(false);
            }

            composer.p(false);
            Object[] keys = new Object[]{prefetchSource, prefetchScope, content, scheduler};
            // The handler captures all four objects and is rebuilt when any of them changes. The
            // source is compared with f, the other three with h.
            boolean keysChanged = composer.f(prefetchSource) | composer.h(prefetchScope) | composer.h(content) | composer.h(scheduler);
            Object cachedHandler = composer.K();
            if (keysChanged || cachedHandler == empty) {
               PrefetchHandler handler = new PrefetchHandler((byte)5);
               cachedHandler = handler;
               handler.e = prefetchSource;
               handler.f = prefetchScope;
               handler.g = content;
               handler.h = scheduler;
               VarHandle.storeStoreFence();
               composer.e0(cachedHandler);
            }

            Function1 effect = (Function1)cachedHandler;
            Object[] keyCopy = Arrays.copyOf(keys, 4);
            // The action check starts from d(4), four being the key count, then ORs f for each
            // key. A change in any key therefore rebuilds PrefetchAction around the current
            // handler.
            boolean invalid = composer.d(keyCopy.length);
            for (Object key : keyCopy) {
               invalid |= composer.f(key);
            }

            Object cachedAction = composer.K();
            if (invalid || cachedAction == empty) {
               // Unlike the other cached values, the action is not read back into a local here; it
               // is only handed to e0.
               composer.e0(new PrefetchAction(effect));
            }

            composer.p(false);
         } else {
            composer.V(1744076749);
            composer.p(false);
         }

         int defaultCount = PrefetchConstants.DEFAULT_COUNT;
         // Adds a PrefetchRequest for the source to the modifier through c. A null result from c
         // keeps the original modifier, and with no source the modifier passes through unchanged.
         if (prefetchSource != null) {
            PrefetchRequest request = new PrefetchRequest();
            request.a = prefetchSource;
            VarHandle.storeStoreFence();
            Modifier combined = modifier.then(request);
            if (combined != null) {
               modifier = combined;
            }
         }

         // The listener is keyed on scope and renderer with f. prefetchContent then receives the
         // content, the possibly extended modifier, the listener and the flag value 8.
         boolean providerChanged = composer.f(prefetchScope) | composer.f(renderer);
         Object cachedListener = composer.K();
         if (providerChanged || cachedListener == empty) {
            PrefetchListener listener = new PrefetchListener((byte)17);
            cachedListener = listener;
            listener.e = prefetchScope;
            listener.f = renderer;
            VarHandle.storeStoreFence();
            composer.e0(cachedListener);
         }

         StateFlowConstants.prefetchContent(content, modifier, (Function2)cachedListener, composer, 8);
         return unit;
      }
      case 1: {
         // Birthday reminder settings: a switch row, and, while reminders are on, a row for
         // choosing the reminder hour from fixed options.
         AppSettings settings = (AppSettings)this.capture1;
         AppContainer container = (AppContainer)this.capture2;
         Context context = (Context)this.capture3;
         ManagedActivityResultLauncher launcher = (ManagedActivityResultLauncher)this.capture4;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         // N gets the low bit of flags and whether flags & 0x11 differs from 16. For example,
         // flags 16 makes that second argument false, while 0, 1 or 17 make it true. When N
         // returns false the branch only calls Q.
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            String title = StringResources_androidKt.stringResource(R.string.birthday_reminders, composer);
            String subtitle = StringResources_androidKt.stringResource(R.string.birthday_reminders_sub, composer);
            boolean enabled = settings.birthdayReminders;
            int hour = settings.birthdayHour;
            ImageVector icon = Modifiers.w();
            // The toggle is rebuilt when container, context or launcher changes, so it always
            // holds the current three.
            boolean depsChanged = composer.h(container) | composer.h(context) | composer.h(launcher);
            Object cachedToggle = composer.K();
            if (depsChanged || cachedToggle == empty) {
               ReminderLambda toggle = new ReminderLambda((byte)2);
               cachedToggle = toggle;
               toggle.e = context;
               toggle.f = launcher;
               toggle.g = container;
               VarHandle.storeStoreFence();
               composer.e0(cachedToggle);
            }

            Dialogs.switchItem(title, subtitle, enabled, icon, (Function1)cachedToggle, composer, 0, 0);
            // The hour row is emitted only while settings.birthdayReminders is true, and each side
            // sits in its own V/p group.
            if (settings.birthdayReminders) {
               composer.V(1299324688);
               // Preset hours use 24-hour values. The current birthdayHour is combined with this
               // list through w0, i0 and y0 before any labels are made.
               List hours = CollectionsKt.listOf(new Integer[]{7, 8, 9, 10, 12, 18, 20});
               Object cachedFormat = composer.K();
               if (cachedFormat == empty) {
                  // Style 3 is DateFormat.SHORT. The formatter is created once for the composition
                  // and keeps the default locale in force at that time.
                  cachedFormat = DateFormat.getTimeInstance(3);
                  composer.e0(cachedFormat);
               }

               DateFormat format = (DateFormat)cachedFormat;
               String timeTitle = StringResources_androidKt.stringResource(R.string.birthday_time, composer);
               Iterable choices = CollectionsKt.sorted(CollectionsKt.distinct(CollectionsKt.plus(hours, hour)));
               int size = CollectionsKt.collectionSizeOrDefault(choices, 10);
               ArrayList options = new ArrayList<>(size);
               for (Number number : (Iterable<Number>)choices) {
                  int choice = number.intValue();
                  Integer boxedChoice = choice;
                  // Each hour becomes today's date at that hour in the system zone, then epoch
                  // millis, then short time text. Hour 18 shows as 6:00 PM in a US locale or 18:00
                  // in many others, and the Integer hour is the option's value.
                  long millis = LocalDate.now().atTime(choice, 0).atZone(ZoneId.systemDefault())
                        .toInstant().toEpochMilli();
                  String label = format.format(new Date(millis));
                  options.add(new Pair(boxedChoice, label));
               }

               Integer selected = hour;
               ImageVector scheduleIcon = IconCache.schedule;
               // The schedule icon is built on first use, then kept in the static
               // IconCache.schedule and reused by every later call.
               if (scheduleIcon == null) {
                  ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Schedule", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                  int tint = VectorKt.DefaultFillType;
                  long black = Color.Black;
                  SolidColor fill = new SolidColor(black);
                  PathBuilder path = new PathBuilder();
                  path.i(11.99F, 2.0F);
                  path.c(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                  path.l(4.47F, 10.0F, 9.99F, 10.0F);
                  path.c(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                  path.k(17.52F, 2.0F, 11.99F, 2.0F);
                  path.b();
                  path.i(12.0F, 20.0F);
                  path.d(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
                  path.l(3.58F, -8.0F, 8.0F, -8.0F);
                  path.l(8.0F, 3.58F, 8.0F, 8.0F);
                  path.l(-3.58F, 8.0F, -8.0F, 8.0F);
                  path.b();
                  path.i(12.5F, 7.0F);
                  path.g(11.0F, 7.0F);
                  path.n(6.0F);
                  path.h(5.25F, 3.15F);
                  path.h(0.75F, -1.23F);
                  path.h(-4.5F, -2.67F);
                  path.b();
                  ImageVectorBuilder.addPath(builder, path.a, fill);
                  scheduleIcon = builder.d();
                  IconCache.schedule = scheduleIcon;
               }

               boolean timeDepsChanged = composer.h(container) | composer.h(context);
               Object cachedSelect = composer.K();
               // The hour selection callback is keyed only on container and context, not on the
               // current hour.
               if (timeDepsChanged || cachedSelect == empty) {
                  ScheduleLambda select = new ScheduleLambda((byte)1);
                  cachedSelect = select;
                  select.e = container;
                  select.f = context;
                  VarHandle.storeStoreFence();
                  composer.e0(cachedSelect);
               }

               Dialogs.choiceItem(timeTitle, options, selected, scheduleIcon, null, (Function1)cachedSelect, composer, 0);
               composer.p(false);
            } else {
               composer.V(1299921469);
               composer.p(false);
            }
         } else {
            composer.Q();
         }

         return unit;
      }
      case 2: {
         // Wraps inner content with a label. The text comes from calling label.f, is checked with
         // c0, and is passed with the decoration scope, inner content and onClick to
         // Modifiers.g.o.
         Function2 label = (Function2)this.capture1;
         ContextMenuColors colors = (ContextMenuColors)this.capture2;
         Function3 innerContent = (Function3)this.capture3;
         Function0 onClick = (Function0)this.capture4;
         ContextMenuScope decorationScope = (ContextMenuScope)receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         // When bits 1 and 2 of flags are both clear, the scope's change state is filled in here:
         // 4 when f reports a change for decorationScope, else 2.
         if ((flags & 6) == 0) {
            flags |= composer.f(decorationScope) ? 4 : 2;
         }

         // Same kind of gate as the other branches, but mask 0x13 against 18 also looks at bit 1.
         // An incoming 16 becomes 20 after a reported change, which makes the second argument
         // true, or 18 without one, which makes it false.
         if (composer.N(flags & 1, (flags & 0x13) != 18)) {
            String text = (String)label.invoke(composer, 0);
            if (StringsKt.isBlank(text)) {
               throw new IllegalStateException("Label must not be blank");
            }

            colors.getClass();
            // flags << 9 & 0x1c00 moves bits 1 to 3 of flags into bits 10 to 12. A scope state of
            // 4 becomes 0x800 and a state of 2 becomes 0x400.
            Modifiers.g.o(text, Boolean.TRUE, decorationScope, innerContent, onClick, composer, flags << 9 & 0x1c00);
         } else {
            composer.Q();
         }

         return unit;
      }
      case 3: {
         // Photo actions inside a node: a choose-photo row always, and a remove-photo row only
         // when there is a photo to remove.
         ManagedActivityResultLauncher launcher = (ManagedActivityResultLauncher)this.capture1;
         MutableState sheetState = (MutableState)this.capture4;
         MutableState contactState = (MutableState)this.capture2;
         MutableState detailsState = (MutableState)this.capture3;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            Modifier modifier = PaddingKt.padding(SizeKt.fillMaxWidth(companion), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            ColumnMeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            int hash = Long.hashCode(composer.T);
            CompositionLocalMap locals = composer.l();
            Modifier materialized = ComposedModifierKt.materialize(composer, modifier);
            ComposeUiNode.Companion.getClass();
            composer.Y();
            if (composer.S) {
               composer.k();
            } else {
               composer.h0();
            }

            Updater.set(ComposeUiNode.SetMeasurePolicy, composer, policy);
            Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, locals);
            Integer hashKey = hash;
            Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, hashKey);
            Updater.reconcile(composer);
            Updater.set(ComposeUiNode.SetModifier, composer, materialized);
            // The image icon is built on first use and then kept in the static IconCache.image.
            ImageVector imageIcon = IconCache.image;
            if (imageIcon == null) {
               ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Image", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int tint = VectorKt.DefaultFillType;
               long black = Color.Black;
               SolidColor fill = new SolidColor(black);
               PathBuilder path = new PathBuilder();
               path.i(19.0F, 5.0F);
               path.n(14.0F);
               path.g(5.0F, 19.0F);
               path.g(5.0F, 5.0F);
               path.f(14.0F);
               path.j(0.0F, -2.0F);
               path.g(5.0F, 3.0F);
               path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               path.n(14.0F);
               path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
               path.f(14.0F);
               path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
               path.g(21.0F, 5.0F);
               path.d(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
               path.b();
               path.i(14.14F, 11.86F);
               path.h(-3.0F, 3.87F);
               path.g(9.0F, 13.14F);
               path.g(6.0F, 17.0F);
               path.f(12.0F);
               path.h(-3.86F, -5.14F);
               path.b();
               ImageVectorBuilder.addPath(builder, path.a, fill);
               imageIcon = builder.d();
               IconCache.image = imageIcon;
            }

            String chooseLabel = StringResources_androidKt.stringResource(R.string.photo_choose, composer);
            boolean launcherChanged = composer.h(launcher);
            Object cachedChoose = composer.K();
            // The choose action is rebuilt only when launcher changes. sheetState is captured but
            // is not a key.
            if (launcherChanged || cachedChoose == empty) {
               PhotoLambda choose = new PhotoLambda((byte)19);
               cachedChoose = choose;
               choose.e = launcher;
               choose.f = sheetState;
               VarHandle.storeStoreFence();
               composer.e0(cachedChoose);
            }

            ComponentKt.T(imageIcon, chooseLabel, false, (Function0)cachedChoose, composer, 0, 4);
            showRemove: {
               // no remove action without a new or a kept existing photo
               if (((Contact)contactState.getValue()).newPhoto == null) {
                  // A null details object counts as having no existing photo. For example,
                  // newPhoto null with details.photo present and photoRemoved false still shows
                  // the remove row.
                  ContactDetails details = (ContactDetails)detailsState.getValue();
                  if ((details != null ? details.photoUri : null) == null || ((Contact)contactState.getValue()).photoRemoved) {
                     composer.V(1443759033);
                     composer.p(false);
                     break showRemove;
                  }
               }

               composer.V(1443474577);
               ImageVector removeIcon = Icons.remove();
               String removeLabel = StringResources_androidKt.stringResource(R.string.photo_remove, composer);
               // The remove action is built on the first pass only, with no change keys, and keeps
               // the three state holders seen then.
               Object cachedRemove = composer.K();
               if (cachedRemove == empty) {
                  RemoveLambda remove = new RemoveLambda((byte)0);
                  cachedRemove = remove;
                  remove.e = sheetState;
                  remove.f = contactState;
                  remove.g = detailsState;
                  VarHandle.storeStoreFence();
                  composer.e0(cachedRemove);
               }

               ComponentKt.T(removeIcon, removeLabel, true, (Function0)cachedRemove, composer, 3456, 0);
               composer.p(false);
            }

            // This branch ends with p(true), while every V group in the file ends with p(false).
            composer.p(true);
         } else {
            composer.Q();
         }

         return unit;
      }
      case 4: {
         // Import options: an account picker only when there is more than one account, then a
         // skip-duplicates switch that is always shown.
         State accounts = (MutableState)this.capture4;
         Context context = (Context)this.capture1;
         MutableState selectedAccount = (MutableState)this.capture2;
         MutableState skipDuplicates = (MutableState)this.capture3;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            // With zero or one account the picker becomes an empty group, which leaves the switch
            // as the only row.
            if (((List)accounts.getValue()).size() > 1) {
               composer.V(731116658);
               String saveTo = StringResources_androidKt.stringResource(R.string.save_to, composer);
               Iterable accountList = (List)accounts.getValue();
               int size = CollectionsKt.collectionSizeOrDefault(accountList, 10);
               ArrayList options = new ArrayList<>(size);
               for (ContactKey account : (Iterable<ContactKey>)accountList) {
                  String label;
                  // Device accounts use the account_device string. Others show the type's display
                  // name and the account name joined by a middle dot, with a null name treated as
                  // empty, so type name T with a null name gives "T · ".
                  if (account.isDevice()) {
                     label = context.getString(R.string.account_device);
                  } else {
                     Lazy accountTypes = ContactSyncTypes.allowedAccountTypes;
                     String typeName = ContactSyncTypes.getAccountDisplayName(account.type);
                     String name = account.name;
                     if (name == null) {
                        name = "";
                     }

                     label = StringFormat.concat(typeName, " \u00b7 ", name);
                  }

                  options.add(new Pair(account, label));
               }

               ContactKey selected = (ContactKey)selectedAccount.getValue();
               // The icon follows the selected account: Icons.device() for the device account, Icons.synced()
               // otherwise.
               ImageVector accountIcon = ((ContactKey)selectedAccount.getValue()).isDevice() ? Icons.device() : Icons.synced();
               Object cachedSelect = composer.K();
               // The selection callback and the toggle below have no keys. Each is built once and
               // captures the selectedAccount or skipDuplicates holder.
               if (cachedSelect == empty) {
                  ImportSkipLambda select = new ImportSkipLambda((byte)22);
                  cachedSelect = select;
                  select.e = selectedAccount;
                  VarHandle.storeStoreFence();
                  composer.e0(cachedSelect);
               }

               Dialogs.choiceItem(saveTo, options, selected, accountIcon, null, (Function1)cachedSelect, composer, 196608);
               composer.p(false);
            } else {
               composer.V(1190177774);
               composer.p(false);
            }

            String skipTitle = StringResources_androidKt.stringResource(R.string.import_skip_dupes, composer);
            String skipSubtitle = StringResources_androidKt.stringResource(R.string.import_skip_dupes_sub, composer);
            boolean skip = (Boolean)skipDuplicates.getValue();
            ImageVector copyIcon = IconCache.contentCopy;
            // The copy icon is built on first use and then kept in the static IconCache.contentCopy.
            if (copyIcon == null) {
               ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.ContentCopy", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int tint = VectorKt.DefaultFillType;
               long black = Color.Black;
               SolidColor fill = new SolidColor(black);
               PathBuilder path = new PathBuilder();
               path.i(16.0F, 1.0F);
               path.g(4.0F, 1.0F);
               path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               path.n(14.0F);
               path.f(2.0F);
               path.g(4.0F, 3.0F);
               path.f(12.0F);
               path.g(16.0F, 1.0F);
               path.b();
               path.i(19.0F, 5.0F);
               path.g(8.0F, 5.0F);
               path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               path.n(14.0F);
               path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
               path.f(11.0F);
               path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
               path.g(21.0F, 7.0F);
               path.d(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
               path.b();
               path.i(19.0F, 21.0F);
               path.g(8.0F, 21.0F);
               path.g(8.0F, 7.0F);
               path.f(11.0F);
               path.n(14.0F);
               path.b();
               ImageVectorBuilder.addPath(builder, path.a, fill);
               copyIcon = builder.d();
               IconCache.contentCopy = copyIcon;
            }

            Object cachedToggle = composer.K();
            if (cachedToggle == empty) {
               ImportSkipLambda toggle = new ImportSkipLambda((byte)23);
               cachedToggle = toggle;
               toggle.e = skipDuplicates;
               VarHandle.storeStoreFence();
               composer.e0(cachedToggle);
            }

            Dialogs.switchItem(skipTitle, skipSubtitle, skip, copyIcon, (Function1)cachedToggle, composer, 24576, 0);
         } else {
            composer.Q();
         }

         return unit;
      }
      case 5: {
         Iterable groups = (List)this.capture1;
         State rows = (MutableState)this.capture4;
         MutableState editState = (MutableState)this.capture2;
         MutableState dialogState = (MutableState)this.capture3;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            // One list row per group. Members are counted by scanning every row for the group's
            // id, so the work grows with groups times rows.
            for (GroupQuery group : (Iterable<GroupQuery>)groups) {
               List members = (List)rows.getValue();
               int count;
               // An empty member list skips the scan and leaves count at 0.
               if (members != null && members.isEmpty()) {
                  count = 0;
               } else {
                  Iterator iterator = members.iterator();
                  count = 0;
                  while (iterator.hasNext()) {
                     // count can only turn negative by passing Integer.MAX_VALUE. At that point
                     // to.U is called and null is thrown instead of showing a wrapped count.
                     if (((ContactEntry)iterator.next()).groupIds.contains(group.id) && ++count < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                     }
                  }
               }

               String name = group.name;
               String memberText = StringResources_androidKt.pluralStringResource(R.plurals.labels_members, count, new Object[]{count}, composer);
               String suffix;
               if (!group.isEditable()) {
                  composer.V(-405932614);
                  suffix = " \u00b7 " + StringResources_androidKt.stringResource(R.string.labels_fixed, composer);
                  composer.p(false);
               } else {
                  composer.V(301040113);
                  composer.p(false);
                  suffix = "";
               }

               // For example, a fixed group with 3 members gives the plural text for 3 followed by
               // " · " and the labels_fixed string. Editable groups have no suffix.
               String subtitle = memberText + suffix;
               ImageVector icon = Icons.label();
               ComposableLambdaImpl trailing;
               if (group.isEditable()) {
                  composer.V(-405926015);
                  // Only editable groups get trailing actions. This GroupRemoveLambda is created
                  // anew on every pass for each group and wrapped by ComposableLambdaKt.rememberComposableLambda with key 171438131.
                  GroupRemoveLambda actions = new GroupRemoveLambda((byte)9);
                  actions.f = group;
                  actions.g = editState;
                  actions.e = dialogState;
                  VarHandle.storeStoreFence();
                  trailing = ComposableLambdaKt.rememberComposableLambda(171438131, actions, composer);
                  composer.p(false);
               } else {
                  composer.V(301775248);
                  composer.p(false);
                  trailing = null;
               }

               Dialogs.listItem(name, subtitle, icon, 0L, 0L, false, null, null, trailing, composer, 0, 248);
            }
         } else {
            composer.Q();
         }

         return unit;
      }
      case 6: {
         // Toolbar actions: filter always, find-duplicates only with at least two contacts, and
         // add-contact always.
         ContactListener listener = (ContactListener)this.capture1;
         MutableState filterState = (MutableState)this.capture4;
         State query = (MutableState)this.capture2;
         State contacts = (MutableState)this.capture3;
         unnamed.ui.RowScope block = (unnamed.ui.RowScope)receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         block.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            ImageVector filterIcon = Icons.filter();
            String filterTitle = StringResources_androidKt.stringResource(R.string.filter_title, composer);
            Object cachedFilter = composer.K();
            if (cachedFilter == empty) {
               ScopeHolder toggle = new ScopeHolder((byte)8);
               cachedFilter = toggle;
               toggle.e = filterState;
               VarHandle.storeStoreFence();
               composer.e0(cachedFilter);
            }

            Function0 onFilter = (Function0)cachedFilter;
            long tint;
            // The filter tint comes from ColorSchemeKt.LocalColorScheme: field j while the query is empty, field c
            // otherwise. Both V groups close through the single p(false) after the if.
            if (((String)query.getValue()).length() == 0) {
               composer.V(1398289234);
               tint = ((ColorScheme)composer.j(ColorSchemeKt.LocalColorScheme)).j;
            } else {
               composer.V(1398289912);
               tint = ((ColorScheme)composer.j(ColorSchemeKt.LocalColorScheme)).c;
            }

            composer.p(false);
            ComposeRunner.i(filterIcon, filterTitle, onFilter, null, 0.0F, tint, false, composer, 384, 88);
            // The duplicates action is emitted only when contacts holds at least two entries;
            // otherwise an empty group keeps the calls balanced.
            if (((List)contacts.getValue()).size() >= 2) {
               composer.V(397392310);
               ImageVector duplicatesIcon = StateFlowConstants.B();
               String duplicatesTitle = StringResources_androidKt.stringResource(R.string.find_duplicates, composer);
               boolean listenerChanged = composer.h(listener);
               Object cachedDuplicates = composer.K();
               if (listenerChanged || cachedDuplicates == empty) {
                  DuplicatesLambda findDuplicates = new DuplicatesLambda((byte)1);
                  cachedDuplicates = findDuplicates;
                  findDuplicates.e = listener;
                  VarHandle.storeStoreFence();
                  composer.e0(cachedDuplicates);
               }

               ComposeRunner.i(duplicatesIcon, duplicatesTitle, (Function0)cachedDuplicates, null, 0.0F, 0L, false, composer, 0, 120);
               composer.p(false);
            } else {
               composer.V(397574900);
               composer.p(false);
            }

            ImageVector addIcon = Icons.add();
            String addTitle = StringResources_androidKt.stringResource(R.string.add_contact, composer);
            // The add action is rebuilt when listener changes, checked separately from the
            // duplicates action's own h call.
            boolean listenerChanged = composer.h(listener);
            Object cachedAdd = composer.K();
            if (listenerChanged || cachedAdd == empty) {
               DuplicatesLambda addContact = new DuplicatesLambda((byte)2);
               cachedAdd = addContact;
               addContact.e = listener;
               VarHandle.storeStoreFence();
               composer.e0(cachedAdd);
            }

            ComposeRunner.i(addIcon, addTitle, (Function0)cachedAdd, null, 0.0F, 0L, false, composer, 0, 120);
         } else {
            composer.Q();
         }

         return unit;
      }
      case 7: {
         // An account picker like the one in branch 4, but always shown. The current choice comes
         // from capture1 and selections are reported through onSelect.
         ContactKey selected = (ContactKey)this.capture1;
         Function1 onSelect = (Function1)this.capture2;
         State accounts = (MutableState)this.capture4;
         Context context = (Context)this.capture3;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            String saveTo = StringResources_androidKt.stringResource(R.string.save_to, composer);
            Iterable accountList = (List)accounts.getValue();
            int size = CollectionsKt.collectionSizeOrDefault(accountList, 10);
            ArrayList options = new ArrayList<>(size);
            for (ContactKey account : (Iterable<ContactKey>)accountList) {
               String label;
               if (account.isDevice()) {
                  label = context.getString(R.string.account_device);
               } else {
                  Lazy accountTypes = ContactSyncTypes.allowedAccountTypes;
                  String typeName = ContactSyncTypes.getAccountDisplayName(account.type);
                  String name = account.name;
                  if (name == null) {
                     name = "";
                  }

                  label = StringFormat.concat(typeName, " \u00b7 ", name);
               }

               options.add(new Pair(account, label));
            }

            ImageVector icon = selected.isDevice() ? Icons.device() : Icons.synced();
            // Unlike branch 4, the callback is keyed on onSelect with f, so a new onSelect
            // replaces the cached AccountLambda.
            boolean callbackChanged = composer.f(onSelect);
            Object cachedSelect = composer.K();
            if (callbackChanged || cachedSelect == empty) {
               AccountLambda select = new AccountLambda((byte)3);
               cachedSelect = select;
               select.e = onSelect;
               VarHandle.storeStoreFence();
               composer.e0(cachedSelect);
            }

            Dialogs.choiceItem(saveTo, options, selected, icon, null, (Function1)cachedSelect, composer, 0);
         } else {
            composer.Q();
         }

         return unit;
      }
      case 8:
         return this.renderPrefetchContent(receiver, composerArg, changed);
      default: {
         // Every $id not matched above lands here: a title text, then a full-size list of the
         // items, the selected value and a click callback.
         String title = (String)this.capture1;
         ArrayList items = (ArrayList)this.capture2;
         Object selected = this.capture3;
         Function1 onClick = (Function1)this.capture4;
         ColumnScope column = (ColumnScope) receiver;
         ComposerImpl composer = (ComposerImpl)composerArg;
         int flags = (Integer)changed;
         column.getClass();
         if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            TextStyle style = ((Typography) composer.j(TypographyKt.LocalTypography)).titleLarge;
            TextKt.Text(title, PaddingKt.padding(companion, 24.0F, 8.0F), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131068);
            Modifier fill = SizeKt.fillMaxWidth(companion);
            PaddingValues padding = PaddingKt.PaddingValues(0.0F, 0.0F, 0.0F, 16.0F, 7);
            // The list content is rebuilt when items, selected or onClick changes. Items and
            // selected are checked with h, and onClick with f.
            boolean itemsChanged = composer.h(items) | composer.h(selected) | composer.f(onClick);
            Object cachedList = composer.K();
            if (itemsChanged || cachedList == empty) {
               ReminderLambda listContent = new ReminderLambda((byte)25);
               cachedList = listContent;
               listContent.e = items;
               listContent.f = selected;
               listContent.g = onClick;
               VarHandle.storeStoreFence();
               composer.e0(cachedList);
            }

            LazyDslKt.LazyColumn(fill, null, padding, null, null, null, false, null, (Function1)cachedList, composer, 384, 506);
         } else {
            composer.Q();
         }

         return unit;
      }
      }
   }
}
