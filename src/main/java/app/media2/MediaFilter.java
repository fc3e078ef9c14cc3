/*
 * Carries picker and grid options as plain mutable fields: accepted formats, selection limits,
 * sort, grid layout, thumbnail sizing and the image loader. The three is...Only checks read
 * formats together with formatFilterEnabled. The getter and setter pairs alias the fields under
 * other names, so both names always see the same value.
 */
package app.media2;

import app.dialog2.Lock;
import app.matisse.resid.MediaType;

import java.util.EnumSet;

public final class MediaFilter {
    public EnumSet<MediaType> formats;

    public boolean selectable;

    public boolean formatFilterEnabled;

    public int maxCount;

    public boolean multiSelect;

    public int     sortOrder;

    public int columns;

    public int spacing;

    public float scale;

    public Lock imageLoader;

    public boolean showHidden;

    public int thumbnailSize;

    public boolean sortDescending;

    public final boolean isGifOnly() {
        // Requires the filter flag and a formats set equal to exactly GIF; a set holding GIF plus
        // anything else is not GIF-only.
        return formatFilterEnabled && EnumSet.of(MediaType.GIF).equals(formats);
    }

    public final boolean isImageOnly() {
        // True when every chosen format is one of the five image types; with the flag on, an empty
        // formats set also passes, here and in isVideoOnly.
        return formatFilterEnabled && EnumSet.of(MediaType.JPEG, MediaType.PNG, MediaType.GIF,
                MediaType.BMP, MediaType.WEBP).containsAll(formats);
    }

    public final boolean isVideoOnly() {
        // Runs the same subset test against the nine video types, so a mix of image and video
        // formats makes both this and isImageOnly false.
        return formatFilterEnabled && EnumSet.of(MediaType.MPEG, MediaType.MP4, MediaType.QUICKTIME,
                MediaType.THREEGPP, MediaType.THREEGPP2, MediaType.MKV, MediaType.WEBM, MediaType.TS,
                MediaType.AVI).containsAll(formats);
    }

    // The picker's own options, which the grid does not read.
    public int themeId;
    public boolean originalEnabled;
    public int originalMaxSize;
    public boolean autoHideToolbar;

    // The names the picker's callers use (PickerResultHandler, MediaSelector) for the fields above.
    public EnumSet<MediaType> getMimeTypes() { return formats; }
    public void setMimeTypes(EnumSet<MediaType> value) { formats = value; }
    public boolean getMediaTypeExclusive() { return selectable; }
    public void setMediaTypeExclusive(boolean value) { selectable = value; }
    public boolean getShowSingleMediaType() { return formatFilterEnabled; }
    public void setShowSingleMediaType(boolean value) { formatFilterEnabled = value; }
    public int getMaxSelectable() { return maxCount; }
    public void setMaxSelectable(int value) { maxCount = value; }
    public boolean getCountable() { return multiSelect; }
    public void setCountable(boolean value) { multiSelect = value; }
    public int getSpanCount() { return columns; }
    public void setSpanCount(int value) { columns = value; }
    public int getGridExpectedSize() { return thumbnailSize; }
    public void setGridExpectedSize(int value) { thumbnailSize = value; }
    public float getThumbnailScale() { return scale; }
    public void setThumbnailScale(float value) { scale = value; }
    public Lock getImageEngine() { return imageLoader; }
    public void setImageEngine(Lock value) { imageLoader = value; }
}
