package app.anim

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A book shared or downloaded from a web link is named from the server's Content-Disposition
 * header when the link itself carries no usable name.
 */
class ChunkStoreTest {
    @Test
    fun encodedNameWinsOverThePlainOne() {
        assertEquals(
            "三体.epub",
            ChunkStore.contentDispositionName("attachment; filename=\"book.epub\"; filename*=UTF-8''%E4%B8%89%E4%BD%93.epub")
        )
    }

    @Test
    fun plainNameQuotedOrNot() {
        assertEquals("a b.txt", ChunkStore.contentDispositionName("attachment; filename=\"a b.txt\""))
        assertEquals("c.mobi", ChunkStore.contentDispositionName("inline; filename=c.mobi; size=3"))
    }

    @Test
    fun noNameGivesNull() {
        assertNull(ChunkStore.contentDispositionName("attachment"))
        assertNull(ChunkStore.contentDispositionName(null))
    }
}
