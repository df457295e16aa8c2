/*
 * Base activity that wires a navigation drawer: during onCreate the subclass inflates the drawer,
 * initDrawer puts the navigation view on the left and installs a listener that closes the drawer
 * after each item, a toolbar toggle is attached, and the subclass fills the drawer. drawerGravity,
 * set by initDrawer, is read with !! by the close and open helpers, so they must not be called
 * before initDrawer.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.eldatia.lib2.R

abstract class UIDrawer : UIActivity() {

    protected abstract val appName: Int
    protected abstract fun inflateDrawer()
    protected abstract fun fillDrawer()

    var drawerGravity: Int? = null

    val uiActivity: UIActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateDrawer()
        // The default listener ignores every item, so only the drawer closing happens until a
        // subclass calls initDrawer again with its own listener.
        initDrawer(true) {
            false
        }
        openDrawerByNavigation()
        fillDrawer()
    }

    override fun setupView() {
        super.setupView()
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    protected fun initDrawer(left: Boolean, l: NavigationView.OnNavigationItemSelectedListener) {
        drawerGravity = if (left) Gravity.LEFT else Gravity.RIGHT
        val params = drawerNavigation!!.layoutParams as DrawerLayout.LayoutParams
        params.gravity = drawerGravity!!
        drawerNavigation!!.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                l.onNavigationItemSelected(item)
                drawerLayout!!.closeDrawer(drawerGravity!!)
                // Returning false leaves the tapped item unselected in the navigation view.
                return false
            }
        })
    }

    lateinit var toggle: ActionBarDrawerToggle

    protected fun openDrawerByNavigation() {
        // appName is passed as both the open and close description string for accessibility.
        toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            findViewById<Toolbar>(R.id.toolbar),
            appName,
            appName
        )
        drawerLayout!!.addDrawerListener(toggle)
        toggle.syncState()
    }

    protected fun closeDrawer() = drawerLayout!!.closeDrawer(drawerGravity!!)

    protected fun openDrawer() = drawerLayout!!.openDrawer(drawerGravity!!)

    protected fun setItemData(item: View, drawable: Int, text: Int) {
        val image = item.findViewById<View>(R.id.image) as ImageView
        val textText = item.findViewById<View>(R.id.text) as TextView
        image.setImageResource(drawable)
        textText.text = getString(text)
    }

}
