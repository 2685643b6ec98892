// Stand-in for the uni-app host's UTS runtime: a script's number comparison.
package io.dcloud.uts

/** True when both numbers have the same value, whatever their Kotlin types (0 and 0.0 are equal). */
fun numberEquals(a: Number, b: Number): Boolean {
	return a.toDouble() == b.toDouble()
}
