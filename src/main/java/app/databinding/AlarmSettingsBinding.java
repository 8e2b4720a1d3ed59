/*
 * Binds the alarm settings screen to an AlarmSettingViewModel. The model's capability LiveData,
 * its setting LiveData and its notification flag decide which switches are checked and which rows
 * look enabled. Setters and LiveData callbacks record changes as bits in one long and request a
 * rebind. executeBindings takes and clears those bits under the object lock, then recomputes only
 * the groups whose mask matches. Row and switch taps reach _internalCallbackOnClick through
 * ClickHandler instances that each carry a source id, and each id maps to a toggleOption or
 * selectScope call. The included toolbar binding is invalidated, queried and executed together
 * with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.model.v2.account.MpAccountCapability;
import com.dallanor.aeolos.ui.picker.MpTimePickerView;
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingViewModel;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;
import com.dallanor.aeolos2.R;

import app.view.ViewExtKt;
import callbacks.ClickHandler;
import app.notify.NotifyAllParam;
import app.pushdto.PushSettingDto;

/**
 * Implements ClickHandler.Listener so that each ClickHandler made in the constructor can route its
 * tap back here along with its own source id.
 */
public class AlarmSettingsBinding extends AlarmSettingBinding  implements ClickHandler.Listener {
    /** The accountContainer view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rootLayout;
    /** The locationSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView setvBoardEnd;
    /** The snoozeSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView setvBoardStart;
    /** The ringtoneSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView setvEasEnd;
    /** The repeatSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView setvEasStart;
    /** The vibrateSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView settingMailEnd;
    /** The soundSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView settingMailStart;
    /** The colorSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView settingMailRow;
    /** The toolbarInclude view of the parent binding, under the name this class's bindings use. */
    private final ToolbarSettingsBinding toolbarView;

