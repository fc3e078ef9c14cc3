package app.media;

import com.galletia.zsread.data.file.MediaModel;

import functions.NoArgFunction;

/**
 * Each invoke recomputes the value through MediaModel; nothing is cached here.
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
        // Kinds 0 to 5 pick a property. Any other kind, negative included, yields computeShowIcon.
        switch (this.kind) {
            case 0: return MediaModel.computeTimeSort(this.model);
            case 1: return MediaModel.computeIsZip(this.model);
            case 2: return MediaModel.computeIsRar(this.model);
            case 3: return MediaModel.computeUnzipDirName(this.model);
            case 4: return MediaModel.computeUnzipDir(this.model);
            case 5: return MediaModel.computeShowDesc(this.model);
            default: return MediaModel.computeShowIcon(this.model);
        }
    }
}
