/*
 * Remembers whether the privacy agreement was accepted, as a boolean flag in its own private
 * preferences file.
 */
package galrovan.android.tbh.cn.data.store

import android.content.Context
import android.content.SharedPreferences

class PrivacyAgreementStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns false until markAccepted has run; the store offers no way to reset it.
     */
    fun isAccepted(): Boolean = prefs.getBoolean(KEY_ACCEPTED, false)

    fun markAccepted() {
        prefs.edit().putBoolean(KEY_ACCEPTED, true).apply()
    }

    private companion object {
        const val PREFS_NAME = "privacy_agreement"
        const val KEY_ACCEPTED = "accepted"
    }
}
