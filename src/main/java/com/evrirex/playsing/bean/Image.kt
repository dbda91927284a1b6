package com.evrirex.playsing.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A picture in the picker. id is its media-store id, empty for a file of our own (a crop or a shot).
 * Two images are the same picture when their paths are.
 */
class Image(var path: String, var name: String, var time: Long, var id: String) : Parcelable {

    override fun equals(other: Any?): Boolean = other is Image && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeLong(time)
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(source: Parcel): Image =
            Image(source.readString() ?: "", source.readString() ?: "", source.readLong(), source.readString() ?: "")

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
