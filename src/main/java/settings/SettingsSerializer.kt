package settings

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import talvovo.android.proto.Settings

/** Reads and writes the settings as their protobuf message; an empty store reads as the default message. */
object SettingsSerializer : Serializer<Settings> {
    override val defaultValue: Settings = Settings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): Settings = Settings.parseFrom(input)

    override suspend fun writeTo(t: Settings, output: OutputStream) = t.writeTo(output)
}
