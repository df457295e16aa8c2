package com.eldatia.lib2.app

/** Выполнение intent было отменено */
class IntentCanceled: Exception()
