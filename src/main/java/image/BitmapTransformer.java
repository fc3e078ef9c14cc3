package image;

import resource.Resource;

import android.content.Context;

/**
 * Being a Key, a transformer adds its own data to cache keys.
 */
public interface BitmapTransformer extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
