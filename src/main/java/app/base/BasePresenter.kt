package app.base

/**
 * Holds the attached view and one "error already shown" flag. The flag is cleared when a new
 * request starts, so its error can be shown again.
 */
abstract class BasePresenter<V> {

    protected var view: V? = null
        private set

    private var errorShown = false

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    open fun attach(view: V) = attachView(view)

    open fun detach() = detachView()

    fun isErrorShown(): Boolean = errorShown

    fun setErrorShown(shown: Boolean) {
        errorShown = shown
    }

    fun clearErrorShown() {
        errorShown = false
    }
}
