package exercises

import com.google.gson.annotations.SerializedName

/**
 * The state of a running evaluation as the backend returns it after a start or an answer. A null
 * question means nothing is left to ask, so the run is over.
 */
data class EvaluationSummary(
    @SerializedName("uuid") val exerciseId: String,
    @SerializedName("question") val question: Question? = null,
    @SerializedName("iteration") val iteration: Int = 0,
    @SerializedName("position_total") val positionTotal: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("correct_count") val correctCount: Int = 0
)
