/*
 * Maps layout resource ids to data-binding classes, and maps root-view tags back to layout ids. A
 * static SparseIntArray turns each R.layout id into a dense index from 1 to 291. getDataBinder
 * reads the root view's tag, splits that index into blocks of fifty and calls one of six private
 * switch helpers. Each helper compares the tag with a fixed string, then either constructs the
 * binding or throws. A second overload serves the few layouts bound over an array of views.
 * getLayoutId looks up the reverse direction through a lazily built tag-to-id map, and
 * convertBrIdToString names binding variable ids.
 */
package com.dallanor.aeolos;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountDrawerBinding;
import app.databinding.AccountDrawerBinding2;
import app.databinding.AccountSettingBindingImpl;
import app.databinding.ActionMenuBinding;
import app.databinding.ActivityBaseSearchBinding;
import app.databinding.ActivityBoardAlarmSettingBinding;
import app.databinding.ActivityBodiesBinding;
import app.databinding.ActivityCalendarFolderSelectBinding;
import app.databinding.ActivityCalendarRangePickerBinding;
import app.databinding.ActivityCalendarReminderSettingBinding;
import app.databinding.ActivityContactsFolderBinding;
import app.databinding.ActivityEncryptBinding;
import app.databinding.ActivityLockscreenBinding;
import app.databinding.ActivitySlashSearchBinding;
import app.databinding.AgendaBinding;
import app.databinding.AlarmSettingsBinding;
import app.databinding.AlarmSettingsBinding2;
import app.databinding.ApprovalCommentBinding;
import app.databinding.ApprovalLineBinding;
import app.databinding.ApprovalListBinding;
import app.databinding.ApprovalRejectBinding;
import app.databinding.ApprovalRequestBinding;
import app.databinding.ApprovalSnippetBinding;
import app.databinding.ApprovalSnippetBinding2;
import app.databinding.ApprovalTabsBinding;
import app.databinding.ApproveLineBinding;
import app.databinding.ApproveLineBinding2;
import app.databinding.ApproveToolbarBinding;
import app.databinding.AttachBottomSheetBinding;
import app.databinding.AttachInfoBinding;
import app.databinding.AvatarItemBinding;
import app.databinding.BackConfirmToolbarBinding;
import app.databinding.BadgeTextBinding;
import app.databinding.BoardBinding;
import app.databinding.BoardBinding2;
import app.databinding.BoardBodiesBinding;
import app.databinding.BoardItemBinding;
import app.databinding.BoardItemBindingImpl;
import app.databinding.BoardListBinding;
import app.databinding.BoardSelectBinding;
import app.databinding.BoardsBinding;
import app.databinding.BottomContentBinding;
import app.databinding.BottomSheetBindingImpl;
import app.databinding.BottomSheetItemBindingImpl;
import app.databinding.BottomSheetMenuBinding;
import app.databinding.CalendarBinding2;
import app.databinding.CalendarDatePickerBinding;
import app.databinding.CalendarDefaultScreenBinding;
import app.databinding.CalendarDetailBinding2;
import app.databinding.CalendarDialogBinding;
import app.databinding.CalendarDialogBinding2;
import app.databinding.CalendarEventFragmentBinding;
import app.databinding.CalendarFolderDialogBinding;
import app.databinding.CalendarItemBindingImpl;
import app.databinding.CalendarPickerBinding;
import app.databinding.CalendarSearchBinding;
import app.databinding.CalendarSettingsBinding;
import app.databinding.CalendarTitleToolbarBinding;
import app.databinding.CalendarTypeBinding;
import app.databinding.CalendarWeekBinding;
import app.databinding.CheckboxItemBinding;
import app.databinding.ChipBinding2;
import app.databinding.CloseToolbarBinding;
import app.databinding.CloseToolbarBindingImpl;
import app.databinding.CommentBoardBinding;
import app.databinding.CompleteToolbarBinding;
import app.databinding.ComposeBinding;
import app.databinding.ComposeMailBinding;
import app.databinding.ComposeRecipientBinding2;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ConfirmDialogBinding2;
import app.databinding.ConfirmDialogBinding3;
import app.databinding.ContactActionsBinding;
import app.databinding.ContactBindingImpl;
import app.databinding.ContactChipBinding;
import app.databinding.ContactGroupDetailBinding;
import app.databinding.ContactItemBindingImpl;
import app.databinding.ContactMetaTypeBinding;
import app.databinding.ContactProfileFragmentBinding;
import app.databinding.ContactSearchBinding2;
import app.databinding.ContactSettingBinding;
import app.databinding.ContactsFragmentBinding;
import app.databinding.ContactsFragmentBinding2;
import app.databinding.ContactsItemBinding;
import app.databinding.ContactsListBinding;
import app.databinding.ContactsListBinding2;
import app.databinding.ContactsRegisterBinding;
import app.databinding.CountItemBinding;
import app.databinding.CrumbBindingImpl;
import app.databinding.DatePickerBindingImpl;
import app.databinding.DateHeaderBinding;
import app.databinding.DayItemBinding;
import app.databinding.DayItemBinding2;
import app.databinding.DayViewBinding2;
import app.databinding.DbEncryptionSettingsBinding;
import app.databinding.DialogBottomBoardMoreBinding;
import app.databinding.DialogComposeFinishBinding;
import app.databinding.DocsSettingsBinding;
import app.databinding.EasBodiesBinding;
import app.databinding.EasBoxBinding2;
import app.databinding.EasListBinding;
import app.databinding.RenneRenBoxBinding;
import app.databinding.EasTypeAlarmsBinding;
import app.databinding.EditCalendarBindingImpl;
import app.databinding.EditContentBinding;
import app.databinding.EmailBinding;
import app.databinding.EmailDetailBinding;
import app.databinding.EmailItemBinding;
import app.databinding.EmptySearchBinding;
import app.databinding.EmptySearchViewBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.EndDatePickerBindingImpl;
import app.databinding.EtiquetteSettingBinding;
import app.databinding.EventEditDialogBinding;
import app.databinding.EventHolderBinding;
import app.databinding.ExtToolbarBinding;
import app.databinding.FastScrollBinding;
import app.databinding.FolderCheckItemBinding;
import app.databinding.FolderItemBinding;
import app.databinding.FolderItemBinding2;
import app.databinding.FolderItemBinding3;
import app.databinding.FolderItemBinding4;
import app.databinding.FolderNodeBinding;
import app.databinding.FolderNodeItemBinding;
import app.databinding.FolderNodeItemBinding2;
import app.databinding.FolderTreeItemBinding;
import app.databinding.FragmentCalendarBodyWeekBinding;
import app.databinding.FragmentFolderCrumbBinding;
import app.databinding.FrequencyPickerBindingImpl;
import app.databinding.GroupListDialogBinding;
import app.databinding.GroupSelectBindingImpl;
import app.databinding.HistoryItemBinding;
import app.databinding.InspectorBinding;
import app.databinding.ItemAttachBinding;
import app.databinding.ItemBoardBodiesCommentBinding;
import app.databinding.ItemBoardSelectChildListBinding;
import app.databinding.ItemBoardSelectNoChildBinding;
import app.databinding.ItemCalendarCurrentTimeBinding;
import app.databinding.ItemCalendarListBinding;
import app.databinding.ItemCalendarListBodyBinding;
import app.databinding.ItemCalendarListHeaderBinding;
import app.databinding.ItemCalendarListNextButtonBinding;
import app.databinding.ItemCalendarListNoResultForSearchBinding;
import app.databinding.ItemCalendarListYearBinding;
import app.databinding.ItemCalendarSelectRootListBinding;
import app.databinding.ItemComposeSendersBinding;
import app.databinding.ItemContactsGroupMemberBinding;
import app.databinding.ItemContactsGroupPathBinding;
import app.databinding.ItemContactsHeaderBinding2;
import app.databinding.ItemContactsProfileColsBinding;
import app.databinding.ItemContactsProfileMoreBinding;
import app.databinding.ItemEasAlaramChildKindListBinding;
import app.databinding.ItemEasApprovalStatusBinding;
import app.databinding.ItemEasAttachDocumentBodyBinding;
import app.databinding.ItemEasAttachDocumentHeaderBinding;
import app.databinding.ItemEasInspectorBinding;
import app.databinding.ItemIconNameBinding;
import app.databinding.ItemLockScreenIntervalBinding;
import app.databinding.ItemLoginStepBinding;
import app.databinding.ItemMonthTodoBinding;
import app.databinding.ItemPopupBinding;
import app.databinding.ItemRangePickerDayBinding;
import app.databinding.ItemRangePickerMonthBinding;
import app.databinding.ItemReceiverHeaderBinding2;
import app.databinding.ItemReminderRootBinding;
import app.databinding.ItemSearchContactsBinding;
import app.databinding.ItemTabContactRefBinding;
import app.databinding.KindItemBinding;
import app.databinding.LayoutAttachmentBinding;
import app.databinding.LayoutBoardCommentBinding;
import app.databinding.LayoutBoardNoCommentBinding;
import app.databinding.LayoutBoardReportBottomSheetBinding;
import app.databinding.LayoutCalendarMonthlyHeaderBinding;
import app.databinding.LayoutCalendarSyncBinding;
import app.databinding.LayoutContactGroupHeaderBinding;
import app.databinding.LayoutContactsEmptyBinding;
import app.databinding.LayoutContactsProfileActionBinding;
import app.databinding.LayoutCustomChipBinding;
import app.databinding.LayoutCustomTabBinding2;
import app.databinding.LayoutImpersonalWarningBinding;
import app.databinding.LayoutMailEmptyTrashBinding;
import app.databinding.LayoutProgressBinding;
import app.databinding.LayoutReloadContactBinding;
import app.databinding.LayoutSearchChipsBinding;
import app.databinding.LayoutSearchNoContactDataBinding;
import app.databinding.LayoutSearchNoDataBinding;
import app.databinding.LayoutSecureMailBinding;
import app.databinding.LayoutSupportActionsBinding;
import app.databinding.LinearLayoutBinding;
import app.databinding.ListHistory2Binding;
import app.databinding.ListSearchOptionBinding;
import app.databinding.ListTitleBinding;
import app.databinding.LockIntervalBinding;
import app.databinding.LogoBindingImpl;
import app.databinding.MailActionsBinding;
import app.databinding.MailActionsBindingImpl;
import app.databinding.MailBodyBinding;
import app.databinding.MailDetailBinding2;
import app.databinding.MailFolderAlarmsBinding;
import app.databinding.MailListItemBinding;
import app.databinding.MailSenderBinding;
import app.databinding.MailSnippetBinding;
import app.databinding.MainToolbarBinding2;
import app.databinding.MainToolbarBinding3;
import app.databinding.MaliciousReportBinding;
import app.databinding.MenuItemBinding;
import app.databinding.MessageHeaderBinding;
import app.databinding.MessageSnippetBinding;
import app.databinding.MonthCalendarBinding;
import app.databinding.MonthHeaderBindingImpl;
import app.databinding.MonthPagerBinding;
import app.databinding.MonthlyRepeatBinding;
import app.databinding.MoveMailBinding;
import app.databinding.NoMailBinding;
import app.databinding.NoResultAgendaBinding;
import app.databinding.NoResultBinding;
import app.databinding.NoticeSwitchBinding;
import app.databinding.NotificationItemBinding;
import app.databinding.OpenSourceBinding;
import app.databinding.OpenSourceItemBinding;
import app.databinding.PostingBinding;
import app.databinding.ComposePostBinding;
import app.databinding.ProfileBinding3;
import app.databinding.ProfileItemBinding;
import app.databinding.ProfileItemBinding2;
import app.databinding.ProgressBarBinding;
import app.databinding.ProgressBindingImpl;
import app.databinding.ProgressLayoutBinding;
import app.databinding.ProgressListBinding;
import app.databinding.RangePickerBinding2;
import app.databinding.ReadReceiptItemBinding;
import app.databinding.ReceiptBodiesBinding;
import app.databinding.ReceiptDetailBinding2;
import app.databinding.ReceiptListBinding;
import app.databinding.RecurrenceDialogBinding;
import app.databinding.RecurrenceOptionBinding;
import app.databinding.RecurrencePickerBinding;
import app.databinding.RecyclerHeaderBinding;
import app.databinding.RegisterToolbarBinding;
import app.databinding.RejectListBinding;
import app.databinding.ReminderEditBinding;
import app.databinding.RepeatSettingBindingImpl;
import app.databinding.RestartProcessingBinding;
import app.databinding.ScheduleDisplaySettingsBinding;
import app.databinding.SearchBarBinding2;
import app.databinding.SearchBindingImpl;
import app.databinding.SearchEmptyBinding;
import app.databinding.SecureToolbarBinding;
import app.databinding.SecuritySettingsBinding;
import app.databinding.SendSheetBinding;
import app.databinding.SettingLayoutBinding2;
import app.databinding.SettingsBinding4;
import app.databinding.SettingsBinding6;
import app.databinding.SettingsBinding7;
import app.databinding.SettingsBindingImpl;
import app.databinding.SettingsReminderBinding;
import app.databinding.ShortcutPanelBindingImpl;
import app.databinding.SingleTextBinding2;
import app.databinding.SnippetListBinding;
import app.databinding.SortOptionsBinding;
import app.databinding.StatusTextBinding;
import app.databinding.SupportBinding;
import app.databinding.TabItemBinding;
import app.databinding.TextWheelPickerBinding2;
import app.databinding.TextWheelPickerBindingImpl;
import app.databinding.TimePickerBinding3;
import app.databinding.TitleArrowBinding;
import app.databinding.TitleToolbarBinding;
import app.databinding.TitleToolbarBinding3;
import app.databinding.TitleToolbarBindingImpl;
import app.databinding.TodoBindingImpl;
import app.databinding.ToolbarBinding2;
import app.databinding.ToolbarBinding5;
import app.databinding.ToolbarBindingImpl;
import app.databinding.StrikeItemBindingImpl;
import app.databinding.ToolbarCalendarEditBinding;
import app.databinding.ToolbarCloseBinding;
import app.databinding.ToolbarCloseBindingImpl;
import app.databinding.ToolbarFsBinding;
import app.databinding.ToolbarSupportBinding;
import app.databinding.ToolbarTextBindingImpl;
import app.databinding.ToolbarTitleBinding3;
import app.databinding.ToolbarTitleBinding5;
import app.databinding.ToolbarTitleBinding6;
import app.databinding.ToolbarTitleBinding7;
import app.databinding.ToolbarUserSummaryBinding;
import app.databinding.ToolbarWithTitleBinding;
import app.databinding.TutorialBinding;
import app.databinding.TutorialBinding2;
import app.databinding.UpdateDialogBinding;
import app.databinding.WeekHeaderBinding;
import app.databinding.WeekPagerBinding;
import app.databinding.YearMonthDialogBinding;
import app.databinding.YearPickerDialogBinding;

