/*
 * Builds the app's shared object graph once per process and starts its background work. onCreate
 * wires settings, the contacts repository, a contact mover, a file-backed private contact store
 * with its key files, and lock preferences into one AppContainer. All of these share a single
 * coroutine scope. It then publishes the container through ContactsHolder and this.container,
 * launches start-up and import coroutines, and registers a lifecycle watcher. Activities reach the
 * same container later, so onCreate must finish before they use it.
 */
package com.raldevex.contactctrl;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.raldevex.contactctrl.data.contacts.PrivateContactStore;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.security.SecureRandom;
import java.util.List;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.MutexKt;
import kotlinx.serialization.json.Json;
import unnamed.AppContainer;
import unnamed.AppDataStoreKt;
import unnamed.AppLifecycleWatcher;
import unnamed.AppRuntime;
import unnamed.AppSettings;
import unnamed.ContactEntry;
import unnamed.ContactMover;
import unnamed.ContactObserver;
import unnamed.ContactsHolder;
import unnamed.ContactsRepository;
import unnamed.DataKeyGenerator;
import unnamed.ErrorHandler;
import unnamed.FileKeyStore;
import unnamed.FlowExtensions;
import unnamed.Holder;
import unnamed.ImportCoroutine;
import unnamed.LockPrefs;
import unnamed.ResolverQuery;
import unnamed.SettingsLoadTask;
import unnamed.SettingsMigration;
import unnamed.SettingsReader;
import unnamed.SettingsStore;
import unnamed.StartupCoroutine;
import unnamed.Unloaded;

public final class ContactCtrlApp extends Application {
    /**
     * Stays null until near the end of onCreate; read it through getContainer so early access
     * fails loudly instead of returning null.
     */
    public AppContainer container;

