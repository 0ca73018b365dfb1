/*
 * Holds the single Room DAO and runs every insert, query and delete on it while locking this
 * object. initDatabase must run first, because it fills the lateinit DAO and the map that query
 * and delete look up by DaoType name. Each operation catches its own exceptions and reports them
 * through ErrorLog instead of rethrowing, and a failed query gives null. buildDatabaseBean turns a
 * label, text and UserConfig into a row for insertByInfo.
 */
package com.cloud.lts.database

import android.content.Context
import com.cloud.lts.UserConfig
import com.cloud.lts.bean.Content
import com.cloud.lts.bean.DatabaseBean
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog
import java.sql.SQLException
import java.util.HashMap

internal object DatabaseUtil {

    private const val TAG = "DatabaseUtil"

    /**
     * Reading this before initDatabase throws UninitializedPropertyAccessException, which
     * insertByInfo catches and logs as an insert error.
     */
    lateinit var dataDao: UserLogDao

    var isInitDatabaseComplete = false

    private lateinit var daoMap: HashMap<String, Any>

    fun initDatabase(context: Context) {
        try {
            synchronized(this)
            {
                dataDao = LogDatabase.getInstance(context).userLogDao
                daoMap = HashMap()
                daoMap[DaoType.LTS_DAO.name] = dataDao
                CommonLog.info(TAG, "initDatabase was Complete")
                // Set last, so it becomes true only when the DAO and the map were both assigned
                // without an exception.
                isInitDatabaseComplete = true
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.openDBError(e.message ?: "openDB Error")
        } catch (e: SQLException) {
            ErrorLog.createTableDBError(e.message ?: "create Table Error", e.errorCode)
        } catch (e: Exception) {
            ErrorLog.openDBError(e.message ?: "openDB Error")
        }
    }

    @JvmOverloads
    fun insertByInfo(vararg bean: DatabaseBean, type: DaoType = DaoType.LTS_DAO) {
        bean.let {
            CommonLog.debug(TAG, "Insert ${it.size} records into database.")
        }
        try {
            // Only LTS_DAO writes; any other DaoType returns without inserting or logging.
            when (type) {
                DaoType.LTS_DAO -> {
                    synchronized(this)
                    {
                        dataDao.insertData(*bean)
                    }
                }
                else -> return
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.insertDBError(e.message ?: "insert DB Error")
        } catch (e: SQLException) {
            ErrorLog.insertDBError(e.message ?: "insert DB Error", e.errorCode)
        } catch (e: Exception) {
            ErrorLog.insertDBError(e.message ?: "insert DB Error")
        }
    }

    @JvmOverloads
    fun <S, T> queryByInfo(block: S.() -> T, type: DaoType = DaoType.LTS_DAO): T? {
        try {
            synchronized(this)
            {
                // The caller picks S and the cast is unchecked, so S must match the DAO stored
                // under type.name; for example queryByInfo<UserLogDao, Long>({ getAllCount() })
                // returns the row count.
                return block(daoMap[type.name] as S)
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.selectDBError(e.message ?: "select DB Error")
        } catch (e: SQLException) {
            ErrorLog.selectDBError(e.message ?: "select DB Error", e.errorCode)
        } catch (e: Exception) {
            ErrorLog.selectDBError(e.message ?: "select DB Error")
        }
        // Reached only after a caught exception, but a block can also return null itself.
        return null
    }

    @JvmOverloads
    fun <S> deleteByInfo(block: S.() -> Unit, type: DaoType = DaoType.LTS_DAO) {
        try {
            synchronized(this)
            {
                block(daoMap[type.name] as S)
                return
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.deleteDBError(e.message ?: "delete DB Error")
        } catch (e: SQLException) {
            ErrorLog.deleteDBError(e.message ?: "delete DB Error", e.errorCode)
        } catch (e: Exception) {
            ErrorLog.deleteDBError(e.message ?: "delete DB Error")
        }
    }

    /**
     * time defaults to the moment of the call; the project, group and stream ids come from
     * userConfig.
     */
    fun buildDatabaseBean(
        label: String,
        content: String,
        userConfig: UserConfig,
        time: Long = System.currentTimeMillis()
    ): DatabaseBean = userConfig.run {
        DatabaseBean(
            label,
            projectId,
            logGroupId,
            logStreamId,
            Content(content),
            time
        )
    }

}
