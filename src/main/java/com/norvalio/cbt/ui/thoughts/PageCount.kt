/*
 * Supplies a fixed page count of 2 on every call.
 */
package com.norvalio.cbt.ui.thoughts

internal val PageCount: () -> Int = object : () -> Int {
    override fun invoke(): Int = 2
}
