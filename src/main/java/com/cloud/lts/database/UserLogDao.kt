/*
 * Room DAO over the userLog table. insertData trims rows before inserting so the table stays under
 * a fixed cap. getReportingData hands out one batch for a group and stream and removes it. Each of
 * these two runs as a single transaction, so the count and trim, or the read and delete, happen
 * together. The annotated methods are SQL that Room generates.
 */
package com.cloud.lts.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.cloud.lts.UserConfig
import com.cloud.lts.bean.DatabaseBean
import com.cloud.lts.dataConst.Const
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog

@Dao
interface UserLogDao {

    @Transaction
    fun insertData(vararg bean: DatabaseBean) {
        val dbLogCount = getAllCount()
        val inputCount = bean.size
        // Keep the table at most 65536 rows by dropping the oldest entries first
        if ((dbLogCount + inputCount) > Const.POLICY_MAX_CACHE_NUMBERS) {
            // This is the excess over the cap. With the cap at C, C - 1 stored rows and 3 incoming
            // rows give deleteCount = 2, so the table holds exactly C rows after the insert.
            val deleteCount = dbLogCount + inputCount - Const.POLICY_MAX_CACHE_NUMBERS
            ErrorLog.lengthExceededDBError(
                maxValue = Const.POLICY_MAX_CACHE_NUMBERS,
                limit = deleteCount,
                tag = "UserLogDao"
            )
            deleteByAscending(deleteCount)
        }
        insertLog(*bean)
    }

    @Transaction
    fun getReportingData(userConfig: UserConfig): List<DatabaseBean>? {
        // cacheThreshold bounds the batch size, and rows of other groups or streams are left
        // alone.
        val dbLogs = queryCachedLogsByInfo(
            groupId = userConfig.logGroupId,
            streamId = userConfig.logStreamId,
            limit = userConfig.cacheThreshold
        )
        if (!dbLogs.isNullOrEmpty()) {
            CommonLog.debug(
                "UserLogDao",
                "delete ${dbLogs.size} records from database."
            )
            // Deletes the fetched rows by primary key in the same transaction, so once they are
            // returned they are gone from the table.
            deleteLog(*dbLogs.toTypedArray())
        }
        return dbLogs
    }

    @Query("SELECT * FROM  userLog")
    fun queryAllLog(): List<DatabaseBean>?

    @Query("SELECT * FROM  userLog WHERE group_id=:groupId AND stream_id=:streamId LIMIT :limit")
    fun queryCachedLogsByInfo(
        groupId: String,
        streamId: String,
        limit: Long
    ): List<DatabaseBean>?

    @Insert
    fun insertLog(vararg bean: DatabaseBean)

    @Delete
    fun deleteLog(vararg bean: DatabaseBean)

    /**
     * Removes the first :limit rows that the subquery yields; the query sets no ORDER BY.
     */
    @Query("DELETE FROM userLog WHERE _id IN (SELECT _id FROM userLog LIMIT :limit OFFSET 0)")
    fun deleteByAscending(limit: Long)

    @Query("SELECT COUNT(_id) FROM userLog")
    fun getAllCount(): Long

    @Query("DELETE FROM userLog")
    fun deleteAllData()

    @Query("SELECT COUNT(_id) FROM userLog WHERE group_id=:groupId AND stream_id=:streamId")
    fun getCountByInfo(
        groupId: String,
        streamId: String
    ): Long

    @Query("SELECT COUNT(_id) FROM userLog LIMIT :limit")
    fun getCount(
        limit: Long
    ): Long
}
