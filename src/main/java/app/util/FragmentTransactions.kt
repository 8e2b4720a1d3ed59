package app.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Runs block in a new transaction and commits it. */
inline fun FragmentManager.commitFragmentTransaction(block: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.block()
    transaction.commit()
}

/** Runs block in a new transaction and commits it, allowing state loss. */
inline fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.block()
    transaction.commitAllowingStateLoss()
}

object FragmentTransactionHelper {
    @JvmStatic
    fun transaction(fragmentManager: FragmentManager, block: FragmentTransaction.() -> Unit) =
        fragmentManager.transaction(block)
}
