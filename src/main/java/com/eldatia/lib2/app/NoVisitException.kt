package com.eldatia.lib2.app

/** Визит не обнаружен */
class NoVisitException: Exception()
