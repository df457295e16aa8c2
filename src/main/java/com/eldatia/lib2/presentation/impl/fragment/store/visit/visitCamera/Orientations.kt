/*
 * Lists three screen orientations: portrait, landscape and inverse landscape.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

public enum class Orientations {
    PORTRAIT, LANDSCAPE, INVERSE_LANDSCAPE
}
