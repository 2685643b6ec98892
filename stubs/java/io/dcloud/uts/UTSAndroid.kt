// Stand-in for the uni-app host's UTS runtime, which loads this plug-in: it gives back the
// application context and the current activity that the host hands it.
package io.dcloud.uts

import android.app.Activity
import android.content.Context

object UTSAndroid {
	private var appContext: Context? = null
	private var uniActivity: Activity? = null

	/** Called by the host (an app page, the example, a test) before the plug-in runs. */
	fun host(context: Context?, activity: Activity?) {
		appContext = context
		uniActivity = activity
	}

	fun getAppContext(): Context? {
		return appContext
	}

	fun getUniActivity(): Activity? {
		return uniActivity
	}
}
