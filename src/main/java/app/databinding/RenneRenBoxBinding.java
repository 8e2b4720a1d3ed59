/*
 * Fills a list item view from three inputs: a system box, a document snippet and the
 * SnippetViewHolder that formats counts. Each setter stores its input, sets its own dirty bit (0x1
 * box, 0x2 snippet, 0x4 holder), notifies observers and requests a rebind, and invalidateAll sets
 * 0x8 to refresh everything. executeBindings snapshots the bits, derives icon visibility, the
 * approval-count text and a bold flag, and updates only the views whose inputs changed. The
 * private fields are aliases of parent views, so the update code can use its own names.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet;
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;
import com.dallanor.aeolos2.R;
import app.eas.ui.EasSnippetAdapter;

public class RenneRenBoxBinding extends RenneRenItemBinding {
    /** The iconView view of the parent binding, under the name this class's bindings use. */
    private final ImageView ivAttachment;
    /** The labelText view of the parent binding, under the name this class's bindings use. */
    private final TextView labelDraft;
    /** The titleText view of the parent binding, under the name this class's bindings use. */
    private final TextView subTitle;
    /** The bodyText view of the parent binding, under the name this class's bindings use. */
    private final TextView subTitleText;
    /** The actionIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView ivStatus;
    /** The dateText view of the parent binding, under the name this class's bindings use. */
    private final TextView labelPending;
    /** The countText view of the parent binding, under the name this class's bindings use. */
    private final TextView labelSending;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the three containers and the comment icon are found by id, in slots 9 to 12. Slots 0 to
     * 8 hold the root and the eight views that the constructor clears with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_body, 9);
        sViewsWithIds.put(R.id.cl_description, 10);
        sViewsWithIds.put(R.id.cl_comment, 11);
        sViewsWithIds.put(R.id.iv_comment, 12);
    }

    private final ConstraintLayout layoutRoot;

    private long dirtyFlags = -1;

    public RenneRenBoxBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count: the root, eight tagged views and four id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RenneRenBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[12]
            , (ImageView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
        );
        // The aliases are assigned before the setTag calls and before executeBindings, both of
        // which use them. Each alias and its parent field refer to the same view object.
        this.ivAttachment = this.iconView;
        this.labelDraft = this.countText;
        this.subTitle = this.titleText;
        this.subTitleText = this.bodyText;
        this.ivStatus = this.actionIcon;
        this.labelPending = this.dateText;
        this.labelSending = this.labelText;
        this.ivAttachment.setTag(null);
        this.ivStatus.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.labelDraft.setTag(null);
        this.labelPending.setTag(null);
        this.labelSending.setTag(null);
        this.senderText.setTag(null);
        this.subTitle.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for all inputs at once and is part of every mask in
                // executeBindings (0xb, 0xa, 0xe), so a full invalidate refreshes every view.
                dirtyFlags = 0x8 ;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Unknown ids return false. A value of the wrong type throws ClassCastException at its
            // cast.
            if (4 == variableId) {
                setEasSystemBox((MpSystemEasBox) variable);
            }
            else if (51 == variableId) {
                setEasDocumentSnippet((MpEasDocumentSnippet) variable);
            }
            else if (58 == variableId) {
                setItemSnippet((EasSnippetAdapter.SnippetViewHolder) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setEasSystemBox(MpSystemEasBox EasSystemBox) {
        this.easSystemBox = EasSystemBox;
        synchronized(this) {
            // Bit 0x1 feeds only mask 0xb. A new box re-runs the organization check and the bold
            // styling, but not the icons or the count text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setEasDocumentSnippet(MpEasDocumentSnippet EasDocumentSnippet) {
        this.easDocumentSnippet = EasDocumentSnippet;
        synchronized(this) {
            // Bit 0x2 is in all three masks, because the snippet supplies the attachment count,
            // draft, completion, approval count and confidentiality.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setItemSnippet(EasSnippetAdapter.SnippetViewHolder ItemSnippet) {
        this.itemSnippet = ItemSnippet;
        synchronized(this) {
            // Bit 0x4 feeds only mask 0xe, the count text built by this holder.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits under the lock lets setters that run during the view
            // updates schedule another pass.
            this.dirtyFlags = 0;
        }
        MpSystemEasBox easSystemBox = this.easSystemBox;
        MpEasDocumentSnippet easDocumentSnippet = this.easDocumentSnippet;
        EasSnippetAdapter.SnippetViewHolder itemSnippet = this.itemSnippet;
        // true unless the box is one of the organization result boxes
        boolean subTitleOrgEasBoxNot = false;
        // itemSnippet.formatCount(easDocumentSnippet.approvalCount)
        String itemSnippetFormatCountEasDocumentSnippetApprovalCount = null;
        // easDocumentSnippet.draft
        boolean easDocumentSnippetDraft = false;
        // !easDocumentSnippet.completed
        boolean easDocumentSnippetCompletedNot = false;
        // easDocumentSnippet.confidential
        boolean easDocumentSnippetConfidential = false;
        // !subTitle.orgEasBox ? easDocumentSnippet.confidential : false
        boolean subTitleOrgEasBoxNotEasDocumentSnippetConfidential = false;
        // easDocumentSnippet.attachmentCount != 0
        boolean easDocumentSnippetAttachmentCount0 = false;

        if ((dirtyFlags & 0xbL) != 0) {
            // The set holds only the two enum constants, so a null box is not contained in it and
            // counts as a non-organization box.
            subTitleOrgEasBoxNot = !kotlin.collections.SetsKt.setOf(new MpSystemEasBox[]{MpSystemEasBox.ORGANIZATION_CONFIRMED, MpSystemEasBox.ORGANIZATION_REJECT}).contains(easSystemBox);
            if((dirtyFlags & 0xbL) != 0) {
                if(subTitleOrgEasBoxNot) {
                        // Bits 0x20 and 0x10 exist only in this local copy and record which branch
                        // of the organization check was taken. Bit 0x20 later allows the
                        // confidential flag to be read.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // Inside mask 0xe, only a snippet change or a full invalidate (0xa) recomputes the
            // three snippet flags; a holder-only change skips them. With a null snippet, the
            // attachment count stays 0 and completed stays false.
            if ((dirtyFlags & 0xaL) != 0) {
                int easDocumentSnippetAttachmentCount = 0;
                boolean easDocumentSnippetCompleted = false;
                if (easDocumentSnippet != null) {
                    easDocumentSnippetAttachmentCount = easDocumentSnippet.getAttachmentCount();
                    easDocumentSnippetDraft = easDocumentSnippet.isDraft();
                    easDocumentSnippetCompleted = easDocumentSnippet.isCompleted();
                }
                easDocumentSnippetAttachmentCount0 = (easDocumentSnippetAttachmentCount) != (0);
                easDocumentSnippetCompletedNot = !easDocumentSnippetCompleted;
            }
            // Example: calling only setItemSnippet gives dirty 0x4, which fails 0xb and 0xa but
            // passes 0xe. Only the count text is recomputed, from the approval count, or from 0
            // when the snippet is null. A null holder yields null text.
            int easDocumentSnippetApprovalCount = ((easDocumentSnippet != null) ? (easDocumentSnippet.getApprovalCount()) : (0));
            itemSnippetFormatCountEasDocumentSnippetApprovalCount = ((itemSnippet != null) ? (itemSnippet.formatCount(easDocumentSnippetApprovalCount)) : (null));
        }

        if ((dirtyFlags & 0x20L) != 0 && easDocumentSnippet != null) {
            // Reached only when the box was not an organization box in this pass. Otherwise
            // confidentiality stays false.
            easDocumentSnippetConfidential = easDocumentSnippet.isConfidential();
        }

        if ((dirtyFlags & 0xbL) != 0) {
                // Example: setEasSystemBox(ORGANIZATION_CONFIRMED) gives dirty 0x1. The check
                // yields false and sets bit 0x10, so the result is false without reading the
                // snippet, and the four texts below get setBoldTheme with false.
                subTitleOrgEasBoxNotEasDocumentSnippetConfidential = ((subTitleOrgEasBoxNot) ? (easDocumentSnippetConfidential) : (false));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // setVisible receives attachmentCount != 0, !completed and draft respectively, so a
            // null snippet passes false, true and false.
            app.view.ViewExtKt.setVisible(this.ivAttachment, easDocumentSnippetAttachmentCount0);
            app.view.ViewExtKt.setVisible(this.ivStatus, easDocumentSnippetCompletedNot);
            app.view.ViewExtKt.setVisible(this.subTitle, easDocumentSnippetDraft);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs under mask 0xe, when the snippet, the holder or everything changed.
            TextViewBindingAdapter.setText(this.labelDraft, itemSnippetFormatCountEasDocumentSnippetApprovalCount);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // All four texts share one flag, which is true only for a non-organization box with a
            // confidential snippet.
            app.view.TextViewExtKt.setBoldTheme(this.labelPending, subTitleOrgEasBoxNotEasDocumentSnippetConfidential);
            app.view.TextViewExtKt.setBoldTheme(this.labelSending, subTitleOrgEasBoxNotEasDocumentSnippetConfidential);
            app.view.TextViewExtKt.setBoldTheme(this.senderText, subTitleOrgEasBoxNotEasDocumentSnippetConfidential);
            app.view.TextViewExtKt.setBoldTheme(this.subTitleText, subTitleOrgEasBoxNotEasDocumentSnippetConfidential);
        }
    }
}