    /**
     * Lists the layouts included in the 24-slot bindings array: the toolbar_settings layout,
     * included under the view in slot 1, is bound into slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Maps views that have no binding expression to fixed slots 11 to 23 of the bindings array, so
     * mapBindings can locate them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_settings"},
            new int[] {10},
            new int[] {R.layout.toolbar_settings});
        sViewsWithIds.put(R.id.sv_container, 11);
        sViewsWithIds.put(R.id.cl_alarms_root, 12);
        sViewsWithIds.put(R.id.cl_alarms_all, 13);
        sViewsWithIds.put(R.id.cl_alarms_etiquette, 14);
        sViewsWithIds.put(R.id.setv_etiquette, 15);
        sViewsWithIds.put(R.id.cl_etiquette_time, 16);
        sViewsWithIds.put(R.id.setv_start, 17);
        sViewsWithIds.put(R.id.mptv_start, 18);
        sViewsWithIds.put(R.id.setv_end, 19);
        sViewsWithIds.put(R.id.mptv_end, 20);
        sViewsWithIds.put(R.id.cl_alarms_mail, 21);
        sViewsWithIds.put(R.id.cl_alarms_board, 22);
        sViewsWithIds.put(R.id.cl_alarms_eas, 23);
    }

    // listeners
    @NonNull
    private final View.OnClickListener boardSwitchListener;
    @NonNull
    private final View.OnClickListener mailRowListener;
    @NonNull
    private final View.OnClickListener easSwitchListener;
    @NonNull
    private final View.OnClickListener boardRowListener;
    @NonNull
    private final View.OnClickListener easRowListener;
    @NonNull
    private final View.OnClickListener boardMyRowListener;
    @NonNull
    private final View.OnClickListener mailSwitchListener;

    // bit 0: capability, bit 1: toolbar, bit 2: setting, bit 3: view model, bit 4: rebind all
    private long mDirtyFlags = -1L;

    /**
     * The root is walked once by mapBindings into a 24-entry array. Slots 0 to 9 are views tagged
     * for binding, slot 10 is the included toolbar, and slots 11 to 23 come from sViewsWithIds.
     */
    public AlarmSettingsBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AlarmSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the count of observable local fields. It matches the ids 0 to 2
        // that onFieldChange dispatches on.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[23]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[21]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[16]
                , (ToolbarSettingsBinding) bindings[10]
                , (MpTimePickerView) bindings[20]
                , (MpTimePickerView) bindings[18]
                , (BasicSettingItemView) bindings[2]
                , (BasicSettingItemView) bindings[5]
                , (BasicSettingItemView) bindings[7]
                , (BasicSettingItemView) bindings[6]
                , (BasicSettingItemView) bindings[8]
                , (BasicSettingItemView) bindings[9]
                , (BasicSettingItemView) bindings[19]
                , (BasicSettingItemView) bindings[15]
                , (BasicSettingItemView) bindings[3]
                , (BasicSettingItemView) bindings[4]
                , (BasicSettingItemView) bindings[17]
                , (ScrollView) bindings[11]
        );
        // These aliases must be taken after super() returns, because the parent constructor is
        // what fills accountContainer, locationSetting and the other fields read here.
        this.rootLayout = this.accountContainer;
        this.setvBoardEnd = this.locationSetting;
        this.setvBoardStart = this.snoozeSetting;
        this.setvEasEnd = this.ringtoneSetting;
        this.setvEasStart = this.repeatSetting;
        this.settingMailEnd = this.vibrateSetting;
        this.settingMailStart = this.soundSetting;
        this.settingMailRow = this.colorSetting;
        this.toolbarView = this.toolbarInclude;
        // Clears the tags that mapBindings used to find these views. setRootTag below then ties
        // the root view to this binding.
        this.appBarLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Makes the toolbar a child of this binding, so a rebind the toolbar requests is scheduled
        // through this binding.
        setContainedBinding(this.toolbarView);
        this.enableSetting.setTag(null);
        this.setvBoardEnd.setTag(null);
        this.setvBoardStart.setTag(null);
        this.setvEasEnd.setTag(null);
        this.setvEasStart.setTag(null);
        this.settingMailEnd.setTag(null);
        this.settingMailStart.setTag(null);
        this.settingMailRow.setTag(null);
        setRootTag(root);
        // listeners
        boardSwitchListener = new ClickHandler(this, 3);
        // The ids given here are the case labels of _internalCallbackOnClick. For example,
        // mailSwitchListener carries 1, so a tap on its switch calls toggleOption(1).
        mailRowListener = new ClickHandler(this, 2);
        easSwitchListener = new ClickHandler(this, 6);
        boardRowListener = new ClickHandler(this, 4);
        easRowListener = new ClickHandler(this, 7);
        boardMyRowListener = new ClickHandler(this, 5);
        mailSwitchListener = new ClickHandler(this, 1);
        // Starts with the rebind-all bit set, so the first executeBindings also attaches the click
        // listeners, which only that bit triggers.
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing them. 0x10 alone is enough because every group mask
     * in executeBindings (0x1d, 0x19, 0x18, 0x1c, 0x10) contains it. The toolbar is invalidated as
     * well, so it rebinds in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        toolbarView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or if the included toolbar still has its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only field id 0 sets the toolbar bit 0x2. Returning true tells the base class to schedule a
     * rebind, and any other id returns false.
     */
    private boolean onChangeIncludedToolbar(ToolbarSettingsBinding IncludedToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A new value on the setting LiveData sets 0x4. That bit is inside the 0x1c mask that rereads
     * the three channel states.
     */
    private boolean onChangeBoardState(LiveData<PushSettingDto> BoardState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A new capability value sets 0x1. That bit is inside the 0x19 mask that rereads the mail,
     * board and eas capability flags.
     */
    private boolean onChangeAccountCapability(LiveData<MpAccountCapability> AccountCapability, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local ids 0 and 2 match the slots passed to updateLiveDataRegistration in executeBindings: 0
     * is the capability and 2 is the setting. Unknown ids return false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountCapability((LiveData<MpAccountCapability>) object, fieldId);
            case 1 :
                return onChangeIncludedToolbar((ToolbarSettingsBinding) object, fieldId);
            case 2 :
                return onChangeBoardState((LiveData<PushSettingDto>) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the same owner to the toolbar, so its LiveData observers follow the same lifecycle as
     * this binding's observers.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 59 is accepted, and it goes to setAlarmViewModel. Any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setAlarmViewModel((AlarmSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x8, so the next pass reads the new model. 0x8 lies in
     * all three read masks, so capability, notification flag and setting are all reread, and the
     * LiveData registrations move to the new model's objects. A null model leaves every derived
     * value at false or 0.
     */
    public void setAlarmViewModel(@Nullable AlarmSettingViewModel AlarmViewModel) {
        this.mAlarmViewModel = AlarmViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * Each case copies mAlarmViewModel into a local, so the null check and the call see the same
     * instance; with no model set, a tap does nothing. Ids 1, 3 and 6 toggle options 1, 3 and 5.
     * Ids 2, 4, 5 and 7 select the MAIL, BOARD, BOARD_MY and EAS scopes.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackView) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    alarmViewModel.toggleOption(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    alarmViewModel.selectScope(AlarmSettingViewModel.AlarmScope.MAIL);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    // Id 3 comes from boardSwitchListener, which is attached to the switch of
                    // setvBoardEnd.
                    alarmViewModel.toggleOption(3);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    // Id 4 comes from boardRowListener, which is attached as the row click of
                    // setvEasEnd.
                    alarmViewModel.selectScope(AlarmSettingViewModel.AlarmScope.BOARD);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    // Id 5 comes from boardMyRowListener, which is attached as the row click of
                    // setvBoardStart.
                    alarmViewModel.selectScope(AlarmSettingViewModel.AlarmScope.BOARD_MY);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    alarmViewModel.toggleOption(5);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // alarmViewModel
                AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
                // alarmViewModel != null
                boolean alarmViewModelJavaLangObjectNull = false;



                alarmViewModelJavaLangObjectNull = (alarmViewModel) != (null);
                if (alarmViewModelJavaLangObjectNull) {


                    // Id 7 comes from easRowListener, which is attached as the row click of
                    // settingMailEnd.
                    alarmViewModel.selectScope(AlarmSettingViewModel.AlarmScope.EAS);
                }
                break;
            }
        }
    }

    /**
     * The flags are read and cleared under the lock. A change that arrives during binding
     * therefore sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<MpAccountCapability> accountCapabilityLiveData = null;
        boolean accountCapabilityBooleanBoolean = false;
        LiveData<PushSettingDto> boardStateLiveData = null;
        boolean boardStateNotificationEnabled = false;
        boolean accountCapabilityBooleanBoolean1 = false;
        boolean accountCapabilityBooleanBoolean2 = false;
        boolean boardStateBooleanBoolean = false;
        boolean boardStateBooleanBoolean2 = false;
        boolean boardStateBooleanBoolean1 = false;
        AlarmSettingViewModel alarmViewModel = mAlarmViewModel;
        PushSettingDto boardState = null;
        NotifyAllParam boardStateChannels = null;
        MpAccountCapability accountCapability = null;
        int boardStateChannelsBoardState = 0;
        int boardStateChannelsMailState = 0;
        int boardStateChannelsEasState = 0;

        // 0x1d is the union of the three read masks. For example, after setAlarmViewModel the
        // flags are 0x8, so all three reads run. A setting emission alone (0x4) skips the
        // capability and notification reads.
        if ((dirtyFlags & 0x1dL) != 0) {


            // The registration runs even when the model or the LiveData is null, which replaces
            // any earlier observer in slot 0. A missing capability leaves all three capability
            // flags false.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (alarmViewModel != null) {
                        // read alarmViewModel.capability
                        accountCapabilityLiveData = alarmViewModel.getCapability();
                    }
                    updateLiveDataRegistration(0, accountCapabilityLiveData);


                    if (accountCapabilityLiveData != null) {
                        // read alarmViewModel.capability.getValue()
                        accountCapability = accountCapabilityLiveData.getValue();
                    }


                    if (accountCapability != null) {
                        // read alarmViewModel.capability.getValue().eas
                        accountCapabilityBooleanBoolean2 = accountCapability.getEas();
                        // read alarmViewModel.capability.getValue().mail
                        accountCapabilityBooleanBoolean = accountCapability.getMail();
                        // read alarmViewModel.capability.getValue().board
                        accountCapabilityBooleanBoolean1 = accountCapability.getBoard();
                    }
                }
            // The notification flag comes from a plain getter, not a LiveData. It is reread only
            // on a model change (0x8) or on rebind-all (0x10).
            if ((dirtyFlags & 0x18L) != 0) {


                    if (alarmViewModel != null) {
                        // read alarmViewModel.isNotificationEnabled()
                        boardStateNotificationEnabled = alarmViewModel.getIsNotificationEnabled();
                    }
                }
            // Registering in slot 2 is what makes later setting emissions reach
            // onChangeBoardState.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (alarmViewModel != null) {
                        // read alarmViewModel.setting
                        boardStateLiveData = alarmViewModel.getSetting();
                    }
                    updateLiveDataRegistration(2, boardStateLiveData);


                    if (boardStateLiveData != null) {
                        // read alarmViewModel.setting.getValue()
                        boardState = boardStateLiveData.getValue();
                    }


                    if (boardState != null) {
                        // read alarmViewModel.setting.getValue().channels
                        boardStateChannels = boardState.getOptions();
                    }


                    // getOption2, getOption0 and getOption1 feed the board, mail and eas states.
                    // Each counts as on only when it equals 1, so any other value, or a missing
                    // setting, reads as off.
                    if (boardStateChannels != null) {
                        // read alarmViewModel.setting.getValue().channels.boardState
                        boardStateChannelsBoardState = boardStateChannels.getOption2();
                        // read alarmViewModel.setting.getValue().channels.mailState
                        boardStateChannelsMailState = boardStateChannels.getOption0();
                        // read alarmViewModel.setting.getValue().channels.easState
                        boardStateChannelsEasState = boardStateChannels.getOption1();
                    }


                    // read alarmViewModel.setting.getValue().channels.boardState == 1
                    boardStateBooleanBoolean2 = (boardStateChannelsBoardState) == (1);
                    // read alarmViewModel.setting.getValue().channels.mailState == 1
                    boardStateBooleanBoolean = (boardStateChannelsMailState) == (1);
                    // read alarmViewModel.setting.getValue().channels.easState == 1
                    boardStateBooleanBoolean1 = (boardStateChannelsEasState) == (1);
                }
        }
        // The main notification switch depends only on bits 0x8 and 0x10. A capability or setting
        // emission alone leaves it untouched.
        if ((dirtyFlags & 0x18L) != 0) {

            this.enableSetting.setMenuSwitchChecked(boardStateNotificationEnabled);
        }
        // Capability decides which toggle rows look enabled: board goes to setvBoardEnd, eas to
        // setvEasStart and mail to settingMailStart.
        if ((dirtyFlags & 0x19L) != 0) {

            ViewExtKt.setEnabledAlpha(this.setvBoardEnd, accountCapabilityBooleanBoolean1);
            ViewExtKt.setEnabledAlpha(this.setvEasStart, accountCapabilityBooleanBoolean2);
            ViewExtKt.setEnabledAlpha(this.settingMailStart, accountCapabilityBooleanBoolean);
        }
        // Each channel state checks one switch and sets the enabled look of the rows beside it.
        // Board state drives setvBoardEnd's switch plus setvBoardStart and setvEasEnd. Eas state
        // drives setvEasStart and settingMailEnd. Mail state drives settingMailStart and
        // settingMailRow.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.setvBoardEnd.setMenuSwitchChecked(boardStateBooleanBoolean2);
            ViewExtKt.setEnabledAlpha(this.setvBoardStart, boardStateBooleanBoolean2);
            ViewExtKt.setEnabledAlpha(this.setvEasEnd, boardStateBooleanBoolean2);
            this.setvEasStart.setMenuSwitchChecked(boardStateBooleanBoolean1);
            ViewExtKt.setEnabledAlpha(this.settingMailEnd, boardStateBooleanBoolean1);
            this.settingMailStart.setMenuSwitchChecked(boardStateBooleanBoolean);
            ViewExtKt.setEnabledAlpha(this.settingMailRow, boardStateBooleanBoolean);
        }
        // Listeners are attached only on rebind-all, because they never change. Switches use
        // setOnSwitchClickListener and whole rows use setOnClickListener.
        if ((dirtyFlags & 0x10L) != 0) {

            this.setvBoardEnd.setOnSwitchClickListener(boardSwitchListener);
            this.setvBoardStart.setOnClickListener(boardMyRowListener);
            this.setvEasEnd.setOnClickListener(boardRowListener);
            this.setvEasStart.setOnSwitchClickListener(easSwitchListener);
            this.settingMailEnd.setOnClickListener(easRowListener);
            this.settingMailStart.setOnSwitchClickListener(mailSwitchListener);
            this.settingMailRow.setOnClickListener(mailRowListener);
        }
        // Runs the toolbar's pending bindings on every pass, whatever bits were set.
        executeBindingsOn(toolbarView);
    }
}
