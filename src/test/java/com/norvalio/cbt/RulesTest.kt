/*
 * Checks the plain helpers without any screen: how SearchQuery splits terms, matches fields,
 * merges highlight ranges and cuts excerpts, and how journal titles are cleaned and normalized.
 */
package com.norvalio.cbt

import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.data.JournalTitleStore
import com.norvalio.cbt.util.SearchQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The plain rules the search, the journal's titles and its pages rest on. */
class RulesTest {
    @Test
    fun searchMatchesEveryTermInAnyFieldIgnoringCase() {
        // Terms split on ASCII spaces and the ideographic space U+3000. The second "work" is
        // dropped as a case-insensitive duplicate, and the first spelling is kept.
        val query = SearchQuery("  Work\u3000THEY work ")
        assertEquals(listOf("Work", "THEY"), query.terms)
        // Each term must appear in some field, not all in one field: "they" is in the first,
        // "WORK" in the second.
        assertTrue(query.matches(listOf("they laughed", "at WORK")))
        assertFalse(query.matches(listOf("they laughed", "at home")))
        assertTrue(SearchQuery(" \u3000 ").isEmpty)
    }

    @Test
    fun matchRangesMergeOverlappingAndAdjacentHits() {
        // "abc" hits 0..2 and "cde" hits 2..4; they overlap and merge to 0..4. "ab" also hits
        // 8..9. The ranges are inclusive.
        assertEquals(listOf(0..4, 8..9), SearchQuery("abc cde ab").matchRanges("abcdeXXXab"))
        // "ab" at 0..1 and "cd" at 2..3 only touch, and still merge into 0..3.
        assertEquals(listOf(0..3), SearchQuery("ab cd").matchRanges("abcd"))
        // Matching ignores case, so "AB" at 3..4 is found. The dash at 2 keeps the two ranges
        // apart.
        assertEquals(listOf(0..1, 3..4), SearchQuery("ab").matchRanges("ab-AB"))
    }

    @Test
    fun excerptStartsAtAWordBreakBeforeTheFirstHit() {
        val text = "one two three four five six seven target eight"
        // "target" starts at index 34. With 12 as the second argument, the cut lands on the word
        // break before "six" at 24, and an ellipsis marks it.
        assertEquals("…six seven target eight", SearchQuery("target").excerpt(text, 12))
        // A hit near the start ("two" at 4) leaves the whole text with no ellipsis. So does a text
        // with no hit.
        assertEquals(text, SearchQuery("two").excerpt(text, 12))
        assertEquals(text, SearchQuery("absent").excerpt(text, 12))
    }

    @Test
    fun titlesAreCleanedAndTheDefaultIsNeverStored() {
        // cleanTitle trims the text and collapses each run of whitespace, newlines included, into
        // one space. An all-blank title becomes "".
        assertEquals("a b", JournalEntry.cleanTitle(" a \n\n b "))
        assertEquals("", JournalEntry.cleanTitle(" \n "))
        assertEquals("Dream diary", JournalTitleStore.normalize(" Dream \n diary ", "Journal"))
        // normalize gives null for the default passed as its second argument, for blank input and
        // for null. Only a custom, cleaned title comes back.
        assertEquals(null, JournalTitleStore.normalize("Journal", "Journal"))
        assertEquals(null, JournalTitleStore.normalize(" \n", "Journal"))
        assertEquals(null, JournalTitleStore.normalize(null, "Journal"))
    }
}
