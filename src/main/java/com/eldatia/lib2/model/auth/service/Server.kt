/*
 * Describes a server by numeric id, type, name and URL. The string fields are lateinit and must be
 * set before reading.
 */
package com.eldatia.lib2.model.auth.service

open class Server() {
    var id: Int = 0
    lateinit var type: String
    lateinit var name: String
    lateinit var url: String
}
