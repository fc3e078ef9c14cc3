/*
 * Invokes block with resPointNews, passing null through unchanged.
 */
package com.galletia.zsread.server.repo

import app.theme.TaggedItem

internal suspend fun runBlockWithResPointNews(block: (MutableList<TaggedItem>?) -> Unit, resPointNews: MutableList<TaggedItem>?) {
    block.invoke(resPointNews)
}
