package app.task.model

// The task list's install rows show application tasks.
typealias InstallableTask = ApplicationTask
