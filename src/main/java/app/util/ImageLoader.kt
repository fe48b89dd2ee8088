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

    fun load(
        url: String?,
        imageView: ImageView,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) = loadInto(url, imageView, onSuccess, onError)

    fun preload(url: String)

    /**
     * Drops what is cached for this url, so the next load fetches it again.
     */
    fun remove(url: String)
}
