/*
 * A dialog fragment that lists the boards the user may write to, grouped into notice, normal and
 * anonymous sections, and passes a tapped row to the caller's click listener. After the view is
 * created, setupViews labels the three sections and wires the close icon. observeBoards then
 * subscribes to the view model's board list, and each emission rebuilds every section through
 * renderBoards. Each row carries its MpBoardNode as a tag under R.id.list_tag_board, where the
 * shared listener can read which board was picked. The anonymous section only appears in NEW mode.
 */
package app.board.comments

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.board5.BoardListViewModel
import app.common.enums.PostActionType
import app.databinding.BoardListDialogBinding
import app.databinding.ItemBoardListBinding
import app.support2.BoardNodeBuilder
import app.util.setVisible
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoardListDialog(
    private val ctx: Context,
    private val currBoardId: Long,
    private val mode: PostActionType,
    private val listener: View.OnClickListener
) : DialogFragment() {

    /**
     * The one the system calls to re-create a shown dialog after a rotation or a process death. The
     * caller's listener is lost then, so that copy closes itself in onCreate.
     */
    constructor() : this(AeolosBase.appContext, -1L, PostActionType.NEW, View.OnClickListener {})

    private lateinit var binding: BoardListDialogBinding
    private val viewModel: BoardListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the dialog's window hosts the root view.
        binding = BoardListDialogBinding.inflate(LayoutInflater.from(context))
        // The chain is null-safe: when there is no dialog or window yet, no animation is set and
        // nothing fails.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationUD
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeBoards()
    }

    override fun getTheme(): Int = R.style.BoardList

    private fun setupViews() {
        binding.apply {
            itemThree.text.setText(R.string.board_notice)
            itemTwo.text.setText(R.string.board_normal)
            itemOne.text.setText(R.string.board_anonymous)
            iconView.setOnClickListener { dismiss() }
        }
    }

    private fun observeBoards() {
        // A null emission is ignored, so the rows from the last non-null list stay on screen.
        viewModel.boardList.observe(this) { list ->
            list?.let { renderBoards(it) }
        }
    }

    private fun renderBoards(boards: List<MpBoard>) {
        // The builder is given the whole list, and each board is then turned into a node through
        // it.
        val nodeBuilder = BoardNodeBuilder(ctx, boards)
        val boardNodes = boards.map { board -> nodeBuilder.build(board, 2) }

        val notices = ArrayList<MpBoardNode>()
        val normals = ArrayList<MpBoardNode>()
        val anonymous = ArrayList<MpBoardNode>()

        with(binding) {
            // The containers are cleared first so that a later emission replaces the rows instead
            // of appending to them.
            itemThree.container.removeAllViews()
            itemTwo.container.removeAllViews()
            itemOne.container.removeAllViews()

            for (node in boardNodes) {
                // Nodes with an id of zero or below, or without write capability, are dropped. A
                // node whose type matches none of the three branches below is also dropped.
                if (node.boardId <= 0 || !node.capability.isWritable) {
                    continue
                }

                when (node.boardType) {
                    MpBoardType.NOTICE.value -> notices.add(node)
                    MpBoardType.NORMAL.value -> normals.add(node)
                    MpBoardType.ANONYMOUS.value -> anonymous.add(node)
                }
            }

            // An empty group hides its whole section. For example, a list of two writable NORMAL
            // boards and nothing else shows only itemTwo, with two rows.
            itemThree.rootLayout.setVisible(notices.isNotEmpty())
            for (node in notices) {
                itemThree.container.addView(createBoardItemView(node))
            }

            itemTwo.rootLayout.setVisible(normals.isNotEmpty())
            for (node in normals) {
                itemTwo.container.addView(createBoardItemView(node))
            }

            // In any mode other than NEW, the anonymous section stays hidden and gets no rows,
            // even when anonymous boards exist.
            itemOne.rootLayout.setVisible(mode == PostActionType.NEW && anonymous.isNotEmpty())
            if (mode == PostActionType.NEW) {
                for (node in anonymous) {
                    itemOne.container.addView(createBoardItemView(node))
                }
            }
        }
    }

    private fun createBoardItemView(board: MpBoardNode): View {
        // Converts 64dp to pixels for the row height. At a density of 3.0 this gives 192px.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 64f, ctx.resources.displayMetrics
        ).toInt()

        val itemBinding = ItemBoardListBinding.inflate(LayoutInflater.from(ctx))
        val itemView = itemBinding.root.apply {
            setTag(R.id.list_tag_board, board)
            with(itemBinding) { titleText.text = board.name }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            isClickable = true
            isFocusable = true
        }

        // 현재 게시판 체크 표시
        val isCurrent = (board.boardId == currBoardId)
        // With the no-argument constructor, currBoardId is -1. No shown row can match it, because
        // ids of zero or below are skipped, so no row gets the check mark.
        itemBinding.divider.setVisible(isCurrent)
        itemBinding.icon.setVisible(isCurrent)

        // Every row shares one listener, and the clicked view's tag is what tells the rows apart.
        itemView.setOnClickListener(listener)
        return itemView
    }
}
