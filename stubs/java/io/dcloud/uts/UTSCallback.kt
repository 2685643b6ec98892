// Stand-in for the uni-app host's UTS runtime: a page's function handed to UTS code.
package io.dcloud.uts

open class UTSCallback(private val hostFunction: (Array<out Any?>) -> Unit) {
	/** Slot where UTS code keeps the Kotlin wrapper it builds for this callback. */
	var fnJS: Any? = null

	/** Hands the arguments on to the host's function. */
	open fun invoke(vararg args: Any?) {
		hostFunction(args)
	}
}
