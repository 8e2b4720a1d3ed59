package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Only onChildViewAdded has a default here; implementers must still supply onChildViewRemoved.
 */
interface ChildChangeListener : SwipeRefreshLayout.OnRefreshListener, ViewGroup.OnHierarchyChangeListener {

    // 자식 뷰 추가 콜백은 기본적으로 아무 동작도 하지 않는다.
    override fun onChildViewAdded(parent: View?, child: View?) {}
}
