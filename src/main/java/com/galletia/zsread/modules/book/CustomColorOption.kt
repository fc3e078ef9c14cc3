package com.galletia.zsread.modules.book

import app.theme.ThemeColors

/** What the custom colour tile of the background list does: apply the last saved custom colours, or open the editor. */
sealed interface CustomColorOption

/** Apply [color], the last saved custom colour pair. */
class ApplyColor(val color: ThemeColors) : CustomColorOption

/** No custom colour saved yet: the tile opens the colour editor. */
object DefaultColorOption : CustomColorOption
