/*
 * Presents one label and one BookMenuAction color as an IIconNameColorAction with no icon, so the
 * normal and selected getters return the same text and the same color.
 */
package com.galletia.zsread.modules.home.viewholder;

import app.theme.BookMenuAction;

import com.galletia.zsread.data.internal.IIconNameColorAction;

/**
 * Text-only item that shows the same name and color in normal and selected state.
 */
public final class IconNameColorItem implements IIconNameColorAction {
    public final String nameNor;
    public final int nameNorColor;
    public final String nameSel;
    public final int nameSelColor;

    /**
     * p0.getColor() is read once for each state at construction, so a later change to p0's color
     * is not seen by this item.
     */
    public IconNameColorItem(BookMenuAction p0, String writeListLabel) {
        nameNor = writeListLabel;
        nameNorColor = p0.getColor();
        nameSel = writeListLabel;
        nameSelColor = p0.getColor();
    }

    @Override
    public final int getShowIcon() {
        // Always -1 for every instance, whatever was passed to the constructor.
        return -1;
    }

    @Override
    public final String getShowNameNor() {
        return this.nameNor;
    }

    @Override
    public final int getShowNameNorColor() {
        return this.nameNorColor;
    }

    @Override
    public final String getShowNameSel() {
        return this.nameSel;
    }

    @Override
    public final int getShowNameSelColor() {
        return this.nameSelColor;
    }
}
