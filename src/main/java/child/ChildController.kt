/*
 * Turns UI requests about children into store actions and repository calls. Each loading or
 * changing method first dispatches an action to the shared appStore and then hands the work to the
 * ChildrenRepository given to the constructor. The form-visibility and reset methods touch only
 * the store, and publishChildList pushes a finished list into it as ChildrenLoaded. The store and
 * the repository hold all the state; the class keeps none of its own.
 */
package child

import app.child.ChildModel
import children.AddFormVisibilityChanged
import children.DeleteStartAction
import children.ChildrenLoaded
import children.FetchPlansAction
import children.FetchStartAction
import children.ResetFormAction
import children.SaveFormAction
import children2.AvatarModel
import children2.ChildrenRepository
import app.util.appStore
import java.util.UUID

class ChildController(private val childService: ChildrenRepository){

    /**
     * Age is always set to 0 for a new child, whatever the birth date. isFirstChild is passed to
     * the repository unchanged.
     */
    fun addChild(name: String, birthDate: String, avatar: AvatarModel, isFirstChild: Boolean) {
        appStore.dispatch(SaveFormAction())
        val childModel = ChildModel(
            name = name,
            birthDate = birthDate,
            avatar = avatar,
            age = 0
        )
        childService.addChild(childModel, isFirstChild)
    }

    fun publishChildList(childList: List<ChildModel>) {
        appStore.dispatch(ChildrenLoaded(childList))
    }

    fun completeTask(taskId: String) {
        childService.completeTask(taskId)
    }

    /**
     * The store receives DeleteStartAction with this index and list before the repository delete runs.
     */
    fun deleteChild(uuid: UUID, selectedChildIndex: Int, childList: List<ChildModel>) {
        appStore.dispatch(DeleteStartAction(selectedChildIndex, childList))
        childService.deleteChild(uuid)
    }

    /**
     * uuid arrives as text. UUID.fromString throws IllegalArgumentException on a malformed value,
     * and because SaveFormAction is dispatched first, the store has by then already seen the save
     * start with no edit following it.
     */
    fun updateChild(uuid: String, name: String, birthDate: String, age: Int, avatar: AvatarModel) {
        appStore.dispatch(SaveFormAction())

        childService.editChild(
            ChildModel(
                uuid = UUID.fromString(uuid),
                name = name,
                birthDate = birthDate,
                age = age,
                avatar = avatar
            )
        )
    }

    /**
     * FetchPlansAction reaches the store before the repository load begins.
     */
    fun loadDevelopmentPlans() {
        appStore.dispatch(FetchPlansAction())
        childService.loadDevelopmentPlans()
    }

    fun loadChildren() {
        appStore.dispatch(FetchStartAction())
        childService.loadChildren()
    }

    fun hideAddForm() {
        appStore.dispatch(AddFormVisibilityChanged(false))
    }

    fun resetForm() {
        appStore.dispatch(ResetFormAction())
    }

    fun showAddForm() {
        appStore.dispatch(AddFormVisibilityChanged(true))
    }
}