    public final AppContainer getContainer() {
        AppContainer appContainer = this.container;
        if (appContainer != null) {
            return appContainer;
        }
        // If throwUninitialized ever returns, the throw null still raises a NullPointerException,
        // so this method never returns null.
        AppRuntime.throwUninitialized("container");
        throw null;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        AppContainer container = new AppContainer();
        container.app = this;
        // A single app-wide scope, made from a root job, the default dispatcher and an error
        // handler. Every coroutine launched below, and the stores that keep it, share this scope.
        CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new ErrorHandler((byte) 0)));
        container.appScope = appScope;
        SettingsStore settingsStore = new SettingsStore();
        settingsStore.context = this;
        DataStore<Preferences> settingsSource = AppDataStoreKt.getDataStore(this);
        SettingsMigration migration = new SettingsMigration(3, null, (byte) 1);
        SettingsReader reader = new SettingsReader((byte) 1);
        reader.source = settingsSource;
        reader.migration = migration;
        // Makes sure the reader's fields are written before the reader is stored where other
        // threads may see it; the same pattern follows each object built below.
        VarHandle.storeStoreFence();
        settingsStore.reader = reader;
        // Each mutable flow is kept privately, while settings and busy expose read-only views of
        // it; settings starts as a fresh AppSettings and busy starts as false.
        MutableStateFlow<AppSettings> settingsFlow = settingsStore.settingsFlow = StateFlowKt.MutableStateFlow(new AppSettings());
        Boolean bool = Boolean.FALSE;
        MutableStateFlow<Boolean> busyFlow = settingsStore.busyFlow = StateFlowKt.MutableStateFlow(bool);
        settingsStore.settings = FlowExtensions.readOnly(settingsFlow);
        settingsStore.busy = FlowExtensions.readOnly(busyFlow);
        // Settings loading runs on appScope, so onCreate does not wait for it to finish.
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsLoadTask(settingsStore, null, (byte) 12));
        VarHandle.storeStoreFence();
        container.settingsStore = settingsStore;
        ContactsRepository contactsRepository = new ContactsRepository();
        contactsRepository.context = this;
        contactsRepository.scope = appScope;
        ContentResolver contentResolver = getContentResolver();
        contactsRepository.resolver = contentResolver;
        List<ContactEntry> empty = CollectionsKt.emptyList();
        // Each read-only field and its mutable flow field hold the same flow object; contacts and
        // favorites start empty, loaded starts at false.
        contactsRepository.contacts = contactsRepository.contactsFlow = StateFlowKt.MutableStateFlow(empty);
        contactsRepository.loaded = contactsRepository.loadedFlow = StateFlowKt.MutableStateFlow(bool);
        contactsRepository.favorites = contactsRepository.favoritesFlow = StateFlowKt.MutableStateFlow(empty);
        ResolverQuery query = new ResolverQuery((byte) 20, false);
        query.resolver = contentResolver;
        VarHandle.storeStoreFence();
        contactsRepository.extraSource = query;
        // Version starts at 0.
        contactsRepository.version = contactsRepository.versionFlow = StateFlowKt.MutableStateFlow(0);
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        // The observer gets a Handler on the main looper, so anything it posts runs on the main
        // thread.
        contactsRepository.observer = new ContactObserver(contactsRepository, handler, (byte) 0);
        VarHandle.storeStoreFence();
        container.contactsSource = contactsRepository;
        ContentResolver contentResolver2 = getContentResolver();
        ContactMover contactMover = new ContactMover();
        contactMover.resolver = contentResolver2;
        VarHandle.storeStoreFence();
        container.syncManager = contactMover;
        File filesDir = getFilesDir();
        DataKeyGenerator keyGenerator = new DataKeyGenerator();
        VarHandle.storeStoreFence();
        FileKeyStore keyStore = new FileKeyStore();
        keyStore.keyGenerator = keyGenerator;
        // The key file and its .tmp sibling both live in the app's private files directory.
        keyStore.keyFile = new File(filesDir, "data.key");
        keyStore.tmpKeyFile = new File(filesDir, "data.key.tmp");
        new File(filesDir, "data.key.unreadable");
        VarHandle.storeStoreFence();
        // Shares appScope and the key store above; data goes to private_contacts.bin with a .tmp
        // sibling, and file access goes through its own Mutex.
        PrivateContactStore privateContactStore = new PrivateContactStore();
        privateContactStore.scope = appScope;
        privateContactStore.keyProvider = keyStore;
        File filesDir2 = getFilesDir();
        privateContactStore.cacheFile = new File(filesDir2, "private_contacts.bin");
        File filesDir3 = getFilesDir();
        privateContactStore.legacyFile = new File(filesDir3, "private_contacts.bin.tmp");
        privateContactStore.serialization = Json.Default;
        privateContactStore.mutex = MutexKt.Mutex(false);
        privateContactStore.stateFlow = privateContactStore.syncFlow = StateFlowKt.MutableStateFlow(Unloaded.INSTANCE);
        VarHandle.storeStoreFence();
        container.contactsRepository = privateContactStore;
        Holder holder = new Holder((byte) 0);
        holder.container = container;
        VarHandle.storeStoreFence();
        container.duplicatesStateFlow = LazyKt.lazy(holder);
        // Pending-action flow, starting at null; MainActivity posts import and contact actions
        // into it with updateState.
        container.pendingAction = StateFlowKt.MutableStateFlow(null);
        LockPrefs lockPrefs = new LockPrefs();
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the lock preferences.
        SharedPreferences sharedPreferences = (lockPrefs.context = getApplicationContext()).getSharedPreferences("app_lock_vault", 0);
        lockPrefs.prefs = sharedPreferences;
        lockPrefs.rng = new SecureRandom();
        // The PIN and biometric flags reflect whether the wrapped keys exist when the app starts.
        lockPrefs.pinSet = StateFlowKt.MutableStateFlow(sharedPreferences.contains("pin_wrapped_key"));
        lockPrefs.bioSet = StateFlowKt.MutableStateFlow(sharedPreferences.contains("bio_wrapped_key"));
        VarHandle.storeStoreFence();
        container.scanLock = lockPrefs;
        // Stores the wall-clock time at which the container was built.
        container.cacheMaxAge = System.currentTimeMillis();
        Holder holder2 = new Holder((byte) 1);
        holder2.container = container;
        VarHandle.storeStoreFence();
        // ContactsHolder gets a provider bound to this container before this.container is set, so
        // code that goes through ContactsHolder can reach it early.
        ContactsHolder.provider = holder2;
        // Start-up work runs on the background dispatcher and is handed the container directly,
        // because this.container is still null at this point.
        BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartupCoroutine(container, null, (byte) 0));
        VarHandle.storeStoreFence();
        // This must come before the next line, because getContainer throws while the field is
        // null.
        this.container = container;
        BuildersKt.launch(getContainer().appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportCoroutine(this, null, (byte) 2));
        AppLifecycleWatcher lifecycleWatcher = new AppLifecycleWatcher();
        lifecycleWatcher.app = this;
        VarHandle.storeStoreFence();
        // The lifecycle watcher is registered last, once the container is fully published.
        registerActivityLifecycleCallbacks(lifecycleWatcher);
    }
}
