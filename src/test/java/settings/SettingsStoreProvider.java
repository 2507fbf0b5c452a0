/*
 * Builds a Settings DataStore on a delegate whose instance is still null, and afterwards returns
 * that same instance. The delegate supplies the serializer, the migration factory and the
 * coroutine scope. The migrations run as the store's single init task, and corruption is left to a
 * no-op handler.
 */
package settings;

import android.content.Context;

import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreImpl;
import androidx.datastore.core.FileStorage;
import androidx.datastore.core.InterProcessCoordinator_jvmKt;
import androidx.datastore.core.Serializer;
import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import datastore.DataStoreDelegate;
import datastore.DataStoreFile;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import talvovo.android.proto.Settings;

/**
 * The settings store built by the calls of ApplicationComponentImpl's provider 6, but on the test's own
 * delegate: each start of the app in SettingsStoreTest needs a new store on the same file.
 */
final class SettingsStoreProvider {
    /**
     * Uses double-checked locking. The unlocked read returns an existing store without taking the
     * lock. The second check under delegate.lock keeps two threads from each building a store on
     * the same file.
     */
    static DataStore<Settings> get(Context context, DataStoreDelegate delegate) {
        DataStore dataStore = delegate.instance;
        if (dataStore == null) {
            synchronized (delegate.lock) {
                if (delegate.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    Serializer serializer = delegate.serializer;
                    Function1 produceMigrations = delegate.produceMigrations;
                    // The migration factory is applied to the application context, not to the
                    // context that was passed in.
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    CoroutineScope scope = delegate.scope;
                    DataStoreFile produceFile = new DataStoreFile(applicationContext, delegate);
                    NoOpCorruptionHandler corruptionHandler = new NoOpCorruptionHandler();
                    List initTasks = CollectionsKt.listOf(DataMigrationInitializer.Companion.getInitializer(migrations));
                    // The store runs in the delegate's scope, so cancelling that scope ends this
                    // store. A single-process coordinator is enough because only this process uses
                    // the file.
                    delegate.instance = new DataStoreImpl<>(new FileStorage<>(serializer, InterProcessCoordinator_jvmKt::createSingleProcessCoordinator, produceFile), initTasks, corruptionHandler, scope);
                }
                // This read happens inside the lock, so a thread that waited gets the store
                // another thread built.
                dataStore = delegate.instance;
            }
        }
        return dataStore;
    }
}
