/*
 * Splits a raw query on half- and full-width whitespace into terms, deduplicated
 * case-insensitively. The terms are then used three ways: to test AND matches across several
 * fields, to find merged highlight ranges in a text, and to cut a long text down to an excerpt
 * near its earliest hit. Every method reads only the immutable term list, so they can be called in
 * any order.
 */
package com.norvalio.cbt.util

/**
 * 検索クエリの共通表現。空白（半角・全角）区切りの AND 検索として解釈され、
 * 大文字小文字は区別しない。大文字小文字違いを含む重複語は一つにまとめる。
 */
class SearchQuery(raw: String) {
    /**
     * Empty pieces from leading or trailing separators are dropped, and the first spelling wins,
     * e.g. "Foo foo" gives ["Foo"].
     */
    val terms: List<String> = raw.split(TERM_SEPARATOR)
        .filter { it.isNotEmpty() }
        .distinctBy { it.lowercase() }

    val isEmpty: Boolean get() = terms.isEmpty()

    /** すべての検索語が、いずれかのフィールドを対象に含むかどうか（AND） */
    fun matches(fields: List<String>): Boolean =
        terms.all { term -> fields.any { it.contains(term, ignoreCase = true) } }

    /**
     * [text] 内の検索語に一致する範囲を、重なり・隣接をマージして開始位置順に返す。
     */
    fun matchRanges(text: String): List<IntRange> {
        val raw = buildList {
            for (term in terms) {
                var from = 0
                while (true) {
                    val idx = text.indexOf(term, from, ignoreCase = true)
                    if (idx < 0) break
                    add(idx until idx + term.length)
                    // Searching resumes after each hit, so hits of one term never overlap;
                    // overlaps between different terms are merged below.
                    from = idx + term.length
                }
            }
        }.sortedBy { it.first }
        return buildList {
            for (r in raw) {
                val last = lastOrNull()
                // 重なり、または隣接（直前の範囲の直後から始まる）はマージ
                if (last != null && r.first - 1 <= last.last) {
                    // For example, 0..2 and 3..5 merge to 0..5 because 3-1 <= 2. The maxOf keeps
                    // the earlier range when r lies inside it.
                    this[lastIndex] = last.first..maxOf(last.last, r.last)
                } else {
                    add(r)
                }
            }
        }
    }

    /**
     * 長文を、最も前にある一致位置の少し前の語境界から表示する抜粋。
     * [contextBefore] は一致語の前に残す文字数（目安）。一致がないとき、
     * または一致位置が [contextBefore] 以内のときは [text] をそのまま返す。
     */
    fun excerpt(text: String, contextBefore: Int): String {
        // Gives the earliest hit over all terms; MAX_VALUE means no hit, which is also the result
        // when there are no terms.
        val hit = terms.minOfOrNull { term ->
            text.indexOf(term, ignoreCase = true).let { if (it < 0) Int.MAX_VALUE else it }
        } ?: Int.MAX_VALUE
        if (hit == Int.MAX_VALUE || hit <= contextBefore) return text
        var start = hit - contextBefore
        // 語境界（空白・句読点）の直後に寄せる。一致位置より前に境界がなければ start のまま
        val boundary = text.indexOfAny(WORD_BREAKS, startIndex = start)
        // A boundary at or past the hit is ignored. For example, with hit 50 and contextBefore 20,
        // start is 30, and a space at 34 moves start to 35.
        if (boundary in start until hit) start = boundary + 1
        // サロゲートペア途中を切らない
        if (text[start].isLowSurrogate()) start--
        if (start <= 0) return text
        return ELLIPSIS + text.substring(start).trimStart()
    }

    private companion object {
        /**
         * The full-width space is listed alongside \s.
         */
        val TERM_SEPARATOR = Regex("[\\s　]+")
        const val ELLIPSIS = "…"
        val WORD_BREAKS = charArrayOf(' ', '\n', '\t', '，', '。', '！', '？', '；', '：', '、')
    }
}
