package app.util

import android.widget.ImageView

interface ImageLoader {
    /**
     * Callbacks default to null, so callers may skip either outcome.
     */
    fun loadInto(
        url: String?,
        imageView: ImageView,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )

    fun preload(url: String)
}
