package viewmodel2

import androidx.lifecycle.ViewModel

/**
 * clazz is matched by exact equality, so a subclass needs its own entry.
 */
class Initializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
