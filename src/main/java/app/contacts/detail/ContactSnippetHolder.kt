/*
 * Binds one contact or group row and keeps its look in step with the shared SnippetStore of
 * selected snippets. bind must run first: it reports the position to makeItemIndexMap, stores the
 * snippet and parent, and computes the labels. bindSnippet then hides the optional views, sets the
 * avatar and texts, and shows the views this row needs, and updateSelectionState lays the checked
 * look over the result. Throttled clicks are routed by activityType: SOLO rows either open a
 * profile or group screen or toggle selection, and other rows toggle selection after checking for
 * an email or a non-zero rowId. A section header appears only when this row's label differs from
 * the parent snippet's label.
 */
package app.contacts.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ThrottledClickListener
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.contacts.detail.group.ContactsGroupActivity
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos2.R
import app.databinding.ContactsSnippetBinding
import app.common.enums.ContactIndexChar
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.ui.SnippetStore
import app.ui.UiHelper
import util.applyLeftTransition
import util.firstCharCapitalized
import util.loadImage
import util.setInitialLetter
import util.setVisible
import util.setVisibleAll
import util.setVisibilityAll
import util.showToastResource
import util.styledPositionText

class ContactSnippetHolder(
    private val activity: Activity,
    private val binding: ContactsSnippetBinding,
    private val activityType: ContactsActivityTarget,
    private val folderType: MpSystemContactFolder,
    private val listType: ListStyle,
    private val callback: SnippetStore<MpContactSnippet>,
    private val makeItemIndexMap: (Int, MpContactSnippet) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned only in bind, but the click handlers read it, so they rely on bind having run.
     */
    private lateinit var snippet: MpContactSnippet
    /**
     * Its label is compared with this row's label to decide whether a header is shown; it is null
     * at position 0 or when no parent is given.
     */
    private var parentSnippet: MpContactSnippet? = null
    private val context = binding.root.context

    /**
     * These three are filled by computeLabels and read later by setProfileImage and
     * updateClickTargets, so computeLabels must run first on every bind.
     */
    private var displayName = ""
    private var label = ""
    private var secondaryLabel = ""

    /**
     * Returning true consumes the long press, so it does not also fire the click listener.
     */
    private val longClickListener =
        View.OnLongClickListener {
            toggleSelection(snippet)
            true
        }

    /**
     * Shared by the row and the avatar; both click handlers compare the tapped view against
     * rootLayout and avatarLayout to decide what to do.
     */
    private val clickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(view: View) {
            if (activityType === ContactsActivityTarget.SOLO) {
                onSoloClick(view)
            } else {
                onItemClick(view)
            }
        }
    }

    init {
        binding.rootLayout.setOnClickListener(clickListener)
        binding.rootLayout.setOnLongClickListener(longClickListener)
        // The avatar gets no long-click listener, and onItemClick ignores avatar taps, so outside
        // SOLO the avatar does nothing on tap.
        binding.avatarLayout.setOnClickListener(clickListener)
    }

    private fun toggleSelection(snippet: MpContactSnippet) {
        // Matches by id, so a different instance with the same id counts as selected, and the
        // stored instance is the one removed.
        val contain = callback.getAll().firstOrNull { it.id == snippet.id }
        if (contain != null) {
            setSelectedState(snippet, true)
            callback.remove(contain)
        } else {
            // When no entry has this id, the row changes only if callback.contains reports the
            // snippet; otherwise nothing happens, not even the flip animation.
            if (!callback.contains(snippet)) {
                return
            }
            setSelectedState(snippet, false)
            // The snippet is only added to a store that already holds entries.
            if (!callback.isEmpty()) {
                callback.add(snippet)
            }
        }
        UiHelper.createFlipAnimator(context, binding.avatarLayout).start()
    }

    // selected: the snippet was selected and is now being deselected
    private fun setSelectedState(snippet: MpContactSnippet, selected: Boolean) {
        binding.ivCheckedProfile.visibility = if (selected) View.INVISIBLE else View.VISIBLE
        binding.ivProfile.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.topDivider.isActivated = !selected
        // tvFirstText holds the initial letter only for rows without an image key and with a
        // listed meta type, so it is toggled only for those rows.
        if (snippet.hasMetaLabel()) {
            binding.tvFirstText.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Order matters: a favorite outside the FAVORITE folder gets "-" even if its path is root, a
     * root path in SLASH gets " ", and everything else gets the index key of its name, or of its
     * email when the name is blank.
     */
    private fun labelFor(snippet: MpContactSnippet): String {
        return when {
            snippet.isFavorite &&
                folderType !== MpSystemContactFolder.FAVORITE -> "-"

            snippet.path.isRoot() &&
                activityType === ContactsActivityTarget.SLASH -> " "

            else -> {
                val label = snippet.name.ifBlank { snippet.emailAddress }
                ContactIndexChar.fromName(label).indexKey
            }
        }
    }

    /**
     * This is the same condition under which setProfileImage draws an initial letter instead of an
     * image or icon.
     */
    private fun MpContactSnippet.hasMetaLabel() =
        sortKey.isBlank() && metaType in metaTypes

    private fun isSlashActivity() =
        activityType === ContactsActivityTarget.SLASH

    /**
     * Only root-layout taps act here. A plain contact with no email, or any other meta type whose
     * rowId is 0, shows a toast and stays unselected.
     */
    private fun onItemClick(view: View) {
        if (view === binding.rootLayout) {
            when (snippet.metaType) {
                MpContactMetaType.NONE -> {
                    if (snippet.emailAddress.isEmpty()) {
                        context.showToastResource(R.string.compose_no_email_in_contact)
                        return
                    }
                }

                else -> {
                    // rowId is also what tvGroupCount shows as the people count.
                    if (snippet.rowId == 0L) {
                        context.showToastResource(R.string.compose_no_user_in_group)
                        return
                    }
                }
            }

            toggleSelection(snippet)
        }
    }

    private fun bindTexts() {
        // The header icon is set for every row but becomes visible only if updateClickTargets adds
        // it.
        if (snippet.path.isRoot()) {
            binding.inHeader.icon.setImageResource(R.drawable.ic_contacts_root_folder)
        } else {
            binding.inHeader.icon.setImageResource(R.drawable.ic_mail_starred_on)
        }

        binding.inHeader.titleText.text = label

        val displayName = snippet.name.ifBlank { snippet.emailAddress }
        binding.countText.text =
            if (snippet.path.isRoot()) {
                displayName
            } else {
                displayName.styledPositionText(
                    context,
                    snippet.position,
                    snippet.displayText,
                    16,
                    12
                )
            }

        // This uses equality on the snippet itself, while toggleSelection and updateSelectionState
        // match by id.
        binding.topDivider.isActivated = snippet in callback.getAll()
        binding.tvFirstText.text = displayName.firstCharCapitalized()
        binding.tvEmail.text =
            when {
                // A path with more than one segment shows its full readable path in place of the
                // email; e.g. segments [A, B] have ancestors [A], so the path is shown.
                snippet.path.ancestors.isNotEmpty() -> {
                    snippet.path.fullPath
                }

                else -> {
                    snippet.emailAddress
                }
            }

        binding.tvGroupCount.text =
            context.getString(R.string.comm_count_people, snippet.rowId)
    }


    /**
     * Order is required: the reset hides everything first, and updateClickTargets reads the
     * tvEmail text that bindTexts has just set.
     */
    private fun bindSnippet() {
        resetHeaderViews()
        setProfileImage()
        bindTexts()
        updateClickTargets()
    }

    /**
     * Clearing the image, background and foreground keeps a recycled row from showing the previous
     * snippet's avatar.
     */
    private fun resetHeaderViews() {
        listOf(
            binding.inHeader.rootContainer,
            binding.inHeader.titleText,
            binding.inHeader.icon,
            binding.tvEmail,
            binding.ivProfile,
            binding.tvFirstText,
        ).setVisibleAll(false)
        listOf(binding.ivCheckedProfile).setVisibilityAll(View.INVISIBLE)

        binding.ivProfile.apply {
            setImageDrawable(null)
            background = null
            foreground = null
        }
    }

    private fun setProfileImage() {
        // A non-blank sortKey is used as the image source, and the tint is cleared so the loaded
        // image is shown untinted.
        if (snippet.sortKey.isNotBlank()) {
            binding.ivProfile.apply {
                loadImage(snippet.sortKey)
                imageTintList = null
            }
        } else {
            binding.ivProfile.apply {
                if (snippet.metaType in metaTypes) {
                    setImageResource(R.drawable.bg_circle)
                    setInitialLetter(displayName)
                } else {
                    setImageResource(snippet.metaType.subIconRes)
                }
            }
        }
    }

    /**
     * It only switches rows into the selected look; unselected rows keep whatever
     * updateClickTargets made visible.
     */
    private fun updateSelectionState(snippet: MpContactSnippet) {

        val isSelected = callback.getAll().any { it.id == snippet.id }
        if (isSelected) {
            binding.ivCheckedProfile.visibility = View.VISIBLE
            binding.ivProfile.visibility = View.INVISIBLE
            binding.topDivider.isActivated = true

            if (snippet.hasMetaLabel()) {
                binding.tvFirstText.visibility = View.INVISIBLE
            }
        }
    }

    private fun computeLabels() {
        val name = snippet.name.ifBlank { snippet.emailAddress }
        displayName = name
        label = labelFor(snippet)
        // With no parent this is an empty string, so the header check compares the row's label
        // with "".
        secondaryLabel = parentSnippet?.let { labelFor(it) }.orEmpty()
    }

    private fun updateClickTargets() {

        // E.g. parent label "B" and row label "B" give no header, while row label "C" gives one,
        // unless the folder is RECENT or the list style is not BASIC.
        val isSameLabel       = label == secondaryLabel
        val shouldShowDivider =
            !isSameLabel &&
                folderType !== MpSystemContactFolder.RECENT &&
                listType === ListStyle.BASIC

        // The bottom divider is shown by default and hidden whenever a header is shown above the
        // row.
        binding.bottomDivider.setVisible(true)
        val visibleViews =
            buildList<View> {

                if (shouldShowDivider) {
                    add(binding.inHeader.rootContainer)
                    binding.bottomDivider.setVisible(false)


                    // In the FAVORITE folder the header is always the title text. Elsewhere
                    // favorites get the icon, root rows get the icon only in SLASH, and other rows
                    // get the title text.
                    if (folderType === MpSystemContactFolder.FAVORITE) {
                        add(binding.inHeader.titleText)
                    } else {
                        when {
                            snippet.isFavorite ->
                                add(binding.inHeader.icon)

                            snippet.path.isRoot() -> {
                                if (activityType === ContactsActivityTarget.SLASH) {
                                    add(binding.inHeader.icon)
                                }
                            }

                            else ->
                                add(binding.inHeader.titleText)
                        }
                    }
                }

                if (binding.tvEmail.text.isNotEmpty()) {
                    add(binding.tvEmail)
                }


                if (snippet.hasMetaLabel()) {
                    add(binding.tvFirstText)
                }


                // Exactly one of the two avatar views is added, depending on whether the snippet
                // is currently in the store.
                add(
                    if (snippet in callback.getAll()) {
                        binding.ivCheckedProfile
                    } else {
                        binding.ivProfile
                    }
                )

                if (isSlashActivity()) add(binding.tvGroupCount)
            }

        visibleViews.setVisibleAll(true)
    }

    fun bind(
        snippet: MpContactSnippet?,
        parent: MpContactSnippet?
    ) {
        // A null snippet leaves the row exactly as it was last bound.
        if (snippet == null)
            return

        makeItemIndexMap(bindingAdapterPosition, snippet)
        this.snippet = snippet
        if (parent != null) {
            // At position 0 the parent is dropped, so the first row's label is compared with an
            // empty string.
            this.parentSnippet = if (bindingAdapterPosition > 0) parent else null
        } else {
            this.parentSnippet = null
        }

        computeLabels()
        bindSnippet()
        // Runs last so the selected look overrides the defaults that bindSnippet just set.
        updateSelectionState(snippet)
    }

    /**
     * A row tap with an empty store starts a selection. With a non-empty store it opens a screen
     * for the snippet's folder type and then clears the store. An avatar tap always toggles
     * selection.
     */
    private fun onSoloClick(view: View) {
        if (view === binding.rootLayout) {
            if (callback.isEmpty()) {
                toggleSelection(snippet)
            } else {
                if (snippet.folderType in folderTypes) {
                    val contactsToolbarFunction =
                        when (snippet.folderType) {
                            MpSystemContactFolder.PERSONAL.type -> 0
                            MpSystemContactFolder.PUBLIC.type -> 1
                            MpSystemContactFolder.EXTERNAL.type -> 2
                            else -> 3
                        }

                    Intent(context, ContactsProfileActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("contactsSnippetRowId", snippet.id)
                        putExtra("contactsSnippetViewType", 0)
                        putExtra("contactsToolbarFunction", contactsToolbarFunction)
                        context.startActivity(this)
                    }

                    activity.applyLeftTransition()
                } else if (snippet.folderType == MpContactFolderType.PUBLIC_GROUP) {
                    Intent(context, ContactsGroupActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("contactsSnippetRowId", snippet.id)
                        putExtra("contactsSnippetViewType", 0)
                        context.startActivity(this)
                    }

                    activity.applyLeftTransition()
                }

                // The store is cleared even when the folder type matched neither screen.
                callback.clear()
            }
        } else if (view === binding.avatarLayout) {
            toggleSelection(snippet)
        }
    }

    companion object {

        /**
         * Folder types whose snippets open the profile screen; PUBLIC_GROUP opens the group screen
         * instead.
         */
        private val folderTypes =
            setOf(
                MpSystemContactFolder.PERSONAL.type,
                MpSystemContactFolder.PUBLIC.type,
                MpSystemContactFolder.COMPANY.type,
                MpSystemContactFolder.RECENT.type,
                MpSystemContactFolder.EXTERNAL.type
            )

        /**
         * Meta types whose snippets get a circle with an initial letter when they have no image
         * key.
         */
        private val metaTypes =
            setOf(
                MpContactMetaType.NONE,
                MpContactMetaType.JOB_TITLE,
                MpContactMetaType.DEPARTMENT,
                MpContactMetaType.POSITION,
                MpContactMetaType.PUBLIC_GROUP,
            )
    }
}

// A root path has no ancestors: a single segment, or none.
private fun MpPath.isRoot() = readablePath.size <= 1

/**
 * All segments except the last; e.g. [A, B, C] gives [A, B], and a root path gives an empty list.
 */
private val MpPath.ancestors: List<String> get() = readablePath.dropLast(1)

private val MpPath.fullPath: String get() = joinReadable()
