/*
 * Pairs two store lists, named withDistance and withoutDistance.
 */
package com.eldatia.app.ui.fragment.main

import com.eldatia.lib2.model.v1.stores.entities.Store
import java.util.LinkedList

class StoreLists(val withDistance: LinkedList<Store>, val withoutDistance: LinkedList<Store>)
