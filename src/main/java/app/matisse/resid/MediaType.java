/*
 * Maps each image and video format the picker offers to its MIME type and its extensions, and
 * tests content against them. checkType compares the resolver's MIME type exactly first. If that
 * fails, it looks up an extension for that type, or takes one from the URI text, and checks it
 * against this format's set. isImage and isVideo look only at the type's prefix.
 */
package app.matisse.resid;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The image and video formats the picker can offer, each with its MIME type and file extensions.
 */
public enum MediaType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi");

    public final String mimeType;
    private final Set<String> extensions;

    MediaType(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        // Extensions are stored in lowercase, so any extension checked against this set must be
        // lowercased first.
        this.extensions = new HashSet<>(Arrays.asList(extensions));
    }

    public static boolean isImage(String mimeType) {
        // Null is neither an image nor a video; any "image…" subtype counts, including ones with
        // no constant here.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** True when the content at uri is of this format, by its MIME type or its extension. */
    public boolean checkType(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = resolver.getType(uri);
        if (mimeType.equals(type)) {
            return true;
        }
        // If the resolver gives no type, or the type map has no extension for it, the extension
        // comes from the URI text.
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // Locale.US keeps lowercasing independent of the device language, so "photo.JPEG" gives
        // "jpeg" and matches JPEG.
        return extension != null && extensions.contains(extension.toLowerCase(Locale.US));
    }
}
