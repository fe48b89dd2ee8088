/*
 * A Gson deserializer that picks the concrete Task subclass from the JSON "type" field. It passes
 * the same object back to Gson, which fills the chosen class. A missing, null or unrecognized type
 * yields a plain UnknownTask instead of an error.
 */
package app.task

import app.task.model.ActivityTask
import app.task.model.Task
import app.task.model.ApplicationTask
import app.task.model.ReadingTask
import app.task.model.UnknownTask
import app.task.model.VideoTask
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class TaskDeserializer : JsonDeserializer<Task> {

   override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Task {

      // Gson throws IllegalStateException here for non-object JSON, so each task must be a JSON
      // object.
      val jsonObject = json.getAsJsonObject()
      // A missing key or a JSON null skips the when and reaches the UnknownTask after the ?:
      // operator.
      return jsonObject.get("type")?.takeUnless { it.isJsonNull }?.asString?.run {
         when(this) {
            "video_task"       -> context.deserialize<VideoTask>(jsonObject, VideoTask::class.java)
            "reading_task"     -> context.deserialize<ReadingTask>(jsonObject, ReadingTask::class.java)
            "activity_task"    -> context.deserialize<ActivityTask>(jsonObject, ActivityTask::class.java)
            "application_task" -> context.deserialize<ApplicationTask>(jsonObject, ApplicationTask::class.java)
            else               -> UnknownTask()
         }
      } ?:  UnknownTask()
   }
}
