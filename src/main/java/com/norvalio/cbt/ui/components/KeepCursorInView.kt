/*
 * Keeps a text field's caret visible by scrolling it into view whenever focus, text, selection,
 * field width or the IME bottom inset changes. The modifier writes the field's width and focus
 * into remembered state through onSizeChanged and onFocusChanged. Those values, with the text and
 * selection, key a LaunchedEffect. The effect lays the text out again with the given style at the
 * field's inner width, finds the caret rectangle, moves it by the inner padding and asks the
 * attached BringIntoViewRequester to reveal it. The two constants give inset values for outlined
 * fields.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// OutlinedTextField は一定の内側余白を持つのでテキスト座標へ揃える用の既定値。
// 行送りで 1 行伸びたときカーソルが枠外へ出ないよう入力欄単位でスクロールする。
/** Outlined* の内側余白。テキストを view 座標へ揃える用。 */
internal val OutlinedTextFieldTextTop: Dp = 24.dp
/** 左右内側余白（入力欄端からテキスト開始までの水平オフセット）。 */
internal val OutlinedTextFieldTextSide: Dp = 16.dp

/**
 * テキスト入力欄に貼ると、入力/フォーカス変化のたびにカーソル位置へ [BringIntoViewRequester]
 * で自動スクロールする [Modifier]。
 *
 * - カーソル位置はモディファイア内部で、視覚改行（ワードラップ）を含めて
 *   `TextMeasurer.getCursorRect`（= 描画で使う [TextLayoutResult] と同じレイアウト）から導出する。
 *   width 制約は「入力欄幅から左右の内側余白を引いた幅」にしてから内側余白で view 座標へ平行移動する。
 * - フォーカス中でなければ、または入力欄幅が未測定ならスクロールしない。
 * @param value 画面状態。テキスト・選択（＝カーソル位置）の変化でスクロール要求を発火する。
 * @param textStyle 描画側と同じスタイル（ワードラップ再現と width 計測に必須）。
 * @param textTop 上側内側余白 dp（＝描画のテキスト開始 dp）。
 * @param textSide 内側左右余白 dp（＝描画のテキスト開始 dp・左右対称）。
 */
@Composable
internal fun Modifier.keepCursorInView(
    value: TextFieldValue,
    textStyle: TextStyle,
    textTop: Dp = 0.dp,
    textSide: Dp = 0.dp,
): Modifier {
    val requester = remember { BringIntoViewRequester() }
    val measurer = rememberTextMeasurer()
    // Focus is kept in state so that a change restarts the effect. Only onFocusChanged below
    // writes it.
    val hasFocus = remember { mutableStateOf(false) }
    // Zero means the field has not been measured yet. The effect does nothing until onSizeChanged
    // writes a real width.
    val fieldWidthPx = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // キーボード（IME）の開閉で viewport 高さが変わる → フォーカス中カーソルを最新 viewport へ改めて入れる。
    val imeBottom = WindowInsets.ime.getBottom(density)

    // テキスト・選択のどちらが変わっても評価されるよう、明示キーで effect を張り直す。
    LaunchedEffect(hasFocus.value, value.text, value.selection, fieldWidthPx.intValue, imeBottom) {
        val focused = hasFocus.value
        val widthPx = fieldWidthPx.intValue
        // view 幅が未測定なら何もしない（未フォーカス中や width 未取得時の誤スクロール回避）。
        if (!focused || widthPx == 0) return@LaunchedEffect
        val textTopPx = with(density) { textTop.toPx() }
        val textSidePx = with(density) { textSide.toPx() }
        // This is the wrap width inside the side padding. For example, a 400 px field with 16 dp
        // sides at density 2 loses 32 px on each side and wraps at 336 px. The value is kept at
        // least 1 so that a field narrower than its padding still gives valid constraints.
        val maxWidth = (widthPx - 2 * textSidePx).toInt().coerceAtLeast(1)
        val layout = measurer.measure(value.text, textStyle, constraints = Constraints(maxWidth = maxWidth))
        // The end of the selection is the caret being moved. Clamping keeps a selection past the
        // text length from indexing outside the layout.
        val caret = value.selection.end.coerceIn(0, value.text.length)
        // The cursor rect is in text-layout coordinates. Shifting it by the side and top insets
        // puts it in the coordinates of the node that holds the requester.
        val rect = layout.getCursorRect(caret).translate(textSidePx, textTopPx)
        // 末端行でも IME に隠れないよう、カーソル下へ 16dp 分の安全マージンを足して確保する。
        val safeRect = rect.copy(bottom = rect.bottom + with(density) { 16.dp.toPx() })
        requester.bringIntoView(safeRect)
    }
    // The requester and both observers sit on this same node, so its size, its focus and the
    // rect's origin all refer to one element.
    return this
        .bringIntoViewRequester(requester)
        .onSizeChanged { fieldWidthPx.intValue = it.width }
        .onFocusChanged { hasFocus.value = it.hasFocus }
}
