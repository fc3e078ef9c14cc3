// Replacement for me.ag2s.epublib (Legado's EPUB library, never published): its domain classes are those of the
// served epublib-core (nl.siegmann.epublib), under the names the code uses.
package me.ag2s.epublib.domain

typealias Book = nl.siegmann.epublib.domain.Book
typealias Resource = nl.siegmann.epublib.domain.Resource
typealias LazyResource = nl.siegmann.epublib.domain.LazyResource
