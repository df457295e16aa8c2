/*
 * Four display preference flags, all on by default.
 */
package com.eldatia.lib2.app

class AppPrefs {
    var grid: Boolean = true
    var memory: Boolean = true
    var brightness: Boolean = true
    var messages: Boolean = true
}
