package datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/** Produces the store's file: the delegate's file name in the app's datastore folder. */
class DataStoreFile(private val applicationContext: Context, private val delegate: DataStoreDelegate<*>) : () -> File {
    override fun invoke(): File = applicationContext.dataStoreFile(delegate.fileName)
}
