package net.welbedex.secure.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * The home-screen widget: each of its widgets is drawn through RedrawAll.
 */
class SmallWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            RedrawAll.doAll(context, appWidgetManager, appWidgetId)
        }
    }
}
