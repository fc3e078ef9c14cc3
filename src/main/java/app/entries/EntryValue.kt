package app.entries

/** A value stored in a flat key/value entry list (MediaSelector.addEntry). */
interface EntryValue
