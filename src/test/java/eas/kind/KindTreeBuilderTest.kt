/*
 * Builds the kind tree and checks that it is a flat list of 11 nodes. Each of the three level-1
 * roots, approval, inquiry and draft in that order, is directly followed by its level-2 children.
 * Those children share the root's kind type and have positive ids.
 */
package eas.kind

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KindTreeBuilderTest {
    @Test
    fun eachRootIsFollowedByItsChildren() {
        val nodes = KindTreeBuilder().buildTree()
        assertEquals(11, nodes.size)
        val roots = nodes.filter { it.level == 1 }
        assertEquals(listOf(KindCategory.APPROVAL, KindCategory.INQUIRY, KindCategory.DRAFT), roots.map { it.kindType })
        roots.forEach { root ->
            val at = nodes.indexOf(root)
            assertEquals(root.children, nodes.subList(at + 1, at + 1 + root.children.size))
            assertTrue(root.children.all { it.level == 2 && it.kindType == root.kindType && it.kindId > 0 })
        }
    }
}
