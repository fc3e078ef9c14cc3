package app.pdf.crop

/** The crop board's drag handles: four corners, four edges, or none. */
enum class CropHandle {
    None, TopLeft, TopRight, BottomLeft, BottomRight, Left, Right, Top, Bottom
}
