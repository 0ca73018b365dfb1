/*
 * An enum whose only constant is LTS_DAO.
 */
package com.cloud.lts.database

enum class DaoType {
    LTS_DAO
}
