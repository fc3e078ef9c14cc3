package app.media;

import com.galletia.zsread.data.file.MediaModel;

import functions.NoArgFunction;

/**
 * Each invoke reads the value through MediaModel's property.
 */
public final class MediaGetter implements NoArgFunction {
    public final int kind;
    public final MediaModel model;

    public MediaGetter(MediaModel medium, int kind) {
        this.kind = kind;
        this.model = medium;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 pick a property. Any other kind, negative included, yields showIcon.
        switch (this.kind) {
            case 0: return this.model.getTimeSort();
            case 1: return this.model.isZip();
            case 2: return this.model.isRar();
            case 3: return this.model.getUnzipDirName();
            case 4: return this.model.getUnzipDir();
            case 5: return this.model.getShowDesc();
            default: return this.model.getShowIcon();
        }
    }
}
