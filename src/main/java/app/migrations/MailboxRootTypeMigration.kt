/*
 * Moves the schema from 13 to 14 by adding boards.order_no and mailboxes.root_type, then filling
 * root_type for each mailbox. Per account, all mailboxes are loaded into memory; one whose type is
 * not USER_CREATE gets its own type, while a user-created one gets the type of its top-level
 * ancestor from findRootType.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

object MailboxRootTypeMigration : Migration(13, 14) {
    /**
     * id is the row key used in the UPDATE; mailboxId and parentId link a mailbox to its parent,
     * with -1 marking top level.
     */
    private data class Mailbox(val id: Long, val mailboxId: Long, val parentId: Long, val type: Int)

    /**
     * 사용자 생성 메일함의 rootType 을 찾는다 (꼬리재귀)
     * mailboxRemoteId 의 메일함이 최상위(parentId == -1)라면 그 type 을 반환하고,
     * 그렇지 않다면 부모 메일함의 mailboxId 를, 부모가 없다면 -1 을 파라미터로 다시 호출한다
     * 최상위 메일함의 type 이 USER_CREATE 라면 MY_MAIL 을 반환한다
     */
    private tailrec fun findRootType(mailboxList: List<Mailbox>, mailboxRemoteId: Long): Int? {
        /**
         * Ends the climb with null, so the caller skips the update and root_type keeps its UNKNOWN
         * default.
         */
        if (mailboxRemoteId == -1L) return null

        val parent = mailboxList.firstOrNull {
            it.mailboxId == mailboxRemoteId
        }

        return if (parent?.parentId == -1L) {
            if(parent.type == MpMailboxType.USER_CREATE.value) {
                MpMailboxType.MY_MAIL.value
            } else {
                parent.type
            }
        } else {
            // Each call climbs one level, recursing with the parent's parentId; a missing mailbox
            // or parent leads to the -1 call. Example: mailboxId 3 with parent 2, 2 with parent 1,
            // 1 with parent -1: the call for 3 recurses with 2, then 1, which is top level, so its
            // type is returned.
            val next = if (parent != null) {
                mailboxList.firstOrNull {
                    it.mailboxId == parent.parentId
                }
            } else {
                null
            }

            if (next != null) `findRootType`(
                mailboxList,
                next.mailboxId
            ) else `findRootType`(
                mailboxList,
                -1
            )
        }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            // board 테이블 칼럼 생성
            database.execSQL("ALTER TABLE `boards` ADD COLUMN `order_no` INTEGER NOT NULL DEFAULT 999")
            //mailbox 테이블 칼럼 생성
            database.execSQL("ALTER TABLE `mailboxes` ADD COLUMN `root_type` INTEGER NOT NULL DEFAULT ${MpMailboxType.UNKNOWN.value}")

            // Ids are collected and the cursor closed before the per-account queries and updates
            // run.
            val accountIds = arrayListOf<Long>()
            val cursor = database.query("SELECT id FROM accounts")
            cursor?.use {
                while (it.moveToNext()) {
                    val accountId = it.getLong(0)
                    accountIds.add(accountId)
                }
            }

            for (id in accountIds) {
                val rawQuery = "SELECT id, mailbox_id, parent_id, type FROM mailboxes WHERE account_id = $id"
                val mailboxList = arrayListOf<Mailbox>()

                database.query(rawQuery)?.use {
                    while (it.moveToNext()) {
                        val _id = it.getLong(0)
                        val _mailboxId = it.getLong(1)
                        val _parentId = it.getLong(2)
                        val _type = it.getInt(3)

                        mailboxList.add(Mailbox(_id, _mailboxId, _parentId, _type))
                    }
                }

                mailboxList.forEach { mailbox ->
                    if (MpMailboxType.USER_CREATE.value == mailbox.type) {
                        findRootType(mailboxList, mailbox.mailboxId)?.let { rootType ->
                            database.execSQL("UPDATE `mailboxes` SET `root_type` = $rootType WHERE `id` = ${mailbox.id}")
                        }
                    } else {
                        database.execSQL("UPDATE `mailboxes` SET `root_type` = ${mailbox.type} WHERE `id` = ${mailbox.id}")
                    }
                }

                mailboxList.clear()
            }

            accountIds.clear()
        }
    }
}
