package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links a source colour to a mix with the amount of it in the mix.
 */
@Entity(tableName = "WeightedColor")
data class WeightedColor(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "pk_weightedcolor_id") @JvmField var pkWeightedColorId: Long = 0,
    @ColumnInfo(name = "fk_eltanix_id") @JvmField var fkEltaNixId: Long,
    @ColumnInfo(name = "fk_truecolor_id") @JvmField var fkTrueColorId: Long,
    @JvmField var amount: Int = 0
)
