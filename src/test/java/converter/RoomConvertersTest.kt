/*
 * Checks the Room type converters by calling them directly. Dates go to epoch millis and back,
 * each enum converter restores the values it writes, and unknown or null column values read back
 * as set defaults. Calendar privileges survive a round trip through their stored flags.
 */
package converter

import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import contact.sync2.DirtyAction
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The type converters that the hand-written DAOs use to store column values. */
class RoomConvertersTest {

    @Test
    fun datesRoundTripAsMillisAndAMissingDateIsZero() {
        // 1_700_000_000_000 ms is stored unchanged, so the column holds plain epoch millis; a null
        // date is written as 0, but null is read back as null rather than a date at 0.
        val date = DateTime(1_700_000_000_000L)
        assertEquals(1_700_000_000_000L, DateConverter.fromDate(date))
        assertEquals(date.millis, DateConverter.toDate(DateConverter.fromDate(date))!!.millis)
        assertEquals(0L, DateConverter.fromDate(null))
        assertNull(DateConverter.toDate(null))
    }

    @Test
    fun enumColumnsRoundTripThroughTheirStoredValues() {
        // Looping over values() covers every constant, so a constant without its own stored value
        // fails here.
        for (state in MpMessageLoadState.values()) {
            assertEquals(state, LoadStateConverter.toLoadState(LoadStateConverter.toInt(state)))
        }
        for (status in MpApprovalStatus.values()) {
            assertEquals(status, StatusConverter.toStatus(StatusConverter.toValue(status)))
        }
        for (action in DirtyAction.values()) {
            assertEquals(action, SyncFlagConverter.fromValue(SyncFlagConverter.toValue(action)))
        }
        // These three converters are checked with one value each.
        assertEquals(MpImportance.HIGH, ImportanceConverter.toImportance(ImportanceConverter.toValue(MpImportance.HIGH)))
        assertEquals(MpContactFolderType.PUBLIC, ContactTypeConverter.toContactType(ContactTypeConverter.fromContactType(MpContactFolderType.PUBLIC)))
        assertEquals(MpMessageType.APPROVAL, MessageTypeConverter.toMessageType(MessageTypeConverter.fromMessageType(MpMessageType.APPROVAL)))
    }

    @Test
    fun unknownOrMissingValuesReadAsTheDefaults() {
        // An unmatched code such as 99 and a null both read as NotYet, and writing a null state
        // gives NotYet's own value.
        assertEquals(MpMessageLoadState.NotYet, LoadStateConverter.toLoadState(99))
        assertEquals(MpMessageLoadState.NotYet, LoadStateConverter.toLoadState(null))
        assertEquals(MpApprovalStatus.Waiting, StatusConverter.toStatus(-1))
        assertEquals(DirtyAction.UPDATE, SyncFlagConverter.fromValue(null))
        assertEquals(MpMessageLoadState.NotYet.value, LoadStateConverter.toInt(null))
        assertEquals(MpImportance.NORMAL.value, ImportanceConverter.toValue(null))
    }

    @Test
    fun calendarPrivilegesAreStoredAsFlags() {
        val readOnly = DavPrivilege(readable = true, writable = false, deletable = false)
        assertEquals(readOnly, PrivilegeConverter.fromFlags(PrivilegeConverter.toFlags(readOnly)))
        // A null flags column reads as the default privilege.
        assertEquals(DavPrivilege.getDefault(), PrivilegeConverter.fromFlags(null))
    }
}
