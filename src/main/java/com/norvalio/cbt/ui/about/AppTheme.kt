package com.norvalio.cbt.ui.about

import androidx.appcompat.app.AppCompatDelegate

/** The themes the user can pick, each with the night mode it sets. */
enum class AppTheme(val nightMode: Int) {
    SYSTEM_DEFAULT(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
}
