package uts.sdk.modules.xtfPkglist

// One installed app as the page receives it from getAllInstallApkByJs and onGeInstallApkByJs.
open class AppInfo {
	open var name: String? = null
	open var pkgname: String? = null
	// PNG of the app icon as one line of base64.
	open var icon: String? = null
	open var versionCode: Number? = null
	open var systemApp: Boolean? = null
	open var versionName: String? = null
	open var haveDefaultLaucherPage: Boolean? = null
}
