package sheet

/**
 * A side sheet's pending settle step: once posted it moves the sheet to [targetState].
 */
class SheetSettler(@JvmField val behavior: Any) {
    @JvmField
    var pending = false

    @JvmField
    var targetState = 0
}
