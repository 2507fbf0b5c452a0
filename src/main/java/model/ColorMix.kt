package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved mix: its name, whether it is the loaded one, and its desired and result colours.
 * Compared by identity: a rename or a reload changes the instance on screen before the store
 * emits the new rows, and those rows must still count as a change.
 */
@Entity(tableName = "EltaNix")
class ColorMix(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "pk_eltanix_id") @JvmField var pkEltaNixId: Long = 0,
    @JvmField var name: String,
    @JvmField var isLoaded: Boolean,
    @ColumnInfo(name = "fk_truecolor_id_desired") @JvmField var fkTrueColorIdDesired: Long,
    @ColumnInfo(name = "fk_truecolor_id_result") @JvmField var fkTrueColorIdResult: Long
)
