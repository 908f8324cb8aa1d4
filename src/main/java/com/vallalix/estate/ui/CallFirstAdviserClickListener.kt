/*
 * Shows the first adviser's phone number in a MessageDialog and, when the user confirms, opens the
 * phone dialer with that number filled in.
 */
package com.vallalix.estate.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.base.library.dialog.MessageDialog

class CallFirstAdviserClickListener(private val houseDetails: HouseDetailsNewUI) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens when the adapter has no first adviser. A null tel is shown and dialled
        // as an empty string.
        houseDetails.adviserAdapter.firstAdviser?.let { adviser ->
            MessageDialog(houseDetails).setMessage(adviser.tel.orEmpty()).setConfirmClick(View.OnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:${adviser.tel.orEmpty()}")
                intent.data = data
                houseDetails.startActivity(intent)
            }).show()
        }
    }
}
