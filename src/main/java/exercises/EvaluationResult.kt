package exercises

import com.google.gson.annotations.SerializedName

/**
 * The result of a finished evaluation: its grade, the highlights to show and the counts.
 */
data class EvaluationResult(
    @SerializedName("highlights") val highlights: List<String>,
    @SerializedName("grade") val grade: Grade,
    @SerializedName("questions_count") val questionsCount: Int,
    @SerializedName("questions_corrected_count") val questionsCorrectedCount: Int,
    @SerializedName("iteration") val iteration: Int
) {

    enum class Grade {
        @SerializedName("excellent") EXCELLENT,
        @SerializedName("great") GREAT,
        @SerializedName("good") GOOD
    }
}