/**
 * Subclass of the data binding library's DataBinderMapper; the library calls these overrides with
 * the layout id being inflated and the root view or views. There is no instance state: every table
 * is static and filled once, so separate instances answer identically. The six private helpers
 * share nothing but their index ranges. The block arithmetic in getDataBinder ties each range to
 * its helper, so a case placed in the wrong switch is never reached and that layout gets null from
 * the default branch instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the indices the switch helpers test. No layout is
     * stored at index 0, because SparseIntArray.get returns 0 for an absent key and getDataBinder
     * reads 0 as an unknown layout; real indices therefore start at 1. The constructor argument is
     * only an initial capacity and the array grows past it as keys are put. The table is written
     * in the static block below and only read afterwards, from the two getDataBinder overloads.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(290);

    static {
        // The value chosen here decides which helper builds the binding, through (index - 1) / 50
        // in getDataBinder. For index 1, (1 - 1) / 50 = 0, so activity_alarm_setting is routed to
        // bindActivityLayout, whose case 1 accepts the tag layout/activity_alarm_setting_0 and
        // returns AlarmSettingsBinding. Changing a value here without moving its case into the
        // helper for the new block leaves the layout falling to that helper's default and
        // returning null.
        layoutIds.put(R.layout.activity_alarm_setting, 1);
        // Index 2 binds to MailBodyBinding in case 2, a class whose name shares no stem with
        // activity_approval_body. The switch case is the only link between a layout and its
        // binding class, not any naming rule, so trace a layout by its index when looking for the
        // class it gets.
        layoutIds.put(R.layout.activity_approval_body, 2);
        layoutIds.put(R.layout.activity_base_search, 3);
        layoutIds.put(R.layout.activity_board, 4);
        layoutIds.put(R.layout.activity_board_alarm_setting, 5);
        layoutIds.put(R.layout.activity_board_alarm_setting_my_post, 6);
        layoutIds.put(R.layout.activity_board_bodies, 7);
        layoutIds.put(R.layout.activity_bodies, 8);
        layoutIds.put(R.layout.activity_calendar, 9);
        layoutIds.put(R.layout.activity_calendar_detail, 10);
        layoutIds.put(R.layout.activity_calendar_folder_select, 11);
        layoutIds.put(R.layout.activity_calendar_range_picker, 12);
        layoutIds.put(R.layout.activity_calendar_reminder_setting, 13);
        // The resource name is spelled activity_calendar_schedule_diaplay, and that spelling
        // appears again in the tag literal and message of case 14 and in the LayoutTags key. The
        // tag check is an exact string comparison, so a spelling change made in only one of those
        // places makes case 14 throw IllegalArgumentException for a correctly inflated view.
        layoutIds.put(R.layout.activity_calendar_schedule_diaplay, 14);
        layoutIds.put(R.layout.activity_calendar_setting, 15);
        layoutIds.put(R.layout.activity_compose, 16);
        layoutIds.put(R.layout.activity_compose_search, 17);
        layoutIds.put(R.layout.activity_contact_setting, 18);
        layoutIds.put(R.layout.activity_contacts_folder, 19);
        layoutIds.put(R.layout.activity_contacts_group, 20);
        layoutIds.put(R.layout.activity_contacts_profile, 21);
        layoutIds.put(R.layout.activity_contacts_ref, 22);
        layoutIds.put(R.layout.activity_contacts_register, 23);
        layoutIds.put(R.layout.activity_contacts_search, 24);
        // Indices 22 and 25, activity_contacts_ref and activity_contacts_solo, map to
        // ContactsFragmentBinding and ContactsFragmentBinding2. The two classes are distinct, and
        // each case constructs only its own one. Editing one case therefore never changes which
        // class the other layout receives.
        layoutIds.put(R.layout.activity_contacts_solo, 25);
        layoutIds.put(R.layout.activity_crumb, 26);
        layoutIds.put(R.layout.activity_docs, 27);
        // Index 28, activity_eas, is bound by AccountDrawerBinding, and index 102,
        // drawer_directory_hierarchy, by AccountDrawerBinding2. The two sit in different helpers:
        // (28 - 1) / 50 = 0 sends the first to bindActivityLayout, and (102 - 1) / 50 = 2 sends
        // the second to bindFragmentLayout.
        layoutIds.put(R.layout.activity_eas, 28);
        layoutIds.put(R.layout.activity_eas_alarm_setting, 29);
        layoutIds.put(R.layout.activity_eas_bodies, 30);
        layoutIds.put(R.layout.activity_email, 31);
        layoutIds.put(R.layout.activity_encrypt, 32);
        layoutIds.put(R.layout.activity_encrypt_setting, 33);
        layoutIds.put(R.layout.activity_event_edit, 34);
        layoutIds.put(R.layout.activity_fs_list, 35);
        layoutIds.put(R.layout.activity_info_setting, 36);
        layoutIds.put(R.layout.activity_lock_setting, 37);
        layoutIds.put(R.layout.activity_lockscreen, 38);
        // Index 39 is activity_login, and case 39 returns ProgressBindingImpl for it. As with
        // every entry, the class choice lives only in that case. This value must stay within 1 to
        // 50 for bindActivityLayout to see it.
        layoutIds.put(R.layout.activity_login, 39);
        layoutIds.put(R.layout.activity_mail_alarm_setting, 40);
        layoutIds.put(R.layout.activity_mail_setting, 41);
        layoutIds.put(R.layout.activity_open_source, 42);
        layoutIds.put(R.layout.activity_post_work, 43);
        layoutIds.put(R.layout.activity_posting, 44);
        layoutIds.put(R.layout.activity_range_picker, 45);
        layoutIds.put(R.layout.activity_receipt_body, 46);
        layoutIds.put(R.layout.activity_receipt_detail, 47);
        layoutIds.put(R.layout.activity_restart, 48);
        layoutIds.put(R.layout.activity_security_setting, 49);
        // Index 50 is the last in group 0: (50 - 1) / 50 = 0, so activity_settings is still
        // handled by bindActivityLayout, where case 50 returns SettingsBinding7. Any new entry
        // placed before it in this block must not push it to 51.
        layoutIds.put(R.layout.activity_settings, 50);
        // Index 51 opens group 1: (51 - 1) / 50 = 1. activity_slash_search is therefore bound in
        // bindDialogLayout, not bindActivityLayout, even though it is an activity layout. The
        // helpers split the table by number, not by layout kind.
        layoutIds.put(R.layout.activity_slash_search, 51);
        layoutIds.put(R.layout.activity_splash, 52);
        layoutIds.put(R.layout.activity_support, 53);
        // Index 54, adapter_contacts_folder_snippet, and index 55, adapter_contacts_snippet, both
        // fall in group 1. They are bound by ContactItemBindingImpl and ContactsItemBinding. The
        // two similarly named classes belong to different layouts, so changing one case leaves the
        // other untouched.
        layoutIds.put(R.layout.adapter_contacts_folder_snippet, 54);
        layoutIds.put(R.layout.adapter_contacts_snippet, 55);
        layoutIds.put(R.layout.dialog_approval_reject, 56);
        layoutIds.put(R.layout.dialog_attach_more, 57);
        layoutIds.put(R.layout.dialog_attach_upload, 58);
        layoutIds.put(R.layout.dialog_board_bodies_comments, 59);
        layoutIds.put(R.layout.dialog_board_comment_edit, 60);
        layoutIds.put(R.layout.dialog_board_comment_sort, 61);
        layoutIds.put(R.layout.dialog_board_list, 62);
        layoutIds.put(R.layout.dialog_board_select, 63);
        layoutIds.put(R.layout.dialog_bottom_board_more, 64);
        layoutIds.put(R.layout.dialog_bottom_calendar_detail_more, 65);
        layoutIds.put(R.layout.dialog_bottom_contacts_profile, 66);
        layoutIds.put(R.layout.dialog_bottom_contacts_profile_more, 67);
        layoutIds.put(R.layout.dialog_calendar_all_day_noti, 68);
        layoutIds.put(R.layout.dialog_calendar_choice_date, 69);
        layoutIds.put(R.layout.dialog_calendar_default_screen, 70);
        layoutIds.put(R.layout.dialog_calendar_etiquette_setting, 71);
        layoutIds.put(R.layout.dialog_calendar_first_day_of_week, 72);
        layoutIds.put(R.layout.dialog_calendar_folder_list, 73);
        layoutIds.put(R.layout.dialog_calendar_folder_sync, 74);
        layoutIds.put(R.layout.dialog_calendar_schedule_noti, 75);
        layoutIds.put(R.layout.dialog_calendar_time_picker, 76);
        layoutIds.put(R.layout.dialog_compose_finish, 77);
        layoutIds.put(R.layout.dialog_contacts_filter, 78);
        layoutIds.put(R.layout.dialog_custom, 79);
        layoutIds.put(R.layout.dialog_date_picker_spinner, 80);
        layoutIds.put(R.layout.dialog_db_encryption, 81);
        layoutIds.put(R.layout.dialog_eas_approval, 82);
        layoutIds.put(R.layout.dialog_eas_approval_comment, 83);
        layoutIds.put(R.layout.dialog_eas_approve_line, 84);
        // Index 85, dialog_end_date_picker, is bound by CalendarDialogBinding2, while index 69,
        // dialog_calendar_choice_date, gets CalendarDialogBinding. Both are handled by the same
        // helper, since (69 - 1) / 50 and (85 - 1) / 50 both give 1.
        layoutIds.put(R.layout.dialog_end_date_picker, 85);
        layoutIds.put(R.layout.dialog_event_recurrence, 86);
        layoutIds.put(R.layout.dialog_event_recurrence_daily, 87);
        layoutIds.put(R.layout.dialog_event_recurrence_monthly, 88);
        layoutIds.put(R.layout.dialog_event_recurrence_option, 89);
        layoutIds.put(R.layout.dialog_event_recurrence_weekly, 90);
        layoutIds.put(R.layout.dialog_event_recurrence_yearly, 91);
        layoutIds.put(R.layout.dialog_lock_screen_interval, 92);
        layoutIds.put(R.layout.dialog_mail_body_action_forward, 93);
        layoutIds.put(R.layout.dialog_mail_move, 94);
        layoutIds.put(R.layout.dialog_mail_snippet_more_action, 95);
        layoutIds.put(R.layout.dialog_dallanor_app_update, 96);
        layoutIds.put(R.layout.dialog_dallanor_simple, 97);
        layoutIds.put(R.layout.dialog_month_picker, 98);
        layoutIds.put(R.layout.dialog_report_malicious, 99);
        // Index 100 is the last of group 1, as (100 - 1) / 50 = 1. dialog_toolbar is therefore
        // bound in bindDialogLayout by ListTitleBinding, even though its name suggests the toolbar
        // helper.
        layoutIds.put(R.layout.dialog_toolbar, 100);
        // Index 101 opens group 2 with (101 - 1) / 50 = 2, so dialog_year_only_picker is bound by
        // bindFragmentLayout despite being a dialog layout.
        layoutIds.put(R.layout.dialog_year_only_picker, 101);
        layoutIds.put(R.layout.drawer_directory_hierarchy, 102);
        layoutIds.put(R.layout.drawer_item_boards2, 103);
        layoutIds.put(R.layout.drawer_item_calendar_folder, 104);
        layoutIds.put(R.layout.drawer_item_calendar_viewtype, 105);
        layoutIds.put(R.layout.drawer_item_contacts, 106);
        layoutIds.put(R.layout.drawer_item_eas, 107);
        layoutIds.put(R.layout.drawer_item_mail_folder, 108);
        // Index 109, expandable_layout, is one of three layouts that the View[] overload of
        // getDataBinder also handles. Its binding class, EventHolderBinding, is built from a view
        // array on both paths. That overload tests the number 109 directly, so renumbering this
        // entry also means changing that test.
        layoutIds.put(R.layout.expandable_layout, 109);
        layoutIds.put(R.layout.fragment_agenda, 110);
        layoutIds.put(R.layout.fragment_appr_request, 111);
        layoutIds.put(R.layout.fragment_appr_snippet, 112);
        layoutIds.put(R.layout.fragment_appr_wait, 113);
        layoutIds.put(R.layout.fragment_board_snippet, 114);
        layoutIds.put(R.layout.fragment_bodies, 115);
        layoutIds.put(R.layout.fragment_calendar, 116);
        layoutIds.put(R.layout.fragment_calendar_body_week, 117);
        layoutIds.put(R.layout.fragment_calendar_page, 118);
        layoutIds.put(R.layout.fragment_calendar_repeat_picker_page, 119);
        layoutIds.put(R.layout.fragment_calendar_search, 120);
        layoutIds.put(R.layout.fragment_contacts_ref, 121);
        layoutIds.put(R.layout.fragment_daily, 122);
        layoutIds.put(R.layout.fragment_daily_body, 123);
        layoutIds.put(R.layout.fragment_daily_header, 124);
        layoutIds.put(R.layout.fragment_eas_approval_line, 125);
        layoutIds.put(R.layout.fragment_eas_bodies_contents, 126);
        layoutIds.put(R.layout.fragment_eas_inspector, 127);
        layoutIds.put(R.layout.fragment_eas_snippet, 128);
        layoutIds.put(R.layout.fragment_event_edit_calendar, 129);
        layoutIds.put(R.layout.fragment_folder_crumb, 130);
        layoutIds.put(R.layout.fragment_monthly, 131);
        layoutIds.put(R.layout.fragment_monthly_body, 132);
        layoutIds.put(R.layout.fragment_monthly_header, 133);
        layoutIds.put(R.layout.fragment_receipt_snippet, 134);
        layoutIds.put(R.layout.fragment_slash_search, 135);
        layoutIds.put(R.layout.fragment_slash_type, 136);
        layoutIds.put(R.layout.fragment_snippet, 137);
        layoutIds.put(R.layout.fragment_tutorial, 138);
        layoutIds.put(R.layout.fragment_tutorial_content, 139);
        layoutIds.put(R.layout.fragment_weekly, 140);
        layoutIds.put(R.layout.fragment_weekly_page, 141);
        layoutIds.put(R.layout.item_attach, 142);
        layoutIds.put(R.layout.item_board_bodies_comment, 143);
        layoutIds.put(R.layout.item_board_list, 144);
        layoutIds.put(R.layout.item_board_notice_snippet, 145);
        layoutIds.put(R.layout.item_board_select_child_list, 146);
        layoutIds.put(R.layout.item_board_select_no_child, 147);
        layoutIds.put(R.layout.item_board_select_root_list, 148);
        layoutIds.put(R.layout.item_board_snippet, 149);
        // Index 150 ends group 2: (150 - 1) / 50 = 2. item_calendar_body_grid is therefore bound
        // by bindFragmentLayout, which returns DayItemBinding2 for it, while item_day at 174 gets
        // DayItemBinding in the next helper.
        layoutIds.put(R.layout.item_calendar_body_grid, 150);
        // Index 151 starts group 3 because (151 - 1) / 50 = 3; from here to index 200 everything
        // is handled by bindItemLayout.
        layoutIds.put(R.layout.item_calendar_current_time, 151);
        layoutIds.put(R.layout.item_calendar_folder_child_list, 152);
        layoutIds.put(R.layout.item_calendar_folder_root_list, 153);
        layoutIds.put(R.layout.item_calendar_list, 154);
        layoutIds.put(R.layout.item_calendar_list_body, 155);
        layoutIds.put(R.layout.item_calendar_list_header, 156);
        layoutIds.put(R.layout.item_calendar_list_next_button, 157);
        // Index 158, item_calendar_list_no_result_for_agenda, maps to NoResultBinding, while its
        // neighbour at 159, the no-result-for-search layout, has a class named after its layout.
        // Neighbouring layouts do not share a naming scheme for their bindings.
        layoutIds.put(R.layout.item_calendar_list_no_result_for_agenda, 158);
        layoutIds.put(R.layout.item_calendar_list_no_result_for_search, 159);
        layoutIds.put(R.layout.item_calendar_list_year, 160);
        layoutIds.put(R.layout.item_calendar_notification, 161);
        layoutIds.put(R.layout.item_calendar_select_child_list, 162);
        layoutIds.put(R.layout.item_calendar_select_no_child, 163);
        layoutIds.put(R.layout.item_calendar_select_root_list, 164);
        layoutIds.put(R.layout.item_chip_detail, 165);
        layoutIds.put(R.layout.item_choice_sender, 166);
        layoutIds.put(R.layout.item_compose_senders, 167);
        layoutIds.put(R.layout.item_contacts_group_member, 168);
        layoutIds.put(R.layout.item_contacts_group_path, 169);
        layoutIds.put(R.layout.item_contacts_header, 170);
        layoutIds.put(R.layout.item_contacts_profile_bottom, 171);
        layoutIds.put(R.layout.item_contacts_profile_cols, 172);
        layoutIds.put(R.layout.item_contacts_profile_more, 173);
        layoutIds.put(R.layout.item_day, 174);
        layoutIds.put(R.layout.item_day_of_week, 175);
        layoutIds.put(R.layout.item_eas_action_type, 176);
        // The names item_eas_alaram_child_kind_list and item_eas_alaram_root_kind_list, and
        // item_mail_alaram_folder_list at 187, are spelled alaram. Their tag literals, error
        // messages and LayoutTags keys repeat that spelling exactly. The equals comparison needs
        // all copies to match.
        layoutIds.put(R.layout.item_eas_alaram_child_kind_list, 177);
        layoutIds.put(R.layout.item_eas_alaram_root_kind_list, 178);
        layoutIds.put(R.layout.item_eas_approval_line2, 179);
        layoutIds.put(R.layout.item_eas_approval_status, 180);
        layoutIds.put(R.layout.item_eas_attach_document_body, 181);
        layoutIds.put(R.layout.item_eas_attach_document_header, 182);
        layoutIds.put(R.layout.item_eas_inspector, 183);
        layoutIds.put(R.layout.item_eas_snippet, 184);
        layoutIds.put(R.layout.item_lock_screen_interval, 185);
        layoutIds.put(R.layout.item_login_step, 186);
        layoutIds.put(R.layout.item_mail_alaram_folder_list, 187);
        layoutIds.put(R.layout.item_mail_folder_child_list, 188);
        layoutIds.put(R.layout.item_mail_folder_root_list, 189);
        layoutIds.put(R.layout.item_month_todo, 190);
        layoutIds.put(R.layout.item_open_source_license, 191);
        layoutIds.put(R.layout.item_picker_text, 192);
        layoutIds.put(R.layout.item_popup, 193);
        layoutIds.put(R.layout.item_range_picker_day, 194);
        layoutIds.put(R.layout.item_range_picker_month, 195);
        layoutIds.put(R.layout.item_receiver_header, 196);
        layoutIds.put(R.layout.item_reminder_child, 197);
        layoutIds.put(R.layout.item_reminder_root, 198);
        layoutIds.put(R.layout.item_search_contacts, 199);
        // Index 200 closes group 3, as (200 - 1) / 50 = 3. item_search_receiver_contacts is bound
        // in bindItemLayout by ProfileItemBinding.
        layoutIds.put(R.layout.item_search_receiver_contacts, 200);
        // Index 201 begins group 4: (201 - 1) / 50 = 4, handled by bindLayoutScreen up to index
        // 250.
        layoutIds.put(R.layout.item_slash_type, 201);
        layoutIds.put(R.layout.item_snippet_receipt_detail, 202);
        layoutIds.put(R.layout.item_tab_contact_ref, 203);
        layoutIds.put(R.layout.item_tab_slash, 204);
        layoutIds.put(R.layout.layout_approval_tab, 205);
        layoutIds.put(R.layout.layout_attachment, 206);
        layoutIds.put(R.layout.layout_board_comment, 207);
        layoutIds.put(R.layout.layout_board_no_comment, 208);
        layoutIds.put(R.layout.layout_board_report_bottom_sheet, 209);
        // Index 210, layout_body_actions, is bound by MailActionsBinding in group 4, while index
        // 93, dialog_mail_body_action_forward, is bound by MailActionsBindingImpl in group 1. The
        // two class names differ only by the Impl suffix, but they belong to separate layouts and
        // separate helpers.
        layoutIds.put(R.layout.layout_body_actions, 210);
        layoutIds.put(R.layout.layout_calendar_monthly_header, 211);
        layoutIds.put(R.layout.layout_calendar_sync, 212);
        layoutIds.put(R.layout.layout_choice_sender, 213);
        layoutIds.put(R.layout.layout_compose_actions, 214);
        layoutIds.put(R.layout.layout_compose_chip_text, 215);
        layoutIds.put(R.layout.layout_contact_group_header, 216);
        layoutIds.put(R.layout.layout_contact_profile_action, 217);
        layoutIds.put(R.layout.layout_contact_profile_header, 218);
        layoutIds.put(R.layout.layout_contacts_empty, 219);
        layoutIds.put(R.layout.layout_contacts_profile_action, 220);
        layoutIds.put(R.layout.layout_custom_chip, 221);
        layoutIds.put(R.layout.layout_custom_tab, 222);
        layoutIds.put(R.layout.layout_empty_recent, 223);
        layoutIds.put(R.layout.layout_impersonal_warning, 224);
        layoutIds.put(R.layout.layout_mail_empty_trash, 225);
        layoutIds.put(R.layout.layout_no_mail, 226);
        layoutIds.put(R.layout.layout_profile, 227);
        layoutIds.put(R.layout.layout_profile_view, 228);
        // Index 229, layout_progress, is also tested by number in the View[] overload of
        // getDataBinder. There its binding is built from the first view only, since
        // LayoutProgressBinding is constructed from a single View on both paths.
        layoutIds.put(R.layout.layout_progress, 229);
        // Index 230, layout_progress_horizontal, is the third number the View[] overload tests.
        // ProgressBarBinding is constructed from a view array in both overloads, with a
        // one-element array on the single-view path.
        layoutIds.put(R.layout.layout_progress_horizontal, 230);
        layoutIds.put(R.layout.layout_range_picker_week, 231);
        layoutIds.put(R.layout.layout_reload_contact, 232);
        layoutIds.put(R.layout.layout_search_chips, 233);
        layoutIds.put(R.layout.layout_search_no_contact_data, 234);
        layoutIds.put(R.layout.layout_search_no_data, 235);
        layoutIds.put(R.layout.layout_search_no_group, 236);
        layoutIds.put(R.layout.layout_secure_mail, 237);
        layoutIds.put(R.layout.layout_support_actions, 238);
        layoutIds.put(R.layout.list_boards, 239);
        layoutIds.put(R.layout.list_calendar_default_header, 240);
        layoutIds.put(R.layout.list_calendar_default_screen, 241);
        layoutIds.put(R.layout.list_history, 242);
        layoutIds.put(R.layout.list_history2, 243);
        layoutIds.put(R.layout.list_search_history_empty, 244);
        layoutIds.put(R.layout.list_search_option, 245);
        layoutIds.put(R.layout.nav_header, 246);
        layoutIds.put(R.layout.setting_layout, 247);
        layoutIds.put(R.layout.shortcut_common, 248);
        layoutIds.put(R.layout.single_picker_view, 249);
        // Index 250 ends group 4, as (250 - 1) / 50 = 4. snippet_item is bound in bindLayoutScreen
        // by MailSnippetBinding, and the snippet_item_ layouts that follow start the next block.
        layoutIds.put(R.layout.snippet_item, 250);
        // Index 251 starts group 5 with (251 - 1) / 50 = 5; from here to the last entry everything
        // is bound in bindToolbarLayout.
        layoutIds.put(R.layout.snippet_item_approval_request, 251);
        layoutIds.put(R.layout.snippet_item_approval_wait, 252);
        layoutIds.put(R.layout.snippet_item_attach, 253);
        layoutIds.put(R.layout.snippet_item_header, 254);
        layoutIds.put(R.layout.snippet_item_receipt, 255);
        // Worked round trip for the plain toolbar layout: getLayoutId("layout/toolbar_0") returns
        // R.layout.toolbar. This table turns that id into 256, and (256 - 1) / 50 = 5 selects
        // bindToolbarLayout. There, case 256 returns ToolbarBinding5 when the root carries that
        // same tag.
        layoutIds.put(R.layout.toolbar, 256);
        layoutIds.put(R.layout.toolbar_board_bodies, 257);
        layoutIds.put(R.layout.toolbar_calendar, 258);
        layoutIds.put(R.layout.toolbar_calendar_detail, 259);
        layoutIds.put(R.layout.toolbar_calendar_edit, 260);
        layoutIds.put(R.layout.toolbar_center, 261);
        layoutIds.put(R.layout.toolbar_contacts_folder, 262);
        layoutIds.put(R.layout.toolbar_contacts_group, 263);
        layoutIds.put(R.layout.toolbar_contacts_profile, 264);
        layoutIds.put(R.layout.toolbar_contacts_ref, 265);
        layoutIds.put(R.layout.toolbar_contacts_register, 266);
        layoutIds.put(R.layout.toolbar_contacts_snippet, 267);
        layoutIds.put(R.layout.toolbar_dialog_fragment, 268);
        layoutIds.put(R.layout.toolbar_docs, 269);
        layoutIds.put(R.layout.toolbar_eas, 270);
        layoutIds.put(R.layout.toolbar_eas_bodies, 271);
        layoutIds.put(R.layout.toolbar_event_edit_dialog, 272);
        layoutIds.put(R.layout.toolbar_fs, 273);
        // Index 274, toolbar_mail_bodies, gets ToolbarCloseBindingImpl, whereas 268,
        // toolbar_dialog_fragment, gets ToolbarCloseBinding. Both live in group 5, but they are
        // separate classes for separate layouts.
        layoutIds.put(R.layout.toolbar_mail_bodies, 274);
        layoutIds.put(R.layout.toolbar_mail_compose, 275);
        layoutIds.put(R.layout.toolbar_mail_move, 276);
        layoutIds.put(R.layout.toolbar_mail_receipt_detail, 277);
        layoutIds.put(R.layout.toolbar_mail_report_malicious, 278);
        layoutIds.put(R.layout.toolbar_mail_secure, 279);
        layoutIds.put(R.layout.toolbar_mail_sender, 280);
        layoutIds.put(R.layout.toolbar_posting, 281);
        layoutIds.put(R.layout.toolbar_search, 282);
        layoutIds.put(R.layout.toolbar_settings, 283);
        layoutIds.put(R.layout.toolbar_settings_dialog_fragment, 284);
        layoutIds.put(R.layout.toolbar_slash, 285);
        layoutIds.put(R.layout.toolbar_support, 286);
        // Index 287, triple_picker_view, is bound by TextWheelPickerBindingImpl, and index 249,
        // single_picker_view, by TextWheelPickerBinding2. These two similarly named classes are in
        // different helpers: (287 - 1) / 50 = 5 and (249 - 1) / 50 = 4.
        layoutIds.put(R.layout.triple_picker_view, 287);
        layoutIds.put(R.layout.view_basic_setting_item, 288);
        layoutIds.put(R.layout.view_bottom_item, 289);
        // Index 290 is followed by one more entry, at 291. Both stay in group 5 because (291 - 1)
        // / 50 = 5, so bindToolbarLayout covers 251 through 291 and would also receive any index
        // up to 300. An index of 301 gives group 6, for which getDataBinder has no branch and
        // returns null.
        layoutIds.put(R.layout.view_mail_chip, 290);
        // The strike-through event row that item_month_todo and item_calendar_list_body include.
        layoutIds.put(R.layout.layout_strike_item, 291);
    }

    /**
     * Builds the binding for indices 1 to 50, the block getDataBinder calls group 0. Each case
     * accepts exactly one tag, the layout name wrapped as layout/<name>_0, and constructs the
     * binding from the component and the root view. Any other tag for that index throws
     * IllegalArgumentException naming the layout and the tag received. An index outside the block
     * falls to default and returns null, which getDataBinder returns as is.
     */
    private final ViewDataBinding bindActivityLayout(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        // No case falls through: each branch either returns a new binding or throws, so the switch
        // needs no break and no code runs after it.
        switch (layoutIndex) {
            // Worked path: a root inflated from activity_alarm_setting carries the tag
            // layout/activity_alarm_setting_0. layoutIds gives 1, group 0 reaches this switch, the
            // comparison succeeds, and a new AlarmSettingsBinding is returned. The object is new
            // on each call, with no caching.
            case 1:
                // The literal is the receiver of equals, so a tag of another type, such as an
                // Integer, compares false and leads to the exception below instead of a
                // ClassCastException. getDataBinder has already rejected a null tag before calling
                // here.
                if ("layout/activity_alarm_setting_0".equals(tag))
                    return new AlarmSettingsBinding(bindingComponent, view);
                // Thrown only when the index matched but the tag text did not. String
                // concatenation calls the tag's toString, so the message shows whatever object the
                // view carried. The layout name in the message is a literal and has to be updated
                // by hand with any rename.
                throw new IllegalArgumentException("The tag for activity_alarm_setting is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_approval_body_0".equals(tag))
                    return new MailBodyBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_approval_body is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_base_search_0".equals(tag))
                    return new ActivityBaseSearchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_base_search is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_board_0".equals(tag))
                    return new BoardBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_board is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_board_alarm_setting_0".equals(tag))
                    return new ActivityBoardAlarmSettingBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_board_alarm_setting is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_board_alarm_setting_my_post_0".equals(tag))
                    return new AlarmSettingsBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_board_alarm_setting_my_post is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_board_bodies_0".equals(tag))
                    return new BoardBodiesBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_board_bodies is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_bodies_0".equals(tag))
                    return new ActivityBodiesBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_bodies is invalid. Received: " + tag);
            // The DataBindingComponent passed to getDataBinder is forwarded to each constructor
            // unchanged. This class neither inspects nor stores it, so whatever the caller
            // supplied, null included, reaches the binding as is.
            case 9:
                if ("layout/activity_calendar_0".equals(tag))
                    return new CalendarBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_calendar_detail_0".equals(tag))
                    return new CalendarDetailBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_detail is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_calendar_folder_select_0".equals(tag))
                    return new ActivityCalendarFolderSelectBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_folder_select is invalid. Received: " + tag);
            case 12:
                if ("layout/activity_calendar_range_picker_0".equals(tag))
                    return new ActivityCalendarRangePickerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_range_picker is invalid. Received: " + tag);
            case 13:
                if ("layout/activity_calendar_reminder_setting_0".equals(tag))
                    return new ActivityCalendarReminderSettingBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_reminder_setting is invalid. Received: " + tag);
            case 14:
                if ("layout/activity_calendar_schedule_diaplay_0".equals(tag))
                    return new ScheduleDisplaySettingsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_schedule_diaplay is invalid. Received: " + tag);
            case 15:
                if ("layout/activity_calendar_setting_0".equals(tag))
                    return new CalendarSettingsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_calendar_setting is invalid. Received: " + tag);
            case 16:
                if ("layout/activity_compose_0".equals(tag))
                    return new ComposeMailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_compose is invalid. Received: " + tag);
            case 17:
                if ("layout/activity_compose_search_0".equals(tag))
                    return new SearchBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_compose_search is invalid. Received: " + tag);
            case 18:
                if ("layout/activity_contact_setting_0".equals(tag))
                    return new ContactSettingBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contact_setting is invalid. Received: " + tag);
            case 19:
                if ("layout/activity_contacts_folder_0".equals(tag))
                    return new ActivityContactsFolderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_folder is invalid. Received: " + tag);
            case 20:
                if ("layout/activity_contacts_group_0".equals(tag))
                    return new ContactGroupDetailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_group is invalid. Received: " + tag);
            case 21:
                if ("layout/activity_contacts_profile_0".equals(tag))
                    return new ContactProfileFragmentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_profile is invalid. Received: " + tag);
            case 22:
                if ("layout/activity_contacts_ref_0".equals(tag))
                    return new ContactsFragmentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_ref is invalid. Received: " + tag);
            case 23:
                if ("layout/activity_contacts_register_0".equals(tag))
                    return new ContactsRegisterBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_register is invalid. Received: " + tag);
            case 24:
                if ("layout/activity_contacts_search_0".equals(tag))
                    return new ContactSearchBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_search is invalid. Received: " + tag);
            case 25:
                if ("layout/activity_contacts_solo_0".equals(tag))
                    return new ContactsFragmentBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_contacts_solo is invalid. Received: " + tag);
            case 26:
                if ("layout/activity_crumb_0".equals(tag))
                    return new CrumbBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_crumb is invalid. Received: " + tag);
            case 27:
                if ("layout/activity_docs_0".equals(tag))
                    return new DocsSettingsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_docs is invalid. Received: " + tag);
            // Both the tag literal and the error message carry the layout name activity_eas. A
            // search for the layout finds this case even though the binding class,
            // AccountDrawerBinding, is named differently.
            case 28:
                if ("layout/activity_eas_0".equals(tag))
                    return new AccountDrawerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_eas is invalid. Received: " + tag);
            case 29:
                if ("layout/activity_eas_alarm_setting_0".equals(tag))
                    return new EasTypeAlarmsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_eas_alarm_setting is invalid. Received: " + tag);
            case 30:
                if ("layout/activity_eas_bodies_0".equals(tag))
                    return new EasBodiesBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_eas_bodies is invalid. Received: " + tag);
            case 31:
                if ("layout/activity_email_0".equals(tag))
                    return new EmailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_email is invalid. Received: " + tag);
            case 32:
                if ("layout/activity_encrypt_0".equals(tag))
                    return new ActivityEncryptBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_encrypt is invalid. Received: " + tag);
            case 33:
                if ("layout/activity_encrypt_setting_0".equals(tag))
                    return new DbEncryptionSettingsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_encrypt_setting is invalid. Received: " + tag);
            case 34:
                if ("layout/activity_event_edit_0".equals(tag))
                    return new CalendarEventFragmentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_event_edit is invalid. Received: " + tag);
            case 35:
                if ("layout/activity_fs_list_0".equals(tag))
                    return new FastScrollBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_fs_list is invalid. Received: " + tag);
            case 36:
                if ("layout/activity_info_setting_0".equals(tag))
                    return new SettingsBinding4(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_info_setting is invalid. Received: " + tag);
            case 37:
                if ("layout/activity_lock_setting_0".equals(tag))
                    return new SettingsBinding6(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_lock_setting is invalid. Received: " + tag);
            case 38:
                if ("layout/activity_lockscreen_0".equals(tag))
                    return new ActivityLockscreenBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_lockscreen is invalid. Received: " + tag);
            case 39:
                if ("layout/activity_login_0".equals(tag))
                    return new ProgressBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            case 40:
                if ("layout/activity_mail_alarm_setting_0".equals(tag))
                    return new MailFolderAlarmsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_mail_alarm_setting is invalid. Received: " + tag);
            case 41:
                if ("layout/activity_mail_setting_0".equals(tag))
                    return new SettingsBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_mail_setting is invalid. Received: " + tag);
            case 42:
                if ("layout/activity_open_source_0".equals(tag))
                    return new OpenSourceBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_open_source is invalid. Received: " + tag);
            case 43:
                if ("layout/activity_post_work_0".equals(tag))
                    return new ProgressLayoutBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_post_work is invalid. Received: " + tag);
            case 44:
                if ("layout/activity_posting_0".equals(tag))
                    return new ComposePostBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_posting is invalid. Received: " + tag);
            case 45:
                if ("layout/activity_range_picker_0".equals(tag))
                    return new RangePickerBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_range_picker is invalid. Received: " + tag);
            case 46:
                if ("layout/activity_receipt_body_0".equals(tag))
                    return new ReceiptBodiesBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_receipt_body is invalid. Received: " + tag);
            case 47:
                if ("layout/activity_receipt_detail_0".equals(tag))
                    return new ReceiptDetailBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_receipt_detail is invalid. Received: " + tag);
            case 48:
                if ("layout/activity_restart_0".equals(tag))
                    return new RestartProcessingBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_restart is invalid. Received: " + tag);
            case 49:
                if ("layout/activity_security_setting_0".equals(tag))
                    return new SecuritySettingsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_security_setting is invalid. Received: " + tag);
            // Last case of this helper. Index 51 is handled by bindDialogLayout, so a layout given
            // index 51 needs its case in that switch, not here.
            case 50:
                if ("layout/activity_settings_0".equals(tag))
                    return new SettingsBinding7(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            // getDataBinder passes this helper only indices 1 to 50, each with a case above. Null
            // comes back from here only when the helper is called with an index outside that
            // range.
            default:
                return null;
        }
    }

    /**
     * Same contract as bindActivityLayout, for indices 51 to 100, group 1 in getDataBinder.
     * Despite the method name, its cases include activity layouts (51 to 53) and adapter layouts
     * (54, 55) as well as dialogs; membership follows the number from layoutIds alone. A valid tag
     * gives a new binding, a wrong tag throws IllegalArgumentException, and an index outside the
     * block returns null.
     */
    private final ViewDataBinding bindDialogLayout(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        switch (layoutIndex) {
            // First case of group 1: (51 - 1) / 50 = 1 brings activity_slash_search here. It
            // becomes ActivitySlashSearchBinding when the tag is layout/activity_slash_search_0.
            case 51:
                if ("layout/activity_slash_search_0".equals(tag))
                    return new ActivitySlashSearchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_slash_search is invalid. Received: " + tag);
            // activity_splash is bound by LogoBindingImpl. The tag literal still uses the layout
            // name, so tag and class name never agree, and only this pairing ties them together.
            case 52:
                if ("layout/activity_splash_0".equals(tag))
                    return new LogoBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            case 53:
                if ("layout/activity_support_0".equals(tag))
                    return new SupportBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
            case 54:
                if ("layout/adapter_contacts_folder_snippet_0".equals(tag))
                    return new ContactItemBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for adapter_contacts_folder_snippet is invalid. Received: " + tag);
            case 55:
                if ("layout/adapter_contacts_snippet_0".equals(tag))
                    return new ContactsItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for adapter_contacts_snippet is invalid. Received: " + tag);
            case 56:
                if ("layout/dialog_approval_reject_0".equals(tag))
                    return new ApprovalRejectBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_approval_reject is invalid. Received: " + tag);
            case 57:
                if ("layout/dialog_attach_more_0".equals(tag))
                    return new BottomSheetMenuBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_attach_more is invalid. Received: " + tag);
            case 58:
                if ("layout/dialog_attach_upload_0".equals(tag))
                    return new AttachBottomSheetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_attach_upload is invalid. Received: " + tag);
            case 59:
                if ("layout/dialog_board_bodies_comments_0".equals(tag))
                    return new CommentBoardBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_board_bodies_comments is invalid. Received: " + tag);
            case 60:
                if ("layout/dialog_board_comment_edit_0".equals(tag))
                    return new EditContentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_board_comment_edit is invalid. Received: " + tag);
            case 61:
                if ("layout/dialog_board_comment_sort_0".equals(tag))
                    return new SortOptionsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_board_comment_sort is invalid. Received: " + tag);
            case 62:
                if ("layout/dialog_board_list_0".equals(tag))
                    return new BoardsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_board_list is invalid. Received: " + tag);
            case 63:
                if ("layout/dialog_board_select_0".equals(tag))
                    return new BoardSelectBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_board_select is invalid. Received: " + tag);
            case 64:
                if ("layout/dialog_bottom_board_more_0".equals(tag))
                    return new DialogBottomBoardMoreBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_bottom_board_more is invalid. Received: " + tag);
            case 65:
                if ("layout/dialog_bottom_calendar_detail_more_0".equals(tag))
                    return new BottomSheetBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_bottom_calendar_detail_more is invalid. Received: " + tag);
            case 66:
                if ("layout/dialog_bottom_contacts_profile_0".equals(tag))
                    return new GroupListDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_bottom_contacts_profile is invalid. Received: " + tag);
            case 67:
                if ("layout/dialog_bottom_contacts_profile_more_0".equals(tag))
                    return new BottomSheetItemBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_bottom_contacts_profile_more is invalid. Received: " + tag);
            case 68:
                if ("layout/dialog_calendar_all_day_noti_0".equals(tag))
                    return new SettingsReminderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_all_day_noti is invalid. Received: " + tag);
            case 69:
                if ("layout/dialog_calendar_choice_date_0".equals(tag))
                    return new CalendarDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_choice_date is invalid. Received: " + tag);
            case 70:
                if ("layout/dialog_calendar_default_screen_0".equals(tag))
                    return new CalendarDefaultScreenBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_default_screen is invalid. Received: " + tag);
            case 71:
                if ("layout/dialog_calendar_etiquette_setting_0".equals(tag))
                    return new EtiquetteSettingBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_etiquette_setting is invalid. Received: " + tag);
            case 72:
                if ("layout/dialog_calendar_first_day_of_week_0".equals(tag))
                    return new CalendarWeekBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_first_day_of_week is invalid. Received: " + tag);
            case 73:
                if ("layout/dialog_calendar_folder_list_0".equals(tag))
                    return new EventEditDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_folder_list is invalid. Received: " + tag);
            case 74:
                if ("layout/dialog_calendar_folder_sync_0".equals(tag))
                    return new CalendarFolderDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_folder_sync is invalid. Received: " + tag);
            case 75:
                if ("layout/dialog_calendar_schedule_noti_0".equals(tag))
                    return new ReminderEditBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_schedule_noti is invalid. Received: " + tag);
            case 76:
                if ("layout/dialog_calendar_time_picker_0".equals(tag))
                    return new TimePickerBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_calendar_time_picker is invalid. Received: " + tag);
            case 77:
                if ("layout/dialog_compose_finish_0".equals(tag))
                    return new DialogComposeFinishBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_compose_finish is invalid. Received: " + tag);
            case 78:
                if ("layout/dialog_contacts_filter_0".equals(tag))
                    return new GroupSelectBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_contacts_filter is invalid. Received: " + tag);
            // Three related classes serve three layouts in this block: ConfirmDialogBinding for
            // dialog_custom at 79, ConfirmDialogBinding2 for dialog_db_encryption at 81, and
            // ConfirmDialogBinding3 at 97. A change meant for one dialog belongs in that one case
            // only.
            case 79:
                if ("layout/dialog_custom_0".equals(tag))
                    return new ConfirmDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
            case 80:
                if ("layout/dialog_date_picker_spinner_0".equals(tag))
                    return new DatePickerBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_date_picker_spinner is invalid. Received: " + tag);
            case 81:
                if ("layout/dialog_db_encryption_0".equals(tag))
                    return new ConfirmDialogBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_db_encryption is invalid. Received: " + tag);
            case 82:
                if ("layout/dialog_eas_approval_0".equals(tag))
                    return new RejectListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_eas_approval is invalid. Received: " + tag);
            case 83:
                if ("layout/dialog_eas_approval_comment_0".equals(tag))
                    return new ApprovalCommentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_eas_approval_comment is invalid. Received: " + tag);
            case 84:
                if ("layout/dialog_eas_approve_line_0".equals(tag))
                    return new ApprovalLineBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_eas_approve_line is invalid. Received: " + tag);
            case 85:
                if ("layout/dialog_end_date_picker_0".equals(tag))
                    return new CalendarDialogBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_end_date_picker is invalid. Received: " + tag);
            // Cases 86 to 91 cover the event-recurrence dialogs. In index order, their bindings
            // are RecurrenceDialogBinding, RecurrencePickerBinding, MonthlyRepeatBinding,
            // RecurrenceOptionBinding, RepeatSettingBindingImpl and FrequencyPickerBindingImpl.
            // The daily, weekly and yearly layouts are therefore not bound by classes named for
            // those periods.
            case 86:
                if ("layout/dialog_event_recurrence_0".equals(tag))
                    return new RecurrenceDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence is invalid. Received: " + tag);
            case 87:
                if ("layout/dialog_event_recurrence_daily_0".equals(tag))
                    return new RecurrencePickerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence_daily is invalid. Received: " + tag);
            case 88:
                if ("layout/dialog_event_recurrence_monthly_0".equals(tag))
                    return new MonthlyRepeatBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence_monthly is invalid. Received: " + tag);
            case 89:
                if ("layout/dialog_event_recurrence_option_0".equals(tag))
                    return new RecurrenceOptionBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence_option is invalid. Received: " + tag);
            case 90:
                if ("layout/dialog_event_recurrence_weekly_0".equals(tag))
                    return new RepeatSettingBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence_weekly is invalid. Received: " + tag);
            case 91:
                if ("layout/dialog_event_recurrence_yearly_0".equals(tag))
                    return new FrequencyPickerBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_event_recurrence_yearly is invalid. Received: " + tag);
            case 92:
                if ("layout/dialog_lock_screen_interval_0".equals(tag))
                    return new LockIntervalBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_lock_screen_interval is invalid. Received: " + tag);
            case 93:
                if ("layout/dialog_mail_body_action_forward_0".equals(tag))
                    return new MailActionsBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_mail_body_action_forward is invalid. Received: " + tag);
            case 94:
                if ("layout/dialog_mail_move_0".equals(tag))
                    return new MoveMailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_mail_move is invalid. Received: " + tag);
            case 95:
                if ("layout/dialog_mail_snippet_more_action_0".equals(tag))
                    return new ActionMenuBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_mail_snippet_more_action is invalid. Received: " + tag);
            case 96:
                if ("layout/dialog_dallanor_app_update_0".equals(tag))
                    return new UpdateDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_dallanor_app_update is invalid. Received: " + tag);
            case 97:
                if ("layout/dialog_dallanor_simple_0".equals(tag))
                    return new ConfirmDialogBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_dallanor_simple is invalid. Received: " + tag);
            case 98:
                if ("layout/dialog_month_picker_0".equals(tag))
                    return new YearMonthDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_month_picker is invalid. Received: " + tag);
            case 99:
                if ("layout/dialog_report_malicious_0".equals(tag))
                    return new MaliciousReportBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_report_malicious is invalid. Received: " + tag);
            // Last index of group 1, since (100 - 1) / 50 = 1. A case for 101 placed here would
            // never run, because getDataBinder sends 101 to bindFragmentLayout.
            case 100:
                if ("layout/dialog_toolbar_0".equals(tag))
                    return new ListTitleBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_toolbar is invalid. Received: " + tag);
            // Unreached for indices 51 to 100, which all have cases. It returns null only if the
            // helper is called with some other index.
            default:
                return null;
        }
    }

    /**
     * Handles indices 101 to 150, group 2. Besides fragment layouts, it covers a dialog (101),
     * drawer items (102 to 108), expandable_layout (109) and the first item layouts (142 to 150),
     * because block boundaries fall at fixed multiples of 50. Case 109 is the one case in this
     * helper that hands its binding a view array instead of a single view.
     */
    private final ViewDataBinding bindFragmentLayout(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        switch (layoutIndex) {
            // First case of group 2, reached through (101 - 1) / 50 = 2. The year-only picker
            // dialog is bound by YearPickerDialogBinding.
            case 101:
                if ("layout/dialog_year_only_picker_0".equals(tag))
                    return new YearPickerDialogBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for dialog_year_only_picker is invalid. Received: " + tag);
            case 102:
                if ("layout/drawer_directory_hierarchy_0".equals(tag))
                    return new AccountDrawerBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_directory_hierarchy is invalid. Received: " + tag);
            case 103:
                if ("layout/drawer_item_boards2_0".equals(tag))
                    return new BoardItemBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_boards2 is invalid. Received: " + tag);
            case 104:
                if ("layout/drawer_item_calendar_folder_0".equals(tag))
                    return new CalendarItemBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_calendar_folder is invalid. Received: " + tag);
            case 105:
                if ("layout/drawer_item_calendar_viewtype_0".equals(tag))
                    return new CalendarTypeBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_calendar_viewtype is invalid. Received: " + tag);
            case 106:
                if ("layout/drawer_item_contacts_0".equals(tag))
                    return new ContactBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_contacts is invalid. Received: " + tag);
            case 107:
                if ("layout/drawer_item_eas_0".equals(tag))
                    return new EasBoxBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_eas is invalid. Received: " + tag);
            case 108:
                if ("layout/drawer_item_mail_folder_0".equals(tag))
                    return new FolderNodeBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for drawer_item_mail_folder is invalid. Received: " + tag);
            // expandable_layout also reaches the View[] overload of getDataBinder, which builds
            // the same class from the caller's array. This path sees a single root.
            case 109:
                // The constructor takes View[], so the lone root is wrapped in a new one-element
                // array; the binding therefore receives exactly one root on this path.
                if ("layout/expandable_layout_0".equals(tag))
                    return new EventHolderBinding(bindingComponent, new View[]{view});
                // A mismatched tag for index 109 throws here rather than falling back to the
                // multi-view overload, which this helper never calls.
                throw new IllegalArgumentException("The tag for expandable_layout is invalid. Received: " + tag);
            case 110:
                if ("layout/fragment_agenda_0".equals(tag))
                    return new AgendaBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_agenda is invalid. Received: " + tag);
            case 111:
                if ("layout/fragment_appr_request_0".equals(tag))
                    return new ApprovalRequestBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_appr_request is invalid. Received: " + tag);
            case 112:
                if ("layout/fragment_appr_snippet_0".equals(tag))
                    return new ApprovalTabsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_appr_snippet is invalid. Received: " + tag);
            case 113:
                if ("layout/fragment_appr_wait_0".equals(tag))
                    return new ApprovalListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_appr_wait is invalid. Received: " + tag);
            case 114:
                if ("layout/fragment_board_snippet_0".equals(tag))
                    return new BoardListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_board_snippet is invalid. Received: " + tag);
            case 115:
                if ("layout/fragment_bodies_0".equals(tag))
                    return new EmailDetailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_bodies is invalid. Received: " + tag);
            // fragment_calendar is bound by MonthHeaderBindingImpl, while the layout named
            // fragment_monthly_header, at index 133, is bound by MonthCalendarBinding. Check the
            // case rather than the class name when editing either.
            case 116:
                if ("layout/fragment_calendar_0".equals(tag))
                    return new MonthHeaderBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
            case 117:
                if ("layout/fragment_calendar_body_week_0".equals(tag))
                    return new FragmentCalendarBodyWeekBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_calendar_body_week is invalid. Received: " + tag);
            case 118:
                if ("layout/fragment_calendar_page_0".equals(tag))
                    return new CalendarPickerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_calendar_page is invalid. Received: " + tag);
            case 119:
                if ("layout/fragment_calendar_repeat_picker_page_0".equals(tag))
                    return new EndDatePickerBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_calendar_repeat_picker_page is invalid. Received: " + tag);
            case 120:
                if ("layout/fragment_calendar_search_0".equals(tag))
                    return new CalendarSearchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_calendar_search is invalid. Received: " + tag);
            case 121:
                if ("layout/fragment_contacts_ref_0".equals(tag))
                    return new ContactsListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_contacts_ref is invalid. Received: " + tag);
            case 122:
                if ("layout/fragment_daily_0".equals(tag))
                    return new CalendarDatePickerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_daily is invalid. Received: " + tag);
            case 123:
                if ("layout/fragment_daily_body_0".equals(tag))
                    return new DayViewBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_daily_body is invalid. Received: " + tag);
            case 124:
                if ("layout/fragment_daily_header_0".equals(tag))
                    return new RecyclerHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_daily_header is invalid. Received: " + tag);
            case 125:
                if ("layout/fragment_eas_approval_line_0".equals(tag))
                    return new ApproveLineBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_eas_approval_line is invalid. Received: " + tag);
            case 126:
                if ("layout/fragment_eas_bodies_contents_0".equals(tag))
                    return new MailDetailBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_eas_bodies_contents is invalid. Received: " + tag);
            case 127:
                if ("layout/fragment_eas_inspector_0".equals(tag))
                    return new InspectorBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_eas_inspector is invalid. Received: " + tag);
            case 128:
                if ("layout/fragment_eas_snippet_0".equals(tag))
                    return new EasListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_eas_snippet is invalid. Received: " + tag);
            case 129:
                if ("layout/fragment_event_edit_calendar_0".equals(tag))
                    return new EditCalendarBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_event_edit_calendar is invalid. Received: " + tag);
            case 130:
                if ("layout/fragment_folder_crumb_0".equals(tag))
                    return new FragmentFolderCrumbBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_folder_crumb is invalid. Received: " + tag);
            case 131:
                if ("layout/fragment_monthly_0".equals(tag))
                    return new MonthPagerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_monthly is invalid. Received: " + tag);
            case 132:
                if ("layout/fragment_monthly_body_0".equals(tag))
                    return new TodoBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_monthly_body is invalid. Received: " + tag);
            case 133:
                if ("layout/fragment_monthly_header_0".equals(tag))
                    return new MonthCalendarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_monthly_header is invalid. Received: " + tag);
            case 134:
                if ("layout/fragment_receipt_snippet_0".equals(tag))
                    return new ReceiptListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_receipt_snippet is invalid. Received: " + tag);
            case 135:
                if ("layout/fragment_slash_search_0".equals(tag))
                    return new ProgressListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_slash_search is invalid. Received: " + tag);
            case 136:
                if ("layout/fragment_slash_type_0".equals(tag))
                    return new ContactsListBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_slash_type is invalid. Received: " + tag);
            case 137:
                if ("layout/fragment_snippet_0".equals(tag))
                    return new SnippetListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_snippet is invalid. Received: " + tag);
            case 138:
                if ("layout/fragment_tutorial_0".equals(tag))
                    return new TutorialBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
            case 139:
                if ("layout/fragment_tutorial_content_0".equals(tag))
                    return new TutorialBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_tutorial_content is invalid. Received: " + tag);
            // fragment_weekly gets WeekPagerBinding, and fragment_weekly_page at 141 gets
            // WeekHeaderBinding. The pair are separate cases with separate tag literals.
            case 140:
                if ("layout/fragment_weekly_0".equals(tag))
                    return new WeekPagerBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_weekly is invalid. Received: " + tag);
            case 141:
                if ("layout/fragment_weekly_page_0".equals(tag))
                    return new WeekHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for fragment_weekly_page is invalid. Received: " + tag);
            case 142:
                if ("layout/item_attach_0".equals(tag))
                    return new ItemAttachBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_attach is invalid. Received: " + tag);
            case 143:
                if ("layout/item_board_bodies_comment_0".equals(tag))
                    return new ItemBoardBodiesCommentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_bodies_comment is invalid. Received: " + tag);
            case 144:
                if ("layout/item_board_list_0".equals(tag))
                    return new BoardItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_list is invalid. Received: " + tag);
            case 145:
                if ("layout/item_board_notice_snippet_0".equals(tag))
                    return new NoticeSwitchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_notice_snippet is invalid. Received: " + tag);
            case 146:
                if ("layout/item_board_select_child_list_0".equals(tag))
                    return new ItemBoardSelectChildListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_select_child_list is invalid. Received: " + tag);
            case 147:
                if ("layout/item_board_select_no_child_0".equals(tag))
                    return new ItemBoardSelectNoChildBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_select_no_child is invalid. Received: " + tag);
            case 148:
                if ("layout/item_board_select_root_list_0".equals(tag))
                    return new FolderItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_select_root_list is invalid. Received: " + tag);
            // item_board_snippet is bound by MailListItemBinding, a class whose name mentions mail
            // rather than board. The tag literal layout/item_board_snippet_0 is what selects it.
            case 149:
                if ("layout/item_board_snippet_0".equals(tag))
                    return new MailListItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_board_snippet is invalid. Received: " + tag);
            // Last case of group 2, since (150 - 1) / 50 = 2. Index 151 goes to bindItemLayout, so
            // this helper's switch ends here.
            case 150:
                if ("layout/item_calendar_body_grid_0".equals(tag))
                    return new DayItemBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_body_grid is invalid. Received: " + tag);
            // Returns null only for indices outside 101 to 150, which getDataBinder never passes
            // here.
            default:
                return null;
        }
    }

    /**
     * Handles indices 151 to 200, group 3: list rows for calendars, contacts, folders, approval
     * documents, pickers and reminders. Each case constructs its binding from a single root view.
     * A matching tag always yields a new binding instance and nothing is cached between calls, so
     * two calls with the same view build two bindings.
     */
    private final ViewDataBinding bindItemLayout(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        switch (layoutIndex) {
            // (151 - 1) / 50 = 3, so item_calendar_current_time is the first layout dispatched to
            // this helper.
            case 151:
                if ("layout/item_calendar_current_time_0".equals(tag))
                    return new ItemCalendarCurrentTimeBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_current_time is invalid. Received: " + tag);
            // Four FolderItemBinding classes are spread across layouts: the plain one at 148
            // (board root list, group 2), FolderItemBinding3 at 152, FolderItemBinding4 at 153 and
            // FolderItemBinding2 at 163. Their numeric suffixes follow neither the layout order
            // nor each other.
            case 152:
                if ("layout/item_calendar_folder_child_list_0".equals(tag))
                    return new FolderItemBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_folder_child_list is invalid. Received: " + tag);
            case 153:
                if ("layout/item_calendar_folder_root_list_0".equals(tag))
                    return new FolderItemBinding4(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_folder_root_list is invalid. Received: " + tag);
            case 154:
                if ("layout/item_calendar_list_0".equals(tag))
                    return new ItemCalendarListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list is invalid. Received: " + tag);
            case 155:
                if ("layout/item_calendar_list_body_0".equals(tag))
                    return new ItemCalendarListBodyBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_body is invalid. Received: " + tag);
            case 156:
                if ("layout/item_calendar_list_header_0".equals(tag))
                    return new ItemCalendarListHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_header is invalid. Received: " + tag);
            case 157:
                if ("layout/item_calendar_list_next_button_0".equals(tag))
                    return new ItemCalendarListNextButtonBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_next_button is invalid. Received: " + tag);
            // Of the two no-result layouts, only item_calendar_list_no_result_for_agenda uses
            // NoResultBinding; its search counterpart at 159 has its own class.
            case 158:
                if ("layout/item_calendar_list_no_result_for_agenda_0".equals(tag))
                    return new NoResultBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_no_result_for_agenda is invalid. Received: " + tag);
            case 159:
                if ("layout/item_calendar_list_no_result_for_search_0".equals(tag))
                    return new ItemCalendarListNoResultForSearchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_no_result_for_search is invalid. Received: " + tag);
            case 160:
                if ("layout/item_calendar_list_year_0".equals(tag))
                    return new ItemCalendarListYearBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_list_year is invalid. Received: " + tag);
            case 161:
                if ("layout/item_calendar_notification_0".equals(tag))
                    return new NotificationItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_notification is invalid. Received: " + tag);
            case 162:
                if ("layout/item_calendar_select_child_list_0".equals(tag))
                    return new FolderCheckItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_select_child_list is invalid. Received: " + tag);
            case 163:
                if ("layout/item_calendar_select_no_child_0".equals(tag))
                    return new FolderItemBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_select_no_child is invalid. Received: " + tag);
            case 164:
                if ("layout/item_calendar_select_root_list_0".equals(tag))
                    return new ItemCalendarSelectRootListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_calendar_select_root_list is invalid. Received: " + tag);
            case 165:
                if ("layout/item_chip_detail_0".equals(tag))
                    return new ContactChipBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_chip_detail is invalid. Received: " + tag);
            case 166:
                if ("layout/item_choice_sender_0".equals(tag))
                    return new EmailItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_choice_sender is invalid. Received: " + tag);
            case 167:
                if ("layout/item_compose_senders_0".equals(tag))
                    return new ItemComposeSendersBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_compose_senders is invalid. Received: " + tag);
            case 168:
                if ("layout/item_contacts_group_member_0".equals(tag))
                    return new ItemContactsGroupMemberBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_group_member is invalid. Received: " + tag);
            case 169:
                if ("layout/item_contacts_group_path_0".equals(tag))
                    return new ItemContactsGroupPathBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_group_path is invalid. Received: " + tag);
            case 170:
                if ("layout/item_contacts_header_0".equals(tag))
                    return new ItemContactsHeaderBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_header is invalid. Received: " + tag);
            case 171:
                if ("layout/item_contacts_profile_bottom_0".equals(tag))
                    return new BottomContentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_profile_bottom is invalid. Received: " + tag);
            case 172:
                if ("layout/item_contacts_profile_cols_0".equals(tag))
                    return new ItemContactsProfileColsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_profile_cols is invalid. Received: " + tag);
            case 173:
                if ("layout/item_contacts_profile_more_0".equals(tag))
                    return new ItemContactsProfileMoreBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_contacts_profile_more is invalid. Received: " + tag);
            case 174:
                if ("layout/item_day_0".equals(tag))
                    return new DayItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_day is invalid. Received: " + tag);
            case 175:
                if ("layout/item_day_of_week_0".equals(tag))
                    return new DateHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_day_of_week is invalid. Received: " + tag);
            case 176:
                if ("layout/item_eas_action_type_0".equals(tag))
                    return new CountItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_action_type is invalid. Received: " + tag);
            // The alaram spelling in the layout name is repeated in the tag literal and the
            // message. The comparison is exact, so the spelling cannot be changed here alone.
            case 177:
                if ("layout/item_eas_alaram_child_kind_list_0".equals(tag))
                    return new ItemEasAlaramChildKindListBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_alaram_child_kind_list is invalid. Received: " + tag);
            case 178:
                if ("layout/item_eas_alaram_root_kind_list_0".equals(tag))
                    return new KindItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_alaram_root_kind_list is invalid. Received: " + tag);
            case 179:
                if ("layout/item_eas_approval_line2_0".equals(tag))
                    return new ApproveLineBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_approval_line2 is invalid. Received: " + tag);
            case 180:
                if ("layout/item_eas_approval_status_0".equals(tag))
                    return new ItemEasApprovalStatusBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_approval_status is invalid. Received: " + tag);
            case 181:
                if ("layout/item_eas_attach_document_body_0".equals(tag))
                    return new ItemEasAttachDocumentBodyBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_attach_document_body is invalid. Received: " + tag);
            case 182:
                if ("layout/item_eas_attach_document_header_0".equals(tag))
                    return new ItemEasAttachDocumentHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_attach_document_header is invalid. Received: " + tag);
            case 183:
                if ("layout/item_eas_inspector_0".equals(tag))
                    return new ItemEasInspectorBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_inspector is invalid. Received: " + tag);
            case 184:
                if ("layout/item_eas_snippet_0".equals(tag))
                    return new RenneRenBoxBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_eas_snippet is invalid. Received: " + tag);
            case 185:
                if ("layout/item_lock_screen_interval_0".equals(tag))
                    return new ItemLockScreenIntervalBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_lock_screen_interval is invalid. Received: " + tag);
            case 186:
                if ("layout/item_login_step_0".equals(tag))
                    return new ItemLoginStepBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_login_step is invalid. Received: " + tag);
            case 187:
                if ("layout/item_mail_alaram_folder_list_0".equals(tag))
                    return new FolderTreeItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_mail_alaram_folder_list is invalid. Received: " + tag);
            // Child and root mail-folder rows use FolderNodeItemBinding and
            // FolderNodeItemBinding2, while the drawer's mail folder at 108 uses FolderNodeBinding
            // in group 2.
            case 188:
                if ("layout/item_mail_folder_child_list_0".equals(tag))
                    return new FolderNodeItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_mail_folder_child_list is invalid. Received: " + tag);
            case 189:
                if ("layout/item_mail_folder_root_list_0".equals(tag))
                    return new FolderNodeItemBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_mail_folder_root_list is invalid. Received: " + tag);
            case 190:
                if ("layout/item_month_todo_0".equals(tag))
                    return new ItemMonthTodoBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_month_todo is invalid. Received: " + tag);
            case 191:
                if ("layout/item_open_source_license_0".equals(tag))
                    return new OpenSourceItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_open_source_license is invalid. Received: " + tag);
            case 192:
                if ("layout/item_picker_text_0".equals(tag))
                    return new SingleTextBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_picker_text is invalid. Received: " + tag);
            case 193:
                if ("layout/item_popup_0".equals(tag))
                    return new ItemPopupBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_popup is invalid. Received: " + tag);
            case 194:
                if ("layout/item_range_picker_day_0".equals(tag))
                    return new ItemRangePickerDayBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_range_picker_day is invalid. Received: " + tag);
            case 195:
                if ("layout/item_range_picker_month_0".equals(tag))
                    return new ItemRangePickerMonthBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_range_picker_month is invalid. Received: " + tag);
            case 196:
                if ("layout/item_receiver_header_0".equals(tag))
                    return new ItemReceiverHeaderBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_receiver_header is invalid. Received: " + tag);
            case 197:
                if ("layout/item_reminder_child_0".equals(tag))
                    return new CheckboxItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_reminder_child is invalid. Received: " + tag);
            case 198:
                if ("layout/item_reminder_root_0".equals(tag))
                    return new ItemReminderRootBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_reminder_root is invalid. Received: " + tag);
            case 199:
                if ("layout/item_search_contacts_0".equals(tag))
                    return new ItemSearchContactsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_search_contacts is invalid. Received: " + tag);
            // Last index of group 3, since (200 - 1) / 50 = 3. item_search_receiver_contacts is
            // bound by ProfileItemBinding; ProfileItemBinding2 belongs to layout_profile_view at
            // 228 in the next helper.
            case 200:
                if ("layout/item_search_receiver_contacts_0".equals(tag))
                    return new ProfileItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_search_receiver_contacts is invalid. Received: " + tag);
            // Not reached from getDataBinder, which only sends group 3 here with an index from 151
            // to 200; this is the switch's null fallback.
            default:
                return null;
        }
    }

    /**
     * Handles indices 201 to 250, group 4: mostly reusable layout_ and list_ layouts, plus a few
     * item_ rows at the start. Case 230 is the one case here that gives its binding a view array.
     * As in the other helpers, a wrong tag throws IllegalArgumentException and an index outside
     * the block returns null.
     */
    private final ViewDataBinding bindLayoutScreen(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        switch (layoutIndex) {
            // (201 - 1) / 50 = 4 brings item_slash_type here as the first index of group 4; it is
            // bound by ContactMetaTypeBinding.
            case 201:
                if ("layout/item_slash_type_0".equals(tag))
                    return new ContactMetaTypeBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_slash_type is invalid. Received: " + tag);
            case 202:
                if ("layout/item_snippet_receipt_detail_0".equals(tag))
                    return new ReadReceiptItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_snippet_receipt_detail is invalid. Received: " + tag);
            case 203:
                if ("layout/item_tab_contact_ref_0".equals(tag))
                    return new ItemTabContactRefBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_tab_contact_ref is invalid. Received: " + tag);
            case 204:
                if ("layout/item_tab_slash_0".equals(tag))
                    return new TabItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for item_tab_slash is invalid. Received: " + tag);
            case 205:
                if ("layout/layout_approval_tab_0".equals(tag))
                    return new BadgeTextBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_approval_tab is invalid. Received: " + tag);
            case 206:
                if ("layout/layout_attachment_0".equals(tag))
                    return new LayoutAttachmentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_attachment is invalid. Received: " + tag);
            case 207:
                if ("layout/layout_board_comment_0".equals(tag))
                    return new LayoutBoardCommentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_board_comment is invalid. Received: " + tag);
            case 208:
                if ("layout/layout_board_no_comment_0".equals(tag))
                    return new LayoutBoardNoCommentBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_board_no_comment is invalid. Received: " + tag);
            case 209:
                if ("layout/layout_board_report_bottom_sheet_0".equals(tag))
                    return new LayoutBoardReportBottomSheetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_board_report_bottom_sheet is invalid. Received: " + tag);
            case 210:
                if ("layout/layout_body_actions_0".equals(tag))
                    return new MailActionsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_body_actions is invalid. Received: " + tag);
            case 211:
                if ("layout/layout_calendar_monthly_header_0".equals(tag))
                    return new LayoutCalendarMonthlyHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_calendar_monthly_header is invalid. Received: " + tag);
            case 212:
                if ("layout/layout_calendar_sync_0".equals(tag))
                    return new LayoutCalendarSyncBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_calendar_sync is invalid. Received: " + tag);
            case 213:
                if ("layout/layout_choice_sender_0".equals(tag))
                    return new MailSenderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_choice_sender is invalid. Received: " + tag);
            // layout_compose_actions is bound by AttachInfoBinding. Nearby, layout_choice_sender
            // at 213 is bound by MailSenderBinding, and item_choice_sender at 166 by
            // EmailItemBinding, so the two choice_sender layouts use unrelated classes.
            case 214:
                if ("layout/layout_compose_actions_0".equals(tag))
                    return new AttachInfoBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_compose_actions is invalid. Received: " + tag);
            case 215:
                if ("layout/layout_compose_chip_text_0".equals(tag))
                    return new ComposeRecipientBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_compose_chip_text is invalid. Received: " + tag);
            case 216:
                if ("layout/layout_contact_group_header_0".equals(tag))
                    return new LayoutContactGroupHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_contact_group_header is invalid. Received: " + tag);
            case 217:
                if ("layout/layout_contact_profile_action_0".equals(tag))
                    return new ContactActionsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_contact_profile_action is invalid. Received: " + tag);
            case 218:
                if ("layout/layout_contact_profile_header_0".equals(tag))
                    return new ProfileBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_contact_profile_header is invalid. Received: " + tag);
            case 219:
                if ("layout/layout_contacts_empty_0".equals(tag))
                    return new LayoutContactsEmptyBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_contacts_empty is invalid. Received: " + tag);
            case 220:
                if ("layout/layout_contacts_profile_action_0".equals(tag))
                    return new LayoutContactsProfileActionBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_contacts_profile_action is invalid. Received: " + tag);
            case 221:
                if ("layout/layout_custom_chip_0".equals(tag))
                    return new LayoutCustomChipBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_custom_chip is invalid. Received: " + tag);
            case 222:
                if ("layout/layout_custom_tab_0".equals(tag))
                    return new LayoutCustomTabBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_custom_tab is invalid. Received: " + tag);
            case 223:
                if ("layout/layout_empty_recent_0".equals(tag))
                    return new EmptySearchBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_empty_recent is invalid. Received: " + tag);
            case 224:
                if ("layout/layout_impersonal_warning_0".equals(tag))
                    return new LayoutImpersonalWarningBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_impersonal_warning is invalid. Received: " + tag);
            case 225:
                if ("layout/layout_mail_empty_trash_0".equals(tag))
                    return new LayoutMailEmptyTrashBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_mail_empty_trash is invalid. Received: " + tag);
            case 226:
                if ("layout/layout_no_mail_0".equals(tag))
                    return new NoMailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_no_mail is invalid. Received: " + tag);
            case 227:
                if ("layout/layout_profile_0".equals(tag))
                    return new AvatarItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_profile is invalid. Received: " + tag);
            case 228:
                if ("layout/layout_profile_view_0".equals(tag))
                    return new ProfileItemBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_profile_view is invalid. Received: " + tag);
            // Single-view path for layout_progress. The View[] overload builds the same
            // LayoutProgressBinding from views[0], so both paths produce a binding over one root.
            case 229:
                if ("layout/layout_progress_0".equals(tag))
                    return new LayoutProgressBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
            // layout_progress_horizontal is the second layout in this mapper, after
            // expandable_layout, whose binding is always built from a view array.
            case 230:
                // The root is wrapped in a one-element array, as for index 109; the View[]
                // overload passes the caller's whole array instead.
                if ("layout/layout_progress_horizontal_0".equals(tag))
                    return new ProgressBarBinding(bindingComponent, new View[]{view});
                throw new IllegalArgumentException("The tag for layout_progress_horizontal is invalid. Received: " + tag);
            case 231:
                if ("layout/layout_range_picker_week_0".equals(tag))
                    return new LinearLayoutBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_range_picker_week is invalid. Received: " + tag);
            case 232:
                if ("layout/layout_reload_contact_0".equals(tag))
                    return new LayoutReloadContactBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_reload_contact is invalid. Received: " + tag);
            case 233:
                if ("layout/layout_search_chips_0".equals(tag))
                    return new LayoutSearchChipsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_search_chips is invalid. Received: " + tag);
            case 234:
                if ("layout/layout_search_no_contact_data_0".equals(tag))
                    return new LayoutSearchNoContactDataBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_search_no_contact_data is invalid. Received: " + tag);
            case 235:
                if ("layout/layout_search_no_data_0".equals(tag))
                    return new LayoutSearchNoDataBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_search_no_data is invalid. Received: " + tag);
            case 236:
                if ("layout/layout_search_no_group_0".equals(tag))
                    return new EmptySearchViewBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_search_no_group is invalid. Received: " + tag);
            case 237:
                if ("layout/layout_secure_mail_0".equals(tag))
                    return new LayoutSecureMailBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_secure_mail is invalid. Received: " + tag);
            case 238:
                if ("layout/layout_support_actions_0".equals(tag))
                    return new LayoutSupportActionsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for layout_support_actions is invalid. Received: " + tag);
            case 239:
                if ("layout/list_boards_0".equals(tag))
                    return new BoardBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_boards is invalid. Received: " + tag);
            case 240:
                if ("layout/list_calendar_default_header_0".equals(tag))
                    return new TitleArrowBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_calendar_default_header is invalid. Received: " + tag);
            case 241:
                if ("layout/list_calendar_default_screen_0".equals(tag))
                    return new StatusTextBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_calendar_default_screen is invalid. Received: " + tag);
            case 242:
                if ("layout/list_history_0".equals(tag))
                    return new HistoryItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_history is invalid. Received: " + tag);
            case 243:
                if ("layout/list_history2_0".equals(tag))
                    return new ListHistory2Binding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_history2 is invalid. Received: " + tag);
            case 244:
                if ("layout/list_search_history_empty_0".equals(tag))
                    return new SearchEmptyBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_search_history_empty is invalid. Received: " + tag);
            case 245:
                if ("layout/list_search_option_0".equals(tag))
                    return new ListSearchOptionBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for list_search_option is invalid. Received: " + tag);
            // nav_header is bound by AccountSettingBindingImpl. The match on layout/nav_header_0
            // is exact, and any other string on this layout's root throws.
            case 246:
                if ("layout/nav_header_0".equals(tag))
                    return new AccountSettingBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for nav_header is invalid. Received: " + tag);
            case 247:
                if ("layout/setting_layout_0".equals(tag))
                    return new SettingLayoutBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for setting_layout is invalid. Received: " + tag);
            case 248:
                if ("layout/shortcut_common_0".equals(tag))
                    return new ShortcutPanelBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for shortcut_common is invalid. Received: " + tag);
            case 249:
                if ("layout/single_picker_view_0".equals(tag))
                    return new TextWheelPickerBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for single_picker_view is invalid. Received: " + tag);
            // Last index of group 4, since (250 - 1) / 50 = 4. snippet_item gives
            // MailSnippetBinding, and the next index, 251, is handled by bindToolbarLayout.
            case 250:
                if ("layout/snippet_item_0".equals(tag))
                    return new MailSnippetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item is invalid. Received: " + tag);
            // Returns null only for indices outside 201 to 250.
            default:
                return null;
        }
    }

    /**
     * Handles group 5, indices 251 up to 291; this is the one block that is not full. (291 - 1) /
     * 50 = 5, and indices 292 to 300 would also be sent here. Besides toolbars, it covers the
     * snippet-item layouts at 251 to 255, the picker and setting views at 287 to 290, and
     * layout_strike_item at 291. The tag contract matches the other helpers.
     */
    private final ViewDataBinding bindToolbarLayout(DataBindingComponent bindingComponent, View view, int layoutIndex, Object tag) {
        switch (layoutIndex) {
            // (251 - 1) / 50 = 5. snippet_item_approval_request opens this block with
            // ApprovalSnippetBinding, and the wait variant at 252 uses ApprovalSnippetBinding2.
            case 251:
                if ("layout/snippet_item_approval_request_0".equals(tag))
                    return new ApprovalSnippetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item_approval_request is invalid. Received: " + tag);
            case 252:
                if ("layout/snippet_item_approval_wait_0".equals(tag))
                    return new ApprovalSnippetBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item_approval_wait is invalid. Received: " + tag);
            case 253:
                if ("layout/snippet_item_attach_0".equals(tag))
                    return new MessageHeaderBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item_attach is invalid. Received: " + tag);
            case 254:
                if ("layout/snippet_item_header_0".equals(tag))
                    return new EmptyStateBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item_header is invalid. Received: " + tag);
            case 255:
                if ("layout/snippet_item_receipt_0".equals(tag))
                    return new MessageSnippetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for snippet_item_receipt is invalid. Received: " + tag);
            case 256:
                if ("layout/toolbar_0".equals(tag))
                    return new ToolbarBinding5(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
            case 257:
                if ("layout/toolbar_board_bodies_0".equals(tag))
                    return new MainToolbarBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_board_bodies is invalid. Received: " + tag);
            case 258:
                if ("layout/toolbar_calendar_0".equals(tag))
                    return new CalendarTitleToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_calendar is invalid. Received: " + tag);
            case 259:
                if ("layout/toolbar_calendar_detail_0".equals(tag))
                    return new ToolbarBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_calendar_detail is invalid. Received: " + tag);
            case 260:
                if ("layout/toolbar_calendar_edit_0".equals(tag))
                    return new ToolbarCalendarEditBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_calendar_edit is invalid. Received: " + tag);
            case 261:
                if ("layout/toolbar_center_0".equals(tag))
                    return new ToolbarTextBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_center is invalid. Received: " + tag);
            case 262:
                if ("layout/toolbar_contacts_folder_0".equals(tag))
                    return new ToolbarTitleBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_folder is invalid. Received: " + tag);
            case 263:
                if ("layout/toolbar_contacts_group_0".equals(tag))
                    return new ToolbarUserSummaryBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_group is invalid. Received: " + tag);
            case 264:
                if ("layout/toolbar_contacts_profile_0".equals(tag))
                    return new MainToolbarBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_profile is invalid. Received: " + tag);
            case 265:
                if ("layout/toolbar_contacts_ref_0".equals(tag))
                    return new ToolbarTitleBinding5(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_ref is invalid. Received: " + tag);
            case 266:
                if ("layout/toolbar_contacts_register_0".equals(tag))
                    return new RegisterToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_register is invalid. Received: " + tag);
            case 267:
                if ("layout/toolbar_contacts_snippet_0".equals(tag))
                    return new ToolbarTitleBinding6(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_contacts_snippet is invalid. Received: " + tag);
            // ToolbarCloseBinding here, ToolbarCloseBindingImpl at 274, CloseToolbarBindingImpl at
            // 272 and CloseToolbarBinding at 278 are four distinct classes for four toolbars. The
            // case index, not the class name, tells which layout each one serves.
            case 268:
                if ("layout/toolbar_dialog_fragment_0".equals(tag))
                    return new ToolbarCloseBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_dialog_fragment is invalid. Received: " + tag);
            case 269:
                if ("layout/toolbar_docs_0".equals(tag))
                    return new ToolbarTitleBinding7(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_docs is invalid. Received: " + tag);
            // toolbar_eas uses TitleToolbarBinding3, toolbar_mail_receipt_detail at 277 uses
            // TitleToolbarBinding, and toolbar_slash at 285 uses TitleToolbarBindingImpl. Three
            // classes with one stem serve three unrelated toolbars.
            case 270:
                if ("layout/toolbar_eas_0".equals(tag))
                    return new TitleToolbarBinding3(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_eas is invalid. Received: " + tag);
            case 271:
                if ("layout/toolbar_eas_bodies_0".equals(tag))
                    return new ApproveToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_eas_bodies is invalid. Received: " + tag);
            case 272:
                if ("layout/toolbar_event_edit_dialog_0".equals(tag))
                    return new CloseToolbarBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_event_edit_dialog is invalid. Received: " + tag);
            case 273:
                if ("layout/toolbar_fs_0".equals(tag))
                    return new ToolbarFsBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_fs is invalid. Received: " + tag);
            case 274:
                if ("layout/toolbar_mail_bodies_0".equals(tag))
                    return new ToolbarCloseBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_bodies is invalid. Received: " + tag);
            case 275:
                if ("layout/toolbar_mail_compose_0".equals(tag))
                    return new SendSheetBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_compose is invalid. Received: " + tag);
            case 276:
                if ("layout/toolbar_mail_move_0".equals(tag))
                    return new ToolbarBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_move is invalid. Received: " + tag);
            case 277:
                if ("layout/toolbar_mail_receipt_detail_0".equals(tag))
                    return new TitleToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_receipt_detail is invalid. Received: " + tag);
            case 278:
                if ("layout/toolbar_mail_report_malicious_0".equals(tag))
                    return new CloseToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_report_malicious is invalid. Received: " + tag);
            case 279:
                if ("layout/toolbar_mail_secure_0".equals(tag))
                    return new SecureToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_secure is invalid. Received: " + tag);
            case 280:
                if ("layout/toolbar_mail_sender_0".equals(tag))
                    return new CompleteToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_mail_sender is invalid. Received: " + tag);
            case 281:
                if ("layout/toolbar_posting_0".equals(tag))
                    return new BackConfirmToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_posting is invalid. Received: " + tag);
            case 282:
                if ("layout/toolbar_search_0".equals(tag))
                    return new SearchBarBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_search is invalid. Received: " + tag);
            case 283:
                if ("layout/toolbar_settings_0".equals(tag))
                    return new ToolbarWithTitleBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_settings is invalid. Received: " + tag);
            case 284:
                if ("layout/toolbar_settings_dialog_fragment_0".equals(tag))
                    return new ExtToolbarBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_settings_dialog_fragment is invalid. Received: " + tag);
            case 285:
                if ("layout/toolbar_slash_0".equals(tag))
                    return new TitleToolbarBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_slash is invalid. Received: " + tag);
            case 286:
                if ("layout/toolbar_support_0".equals(tag))
                    return new ToolbarSupportBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for toolbar_support is invalid. Received: " + tag);
            case 287:
                if ("layout/triple_picker_view_0".equals(tag))
                    return new TextWheelPickerBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException("The tag for triple_picker_view is invalid. Received: " + tag);
            case 288:
                if ("layout/view_basic_setting_item_0".equals(tag))
                    return new MenuItemBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for view_basic_setting_item is invalid. Received: " + tag);
            case 289:
                if ("layout/view_bottom_item_0".equals(tag))
                    return new ItemIconNameBinding(bindingComponent, view);
                throw new IllegalArgumentException("The tag for view_bottom_item is invalid. Received: " + tag);
            case 290:
                if ("layout/view_mail_chip_0".equals(tag))
                    return new ChipBinding2(bindingComponent, view);
                throw new IllegalArgumentException("The tag for view_mail_chip is invalid. Received: " + tag);
            // Highest index in layoutIds. It sits in group 5 because (291 - 1) / 50 = 5, and
            // StrikeItemBindingImpl is returned for the tag layout/layout_strike_item_0.
            case 291:
                if ("layout/layout_strike_item_0".equals(tag))
                    return new StrikeItemBindingImpl(bindingComponent, view);
                // Like the other failure branches, this message names the layout from a literal
                // and appends the received tag.
                throw new IllegalArgumentException("The tag for layout_strike_item is invalid. Received: " + tag);
            // getDataBinder sends this helper any index from 251 to 300, but only 251 to 291 have
            // cases, so an index from 292 to 300 would end here and return null.
            default:
                return null;
        }
    }

    /**
     * Returns a new two-element list on each call, holding the library's base-adapters mapper and
     * a DataBinderMapperImpl from another package. Nothing in this class reads the list. It
     * fulfils the DataBinderMapper contract, which lets the caller consult further mappers for
     * layouts and variable ids outside these tables.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two adds below, so the list never grows.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Both mappers are constructed on each call, so separate calls return lists that share no
        // objects.
        list.add(new com.dallanor.common.mplogin.DataBinderMapperImpl());
        return list;
    }

    /**
     * Single-root entry point. It translates layoutId through layoutIds, returns null for unknown
     * ids before touching the view, then requires a non-null root tag and routes by block.
     * Example: R.layout.item_day maps to 174, and (174 - 1) / 50 = 3, so bindItemLayout builds
     * DayItemBinding when the tag is layout/item_day_0.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold, which is why no layout is
        // stored at index 0.
        int layoutIndex = layoutIds.get(layoutId);
        // Only positive indices come from the table, so this is the known-layout test. For an
        // unknown id the view is never read, so even a null view returns null here rather than
        // failing.
        if (layoutIndex > 0) {
            // The tag is read once and passed down, so the chosen helper compares and reports the
            // same object.
            Object tag = view.getTag();
            // A known layout whose root has no tag fails here with a RuntimeException, before any
            // helper runs. A wrong but non-null tag instead produces the per-layout
            // IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // each helper handles a block of 50 layout indices
            int group = (layoutIndex - 1) / 50;
            // Indices 1 to 50; for example activity_login, index 39, gives (39 - 1) / 50 = 0 and
            // lands here.
            if (group == 0) {
                return bindActivityLayout(bindingComponent, view, layoutIndex, tag);
            }
            // Indices 51 to 100; dialog_mail_move at 94 gives 93 / 50 = 1.
            if (group == 1) {
                return bindDialogLayout(bindingComponent, view, layoutIndex, tag);
            }
            // Indices 101 to 150; expandable_layout at 109 gives 108 / 50 = 2, so on this path its
            // root is wrapped in an array inside that helper.
            if (group == 2) {
                return bindFragmentLayout(bindingComponent, view, layoutIndex, tag);
            }
            // Indices 151 to 200; item_day at 174 gives 173 / 50 = 3.
            if (group == 3) {
                return bindItemLayout(bindingComponent, view, layoutIndex, tag);
            }
            // Indices 201 to 250; layout_progress_horizontal at 230 gives 229 / 50 = 4.
            if (group == 4) {
                return bindLayoutScreen(bindingComponent, view, layoutIndex, tag);
            }
            // Indices 251 to 300; the current top index, 291, gives 290 / 50 = 5. Each branch
            // returns the helper's result directly, including a null from its default.
            if (group == 5) {
                return bindToolbarLayout(bindingComponent, view, layoutIndex, tag);
            }
        }
        // Reached for an id that layoutIds does not hold, and for any group above 5. A helper's
        // null result returns from its own branch instead.
        return null;
    }

    /**
     * Entry for layouts whose bindings are built over an array of root views. Only three indices
     * produce a binding here: 109 (expandable_layout), 229 (layout_progress) and 230
     * (layout_progress_horizontal). Any other known layout returns null from this overload, even
     * though the single-view method would bind it. The tag is taken from the first view alone.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so indexing views[0] below
        // stays within bounds.
        if (views != null && views.length != 0) {
            int layoutIndex = layoutIds.get(layoutId);
            if (layoutIndex > 0) {
                // Only the first element's tag is consulted; later views may carry any tag without
                // affecting the result.
                Object tag = views[0].getTag();
                if (tag == null) {
                    // Same rule as the single-view path: a known layout with an untagged first
                    // root fails with RuntimeException before any number is tested.
                    throw new RuntimeException("view must have a tag");
                }
                // Index 109 is expandable_layout. The whole array goes to EventHolderBinding, the
                // same class the single-view path builds from a one-element array.
                if (layoutIndex == 109) {
                    if ("layout/expandable_layout_0".equals(tag))
                        return new EventHolderBinding(bindingComponent, views);
                    throw new IllegalArgumentException("The tag for expandable_layout is invalid. Received: " + tag);
                }
                // For layout_progress the binding takes a single View, so only views[0] is passed
                // and any further views are not given to it.
                if (layoutIndex == 229) {
                    if ("layout/layout_progress_0".equals(tag))
                        return new LayoutProgressBinding(bindingComponent, views[0]);
                    throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
                }
                // layout_progress_horizontal receives the caller's whole array, so
                // ProgressBarBinding sees every root supplied here.
                if (layoutIndex == 230) {
                    if ("layout/layout_progress_horizontal_0".equals(tag))
                        return new ProgressBarBinding(bindingComponent, views);
                    throw new IllegalArgumentException("The tag for layout_progress_horizontal is invalid. Received: " + tag);
                }
            }
        }
        // Reached for null or empty input, unknown ids, and known layouts other than 109, 229 and
        // 230.
        return null;
    }

    /**
     * Reverse lookup, from a root tag string to its R.layout id. Returns 0 when the tag is null or
     * unknown, matching the 0 that SparseIntArray yields for absent keys. Example:
     * layout/toolbar_0 yields R.layout.toolbar, and passing that id to getDataBinder gives index
     * 256 and ToolbarBinding5.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer id;
        // The null test comes first, so a null tag never reaches the map. The assignment inside
        // the condition keeps the boxed lookup result for the return below, which runs only when
        // it is non-null.
        if (tag == null || (id = LayoutTags.idsByTag.get(tag)) == null) {
            return 0;
        }
        // Unboxing is safe here because both null cases returned above.
        return id.intValue();
    }

    /**
     * Holder for the tag map. As a nested static class, its initializer runs the first time
     * idsByTag is touched, which in this class happens only from getLayoutId. Loading the mapper
     * therefore does not build the map.
     */
    private static class LayoutTags {
        /**
         * An initial capacity of 290 makes HashMap allocate a 512-bucket table with a resize
         * threshold of 384 at the default load factor of 0.75, so the puts below never rehash.
         * Keys are the tag strings the switch helpers compare against, and values are boxed
         * R.layout ids.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<>(290);

        static {
            // A key here must be spelled exactly like the tag literal its switch case compares,
            // and its value must be a key in layoutIds. Otherwise getLayoutId returns an id that
            // getDataBinder either does not know or rejects at the tag check.
            idsByTag.put("layout/activity_alarm_setting_0", Integer.valueOf(R.layout.activity_alarm_setting));
            idsByTag.put("layout/activity_approval_body_0", Integer.valueOf(R.layout.activity_approval_body));
            idsByTag.put("layout/activity_base_search_0", Integer.valueOf(R.layout.activity_base_search));
            idsByTag.put("layout/activity_board_0", Integer.valueOf(R.layout.activity_board));
            idsByTag.put("layout/activity_board_alarm_setting_0", Integer.valueOf(R.layout.activity_board_alarm_setting));
            idsByTag.put("layout/activity_board_alarm_setting_my_post_0", Integer.valueOf(R.layout.activity_board_alarm_setting_my_post));
            idsByTag.put("layout/activity_board_bodies_0", Integer.valueOf(R.layout.activity_board_bodies));
            idsByTag.put("layout/activity_bodies_0", Integer.valueOf(R.layout.activity_bodies));
            idsByTag.put("layout/activity_calendar_0", Integer.valueOf(R.layout.activity_calendar));
            idsByTag.put("layout/activity_calendar_detail_0", Integer.valueOf(R.layout.activity_calendar_detail));
            idsByTag.put("layout/activity_calendar_folder_select_0", Integer.valueOf(R.layout.activity_calendar_folder_select));
            idsByTag.put("layout/activity_calendar_range_picker_0", Integer.valueOf(R.layout.activity_calendar_range_picker));
            idsByTag.put("layout/activity_calendar_reminder_setting_0", Integer.valueOf(R.layout.activity_calendar_reminder_setting));
            // Repeats the diaplay spelling of the resource; it must match the literal in case 14
            // for the round trip to succeed.
            idsByTag.put("layout/activity_calendar_schedule_diaplay_0", Integer.valueOf(R.layout.activity_calendar_schedule_diaplay));
            idsByTag.put("layout/activity_calendar_setting_0", Integer.valueOf(R.layout.activity_calendar_setting));
            idsByTag.put("layout/activity_compose_0", Integer.valueOf(R.layout.activity_compose));
            idsByTag.put("layout/activity_compose_search_0", Integer.valueOf(R.layout.activity_compose_search));
            idsByTag.put("layout/activity_contact_setting_0", Integer.valueOf(R.layout.activity_contact_setting));
            idsByTag.put("layout/activity_contacts_folder_0", Integer.valueOf(R.layout.activity_contacts_folder));
            idsByTag.put("layout/activity_contacts_group_0", Integer.valueOf(R.layout.activity_contacts_group));
            idsByTag.put("layout/activity_contacts_profile_0", Integer.valueOf(R.layout.activity_contacts_profile));
            idsByTag.put("layout/activity_contacts_ref_0", Integer.valueOf(R.layout.activity_contacts_ref));
            idsByTag.put("layout/activity_contacts_register_0", Integer.valueOf(R.layout.activity_contacts_register));
            idsByTag.put("layout/activity_contacts_search_0", Integer.valueOf(R.layout.activity_contacts_search));
            idsByTag.put("layout/activity_contacts_solo_0", Integer.valueOf(R.layout.activity_contacts_solo));
            idsByTag.put("layout/activity_crumb_0", Integer.valueOf(R.layout.activity_crumb));
            idsByTag.put("layout/activity_docs_0", Integer.valueOf(R.layout.activity_docs));
            idsByTag.put("layout/activity_eas_0", Integer.valueOf(R.layout.activity_eas));
            idsByTag.put("layout/activity_eas_alarm_setting_0", Integer.valueOf(R.layout.activity_eas_alarm_setting));
            idsByTag.put("layout/activity_eas_bodies_0", Integer.valueOf(R.layout.activity_eas_bodies));
            idsByTag.put("layout/activity_email_0", Integer.valueOf(R.layout.activity_email));
            idsByTag.put("layout/activity_encrypt_0", Integer.valueOf(R.layout.activity_encrypt));
            idsByTag.put("layout/activity_encrypt_setting_0", Integer.valueOf(R.layout.activity_encrypt_setting));
            idsByTag.put("layout/activity_event_edit_0", Integer.valueOf(R.layout.activity_event_edit));
            idsByTag.put("layout/activity_fs_list_0", Integer.valueOf(R.layout.activity_fs_list));
            idsByTag.put("layout/activity_info_setting_0", Integer.valueOf(R.layout.activity_info_setting));
            idsByTag.put("layout/activity_lock_setting_0", Integer.valueOf(R.layout.activity_lock_setting));
            idsByTag.put("layout/activity_lockscreen_0", Integer.valueOf(R.layout.activity_lockscreen));
            idsByTag.put("layout/activity_login_0", Integer.valueOf(R.layout.activity_login));
            idsByTag.put("layout/activity_mail_alarm_setting_0", Integer.valueOf(R.layout.activity_mail_alarm_setting));
            idsByTag.put("layout/activity_mail_setting_0", Integer.valueOf(R.layout.activity_mail_setting));
            idsByTag.put("layout/activity_open_source_0", Integer.valueOf(R.layout.activity_open_source));
            idsByTag.put("layout/activity_post_work_0", Integer.valueOf(R.layout.activity_post_work));
            idsByTag.put("layout/activity_posting_0", Integer.valueOf(R.layout.activity_posting));
            idsByTag.put("layout/activity_range_picker_0", Integer.valueOf(R.layout.activity_range_picker));
            idsByTag.put("layout/activity_receipt_body_0", Integer.valueOf(R.layout.activity_receipt_body));
            idsByTag.put("layout/activity_receipt_detail_0", Integer.valueOf(R.layout.activity_receipt_detail));
            idsByTag.put("layout/activity_restart_0", Integer.valueOf(R.layout.activity_restart));
            idsByTag.put("layout/activity_security_setting_0", Integer.valueOf(R.layout.activity_security_setting));
            // Insertion order does not affect HashMap lookups, so the grouping by fifties that
            // matters in layoutIds means nothing here; only key text and value count.
            idsByTag.put("layout/activity_settings_0", Integer.valueOf(R.layout.activity_settings));
            idsByTag.put("layout/activity_slash_search_0", Integer.valueOf(R.layout.activity_slash_search));
            idsByTag.put("layout/activity_splash_0", Integer.valueOf(R.layout.activity_splash));
            idsByTag.put("layout/activity_support_0", Integer.valueOf(R.layout.activity_support));
            idsByTag.put("layout/adapter_contacts_folder_snippet_0", Integer.valueOf(R.layout.adapter_contacts_folder_snippet));
            idsByTag.put("layout/adapter_contacts_snippet_0", Integer.valueOf(R.layout.adapter_contacts_snippet));
            idsByTag.put("layout/dialog_approval_reject_0", Integer.valueOf(R.layout.dialog_approval_reject));
            idsByTag.put("layout/dialog_attach_more_0", Integer.valueOf(R.layout.dialog_attach_more));
            idsByTag.put("layout/dialog_attach_upload_0", Integer.valueOf(R.layout.dialog_attach_upload));
            idsByTag.put("layout/dialog_board_bodies_comments_0", Integer.valueOf(R.layout.dialog_board_bodies_comments));
            idsByTag.put("layout/dialog_board_comment_edit_0", Integer.valueOf(R.layout.dialog_board_comment_edit));
            idsByTag.put("layout/dialog_board_comment_sort_0", Integer.valueOf(R.layout.dialog_board_comment_sort));
            idsByTag.put("layout/dialog_board_list_0", Integer.valueOf(R.layout.dialog_board_list));
            idsByTag.put("layout/dialog_board_select_0", Integer.valueOf(R.layout.dialog_board_select));
            idsByTag.put("layout/dialog_bottom_board_more_0", Integer.valueOf(R.layout.dialog_bottom_board_more));
            idsByTag.put("layout/dialog_bottom_calendar_detail_more_0", Integer.valueOf(R.layout.dialog_bottom_calendar_detail_more));
            idsByTag.put("layout/dialog_bottom_contacts_profile_0", Integer.valueOf(R.layout.dialog_bottom_contacts_profile));
            idsByTag.put("layout/dialog_bottom_contacts_profile_more_0", Integer.valueOf(R.layout.dialog_bottom_contacts_profile_more));
            idsByTag.put("layout/dialog_calendar_all_day_noti_0", Integer.valueOf(R.layout.dialog_calendar_all_day_noti));
            idsByTag.put("layout/dialog_calendar_choice_date_0", Integer.valueOf(R.layout.dialog_calendar_choice_date));
            idsByTag.put("layout/dialog_calendar_default_screen_0", Integer.valueOf(R.layout.dialog_calendar_default_screen));
            idsByTag.put("layout/dialog_calendar_etiquette_setting_0", Integer.valueOf(R.layout.dialog_calendar_etiquette_setting));
            idsByTag.put("layout/dialog_calendar_first_day_of_week_0", Integer.valueOf(R.layout.dialog_calendar_first_day_of_week));
            idsByTag.put("layout/dialog_calendar_folder_list_0", Integer.valueOf(R.layout.dialog_calendar_folder_list));
            idsByTag.put("layout/dialog_calendar_folder_sync_0", Integer.valueOf(R.layout.dialog_calendar_folder_sync));
            idsByTag.put("layout/dialog_calendar_schedule_noti_0", Integer.valueOf(R.layout.dialog_calendar_schedule_noti));
            idsByTag.put("layout/dialog_calendar_time_picker_0", Integer.valueOf(R.layout.dialog_calendar_time_picker));
            idsByTag.put("layout/dialog_compose_finish_0", Integer.valueOf(R.layout.dialog_compose_finish));
            idsByTag.put("layout/dialog_contacts_filter_0", Integer.valueOf(R.layout.dialog_contacts_filter));
            idsByTag.put("layout/dialog_custom_0", Integer.valueOf(R.layout.dialog_custom));
            idsByTag.put("layout/dialog_date_picker_spinner_0", Integer.valueOf(R.layout.dialog_date_picker_spinner));
            idsByTag.put("layout/dialog_db_encryption_0", Integer.valueOf(R.layout.dialog_db_encryption));
            idsByTag.put("layout/dialog_eas_approval_0", Integer.valueOf(R.layout.dialog_eas_approval));
            idsByTag.put("layout/dialog_eas_approval_comment_0", Integer.valueOf(R.layout.dialog_eas_approval_comment));
            idsByTag.put("layout/dialog_eas_approve_line_0", Integer.valueOf(R.layout.dialog_eas_approve_line));
            idsByTag.put("layout/dialog_end_date_picker_0", Integer.valueOf(R.layout.dialog_end_date_picker));
            idsByTag.put("layout/dialog_event_recurrence_0", Integer.valueOf(R.layout.dialog_event_recurrence));
            idsByTag.put("layout/dialog_event_recurrence_daily_0", Integer.valueOf(R.layout.dialog_event_recurrence_daily));
            idsByTag.put("layout/dialog_event_recurrence_monthly_0", Integer.valueOf(R.layout.dialog_event_recurrence_monthly));
            idsByTag.put("layout/dialog_event_recurrence_option_0", Integer.valueOf(R.layout.dialog_event_recurrence_option));
            idsByTag.put("layout/dialog_event_recurrence_weekly_0", Integer.valueOf(R.layout.dialog_event_recurrence_weekly));
            idsByTag.put("layout/dialog_event_recurrence_yearly_0", Integer.valueOf(R.layout.dialog_event_recurrence_yearly));
            idsByTag.put("layout/dialog_lock_screen_interval_0", Integer.valueOf(R.layout.dialog_lock_screen_interval));
            idsByTag.put("layout/dialog_mail_body_action_forward_0", Integer.valueOf(R.layout.dialog_mail_body_action_forward));
            idsByTag.put("layout/dialog_mail_move_0", Integer.valueOf(R.layout.dialog_mail_move));
            idsByTag.put("layout/dialog_mail_snippet_more_action_0", Integer.valueOf(R.layout.dialog_mail_snippet_more_action));
            idsByTag.put("layout/dialog_dallanor_app_update_0", Integer.valueOf(R.layout.dialog_dallanor_app_update));
            idsByTag.put("layout/dialog_dallanor_simple_0", Integer.valueOf(R.layout.dialog_dallanor_simple));
            idsByTag.put("layout/dialog_month_picker_0", Integer.valueOf(R.layout.dialog_month_picker));
            idsByTag.put("layout/dialog_report_malicious_0", Integer.valueOf(R.layout.dialog_report_malicious));
            idsByTag.put("layout/dialog_toolbar_0", Integer.valueOf(R.layout.dialog_toolbar));
            idsByTag.put("layout/dialog_year_only_picker_0", Integer.valueOf(R.layout.dialog_year_only_picker));
            idsByTag.put("layout/drawer_directory_hierarchy_0", Integer.valueOf(R.layout.drawer_directory_hierarchy));
            idsByTag.put("layout/drawer_item_boards2_0", Integer.valueOf(R.layout.drawer_item_boards2));
            idsByTag.put("layout/drawer_item_calendar_folder_0", Integer.valueOf(R.layout.drawer_item_calendar_folder));
            idsByTag.put("layout/drawer_item_calendar_viewtype_0", Integer.valueOf(R.layout.drawer_item_calendar_viewtype));
            idsByTag.put("layout/drawer_item_contacts_0", Integer.valueOf(R.layout.drawer_item_contacts));
            idsByTag.put("layout/drawer_item_eas_0", Integer.valueOf(R.layout.drawer_item_eas));
            idsByTag.put("layout/drawer_item_mail_folder_0", Integer.valueOf(R.layout.drawer_item_mail_folder));
            // Resolves expandable_layout's tag to its id. That id reaches index 109, which both
            // getDataBinder overloads can bind.
            idsByTag.put("layout/expandable_layout_0", Integer.valueOf(R.layout.expandable_layout));
            idsByTag.put("layout/fragment_agenda_0", Integer.valueOf(R.layout.fragment_agenda));
            idsByTag.put("layout/fragment_appr_request_0", Integer.valueOf(R.layout.fragment_appr_request));
            idsByTag.put("layout/fragment_appr_snippet_0", Integer.valueOf(R.layout.fragment_appr_snippet));
            idsByTag.put("layout/fragment_appr_wait_0", Integer.valueOf(R.layout.fragment_appr_wait));
            idsByTag.put("layout/fragment_board_snippet_0", Integer.valueOf(R.layout.fragment_board_snippet));
            idsByTag.put("layout/fragment_bodies_0", Integer.valueOf(R.layout.fragment_bodies));
            idsByTag.put("layout/fragment_calendar_0", Integer.valueOf(R.layout.fragment_calendar));
            idsByTag.put("layout/fragment_calendar_body_week_0", Integer.valueOf(R.layout.fragment_calendar_body_week));
            idsByTag.put("layout/fragment_calendar_page_0", Integer.valueOf(R.layout.fragment_calendar_page));
            idsByTag.put("layout/fragment_calendar_repeat_picker_page_0", Integer.valueOf(R.layout.fragment_calendar_repeat_picker_page));
            idsByTag.put("layout/fragment_calendar_search_0", Integer.valueOf(R.layout.fragment_calendar_search));
            idsByTag.put("layout/fragment_contacts_ref_0", Integer.valueOf(R.layout.fragment_contacts_ref));
            idsByTag.put("layout/fragment_daily_0", Integer.valueOf(R.layout.fragment_daily));
            idsByTag.put("layout/fragment_daily_body_0", Integer.valueOf(R.layout.fragment_daily_body));
            idsByTag.put("layout/fragment_daily_header_0", Integer.valueOf(R.layout.fragment_daily_header));
            idsByTag.put("layout/fragment_eas_approval_line_0", Integer.valueOf(R.layout.fragment_eas_approval_line));
            idsByTag.put("layout/fragment_eas_bodies_contents_0", Integer.valueOf(R.layout.fragment_eas_bodies_contents));
            idsByTag.put("layout/fragment_eas_inspector_0", Integer.valueOf(R.layout.fragment_eas_inspector));
            idsByTag.put("layout/fragment_eas_snippet_0", Integer.valueOf(R.layout.fragment_eas_snippet));
            idsByTag.put("layout/fragment_event_edit_calendar_0", Integer.valueOf(R.layout.fragment_event_edit_calendar));
            idsByTag.put("layout/fragment_folder_crumb_0", Integer.valueOf(R.layout.fragment_folder_crumb));
            idsByTag.put("layout/fragment_monthly_0", Integer.valueOf(R.layout.fragment_monthly));
            idsByTag.put("layout/fragment_monthly_body_0", Integer.valueOf(R.layout.fragment_monthly_body));
            idsByTag.put("layout/fragment_monthly_header_0", Integer.valueOf(R.layout.fragment_monthly_header));
            idsByTag.put("layout/fragment_receipt_snippet_0", Integer.valueOf(R.layout.fragment_receipt_snippet));
            idsByTag.put("layout/fragment_slash_search_0", Integer.valueOf(R.layout.fragment_slash_search));
            idsByTag.put("layout/fragment_slash_type_0", Integer.valueOf(R.layout.fragment_slash_type));
            idsByTag.put("layout/fragment_snippet_0", Integer.valueOf(R.layout.fragment_snippet));
            idsByTag.put("layout/fragment_tutorial_0", Integer.valueOf(R.layout.fragment_tutorial));
            idsByTag.put("layout/fragment_tutorial_content_0", Integer.valueOf(R.layout.fragment_tutorial_content));
            idsByTag.put("layout/fragment_weekly_0", Integer.valueOf(R.layout.fragment_weekly));
            idsByTag.put("layout/fragment_weekly_page_0", Integer.valueOf(R.layout.fragment_weekly_page));
            idsByTag.put("layout/item_attach_0", Integer.valueOf(R.layout.item_attach));
            idsByTag.put("layout/item_board_bodies_comment_0", Integer.valueOf(R.layout.item_board_bodies_comment));
            idsByTag.put("layout/item_board_list_0", Integer.valueOf(R.layout.item_board_list));
            idsByTag.put("layout/item_board_notice_snippet_0", Integer.valueOf(R.layout.item_board_notice_snippet));
            idsByTag.put("layout/item_board_select_child_list_0", Integer.valueOf(R.layout.item_board_select_child_list));
            idsByTag.put("layout/item_board_select_no_child_0", Integer.valueOf(R.layout.item_board_select_no_child));
            idsByTag.put("layout/item_board_select_root_list_0", Integer.valueOf(R.layout.item_board_select_root_list));
            idsByTag.put("layout/item_board_snippet_0", Integer.valueOf(R.layout.item_board_snippet));
            idsByTag.put("layout/item_calendar_body_grid_0", Integer.valueOf(R.layout.item_calendar_body_grid));
            idsByTag.put("layout/item_calendar_current_time_0", Integer.valueOf(R.layout.item_calendar_current_time));
            idsByTag.put("layout/item_calendar_folder_child_list_0", Integer.valueOf(R.layout.item_calendar_folder_child_list));
            idsByTag.put("layout/item_calendar_folder_root_list_0", Integer.valueOf(R.layout.item_calendar_folder_root_list));
            idsByTag.put("layout/item_calendar_list_0", Integer.valueOf(R.layout.item_calendar_list));
            idsByTag.put("layout/item_calendar_list_body_0", Integer.valueOf(R.layout.item_calendar_list_body));
            idsByTag.put("layout/item_calendar_list_header_0", Integer.valueOf(R.layout.item_calendar_list_header));
            idsByTag.put("layout/item_calendar_list_next_button_0", Integer.valueOf(R.layout.item_calendar_list_next_button));
            idsByTag.put("layout/item_calendar_list_no_result_for_agenda_0", Integer.valueOf(R.layout.item_calendar_list_no_result_for_agenda));
            idsByTag.put("layout/item_calendar_list_no_result_for_search_0", Integer.valueOf(R.layout.item_calendar_list_no_result_for_search));
            idsByTag.put("layout/item_calendar_list_year_0", Integer.valueOf(R.layout.item_calendar_list_year));
            idsByTag.put("layout/item_calendar_notification_0", Integer.valueOf(R.layout.item_calendar_notification));
            idsByTag.put("layout/item_calendar_select_child_list_0", Integer.valueOf(R.layout.item_calendar_select_child_list));
            idsByTag.put("layout/item_calendar_select_no_child_0", Integer.valueOf(R.layout.item_calendar_select_no_child));
            idsByTag.put("layout/item_calendar_select_root_list_0", Integer.valueOf(R.layout.item_calendar_select_root_list));
            idsByTag.put("layout/item_chip_detail_0", Integer.valueOf(R.layout.item_chip_detail));
            idsByTag.put("layout/item_choice_sender_0", Integer.valueOf(R.layout.item_choice_sender));
            idsByTag.put("layout/item_compose_senders_0", Integer.valueOf(R.layout.item_compose_senders));
            idsByTag.put("layout/item_contacts_group_member_0", Integer.valueOf(R.layout.item_contacts_group_member));
            idsByTag.put("layout/item_contacts_group_path_0", Integer.valueOf(R.layout.item_contacts_group_path));
            idsByTag.put("layout/item_contacts_header_0", Integer.valueOf(R.layout.item_contacts_header));
            idsByTag.put("layout/item_contacts_profile_bottom_0", Integer.valueOf(R.layout.item_contacts_profile_bottom));
            idsByTag.put("layout/item_contacts_profile_cols_0", Integer.valueOf(R.layout.item_contacts_profile_cols));
            idsByTag.put("layout/item_contacts_profile_more_0", Integer.valueOf(R.layout.item_contacts_profile_more));
            idsByTag.put("layout/item_day_0", Integer.valueOf(R.layout.item_day));
            idsByTag.put("layout/item_day_of_week_0", Integer.valueOf(R.layout.item_day_of_week));
            idsByTag.put("layout/item_eas_action_type_0", Integer.valueOf(R.layout.item_eas_action_type));
            idsByTag.put("layout/item_eas_alaram_child_kind_list_0", Integer.valueOf(R.layout.item_eas_alaram_child_kind_list));
            idsByTag.put("layout/item_eas_alaram_root_kind_list_0", Integer.valueOf(R.layout.item_eas_alaram_root_kind_list));
            idsByTag.put("layout/item_eas_approval_line2_0", Integer.valueOf(R.layout.item_eas_approval_line2));
            idsByTag.put("layout/item_eas_approval_status_0", Integer.valueOf(R.layout.item_eas_approval_status));
            idsByTag.put("layout/item_eas_attach_document_body_0", Integer.valueOf(R.layout.item_eas_attach_document_body));
            idsByTag.put("layout/item_eas_attach_document_header_0", Integer.valueOf(R.layout.item_eas_attach_document_header));
            idsByTag.put("layout/item_eas_inspector_0", Integer.valueOf(R.layout.item_eas_inspector));
            idsByTag.put("layout/item_eas_snippet_0", Integer.valueOf(R.layout.item_eas_snippet));
            idsByTag.put("layout/item_lock_screen_interval_0", Integer.valueOf(R.layout.item_lock_screen_interval));
            idsByTag.put("layout/item_login_step_0", Integer.valueOf(R.layout.item_login_step));
            // Another key with the alaram spelling. A corrected spelling here alone would make
            // getLayoutId return 0 for the tag the layout actually carries.
            idsByTag.put("layout/item_mail_alaram_folder_list_0", Integer.valueOf(R.layout.item_mail_alaram_folder_list));
            idsByTag.put("layout/item_mail_folder_child_list_0", Integer.valueOf(R.layout.item_mail_folder_child_list));
            idsByTag.put("layout/item_mail_folder_root_list_0", Integer.valueOf(R.layout.item_mail_folder_root_list));
            idsByTag.put("layout/item_month_todo_0", Integer.valueOf(R.layout.item_month_todo));
            idsByTag.put("layout/item_open_source_license_0", Integer.valueOf(R.layout.item_open_source_license));
            idsByTag.put("layout/item_picker_text_0", Integer.valueOf(R.layout.item_picker_text));
            idsByTag.put("layout/item_popup_0", Integer.valueOf(R.layout.item_popup));
            idsByTag.put("layout/item_range_picker_day_0", Integer.valueOf(R.layout.item_range_picker_day));
            idsByTag.put("layout/item_range_picker_month_0", Integer.valueOf(R.layout.item_range_picker_month));
            idsByTag.put("layout/item_receiver_header_0", Integer.valueOf(R.layout.item_receiver_header));
            idsByTag.put("layout/item_reminder_child_0", Integer.valueOf(R.layout.item_reminder_child));
            idsByTag.put("layout/item_reminder_root_0", Integer.valueOf(R.layout.item_reminder_root));
            idsByTag.put("layout/item_search_contacts_0", Integer.valueOf(R.layout.item_search_contacts));
            idsByTag.put("layout/item_search_receiver_contacts_0", Integer.valueOf(R.layout.item_search_receiver_contacts));
            idsByTag.put("layout/item_slash_type_0", Integer.valueOf(R.layout.item_slash_type));
            idsByTag.put("layout/item_snippet_receipt_detail_0", Integer.valueOf(R.layout.item_snippet_receipt_detail));
            idsByTag.put("layout/item_tab_contact_ref_0", Integer.valueOf(R.layout.item_tab_contact_ref));
            idsByTag.put("layout/item_tab_slash_0", Integer.valueOf(R.layout.item_tab_slash));
            idsByTag.put("layout/layout_approval_tab_0", Integer.valueOf(R.layout.layout_approval_tab));
            idsByTag.put("layout/layout_attachment_0", Integer.valueOf(R.layout.layout_attachment));
            idsByTag.put("layout/layout_board_comment_0", Integer.valueOf(R.layout.layout_board_comment));
            idsByTag.put("layout/layout_board_no_comment_0", Integer.valueOf(R.layout.layout_board_no_comment));
            idsByTag.put("layout/layout_board_report_bottom_sheet_0", Integer.valueOf(R.layout.layout_board_report_bottom_sheet));
            idsByTag.put("layout/layout_body_actions_0", Integer.valueOf(R.layout.layout_body_actions));
            idsByTag.put("layout/layout_calendar_monthly_header_0", Integer.valueOf(R.layout.layout_calendar_monthly_header));
            idsByTag.put("layout/layout_calendar_sync_0", Integer.valueOf(R.layout.layout_calendar_sync));
            idsByTag.put("layout/layout_choice_sender_0", Integer.valueOf(R.layout.layout_choice_sender));
            idsByTag.put("layout/layout_compose_actions_0", Integer.valueOf(R.layout.layout_compose_actions));
            idsByTag.put("layout/layout_compose_chip_text_0", Integer.valueOf(R.layout.layout_compose_chip_text));
            idsByTag.put("layout/layout_contact_group_header_0", Integer.valueOf(R.layout.layout_contact_group_header));
            idsByTag.put("layout/layout_contact_profile_action_0", Integer.valueOf(R.layout.layout_contact_profile_action));
            idsByTag.put("layout/layout_contact_profile_header_0", Integer.valueOf(R.layout.layout_contact_profile_header));
            idsByTag.put("layout/layout_contacts_empty_0", Integer.valueOf(R.layout.layout_contacts_empty));
            idsByTag.put("layout/layout_contacts_profile_action_0", Integer.valueOf(R.layout.layout_contacts_profile_action));
            idsByTag.put("layout/layout_custom_chip_0", Integer.valueOf(R.layout.layout_custom_chip));
            idsByTag.put("layout/layout_custom_tab_0", Integer.valueOf(R.layout.layout_custom_tab));
            idsByTag.put("layout/layout_empty_recent_0", Integer.valueOf(R.layout.layout_empty_recent));
            idsByTag.put("layout/layout_impersonal_warning_0", Integer.valueOf(R.layout.layout_impersonal_warning));
            idsByTag.put("layout/layout_mail_empty_trash_0", Integer.valueOf(R.layout.layout_mail_empty_trash));
            idsByTag.put("layout/layout_no_mail_0", Integer.valueOf(R.layout.layout_no_mail));
            idsByTag.put("layout/layout_profile_0", Integer.valueOf(R.layout.layout_profile));
            idsByTag.put("layout/layout_profile_view_0", Integer.valueOf(R.layout.layout_profile_view));
            // The two progress layouts resolve here to ids whose indices, 229 and 230, the View[]
            // overload tests by number.
            idsByTag.put("layout/layout_progress_0", Integer.valueOf(R.layout.layout_progress));
            idsByTag.put("layout/layout_progress_horizontal_0", Integer.valueOf(R.layout.layout_progress_horizontal));
            idsByTag.put("layout/layout_range_picker_week_0", Integer.valueOf(R.layout.layout_range_picker_week));
            idsByTag.put("layout/layout_reload_contact_0", Integer.valueOf(R.layout.layout_reload_contact));
            idsByTag.put("layout/layout_search_chips_0", Integer.valueOf(R.layout.layout_search_chips));
            idsByTag.put("layout/layout_search_no_contact_data_0", Integer.valueOf(R.layout.layout_search_no_contact_data));
            idsByTag.put("layout/layout_search_no_data_0", Integer.valueOf(R.layout.layout_search_no_data));
            idsByTag.put("layout/layout_search_no_group_0", Integer.valueOf(R.layout.layout_search_no_group));
            idsByTag.put("layout/layout_secure_mail_0", Integer.valueOf(R.layout.layout_secure_mail));
            idsByTag.put("layout/layout_support_actions_0", Integer.valueOf(R.layout.layout_support_actions));
            idsByTag.put("layout/list_boards_0", Integer.valueOf(R.layout.list_boards));
            idsByTag.put("layout/list_calendar_default_header_0", Integer.valueOf(R.layout.list_calendar_default_header));
            idsByTag.put("layout/list_calendar_default_screen_0", Integer.valueOf(R.layout.list_calendar_default_screen));
            idsByTag.put("layout/list_history_0", Integer.valueOf(R.layout.list_history));
            idsByTag.put("layout/list_history2_0", Integer.valueOf(R.layout.list_history2));
            idsByTag.put("layout/list_search_history_empty_0", Integer.valueOf(R.layout.list_search_history_empty));
            idsByTag.put("layout/list_search_option_0", Integer.valueOf(R.layout.list_search_option));
            idsByTag.put("layout/nav_header_0", Integer.valueOf(R.layout.nav_header));
            idsByTag.put("layout/setting_layout_0", Integer.valueOf(R.layout.setting_layout));
            idsByTag.put("layout/shortcut_common_0", Integer.valueOf(R.layout.shortcut_common));
            idsByTag.put("layout/single_picker_view_0", Integer.valueOf(R.layout.single_picker_view));
            idsByTag.put("layout/snippet_item_0", Integer.valueOf(R.layout.snippet_item));
            idsByTag.put("layout/snippet_item_approval_request_0", Integer.valueOf(R.layout.snippet_item_approval_request));
            idsByTag.put("layout/snippet_item_approval_wait_0", Integer.valueOf(R.layout.snippet_item_approval_wait));
            idsByTag.put("layout/snippet_item_attach_0", Integer.valueOf(R.layout.snippet_item_attach));
            idsByTag.put("layout/snippet_item_header_0", Integer.valueOf(R.layout.snippet_item_header));
            idsByTag.put("layout/snippet_item_receipt_0", Integer.valueOf(R.layout.snippet_item_receipt));
            // The shortest tag in the table. Lookup is by whole-string equality, so
            // layout/toolbar_0 does not match the longer toolbar_ tags, and they do not match it.
            idsByTag.put("layout/toolbar_0", Integer.valueOf(R.layout.toolbar));
            idsByTag.put("layout/toolbar_board_bodies_0", Integer.valueOf(R.layout.toolbar_board_bodies));
            idsByTag.put("layout/toolbar_calendar_0", Integer.valueOf(R.layout.toolbar_calendar));
            idsByTag.put("layout/toolbar_calendar_detail_0", Integer.valueOf(R.layout.toolbar_calendar_detail));
            idsByTag.put("layout/toolbar_calendar_edit_0", Integer.valueOf(R.layout.toolbar_calendar_edit));
            idsByTag.put("layout/toolbar_center_0", Integer.valueOf(R.layout.toolbar_center));
            idsByTag.put("layout/toolbar_contacts_folder_0", Integer.valueOf(R.layout.toolbar_contacts_folder));
            idsByTag.put("layout/toolbar_contacts_group_0", Integer.valueOf(R.layout.toolbar_contacts_group));
            idsByTag.put("layout/toolbar_contacts_profile_0", Integer.valueOf(R.layout.toolbar_contacts_profile));
            idsByTag.put("layout/toolbar_contacts_ref_0", Integer.valueOf(R.layout.toolbar_contacts_ref));
            idsByTag.put("layout/toolbar_contacts_register_0", Integer.valueOf(R.layout.toolbar_contacts_register));
            idsByTag.put("layout/toolbar_contacts_snippet_0", Integer.valueOf(R.layout.toolbar_contacts_snippet));
            idsByTag.put("layout/toolbar_dialog_fragment_0", Integer.valueOf(R.layout.toolbar_dialog_fragment));
            idsByTag.put("layout/toolbar_docs_0", Integer.valueOf(R.layout.toolbar_docs));
            idsByTag.put("layout/toolbar_eas_0", Integer.valueOf(R.layout.toolbar_eas));
            idsByTag.put("layout/toolbar_eas_bodies_0", Integer.valueOf(R.layout.toolbar_eas_bodies));
            idsByTag.put("layout/toolbar_event_edit_dialog_0", Integer.valueOf(R.layout.toolbar_event_edit_dialog));
            idsByTag.put("layout/toolbar_fs_0", Integer.valueOf(R.layout.toolbar_fs));
            idsByTag.put("layout/toolbar_mail_bodies_0", Integer.valueOf(R.layout.toolbar_mail_bodies));
            idsByTag.put("layout/toolbar_mail_compose_0", Integer.valueOf(R.layout.toolbar_mail_compose));
            idsByTag.put("layout/toolbar_mail_move_0", Integer.valueOf(R.layout.toolbar_mail_move));
            idsByTag.put("layout/toolbar_mail_receipt_detail_0", Integer.valueOf(R.layout.toolbar_mail_receipt_detail));
            idsByTag.put("layout/toolbar_mail_report_malicious_0", Integer.valueOf(R.layout.toolbar_mail_report_malicious));
            idsByTag.put("layout/toolbar_mail_secure_0", Integer.valueOf(R.layout.toolbar_mail_secure));
            idsByTag.put("layout/toolbar_mail_sender_0", Integer.valueOf(R.layout.toolbar_mail_sender));
            idsByTag.put("layout/toolbar_posting_0", Integer.valueOf(R.layout.toolbar_posting));
            idsByTag.put("layout/toolbar_search_0", Integer.valueOf(R.layout.toolbar_search));
            idsByTag.put("layout/toolbar_settings_0", Integer.valueOf(R.layout.toolbar_settings));
            idsByTag.put("layout/toolbar_settings_dialog_fragment_0", Integer.valueOf(R.layout.toolbar_settings_dialog_fragment));
            idsByTag.put("layout/toolbar_slash_0", Integer.valueOf(R.layout.toolbar_slash));
            idsByTag.put("layout/toolbar_support_0", Integer.valueOf(R.layout.toolbar_support));
            idsByTag.put("layout/triple_picker_view_0", Integer.valueOf(R.layout.triple_picker_view));
            idsByTag.put("layout/view_basic_setting_item_0", Integer.valueOf(R.layout.view_basic_setting_item));
            idsByTag.put("layout/view_bottom_item_0", Integer.valueOf(R.layout.view_bottom_item));
            idsByTag.put("layout/view_mail_chip_0", Integer.valueOf(R.layout.view_mail_chip));
            // The last key. It pairs with index 291 in layoutIds, giving the same number of tags
            // as layout indices.
            idsByTag.put("layout/layout_strike_item_0", Integer.valueOf(R.layout.layout_strike_item));
        }
    }

    /**
     * Name of a binding variable id (BR), for data binding's error messages.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that was never put, such as 3, 5 or 6 in the
        // table below, so callers can receive null instead of a name.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Keeps the id-to-name table in its own class, so the table is built on the first
     * convertBrIdToString call rather than when the mapper loads.
     */
    private static class InnerBrLookup {
        /**
         * Created with the default capacity and grown by the puts below. Keys run from 0 to 64
         * with gaps.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

        static {
            // Id 0 carries the data binding library's _all name.
            sKeys.put(0, "_all");
            // Names such as var1, var24, var37, var45 and var57 are returned verbatim; the number
            // in each matches its key.
            sKeys.put(1, "var1");
            // Key 3 is skipped between this and the next entry, so convertBrIdToString(3) yields
            // null.
            sKeys.put(2, "listPresenter");
            sKeys.put(4, "easBox");
            sKeys.put(7, "titleValue");
            sKeys.put(8, "entry");
            sKeys.put(9, "count");
            // Keys 10 and 12 are absent around this entry; a lookup of either returns null.
            sKeys.put(11, "mailItem");
            sKeys.put(13, "folderNode");
            sKeys.put(14, "subtitle");
            sKeys.put(16, "placeholder");
            sKeys.put(17, "syncEnabled");
            sKeys.put(18, "enabled");
            sKeys.put(19, "secure");
            sKeys.put(20, "pushEnabled");
            sKeys.put(22, "flag");
            sKeys.put(23, "visibleFlag");
            // The number in var24 equals its key, like the other var entries.
            sKeys.put(24, "var24");
            sKeys.put(25, "readFlag");
            sKeys.put(27, "flaggedFlag");
            sKeys.put(29, "loading");
            sKeys.put(30, "visible");
            sKeys.put(31, "presenter");
            sKeys.put(32, "text");
            sKeys.put(33, "onBackClick");
            sKeys.put(34, "onSearchClick");
            sKeys.put(35, "messageText");
            sKeys.put(37, "var37");
            sKeys.put(38, "hint");
            sKeys.put(39, "onClearClick");
            sKeys.put(40, "onSubmitClick");
            sKeys.put(41, "pickedDate");
            sKeys.put(42, "depth");
            sKeys.put(43, "iconResId");
            sKeys.put(44, "stateHolder");
            sKeys.put(45, "var45");
            sKeys.put(46, "colorResId");
            sKeys.put(47, "contactId");
            sKeys.put(48, "recipient");
            // Keys 49, 50 and 52 have no entry near here, so their lookups return null.
            sKeys.put(51, "contactModel");
            sKeys.put(53, "titleText");
            sKeys.put(54, "title");
            sKeys.put(55, "contactType");
            sKeys.put(56, "account");
            sKeys.put(57, "var57");
            sKeys.put(58, "item");
            sKeys.put(59, "viewModel");
            sKeys.put(60, "value");
            sKeys.put(61, "name");
            sKeys.put(62, "subIconRes");
            sKeys.put(63, "displayNameRes");
            // Highest key, 64. Any larger id, and any negative one, returns null.
            sKeys.put(64, "colorId");
        }
    }
}
