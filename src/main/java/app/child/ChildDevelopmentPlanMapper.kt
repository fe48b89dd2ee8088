/*
 * Converts a development-plan model into a ChildViewModel, leaving out its tasks.
 */
package app.child

import app.child2.ChildViewModel
import java.util.UUID

fun ChildDevelopmentPlanModel.toChildDevelopmentPlan(): ChildViewModel {
  // UUID.fromString throws IllegalArgumentException when childUuid is not a well-formed UUID
  // string.
  return ChildViewModel(
      UUID.fromString(this.childUuid),
      this.avatar,
      this.fullName,
      this.age,
      this.birthDate,
      this.evaluationLocked
  )
}
