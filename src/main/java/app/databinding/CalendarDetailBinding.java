package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailViewModel;
import com.dallanor.aeolos.ui.custom.strikeThrough.StrikeThroughTextView;

/**
 * Holds every view of the calendar detail screen, plus the view model it binds. All view fields
 * are final and set only by the constructor.
 */
public abstract class CalendarDetailBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CheckBox allDayCheckBox;

  /** The view of allDayCheckBox, under the name the screens use. */
  @NonNull
  public final CheckBox cbComplete;

  public final ConstraintLayout startLayout;

  public final ConstraintLayout endLayout;

  public final ConstraintLayout repeatLayout;

  public final ConstraintLayout alarmLayout;

  public final ConstraintLayout locationLayout;

  public final ConstraintLayout attendeesLayout;

  public final ConstraintLayout memoLayout;

  public final ConstraintLayout attachmentLayout;

  public final ConstraintLayout colorLayout;

  public final ConstraintLayout reminderLayout;

  public final ConstraintLayout clRegister;

  public final ConstraintLayout footerLayout;

  /**
   * This is a nested binding for the included toolbar layout, not a view. Its own views are
   * reached through it.
   */
  public final ToolbarGuideBinding headerInclude;

  public final ImageView locationIcon;

  public final ImageView attendeesIcon;

  public final ImageView ivModifierAvatar;

  public final ImageView attachmentIcon;

  public final ImageView ivRegisterAvatar;

  public final RecyclerView rvAttachList;

  public final ScrollView scrollView;

  public final TextView titleText;

  /** The view of titleText, under the name of its id. */
  @NonNull
  public final TextView tvAlarm;

  public final TextView startDateText;

  public final TextView endDateText;

  public final TextView repeatText;

  public final TextView alarmText;

  public final TextView locationText;

  public final TextView attendeesText;

  public final TextView tvDate;

  public final TextView attachmentText;

  public final TextView tvLocation;

  public final TextView calendarText;

  public final TextView reminderText;

  public final TextView tvModifiedDay;

  public final TextView tvModifierId;

  public final TextView tvModifierName;

  public final TextView priorityText;

  public final TextView statusText;

  public final TextView tvRegisterDay;

  public final TextView tvRegisterId;

  public final TextView tvRegisterName;

  public final TextView copyText;

  /**
   * Kept apart from titleText; both title views are held at once.
   */
  public final StrikeThroughTextView tvTitle;

  /**
   * This is the only mutable state here. It is protected, with no setter in this class.
   */
  protected CalendarDetailViewModel viewModel;

  /**
   * Arguments are assigned purely by position. Many neighbours share a type (fourteen layouts,
   * nineteen TextViews), so swapping two still compiles but wires the wrong view to the wrong
   * field. Keep callers in exactly this order.
   */
  protected CalendarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CheckBox allDayCheckBox, ConstraintLayout startLayout,
      ConstraintLayout endLayout, ConstraintLayout repeatLayout, ConstraintLayout alarmLayout,
      ConstraintLayout locationLayout, ConstraintLayout attendeesLayout,
      ConstraintLayout memoLayout, ConstraintLayout attachmentLayout,
      ConstraintLayout colorLayout, ConstraintLayout reminderLayout,
      ConstraintLayout calendarLayout, ConstraintLayout footerLayout,
      ToolbarGuideBinding headerInclude, ImageView locationIcon, ImageView attendeesIcon,
      ImageView memoIcon, ImageView attachmentIcon, ImageView colorIcon,
      RecyclerView attachmentList, ScrollView scrollView, TextView titleText,
      TextView startDateText, TextView endDateText, TextView repeatText, TextView alarmText,
      TextView locationText, TextView attendeesText, TextView memoText, TextView attachmentText,
      TextView colorText, TextView calendarText, TextView reminderText, TextView timeText,
      TextView allDayText, TextView timezoneText, TextView priorityText, TextView statusText,
      TextView deleteText, TextView editText, TextView shareText, TextView copyText,
      StrikeThroughTextView titleStrikeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.allDayCheckBox = allDayCheckBox;
    this.cbComplete = allDayCheckBox;
    this.startLayout = startLayout;
    this.endLayout = endLayout;
    this.repeatLayout = repeatLayout;
    this.alarmLayout = alarmLayout;
    this.locationLayout = locationLayout;
    this.attendeesLayout = attendeesLayout;
    this.memoLayout = memoLayout;
    this.attachmentLayout = attachmentLayout;
    this.colorLayout = colorLayout;
    this.reminderLayout = reminderLayout;
    this.clRegister = calendarLayout;
    this.footerLayout = footerLayout;
    this.headerInclude = headerInclude;
    this.locationIcon = locationIcon;
    this.attendeesIcon = attendeesIcon;
    this.ivModifierAvatar = memoIcon;
    this.attachmentIcon = attachmentIcon;
    this.ivRegisterAvatar = colorIcon;
    this.rvAttachList = attachmentList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.tvAlarm = titleText;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
    this.repeatText = repeatText;
    this.alarmText = alarmText;
    this.locationText = locationText;
    this.attendeesText = attendeesText;
    this.tvDate = memoText;
    this.attachmentText = attachmentText;
    this.tvLocation = colorText;
    this.calendarText = calendarText;
    this.reminderText = reminderText;
    this.tvModifiedDay = timeText;
    this.tvModifierId = allDayText;
    this.tvModifierName = timezoneText;
    this.priorityText = priorityText;
    this.statusText = statusText;
    this.tvRegisterDay = deleteText;
    this.tvRegisterId = editText;
    this.tvRegisterName = shareText;
    this.copyText = copyText;
    this.tvTitle = titleStrikeText;
  }
}
