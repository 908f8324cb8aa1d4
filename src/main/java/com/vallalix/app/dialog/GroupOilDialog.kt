package com.vallalix.app.dialog

import android.app.Dialog
import android.content.Context

/**
 * Only declared as a field type in GroupOilDetailsUI.
 */
class GroupOilDialog(context: Context) : Dialog(context)
