package exercises

import com.google.gson.annotations.SerializedName

/**
 * Request body of one answer: the question it answers and how the child did.
 */
data class QuestionAnswer(
    @SerializedName("question_uuid") val questionId: String,
    @SerializedName("answer") val answer: Answer
) {

    enum class Answer {
        @SerializedName("no") NO,
        @SerializedName("almost") ALMOST,
        @SerializedName("yes") YES
    }
}
