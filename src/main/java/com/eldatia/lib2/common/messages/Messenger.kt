/*
 * Declares shared string key constants in the companion of an otherwise empty interface.
 */
package com.eldatia.lib2.common.messages

interface Messenger {

    companion object {
        const val sayAction = "sayAction"
        const val sayMessage = "sayMessage"
        const val errMessage = "stayMessage"
    }

}
