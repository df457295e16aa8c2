/*
 * Declares the visit camera view as a plain subclass of CameraApi1Fragment that adds nothing.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import com.eldatia.lib2.presentation.impl.view.uilegacy.camera.CameraApi1Fragment

class CamView : CameraApi1Fragment()
