/*
 * Contract for objects that expose a string identifier through getID.
 */
package com.eldatia.lib2.model.app

interface Entity {
    fun getID(): String
}
