package com.norvalio.cbt.ui.thoughts

/**
 * A function that ignores its argument and always returns null.
 */
object NullKeyProvider : (Any?) -> Any?
{
    override fun invoke(item: Any?): Any? = null
}
