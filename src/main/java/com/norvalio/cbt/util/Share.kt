package com.norvalio.cbt.util

import android.content.Context
import android.content.Intent

/** Offers [text] to other apps: an ACTION_SEND text/plain chooser titled [title]. */
fun shareText(context: Context, text: String, title: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(send, title))
}
