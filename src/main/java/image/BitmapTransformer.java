/*
 * Transforms a resource to a target width and height; extending Key lets each transform take part
 * in cache keys.
 */
package image;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface BitmapTransformer extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
