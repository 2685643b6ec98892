// Stand-in for the uni-app host's UTS runtime: the array type that UTS code hands to the page.
package io.dcloud.uts

open class UTSArray<E> : ArrayList<E>() {
	/** Appends the items and gives the new length, as a script array's push does. */
	fun push(vararg items: E): Number {
		for (item in items) {
			add(item)
		}
		return size
	}
}
