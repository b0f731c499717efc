/*
 * Gives a null content type for every item, whatever is passed in.
 */
package com.norvalio.cbt.ui.thoughts

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
