/*
 * Successful tech-support outcome with an optional payload, which is null when none is given.
 */
package com.eldatia.lib2.app.support

class TechSupportResultSuccess(val payload: Any? = null) : TechSupportResult()
