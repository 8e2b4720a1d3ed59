/*
 * Moves the schema from 14 to 15 by filling the tags column of every contact with a search string
 * built from its stored fields. migrate collects all account ids first, then for each account
 * reads its contacts, decodes the packed emails and phones with ContactEmailCodec and PhoneCodec,
 * builds the string with buildTagString and writes it back by row id. Updates are issued while
 * that account's contacts cursor is still open.
 */
package app.migrations

import android.database.DatabaseUtils
import android.text.TextUtils
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.mail.packing.ContactEmailCodec
import app.mail.packing.PhoneCodec
import app.util.stripNonDigits
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber

object ContactTagsMigration : Migration(14, 15) {
    private fun buildTagString(
        metaType: MpContactMetaType,
        name: String,
        emails: List<MpContactEmailAddress>,
        phones: List<MpPhoneNumber>,
        companyName: String,
        department: String,
        position: String,
        jobTitle: String,
        folderName: String
    ): String {
        // The HashSet drops repeats, so a company name equal to an email is stored once, and the
        // joined order follows set iteration, not insertion order.
        val set = hashSetOf<String>()

        if (false == TextUtils.isEmpty(name)) {
            if (MpContactMetaType.NONE != metaType) {
                set.add("\u0002$name")
            } else {
                set.add(name)
            }
        }

        for (item in emails) {
            if (false == TextUtils.isEmpty(item.address)) {
                set.add(item.address)
            }
        }

        for (item in phones) {
            if (false == TextUtils.isEmpty(item.number)) {
                set.add(item.number)

                // A number with any non-digit character is stored twice, as written and in its
                // stripNonDigits form; a digits-only number is stored once.
                if (false == TextUtils.isDigitsOnly(item.number)) {
                    set.add(item.number.stripNonDigits())
                }
            }
        }

        if (false == TextUtils.isEmpty(companyName)) {
            set.add(companyName)
        }

        if (false == TextUtils.isEmpty(department)) {
            set.add("\u0002$department")
        }

        if (false == TextUtils.isEmpty(position)) {
            set.add("\u0002$position")
        }

        if (false == TextUtils.isEmpty(jobTitle)) {
            set.add("\u0002$jobTitle")
        }

        if (false == TextUtils.isEmpty(folderName) && MpContactMetaType.NONE != metaType) {
            set.add("\u0002$folderName")
        }

        return set.joinToString("\u0001")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            val accountIdList = arrayListOf<Long>()
            var rawQuery = "SELECT id FROM accounts"
            // Account ids are read into a list first so this cursor is closed before the
            // per-contact queries and updates run.
            var cursor = database.query(rawQuery)

            cursor?.use {
                while (it.moveToNext()) {
                    val accountId = it.getLong(0)
                    accountIdList.add(accountId)
                }
            }

            for (id in accountIdList) {
                rawQuery =
                    "SELECT id, meta_type, name, emails, phones, company_name, department, position, job_title, folder_name FROM contacts WHERE account_id = $id"

                // Columns are read by position, so each getter index below must match the order in
                // this SELECT.
                cursor = database.query(rawQuery)
                cursor?.use {
                    while (it.moveToNext()) {
                        val staticId = it.getLong(0)
                        val staticMetaType = it.getInt(1)
                        val staticName = it.getString(2)
                        val staticEmails = it.getString(3)
                        val staticPhones = it.getString(4)
                        val staticCompanyName = it.getString(5)
                        val staticDepartment = it.getString(6)
                        val staticPosition = it.getString(7)
                        val staticJobTitle = it.getString(8)
                        val staticFolderName = it.getString(9)

                        val metaType = MpContactMetaType.fromType(staticMetaType)
                        val emails = ContactEmailCodec.decode(staticEmails)
                        val phones = PhoneCodec.decode(staticPhones)

                        val tags = buildTagString(
                            metaType = metaType,
                            name = staticName,
                            emails = emails,
                            phones = phones,
                            companyName = staticCompanyName,
                            department = staticDepartment,
                            position = staticPosition,
                            jobTitle = staticJobTitle,
                            folderName = staticFolderName
                        )

                        // sqlEscapeString quotes the tag string so quotes inside names cannot
                        // break the statement; staticId is a Long and goes in as is.
                        database.execSQL("UPDATE `contacts` SET `tags` = ${DatabaseUtils.sqlEscapeString(tags)} WHERE `id` = $staticId")
                    }
                }
            }

            accountIdList.clear()
        }
    }
}
