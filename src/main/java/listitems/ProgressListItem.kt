/*
 * A list entry holding a child's name and an integer progress value.
 */
package listitems

data class ProgressListItem(val childName: String, val progress: Int) : ListItem()
