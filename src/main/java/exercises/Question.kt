package exercises

import com.google.gson.annotations.SerializedName

/**
 * One question of a learning exercise; imageUrl is null or empty when it has no picture.
 */
data class Question(
    @SerializedName("uuid") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String,
    @SerializedName("hint") val hint: String,
    @SerializedName("image_url") val imageUrl: String? = null
)
