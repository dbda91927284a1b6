/*
 * Dialog callback: confirm calls PermissionChecker.getAppDetailSettingIntent with the activity's
 * context and then finishes the activity, while cancel does nothing.
 */
package com.evrirex.playsing.activity

import com.evrirex.playsing.utils.DialogUtils
import com.evrirex.playsing.utils.PermissionChecker

class NfcPermissionDialogCallback(private val activity: MainActivity1) : DialogUtils.Callback {
    override fun confim() {
        PermissionChecker.getAppDetailSettingIntent(activity.mContext)
        activity.finish()
    }

    override fun cancle() {
    }

}
