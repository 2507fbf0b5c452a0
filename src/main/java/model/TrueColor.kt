package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A stored colour. Palette colours are not stored and carry a name instead of an id.
 */
@Entity(tableName = "TrueColor")
data class TrueColor(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "pk_truecolor_id") @JvmField var pkTrueColorId: Long = 0,
    @JvmField var argb: Int = 0
) {
    constructor(argb: Int) : this(0, argb)

    @Ignore
    var name: String = ""

    /** "#RRGGBB": the colour without its alpha. */
    fun hex(): String = "#%06X".format(argb and 0xFFFFFF)

    /** The test tag of a palette swatch. */
    fun tag(): String = "palette_color_$name"
}
