/*
 * Loads images by url into ImageViews through Glide as ARGB_8888 bitmaps, keeping all results in
 * the disk cache and showing no transition animation. Cache invalidation runs through a per-url
 * timestamp held in the companion map. remove stores the current time there, and loadInto and
 * preload both pass that value as the request signature, so later requests miss entries cached
 * under the old key. The private listener forwards Glide's outcome to the optional callbacks.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.ConcurrentHashMap

class GlideImageLoader(private var context: Context) : ImageLoader {

    override fun loadInto(
        url: String?,
        imageView: ImageView,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .signature(signatureOf(url))
            .listener(
                GlideLoadListener(
                    onSuccess = onSuccess,
                    onError = onError
                )
            )
            .into(imageView)
    }

    override fun preload(url: String) {
        Glide.with(context).load(url).signature(signatureOf(url)).preload()
    }

    /**
     * Cached images are keyed by url and signature; a new signature makes the next load miss the
     * old entries in the memory and disk caches.
     */
    override fun remove(url: String) {
        signatures[url] = System.currentTimeMillis()
    }

    /**
     * A null url, or one never removed, gets key 0L. After a remove at time 1000 the key becomes
     * 1000 and stays so until the next remove.
     */
    private fun signatureOf(url: String?): ObjectKey = ObjectKey(url?.let { signatures[it] } ?: 0L)

    companion object {
        // It lives in the companion, so every loader instance shares the same signatures. It is
        // held only in memory, so keys fall back to 0L in a new process.
        private val signatures = ConcurrentHashMap<String, Long>()
    }

    private class GlideLoadListener(
        private val onSuccess: (() -> Unit)?,
        private val onError: (() -> Unit)?
    ) : RequestListener<Bitmap> {
        // Called when the image fails to load
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            onError?.invoke()
            // Returning true marks the failure as handled, so Glide skips the target's own failure
            // handling, such as an error drawable.
            return true
        }

        // Called when the bitmap is ready
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            onSuccess?.invoke()
            // Returning false lets Glide go on to set the bitmap on the ImageView after onSuccess
            // has run.
            return false
        }
    }
}
