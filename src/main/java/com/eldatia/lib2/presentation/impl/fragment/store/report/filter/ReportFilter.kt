/*
 * Declares the view and presenter contract for a report filter screen, and the filter models
 * passed between them. FilterData groups FilterElement options under an id with an optional
 * selected id, and FilterDataResult wraps a list of FilterData. All three write themselves to a
 * Parcel field by field and read the fields back in the same order. Argument carries the incoming
 * filter definitions and the previously applied filters through Java serialization.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.filter

import android.os.Parcel
import android.os.Parcelable

import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.subjects.Subject

import java.io.Serializable

class ReportFilter {
    interface View : UIMvp.View {
        /**
         * Supplies the presenter with the earlier filters that notApplyFilter hands back.
         */
        val argument: Argument
        /**
         * Receives the applied list, the earlier list, or null on cancel.
         */
        fun finishFilter(filterData: ArrayList<FilterData>?)
        fun set(data: List<FilterData>)
    }

    interface Presenter : UIMvp.Presenter {
        fun applyFilter()
        fun notApplyFilter()
        fun cancelFilter()
        fun preparationFilterList(data: List<FilterData>)
        /**
         * Choices are only recorded after this call, and each call adds another subscription.
         */
        fun saveResultSubject(resultSubject: Subject<FilterData>)
    }


    data class FilterData(
        val nameOfFilter: String,
        var elements: List<FilterElement>,
        val id: Int,
        val selectedId: Int?,
        val singleChose: Boolean = false
    ): Parcelable, Serializable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nameOfFilter)
            // The count prefix tells createFromParcel how many FilterElement records follow.
            parcel.writeInt(elements.size)
            for (value in elements) {
                value.writeToParcel(parcel, 0)
            }
            parcel.writeInt(id)
            // A nullable Int is written as a flag and then the value: selectedId 5 writes 1 then
            // 5, and null writes only 0.
            if (selectedId != null) {
                parcel.writeInt(1)
                parcel.writeInt(selectedId)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (singleChose) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FilterData> {
            override fun createFromParcel(parcel: Parcel): FilterData {
                // Kotlin evaluates arguments left to right, so the reads below consume fields in
                // exactly the order writeToParcel wrote them. Reordering either side shifts every
                // later field.
                return FilterData(
                parcel.readString(),
                 mutableListOf<FilterElement>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(FilterElement.createFromParcel(parcel))
                        }
                    },
                parcel.readInt(), if(parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<FilterData?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class FilterElement(
        val text: String,
        val id: Int,
        val type: String?,
        val visitId: String? = null
    ): Parcelable, Serializable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(id)
            // Nullable strings are written directly, so type and visitId need no presence flag.
            parcel.writeString(type)
            parcel.writeString(visitId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FilterElement> {
            override fun createFromParcel(parcel: Parcel): FilterElement {
                return FilterElement(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FilterElement?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both lists start as null, and previousFilter is what notApplyFilter returns.
     */
    open class Argument: Serializable{
        var filterData: List<FilterData>? = null
        var previousFilter: ArrayList<FilterData>? = null
    }

    data class FilterDataResult(
        val data: ArrayList<FilterData>?
    ): Parcelable, Serializable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same flag scheme as selectedId: null writes 0, otherwise it writes 1, the
            // size, then each FilterData.
            if (data != null) {
                parcel.writeInt(1)
                parcel.writeInt(data.size)
                for (value in data) {
                    value.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR: Parcelable.Creator<FilterDataResult> {
            override fun createFromParcel(parcel: Parcel): FilterDataResult {
                return FilterDataResult(
                    if(parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // The list is pre-sized to the count read. An empty list round-trips as a
                        // non-null empty ArrayList, unlike null.
                        ArrayList<FilterData>(size).apply {
                            for (i in 0 until size) {
                                add(FilterData.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<FilterDataResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
