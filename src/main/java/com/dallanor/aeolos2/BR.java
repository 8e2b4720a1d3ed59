package com.dallanor.aeolos2;

/**
 * Ids of the data binding variables: each binding's setVariable switches on these numbers.
 * _all (0) stands for "every property changed".
 */
public class BR {
    public static final int _all = 0;
    public static final int var1 = 1;
    public static final int listPresenter = 2;
    public static final int easBox = 4;
    public static final int titleValue = 7;
    public static final int entry = 8;
    public static final int count = 9;
    public static final int mailItem = 11;
    public static final int folderNode = 13;
    public static final int subtitle = 14;
    public static final int placeholder = 16;
    public static final int syncEnabled = 17;
    public static final int enabled = 18;
    public static final int secure = 19;
    public static final int pushEnabled = 20;
    public static final int flag = 22;
    public static final int visibleFlag = 23;
    public static final int var24 = 24;
    public static final int readFlag = 25;
    public static final int flaggedFlag = 27;
    public static final int loading = 29;
    public static final int visible = 30;
    public static final int presenter = 31;
    public static final int text = 32;
    public static final int onBackClick = 33;
    public static final int onSearchClick = 34;
    public static final int messageText = 35;
    public static final int var37 = 37;
    public static final int hint = 38;
    public static final int onClearClick = 39;
    public static final int onSubmitClick = 40;
    public static final int pickedDate = 41;
    public static final int depth = 42;
    public static final int iconResId = 43;
    public static final int stateHolder = 44;
    public static final int var45 = 45;
    public static final int colorResId = 46;
    public static final int contactId = 47;
    public static final int recipient = 48;
    public static final int contactModel = 51;
    public static final int titleText = 53;
    public static final int title = 54;
    public static final int contactType = 55;
    public static final int account = 56;
    public static final int var57 = 57;
    public static final int item = 58;
    public static final int viewModel = 59;
    public static final int value = 60;
    public static final int name = 61;
    public static final int subIconRes = 62;
    public static final int displayNameRes = 63;
    public static final int colorId = 64;
}
