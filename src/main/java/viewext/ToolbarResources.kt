package viewext

import org.obbenia.kidappolis.school.R

object ToolbarStyle {
    // Elevation given to a toolbar that is styled with a shadow
    val ELEVATION = R.dimen.toolbar_elevation
}

/**
 * Layer lists whose BACKGROUND layer is a shape that takes the toolbar color; the elevated one also
 * draws a bottom shadow.
 */
object ToolbarBackgrounds {
    val WITH_ELEVATION = R.drawable.toolbar_background_elevated
    val WITHOUT_ELEVATION = R.drawable.toolbar_background_flat
}

object ToolbarLayers {
    val BACKGROUND = R.id.toolbar_background_layer
}
