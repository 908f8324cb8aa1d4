/*
 * Wraps a read-only list of bank cards that can cross Android Parcels. Each card writes its six
 * strings in declaration order, and Creator reads them back by position into the constructor, so
 * any field change must be made on both sides.
 */
package com.vallalix.app.bean

import android.os.Parcel
import android.os.Parcelable

import com.base.library.bean.BaseBean

class BankCardBean : BaseBean() {
    var data: List<BankCard>? = null
        private set

    class BankCard(
            val cardId: String? = null,
            val bank: String? = null,
            val bankLogo: String? = null,
            val bankCode: String? = null,
            val userTel: String? = null,
            val userName: String? = null
    ) : Parcelable {

        /**
         * Nulls are written too, so readString yields null for them and the positions stay
         * aligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cardId)
            parcel.writeString(bank)
            parcel.writeString(bankLogo)
            parcel.writeString(bankCode)
            parcel.writeString(userTel)
            parcel.writeString(userName)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<BankCard> {
            override fun createFromParcel(parcel: Parcel): BankCard {
                return BankCard(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<BankCard?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BankCard> = Creator()
        }
    }
}
