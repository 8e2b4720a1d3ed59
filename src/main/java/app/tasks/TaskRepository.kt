package app.tasks

import androidx.lifecycle.ViewModel
import app.support2.PriorityNotifier

/**
 * View model of the info settings screen. It holds the app's version notifier, which the screen's
 * remote version check runs on.
 */
class TaskRepository(val versionNotifier: PriorityNotifier) : ViewModel()
