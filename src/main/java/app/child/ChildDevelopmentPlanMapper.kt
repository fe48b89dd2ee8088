package app.child

import app.child2.ChildState
import java.util.UUID

fun ChildDevelopmentPlanModel.toChildDevelopmentPlan(): ChildState {
  return ChildState(
      UUID.fromString(this.childUuid),
      this.avatar,
      this.fullName,
      this.age,
      this.birthDate,
      this.evaluationLocked
  )
}
