/*
 * Decides where the app starts. If the HAS_CONFIRM flag is saved, it goes straight to goOn.
 * Otherwise a consent dialog shows the agreement hint, with both agreement names linked to their
 * pages, and only accepting saves the flag and moves on. goOn then opens the home screen when a
 * token is stored, or the login page if not, and closes this screen.
 */
package com.evrirex.playsing.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.evrirex.playsing.R
import com.evrirex.playsing.activity.web.LoginWebActivity
import com.evrirex.playsing.activity.web.PrivacyActivity
import com.evrirex.playsing.activity.web.UserAgreeActivity
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.utils.IntentSpan
import com.example.commonlib.utils.DialogUtils
import com.example.commonlib.utils.HAS_CONFIRM
import com.example.commonlib.utils.TOKEN
import com.orhanobut.hawk.Hawk

/**
 * Launcher screen: shows the splash and, on the first start, asks for consent to the user
 * agreement and the privacy policy before the app goes on.
 */
class WelcomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // The default is false, so a fresh install shows the dialog.
        if (Hawk.get(HAS_CONFIRM, false)) {
            goOn()
        } else {
            showConsentDialog()
        }
    }

    private fun showConsentDialog() {
        val dialogUtils = DialogUtils(this)
        val dialog = dialogUtils.initDialog(R.layout.dialog_nomal)
        dialogUtils.setText(R.id.tv_title, getString(R.string.ysxy_title1))
        val content = dialogUtils.getView<TextView>(R.id.tv_content)
        content.text = consentText()
        // Without LinkMovementMethod, taps would not reach the IntentSpans.
        content.movementMethod = LinkMovementMethod.getInstance()
        dialogUtils.getView<View>(R.id.btn_cancel).setOnClickListener {
            // Declining saves nothing, so the dialog appears again on the next start.
            dialog.dismiss()
            finish()
        }
        dialogUtils.getView<View>(R.id.btn_sure).setOnClickListener {
            dialog.dismiss()
            // Saved before moving on, so later starts skip the dialog.
            Hawk.put(HAS_CONFIRM, true)
            application.checkProtocol()
            goOn()
        }
    }

    /**
     * The hint with the two agreement names as links to their pages.
     */
    private fun consentText(): SpannableString {
        val agreement = getString(R.string.fwxy)
        val privacy = getString(R.string.yszc1)
        val text = SpannableString(getString(R.string.useragree_hint, agreement, privacy))
        link(text, agreement, Intent(this, UserAgreeActivity::class.java))
        link(text, privacy, Intent(this, PrivacyActivity::class.java))
        return text
    }

    private fun link(text: SpannableString, part: String, intent: Intent) {
        // Only the first occurrence of the name in the hint gets the link.
        val start = text.indexOf(part)
        text.setSpan(IntentSpan(intent), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Home when a login is kept, otherwise the login page.
     */
    private fun goOn() {
        // An empty or missing TOKEN leads to the login page.
        val home = !TextUtils.isEmpty(Hawk.get(TOKEN, ""))
        startActivity(Intent(this, if (home) MainActivity1::class.java else LoginWebActivity::class.java))
        // Finishing removes this screen, so going back from the next screen does not return here.
        finish()
    }
}
