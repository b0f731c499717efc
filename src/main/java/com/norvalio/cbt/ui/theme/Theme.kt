package com.norvalio.cbt.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/** The notebook page's own colours: paper, ink, and the lines printed on the page. */
object NotebookColors {
    val paper = Color(0xFFFBF8EF)
    val ink = Color(0xFF1F2A44)
    val inkFaded = Color(0xFF7A8194)
    val rule = Color(0xFFC9D6E8)
    val margin = Color(0xFFE4A0A0)
}

val notebookFont: FontFamily = FontFamily.Serif

/**
 * Draws the page's margin line [margin] from the left edge, and ruled lines every 32sp, the line
 * height of the body text that sits on them.
 */
fun Modifier.notebookMargin(margin: Dp): Modifier = drawBehind {
    val step = 32.sp.toPx()
    var y = step
    while (y < size.height) {
        drawLine(NotebookColors.rule, Offset(0f, y), Offset(size.width, y))
        y += step
    }
    val x = margin.toPx()
    drawLine(NotebookColors.margin, Offset(x, 0f), Offset(x, size.height), strokeWidth = 2f)
}

/** The app's Material theme; light or dark as the night mode (see ThemePicker) says. */
@Composable
fun CbtTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) {
        darkColorScheme(primary = Color(0xFFA9C3F0))
    } else {
        lightColorScheme(primary = NotebookColors.ink)
    }
    MaterialTheme(colorScheme = colors, content = content)
}
