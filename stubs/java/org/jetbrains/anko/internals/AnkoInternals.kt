// Replacement for Anko (not served by any registry): only what this app calls.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    /** Starts [activity] with [params] as extras (in a new task when [ctx] is no activity). */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        for ((k, v) in params) {
            when (v) {
                null -> intent.putExtra(k, null as Serializable?)
                is String -> intent.putExtra(k, v)
                is Parcelable -> intent.putExtra(k, v)
                is Serializable -> intent.putExtra(k, v)
                else -> throw IllegalArgumentException("Extra $k: unsupported type ${v.javaClass.name}")
            }
        }
        ctx.startActivity(intent)
    }
}
