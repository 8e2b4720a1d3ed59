/*
 * Binds a dialog for choosing how often something repeats: a repeat switch, four frequency rows
 * with icons, and six included layouts (a toolbar, one per frequency and an options block). Clicks
 * on the rows and the switch go through ClickHandler source ids 1 to 5 into RecurrenceViewModel
 * calls. Three LiveData values from the model (frequency, custom repeat, rule-changed) are
 * observed and drive enabled alpha, icon activation, the switch's checked state and the toolbar's
 * loading state. Observed fields set one dirty bit each, setViewModel sets 512 and invalidateAll
 * sets 1024. executeBindings tests combined masks so it recomputes only what changed, then runs
 * every include's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dallanor.aeolos2.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.ui.base.NonNullLiveData;
import app.view.ViewExtKt;
import calendar.model.RecurrenceFrequency;
import calendar.recurrence.RecurrenceViewModel;
import callbacks.ClickHandler;

public class RecurrenceDialogBinding extends RecurrenceDialogBindingBase
implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 38 slots: 0 to 15 are views tagged in the layout, 16 to 21 hold the six included
        // bindings, and 22 to 37 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);

        // Each setIncludes call gives the parent view's slot, the included layout's name, the slot
        // its binding fills and its layout resource. Here the root holds the toolbar include,
        // whose binding lands in slot 16. The five calls below place the frequency and option
        // includes in slots 17 to 21 under slots 3, 6, 9, 12 and 15.
        sIncludes.setIncludes(
            0
            ,new String[]{"toolbar_event_edit_dialog"}
            ,new int[]{16}
            ,new int[]{R.layout.toolbar_event_edit_dialog}
        );

        sIncludes.setIncludes(
            3
            ,new String[]{"dialog_event_recurrence_daily"}
            ,new int[]{17}
            ,new int[]{R.layout.dialog_event_recurrence_daily}
        );

        sIncludes.setIncludes(
            6
            ,new String[]{"dialog_event_recurrence_weekly"}
            ,new int[]{18}
            ,new int[]{R.layout.dialog_event_recurrence_weekly}
        );

        sIncludes.setIncludes(
            9
            ,new String[]{"dialog_event_recurrence_monthly"}
            ,new int[]{19}
            ,new int[]{R.layout.dialog_event_recurrence_monthly}
        );

        sIncludes.setIncludes(
            12
            ,new String[]{"dialog_event_recurrence_yearly"}
            ,new int[]{20}
            ,new int[]{R.layout.dialog_event_recurrence_yearly}
        );

        sIncludes.setIncludes(
            15
            ,new String[]{"dialog_event_recurrence_option"}
            ,new int[]{21}
            ,new int[]{R.layout.dialog_event_recurrence_option}
        );

        // mapBindings places each view found by these ids at the slot given, filling 22 to 37.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ns_container, 22);
        sViewsWithIds.put(R.id.cl_recurrence_handlers, 23);
        sViewsWithIds.put(R.id.cl_current_recurrence_box, 24);
        sViewsWithIds.put(R.id.iv_recurrence, 25);
        sViewsWithIds.put(R.id.tv_current_recurrence_label, 26);
        sViewsWithIds.put(R.id.cv_recurrence, 27);
        sViewsWithIds.put(R.id.cl_recur_main_box, 28);
        sViewsWithIds.put(R.id.cl_nothing, 29);
        sViewsWithIds.put(R.id.tv_nothing, 30);
        sViewsWithIds.put(R.id.tv_daily, 31);
        sViewsWithIds.put(R.id.vw_split_divider_daily, 32);
        sViewsWithIds.put(R.id.tv_weekly, 33);
        sViewsWithIds.put(R.id.vw_split_divider_weekly, 34);
        sViewsWithIds.put(R.id.tv_monthly, 35);
        sViewsWithIds.put(R.id.vw_split_divider_monthly, 36);
        sViewsWithIds.put(R.id.tv_yearly, 37);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Slot 15, the parent of the options include. Its tag is cleared in the constructor, but
     * nothing in this class updates it afterwards.
     */
    @NonNull
    private final ConstraintLayout mRecurrenceBox;

    @Nullable
    private final View.OnClickListener mWeeklyListener;

    @Nullable
    private final View.OnClickListener mMonthlyListener;

    @Nullable
    private final View.OnClickListener mYearlyListener;

    @Nullable
    private final View.OnClickListener mEditListener;

    @Nullable
    private final View.OnClickListener mDailyListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll() call then narrows it to 1024.
     */
    private long mDirtyFlags = -1;

    public RecurrenceDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                38,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    private RecurrenceDialogBinding(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // The 9 is the number of observed local fields, ids 0 to 8 in onFieldChange. The view and
        // binding arguments follow the superclass's parameter order, not slot order, so each cast
        // must stay matched to its slot.
        super(
            bindingComponent,
            root,
            9,
            (ConstraintLayout) bindings[24],
            (ConstraintLayout) bindings[3],
            (ConstraintLayout) bindings[4],
            (ConstraintLayout) bindings[9],
            (ConstraintLayout) bindings[10],
            (ConstraintLayout) bindings[29],
            (ConstraintLayout) bindings[2],
            (ConstraintLayout) bindings[28],
            (ConstraintLayout) bindings[23],
            (ConstraintLayout) bindings[6],
            (ConstraintLayout) bindings[7],
            (ConstraintLayout) bindings[12],
            (ConstraintLayout) bindings[13],
            (ConstraintLayout) bindings[27],
            (ToolbarBinding6) bindings[16],
            (SinglePickerBinding) bindings[17],
            (PickerLayoutBinding) bindings[19],
            (DateBinding) bindings[21],
            (SinglePickerBinding2) bindings[18],
            (PickerBinding) bindings[20],
            (ImageView) bindings[5],
            (ImageView) bindings[11],
            (ImageView) bindings[25],
            (ImageView) bindings[8],
            (ImageView) bindings[14],
            (NestedScrollView) bindings[22],
            (SwitchCompat) bindings[1],
            (TextView) bindings[26],
            (TextView) bindings[31],
            (TextView) bindings[35],
            (TextView) bindings[30],
            (TextView) bindings[33],
            (TextView) bindings[37],
            (View) bindings[32],
            (View) bindings[36],
            (View) bindings[34]
        );
        // These bound views carried tags so mapBindings could find them. Each tag is cleared once
        // the view is held in a field.
        this.headerLayout.setTag((Object) null);
        this.titleLayout.setTag((Object) null);
        this.timeLayout.setTag((Object) null);
        this.monthlyLayout.setTag((Object) null);
        this.colorLayout.setTag((Object) null);
        this.shareLayout.setTag((Object) null);
        this.fileLayout.setTag((Object) null);
        this.footerLayout.setTag((Object) null);
        this.bottomLayout.setTag((Object) null);
        // Each include is marked as contained, so its rebind requests are forwarded to this
        // binding and its pass is run from executeBindings().
        setContainedBinding(this.toolbarInclude);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.timeBinding);
        setContainedBinding(this.dateBinding);
        setContainedBinding(this.repeatBinding);
        setContainedBinding(this.memoBinding);
        this.iconA.setTag((Object) null);
        this.iconB.setTag((Object) null);
        this.iconD.setTag((Object) null);
        this.iconE.setTag((Object) null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        this.mRecurrenceBox = (ConstraintLayout) bindings[15];
        this.mRecurrenceBox.setTag((Object) null);
        this.switchView.setTag((Object) null);
        setRootTag(root);
        // The source id selects the case in _internalCallbackOnClick: 1 toggles repeat, and 2 to 5
        // set daily, weekly, monthly and yearly frequency. The listeners are only attached to
        // views in executeBindings() when bit 1024 is set.
        this.mWeeklyListener = new ClickHandler(this, 3);
        this.mMonthlyListener = new ClickHandler(this, 4);
        this.mYearlyListener = new ClickHandler(this, 5);
        this.mEditListener = new ClickHandler(this, 1);
        this.mDailyListener = new ClickHandler(this, 2);
        // The 1024 bit set here makes the first pass attach the listeners built above and read all
        // three LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1024 is part of every mask executeBindings() tests, so a full invalidation
            // recomputes and reapplies everything. It is also the only bit that attaches the click
            // listeners.
            this.mDirtyFlags = (long)1024;
        }

        // Each include keeps its own dirty flags, so each one is invalidated separately before the
        // rebind is requested.
        this.toolbarInclude.invalidateAll();
        this.headerBinding.invalidateAll();
        this.repeatBinding.invalidateAll();
        this.timeBinding.invalidateAll();
        this.memoBinding.invalidateAll();
        this.dateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding's own flags are zero. The includes are checked in a fixed
        // order, and the first one with pending work ends the search.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.repeatBinding.hasPendingBindings()) {
            return true;
        }
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        }
        if (this.memoBinding.hasPendingBindings()) {
            return true;
        }
        return this.dateBinding.hasPendingBindings();
    }

    /**
     * Each local field id maps to one bit: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16, 5 to 32, 6 to
     * 64, 7 to 128, 8 to 256. Ids 1, 4 and 7 are the LiveData registered in executeBindings(), and
     * the rest are included bindings. Bits 1, 4, 8, 32, 64 and 256 appear in no mask there, so
     * they only make hasPendingBindings() true and cause a pass that runs the includes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return onChangeWeeklyBinding((SinglePickerBinding2) object, fieldId);
        case 1:
            return onChangeFrequencyLiveData((LiveData) object, fieldId);
        case 2:
            return onChangeMonthlyBinding((PickerLayoutBinding) object, fieldId);
        case 3:
            return onChangeYearlyBinding((PickerBinding) object, fieldId);
        case 4:
            return onChangeBooleanData((NonNullLiveData) object, fieldId);
        case 5:
            return onChangeOptionBinding((DateBinding) object, fieldId);
        case 6:
            return onChangeDailyBinding((SinglePickerBinding) object, fieldId);
        case 7:
            return onChangeBooleanLiveData((LiveData) object, fieldId);
        case 8:
            return onChangeToolbarBinding((ToolbarBinding6) object, fieldId);
        default:
            return false;
        }
    }

    /**
     * Every onChange handler here acts only on field id 0 and returns true after setting its bit,
     * which makes the base class request a rebind. Any other field id returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeWeeklyBinding(SinglePickerBinding2 SinglePickerBinding2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    /**
     * Bit 2 makes the next pass re-read the frequency and reapply the four rows' alpha and icon
     * activation.
     */
    private boolean onChangeFrequencyLiveData(LiveData frequencyLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    private boolean onChangeMonthlyBinding(PickerLayoutBinding monthlyRecurrenceBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 4;
            return true;
        }
    }

    private boolean onChangeYearlyBinding(PickerBinding PickerBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 8;
            return true;
        }
    }

    /**
     * Bit 16 makes the next pass re-read the custom-repeat value and reapply the switch's checked
     * state and the alpha of colorLayout and the options include.
     */
    private boolean onChangeBooleanData(NonNullLiveData nonNullLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 16;
            return true;
        }
    }

    private boolean onChangeOptionBinding(DateBinding DateBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 32;
            return true;
        }
    }

    private boolean onChangeDailyBinding(SinglePickerBinding SinglePickerBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 64;
            return true;
        }
    }

    /**
     * Bit 128 makes the next pass re-read the rule-changed value and update the toolbar's loading
     * state.
     */
    private boolean onChangeBooleanLiveData(LiveData booleanLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 128;
            return true;
        }
    }

    private boolean onChangeToolbarBinding(ToolbarBinding6 toolbarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 256;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData used in a binding is observed only when a lifecycle owner is set. Each include
        // gets the same owner for its own registrations.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.repeatBinding.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.memoBinding.setLifecycleOwner(lifecycleOwner);
        this.dateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // 59 is the only variable id accepted, and setViewModel() passes the same id to
        // notifyPropertyChanged(). Any other id returns false so the caller can tell the value was
        // not set.
        if (59 == variableId) {
            setViewModel((RecurrenceViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(RecurrenceViewModel viewModel) {
        // The field is written before bit 512 is set, so the pass it triggers reads the new model.
        // 512 is in every mask, so all three LiveData are re-read and their registrations move to
        // the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Each case reads viewModel once into a local and does nothing while it is null, so clicks
        // before setViewModel() are dropped. Case 1 comes from switchView, and cases 2 to 5 come
        // from titleLayout, fileLayout, monthlyLayout and bottomLayout.
        switch (sourceId) {
            case 1:{
                RecurrenceViewModel viewModel = this.viewModel;
                boolean viewModelIsWeeklyRepeat = (viewModel) != null;
                if (viewModelIsWeeklyRepeat) {
                    viewModel.toggleRepeat();
                }
                break;
            }
            case 2: {
                //반복주기설정
                RecurrenceViewModel viewModel2 = this.viewModel;
                boolean viewModelIsDaily = (viewModel2 != null);
                if (viewModelIsDaily) {
                    viewModel2.setFrequency(RecurrenceFrequency.FREQ_DAILY);
                }
                break;
            }
            case 3: {
                //매주 반복
                RecurrenceViewModel viewModel3 = this.viewModel;
                boolean viewModelIsWeekly = (viewModel3 != null);
                if (viewModelIsWeekly) {
                    viewModel3.setFrequency(RecurrenceFrequency.FREQ_WEEKLY);
                }
                break;
            }
            case 4: {
                //매월 반복
                RecurrenceViewModel viewModel4 = this.viewModel;
                boolean viewModelIsMonthly = (viewModel4 != null);
                if (viewModelIsMonthly) {
                    viewModel4.setFrequency(RecurrenceFrequency.FREQ_MONTHLY);
                }
                break;
            }
            case 5:
                //매년 반복
                RecurrenceViewModel viewModel5 = this.viewModel;
                boolean viewModelIsYearly = (viewModel5 != null);
                if (viewModelIsYearly) {
                    viewModel5.setFrequency(RecurrenceFrequency.FREQ_YEARLY);
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean repeat;
        boolean repeatAvailable;
        boolean frequencyIsDaily;
        boolean frequencyIsWeekly;
        boolean frequencyIsMonthly;
        boolean frequencyIsYearly;

        // Flags are copied and cleared under the lock. A change arriving during this pass then
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once so every step of this pass uses the same model even if setViewModel() runs
        // meanwhile. The outer mask 1682 is 1024+512+128+16+2, the bits that need any LiveData
        // read. The inner masks 1538, 1552 and 1664 each add one of 2, 16 or 128 to 1536
        // (1024+512).
        RecurrenceViewModel viewModel = this.viewModel;

        // Binding 데이터 설정
        if ((1682 & dirtyFlags) != 0L) {

            //여기 viewModel 사용
            if ((dirtyFlags & 1538) != 0L) {
                // Example: after only a frequency change the flags are 2. 2 & 1682 and 2 & 1538
                // are nonzero, but 2 & 1552 and 2 & 1664 are zero, so only the frequency is
                // re-read and only the frequency block below runs.
                LiveData<RecurrenceFrequency> frequencyLiveData = null;
                if (viewModel != null) {
                    frequencyLiveData = viewModel.getFrequency();
                }
                // Registers under local field id 1, so later value changes reach
                // onChangeFrequencyLiveData(). Passing null when there is no model drops any
                // earlier registration for that id.
                updateLiveDataRegistration(1, frequencyLiveData);

                RecurrenceFrequency frequency = null;
                if (frequencyLiveData != null) {
                    frequency = (RecurrenceFrequency) frequencyLiveData.getValue();
                }

                // Enum constants are compared by identity. A null model or null value leaves
                // frequency null, so all four are false and no row is enabled.
                frequencyIsDaily = frequency == RecurrenceFrequency.FREQ_DAILY;
                frequencyIsWeekly = (frequency == RecurrenceFrequency.FREQ_WEEKLY);
                frequencyIsMonthly = (frequency == RecurrenceFrequency.FREQ_MONTHLY);
                frequencyIsYearly = (frequency == RecurrenceFrequency.FREQ_YEARLY);
            } else {
                frequencyIsDaily = false;
                frequencyIsWeekly = false;
                frequencyIsMonthly = false;
                frequencyIsYearly = false;
            }

            if ((dirtyFlags & 1552) != 0L) {
                NonNullLiveData<Boolean> nonNullLiveData = null;
                if (viewModel != null) {
                    nonNullLiveData = viewModel.getCustomRepeat();
                }
                // Registered as field 4, which sets bit 16. safeUnbox turns a missing model or
                // null value into false.
                updateLiveDataRegistration(4, nonNullLiveData);
                repeatAvailable = ViewDataBinding.safeUnbox(nonNullLiveData != null ? nonNullLiveData.getValue() : null);


            } else {
                repeatAvailable = false;
            }

            if ((dirtyFlags & 1664) != 0L) {
                LiveData<Boolean> loadingLiveData = null;
                if (viewModel != null) {
                    loadingLiveData = viewModel.getRuleChangedView();
                }
                // Registered as field 7, which sets bit 128. A null model or value again yields
                // false.
                updateLiveDataRegistration(7, loadingLiveData);

                repeat = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
            } else {
                repeat = false;
            }
        } else {
            // The false defaults in the else branches are never applied to views, because each
            // apply block below tests the same mask as the branch that computed its value.
            frequencyIsDaily = false;
            repeat = false;
            repeatAvailable = false;
            frequencyIsYearly = false;
            frequencyIsWeekly = false;
            frequencyIsMonthly = false;
        }

        if ((1024 & dirtyFlags) != 0L) {
            // Attached only on bit 1024. setViewModel() needs no reattachment because the handlers
            // read this.viewModel at click time.
            this.titleLayout.setOnClickListener(this.mDailyListener);
            this.monthlyLayout.setOnClickListener(this.mMonthlyListener);
            this.fileLayout.setOnClickListener(this.mWeeklyListener);
            this.bottomLayout.setOnClickListener(this.mYearlyListener);
            this.switchView.setOnClickListener(this.mEditListener);
        }

        if ((1552 & dirtyFlags) != 0L) {
            // colorLayout, the options include's root and the switch all follow the custom-repeat
            // value.
            ViewExtKt.setEnabledAlpha(this.colorLayout, repeatAvailable);
            ViewExtKt.setEnabledAlpha(this.dateBinding.getRoot(), repeatAvailable);
            CompoundButtonBindingAdapter.setChecked(this.switchView, repeatAvailable);
        }

        if ((1664 & dirtyFlags) != 0L) {
            // repeat holds the rule-changed value read above, and it becomes the toolbar's loading
            // state.
            this.toolbarInclude.setLoading(repeat);
        }

        if ((1538 & dirtyFlags) != 0L) {
            // Each include's root is enabled only when its frequency is the selected one, so at
            // most one of the four is enabled. The icons use the same pairing: A with daily, B
            // with monthly, D with weekly, E with yearly.
            ViewExtKt.setEnabledAlpha(this.headerBinding.getRoot(), frequencyIsDaily);
            ViewExtKt.setEnabledAlpha(this.timeBinding.getRoot(), frequencyIsMonthly);
            ViewExtKt.setEnabledAlpha(this.repeatBinding.getRoot(), frequencyIsWeekly);
            ViewExtKt.setEnabledAlpha(this.memoBinding.getRoot(), frequencyIsYearly);
            //SDK 버전이 11 이상
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconA.setActivated(frequencyIsDaily);
                this.iconB.setActivated(frequencyIsMonthly);
                this.iconD.setActivated(frequencyIsWeekly);
                this.iconE.setActivated(frequencyIsYearly);
            }
        }

        if ((1536 & dirtyFlags) != 0L) {
            // On bit 512 or 1024 the model goes to the five frequency and option includes, not to
            // the toolbar. This happens before their passes run below, so those passes see the new
            // model.
            this.headerBinding.setPickerItem(viewModel);
            this.timeBinding.setViewModel(viewModel);
            this.dateBinding.setPresenter(viewModel);
            this.repeatBinding.setPickerViewModel(viewModel);
            this.memoBinding.setItem(viewModel);
        }
        // All six include passes run on every pass of this binding, whatever bits were set.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.repeatBinding);
        ViewDataBinding.executeBindingsOn(this.timeBinding);
        ViewDataBinding.executeBindingsOn(this.memoBinding);
        ViewDataBinding.executeBindingsOn(this.dateBinding);
    }

}
