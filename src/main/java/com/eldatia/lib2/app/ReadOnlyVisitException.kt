package com.eldatia.lib2.app

/** Визит открыт только для чтения */
class ReadOnlyVisitException: Exception()
