/*
 * Builds one PushSettingDto through create, then checks its sync state, the JSON body Gson makes
 * from it, and its notify-all option. The body test fixes the snake_case names in the body, such
 * as do_not_disturb_time and exclude_folders with folder_ids and notify_to_me.
 */
package app.pushdto

import app.notify.NotifyAllParam
import app.notify.NotifyFolders
import app.notify.NotifyToMe
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PushSettingDtoTest {
    /**
     * Quiet hours are given as 1900 and 700, and folder 12 is excluded with flagOne 0, which the
     * JSON body shows as notify_to_me.post.
     */
    private val setting = PushSettingDto.create(
        "kim@test.example", "uuid-1", NotifyAllParam(), listOf(1900, 700),
        listOf(3), emptyList(), emptyList(), NotifyFolders.create(listOf(12), NotifyToMe(flagOne = 0)),
    )

    @Test
    fun aSettingReadFromThePropertiesStillNeedsSyncing() {
        assertTrue(setting.isSyncRequired)
        assertFalse(setting.isSynced)
        // PushSettingQuery sends such a setting with its sync mode switched off.
        assertTrue(setting.copy(syncMode = PushSyncMode.fromFlag(false)).isSynced)
    }

    @Test
    fun theMoSettingBodyCarriesTheQuietHoursAndExcludedBoards() {
        val body = JsonParser.parseString(Gson().toJson(setting)).asJsonObject
        assertEquals("kim@test.example", body["email"].asString)
        assertEquals(1900, body["do_not_disturb_time"].asJsonArray[0].asInt)
        assertEquals(12, body["exclude_folders"].asJsonObject["folder_ids"].asJsonArray[0].asInt)
        assertEquals(0, body["exclude_folders"].asJsonObject["notify_to_me"].asJsonObject["post"].asInt)
    }

    @Test
    fun turningNotificationsOffIsKeptInTheNotifyAllOption() {
        // The options are copied before the flag is set, so setting notificationDisabled changes
        // only the copy's own options and leaves setting.options untouched.
        val copy = setting.copy(options = setting.options.copy())
        copy.notificationDisabled = true
        assertEquals(1, copy.options.disabled)
        assertEquals(listOf(12), copy.excludeFolders?.folderIds)
    }
}
