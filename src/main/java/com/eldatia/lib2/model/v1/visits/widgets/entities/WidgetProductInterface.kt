/*
 * Declares an empty marker interface, which WidgetProduct implements.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

interface WidgetProductInterface
