package evaluation.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that starts an evaluation for one child.
 */
data class ChildIdModel(@SerializedName("child_uuid") val childUuid: String)
