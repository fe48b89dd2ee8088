package app.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException

/**
 * Requests are tied to this context's lifecycle through Glide.with, so an Activity context stops
 * them when it is destroyed.
 */
class GlideImageLoader(private var context: Context) : ImageLoader {

    override fun loadInto(
        url: String?,
        imageView: ImageView,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        // A null url fails the request, so onError runs instead of onSuccess.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .e(q1.a_2.b)
            .g()
            .s0(
                GlideLoadListener(
                    onSuccess = onSuccess,
                    onError = onError
                )
            )
            .into(imageView)
    }

    override fun preload(url: String) {
        Glide.with(context).load(url).x0()
    }

    /**
     * Either callback may be null, leaving that outcome silent.
     */
    private class GlideLoadListener(
        private val onSuccess: (() -> Unit)?,
        private val onError: (() -> Unit)?
    ) : f2.e_2<Bitmap> {
        // Called when the image fails to load
        override fun a(
            e: GlideException?,
            model: Any?,
            target: g2.i_2<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            onError?.invoke()
            return true
        }

        // Called when the bitmap is ready
        override fun b(
            resource: Bitmap?,
            model: Any?,
            target: g2.i_2<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            onSuccess?.invoke()
            return false
        }
    }
}
