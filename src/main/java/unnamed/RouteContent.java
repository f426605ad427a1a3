/*
 * Supplies content for each route, chosen by the type byte fixed at construction. Types 0 to 13
 * receive a scope, a back-stack entry and a composer. They draw a screen either directly or
 * wrapped by ContactsCache.provide, and those needing arguments first decode a typed route from
 * the entry with NavBackStackEntryKt.toRoute. Type 14 draws the favourites tab label. Any other type builds and returns a
 * ContactViewModel from a coroutine scope, context, provider and options, while the rest return
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.raldevex.contactctrl.R;
import com.raldevex.contactctrl.ui.nav.DetailRoute;
import com.raldevex.contactctrl.ui.nav.EditRoute;
import com.raldevex.contactctrl.ui.nav.ImportRoute;
import com.raldevex.contactctrl.ui.nav.PrivateDetailRoute;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

import androidx.compose.runtime.SnapshotStateKt;

import unnamed.ui.LazyItemScope;

public final class RouteContent implements Function4 {
    /**
     * Selects the branch taken in p; each instance serves exactly one case.
     */
    public final byte type;

    public RouteContent(byte t) {
        type = t;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        byte type = this.type;
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                // getClass() is used as a null check: a null scope or entry throws
                // NullPointerException before anything is drawn.
                scope.getClass();
                backStackEntry.getClass();
                ContactsCache.provide(Screens.firstRouteContent, composer, 6);
                return unit;
            }
            case 1: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactsCache.provide(Screens.secondRouteContent, composer, 6);
                return unit;
            }
            case 2: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                StateFlowConstants.homeScreen(0, composer);
                return unit;
            }
            case 3: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                Helpers.settingsScreen(0, composer);
                return unit;
            }
            case 4: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                // The decoded DetailRoute is stored in a kind-7 ContentLambda and published by the
                // fence. ComposableLambdaKt.rememberComposableLambda then wraps it before ContactsCache.provide receives it.
                DetailRoute route = (DetailRoute) NavBackStackEntryKt.toRoute(backStackEntry, Reflection.getOrCreateKotlinClass(DetailRoute.class));
                ContentLambda content = new ContentLambda((byte) 7);
                content.route = route;
                VarHandle.storeStoreFence();
                ContactsCache.provide(ComposableLambdaKt.rememberComposableLambda(-1707962655, content, composer), composer, 6);
                return unit;
            }
            case 5: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                EditRoute editRoute = (EditRoute) NavBackStackEntryKt.toRoute(backStackEntry, Reflection.getOrCreateKotlinClass(EditRoute.class));
                // A private edit calls editScreen directly with prefill false, the fourth argument
                // true and privateId, outside ContactsCache.provide. A regular edit goes through a
                // kind-5 ContentLambda inside it. Each branch opens its own group with V, and both
                // are closed by the p(false) below.
                if (editRoute.isPrivate) {
                    composer.V(-389168605);
                    Helpers.editScreen(
                        editRoute.id,
                        editRoute.key,
                        false,
                        true,
                        editRoute.privateId,
                        composer,
                        3456,
                        0
                    );
                } else {
                    composer.V(-389166045);
                    ContentLambda content = new ContentLambda((byte) 5);
                    content.route = editRoute;
                    VarHandle.storeStoreFence();
                    ContactsCache.provide(ComposableLambdaKt.rememberComposableLambda(1623310940, content, composer), composer, 6);
                }
                composer.p(false);
                return unit;
            }
            case 6: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactScreens.listScreen(0, composer);
                return unit;
            }
            case 7: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                PrivateDetailRoute privateRoute = (PrivateDetailRoute) NavBackStackEntryKt.toRoute(backStackEntry, Reflection.getOrCreateKotlinClass(PrivateDetailRoute.class));
                ContactScreens.privateDetail(privateRoute.id, composer, 0);
                return unit;
            }
            case 8: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactsCache.provide(Screens.ninthRouteContent, composer, 6);
                return unit;
            }
            case 9: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                // ImportRoute follows the same pattern as DetailRoute, with a kind-6
                // ContentLambda.
                ImportRoute importRoute = (ImportRoute) NavBackStackEntryKt.toRoute(backStackEntry, Reflection.getOrCreateKotlinClass(ImportRoute.class));
                ContentLambda content = new ContentLambda((byte) 6);
                content.route = importRoute;
                VarHandle.storeStoreFence();
                ContactsCache.provide(ComposableLambdaKt.rememberComposableLambda(-1868397572, content, composer), composer, 6);
                return unit;
            }
            case 10: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactsCache.provide(Screens.eleventhRouteContent, composer, 6);
                return unit;
            }
            case 11: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactsCache.provide(Screens.twelfthRouteContent, composer, 6);
                return unit;
            }
            case 12: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                // This case decodes the same EditRoute type as case 5 but always draws the
                // non-private form directly: prefill comes from the route, the fourth argument is
                // false and privateId is null.
                EditRoute route = (EditRoute) NavBackStackEntryKt.toRoute(backStackEntry, Reflection.getOrCreateKotlinClass(EditRoute.class));
                Helpers.editScreen(
                    route.id,
                    route.key,
                    route.prefill,
                    false,
                    null,
                    composer,
                    0,
                    24
                );
                return unit;
            }
            case 13: {
                AnimatedContentScope scope = (AnimatedContentScope) first;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) second;
                ComposerImpl composer = (ComposerImpl) third;
                scope.getClass();
                backStackEntry.getClass();
                ContactScreens.emptyScreen(0, composer);
                return unit;
            }
            case 14: {
                LazyItemScope itemScope = (LazyItemScope) first;
                ((Integer) second).getClass();
                ComposerImpl composer = (ComposerImpl) third;
                int $changed = (Integer) fourth;
                itemScope.getClass();
                // The test is false only when bit 128 is set and bit 1 is clear; composer.Q() then
                // runs instead of drawing the tab.
                if (composer.N($changed & 1, ($changed & 129) != 128)) {
                    Helpers.tab(StringResources_androidKt.stringResource(R.string.tab_favourites, composer), composer, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                tw coroutineScope = (tw) first;
                Context context = (Context) second;
                e02 provider = (e02) third;
                p31 options = (p31) fourth;
                // The view model also gets a fresh lb1 for items, a state from SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()) and its
                // own lock object. The fence publishes these fields before the instance is
                // returned.
                ContactViewModel viewModel = new ContactViewModel();
                viewModel.scope = coroutineScope;
                viewModel.context = context;
                viewModel.provider = provider;
                viewModel.options = options;
                viewModel.items = new lb1();
                viewModel.state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                viewModel.lock = new Object();
                VarHandle.storeStoreFence();
                return viewModel;
            }
        }
    }
}
