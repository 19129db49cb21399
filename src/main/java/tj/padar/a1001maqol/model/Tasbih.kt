/*
 * A quote row stored in the tasbih table, with an id, text, author and an optional favorite flag,
 * that can also be passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order. The nullable flag is encoded as a
 * presence marker followed by its value.
 */
package tj.padar.a1001maqol.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tasbih")
data class Tasbih(
    @ColumnInfo(name = "_id")
    @PrimaryKey
    val _id:Int,
    @ColumnInfo(name = "quote")
    val quote: String,
    @ColumnInfo(name = "author")
    val author: String,
    @ColumnInfo(name = "favorite")
    val favorite: Boolean? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(quote)
        parcel.writeString(author)
        // a missing flag is a single 0, a present one is 1 followed by its value
        if (favorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (favorite) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tasbih> {
        override fun createFromParcel(parcel: Parcel): Tasbih {
            return Tasbih(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 })
        }

        override fun newArray(size: Int): Array<Tasbih?> {
            return arrayOfNulls(size)
        }
    }
}
